// Stand-in for the Baidu push SDK's PushManager: not served by any registry. There is no push
// service here, so starting work and LBS do nothing; the tag set is kept in memory for the process.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
	private static final Set<String> tags = new HashSet<>();

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void enableLbs(Context context) {
	}

	/**
	 * Unlike Baidu's SDK, no onSetTags result is ever delivered to a receiver here.
	 */
	public static void setTags(Context context, List<String> tagList) {
		tags.addAll(tagList);
	}

	public static void delTags(Context context, List<String> tagList) {
		tags.removeAll(tagList);
	}

	public static Set<String> getTags() {
		return tags;
	}
}
