// Stand-in for the Umeng community SDK's CommConfig: not served by any registry; it only hands out
// the login SDK manager.
package com.umeng.comm.core.beans;

import com.umeng.comm.core.sdkmanager.LoginSDKManager;

public class CommConfig {
	private static final CommConfig config = new CommConfig();

	public static CommConfig getConfig() {
		return config;
	}

	public LoginSDKManager getLoginSDKManager() {
		return LoginSDKManager.getInstance();
	}
}
