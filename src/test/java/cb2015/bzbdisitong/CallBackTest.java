/*
 * Runs the callback call screen against the local ApiServer: a call is started as the app starts
 * it, the started intent becomes a real h9_Win_CallBack_Net, and the test reads its texts, its
 * server requests, the app's call state and the system overlay window. setUp grants permissions
 * and starts the server, and tearDown stops it so that the next test can bind the same port.
 * Ringing is simulated by changing the shadow telephony state, and timers run on the idled main
 * looper. ApiServer.requests is a static list that keeps growing across calls, so last() and
 * count() search the whole history.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import cb2015.bzbdisitong.sv.h9_down_bgmusic;
import cb2015.bzbdisitong.sv.lds_service;
import cb2015.bzbdisitong.ui.h9_Main;
import cb2015.bzbdisitong.ui.h9_Win_CallBack_Net;
import cb2015.bzbdisitong.util.CallHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import cb2015.bzbdisitong.util.h9_application;
import stubs.server.ApiServer;

/** The callback call screen, its settings, and the incoming-call overlay with auto-answer. */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
	/**
	 * host tracks the current screen and its texts; show() also lets the screen's pending work
	 * come back.
	 */
	final StartApp host = new StartApp();
	/**
	 * Started afresh for every test on the shared port.
	 */
	ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Granted before any screen starts, so the app's permission checks pass.
		StartApp.grantManifestPermissions(host.app);
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void callActionFromStartReachesServer() throws Exception {
		host.show(Robolectric.buildActivity(h9_Main.class).setup());
		host.run(4);
		// Logs in through the login screen's own fields, so the credentials used by the request
		// come from real input.
		host.perform("type:editText_userid=13800138000");
		host.perform("type:editText_userpwd=123456");
		host.perform("click:button1");
		// The dispatched call action carries its kind, the number and the name, separated by ⊙.
		host.perform("dispatch:call:cb⊙13900139000⊙张三");
		// The screen shows the name and the number grouped 3-4-4.
		assertTrue(host.texts(), host.texts().contains("h9_Win_CallBack_Net | 张三 | 139-0013-9000"));
		// The request carries the logged-in uid and pwd, an empty from, and showself and recvout
		// both 1 by default.
		assertTrue(ApiServer.requests.toString(), last("dotype=callback").contains("uid=13800138000&pwd=123456&from=&to=13900139000&showself=1&recvout=1"));
		h9_application app = (h9_application) host.app;
		// The app records the called number and the call time in seconds, and the time must lie
		// within 5 s of now.
		assertEquals("13900139000", app.getCallNumber());
		assertTrue(System.currentTimeMillis() / 1000 - app.getCallTime() < 5);
	}

	@Test
	public void failureShowsServerTextRetriesAndReturns() throws Exception {
		ServerApi.updateConfig(host.app); // config loaded, nobody logged in: the server refuses the call
		call("张三", "13900139000");
		// The failure dialog shows the server's own refusal text with retry and back buttons.
		assertTrue(host.texts(), host.texts().contains("呼叫失败 | 账号或密码错误，无法呼叫 | 重呼 | 返回"));
		host.perform("click:重呼");
		// Retrying sends a second callback request, so the count reaches 2.
		assertEquals(2, count("dotype=callback"));
		host.perform("click:返回");
		assertTrue(host.current.isFinishing());
	}

	@Test
	public void settingsShapeTheCallAndItsRequest() throws Exception {
		login();
		// With area code 010 set, the landline "6234 5678" loses its space and gets the prefix:
		// 62345678 becomes 01062345678.
		PrefsHelper.putString(host.app, "USET_QuHao", "010");
		// USET_CallYN makes the call ask for confirmation before the screen starts.
		PrefsHelper.putBoolean(host.app, "USET_CallYN", true);
		PrefsHelper.commit(host.app);
		host.show(Robolectric.buildActivity(Activity.class).setup());
		CallHelper.startCall(host.app, "", "6234 5678", 0, false);
		host.settle();
		assertTrue(host.texts(), host.texts().endsWith("确认呼叫 | 01062345678 | 呼叫 | 取消")); // asks first
		host.perform("click:呼叫");
		// The screen started by the confirmation carries the prefixed number, and an empty name
		// adds no CallTopName extra.
		Intent intent = host.current.getIntent();
		assertEquals("01062345678", intent.getStringExtra("CallTopNumber"));
		assertFalse(intent.hasExtra("CallTopName"));
		// a mobile number gets no area code; the number's length is checked on the screen
		PrefsHelper.putBoolean(host.app, "USET_CallYN", false);
		PrefsHelper.putBoolean(host.app, "USET_ShowSelfNumber", false);
		PrefsHelper.putBoolean(host.app, "USET_RecvieOutCall", false);
		PrefsHelper.commit(host.app);
		call("", "13900139000");
		// With both settings off, the request sends showself=0 and recvout=0, and the mobile
		// number keeps no area code.
		assertTrue(last("dotype=callback").contains("to=13900139000&showself=0&recvout=0"));
		// Five digits is rejected by the screen itself, which finishes with the unsupported-format
		// toast.
		call("", "12345");
		assertTrue(host.current.isFinishing());
		assertEquals("不被支持的号码格式", ShadowToast.getTextOfLatestToast());
		// a background entry whose layid names no layout, or is no number: the default layout
		for (String layid : new String[] {"9", "x"}) {
			// Both a layid of 9 and a layid that is not a number must still show the formatted
			// number in the default layout.
			PrefsHelper.putString(host.app, "APPSP_Style_CallBGAdList", "[{\"layid\": \"" + layid + "\", \"Furl\": \"http://[ISV]/call_bg.png\", \"fdo\": \"\"}]");
			PrefsHelper.commit(host.app);
			call("", "13900139000");
			assertTrue(host.texts(), host.texts().contains("139-0013-9000"));
		}
	}

	@Test
	public void ringAfterCallbackShowsOverlayAndAutoAnswers() throws Exception {
		login();
		// Registered under the contacts authority so that the screen and the overlay can look the
		// number's name up.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		Robolectric.buildService(lds_service.class).create(); // started by the tab host
		ActivityController<h9_Win_CallBack_Net> screen = call("", "13900139000");
		// The name comes from the contacts provider, because the call was started with an empty
		// name.
		assertTrue(host.texts(), host.texts().contains("| 李四 | 139-0013-9000"));
		Thread.sleep(1100); // rung back a second later (the overlay is for rings 1-29 s after the request)
		ring(TelephonyManager.CALL_STATE_RINGING);
		// The overlay is a window added through WindowManager and found by its name view.
		View overlay = overlay();
		assertEquals("李四", ((TextView) overlay.findViewById(R.id.textView_lds_name)).getText().toString());
		assertEquals("13900139000", ((TextView) overlay.findViewById(R.id.textView_lds_number)).getText().toString());
		// answered: the screen closes, auto-answer is cleared and its listener removed
		assertTrue(screen.get().isFinishing());
		assertFalse(((h9_application) host.app).isAutoAnswer());
		// Event flags of 0 mean that the screen's phone-state listener is no longer registered.
		assertEquals(0, shadowOf(telephony(screen.get())).getEventFlags());
		// A tap dismisses the overlay window.
		overlay.performClick();
		assertNull(overlay());
		ring(TelephonyManager.CALL_STATE_IDLE);
		ring(TelephonyManager.CALL_STATE_RINGING); // the callback was used up
		assertNull(overlay());
		ring(TelephonyManager.CALL_STATE_IDLE);
		// auto-answer off: the ring leaves the screen open; the overlay goes when the call ends
		PrefsHelper.putBoolean(host.app, "USET_AutoAnswer", false);
		PrefsHelper.commit(host.app);
		// This number has no contact, so the overlay shows the number itself in its name field.
		screen = call("", "13800138000");
		Thread.sleep(1100); // rung back a second later (the overlay is for rings 1-29 s after the request)
		ring(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(screen.get().isFinishing());
		overlay = overlay();
		assertEquals("13800138000", ((TextView) overlay.findViewById(R.id.textView_lds_name)).getText().toString());
		ring(TelephonyManager.CALL_STATE_IDLE);
		// Going idle removes the overlay, although the screen stayed open.
		assertNull(overlay());
		// a config without the auto-answer setting: auto-answer is on, and the ring closes the screen
		PrefsHelper.putBoolean(host.app, "USET_AutoAnswer", true);
		PrefsHelper.putString(host.app, "APPSP_Setting_AutoAnswer", "");
		PrefsHelper.commit(host.app);
		screen = call("", "13900139000");
		// There is no one-second wait before this ring; only the screen closing is checked here,
		// not the overlay.
		ring(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(screen.get().isFinishing());
		ring(TelephonyManager.CALL_STATE_IDLE);
	}

	@Test
	public void musicControlsTimerAndHangup() throws Exception {
		login();
		// onStartCommand is called directly with a null intent, so the download starts without any
		// launch extras.
		Service down = Robolectric.buildService(h9_down_bgmusic.class).create().get();
		down.onStartCommand(null, 0, 1);
		host.show(Robolectric.buildActivity(Activity.class).setup()); // waits for the download
		// The wait music must be downloaded to external storage before a call starts, or the
		// player has nothing to play.
		String music = Environment.getExternalStorageDirectory() + "/cb2015bzbdisitong/callmp3/wait1.wav";
		assertTrue(new File(music).length() > 0);
		// The shadow player is given a duration of 60000 ms and no preparation delay for this
		// file, so it can reach STARTED.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<h9_Win_CallBack_Net> screen = call("", "13900139000");
		h9_Win_CallBack_Net net = screen.get();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(net.mediaPlayer).getState());
		// ImageView_JY pauses the wait music.
		host.perform("click:ImageView_JY");
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(net.mediaPlayer).getState());
		AudioManager audio = (AudioManager) net.getSystemService(Context.AUDIO_SERVICE);
		// The screen puts audio into in-call mode, and ImageView_MT switches it back to normal.
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		host.perform("click:ImageView_MT");
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		// After 75 s the timer reads between 01:10 and 01:15. 50 s more, 125 s in all, runs past
		// the call timeout, so the screen finishes with the timeout toast.
		ShadowLooper.idleMainLooper(75, TimeUnit.SECONDS);
		assertTrue(((TextView) net.findViewById(R.id.textView_sec)).getText().toString().matches("01:1[0-5]"));
		ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
		assertTrue(net.isFinishing());
		assertEquals("呼叫超时，请稍后再试…", ShadowToast.getTextOfLatestToast());
		// leaving the screen ends it 5 s later; back on it before then, mute does nothing to the released music
		screen = call("", "13900139000");
		shadowOf(screen.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // as a device: a released player throws
		// Paused 4 s is not yet enough to finish the screen.
		net = screen.pause().get();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(net.isFinishing());
		// Resuming does not cancel the end: 1 s later, 5 s after the pause, the screen finishes
		// anyway.
		screen.resume();
		host.perform("click:ImageView_JY");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(net.isFinishing());
	}

	void login() {
		// Loads the config from the server first, then stores credentials and commits them so that
		// the call request can read them.
		ServerApi.updateConfig(host.app);
		PrefsHelper.putString(host.app, "APPSP_UserID", "13800138000");
		PrefsHelper.putString(host.app, "APPSP_UsePWD", "123456");
		PrefsHelper.commit(host.app);
	}

	/** Starts a call as the app does, shows the screen and lets its request come back. */
	ActivityController<h9_Win_CallBack_Net> call(String name, String number) throws Exception {
		// The intent startCall records on the application is used to build the real screen. Any
		// earlier start left in the queue would be taken instead, so every started activity must
		// be consumed in order.
		CallHelper.startCall(host.app, name, number, 0, false);
		ActivityController<h9_Win_CallBack_Net> c = Robolectric.buildActivity(h9_Win_CallBack_Net.class,
				shadowOf(host.app).getNextStartedActivity()).setup();
		host.show(c);
		return c;
	}

	/** The phone's call state changes (the switch rings the account's phone back). */
	void ring(int state) {
		// The incoming number is always the account's own number, since the callback rings the
		// user's phone.
		shadowOf(telephony(host.app)).setCallState(state, "13800138000");
	}

	static TelephonyManager telephony(Context c) {
		return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
	}

	View overlay() {
		// Walks every view added through the window manager and returns the first that holds the
		// overlay's name view, or null when none does.
		WindowManager wm = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(R.id.textView_lds_name) != null) return v;
		}
		return null;
	}

	String last(String part) {
		// Keeps overwriting, so the latest matching request wins; an empty string means that none
		// matched.
		String found = "";
		for (String r : ApiServer.requests) if (r.contains(part)) found = r;
		return found;
	}

	int count(String part) {
		int n = 0;
		for (String r : ApiServer.requests) if (r.contains(part)) n++;
		return n;
	}

	/** The phone's contacts: one contact, 李四, without a photo. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			if (args[0].replace("%", "").equals("13900139000")) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = projection[i].equals("display_name") ? "李四" : projection[i].equals("data1") ? "13900139000" : 1;
					if (projection[i].equals("photo_id")) row[i] = 0;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
