/*
 * Robolectric tests for the two user-center web tabs, the in-app browser h9_win_WebBro and the
 * open_web action of ActionDispatcher. Each test first writes preferences. It then builds an
 * activity and hands it to the StartApp host. Next it plays the WebView engine by calling the
 * clients captured on the shadow WebView: titles, link clicks, page starts and JavaScript dialogs.
 * Finally it checks the loaded URL, the top-bar title, the toolbar, toasts and started intents.
 * Config strings split their fields on "⊙". Started intents queue on the shared shadow
 * application, and each getNextStartedActivity call takes one.
 */
package cb2015.bzbdisitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cb2015.bzbdisitong.ui.h9_win_Tab_UCenter_Web;
import cb2015.bzbdisitong.ui.h9_win_Tab_UCenter_Web2;
import cb2015.bzbdisitong.ui.h9_win_WebBro;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.PrefsHelper;

/** Web tabs and the in-app browser; the WebView engine's part (page events) is played by the test. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
	/**
	 * JUnit makes a new test instance per test method, so every test starts with its own host.
	 */
	final StartApp host = new StartApp();

	/**
	 * Looked up on every call, so it always follows the activity most recently passed to
	 * host.show. Don't keep the result across a show.
	 */
	WebView web() {
		return (WebView) host.current.findViewById(R.id.webView1);
	}

	String title() {
		return ((TextView) host.current.findViewById(R.id.topbar_title)).getText().toString();
	}

	/**
	 * Committed at once because the next activity is built right after, and the tests expect the
	 * page chosen at setup to reflect the value.
	 */
	void pref(String key, String value) {
		PrefsHelper.putString(host.app, key, value);
		PrefsHelper.commit(host.app);
	}

	@Test
	public void webTabsLoadConfiguredPageWithTitleRulesRefreshAndHome() throws Exception {
		pref("APPSP_UserID", "13800138000");
		pref("UINF_Yue_agentid", "A7");
		pref("APPSP_Link_Web_UC", "我的账户⊙http://127.0.0.1/uc.html?uid=[-uid-]&agent=[-agenttag-]&v=[-vcode-]");
		host.show(Robolectric.buildActivity(h9_win_Tab_UCenter_Web.class).setup());
		// Worked example: [-uid-] becomes 13800138000 from APPSP_UserID, [-agenttag-] becomes A7
		// from UINF_Yue_agentid, and [-vcode-] becomes 1. The text before "⊙" is the title.
		String home = "http://127.0.0.1/uc.html?uid=13800138000&agent=A7&v=1";
		assertEquals(home, shadowOf(web()).getLastLoadedUrl());
		assertEquals("我的账户", title());
		// A fixed title from the config is not replaced by the page's own title.
		shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "页面标题");
		assertEquals("我的账户", title());
		// a link in the page loads in the tab and becomes what refresh reloads, without cache
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "https://127.0.0.1/b.html"));
		// Loading a different page first makes the next check prove that refresh really reloaded
		// the followed link, rather than leaving the last URL unchanged.
		web().loadUrl("about:blank");
		host.perform("click:imageView_dial_top_yue");
		assertEquals("https://127.0.0.1/b.html", shadowOf(web()).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_NO_CACHE, web().getSettings().getCacheMode());
		// Home returns to the configured URL and puts the cache mode back to default.
		host.perform("click:主页");
		assertEquals(home, shadowOf(web()).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_DEFAULT, web().getSettings().getCacheMode());
		// another scheme goes to its app, and the page does not load it; with none installed a toast names it
		shadowOf(host.app).checkActivities(true);
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "weixin://pay?x=1"));
		assertEquals("手机未安装weixin客户端", ShadowToast.getTextOfLatestToast());

		// tab 2: "自动" shows "..." and then follows the page title; no setting gives the default page
		pref("APPSP_Link_Web_UC2", "自动⊙http://127.0.0.1/home.html");
		host.show(Robolectric.buildActivity(h9_win_Tab_UCenter_Web2.class).setup());
		// "自动" shows "..." until the page reports a title.
		assertEquals("...", title());
		assertEquals("http://127.0.0.1/home.html", shadowOf(web()).getLastLoadedUrl());
		shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "首页");
		assertEquals("首页", title());
		// A tel: link is also taken over rather than loaded in the page.
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "tel:10086"));
		pref("APPSP_Link_Web_UC2", "");
		host.show(Robolectric.buildActivity(h9_win_Tab_UCenter_Web2.class).setup());
		// An empty setting falls back to the title "主页" and to the fixed default URL below.
		assertEquals("主页", title());
		assertEquals("http://v.vdian.com/", shadowOf(web()).getLastLoadedUrl());
		// the tab keeps "无" as written, and the page title replaces it
		pref("APPSP_Link_Web_UC", "无⊙http://127.0.0.1/x.html");
		host.show(Robolectric.buildActivity(h9_win_Tab_UCenter_Web.class).setup());
		// Unlike a fixed title such as "我的账户", "无" is shown as written, yet it gives way to the
		// page title.
		assertEquals("无", title());
		shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "X");
		assertEquals("X", title());
	}

	/** Dispatches action from a screen, as a config-driven link does, and opens what it started. */
	void open(String action) throws Exception {
		// A bare activity stands in for the screen the link is tapped on.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActionDispatcher.dispatch(from, action);
		Intent next = shadowOf(host.app).getNextStartedActivity();
		// The browser is started by an explicit intent. The same intent is passed on below, so its
		// extras reach the browser.
		assertEquals(h9_win_WebBro.class.getName(), next.getComponent().getClassName());
		host.show(Robolectric.buildActivity(h9_win_WebBro.class, next).setup());
	}

	@Test
	public void browserFromOpenWebWithToolbarTitleAndErrorPage() throws Exception {
		pref("APPSP_UserID", "13800138000");
		// Fields are mode, title, URL and an optional "显示", which shows the toolbar. Here
		// "[-uid-]" is filled from APPSP_UserID.
		open("open_web:in⊙自动⊙http://127.0.0.1/help.html?u=[-uid-]⊙显示");
		assertEquals("...", title());
		assertEquals(View.VISIBLE, host.current.findViewById(R.id.rly_webtoolbar).getVisibility());
		assertEquals("http://127.0.0.1/help.html?u=13800138000", shadowOf(web()).getLastLoadedUrl());
		shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "帮助");
		assertEquals("帮助", title());
		// The followed link becomes the current page, which the refresh button reloads later.
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "http://127.0.0.1/p2.html");
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "tel:10086"));
		// Gives the shadow a history, so back and forward have something to act on. Only their
		// call counts are checked.
		shadowOf(web()).pushEntryToHistory("http://127.0.0.1/help.html?u=13800138000");
		shadowOf(web()).pushEntryToHistory("http://127.0.0.1/p2.html");
		host.perform("click:textView_fico_back");
		host.perform("click:textView_fico_go");
		assertEquals(1, shadowOf(web()).getGoBackInvocations());
		assertEquals(1, shadowOf(web()).getGoForwardInvocations());
		// Home reloads the first URL with the uid already filled in, not the followed link.
		host.perform("click:textView_fico_home");
		assertEquals("http://127.0.0.1/help.html?u=13800138000", shadowOf(web()).getLastLoadedUrl());
		host.perform("click:textView_fico_refrsh");
		assertEquals("http://127.0.0.1/p2.html", shadowOf(web()).getLastLoadedUrl());
		// Clicked directly on the view. Share opens the current page as an ACTION_VIEW intent.
		host.current.findViewById(R.id.textView_fico_share).performClick();
		Intent share = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("http://127.0.0.1/p2.html", share.getDataString());
		// A page start whose URL is error_400.aspx closes the browser.
		shadowOf(web()).getWebViewClient().onPageStarted(web(), "http://127.0.0.1/error_400.aspx", null);
		assertTrue(host.current.isFinishing());

		// a fixed title and no "显示": no toolbar, and page titles don't replace it; back closes
		open("open_web:in⊙充值帮助⊙https://127.0.0.1/pay.html");
		assertEquals("充值帮助", title());
		assertEquals(View.GONE, host.current.findViewById(R.id.rly_webtoolbar).getVisibility());
		shadowOf(web()).getWebChromeClient().onReceivedTitle(web(), "Pay");
		assertEquals("充值帮助", title());
		// With the toolbar hidden, the top-bar back icon finishes the screen.
		host.perform("click:textView_ico_0");
		assertTrue(host.current.isFinishing());

		// opened with no link, or one without the prefix: the fallback page loads and the toolbar works
		host.show(Robolectric.buildActivity(h9_win_WebBro.class).setup());
		// The fallback is the literal string "about:black", as asserted.
		assertEquals("about:black", shadowOf(web()).getLastLoadedUrl());
		// An OpenURLDoStr extra without the "open_web:" prefix is not used. Refresh therefore
		// loads the same fallback.
		host.show(Robolectric.buildActivity(h9_win_WebBro.class, new Intent().putExtra("OpenURLDoStr", "http://127.0.0.1/a.html")).setup());
		host.perform("click:textView_fico_refrsh");
		assertEquals("about:black", shadowOf(web()).getLastLoadedUrl());
	}

	/**
	 * Records which JsResult completed, so each check can tell that the right dialog answered.
	 */
	static class Result implements JsResult.ResultReceiver {
		JsResult done;

		public void onJsResultComplete(JsResult result) {
			done = result;
		}
	}

	@Test
	public void javaScriptAlertConfirmPromptAnswerThroughAppDialogs() throws Exception {
		open("open_web:in⊙自动⊙http://127.0.0.1/js.html");
		WebChromeClient chrome = shadowOf(web()).getWebChromeClient();
		Result r = new Result();
		JsResult alert = new JsResult(r);
		// Returning true means the app shows its own dialog instead of the WebView's.
		assertTrue(chrome.onJsAlert(web(), "", "已保存", alert));
		Dialog d = ShadowDialog.getLatestDialog();
		// host.texts() joins the visible texts of the shown dialog with " | ", in the order title,
		// message, button.
		assertTrue(host.texts().contains("提示 | 已保存 | 确定"));
		// Back does not close the alert unanswered: the page waits for OK
		d.onBackPressed();
		assertTrue(d.isShowing());
		host.perform("click:确定");
		// Confirming an alert completes it with a true result.
		assertTrue(r.done == alert && alert.getResult());

		JsResult confirm = new JsResult(r);
		chrome.onJsConfirm(web(), "", "删除吗？", confirm);
		host.texts();
		host.perform("click:取消");
		// Cancel answers the confirm as cancelled rather than confirmed.
		assertTrue(shadowOf(confirm).wasCancelled());

		JsPromptResult prompt = new JsPromptResult(r);
		chrome.onJsPrompt(web(), "", "名字", "张三", prompt);
		host.texts();
		assertTrue(host.texts().contains("对话框"));
		// a tap outside does not close the prompt unanswered
		host.shownDialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -50, -50, 0));
		assertTrue(host.shownDialog.isShowing());
		// The input field is found by its prefilled default value, "张三".
		EditText field = (EditText) host.find(host.shownDialog.getWindow().getDecorView(), "张三");
		field.setText("李四");
		host.perform("click:确定");
		assertTrue(r.done == prompt && prompt.getResult());
		// The prompt's string result is the edited text, not the default.
		assertEquals("李四", prompt.getStringResult());
	}

	@Test
	public void openWebModesAndMalformedAction() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// Only two fields and no URL: a "参数错误" toast is shown and nothing is started.
		ActionDispatcher.dispatch(from, "open_web:in⊙标题");
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host.app).getNextStartedActivity());
		// An empty title field is allowed. "outdef" sends an implicit ACTION_VIEW with no
		// component, so the system picks the browser.
		ActionDispatcher.dispatch(from, "open_web:outdef⊙⊙http://127.0.0.1/a.html");
		Intent out = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertNull(out.getComponent());
		assertEquals("http://127.0.0.1/a.html", out.getDataString());
		// UC first for outuc, QQ browser first for outqq; a phone without them uses its default browser
		ActionDispatcher.dispatch(from, "open_web:outuc⊙⊙http://127.0.0.1/a.html");
		// The preferred browser is named by package on an explicit intent.
		assertEquals("com.UCMobile", shadowOf(host.app).getNextStartedActivity().getComponent().getPackageName());
		ActionDispatcher.dispatch(from, "open_web:outqq⊙⊙http://127.0.0.1/a.html");
		assertEquals("com.tencent.mtt", shadowOf(host.app).getNextStartedActivity().getComponent().getPackageName());
		// From here on, only the system browser registered below resolves. "outuc" then falls back
		// to an implicit view intent and shows the "未检测到指定浏览器" toast.
		shadowOf(host.app).checkActivities(true);
		Intent browser = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://127.0.0.1/a.html"));
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.android.browser";
		info.activityInfo.name = "com.android.browser.Browser";
		shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(browser, info);
		ActionDispatcher.dispatch(from, "open_web:outuc⊙⊙http://127.0.0.1/a.html");
		out = shadowOf(host.app).getNextStartedActivity();
		assertNull(out.getComponent());
		assertEquals("http://127.0.0.1/a.html", out.getDataString());
		assertEquals("未检测到指定浏览器", ShadowToast.getTextOfLatestToast());
	}
}
