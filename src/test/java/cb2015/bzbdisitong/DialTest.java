/*
 * Drives the dial tab: keypad input with tones and broadcasts, T9 contact search, number location
 * tips, the call log, footer broadcasts from the tab host, the balance refresh and configured
 * banners. Setup loads the config, stores credentials, registers phone data, and starts the T9 and
 * location services as the app does, then waits for both to finish before building the tab.
 * waitFor is shared with the contacts tests and only polls; it never fails by itself, so the
 * assertion after it reports a timeout. Started intents and broadcasts are read from the
 * application in order.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cb2015.bzbdisitong.ninfo.h9_win_NumberInfo;
import cb2015.bzbdisitong.pb.ContactItem;
import cb2015.bzbdisitong.phonelocation.GSD_Down;
import cb2015.bzbdisitong.sv.h9_sv_T9Service;
import cb2015.bzbdisitong.ui.h9_Win_CallBack_Net;
import cb2015.bzbdisitong.ui.h9_win_Tab_Dial;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import cb2015.bzbdisitong.util.h9_application;
import stubs.server.ApiServer;

/** The dial tab: keypad, T9 search, number location, call log, footer, balance and banners. */
@RunWith(RobolectricTestRunner.class)
public class DialTest {
	final Application app = RuntimeEnvironment.getApplication();
	ApiServer server;
	/**
	 * Kept so that the lifecycle can be driven later, and dial is the activity it built.
	 */
	ActivityController<h9_win_Tab_Dial> screen;
	h9_win_Tab_Dial dial;
	/**
	 * Kept so that the test can check the call cursor was closed after use.
	 */
	PhoneProvider phone;

	@Before
	public void loggedInWithPhoneData() throws Exception {
		StartApp.grantManifestPermissions(app);
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
		ServerApi.updateConfig(app);
		PrefsHelper.putString(app, "APPSP_UserID", "13800138000");
		PrefsHelper.putString(app, "APPSP_UsePWD", "123456");
		// Five call entries, two of them for the same number, collapse to three log rows, as the
		// log test below shows.
		phone = PhoneProvider.register().add("张三=13800138000,李四=13012345678",
				"13800138000:2:张三,13912345678:4,13800138000:1:张三,8123456:1,-1:1");
		// what the splash and the tab host start: the T9 contacts and the location data
		Robolectric.buildService(h9_sv_T9Service.class).create().startCommand(0, 1);
		Robolectric.buildService(GSD_Down.class).create().startCommand(0, 1);
		// Both the location database and the app's T9 contacts must be ready, or the first
		// searches would find nothing.
		waitFor(() -> app.getDatabasePath("gsd.db").exists() && ((h9_application) app).getContacts() != null);
		screen = Robolectric.buildActivity(h9_win_Tab_Dial.class).setup();
		dial = screen.get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 s, and idles the main looper on each pass so
		// that posted results reach the views.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle delivers work posted right after the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	TextView text(int id) {
		return (TextView) dial.findViewById(id);
	}

	void key(String digits) {
		// Presses each digit by finding the keypad view whose text is that digit.
		for (char c : digits.toCharArray()) {
			StartApp.findText(dial.getWindow().getDecorView(), String.valueOf(c)).performClick();
		}
	}

	Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Throws when nothing has been broadcast yet.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void keypadSearchesContactsShowsLocationAndCalls() throws Exception {
		key("1380013");
		assertEquals("1380013", text(R.id.phone_view).getText().toString());
		SoundPool pool = ReflectionHelpers.getField(dial, "soundPool");
		// Each key plays its DTMF tone through the screen's sound pool.
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.dtmf0));
		// While digits are present the broadcast sends "0"; once the number is empty it sends "1".
		assertEquals("0", lastBroadcast().getStringExtra("sentTXT"));
		// The tip fills in asynchronously and starts with a bracketed carrier, followed by the
		// city.
		waitFor(() -> text(R.id.textView_guishudi_tips).getText().toString().startsWith("["));
		assertEquals("[中国移动]北京", text(R.id.textView_guishudi_tips).getText().toString());

		ListView results = (ListView) dial.findViewById(R.id.contact_list);
		// A seven-digit prefix matches one contact, and the result list replaces the call log.
		waitFor(() -> results.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals("张三", ((ContactItem) results.getAdapter().getItem(0)).getName());
		results.performItemClick(null, 0, 0);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(h9_Win_CallBack_Net.class.getName(), call.getComponent().getClassName());
		assertEquals("13800138000", call.getStringExtra("CallTopNumber"));
		assertEquals("张三", call.getStringExtra("CallTopName"));

		// long press clears, delete of the last digit brings the call log back
		dial.findViewById(R.id.button_fa_1).performLongClick();
		assertEquals("", text(R.id.phone_view).getText().toString());
		key("54");
		// Deleting both typed digits leaves an empty number, which brings the call log back.
		dial.Do_DialNumDel(null);
		dial.Do_DialNumDel(null);
		assertEquals(View.VISIBLE, dial.findViewById(R.id.call_log_list).getVisibility());
		assertEquals("1", lastBroadcast().getStringExtra("sentTXT"));

		// T9 by the name's spelling (li si = 54 74); a number unknown to the data; one too short
		key("5474");
		waitFor(() -> results.getAdapter().getCount() == 1 && ((ContactItem) results.getAdapter().getItem(0)).getName().equals("李四"));
		assertEquals("李四", ((ContactItem) results.getAdapter().getItem(0)).getName());
		dial.findViewById(R.id.button_fa_1).performLongClick();
		key("1391234");
		waitFor(() -> text(R.id.textView_guishudi_tips).getText().toString().startsWith("["));
		// A prefix the location data does not know shows empty brackets.
		assertEquals("[]", text(R.id.textView_guishudi_tips).getText().toString());
		dial.findViewById(R.id.button_fa_1).performLongClick();
		key("13312");
		// A five-digit prefix shows just the carrier, without brackets or city, and calling still
		// sends the digits as typed.
		assertEquals("中国电信", text(R.id.textView_guishudi_tips).getText().toString());
		dial.Do_CallOut_phone_view(null);
		assertEquals("13312", shadowOf(app).getNextStartedActivity().getStringExtra("CallTopNumber"));

		// the pad hides, and shows again when the dial tab is tapped (TabClickListener sets the flag)
		dial.Do_Dial_HideKEY(null);
		// Idles 250 ms before checking that the pad is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(View.GONE, dial.findViewById(R.id.bohaopan).getVisibility());
		((h9_application) app).setDialPadShown(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(View.VISIBLE, dial.findViewById(R.id.bohaopan).getVisibility());

		// the footer of the tab host: call (also plays a tone) and add contact
		dial.sendBroadcast(new Intent("cb2015.bzbdisitong.tab_foot_addcontect"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent add = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
		// The add-contact intent carries the typed number as its phone extra.
		assertEquals("13312", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		dial.sendBroadcast(new Intent("cb2015.bzbdisitong.callout_tabfootbtn"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13312", shadowOf(app).getNextStartedActivity().getStringExtra("CallTopNumber"));
		// The footer's call places the call, then clears the number, so the broadcast flips back
		// to "1".
		assertEquals("", text(R.id.phone_view).getText().toString());
		assertEquals("1", lastBroadcast().getStringExtra("sentTXT"));
		// covered by another screen and shown again: the footer's call places one call
		screen.pause().stop().restart().resume();
		key("13312");
		dial.sendBroadcast(new Intent("cb2015.bzbdisitong.callout_tabfootbtn"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13312", shadowOf(app).getNextStartedActivity().getStringExtra("CallTopNumber"));
		// A second queued start would mean that the footer receiver was registered twice after the
		// restart.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void callLogShowsNewestCallPerNumberWithLocation() throws Exception {
		ListView log = (ListView) dial.findViewById(R.id.call_log_list);
		waitFor(() -> log.getAdapter() != null);
		// The call cursor is closed once the log has loaded.
		assertTrue(phone.calls.isClosed());
		assertEquals(3, log.getAdapter().getCount());
		View row = log.getAdapter().getView(0, null, log);
		assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("13800138000", ((TextView) row.findViewById(R.id.number)).getText().toString());
		// The row's location text fills in asynchronously, hence the wait.
		waitFor(() -> ((TextView) row.findViewById(R.id.guishudi)).getText().toString().equals("北京 中国移动"));
		assertEquals("北京 中国移动", ((TextView) row.findViewById(R.id.guishudi)).getText().toString());
		View unnamed = log.getAdapter().getView(1, null, log);
		// A call without a name shows the save hint in the number field.
		assertEquals("长按保存", ((TextView) unnamed.findViewById(R.id.number)).getText().toString());
		// a voicemail entry in a row recycled from an outgoing call shows no call type icon
		View recycled = log.getAdapter().getView(1, log.getAdapter().getView(0, null, log), log);
		// The recycled view must lose the earlier row's call-type icon.
		assertNull(recycled.findViewById(R.id.call_type).getBackground());
		// A short landline number is shown as a local fixed line.
		assertEquals("本地固话", ((TextView) log.getAdapter().getView(2, null, log).findViewById(R.id.guishudi)).getText().toString());

		log.performItemClick(row, 0, 0);
		assertEquals("13800138000", shadowOf(app).getNextStartedActivity().getStringExtra("CallTopNumber"));
		// Long-pressing an unnamed row opens adding a contact with its number.
		assertTrue(log.getOnItemLongClickListener().onItemLongClick(log, unnamed, 1, 1));
		assertEquals("13912345678", shadowOf(app).getNextStartedActivity().getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// The row's side button opens number info marked HaveName "0" with the bare number.
		unnamed.findViewById(R.id.call_btn).performClick();
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(h9_win_NumberInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("0", info.getStringExtra("HaveName"));
		assertEquals("13912345678", info.getStringExtra("BUNDLE_DISPLAY_NAME"));
	}

	@Test
	public void balanceAndBanners() throws Exception {
		// The balance comes from the server after login, formatted with two decimals.
		waitFor(() -> text(R.id.textView_dial_top_yue).getText().toString().equals("余额：12.50元"));
		assertEquals("余额：12.50元", text(R.id.textView_dial_top_yue).getText().toString());
		// Switching to an account the server doesn't know makes the refresh fail.
		PrefsHelper.putString(app, "APPSP_UserID", "13900000000");
		dial.Do_Dial_TopRight_Yue_Refresh(null);
		// The refreshing text is shown at once; the failure toast then carries the server's
		// message.
		assertEquals("正在刷新…", text(R.id.textView_dial_top_yue).getText().toString());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("余额刷新 失败，账号不存在", ShadowToast.getTextOfLatestToast());

		assertEquals("拨打全国手机和固话，接听免费", text(R.id.TextViewNotice).getText().toString());
		// The notice opens the in-app web screen.
		dial.findViewById(R.id.TextViewNotice).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().toString().contains("h9_win_WebBro"));
		assertEquals(View.VISIBLE, dial.findViewById(R.id.imageView_DialTopAd).getVisibility());
		// The top banner's tag holds its configured action string, the same format the dispatcher
		// runs.
		assertEquals("open_active:[pkname].ui.h9_win_Tab_Pay_TaoCan", dial.findViewById(R.id.imageView_DialTopAd).getTag());
		// The dial pad background colour comes from the config.
		assertEquals(0xFFF2F2F2, ((ColorDrawable) dial.findViewById(R.id.imageView_bhp_bg).getBackground()).getColor());
	}
}
