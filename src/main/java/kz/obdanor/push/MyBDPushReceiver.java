package kz.obdanor.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.ui.h9_win_Tab_Host;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送服务  接收服务
 */
public class MyBDPushReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String logTag = MyBDPushReceiver.class.getSimpleName();

    /**
	 * 绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Every callback builds one summary string that goes both to the debug log and to the
		// in-memory text kept by updateContent.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		// Ids are stored only on a successful bind; on failure the bound flag and any saved ids
		// stay as they were.
		if (errorCode == 0) {
			// 绑定成功
			PushState.setBound(context, true);
			// 保存用户标识到本地
			PrefsHelper.putString(context, "UINF_PushchannelId", channelId);
			PrefsHelper.putString(context, "UINF_PushuserId", userId);
			// Commit after both puts so the channel id and user id are saved together.
			PrefsHelper.commit(context);
		}
		// Recorded whatever the error code.
		updateContent(context, responseString);
	}

	/**
	 * 接收透传消息的函数
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(logTag, messageString);
		// 自定义内容获取方式
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			// Malformed JSON is printed and skipped; the message is still recorded below.
			try {
				customJson = new JSONObject(customContentString);
				// isNull covers both a missing key and an explicit JSON null, so getString does
				// not throw here.
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updateContent(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(logTag, notifyString);

		// 把窗口提前
		Intent toMain = new Intent(context, h9_win_Tab_Host.class);
		// A receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one.
		// With CLEAR_TOP and SINGLE_TOP, an existing tab host is reused instead of stacked.
		toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		toMain.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// addFlags ORs bits, so repeating flags that are already set changes nothing.
		toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		toMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The main window opens before the custom content is read, so any dialog below appears
		// over it.
		context.startActivity(toMain);

		// 自定义内容获取
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				// A missing "Do" key throws JSONException, and an Alert1 "A" without a bar has no
				// second button text; both are caught below, and the click then only opens the main
				// window. Unrecognised "Do" values also do nothing more.
				JSONObject customJson = new JSONObject(customContentString);
				if (customJson.getString("Do").equals("DoStr")) {
					Log.d(logTag, "点击了 DoStr");
					ActionDispatcher.dispatch(context, customJson.getString("A"));
				} else if (customJson.getString("Do").equals("Alert0")) {
					Log.d(logTag, "点击了 Alert0");
					DialogHelper.showActionDialog(context, title, description, "确定", "",
							true);
				} else if (customJson.getString("Do").equals("Alert1")) {
					// "[|]" matches a literal bar, because a bare "|" is regex alternation. For
					// "A" = "OK|Cancel" the buttons read "OK" and "Cancel".
					Log.d(logTag, "点击了 Alert1");
					// "A" 为以 | 分隔的两个按钮文本，"DoStr" 为要执行的内容
					DialogHelper.showConfirmDialog(context, title, description,
							customJson.getString("A").split("[|]")[0],
							customJson.getString("A").split("[|]")[1],
							customJson.getString("DoStr"), "", true);
				}
			} catch (JSONException | ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		updateContent(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		updateContent(context, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(logTag, responseString);

		updateContent(context, responseString);
	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(logTag, responseString);

		// Only a successful unbind clears the bound flag; ids saved by onBind stay in preferences.
		if (errorCode == 0) {
			// 解绑定成功
			PushState.setBound(context, false);
		}
		updateContent(context, responseString);
	}

	// 在日志文本末尾追加一行带时间的内容
	private void updateContent(Context context, String content) {
		Log.d(logTag, "updateContent");
		// Concatenating with "" gives a String; a newline is added only when earlier entries
		// exist.
		String logText = "" + PushState.log;

		if (!logText.equals("")) {
			logText += "\n";
		}

		// Example entry: "09-05-30: onUnbind errorCode=0 requestId = r1". The time uses dashes and
		// has no date.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += content;

		PushState.log = logText;
	}
}
