// Stand-in for ShareSDK's Yixin platform: not served by any registry; only its name.
package cn.sharesdk.yixin.friends;

public class Yixin {
	public static final String NAME = "Yixin";
}
