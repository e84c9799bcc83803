// Stand-in for ShareSDK's Renren platform: not served by any registry; only its name.
package cn.sharesdk.renren;

public class Renren {
	public static final String NAME = "Renren";
}
