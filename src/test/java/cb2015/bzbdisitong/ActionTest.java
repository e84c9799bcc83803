/*
 * Checks the action dispatcher by sending action strings from a plain screen and reading what
 * follows: toasts, dialog texts, started intents and library state. The update check runs against
 * no server, the local ApiServer with its usual data, and a copy whose config offers a newer
 * version. The outside actions all read user, agent and share values from preferences set before
 * the screen exists. Each dispatch's started intent is taken with next(), so assertions must
 * follow dispatches in the same order.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.PrefsHelper;
import kz.community.login.CommunityLoginImpl;
import stubs.server.ApiServer;

/** The dispatcher's actions, dispatched from a screen as the config-driven links and menus do. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {
	/**
	 * Each test gets its own directory for the edited server data, and it is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * host supplies the application, the current screen, the shown dialog and the collected screen
	 * texts that the assertions read.
	 */
	final StartApp host = new StartApp();

	/**
	 * Builds a bare Activity, hands it to host and returns host's current screen, which is the
	 * context every action is dispatched from.
	 */
	Activity screen() throws Exception {
		host.show(Robolectric.buildActivity(Activity.class).setup());
		return host.current;
	}

	/**
	 * Each call takes one recorded activity start off the application's queue, and gives null once
	 * none is left.
	 */
	Intent next() {
		return shadowOf(host.app).getNextStartedActivity();
	}

	/** A server whose config offers version 2.0, with the given update mode. */
	ApiServer newerVersionServer(String mode) throws Exception {
		// Only these two files are copied unchanged; config.json is written separately below.
		File dir = tmp.newFolder();
		for (String f : new String[] { "server.properties", "accounts.txt" }) {
			Files.copy(new File("stubs/server/data", f).toPath(), new File(dir, f).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The replacements only work while config.json holds these exact key and value texts; if
		// they differ, nothing is replaced and the server keeps offering the installed version. In
		// this case code 1 becomes 2, name 1.0 becomes 2.0, and the mode and download link are
		// swapped.
		String config = new String(Files.readAllBytes(new File("stubs/server/data/config.json").toPath()), "UTF-8")
				.replace("\"APPSP_versionCode\": \"1\"", "\"APPSP_versionCode\": \"2\"")
				.replace("\"APPSP_versionName\": \"1.0\"", "\"APPSP_versionName\": \"2.0\"")
				.replace("\"APPSP_UpdateMode\": \"2\"", "\"APPSP_UpdateMode\": \"" + mode + "\"")
				.replace("\"APPSP_versionDownAPK\": \"http://127.0.0.1:18080/res/web/download.html\"", "\"APPSP_versionDownAPK\": \"http://127.0.0.1:18080/res/app.apk\"");
		Files.write(new File(dir, "config.json").toPath(), config.getBytes("UTF-8"));
		// The port is the api.port system property, with the same default as the other tests, so
		// only one server can run at a time.
		return ApiServer.start(Integer.getInteger("api.port", 18080), dir);
	}

	@Test
	public void checkNewVersionRefreshesConfigThenOffersTheUpdate() throws Exception {
		// Kept so that the expected download URLs follow the configured port.
		int port = Integer.getInteger("api.port", 18080);
		Activity screen = screen();
		// No server is running yet, so the check fails and shows the failure toast.
		ActionDispatcher.dispatch(screen, "Do_CheckNewVersion");
		assertEquals("检查更新失败，请稍后再试", ShadowToast.getTextOfLatestToast());

		// The unchanged data offers the installed version, so the second check answers that no
		// update is needed.
		ApiServer server = ApiServer.start(port, new File("stubs/server/data"));
		try {
			ActionDispatcher.dispatch(screen, "Do_CheckNewVersion");
		} finally {
			server.stop();
		}
		assertEquals("已是最新版本，无需更新", ShadowToast.getTextOfLatestToast());

		// Mode "1" makes the update dialog open the APK link directly, in the browser package
		// asserted below.
		server = newerVersionServer("1");
		try {
			ActionDispatcher.dispatch(screen, "Do_CheckNewVersion");
		} finally {
			server.stop();
		}
		assertTrue(host.texts().contains("发现新版本（2.0） | 1. 通话更清晰\n2. 修复已知问题 | 现在更新 | 暂不更新"));
		StartApp.findText(host.shownDialog.getWindow().getDecorView(), "现在更新").performClick();
		Intent apk = next();
		assertEquals("http://127.0.0.1:" + port + "/res/app.apk", apk.getDataString());
		assertEquals("com.UCMobile", apk.getComponent().getPackageName());
		// any other update mode opens the download page
		PrefsHelper.putString(host.app, "APPSP_UpdateMode", "2");
		ActionDispatcher.dispatch(screen, "Do_Update");
		assertEquals("http://127.0.0.1:" + port + "/res/web/download.html", next().getDataString());
	}

	@Test
	public void outsideActionsShareFeedbackCommunityChatNetworkAndFinish() throws Exception {
		// The share text and URL hold [UID] and [AID] placeholders; the assertions show them
		// replaced by the stored user id and agent id.
		PrefsHelper.putString(host.app, "APPSP_UserID", "13800138000");
		PrefsHelper.putString(host.app, "UINF_Yue_agentid", "A7");
		PrefsHelper.putString(host.app, "APPSP_Share_Ttile", "回拨电话");
		PrefsHelper.putString(host.app, "APPSP_Share_Txt", "邀请码[UID]");
		PrefsHelper.putString(host.app, "APPSP_Share_GoURL", "http://127.0.0.1/s?from=[UID]&agent=[AID]");
		Activity screen = screen();

		// Sharing starts a chooser around a send intent whose text is the share text, a space,
		// then the filled-in URL, with the title as its subject.
		ActionDispatcher.dispatch(screen, "Do_CyteVel");
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("邀请码13800138000 http://127.0.0.1/s?from=13800138000&agent=A7", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("回拨电话", send.getStringExtra(Intent.EXTRA_SUBJECT));

		// Opening feedback also stores the user id and agent id as contact fields on the feedback
		// user info.
		ActionDispatcher.dispatch(screen, "open_active:UMengFeedback");
		assertEquals(ConversationActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("13800138000", new FeedbackAgent(host.app).getUserInfo().getContact().get("电话/手机/账号"));
		assertEquals("A7", new FeedbackAgent(host.app).getUserInfo().getContact().get("代理编号"));

		// The part after the action's last underscore becomes the community app key. The app's own
		// login is installed, and no screen is started.
		ActionDispatcher.dispatch(screen, "Do_UMWSQ_5b1f2c");
		assertEquals("5b1f2c", Constants.UMENG_APPKEY);
		assertTrue(LoginSDKManager.getInstance().getCurrentSDK() instanceof CommunityLoginImpl);
		assertNull(next());

		// The digits after the prefix become the chat URI's uin, and Do_OpenNet opens the wireless
		// settings.
		ActionDispatcher.dispatch(screen, "Do_QQChat_12345");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", next().getDataString());
		ActionDispatcher.dispatch(screen, "Do_OpenNet");
		assertEquals("android.settings.WIRELESS_SETTINGS", next().getAction());

		// [pkname] stands for the app's package; a class that does not exist gives the failure
		// toast, not an exception.
		ActionDispatcher.dispatch(screen, "open_active:[pkname].ui.h9_win_NoSuch");
		assertEquals("启动窗口失败！", ShadowToast.getTextOfLatestToast());
		// An unknown action starts nothing, while finish closes the screen it was dispatched from.
		ActionDispatcher.dispatch(screen, "Do_Unknown");
		assertNull(next());
		ActionDispatcher.dispatch(screen, "finish");
		assertTrue(screen.isFinishing());
	}
}
