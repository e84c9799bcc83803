// Stand-in for ShareSDK's KaiXin platform: not served by any registry; only its name.
package cn.sharesdk.kaixin;

public class KaiXin {
	public static final String NAME = "KaiXin";
}
