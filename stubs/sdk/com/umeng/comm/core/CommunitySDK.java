// Stand-in for the Umeng community SDK's CommunitySDK: not served by any registry. The community
// itself lives on Umeng's service, which is not here, and its sign-in is not rebuilt: opening it
// shows nothing, and logging out reports success (200).
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.login.LoginListener;

public class CommunitySDK {
	public void openCommunity(Context context) {
	}

	public void logout(Context context, LoginListener listener) {
		listener.onStart();
		listener.onComplete(200, null);
	}
}
