/*
 * Drives the registration, card-registration, password-recovery and password-change screens
 * through StartApp, using the same step strings as its -Dsteps input. Each test runs against an
 * ApiServer started fresh on the api.port system property (default 18080) with the data under
 * stubs/server/data. Every test begins at the launcher activity and runs four simulated seconds,
 * which brings up the login screen. It then types and clicks by view id or visible text and checks
 * the texts that appear. Dialog checks go through see, and each error dialog is closed with 确定
 * before the next attempt.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cb2015.bzbdisitong.ui.h9_Main;
import cb2015.bzbdisitong.ui.h9_Win_login;
import cb2015.bzbdisitong.ui.h9_win_Tab_Host;
import cb2015.bzbdisitong.ui.h9_win_User_ChangePWD;
import cb2015.bzbdisitong.ui.h9_win_UserInfo;
import cb2015.bzbdisitong.ui.h9_win_reg_bysyscard;
import cb2015.bzbdisitong.ui.h9_win_reg_free;
import cb2015.bzbdisitong.ui.h9_win_pwd_find;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import stubs.server.ApiServer;

/** Registration with the SMS code, registration by card, password recovery and change, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegTest {
	/**
	 * One StartApp per test instance; its returns flag stays false, so a screen that finishes
	 * stays current instead of the covered one being resumed, and tests can assert on it.
	 */
	final StartApp host = new StartApp();
	ApiServer server;

	@Before
	public void toLoginScreen() throws Exception {
		// Started before the launcher activity so its first requests have a server to reach;
		// stopServer stops it after every test.
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
		host.show(Robolectric.buildActivity(h9_Main.class).setup());
		// Four one-second looper steps, each followed by a settle, give h9_Main time to load the
		// config and hand off to the login screen the tests start from.
		host.run(4);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Each step goes through StartApp.perform, which settles after it; wait steps settle once per
	 * simulated second instead.
	 */
	void steps(String... steps) throws Exception {
		for (String step : steps) host.perform(step);
	}

	/** Waits up to 10 s for the text: a loaded machine may keep a request thread past the host's settle. */
	void see(String text) throws Exception {
		String texts = host.texts();
		// Each round sleeps, then settles again, so a dialog posted by a late request thread is
		// run and then collected by texts.
		for (int i = 0; i < 100 && !texts.contains(text); i++) {
			Thread.sleep(100);
			host.settle();
			texts = host.texts();
		}
		// The failure message is the whole collected text, so a failing test shows what the screen
		// and dialog held instead.
		assertTrue(texts, texts.contains(text));
	}

	/** Presses a dialog button without following the tab host it opens; returns the activity it started. */
	String confirmOpens(String button) {
		// Searches only the dialog that texts() last recorded, so a see or settle must have run
		// since the dialog appeared.
		host.find(host.shownDialog.getWindow().getDecorView(), button).performClick();
		// Idles the looper directly instead of settling, so the started activity stays queued and
		// is read here rather than being built.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(host.app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void registersWithLoggedCodeThenLogsIn() throws Exception {
		// Right_Rly_Go opens the free registration form from login; 13700137000 is a number the
		// server has not registered, unlike 13800138000 used below.
		steps("click:Right_Rly_Go", "type:editText_userphone=13700137000", "click:TextViewGetSMS");
		assertEquals(h9_win_reg_free.class, host.current.getClass());
		see("获取成功 | 验证码已发送");
		// Reads the code the server recorded for this number, so no SMS is needed.
		String code = ApiServer.smsCode("13700137000");
		// The form's checks are met one at a time: a password under six characters, then over
		// sixteen, then a wrong code, then an already registered number, and only then a success.
		steps("click:确定", "type:editText_smscode=" + code, "type:editText_userpwd0=abc", "click:注  册");
		see("密码至少需要6位长度");
		steps("click:确定", "type:editText_userpwd0=abcdefghij1234567", "click:注  册");
		see("密码不能超过16位长度");
		steps("click:确定", "type:editText_userpwd0=abc123", "type:editText_smscode=000000", "click:注  册");
		see("注册失败 | 验证码错误");
		// The registered number with a valid code shows the server refusing a duplicate; the new
		// number is typed back before the successful attempt.
		steps("click:确定", "type:editText_userphone=13800138000", "type:editText_smscode=" + code, "click:注  册");
		see("注册失败 | 该手机号码已注册");
		steps("click:确定", "type:editText_userphone=13700137000", "click:注  册");
		see("初始话费5.0元");
		// The confirm button starts the tab host; confirmOpens returns its class without building
		// it, so the prefs written by registration are checked before any tab code runs.
		assertEquals(h9_win_Tab_Host.class.getName(), confirmOpens("立即体验"));
		assertEquals("13700137000", PrefsHelper.getString(host.app, "APPSP_UserID", ""));
		assertEquals("abc123", PrefsHelper.getString(host.app, "APPSP_UsePWD", ""));
		// The dialog's 5.0 is stored as the two-decimal text 5.00.
		assertEquals("5.00", PrefsHelper.getString(host.app, "UINF_Yue_Money", ""));
		// A fresh login screen reads the stored ID and password, so a bare click on button1 logs
		// in.
		host.show(Robolectric.buildActivity(h9_Win_login.class).setup());
		steps("click:button1");
		see("登录成功");
	}

	@Test
	public void codeCountdownAndRefusalThenDefaultPassword() throws Exception {
		// A number containing letters fails the format check before any code is sent.
		steps("click:Right_Rly_Go", "type:editText_userphone=1abcdefghij", "click:TextViewGetSMS");
		see("获取失败 | 手机号码格式不正确");
		// After a successful send, one simulated second brings the countdown to 59.
		steps("click:确定", "type:editText_userphone=13700137000", "click:TextViewGetSMS", "click:确定", "wait:1");
		see("59秒可重新获取");
		// Tapping during the countdown shows a wait message instead of requesting again.
		steps("click:TextViewGetSMS");
		see("请稍后…");
		// Fifty-eight more seconds reach 1, and one more ends the countdown so the link text
		// returns and a new code can be asked for.
		steps("click:确定", "wait:58");
		see("1秒可重新获取");
		steps("wait:1");
		see("重新获取验证码");
		steps("click:TextViewGetSMS");
		see("获取成功");
		// With these two prefs the form registers without a typed password; the last assertion
		// asks the server about the number with 137000 and expects retCode 0, with 500 standing
		// for a missing field.
		PrefsHelper.putString(host.app, "APPSP_RegNeePWD", "false");
		PrefsHelper.putString(host.app, "APPSP_RegDefultPWD", "e6");
		steps("click:确定", "type:editText_smscode=" + ApiServer.smsCode("13700137000"), "click:注  册");
		see("注册成功");
		assertEquals(0, JsonUtil.getInt(ServerApi.checkBindE164("13700137000", "137000", false, false), "retCode", 500));
	}

	@Test
	public void cardRegistrationEndsUnpaidUnlessTheCardIsValid() throws Exception {
		// Points the registration link at the card screen with the [pkname] prefix the config
		// uses, so Right_Rly_Go opens h9_win_reg_bysyscard instead of the free form.
		PrefsHelper.putString(host.app, "APPSP_Link_Reg", "open_active:[pkname].ui.h9_win_reg_bysyscard");
		steps("click:Right_Rly_Go", "type:editText_userphone=13500135000", "type:editText_cardid=88001234",
				"type:editText_cardpwd=556677", "click:充值开户");
		assertEquals(h9_win_reg_bysyscard.class, host.current.getClass());
		// Until the server holds the card as valid, the charge ends unpaid.
		see("充值失败 | 未支付");
		// Makes this card number and password worth 30 on the server, so the same form submitted
		// again succeeds.
		ApiServer.setCardValid("88001234", "556677", 30);
		steps("click:确定", "click:充值开户");
		see("您已成功充值30.0元");
		assertEquals(h9_win_Tab_Host.class.getName(), confirmOpens("确定"));
		// After card registration the stored password is the phone number itself.
		assertEquals("13500135000", PrefsHelper.getString(host.app, "APPSP_UsePWD", ""));
		assertEquals(0, JsonUtil.getInt(ServerApi.checkBindE164("13500135000", "", false, false), "retCode", 500));
	}

	@Test
	public void findPasswordChecksThePhoneAndSendsNothing() throws Exception {
		// A number not starting with 1 is refused on the recovery screen.
		steps("click:忘记密码？", "type:editText_userphone=23800138000", "click:找回密码");
		assertEquals(h9_win_pwd_find.class, host.current.getClass());
		see("手机号码仅限1开头");
		// Requests logged so far; the equal count after the success shows recovery answered
		// without sending one.
		int sent = ApiServer.requests.size();
		steps("click:确定", "type:editText_userphone=13800138000", "click:找回密码");
		see("操作成功");
		assertEquals(sent, ApiServer.requests.size());
	}

	@Test
	public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
		// Logs in with an account from the server data, then opens user info directly rather than
		// through the tabs.
		steps("type:editText_userid=13900139000", "type:editText_userpwd=654321", "click:button1");
		see("登录成功");
		host.shownDialog.dismiss();
		host.show(Robolectric.buildActivity(h9_win_UserInfo.class).setup());
		ListView list = (ListView) host.current.findViewById(R.id.listView1_paytaocan);
		// Finds the change-password row by its List_Name value, not by position; settle then
		// follows the activity the click started.
		for (int i = 0; i < list.getCount(); i++) {
			if ("修改密码".equals(((Map<?, ?>) list.getItemAtPosition(i)).get("List_Name"))) list.performItemClick(null, i, i);
		}
		host.settle();
		assertEquals(h9_win_User_ChangePWD.class, host.current.getClass());
		// The checks run in this order: a new password under six characters, the two new ones
		// differing, a wrong old password on the server, then success.
		steps("type:editText_pwd1=000000", "type:editText_pwd2=abc12", "type:editText_pwd3=abc12", "click:确认修改");
		see("新密码长度不能少于6位");
		steps("click:确定", "type:editText_pwd2=abc123", "click:确认修改");
		see("两次输入的新密码不一样哦");
		steps("click:确定", "type:editText_pwd3=abc123", "click:确认修改");
		see("修改失败 | 原密码错误");
		steps("click:确定", "type:editText_pwd1=654321", "click:确认修改");
		see("修改成功");
		// Confirming the success opens the login screen, which becomes current.
		steps("click:确定");
		assertEquals(h9_Win_login.class, host.current.getClass());
		// The old password is now refused and only the new one logs in, so the server kept the
		// change.
		steps("type:editText_userpwd=654321", "click:button1");
		see("登录失败 | 密码错误");
		steps("click:确定", "type:editText_userpwd=abc123", "click:button1");
		see("登录成功");
	}
}
