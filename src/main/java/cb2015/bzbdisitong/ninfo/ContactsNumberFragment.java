/*
 * Lists every phone number stored for contacts whose display name equals the name in the
 * arguments, or the name itself when no contact matches, and dials the tapped number. The contacts
 * query runs synchronously inside onCreateView, and the list adapter is set before the view is
 * returned. appContext, set in onCreate, serves both the query and the click handler.
 */
package cb2015.bzbdisitong.ninfo;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_NumInfo_XQ;
import cb2015.bzbdisitong.util.CallHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class ContactsNumberFragment extends ListFragment {

	List<Map<String, Object>> contacts;

	private h9_adp_Tab_NumInfo_XQ adapter;

	public static final String ARG_DISPLAY_NAME = "DISPLAY_NAME";

	static Context appContext;

	String displayName = "******";

	// Column order matters: onCreateView reads CONTACT_ID by index 3.
	private static final String[] PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID,
			Phone.CONTACT_ID, };

	private AsyncQueryHandler queryHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.h9_lay_numcalllog, container,
				false);

		Bundle args = getArguments();
		if (args != null) {
			displayName = args.getString(ARG_DISPLAY_NAME);
		}

		// Sentinel that keeps this value only when no row is read, which the check below uses to
		// detect that no contact matched.
		long contactId = -99999999;

		ContentResolver resolver = appContext.getContentResolver();
		Cursor c = resolver.query(Phone.CONTENT_URI, PROJECTION,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ? ",
				new String[] { displayName }, null);

		if (c != null) {
			contacts = new ArrayList<Map<String, Object>>();

			// The outer while moves to the first row and the inner do-while consumes every
			// remaining row, so the outer body runs at most once and contactId holds the first
			// row's contact id. Example: a name with numbers A and B yields two items in cursor
			// order.
			while (c.moveToNext()) {
				contactId = c.getLong(3);

				do {

					String phonenumber = c.getString(c
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					Map<String, Object> item = new HashMap<String, Object>();
					// "Dec" is left empty for every item; the number itself goes under "Number".
					item.put("Dec", "");
					item.put("Number", phonenumber);
					contacts.add(item);

				} while (c.moveToNext());

			}

			c.close();
		}
		// no matching contact: list the name itself as the number
		if (contactId == -99999999) {
			contacts = new ArrayList<Map<String, Object>>();
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("Dec", "");
			item.put("Number", displayName);
			contacts.add(item);
		}

		// contacts is non-null here: either rows were read, or the sentinel branch built the
		// one-item fallback list, which also covers a null cursor.
		if (contacts.size() > 0) {

			adapter = new h9_adp_Tab_NumInfo_XQ(getActivity(), contacts);

			setListAdapter(adapter);
		}

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Map<String, Object> item = (Map<String, Object>) adapter
				.getItem(position);

		// Dials the tapped item's "Number", which for the fallback row is the display name itself.
		CallHelper.startCall(appContext, displayName, item.get("Number").toString(), 0, false);
	}

	public ContactsNumberFragment newInstance(String num) {
		Bundle args = new Bundle();
		args.putString(ARG_DISPLAY_NAME, num);
		ContactsNumberFragment fragment = new ContactsNumberFragment();
		fragment.setArguments(args);
		return fragment;
	}

}
