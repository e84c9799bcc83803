/*
 * Web client for the in-app browser screen. It keeps http and https links in the WebView and opens
 * other schemes in external apps. It also closes the screen when a page URL ends in
 * "error_400.aspx", and spins the top-bar icon while a page loads.
 */
package cb2015.bzbdisitong.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.DialogHelper;

class WebBroWebClient extends WebViewClient {
	final h9_win_WebBro webBro;

	WebBroWebClient(h9_win_WebBro webBro) {
		this.webBro = webBro;
	}

	/**
	 * Stores each web URL that it loads in webBro.currentUrl. The scheme is whatever precedes the
	 * first "://", and endsWith also matches schemes merely ending in "http".
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		// A URL without "://" yields a single part, so the whole URL is tested and named in the
		// toast, as with "tel:123".
		String[] parts = url.split("://");
		String pName = parts[0];
		// Both tests are needed, because "https" does not end with "http".
		if (pName.toLowerCase().endsWith("http")
				| pName.toLowerCase().endsWith("https")) {
			webBro.currentUrl = url;
			view.loadUrl(url);
			ret = true;
		} else {
			// Non-web schemes are handed to an installed app
			final Uri uri = Uri.parse(url);
			try {
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and selector leaves the intent to be resolved by its
				// action, category and data alone.
				intent.setComponent(null);
				intent.setSelector(null);
				webBro.startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				DialogHelper.showToast(webBro.context, false, "手机未安装" + pName + "客户端");
			}
			// Both branches return true, which keeps the WebView from loading any URL by itself.
			ret = true;
		}
		return ret;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (url.endsWith("error_400.aspx")) {
			// finish only schedules the close, so the code below still starts the animation.
			webBro.finish();
		}

		Animation rotation = AnimationUtils.loadAnimation(webBro.context,
				R.anim.rotate_loading_360);
		webBro.findViewById(R.id.imageView_dial_top_yue).startAnimation(rotation);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Stops the spin started in onPageStarted.
		webBro.findViewById(R.id.imageView_dial_top_yue).clearAnimation();

	}

}
