/*
 * Works like the first tab page but reads its title and address from "APPSP_Link_Web_UC2" and has
 * a different built-in fallback. onCreate splits the stored value at ⊙, fills user values into the
 * address, sets the top bar and loads the page through UCenterChromeClient2 and UCenterWebClient.
 * Refresh reloads currentUrl without the cache, and that mode stays until Home loads homeUrl with
 * the default mode.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.PrefsHelper;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class h9_win_Tab_UCenter_Web2 extends Activity {
	Context context;
	private WebView webView;
	String homeUrl = "";
	String currentUrl = "";
	String title = "";

	class TitleChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The top bar follows the page title only when the stored title is one of the
			// automatic markers or is empty.
			if (h9_win_Tab_UCenter_Web2.this.title.equals("自动")
					| h9_win_Tab_UCenter_Web2.this.title.equals("无")
					| h9_win_Tab_UCenter_Web2.this.title.equals("0")
					| h9_win_Tab_UCenter_Web2.this.title.equals("")) {
				((TextView) h9_win_Tab_UCenter_Web2.this
						.findViewById(R.id.topbar_title)).setText(title);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_tabpage_web);
		this.context = this;

		homeUrl = PrefsHelper.getString(this.context, "APPSP_Link_Web_UC2", "");
		// Values under two characters fall back to the default "title⊙address" pair.
		if (homeUrl.length() < 2) {
			homeUrl = "主页⊙http://v.vdian.com/";
		}
		// Index 0 is the title and index 1 is the address, so the stored value must contain ⊙. For
		// example "A⊙B" gives title "A" and address "B".
		title = homeUrl.split("⊙")[0];
		homeUrl = homeUrl.split("⊙")[1];
		homeUrl = AppHelper.replaceUserPlaceholders(this.context, homeUrl);
		// Only "自动" gets the "..." placeholder. Other markers such as "无" are shown as literal
		// text until a page title arrives.
		if (title.equals("自动")) {
			((TextView) findViewById(R.id.topbar_title)).setText("...");
		} else {
			((TextView) findViewById(R.id.topbar_title)).setText(title);
		}
		// 获取WebView对象
		this.webView = ((WebView) findViewById(R.id.webView1));
		// 设置WebView属性，能够执行JavaScript脚本
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		this.currentUrl = this.homeUrl;
		// 当网页加载发生变化时，会触发此类
		this.webView.setWebChromeClient(new UCenterChromeClient2(this));
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebViewClient(new UCenterWebClient(this));
		this.webView.loadUrl(this.currentUrl);

	}

	// This no-cache mode persists on the settings, so later loads by the WebView client also skip
	// the cache until Do_Web_Home runs.
	public void Do_Web_Refresh(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.loadUrl(this.currentUrl);
	}

	public void Do_Web_Home(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.loadUrl(this.homeUrl);
	}

}
