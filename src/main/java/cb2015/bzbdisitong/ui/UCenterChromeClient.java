/*
 * Passes progress straight to DialogChromeClient. Titles reach the top bar only when tab.title is
 * "自动", "无", "0" or empty, so any other value keeps the fixed title on screen.
 */
package cb2015.bzbdisitong.ui;

import android.webkit.WebView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.dialog.DialogChromeClient;

/**
 * Chrome client for h9_win_Tab_UCenter_Web that copies the page title into the top bar when the
 * tab has no fixed title.
 */
class UCenterChromeClient extends DialogChromeClient {
	final h9_win_Tab_UCenter_Web tab;

	UCenterChromeClient(h9_win_Tab_UCenter_Web tab) {
		this.tab = tab;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	/**
	 * The non-short-circuit | evaluates all four equals, so tab.title must not be null or this
	 * throws.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The parent class handles the title first. The top bar then shows it, so each new page
		// title replaces the previous one.
		super.onReceivedTitle(view, title);
		// Use the page title only when no fixed title was configured
		if (tab.title.equals("自动") | tab.title.equals("无") | tab.title.equals("0") | tab.title.equals("")) {
			((TextView) tab.findViewById(R.id.topbar_title)).setText(title);
		}
	}

}
