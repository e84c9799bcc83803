/*
 * Queries the phone rows of the contacts provider asynchronously and rebuilds the list on each
 * result. onResume creates a new query handler and reruns the current text. The search watcher
 * calls searchContacts with new text. onQueryComplete turns the cursor into ContactItem rows and
 * sets a new adapter tied to the letter bar. The query text travels as the query's cookie, so each
 * result knows which search it answers.
 */
package cb2015.bzbdisitong.ui;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_ContactList;
import cb2015.bzbdisitong.pb.ContactItem;
import cb2015.bzbdisitong.pb.h9_pb_QuickAlphabeticBar;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录: the phone's contacts, one row per number, in sort-key order with a letter bar; the search
 * box narrows them by name, number or sort key. With an empty search box the configured top rows
 * (APPSP_List_ContactTop) stand above the contacts.
 */
public class h9_win_Tab_Contact extends Activity {

	/**
	 * Column order here is the index order that onQueryComplete reads: 0 name, 1 number, 2 contact
	 * id, 3 photo id, 4 sort key.
	 */
	private static final String[] PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER,
			Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.SORT_KEY_PRIMARY };

	Context activity;
	h9_adp_Tab_ContactList adapter;
	/**
	 * Starts empty, so the first query loads every contact.
	 */
	String query = "";
	ContactQueryHandler searchTask;
	ContactPopupHelper popupHelper = new ContactPopupHelper();

	private ListView contactList;
	private h9_pb_QuickAlphabeticBar alphaBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_tabpage_contact);
		activity = this;

		contactList = (ListView) findViewById(R.id.listView_contacts);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		alphaBar = (h9_pb_QuickAlphabeticBar) findViewById(R.id.alphabetBar_contacts);
		alphaBar.setListView(contactList);

		EditText searchBox = (EditText) findViewById(R.id.editText_contact_search);
		searchBox.addTextChangedListener(new ContactSearchWatcher(this, searchBox));

		TextView menuButton = (TextView) findViewById(R.id.textView_contact_menu);
		menuButton.setTypeface(((h9_application) getApplication()).getTypeface());
		menuButton.setOnClickListener(new ContactClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// contacts may have been added or edited while the tab was away
		searchTask = new ContactQueryHandler(getContentResolver());
		searchContacts(query);
	}

	void searchContacts(String q) {
		String selection = null;
		String[] args = null;
		// Empty text sends no selection and so matches every number row.
		if (!q.equals("")) {
			selection = Phone.DISPLAY_NAME + " LIKE ? OR " + Phone.NUMBER + " LIKE ? OR " + Phone.SORT_KEY_PRIMARY + " LIKE ?";
			// Example: q "13" becomes "%13%", which matches "13" anywhere in the name, number or
			// sort key. A % or _ typed by the user acts as a LIKE wildcard.
			String like = "%" + q + "%";
			args = new String[] { like, like, like };
		}
		// The text goes as the cookie so the result can tell an empty search apart. Rows come back
		// ordered by sort key.
		searchTask.startQuery(0, q, Phone.CONTENT_URI, PROJECTION, selection, args, Phone.SORT_KEY_PRIMARY);
	}

	/**
	 * The configured entries, 20 at most, each with photo id 999980 + its index and its JSON as
	 * extra. A malformed array or an entry without Name or Number ends the list.
	 */
	private void addTopEntries(List<ContactItem> list) {
		try {
			JSONArray entries = new JSONArray(PrefsHelper.getString(this, "APPSP_List_ContactTop", ""));
			// A failure part-way keeps the entries already added, because the catch only ends the
			// loop.
			for (int k = 0; k < entries.length() && k < 20; k++) {
				JSONObject entry = entries.getJSONObject(k);
				ContactItem item = new ContactItem();
				item.setName(entry.getString("Name"));
				item.setNumber(entry.getString("Number"));
				// Photo ids 999980 to 999999 mark these rows; for example, index 3 gives 999983.
				item.setPhotoId(999980 + k);
				item.setExtraJson(entry.toString());
				list.add(item);
			}
		} catch (JSONException e) {
		}
	}

	class ContactQueryHandler extends AsyncQueryHandler {

		ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			List<ContactItem> list = new ArrayList<ContactItem>();
			// The cookie is the query text, so only the unsearched list gets the top entries.
			if ("".equals(cookie)) {
				addTopEntries(list);
			}
			// A null cursor still produces an adapter, holding only any top entries.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ContactItem item = new ContactItem();
					item.setName(cursor.getString(0));
					item.setNumber(cursor.getString(1));
					item.setContactId(cursor.getLong(2));
					item.setPhotoId(cursor.getLong(3));
					item.setSortKey(cursor.getString(4));
					list.add(item);
				}
				// Closed once every row is read; the cursor is not kept after this.
				cursor.close();
			}
			// A new adapter for each result replaces the old one, and the letter bar is passed
			// along with it.
			adapter = new h9_adp_Tab_ContactList(activity, list, alphaBar);
			contactList.setAdapter(adapter);
		}
	}
}
