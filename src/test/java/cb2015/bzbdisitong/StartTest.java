/*
 * Starts h9_Main with and without a server and checks where it ends up. With the ApiServer up,
 * four simulated seconds reach the login screen and leave the config in prefs. The server is
 * stopped in finally so a failed start still frees the port. Without a server it offers a retry
 * dialog, and with no active network it shows a no-network message.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cb2015.bzbdisitong.ui.h9_Main;
import cb2015.bzbdisitong.ui.h9_Win_login;
import cb2015.bzbdisitong.util.PrefsHelper;
import stubs.server.ApiServer;

/** The start: h9_Main loads the config and reaches the login screen; its error paths. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final StartApp host = new StartApp();

	@Test
	public void startLoadsConfigAndOpensLogin() throws Exception {
		ApiServer server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
		try {
			host.show(Robolectric.buildActivity(h9_Main.class).setup());
			host.run(4);
		} finally {
			server.stop();
		}
		assertEquals(h9_Win_login.class, host.current.getClass());
		// Only the length of the stored APPSP_ConfigVcode is checked, not its value.
		assertEquals(14, PrefsHelper.getString(host.app, "APPSP_ConfigVcode", "").length());
		assertTrue(PrefsHelper.getString(host.app, "APPSP_Tab_List_Class", "").contains("ui.h9_win_Tab_Dial"));
	}

	@Test
	public void serverDownOffersRetryThenCancelFinishes() throws Exception {
		// No server is started, so the config request fails.
		host.show(Robolectric.buildActivity(h9_Main.class).setup());
		assertTrue(host.texts().contains("初始化数据失败"));
		host.perform("click:重试");
		// Retrying while the server is still down brings the same dialog back.
		assertTrue(host.texts().contains("初始化数据失败"));
		host.perform("click:取消");
		assertTrue(host.current.isFinishing());
	}

	@Test
	public void noNetworkOffersNetworkSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		host.show(Robolectric.buildActivity(h9_Main.class).setup());
		assertTrue(host.texts().contains("无网络"));
	}
}
