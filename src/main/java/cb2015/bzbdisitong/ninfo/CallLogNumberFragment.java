/*
 * Lists up to 50 recent call-log entries whose cached name equals the name passed in the
 * arguments, and dials an entry's number when it is tapped. onCreateView resets the static
 * location cache and starts an asynchronous call-log query. CallLogQueryHandler then turns each
 * returned row into a map, looks up each number's location through lookupLocation and installs the
 * adapter. The static appContext set in onCreate is used by the query, the location lookup and the
 * click handler, so onCreate must run before them.
 */
package cb2015.bzbdisitong.ninfo;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_NumInfo_Clog;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.CallHelper;
import cb2015.bzbdisitong.phonelocation.PhoneLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class CallLogNumberFragment extends ListFragment {

	// Row maps built in onQueryComplete, keyed call_time, call_gsd, call_longtime, call_number and
	// call_type; replaced by every completed query that returns rows.
	List<Map<String, Object>> callLogs;

	private h9_adp_Tab_NumInfo_Clog adapter;

	public static final String ARG_DISPLAY_NAME = "DISPLAY_NAME";

	static Context appContext;

	String displayName = "******";

	private AsyncQueryHandler queryHandler;

	// Parallel lists: index i of cachedKeys is a phone number and index i of cachedValues is its
	// "location/carrier" text. Being static, they are shared by all instances.
	private static List<String> cachedKeys;

	private static List<String> cachedValues;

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

		// Without arguments the placeholder name stays and is used as the query's selection value.
		Bundle args = getArguments();
		if (args != null) {
			displayName = args.getString(ARG_DISPLAY_NAME);
		}

		// the location cache is ready before the query can complete
		cachedKeys = new ArrayList<String>();
		cachedValues = new ArrayList<String>();
		// Seeding an empty key with an empty value lets an empty number resolve from the cache
		// without a location lookup.
		cachedKeys.add("");
		cachedValues.add("");

		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = { CallLog.Calls.DATE, CallLog.Calls.NUMBER,
				CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
				CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.CACHED_NAME,
				android.provider.CallLog.Calls.DURATION };

		queryHandler = new CallLogQueryHandler(
				appContext.getContentResolver());
		// The LIMIT/OFFSET clause rides on the sort-order string, so the query returns at most 50
		// rows in the provider's default order, newest first. Token 0 and the null cookie are not
		// read by onQueryComplete.
		queryHandler.startQuery(0, null, uri, projection, " "
				+ CallLog.Calls.CACHED_NAME + " = ? ",
				new String[] { displayName }, " "
						+ CallLog.Calls.DEFAULT_SORT_ORDER
						+ "  limit 50 offset 0  ");

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Map<String, Object> row = (Map<String, Object>) adapter
				.getItem(position);

		// The number comes from the tapped row's call_number; displayName is passed along
		// unchanged.
		CallHelper.startCall(appContext, displayName, row.get("call_number").toString(), 0, false);
	}

	// Builds a new fragment whose arguments carry num under ARG_DISPLAY_NAME, the key onCreateView
	// reads.
	public CallLogNumberFragment newInstance(String num) {
		Bundle args = new Bundle();
		args.putString(ARG_DISPLAY_NAME, num);
		CallLogNumberFragment fragment = new CallLogNumberFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private class CallLogQueryHandler extends AsyncQueryHandler {
		public CallLogQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Runs on the thread that created the handler, here the UI thread, so the location
			// lookups below run there too. A null or empty cursor leaves the previous list and
			// adapter in place.
			if (cursor != null && cursor.getCount() > 0) {
				callLogs = new ArrayList<Map<String, Object>>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Date callDate = new Date(cursor.getLong(cursor
							.getColumnIndex(CallLog.Calls.DATE)));
					String callNumber = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER));
					int callType = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls.TYPE));
					String name = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.CACHED_NAME));
					int numberType = cursor
							.getInt(cursor
									.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
					String duration = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.DURATION));
					String durationText = "";
					// A duration that can't be parsed as a number, or a formatter failure, leaves
					// the text empty instead of failing the row.
					try {
						durationText = AppHelper.formatDuration(Double.valueOf(duration));
					} catch (Exception e) {
					}
					if (durationText == null)
						durationText = "";
					Map<String, Object> item = new HashMap<String, Object>();

					item.put("call_time",
							AppHelper.formatRelativeTime(appContext, callDate));
					// Repeated numbers hit the cache, so each distinct number is looked up once
					// per view creation.
					item.put("call_gsd", lookupLocation(callNumber));
					item.put("call_longtime", durationText);
					item.put("call_number", callNumber);
					item.put("call_type", callType);
					callLogs.add(item);
				}
				if (callLogs.size() > 0) {
					adapter = new h9_adp_Tab_NumInfo_Clog(getActivity(),
							callLogs);
					setListAdapter(adapter);
				}
			}
			// Closed whether or not any rows were read.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// Returns the cached text for number when present. Otherwise it calls PhoneLocation.lookup and
	// caches attr[0] + "/" + attr[1]. Example: a lookup of {"P-C", "K", ""} caches and returns
	// "P-C/K", and an all-empty lookup yields "/". The contains check and the scan each walk the
	// key list, so cost grows linearly with the cache size.
	public static String lookupLocation(String number) {
		String location = "";
		if (cachedKeys.contains(number)) {
			int size = cachedKeys.size();
			for (int i = 0; i < size; i++) {
				if (cachedKeys.get(i).equals(number)) {
					location = cachedValues.get(i);
					break;
				}
			}
			return location;
		} else {
			String attr[] = PhoneLocation.lookup(appContext, number);
			String result = attr[0] + "/" + attr[1];
			cachedKeys.add(number);
			cachedValues.add(result);
			return result;
		}
	}

}
