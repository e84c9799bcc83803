// Stand-in for ShareSDK's CustomPlatform: not served by any registry; the type of platforms an app
// adds itself.
package cn.sharesdk.framework;

import android.content.Context;

public class CustomPlatform extends Platform {
	public CustomPlatform(Context context, String name) {
		super(context, name);
	}
}
