// Stand-in for ShareSDK's Yixin YixinHandlerActivity: not served by any registry. The Yixin app,
// which is not here, would start it with its messages; subclasses receive them here.
package cn.sharesdk.yixin.utils;

import android.app.Activity;

public class YixinHandlerActivity extends Activity {
	public void onReceiveMessageFromYX(YXMessage message) {
	}
}
