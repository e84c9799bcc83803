/*
 * Drives the login flow in Robolectric against a local ApiServer that each test starts from
 * stubs/server/data and stops afterwards. A StartApp host tracks the current activity and dialog.
 * It performs steps written as "type:id=text" or "click:label". Assertions read the host's
 * collected texts, the stored preferences, the server's request log and the activities the
 * application was asked to start. The tests cover splash to login to tab host, the splash ad and
 * its branches, and the login screen's input checks and links.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.baidu.android.pushservice.PushManager;

import cb2015.bzbdisitong.ui.h9_Main;
import cb2015.bzbdisitong.ui.h9_Win_Open;
import cb2015.bzbdisitong.ui.h9_Win_login;
import cb2015.bzbdisitong.ui.h9_win_Tab_Host;
import cb2015.bzbdisitong.ui.h9_win_WebBro;
import cb2015.bzbdisitong.ui.h9_win_pwd_find;
import cb2015.bzbdisitong.ui.h9_win_reg_free;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import stubs.server.ApiServer;

/** The splash with its ad and the login against the stand-in server; the login screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * JUnit builds a new instance for every test method, so every test gets a fresh host and no
	 * current activity carries over.
	 */
	final StartApp host = new StartApp();
	ApiServer server;

	@Before
	public void startServer() throws Exception {
		// The port comes from the api.port system property and falls back to 18080, so -Dapi.port
		// moves it without editing the tests.
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		// Running in @After frees the port even when an assertion failed, so the next test's start
		// is not blocked by this one.
		server.stop();
	}

	@Test
	public void loginFromStartStoresAccountAndOpensTabHost() throws Exception {
		host.show(Robolectric.buildActivity(h9_Main.class).setup());
		// The splash moves on by itself. The host is advanced one step at a time, at most 20
		// steps, until the login screen is current, and the assertion below reports it if that
		// never happens.
		for (int i = 0; i < 20 && !(host.current instanceof h9_Win_login); i++) {
			host.run(1);
		}
		assertEquals(h9_Win_login.class, host.current.getClass());
		// Before any login the push tags carry UZT_NotLogin.
		assertTrue(PushManager.getTags().contains("UZT_NotLogin"));
		// The first attempt uses a password the server refuses: the failure dialog appears and no
		// password is stored.
		host.perform("type:editText_userid=13800138000");
		host.perform("type:editText_userpwd=000000");
		host.perform("click:button1");
		host.run(2);
		assertTrue(host.texts().contains("登录失败 | 密码错误，请重新输入"));
		assertEquals("", PrefsHelper.getString(host.app, "APPSP_UsePWD", ""));
		// The failure dialog must be dismissed before the password field is typed into again.
		host.perform("click:确定");
		host.perform("type:editText_userpwd=123456");
		host.perform("click:button1");
		host.run(2);
		assertTrue(host.texts().contains("登录成功 | 开始使用"));
		assertEquals("13800138000", PrefsHelper.getString(host.app, "APPSP_UserID", ""));
		assertEquals("123456", PrefsHelper.getString(host.app, "APPSP_UsePWD", ""));
		assertEquals("12.50元", PrefsHelper.getString(host.app, "UINF_Yue_Money_FM", ""));
		assertEquals("包月套餐", PrefsHelper.getString(host.app, "UINF_Yue_TaoCanName", ""));
		// The requests are joined in arrival order. The last config request has to come after the
		// last checkbind request, so a successful login refreshes the config after checking the
		// account.
		String requests = String.join("\n", ApiServer.requests);
		assertTrue(requests.lastIndexOf("dotype=config") > requests.lastIndexOf("dotype=checkbind&"));
		// the tab host itself is TabHostTest's: only its start is looked at here
		host.find(host.shownDialog.getWindow().getDecorView(), "开始使用").performClick();
		// The "开始使用" button in the success dialog must start the tab host, and the login screen
		// finishes itself.
		assertEquals(h9_win_Tab_Host.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.current.isFinishing());
	}

	@Test
	public void splashShowsServerImageCountsDownAndClickDispatches() throws Exception {
		// Fetches the server config before the splash is built; the assertion fails if
		// updateConfig reports it did not succeed.
		assertTrue(ServerApi.updateConfig(host.app));
		host.show(Robolectric.buildActivity(h9_Win_Open.class).setup());
		h9_Win_Open open = (h9_Win_Open) host.current;
		ImageView ad = open.findViewById(R.id.imageView1);
		// The ad image arrives asynchronously. The loop sleeps and drains the main looper up to
		// 100 times, about ten seconds, until the drawable is set.
		for (int i = 0; i < 100 && ad.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ad.getDrawable() != null);
		assertEquals(View.INVISIBLE, open.findViewById(R.id.imageView_openload).getVisibility());
		// After two steps the splash is still current and after one more the login screen is,
		// which pins the countdown's length between those two points.
		host.run(2);
		assertEquals(open, host.current);
		host.run(1);
		assertEquals(h9_Win_login.class, host.current.getClass());

		// a click on the ad opens its action; a stored account goes to the tab host
		host.show(Robolectric.buildActivity(h9_Win_Open.class).setup());
		host.perform("click:imageView1");
		assertEquals(h9_win_WebBro.class, host.current.getClass());
		PrefsHelper.putString(host.app, "APPSP_UserID", "13800138000");
		PrefsHelper.putString(host.app, "APPSP_UsePWD", "123456");
		PrefsHelper.commit(host.app);
		// This splash is built without host.show, so the host still holds the web screen. Queued
		// start intents are cleared so that lastStarted sees only what this splash starts once the
		// looper has run four seconds of delayed posts.
		Robolectric.buildActivity(h9_Win_Open.class).setup();
		shadowOf(host.app).clearNextStartedActivities();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(h9_win_Tab_Host.class.getName(), lastStarted());

		// the ad is skipped for a stored user when APPSP_OpenADJustShowNotLogin is "true"
		PrefsHelper.putString(host.app, "APPSP_OpenADJustShowNotLogin", "TRUE");
		PrefsHelper.commit(host.app);
		shadowOf(host.app).clearNextStartedActivities();
		// With the flag set, the splash finishes during setup itself, before any delay, and starts
		// the tab host directly.
		assertTrue(Robolectric.buildActivity(h9_Win_Open.class).setup().get().isFinishing());
		assertEquals(h9_win_Tab_Host.class.getName(), lastStarted());
	}

	@Test
	public void loginScreenRules() throws Exception {
		// The config is loaded first, then RegCan false and a stored version of 2 and "2.0" are
		// layered over it. The login screen then hides its register link and shows the update
		// dialog, which is dismissed with "暂不更新".
		assertTrue(ServerApi.updateConfig(host.app));
		PrefsHelper.putString(host.app, "RegCan", "false");
		PrefsHelper.putString(host.app, "APPSP_versionCode", "2");
		PrefsHelper.putString(host.app, "APPSP_versionName", "2.0");
		PrefsHelper.commit(host.app);
		host.show(Robolectric.buildActivity(h9_Win_login.class).setup());
		h9_Win_login login = (h9_Win_login) host.current;
		assertEquals(View.INVISIBLE, login.findViewById(R.id.Right_Rly_Go).getVisibility());
		assertTrue(host.texts().contains("发现新版本（2.0）"));
		host.perform("click:暂不更新");

		// An empty account and then an account without a password each get their own prompt. The
		// screen stays put, so each prompt is closed with "确定".
		host.perform("click:button1");
		assertTrue(host.texts().contains("请输入账号或手机号码！"));
		host.perform("click:确定");
		host.perform("type:editText_userid=13800138000");
		host.perform("click:button1");
		assertTrue(host.texts().contains("请输入密码！"));
		host.perform("click:确定");

		TextView eye = login.findViewById(R.id.textView_ico_3);
		// Each call flips the eye icon's glyph: first to fa_eye_slash, then back to fa_eye.
		login.Do_SeePwd(eye);
		assertEquals(login.getString(R.string.fa_eye_slash), eye.getText().toString());
		login.Do_SeePwd(eye);
		assertEquals(login.getString(R.string.fa_eye), eye.getText().toString());

		// These handlers are called directly with a null view; each must queue the start of its
		// screen, checked one at a time through lastStarted.
		login.NavDo_Right(null);
		assertEquals(h9_win_reg_free.class.getName(), lastStarted());
		login.Do_GetPwd(null);
		assertEquals(h9_win_pwd_find.class.getName(), lastStarted());
		login.Do_Help(null);
		Intent help = shadowOf(host.app).getNextStartedActivity();
		assertEquals(PrefsHelper.getString(host.app, "APPSP_Link_HelpCenter", ""), help.getStringExtra("OpenURLDoStr"));
		login.Do_ADimgClick(null);
		Intent ad = shadowOf(host.app).getNextStartedActivity();
		// The ad's action is the second field of APPSP_LoginImg split on "⊕". The login screen
		// stays open after all these links.
		assertEquals(PrefsHelper.getString(host.app, "APPSP_LoginImg", "").split("⊕")[1], ad.getStringExtra("OpenURLDoStr"));
		assertFalse(login.isFinishing());
	}

	/**
	 * Pops the oldest queued start intent. When nothing was started, getNextStartedActivity
	 * returns null and this throws NullPointerException.
	 */
	String lastStarted() {
		Intent next = shadowOf(host.app).getNextStartedActivity();
		return next.getComponent().getClassName();
	}
}
