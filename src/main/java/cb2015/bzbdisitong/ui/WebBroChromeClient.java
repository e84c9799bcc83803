/*
 * Chrome client for the in-app browser screen that copies each page title into the top bar unless
 * the screen has a fixed title.
 */
package cb2015.bzbdisitong.ui;

import android.webkit.WebView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.dialog.DialogChromeClient;

class WebBroChromeClient extends DialogChromeClient {
	final h9_win_WebBro webBro;

	WebBroChromeClient(h9_win_WebBro webBro) {
		this.webBro = webBro;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only delegates to the parent, so loading progress is not shown here.
		super.onProgressChanged(view, newProgress);
	}

	/**
	 * webBro.title must be non-null. The non-short-circuit | compares it against all four
	 * placeholder values every time.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Use the page title only when no fixed title was configured
		if (this.webBro.title.equals("自动") | this.webBro.title.equals("无") | this.webBro.title.equals("0") | this.webBro.title.equals("")) {
			((TextView) this.webBro.findViewById(R.id.topbar_title)).setText(title);
		}
	}

}
