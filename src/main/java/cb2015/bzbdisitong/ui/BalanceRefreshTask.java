/*
 * Fetches the current balance off the UI thread and hands the raw server reply to a Handler, which
 * updates the screen. It waits one second, queries the server with the stored user ID, and posts
 * the reply under the "GetMsg" key.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;

class BalanceRefreshTask implements Runnable {
	final h9_win_UserInfo userInfo;
	private final Handler handler;

	BalanceRefreshTask(h9_win_UserInfo userInfo, Handler handler) {
		this.userInfo = userInfo;
		this.handler = handler;
	}

	@Override
	public void run() {

	    try {
	        Thread.sleep(1000);
	        Message msg = new Message();
	        Bundle data = new Bundle();
	        // An unset user ID is sent as an empty string.
	        String getMsg = ServerApi.checkBindE164(PrefsHelper.getString(userInfo.context, "APPSP_UserID", ""), "", true, false);
	        data.putString("GetMsg", getMsg);
	        msg.setData(data);
	        handler.sendMessage(msg); // 向Handler发送消息，更新UI
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
	}
}
