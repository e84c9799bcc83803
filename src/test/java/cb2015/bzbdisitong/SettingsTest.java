/*
 * Each test logs in as 13800138000 with 123456 and dismisses the result dialog. It then builds the
 * More tab activity directly with an Intent naming its class and starts on its list. Rows are
 * tapped through tap, which lays the list out so its row views exist and returns the started
 * Intent without following it; open checks that Intent's target and only then builds the screen.
 * The tests cover settings that survive a reopen, user info's balance and logout, toasted refresh
 * failures, and how AlertDialogs lays out one or two buttons.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cb2015.bzbdisitong.dialog.AlertDialogs;
import cb2015.bzbdisitong.ui.h9_Win_login;
import cb2015.bzbdisitong.ui.h9_win_Setting;
import cb2015.bzbdisitong.ui.h9_win_Tab_More;
import cb2015.bzbdisitong.ui.h9_win_UserInfo;
import cb2015.bzbdisitong.ui.h9_win_WebBro;
import cb2015.bzbdisitong.util.PrefsHelper;
import stubs.server.ApiServer;

/** The More tab, settings and user info, reached from a login as the app reaches them; AlertDialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	final StartApp host = new StartApp();
	ApiServer server;
	/**
	 * The More tab activity, kept so rows can be tapped on it after other screens have been shown.
	 */
	Activity more;

	@Before
	public void loginAndOpenMore() throws Exception {
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
		host.show(Robolectric.buildActivity(h9_Win_login.class).setup());
		host.perform("type:editText_userid=13800138000");
		host.perform("type:editText_userpwd=123456");
		host.perform("click:button1");
		// Login leaves a result dialog showing; dismissing it makes texts() collect the More
		// screen instead of the dialog.
		ShadowDialog.getLatestDialog().dismiss();
		// the tab host starts its tab with an Intent to the class
		host.show(Robolectric.buildActivity(h9_win_Tab_More.class, new Intent(host.app, h9_win_Tab_More.class)).setup());
		more = host.current;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	ListView list(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.listView1_paytaocan);
		// Without a measure and layout pass the ListView creates no row views and getChildAt
		// returns null; 480 by 2000 leaves room for every row index the tests tap.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 2000);
		return lv;
	}

	/** Taps a row; returns the Intent it started (not followed). */
	Intent tap(Activity a, int row) throws Exception {
		ListView lv = list(a);
		// Passes the row view, with its index as both position and id; separator rows count in the
		// index.
		lv.performItemClick(lv.getChildAt(row), row, row);
		// Idles instead of settling, so the started activity stays queued and can be returned;
		// null when the row starts nothing.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(host.app).getNextStartedActivity();
	}

	void open(Class<? extends Activity> cls, Intent intent) throws Exception {
		// Fails before any screen is built if the row opened some other class.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		host.show(Robolectric.buildActivity(cls, intent).setup());
	}

	@Test
	public void moreRowsShowConfigAndOpenWhatTheyName() throws Exception {
		String t = host.texts();
		// The rows show the logged-in number and the app version marked as latest.
		assertTrue(t, t.contains("个人信息 | 13800138000") && t.contains("检查更新 | 1.0 (最新)") && t.contains("帮助中心"));
		assertEquals(h9_win_Setting.class.getName(), tap(more, 1).getComponent().getClassName());
		assertEquals(h9_win_WebBro.class.getName(), tap(more, 7).getComponent().getClassName());
		// Row 5 opens a system chooser, not a screen of the app.
		assertEquals(Intent.ACTION_CHOOSER, tap(more, 5).getAction());
		assertNull(tap(more, 2)); // separator row
	}

	@Test
	public void settingsSwitchAreaCodeAndSchemeSurviveReopen() throws Exception {
		open(h9_win_Setting.class, tap(more, 1));
		Activity setting = host.current;
		// Row 1's toggle turns USET_ShowSelfNumber off; the read uses true as its default, so only
		// a written false passes.
		list(setting).getChildAt(1).findViewById(R.id.toggleButton1).performClick();
		assertFalse(PrefsHelper.getBoolean(host.app, "USET_ShowSelfNumber", true));
		// Row 0 opens the area-code dialog; texts() records it as shownDialog so the next steps
		// type and click inside it.
		tap(setting, 0);
		host.texts(); // takes in the dialog the row opened
		host.perform("type:EditText_QuHao=010");
		host.perform("click:确定");
		// Row 4's dialog stacks four buttons; 方案3 is saved as 2.
		tap(setting, 4);
		host.texts();
		LinearLayout buttons = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout);
		assertEquals(LinearLayout.VERTICAL, buttons.getOrientation());
		assertEquals(4, buttons.getChildCount());
		host.perform("click:方案3");
		assertEquals(2, PrefsHelper.getInt(host.app, "USET_AutoAnswerType", 0));
		// 返回 finishes the settings screen.
		host.perform("click:返回");
		assertTrue(setting.isFinishing());

		// A new settings activity reads everything back from prefs, so all three changes must have
		// been saved.
		open(h9_win_Setting.class, tap(more, 1));
		String t = host.texts();
		assertTrue(t, t.contains("本地区号 | 010") && t.contains("自动接听 | 方案3"));
		// The switched-off toggle row holds the text 0 as its value.
		assertEquals("0", ((Map) list(host.current).getAdapter().getItem(1)).get("List_ValueTXT"));
	}

	@Test
	public void userInfoShowsBalanceAndLogsOut() throws Exception {
		open(h9_win_UserInfo.class, tap(more, 0));
		// Two simulated seconds let the balance request return and fill the rows.
		host.run(2);
		String t = host.texts();
		// Balance and expiry come from the server data for this account.
		assertTrue(t, t.contains("余额 | 12.50元") && t.contains("有效期 | 2026-12-31") && t.contains("切换账号"));
		host.perform("click:切换账号");
		assertEquals(h9_Win_login.class, host.current.getClass());
		// The stored password and formatted balance are set to empty strings; the default x would
		// come back if they had been removed instead.
		assertEquals("", PrefsHelper.getString(host.app, "APPSP_UsePWD", "x"));
		assertEquals("", PrefsHelper.getString(host.app, "UINF_Yue_Money_FM", "x"));
	}

	@Test
	public void failedRefreshShowsServerTextAndStopsSpinner() throws Exception {
		open(h9_win_UserInfo.class, tap(more, 0));
		host.run(2);
		// A wrong stored password makes the server refuse the refresh, and its reason is toasted.
		PrefsHelper.putString(host.app, "APPSP_UsePWD", "wrong");
		host.perform("click:imageView_dial_top_yue");
		assertEquals("余额刷新 失败，密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// With the server stopped the refresh fails on the connection instead; after both failures
		// the refresh icon carries no animation.
		server.stop();
		host.perform("click:imageView_dial_top_yue");
		assertEquals("余额刷新 失败，网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
		assertNull(host.current.findViewById(R.id.imageView_dial_top_yue).getAnimation());
	}

	@Test
	public void alertDialogsOneAndTwoButtons() throws Exception {
		// ran[0] counts calls to the confirm callback and ran[1] those of the extra button.
		final int[] ran = new int[3];
		AlertDialogs.Callback first = () -> ran[0]++;
		// A single button with an empty message gives a vertical layout and a message view that is
		// gone.
		Dialog one = AlertDialogs.showDialog(more, "提示", "", "确定", first, null, null, false);
		LinearLayout buttons = (LinearLayout) one.findViewById(R.id.buttonLayout);
		assertEquals(LinearLayout.VERTICAL, buttons.getOrientation());
		assertEquals(View.GONE, one.findViewById(R.id.messageTextView).getVisibility());
		// A button click runs its callback and dismisses the dialog.
		buttons.getChildAt(0).performClick();
		assertFalse(one.isShowing());
		Dialog two = AlertDialogs.showDialog(more, "提示", "两个", "确定", first,
				new String[] { "取消" }, new AlertDialogs.Callback[] { () -> ran[1]++ }, false);
		buttons = (LinearLayout) two.findViewById(R.id.buttonLayout);
		assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
		buttons.getChildAt(1).performClick();
		assertFalse(two.isShowing());
		assertEquals(1, ran[0]);
		assertEquals(1, ran[1]);
	}
}
