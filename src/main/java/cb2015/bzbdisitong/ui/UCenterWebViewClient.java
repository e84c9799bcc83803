/*
 * WebViewClient for the user-center tab. http and https links load in the same view and are
 * recorded as the current URL. Other schemes go to an installed app through a browsable VIEW
 * intent. A rotating icon marks each load from page start to page finish.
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

class UCenterWebViewClient extends WebViewClient {
	final h9_win_Tab_UCenter_Web tab;

	UCenterWebViewClient(h9_win_Tab_UCenter_Web tab) {
		this.tab = tab;
	}

	/**
	 * Records each web URL that it loads in tab.currentUrl. The scheme is the text before the first
	 * "://", and a URL without "://" is tested whole.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		String[] parts = url.split("://");
		String pName = parts[0];
		// endsWith also accepts any scheme ending in "http" or "https". Returning true after
		// loadUrl keeps the navigation inside this WebView.
		if (pName.toLowerCase().endsWith("http")
				| pName.toLowerCase().endsWith("https")) {
			tab.currentUrl = url;
			view.loadUrl(url);
			ret = true;
		} else {
			// Non-web schemes are handed to an installed app
			final Uri uri = Uri.parse(url);
			try {
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and selector leaves only the action, URI and browsable
				// category, so any app that handles the scheme may open it.
				intent.setComponent(null);
				intent.setSelector(null);
				tab.startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				// The message quotes the scheme exactly as it appeared in the URL.
				DialogHelper.showToast(tab.context, false, "手机未安装" + pName + "客户端");
			}
			// Returns true in both branches, so the WebView never loads a non-web URL itself, even
			// when no app takes it.
			ret = true;
		}
		return ret;
	}

	/**
	 * The spinner starts on every page start and is cleared in onPageFinished.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		Animation rotation = AnimationUtils.loadAnimation(tab.context,
				R.anim.rotate_loading_360);
		tab.findViewById(R.id.imageView_dial_top_yue).startAnimation(rotation);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		tab.findViewById(R.id.imageView_dial_top_yue).clearAnimation();

	}

}
