/*
 * Customizes share content per platform as the OneKeyShare callback: for built-in platforms it
 * shows a toast naming the target, then attaches a fixed image for WechatMoments and clears the
 * image for all others; custom platforms pass through unchanged.
 */
package kz.cytevel;

import cb2015.bzbdisitong.util.DialogHelper;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

	public class ShareCustomizer implements
			ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if (!(platform instanceof CustomPlatform)) {
				DialogHelper.showToast(platform.getContext(), false,
						"准备分享至：" + platform.getName());
				if (platform.getName().equals("WechatMoments")) {// 朋友圈增加带图片
					paramsToShare
							.setImageUrl("http://img.hb.aicdn.com/73bf613c04ab496a8b55267c8f3e8ed4165ef673cef9-KRoyoU_fw658");
				} else {
					paramsToShare.setImageUrl(null);
				}
			}
		}
	}
