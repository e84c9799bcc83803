// Stand-in for the Umeng community SDK's CommunitySDK: not served by any registry. The community
// itself lives on Umeng's service, which is not here: opening it only signs in through the login
// implementation in use, and logging out reports success (200).
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

public class CommunitySDK {
	public void openCommunity(Context context) {
		LoginSDKManager.getInstance().getCurrentSDK().login(context, new LoginListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int stCode, CommUser user) {
			}
		});
	}

	public void logout(Context context, LoginListener listener) {
		listener.onStart();
		listener.onComplete(200, null);
	}
}
