// Stand-in for the Baidu push (Frontia) SDK's FrontiaPushMessageReceiver: not served by any registry.
// It hands a delivered push intent to the callbacks of the app's receiver:
// ACTION_RECEIVE with extra "method" = bind|settags|deltags|listtags|unbind, int "errorCode" and
// String "requestId"; bind adds "appid", "userId", "channelId"; settags/deltags add the String lists
// "successTags", "failTags"; listtags adds the String list "tags".
// ACTION_MESSAGE with "message", "customContentString".
// ACTION_NOTIFICATION_CLICK with "title", "description", "customContentString".
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContentString"));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("customContentString"));
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra("method");
			int errorCode = intent.getIntExtra("errorCode", 0);
			String requestId = intent.getStringExtra("requestId");
			if ("bind".equals(method)) {
				onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
						intent.getStringExtra("channelId"), requestId);
			} else if ("settags".equals(method)) {
				onSetTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
						intent.getStringArrayListExtra("failTags"), requestId);
			} else if ("deltags".equals(method)) {
				onDelTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
						intent.getStringArrayListExtra("failTags"), requestId);
			} else if ("listtags".equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
			} else if ("unbind".equals(method)) {
				onUnbind(context, errorCode, requestId);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
