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
	/**
	 * context must be an Activity, because its window is cast and used as the edit page
	 * background. A null platform leaves the choice to the user.
	 */
	public static void showShareDialog(Context context, boolean silent,
			String platform, boolean addTask) {
		// 获得用户代码
		String $UID = PrefsHelper.getString(context, "APPSP_UserID", "");
		// 获得渠道号
		String $AID = PrefsHelper.getString(context, "UINF_Yue_agentid", "");
		// 获得需要呈现的分享信息
		String $SHARE_Title = PrefsHelper.getString(context, "APPSP_Share_Ttile", "");
		String $SHARE_URL = PrefsHelper.getString(context, "APPSP_Share_GoURL", "");
		String $SHARE_TxtCN = PrefsHelper.getString(context, "APPSP_Share_Txt", "");
		String $SHARE_ImgURL = PrefsHelper.getString(context, "APPSP_Share_ImgURL", "");
		// 判断是否隐藏某些元素
		String $SHARE_Hide = PrefsHelper.getString(context, "APPSP_Share_PT", "");
		
		// 如果没有它则载入默认
		if ($SHARE_Title.equals(""))
			$SHARE_Title = context.getResources().getString(R.string.app_name);

		// Text falls back to the app name like the title does. URL and image URL have no fallback
		// and stay empty when unset.
		if ($SHARE_TxtCN.equals(""))
			$SHARE_TxtCN = context.getResources().getString(R.string.app_name);

		// 替换为真正的 文本内容
		$SHARE_Title = $SHARE_Title.replace("[UID]", $UID);
		// Placeholders are filled [UID] first, then [AID]. With UID 42 and AID 7,
		// "p?u=[UID]&a=[AID]" becomes "p?u=42&a=7".
		$SHARE_URL = $SHARE_URL.replace("[UID]", $UID);
		$SHARE_TxtCN = $SHARE_TxtCN.replace("[UID]", $UID);
		$SHARE_ImgURL = $SHARE_ImgURL.replace("[UID]", $UID);

		$SHARE_Title = $SHARE_Title.replace("[AID]", $AID);
		$SHARE_URL = $SHARE_URL.replace("[AID]", $AID);
		$SHARE_TxtCN = $SHARE_TxtCN.replace("[AID]", $AID);
		$SHARE_ImgURL = $SHARE_ImgURL.replace("[AID]", $AID);

		OnekeyShare oks = new OnekeyShare();

		oks.setTitle($SHARE_Title);
		// The same URL serves as title link, share link and site link.
		oks.setTitleUrl($SHARE_URL);
		oks.setText($SHARE_TxtCN);

		oks.setImageUrl($SHARE_ImgURL);
		oks.setUrl($SHARE_URL);
		oks.setFilePath(null);// 需要分享的文件的路径
		oks.setComment("");
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl($SHARE_URL);
		
		oks.setVenueName(context.getResources().getString(R.string.app_name));
		
		oks.setVenueDescription(context.getResources().getString(R.string.app_name));
		
		// 是否静默分享
		oks.setShareFromQQAuthSupport(false);
		oks.setSilent(silent);

		// 使用主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);

		if (null != platform) {
			// With no fixed platform, the panel lists every platform not hidden below.
			oks.setPlatform(platform);
		}

		// 做成Dialog样式
		oks.setDialogMode();

		// 授权时禁用SSO
		oks.disableSSOWhenAuthorize();

		// 按平台定制分享内容
		oks.setShareContentCustomizeCallback(new ShareCustomizer());

		// 隐藏不需要显示的内容：$SHARE_Hide 中未列出的平台都被隐藏
		if ($SHARE_Hide.length() > 3) {
			// This applies only when $SHARE_Hide is longer than three characters; shorter values
			// hide nothing here. Matching is by substring, so a code such as "-Qz" may appear
			// anywhere in the value.
			if (!$SHARE_Hide.contains("-Swb"))
				oks.addHiddenPlatform(SinaWeibo.NAME);// 新浪微博
			if (!$SHARE_Hide.contains("-Twb"))
				oks.addHiddenPlatform(TencentWeibo.NAME);// 腾讯微博
			if (!$SHARE_Hide.contains("-Qz"))
				oks.addHiddenPlatform(QZone.NAME);// QQ空间
			if (!$SHARE_Hide.contains("-WcP"))
				oks.addHiddenPlatform(Wechat.NAME);// 微信朋友
			if (!$SHARE_Hide.contains("-WcM"))
				oks.addHiddenPlatform(WechatMoments.NAME);// 微信朋友圈
			if (!$SHARE_Hide.contains("-WcF"))
				oks.addHiddenPlatform(WechatFavorite.NAME);// 微信收藏

			if (!$SHARE_Hide.contains("-QQ"))
				oks.addHiddenPlatform(QQ.NAME);// QQ好友

			if (!$SHARE_Hide.contains("-Rr"))
				oks.addHiddenPlatform(Renren.NAME);// 人人网
			if (!$SHARE_Hide.contains("-Kx"))
				oks.addHiddenPlatform(KaiXin.NAME);// 开心网

			if (!$SHARE_Hide.contains("-Em"))
				oks.addHiddenPlatform("Email");// 邮箱
			if (!$SHARE_Hide.contains("-Sms"))
				oks.addHiddenPlatform(ShortMessage.NAME);// 短信

			if (!$SHARE_Hide.contains("-Db"))
				oks.addHiddenPlatform(Douban.NAME);// 豆瓣

			if (!$SHARE_Hide.contains("-Shssk"))
				oks.addHiddenPlatform(SohuSuishenkan.NAME);// 搜狐随身看

			if (!$SHARE_Hide.contains("-YxP"))
				oks.addHiddenPlatform(Yixin.NAME);
			if (!$SHARE_Hide.contains("-Yxm"))
				oks.addHiddenPlatform(YixinMoments.NAME);
		}
		// These two are hidden after the list check, so they never appear, whatever $SHARE_Hide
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
