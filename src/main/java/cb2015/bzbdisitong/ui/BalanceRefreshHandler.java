/*
 * Applies the result of a balance refresh on the thread whose looper this handler was created on.
 * The server reply arrives as the "GetMsg" string in the message bundle. A retCode of 0 saves the
 * "moreinfo" payload and reloads the account list, and any other code shows a failure toast.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.ServerApi;

class BalanceRefreshHandler extends Handler {
	final h9_win_UserInfo userInfo;

	BalanceRefreshHandler(h9_win_UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    Bundle bundle = msg.getData(); // 获取message中的Bundle数据
	    // The message must carry a "GetMsg" string, because trim is called on it directly.
	    String resp = bundle.getString("GetMsg").trim();
	    // A reply without retCode reads as 500 and takes the failure branch.
	    switch (JsonUtil.getInt(resp, "retCode", 500)) {
	        case 0:
	            String moreInfo = JsonUtil.getString(resp, "moreinfo", "");
	            ServerApi.saveYueInfo(userInfo.context, moreInfo);
	            userInfo.loadAccounts();
	            break;
	        default:
	            DialogHelper.showToast(userInfo.context, false, "余额刷新 失败，" + JsonUtil.getString(resp, "exception", ""));
	            break;
	    }
	    // Reached after either branch, so the refresh icon stops spinning whether the refresh
	    // worked or failed.
	    userInfo.findViewById(R.id.imageView_dial_top_yue).clearAnimation();
	}
}
