/*
 * Handles the server reply to a call-back request on the handler's looper thread. On retCode 0 it
 * shows a spinning status icon and may record the called number and start time in the application
 * object. When auto-answer is enabled it also starts watching the phone state. Any other code
 * shows a dialog that offers to retry or go back.
 */
package cb2015.bzbdisitong.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.AlertDialogs;
import cb2015.bzbdisitong.dialog.AlertDialogs.Callback;

class CallResultHandler extends Handler {
	final h9_Win_CallBack_Net callNet;

	CallResultHandler(h9_Win_CallBack_Net callNet) {
		this.callNet = callNet;
	}

	@Override
	public void handleMessage(Message message) {
	    super.handleMessage(message);
	    // Every reply first clears the previous animation, so the success branch starts its new
	    // spin on a stopped icon.
	    this.callNet.findViewById(R.id.imageView_zt).clearAnimation();
	    Bundle data = message.getData(); // 获取message中的Bundle对象
	    // The message must carry a "GetMsg" string, because trim is called on it directly.
	    String getMsg = data.getString("GetMsg").trim();
	    // A missing retCode reads as 500 and falls to the failure dialog.
	    switch (JsonUtil.getInt(getMsg, "retCode", 500)) {
	        case 0:
	            ((ImageView) this.callNet.findViewById(R.id.imageView_zt)).setImageResource(R.drawable.h9_dw_refresh_f);
	            Animation rotation = AnimationUtils.loadAnimation(this.callNet.context, R.anim.rotate_loading_360f);
	            this.callNet.findViewById(R.id.imageView_zt).startAnimation(rotation);

	            String autoACallSP = PrefsHelper.getString(
	                    this.callNet.context,
	                    "APPSP_Setting_AutoAnswer",
	                    "");
	            // The setting holds values joined by "⊕", and only the first one is read. An unset
	            // setting splits into a single empty string, which leaves acFlag true.
	            String as[] = autoACallSP.split("⊕");
	            Boolean acFlag = true;
	            if (as[0].equals("false")) {
	                acFlag = false;
	            }
	            // The number and time are stored only when this flag is on, and it defaults to
	            // true. The time is in whole seconds since the epoch.
	            Boolean showYue = PrefsHelper.getBoolean(this.callNet.context, "APPSP_ShowLDX", true);
	            if (showYue) {
	                h9_application app = (h9_application) this.callNet.getApplication();
	                app.setCallNumber(h9_Win_CallBack_Net.callerNumber);
	                app.setCallTime(System.currentTimeMillis() / 1000);
	            }

	            // The USET_AutoAnswer flag decides when it is present, and acFlag is only its
	            // default. For example, a setting starting with "false⊕" and no USET_AutoAnswer
	            // value turns auto-answer off.
	            Boolean autoAnswer = PrefsHelper.getBoolean(
	                    this.callNet.context,
	                    "USET_AutoAnswer",
	                    acFlag);

	            if (autoAnswer) {
	                // tm must be set before listenPhoneState is called.
	                this.callNet.tm = (TelephonyManager) this.callNet.context.getSystemService(Context.TELEPHONY_SERVICE);
	                this.callNet.listenPhoneState();
	            }

	            break;
	        default:
	            // The retry button uses HostRefreshCallback and the "返回" button uses
	            // HostFinishCallback, and both are given this handler.
	            AlertDialogs.showDialog(
	                    this.callNet.context,
	                    "呼叫失败",
	                    JsonUtil.getString(getMsg, "exception", ""),
	                    "重呼",
	                    new HostRefreshCallback(this),
	                    new String[] { "返回" },
	                    new AlertDialogs.Callback[] { new HostFinishCallback(this) },
	                    false).show();
	            break;
	    }
	}
}
