/*
 * Shows a web page inside a tab, with its title and start address taken from the stored preference
 * "APPSP_Link_Web_UC". onCreate splits that value into a title and an address, puts user values
 * into the address, sets the top bar title and loads the page. The two button handlers reload
 * either the current address or the home address. currentUrl starts equal to homeUrl, and the
 * cache mode each handler sets stays on the WebView settings for later loads.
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
public class h9_win_Tab_UCenter_Web extends Activity {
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
			// If the stored title is "自动", "无", "0" or empty, the top bar shows the title the page
			// reports; any other stored title stays fixed.
			if (h9_win_Tab_UCenter_Web.this.title.equals("自动")
					| h9_win_Tab_UCenter_Web.this.title.equals("无")
					| h9_win_Tab_UCenter_Web.this.title.equals("0")
					| h9_win_Tab_UCenter_Web.this.title.equals("")) {
				((TextView) h9_win_Tab_UCenter_Web.this
						.findViewById(R.id.topbar_title)).setText(title);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_tabpage_web);
		this.context = this;

		homeUrl = PrefsHelper
				.getString(this.context, "APPSP_Link_Web_UC", "");
		// A stored value shorter than two characters counts as unset and is replaced by the
		// built-in title and address.
		if (homeUrl.length() < 2) {
			homeUrl = "微店⊙http://v.vdian.com/";
		}
		// The text before the first ⊙ is the title and the text after it is the address. A stored
		// value of two or more characters with no ⊙ has no index 1 and throws.
		title = homeUrl.split("⊙")[0];
		homeUrl = homeUrl.split("⊙")[1];
		homeUrl = AppHelper.replaceUserPlaceholders(this.context, homeUrl);
		// "自动" shows "..." until the page reports its own title.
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
		this.webView.setWebChromeClient(new UCenterChromeClient(this));
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setWebViewClient(new UCenterWebViewClient(this));
		this.webView.loadUrl(this.currentUrl);

	}

	public void Do_Web_Refresh(View view) {
		// Skips the cache for this reload only; Do_Web_Home sets the mode back to LOAD_DEFAULT.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.loadUrl(this.currentUrl);
	}

	public void Do_Web_Home(View view) {
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.loadUrl(this.homeUrl);
	}

}
