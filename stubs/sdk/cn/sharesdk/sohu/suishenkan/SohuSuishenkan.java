// Stand-in for ShareSDK's SohuSuishenkan platform: not served by any registry; only its name.
package cn.sharesdk.sohu.suishenkan;

public class SohuSuishenkan {
	public static final String NAME = "SohuSuishenkan";
}
