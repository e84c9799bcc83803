/*
 * Checks h9_win_Tab_Host against an ApiServer serving a copy of stubs/server/data whose
 * config.json is rewritten for each test. startServer copies the data into a temporary folder,
 * replaces four config entries by regex, starts the server on the copy and has
 * ServerApi.updateConfig load the changed config into prefs before any screen is built. login
 * stores an account and shows the tab host. The tests click tab views, call its footer handlers
 * directly and send the broadcasts it listens for, and check its receivers through the
 * application's shadow.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.baidu.android.pushservice.PushManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import cb2015.bzbdisitong.sv.h9_down_bgmusic;
import cb2015.bzbdisitong.ui.h9_Win_login;
import cb2015.bzbdisitong.ui.h9_win_Tab_Host;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import kz.community.login.CommunityLoginImpl;
import stubs.server.ApiServer;

/** The tab host and the services it starts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	final StartApp host = new StartApp();
	ApiServer server;

	/** The server's data, with three tabs: a page, a class that is missing, a page (selected). */
	@Before
	public void startServer() throws Exception {
		// Copying leaves the shared data folder untouched; Files.walk lists each directory before
		// its contents, so directories exist before their files are copied.
		Path from = new File("stubs/server/data").toPath(), to = tmp.getRoot().toPath().resolve("data");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, to.resolve(from.relativize(f).toString()));
			}
		}
		Path config = to.resolve("config.json");
		// Each replaceFirst matches a quoted key and a value without quotes; the notice list is
		// matched non-greedily across lines up to the first } followed by ].
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
				.replaceFirst("\"APPSP_Tab_List_Name\": \"[^\"]*\"", "\"APPSP_Tab_List_Name\": \"反馈,缺少,帮助\"")
				.replaceFirst("\"APPSP_Tab_List_Class\": \"[^\"]*\"", "\"APPSP_Tab_List_Class\": \"com.umeng.fb.ConversationActivity,[pkname].ui.h9_win_Tab_Gone,com.umeng.fb.ConversationActivity\"")
				.replaceFirst("\"APPSP_Tab_DefSelectID\": \"[^\"]*\"", "\"APPSP_Tab_DefSelectID\": \"2\"")
				.replaceFirst("(?s)\"APPSP_TopSCtxt_List\": \\[.*?\\}\\s*\\]", "\"APPSP_TopSCtxt_List\": [{\"txts\": \"充值送话费\", \"fdo\": \"open_web:in⊙活动⊙http://127.0.0.1:18080/res/web/help.html\"}]");
		Files.write(config, text.getBytes(StandardCharsets.UTF_8));
		server = ApiServer.start(Integer.getInteger("api.port", 18080), to.toFile());
		StartApp.grantManifestPermissions(host.app);
		assertTrue(ServerApi.updateConfig(host.app));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void tabsNoticeFooterAndBack() throws Exception {
		login();
		h9_win_Tab_Host tabs = (h9_win_Tab_Host) host.current;
		TabWidget widget = tabs.getTabWidget();
		// The tab naming h9_win_Tab_Gone is left out, yet tags keep their config indexes, so the
		// widget holds two tabs and the selected tag is 2.
		assertEquals(2, widget.getTabCount());
		assertEquals("2", tabs.getTabHost().getCurrentTabTag());
		int light = host.app.getResources().getColor(R.color.h9_tabtxt_lightcolor);
		int plain = host.app.getResources().getColor(R.color.h9_tabtxt_defcolor);
		// The selected tab's text takes the light color and the other the default color.
		assertEquals(plain, tabText(widget, 0).getCurrentTextColor());
		assertEquals(light, tabText(widget, 1).getCurrentTextColor());
		// Clicking 0, 1, 0 shows the colors follow the selection back, not only the first change.
		widget.getChildTabViewAt(0).performClick();
		widget.getChildTabViewAt(1).performClick();
		widget.getChildTabViewAt(0).performClick();
		assertEquals("0", tabs.getTabHost().getCurrentTabTag());
		assertEquals(light, tabText(widget, 0).getCurrentTextColor());
		assertEquals(plain, tabText(widget, 1).getCurrentTextColor());
		// The selected tab's icon, itself a TextView, takes the icon light color.
		assertEquals(host.app.getResources().getColor(R.color.h9_tabico_lightcolor),
				((TextView) widget.getChildTabViewAt(0).findViewById(R.id.main_activity_tab_image0)).getCurrentTextColor());

		TextView notice = tabs.findViewById(R.id.TextViewNotice);
		// The notice shows the txts of the rewritten list, and a click starts an activity carrying
		// its fdo string as OpenURLDoStr.
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.RelativeLayout_pmd).getVisibility());
		assertEquals("充值送话费", notice.getText().toString());
		notice.performClick();
		assertTrue(shadowOf(host.app).getNextStartedActivity().getStringExtra("OpenURLDoStr").startsWith("open_web:in⊙活动⊙"));

		View contacts = tabs.findViewById(R.id.r002), callout = tabs.findViewById(R.id.r001);
		// A dial-pad digit swaps the footer: callout shows and contacts is hidden.
		dialPad("0");
		assertEquals(View.VISIBLE, callout.getVisibility());
		assertEquals(View.INVISIBLE, contacts.getVisibility());
		// do_callout broadcasts the callout action, and do_footcakk_nil brings contacts back.
		tabs.do_callout(null);
		assertEquals("cb2015.bzbdisitong.callout_tabfootbtn", lastBroadcast());
		tabs.do_footcakk_nil(null);
		assertEquals(View.VISIBLE, contacts.getVisibility());
		dialPad("0");
		// do_connrct hides callout again and broadcasts the add-contact action.
		tabs.do_connrct(null);
		assertEquals(View.VISIBLE, contacts.getVisibility());
		assertEquals(View.INVISIBLE, callout.getVisibility());
		assertEquals("cb2015.bzbdisitong.tab_foot_addcontect", lastBroadcast());
		// After do_connrct, further digits leave contacts showing.
		dialPad("0");
		dialPad("1");
		assertEquals(View.VISIBLE, contacts.getVisibility());

		// Back moves the task to the background instead of finishing the tab host.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf((Activity) tabs).isTaskMovedToBack());
		assertFalse(tabs.isFinishing());
		// covered and shown again, it listens once; a logout's finish reaches it while covered
		host.shown.pause().stop().restart().resume().pause().stop();
		assertEquals(1, receivers("cb2015.bzbdisitong.finish"));
		host.app.sendBroadcast(new Intent("cb2015.bzbdisitong.finish"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.isFinishing());
		// Destroying the activity unregisters the receiver.
		host.shown.destroy();
		assertEquals(0, receivers("cb2015.bzbdisitong.finish"));
	}

	long receivers(String action) {
		// Counts registered receivers whose filter includes the action.
		return shadowOf(host.app).getRegisteredReceivers().stream().filter(r -> r.getIntentFilter().hasAction(action)).count();
	}

	@Test
	public void servicesUploadDownloadRefreshAndTag() throws Exception {
		login();
		// Joined with newlines so "&uid=13800138000\n" matches a request ending with that uid that
		// is followed by another one.
		String requests = String.join("\n", ApiServer.requests);
		assertTrue(requests.contains("/userinfo.aspx?dotype=write&AppKey=bzbdisitong2015&UserID=13800138000&"));
		assertTrue(requests.contains("dotype=config&") && requests.contains("&uid=13800138000\n"));
		// The downloaded wait1.wav must be as long as the server's file.
		File music = new File(Environment.getExternalStorageDirectory(), "cb2015bzbdisitong/callmp3/wait1.wav");
		assertEquals(new File("stubs/server/data/res/music/wait1.wav").length(), music.length());
		// Starting the service again with start id 2 must not fetch the file again: the request
		// log holds its path once.
		Robolectric.buildService(h9_down_bgmusic.class).create().startCommand(0, 2);
		host.settle();
		assertEquals(1, Collections.frequency(ApiServer.requests, "/res/music/wait1.wav"));
		// Push tags mark the logged-in state and the user ID, and the not-logged-in tag is gone.
		assertTrue(PushManager.getTags().contains("UZT_IsLogin"));
		assertTrue(PushManager.getTags().contains("UID_13800138000"));
		assertFalse(PushManager.getTags().contains("UZT_NotLogin"));
		// The community login implementation is the current login SDK.
		assertTrue(LoginSDKManager.getInstance().getCurrentSDK() instanceof CommunityLoginImpl);
	}

	@Test
	public void noStoredAccountSendsToLogin() throws Exception {
		// With no stored account the tab host finishes at once and starts the login screen.
		h9_win_Tab_Host tabs = Robolectric.buildActivity(h9_win_Tab_Host.class).setup().get();
		assertTrue(tabs.isFinishing());
		assertEquals(h9_Win_login.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		// a user without a password, as after logout
		PrefsHelper.putString(host.app, "APPSP_UserID", "13800138000");
		PrefsHelper.commit(host.app);
		tabs = Robolectric.buildActivity(h9_win_Tab_Host.class).setup().get();
		assertTrue(tabs.isFinishing());
		assertEquals(h9_Win_login.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The account as login stores it, then the tab host as login's "开始使用" opens it. */
	void login() throws Exception {
		PrefsHelper.putString(host.app, "APPSP_UserID", "13800138000");
		PrefsHelper.putString(host.app, "APPSP_UsePWD", "123456");
		PrefsHelper.commit(host.app);
		// show settles, so the services the tab host starts have run before the tests check their
		// requests.
		host.show(Robolectric.buildActivity(h9_win_Tab_Host.class).setup());
	}

	void dialPad(String sentTXT) {
		// Broadcasts the input action with the digit in sentTXT, then idles so the tab host's
		// receiver runs before the next check.
		host.app.sendBroadcast(new Intent("cb2015.bzbdisitong.callsip_TabDo_Input").putExtra("sentTXT", sentTXT));
		shadowOf(Looper.getMainLooper()).idle();
	}

	String lastBroadcast() {
		// Action of the most recent broadcast sent through the application.
		return shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1).getAction();
	}

	static TextView tabText(TabWidget widget, int position) {
		return (TextView) widget.getChildTabViewAt(position).findViewById(R.id.main_activity_tab_text);
	}
}
