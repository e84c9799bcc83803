/*
 * Exercises the recharge screens against the local ApiServer, with the server config loaded and
 * user 13800138000 stored before every test. Screens are opened through ActionDispatcher with an
 * open_active action, the way configured rows reach them, and are then built by Robolectric from
 * the intent it queued. Results are checked in the shown texts, intent extras, the server's
 * request log and the balance the server reports for the account. Package tests cover the list,
 * the channel choice and the unpaid end; card tests cover field checks, a refused and then valid
 * card, and rows hidden by the config.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cb2015.bzbdisitong.ui.h9_win_Tab_Pay_QuDao;
import cb2015.bzbdisitong.ui.h9_win_Tab_Pay_SysCard;
import cb2015.bzbdisitong.ui.h9_win_Tab_Pay_TaoCan;
import cb2015.bzbdisitong.ui.h9_win_Tab_Pay_Yes;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import stubs.server.ApiServer;

/** Recharge: the package list, its pay channels and the unpaid billing stand-in; card recharge. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	final StartApp host = new StartApp();
	ApiServer server;

	@Before
	public void logIn() throws Exception {
		// The server must be up before updateConfig, which asks it for the config stored below.
		server = ApiServer.start(Integer.getInteger("api.port", 18080), new File("stubs/server/data"));
		assertTrue(ServerApi.updateConfig(host.app));
		// Only the user id is stored: the card screen shows it, and the channel screen shows it as
		// 138-0013-8000.
		PrefsHelper.putString(host.app, "APPSP_UserID", "13800138000");
		PrefsHelper.commit(host.app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens a screen the way the config's rows and tabs reach it. */
	void open(String cls) throws Exception {
		// The start intent queued by the dispatcher is popped. Its class is resolved by name, and
		// the screen is built with that same intent so its extras reach onCreate.
		ActionDispatcher.dispatch(host.app, "open_active:[pkname].ui." + cls);
		Intent next = shadowOf(host.app).getNextStartedActivity();
		host.show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
		host.settle();
	}

	/** Clicks and runs the looper once more for what the app's thread posted as it ended. */
	void click(String what) throws Exception {
		host.perform("click:" + what);
		host.settle();
	}

	String balance() {
		// Reads the balance from a checkbind reply: moreinfo is taken as a string and read again
		// as JSON for umoney. The result is "" when either is missing.
		String reply = ServerApi.checkBindE164("13800138000", "123456", false, false);
		return JsonUtil.getString(JsonUtil.getString(reply, "moreinfo", ""), "umoney", "");
	}

	void tapPackage(int position) throws Exception {
		ListView list = (ListView) host.current.findViewById(R.id.listView1_paytaocan);
		// The row view, position and id are all passed as the position. getChildAt counts only
		// laid-out rows, so the row must be on screen; row 1 is the 30 package and row 2 the 50
		// one, as the assertions show.
		list.performItemClick(list.getChildAt(position), position, position);
		host.settle();
	}

	@Test
	public void packageGoesThroughChannelToPayYesAndEndsUnpaid() throws Exception {
		open("h9_win_Tab_Pay_TaoCan");
		assertEquals(h9_win_Tab_Pay_TaoCan.class, host.current.getClass());
		String list = host.texts();
		// Texts are joined with " | ", so each package reads as amount, title, optional "推荐", then
		// what is credited; only the 50 row carries "推荐".
		assertTrue(list, list.contains("30 | 充30元 | 到账30元话费") && list.contains("50 | 充50元送10元 | 推荐 | 到账60元话费"));
		assertFalse(list, list.contains("充30元 | 推荐"));
		// The loading overlay is gone once the list has arrived.
		assertEquals(View.GONE, host.current.findViewById(R.id.RelativeLayout_Loading).getVisibility());

		tapPackage(2);
		assertEquals(h9_win_Tab_Pay_QuDao.class, host.current.getClass());
		String qudao = host.texts();
		assertTrue(qudao, qudao.contains("充50元送10元") && qudao.contains("138-0013-8000") && qudao.contains("50 元"));
		host.perform("click:去支付");
		assertEquals(h9_win_Tab_Pay_Yes.class, host.current.getClass());
		// No channel was clicked, so alipay is the one preselected under the server's config.
		assertEquals("alipay", host.current.getIntent().getStringExtra("ChoisePayWay"));
		String order = host.texts();
		assertTrue(order, order.contains("支付未完成") && order.contains("充50元送10元") && order.contains("未支付"));
		assertFalse(order, order.contains("成功"));
		host.perform("click:确定");
		assertTrue(host.current.isFinishing());
		// The order ends unpaid, so the balance the server reports is unchanged at 12.5.
		assertEquals("12.5", balance());
	}

	@Test
	public void channelRowsFollowTheConfigAndAChoiceIsNeeded() throws Exception {
		// With alipay left out and nothing recommended, the alipay row is hidden and no row is
		// marked. Paying then needs an explicit click on a channel.
		PrefsHelper.putString(host.app, "APPSP_PayQuDaoList", "weixin,cmcc,unicom");
		PrefsHelper.putString(host.app, "APPSP_PayQuDaoTJ", "");
		PrefsHelper.commit(host.app);
		open("h9_win_Tab_Pay_TaoCan");
		tapPackage(1);
		h9_win_Tab_Pay_QuDao qudao = (h9_win_Tab_Pay_QuDao) host.current;
		assertEquals(View.GONE, qudao.findViewById(R.id.RelativeLayout_mianlay_alipay).getVisibility());
		assertEquals(View.VISIBLE, qudao.findViewById(R.id.RelativeLayout_mianlay_cmcc).getVisibility());
		assertFalse(host.texts().contains("推荐"));
		host.perform("click:去支付");
		assertTrue(host.texts().contains("请先选择支付方式"));
		assertEquals(qudao, host.current);
		host.perform("click:确定");
		host.perform("click:RelativeLayout_mianlay_cmcc");
		host.perform("click:去支付");
		assertEquals(h9_win_Tab_Pay_Yes.class, host.current.getClass());
		assertEquals("cmcc", host.current.getIntent().getStringExtra("ChoisePayWay"));
		assertTrue(host.texts().contains("充30元"));
		host.perform("click:确定");

		// With unicom and cmcc recommended, both rows are marked. Paying without a click goes
		// through cmcc, although unicom is listed first.
		PrefsHelper.putString(host.app, "APPSP_PayQuDaoTJ", "unicom,cmcc");
		PrefsHelper.commit(host.app);
		open("h9_win_Tab_Pay_TaoCan");
		tapPackage(1);
		String texts = host.texts();
		assertTrue(texts, texts.contains("中国移动话费支付 | 推荐") && texts.contains("中国联通话费支付 | 推荐"));
		host.perform("click:去支付");
		assertEquals("cmcc", host.current.getIntent().getStringExtra("ChoisePayWay"));
	}

	@Test
	public void cardRechargeIsCheckedAndEndsUnpaidUnlessTheCardWasMadeValid() throws Exception {
		open("h9_win_Tab_Pay_SysCard");
		assertEquals(h9_win_Tab_Pay_SysCard.class, host.current.getClass());
		assertTrue(host.texts().contains("13800138000"));
		click("立即充值");
		assertTrue(host.texts().contains("请输入充值卡卡号"));
		host.perform("click:确定");
		// Counted after the empty submit, so the +1 below shows that one filled submit sends
		// exactly one cardpay request.
		int requests = cardpays();
		host.perform("type:editText_cardid=880001");
		host.perform("type:editText_cardpwd=4321");
		click("立即充值");
		assertEquals(requests + 1, cardpays());
		String refused = host.texts();
		assertTrue(refused, refused.contains("充值失败") && refused.contains("未支付：充值卡无效或密码错误"));
		host.perform("click:确定");
		assertFalse(host.current.isFinishing());
		assertEquals("12.5", balance());

		// The server now accepts this card and password for 50. The same filled form is
		// resubmitted, and the balance goes from 12.5 to 62.5.
		ApiServer.setCardValid("880001", "4321", 50);
		click("立即充值");
		String paid = host.texts();
		assertTrue(paid, paid.contains("充值成功") && paid.contains("您已成功充值50.0元"));
		host.perform("click:确定");
		assertTrue(host.current.isFinishing());
		assertEquals("62.5", balance());

		((View) host.find(host.current.getWindow().getDecorView(), "充值帮助").getParent()).performClick();
		assertEquals(PrefsHelper.getString(host.app, "APPSP_Link_Chongzhi", ""),
				shadowOf(host.app).getNextStartedActivity().getStringExtra("OpenURLDoStr"));
	}

	@Test
	public void cardScreenRowsAndChecksFollowTheConfig() throws Exception {
		// PayJustSelf hides the phone row, PaySysCardShowBackIco false hides the back icon and an
		// empty buy link hides the buy button. PaySysCardStart 88 makes a card number starting 77
		// unrecognised.
		PrefsHelper.putString(host.app, "APPSP_PayJustSelf", "TRUE");
		PrefsHelper.putString(host.app, "APPSP_PaySysCardShowBackIco", "false");
		PrefsHelper.putString(host.app, "APPSP_PaySysCardStart", "88");
		PrefsHelper.putString(host.app, "APPSP_Link_Web_BuyCard", "");
		PrefsHelper.commit(host.app);
		open("h9_win_Tab_Pay_SysCard");
		assertEquals(View.GONE, host.current.findViewById(R.id.Rlayuserphone).getVisibility());
		assertEquals(View.GONE, host.current.findViewById(R.id.rly_gobacl).getVisibility());
		assertEquals(View.GONE, host.current.findViewById(R.id.relay_right_buy).getVisibility());
		host.perform("type:editText_cardid=770001");
		host.perform("type:editText_cardpwd=4321");
		click("立即充值");
		assertTrue(host.texts().contains("无法识别的充值卡卡号"));
		host.perform("click:确定");

		// With both flags false, the phone row shows and must hold 11 digits beginning with 1; an
		// empty field and a number starting with 2 each get their own prompt.
		PrefsHelper.putString(host.app, "APPSP_PayJustSelf", "false");
		PrefsHelper.putString(host.app, "APPSP_PayAutoUID", "false");
		PrefsHelper.commit(host.app);
		open("h9_win_Tab_Pay_SysCard");
		assertEquals(View.VISIBLE, host.current.findViewById(R.id.Rlayuserphone).getVisibility());
		host.perform("type:editText_cardid=880001");
		click("立即充值");
		assertTrue(host.texts().contains("请输入11位手机号码"));
		host.perform("click:确定");
		host.perform("type:editText_userphone=23800138000");
		click("立即充值");
		assertTrue(host.texts().contains("手机号码仅限1开头"));
	}

	static int cardpays() {
		int n = 0;
		// Iterates the copy that toArray returns rather than the live collection.
		for (String r : ApiServer.requests.toArray(new String[0])) if (r.contains("dotype=cardpay")) n++;
		return n;
	}
}
