// Stand-in for ShareSDK's OnekeyShare panel: not served by any registry. It collects what the app
// sets; show() hands title, text and link to Android's own ACTION_SEND chooser, after the
// share-content callback has seen the fixed platform, if one was set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<>();
	private final List<String> hiddenPlatforms = new ArrayList<>();
	private ShareContentCustomizeCallback customizeCallback;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setFilePath(String filePath) {
		params.put("filePath", filePath);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setShareFromQQAuthSupport(boolean support) {
		params.put("shareFromQQAuthSupport", support);
	}

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setTheme(OnekeyShareTheme theme) {
		params.put("theme", theme);
	}

	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	public void setDialogMode() {
		params.put("dialogMode", true);
	}

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	public void setEditPageBackground(View background) {
		params.put("editPageBackground", background);
	}

	/**
	 * Unlike ShareSDK's own panel, this stub never reads the hidden platforms, theme, silent or
	 * dialog-mode settings. show() goes straight to Android's chooser.
	 */
	public void show(Context context) {
		String platform = (String) params.get("platform");
		if (platform != null && customizeCallback != null) {
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setImageUrl((String) params.get("imageUrl"));
			customizeCallback.onShare(new Platform(context, platform), shareParams);
		}
		String title = (String) params.get("title");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, params.get("text") + " " + params.get("url"));
		context.startActivity(Intent.createChooser(send, title));
	}
}
