// Stand-in for the Umeng community SDK's Constants: not served by any registry; the app key the app
// sets before opening the community.
package com.umeng.comm.core.constants;

public class Constants {
	public static String UMENG_APPKEY = "";
}
