// Stand-in for the Umeng analytics SDK's MobclickAgent: not served by any registry. Usage
// statistics go to Umeng's service, which is not here, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
