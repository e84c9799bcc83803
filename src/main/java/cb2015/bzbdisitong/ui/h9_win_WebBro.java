/*
 * An in-app browser opened by an Intent whose "OpenURLDoStr" extra has the form
 * "open_web:key⊙title⊙address", with an optional fourth part. onCreate parses the extra, fills
 * user values into the address, shows the toolbar only when the fourth part is "显示", sets the top
 * bar title and loads the page. The toolbar handlers reload, go home, move through the WebView
 * history, close the screen, or pass currentUrl to another app. url keeps the parsed start
 * address, and currentUrl starts as a copy of it.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.h9_application;

@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class h9_win_WebBro extends Activity {
	Context context;
	private WebView webView;
	String url = "";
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
			// The same marker set as in onCreate decides whether the page's reported title
			// replaces the top bar text.
			if (h9_win_WebBro.this.title.equals("自动")
					| h9_win_WebBro.this.title.equals("无")
					| h9_win_WebBro.this.title.equals("0")
					| h9_win_WebBro.this.title.equals("")) {
				((TextView) h9_win_WebBro.this.findViewById(R.id.topbar_title))
						.setText(title);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_web);
		this.context = this;
		h9_application myApp = (h9_application) this.getApplication();
		((TextView) findViewById(R.id.textView_ico_0))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_fico_home))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_fico_back))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_fico_go))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_fico_refrsh))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_fico_share))
				.setTypeface(myApp.getTypeface());
		Intent intent = getIntent();
		String str = intent.getStringExtra("OpenURLDoStr");
		this.url = str;
		// Without the extra or its open_web: prefix, the fallback below is read and loaded instead.
		if (this.url == null || !this.url.startsWith("open_web:")) {
			this.url = str = "open_web:outuc⊙自动⊙about:black";
		}
		// Part 0, which holds the prefix, is skipped. Part 1 is the title and part 2 is the
		// address. For example "open_web:k⊙T⊙U⊙显示" gives title "T" and address "U" and shows the
		// toolbar. An extra that has the prefix but fewer than three parts throws here.
		this.title = this.url.split("⊙")[1];
		this.url = this.url.split("⊙")[2];
		this.url = AppHelper.replaceUserPlaceholders(this.context, this.url);
		((RelativeLayout) findViewById(R.id.rly_webtoolbar))
				.setVisibility(View.GONE);
		// str is split again here. After the fallback, str holds the three-part fallback, so the
		// toolbar stays hidden.
		if (str.split("⊙").length > 3) {
			if (str.split("⊙")[3].equals("显示")) {
				((RelativeLayout) findViewById(R.id.rly_webtoolbar))
						.setVisibility(View.VISIBLE);
			}
		}
		// "自动", "无", "0" and an empty title all show "..." until the page reports its own title.
		if (this.title.equals("自动") | this.title.equals("无")
				| this.title.equals("0") | this.title.equals("")) {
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
		this.currentUrl = this.url;
		// 当网页加载发生变化时，会触发此类
		this.webView.setWebChromeClient(new WebBroChromeClient(this));
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebViewClient(new WebBroWebClient(this));
		this.webView.loadUrl(this.currentUrl);
	}

	// No-cache mode stays on the settings until Do_Web_Home sets LOAD_DEFAULT again.
	public void Do_Web_Refresh(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.loadUrl(this.currentUrl);
	}

	// Home loads the start address parsed from the extra, not currentUrl.
	public void Do_Web_Home(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.loadUrl(this.url);
	}

	public void Do_GoBack(View view) {
		this.finish();
	}

	// Moves through the WebView's own history. It does nothing if there is no earlier page.
	public void Do_Web_Goback(View view) {
		this.webView.goBack();
	}

	public void Do_Web_GoGo(View view) {
		this.webView.goForward();
	}

	// Hands currentUrl to whatever app handles ACTION_VIEW. If no app can handle it, startActivity
	// throws ActivityNotFoundException.
	public void Do_Web_Share(View view) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(this.currentUrl));
		startActivity(viewIntent);
	}

}
