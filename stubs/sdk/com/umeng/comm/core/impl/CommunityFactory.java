// Stand-in for the Umeng community SDK's CommunityFactory: not served by any registry.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunityFactory {
	private static final CommunitySDK sdk = new CommunitySDK();

	public static CommunitySDK getCommSDK(Context context) {
		return sdk;
	}
}
