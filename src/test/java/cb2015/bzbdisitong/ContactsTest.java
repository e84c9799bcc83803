/*
 * Drives the contacts tab and the number-info screen it opens, using phone data registered through
 * PhoneProvider and the number-location database downloaded from the local ApiServer. Setup waits
 * until the location database file exists, because the number-info and list views show locations
 * from it. Loading and filtering run off the main thread, so each assertion is preceded by
 * waitFor, which polls while idling the main looper. Started intents are read from the
 * application's queue in the same order that the clicks happen.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cb2015.bzbdisitong.ninfo.h9_win_NumberInfo;
import cb2015.bzbdisitong.pb.ContactItem;
import cb2015.bzbdisitong.phonelocation.GSD_Down;
import cb2015.bzbdisitong.ui.h9_Win_CallBack_Net;
import cb2015.bzbdisitong.ui.h9_win_Tab_Contact;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import stubs.server.ApiServer;

/** The contacts tab and the number-info screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	final Application app = RuntimeEnvironment.getApplication();
	ApiServer server;

	@Before
	public void phoneDataAndLocations() throws Exception {
		StartApp.grantManifestPermissions(app);
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
		// Turns location display on, so that call entries carry a call_gsd value.
		PrefsHelper.putString(app, "APPSP_ShowGSD", "true");
		// Contacts are given as name=number pairs and calls as number:type with an optional name;
		// number info below lists the first call entry as the newest.
		PhoneProvider.register().add("张三=13800138000,李四=13012345678,Alice=0755123456",
				"13800138000:2:张三,13912345678:3,13800138000:1:张三");
		// The download runs in the background, so the wait for the database file is required
		// before any screen reads locations.
		Robolectric.buildService(GSD_Down.class).create().startCommand(0, 1);
		DialTest.waitFor(() -> app.getDatabasePath("gsd.db").exists());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Gives an empty list while the list has no adapter yet, so it can be polled safely.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((ContactItem) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Collects ListViews depth-first, including ones nested inside the ViewPager's pages.
	 */
	static void lists(View v, List<ListView> out) {
		if (v instanceof ListView) out.add((ListView) v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
		}
	}

	@Test
	public void contactsTabListsSearchesAndOpensNumberInfo() throws Exception {
		h9_win_Tab_Contact tab = Robolectric.buildActivity(h9_win_Tab_Contact.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.listView_contacts);
		DialTest.waitFor(() -> list.getAdapter() != null);
		// Contacts sort by spelling: the A name, then the L name, then the Z name.
		assertEquals("[Alice, 李四, 张三]", names(list).toString());
		EditText search = (EditText) tab.findViewById(R.id.editText_contact_search);
		// Searches match by the name's spelling or by number prefix; no match gives an empty list,
		// and an empty search restores the full list.
		String[][] searches = { { "zhang", "[张三]" }, { "130", "[李四]" }, { "xyz", "[]" }, { "", "[Alice, 李四, 张三]" } };
		for (String[] s : searches) {
			search.setText(s[0]);
			DialTest.waitFor(() -> names(list).toString().equals(s[1]));
			assertEquals(s[1], names(list).toString());
		}

		// the letter bar: Z is the last of "#A..Z"
		View bar = tab.findViewById(R.id.alphabetBar_contacts);
		// The bar is 270 px tall for 27 letters, so each has 10 px. A touch at y=265 falls in slot
		// 26, the last one, Z, and selects the first Z contact, at position 2.
		bar.layout(0, 0, 20, 270);
		bar.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 265, 0));
		assertEquals(2, list.getSelectedItemPosition());

		// A contact row opens number info, marked with HaveName "1" and carrying the display name.
		list.performItemClick(null, 2, 2);
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(h9_win_NumberInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("1", info.getStringExtra("HaveName"));
		assertEquals("张三", info.getStringExtra("BUNDLE_DISPLAY_NAME"));

		tab.findViewById(R.id.textView_contact_menu).performClick();
		// The menu dialog's new-contact entry starts an insert intent.
		StartApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新建联系人").performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void configuredTopRowStandsAboveContactsAndRunsItsAction() throws Exception {
		// The server config adds a configured row above the phone contacts.
		ServerApi.updateConfig(app);
		h9_win_Tab_Contact tab = Robolectric.buildActivity(h9_win_Tab_Contact.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.listView_contacts);
		DialTest.waitFor(() -> list.getAdapter() != null);
		assertEquals("[客服热线, Alice, 李四, 张三]", names(list).toString());
		// its style: layid 1 gives the number the entry's Title_Color
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(Color.parseColor("#D84315"), ((TextView) row.findViewById(R.id.number)).getCurrentTextColor());

		// The configured row runs its own action, a call to its configured number, instead of
		// opening number info.
		list.performItemClick(row, 0, 0);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(h9_Win_CallBack_Net.class.getName(), call.getComponent().getClassName());
		assertEquals("4008001234", call.getStringExtra("CallTopNumber"));
		// Position 3 is a phone contact, shifted down by one by the configured row.
		list.performItemClick(null, 3, 3);
		assertEquals(h9_win_NumberInfo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// a search lists phone contacts only, even one that the row's number would match
		((EditText) tab.findViewById(R.id.editText_contact_search)).setText("4008");
		DialTest.waitFor(() -> names(list).isEmpty());
		assertEquals("[]", names(list).toString());

		// a styled row without a colour keeps the row's own colours
		PrefsHelper.putString(app, "APPSP_List_ContactTop", "[{\"Name\": \"客服\", \"Number\": \"4008001234\", \"layid\": \"1\", \"Title_Color\": \"\", \"Ico\": \"\", \"DoStr\": \"\"}]");
		PrefsHelper.commit(app);
		// A new tab is built so that it reads the changed preference, and the row shows its number
		// with the default colours.
		ListView plain = (ListView) Robolectric.buildActivity(h9_win_Tab_Contact.class).setup().get().findViewById(R.id.listView_contacts);
		DialTest.waitFor(() -> plain.getAdapter() != null);
		assertEquals("4008001234", ((TextView) plain.getAdapter().getView(0, null, plain).findViewById(R.id.number)).getText().toString());
	}

	@Test
	public void numberInfoShowsNumbersAndCallsAndCalls() throws Exception {
		h9_win_NumberInfo info = Robolectric.buildActivity(h9_win_NumberInfo.class, new Intent()
				.putExtra("HaveName", "1").putExtra("BUNDLE_DISPLAY_NAME", "张三")).setup().get();
		// Idled so that the screen's posted loading has filled both pages.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("张三", ((TextView) info.findViewById(R.id.topbar_title)).getText().toString());
		List<ListView> pages = new ArrayList<ListView>();
		lists(info.getWindow().getDecorView(), pages);
		ListAdapter numbers = null, calls = null;
		// Pages come in no fixed order, so the numbers page is picked out by its Map items holding
		// a Number key.
		for (ListView page : pages) {
			if (page.getAdapter().getItem(0) instanceof Map && ((Map<?, ?>) page.getAdapter().getItem(0)).containsKey("Number")) numbers = page.getAdapter();
			else calls = page.getAdapter();
		}
		// Only the contact's number is listed, and only the two calls under the contact's name,
		// newest first.
		assertEquals(1, numbers.getCount());
		assertEquals("13800138000", ((Map<?, ?>) numbers.getItem(0)).get("Number"));
		assertEquals(2, calls.getCount());
		Map<?, ?> newest = (Map<?, ?>) calls.getItem(0);
		assertEquals("北京/中国移动", newest.get("call_gsd"));
		assertEquals("1分5秒", newest.get("call_longtime"));
		assertEquals(2, newest.get("call_type"));
		assertEquals(1, ((Map<?, ?>) calls.getItem(1)).get("call_type"));

		// The ListView is picked by adapter identity, so that the click goes to the right page.
		ListView numberList = pages.get(0).getAdapter() == numbers ? pages.get(0) : pages.get(1);
		View row = numbers.getView(0, null, numberList);
		numberList.performItemClick(row, 0, 0);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(h9_Win_CallBack_Net.class.getName(), call.getComponent().getClassName());
		assertEquals("13800138000", call.getStringExtra("CallTopNumber"));
		assertEquals("张三", call.getStringExtra("CallTopName"));
		// The row's side icon opens an SMS to the number.
		row.findViewById(R.id.RelativeLayoutRICO).performClick();
		assertEquals("smsto:13800138000", shadowOf(app).getNextStartedActivity().getDataString());
		// Tapping the call-log tab moves the pager to page 1.
		StartApp.findText(info.findViewById(R.id.indicator_numinfo), "通话记录").performClick();
		assertEquals(1, ((ViewPager) info.findViewById(R.id.viewpager_numinfo)).getCurrentItem());

		// a number without a contact: the number itself, no calls under a name
		h9_win_NumberInfo unknown = Robolectric.buildActivity(h9_win_NumberInfo.class, new Intent()
				.putExtra("HaveName", "0").putExtra("BUNDLE_DISPLAY_NAME", "13912345678")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// HaveName "0" shows the unknown-number title.
		assertEquals("陌生号码", ((TextView) unknown.findViewById(R.id.topbar_title)).getText().toString());
		pages.clear();
		lists(unknown.getWindow().getDecorView(), pages);
		assertEquals(2, pages.size());
		// The number page's adapter arrives asynchronously; which index it has is found at run
		// time, and the calls page is left with no adapter.
		DialTest.waitFor(() -> pages.get(0).getAdapter() != null || pages.get(1).getAdapter() != null);
		int numberPage = pages.get(0).getAdapter() != null ? 0 : 1;
		assertEquals(1, pages.get(numberPage).getAdapter().getCount());
		assertEquals("13912345678", ((Map<?, ?>) pages.get(numberPage).getAdapter().getItem(0)).get("Number"));
		assertNull(pages.get(1 - numberPage).getAdapter());
	}
}
