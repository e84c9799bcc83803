/*
 * Builds and shows the OneKeyShare dialog from values kept in preferences. showShareDialog reads
 * title, link, text, image URL and a platform list, falls back to the app name for empty title or
 * text, and substitutes the stored user and channel ids for the [UID] and [AID] placeholders. It
 * then configures one OnekeyShare instance, hides platforms and shows it, with ShareCustomizer
 * adjusting content per platform at share time. The context must be an Activity, since it is cast
 * to take the window decor view.
 */
package kz.cytevel;

import android.app.Activity;
import android.content.Context;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.PrefsHelper;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.kaixin.KaiXin;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.sohu.suishenkan.SohuSuishenkan;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

/**
 * 分享助手
 */
public class ShareHelper {
	public static void showShareDialog(Context context, boolean silent,
			String platform, boolean addTask) {
		// 获得用户代码
		String uid = PrefsHelper.getString(context, "APPSP_UserID", "");
		// 获得渠道号
		String aid = PrefsHelper.getString(context, "UINF_Yue_agentid", "");
		// 获得需要呈现的分享信息
		String shareTitle = PrefsHelper.getString(context, "APPSP_Share_Ttile", "");
		String shareUrl = PrefsHelper.getString(context, "APPSP_Share_GoURL", "");
		String shareText = PrefsHelper.getString(context, "APPSP_Share_Txt", "");
		String shareImageUrl = PrefsHelper.getString(context, "APPSP_Share_ImgURL", "");
		// 判断是否隐藏某些元素
		String shownPlatforms = PrefsHelper.getString(context, "APPSP_Share_PT", "");
		
		// 如果没有它则载入默认
		if (shareTitle.equals(""))
			shareTitle = context.getResources().getString(R.string.app_name);

		// Only title and text fall back to the app name; an empty URL or image URL stays empty.
		if (shareText.equals(""))
			shareText = context.getResources().getString(R.string.app_name);

		// 替换为真正的 文本内容
		shareTitle = shareTitle.replace("[UID]", uid);
		// Placeholders are replaced literally in all four strings, e.g. with uid "42" the link
		// "go?u=[UID]" becomes "go?u=42".
		shareUrl = shareUrl.replace("[UID]", uid);
		shareText = shareText.replace("[UID]", uid);
		shareImageUrl = shareImageUrl.replace("[UID]", uid);

		// [AID] is replaced after [UID], so a uid that itself contains "[AID]" is also rewritten
		// with the channel id.
		shareTitle = shareTitle.replace("[AID]", aid);
		shareUrl = shareUrl.replace("[AID]", aid);
		shareText = shareText.replace("[AID]", aid);
		shareImageUrl = shareImageUrl.replace("[AID]", aid);

		OnekeyShare oks = new OnekeyShare();

		oks.setTitle(shareTitle);
		// The same shareUrl serves as title link, share URL and site URL.
		oks.setTitleUrl(shareUrl);
		oks.setText(shareText);

		oks.setImageUrl(shareImageUrl);
		oks.setUrl(shareUrl);
		oks.setFilePath(null);// 需要分享的文件的路径
		oks.setComment("");
		// Site, venue name and venue description all reuse the app name.
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		
		oks.setVenueName(context.getResources().getString(R.string.app_name));
		
		oks.setVenueDescription(context.getResources().getString(R.string.app_name));
		
		// 是否静默分享
		oks.setShareFromQQAuthSupport(false);
		// silent is passed through from the caller unchanged.
		oks.setSilent(silent);

		// 使用主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);

		// A null platform leaves the choice to the user in the grid; a name sends the dialog to
		// that one platform.
		if (null != platform) {
			oks.setPlatform(platform);
		}

		// 做成Dialog样式
		oks.setDialogMode();

		// 授权时禁用SSO
		oks.disableSSOWhenAuthorize();

		// 按平台定制分享内容
		oks.setShareContentCustomizeCallback(new ShareCustomizer());

		// 隐藏不需要显示的内容：shownPlatforms 中未列出的平台都被隐藏
		if (shownPlatforms.length() > 3) {
			// This applies only when shownPlatforms is longer than three characters; shorter values
			// hide nothing here. Matching is by substring, so a code such as "-Qz" may appear
			// anywhere in the value.
			if (!shownPlatforms.contains("-Swb"))
				oks.addHiddenPlatform(SinaWeibo.NAME);// 新浪微博
			if (!shownPlatforms.contains("-Twb"))
				oks.addHiddenPlatform(TencentWeibo.NAME);// 腾讯微博
			// Codes are distinct substrings, e.g. "-Qz-WcP" (seven characters) shows QZone and
			// Wechat friends and hides every other listed platform.
			if (!shownPlatforms.contains("-Qz"))
				oks.addHiddenPlatform(QZone.NAME);// QQ空间
			if (!shownPlatforms.contains("-WcP"))
				oks.addHiddenPlatform(Wechat.NAME);// 微信朋友
			if (!shownPlatforms.contains("-WcM"))
				oks.addHiddenPlatform(WechatMoments.NAME);// 微信朋友圈
			if (!shownPlatforms.contains("-WcF"))
				oks.addHiddenPlatform(WechatFavorite.NAME);// 微信收藏

			if (!shownPlatforms.contains("-QQ"))
				oks.addHiddenPlatform(QQ.NAME);// QQ好友

			if (!shownPlatforms.contains("-Rr"))
				oks.addHiddenPlatform(Renren.NAME);// 人人网
			if (!shownPlatforms.contains("-Kx"))
				oks.addHiddenPlatform(KaiXin.NAME);// 开心网

			// "Email" is passed as a literal platform name rather than a NAME constant.
			if (!shownPlatforms.contains("-Em"))
				oks.addHiddenPlatform("Email");// 邮箱
			if (!shownPlatforms.contains("-Sms"))
				oks.addHiddenPlatform(ShortMessage.NAME);// 短信

			if (!shownPlatforms.contains("-Db"))
				oks.addHiddenPlatform(Douban.NAME);// 豆瓣

			if (!shownPlatforms.contains("-Shssk"))
				oks.addHiddenPlatform(SohuSuishenkan.NAME);// 搜狐随身看

			if (!shownPlatforms.contains("-YxP"))
				oks.addHiddenPlatform(Yixin.NAME);
			// Matching is case-sensitive: "-Yxm" shows YixinMoments, while "-YxM" would leave it
			// hidden.
			if (!shownPlatforms.contains("-Yxm"))
				oks.addHiddenPlatform(YixinMoments.NAME);
		}
		// These two are hidden after the list check, so they never appear, whatever shownPlatforms
		// holds.
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(TencentWeibo.NAME);
		// 设置编辑页面背景
		oks.setEditPageBackground(((Activity) context).getWindow()
				.getDecorView());

		// 显示分享选项板
		oks.show(context);
	}
}
