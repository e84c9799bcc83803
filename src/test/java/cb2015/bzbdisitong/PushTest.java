/*
 * Sends broadcasts shaped like the push service's to the app's own package, so the manifest's
 * receiver handles them, then drains the main looper so its work finishes before the assertions.
 * Bind results are checked in the stored push preferences and in PushState.log. Notification
 * clicks are checked through the start intents they queue, read in order with next(), and through
 * the texts of the latest dialog.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cb2015.bzbdisitong.ui.h9_win_Tab_Host;
import cb2015.bzbdisitong.ui.h9_win_WebBro;
import cb2015.bzbdisitong.util.PrefsHelper;
import kz.obdanor.push.PushState;

/** Push intents delivered as the Baidu push service delivers them, to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	final StartApp host = new StartApp();

	void deliver(String action, String... extras) {
		// setPackage keeps the broadcast to this app's receivers.
		Intent push = new Intent(action).setPackage(host.app.getPackageName());
		// Extras come as name and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) push.putExtra(extras[i], extras[i + 1]);
		host.app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void bind(int errorCode, String userId, String channelId) {
		// errorCode is put as an int, unlike the string extras that deliver sends.
		Intent push = new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(host.app.getPackageName())
				.putExtra("method", "bind").putExtra("errorCode", errorCode).putExtra("userId", userId).putExtra("channelId", channelId);
		host.app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(String custom) {
		// Every click carries the same title and description, which the Alert0 and Alert1 dialogs
		// show.
		deliver("com.baidu.android.pushservice.action.notification.CLICK", "title", "通知", "description", "充值有礼", "customContentString", custom);
	}

	View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	String dialogTexts() {
		StringBuilder texts = new StringBuilder();
		StartApp.collect(dialog(), texts);
		return texts.toString();
	}

	Intent next() {
		return shadowOf(host.app).getNextStartedActivity();
	}

	@Test
	public void bindStoresIdsOnSuccessAndEveryCallbackIsLogged() {
		bind(0, "u-1", "c-1");
		// A non-zero code leaves the ids from the first bind in place, as the assertions below
		// show.
		bind(30607, "u-2", "c-2");
		deliver("com.baidu.android.pushservice.action.MESSAGE", "message", "hi", "customContentString", "{\"mykey\":\"v\"}");
		assertEquals("u-1", PrefsHelper.getString(host.app, "UINF_PushuserId", ""));
		assertEquals("c-1", PrefsHelper.getString(host.app, "UINF_PushchannelId", ""));
		assertTrue(PrefsHelper.getBoolean(host.app, "UINF_PushBind", false));
		// The log holds one line per callback in order, each ending with the callback's details
		// after a prefix.
		String[] log = PushState.log.split("\n");
		assertEquals(3, log.length);
		assertTrue(log[0].endsWith(": onBind errorCode=0 appid=null userId=u-1 channelId=c-1 requestId=null"));
		assertTrue(log[1].contains("onBind errorCode=30607"));
		assertTrue(log[2].contains("透传消息 message=\"hi\""));
	}

	@Test
	public void clickedNotificationOpensTabHostThenRunsItsContent() throws Exception {
		// A DoStr click queues two starts: first the web screen with A as its OpenURLDoStr, then
		// the tab host with FLAG_ACTIVITY_NEW_TASK.
		click("{\"Do\":\"DoStr\",\"A\":\"open_web:in⊙活动⊙http://127.0.0.1/a.html\"}");
		Intent web = next();
		assertEquals(h9_win_WebBro.class.getName(), web.getComponent().getClassName());
		assertEquals("open_web:in⊙活动⊙http://127.0.0.1/a.html", web.getStringExtra("OpenURLDoStr"));
		Intent tabs = next();
		assertEquals(h9_win_Tab_Host.class.getName(), tabs.getComponent().getClassName());
		assertTrue((tabs.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		click("{\"Do\":\"DoStr\",\"A\":\"Do_QQChat_12345\"}");
		// A Do_QQChat_ action becomes a mqqwpa chat URI with the trailing number as uin; the
		// following next() drops the tab host start queued with it.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", next().getDataString());
		next();
		// without content, or with malformed content, the click only opens the tab host
		click("");
		click("{\"A\":\"x\"}");
		click("not json");
		click("{\"Do\":\"Alert1\",\"A\":\"好\",\"DoStr\":\"Do_Update\"}");
		// Each of the four clicks queues only the tab host start. The null after them shows that
		// nothing else was queued, the Alert1 click included, since its dialog is never answered.
		for (int i = 0; i < 4; i++) assertEquals(h9_win_Tab_Host.class.getName(), next().getComponent().getClassName());
		assertNull(next());

		// Alert0 shows the notification text; Alert1 asks with the two labels and runs DoStr on OK
		click("{\"Do\":\"Alert0\"}");
		next();
		assertEquals(" | 通知 | 充值有礼 | 确定", dialogTexts());
		StartApp.findText(dialog(), "确定").performClick();
		// With update mode 1 and an APK URL stored, answering the dialog with "去更新" starts the
		// com.UCMobile package with that URL as data, and the dialog closes.
		PrefsHelper.putString(host.app, "APPSP_UpdateMode", "1");
		PrefsHelper.putString(host.app, "APPSP_versionDownAPK", "http://127.0.0.1/app.apk");
		click("{\"Do\":\"Alert1\",\"A\":\"去更新|以后\",\"DoStr\":\"Do_Update\"}");
		next();
		assertEquals(" | 通知 | 充值有礼 | 去更新 | 以后", dialogTexts());
		StartApp.findText(dialog(), "去更新").performClick();
		Intent update = next();
		assertEquals("com.UCMobile", update.getComponent().getPackageName());
		assertEquals("http://127.0.0.1/app.apk", update.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
