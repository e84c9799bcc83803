/*
 * Background job that registers a phone number using a verification code and the screen's userpwd,
 * then reports the reply. After a one-second pause it posts the server's answer to the handler
 * under "GetMsg" and dismisses the progress dialog.
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

class RegTask implements Runnable {
	final h9_win_reg_free regFree;
	private final String phone;
	private final String code;
	private final Handler handler;
	private final ProgressDialog progressDialog;

	RegTask(h9_win_reg_free regFree, String phone, String code,
			Handler handler, ProgressDialog progressDialog) {
		this.regFree = regFree;
		this.phone = phone;
		this.code = code;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
	    try {
	        Thread.sleep(1000);
	        Message msg = new Message();
	        Bundle data = new Bundle();
	        String getMsg = ServerApi.register(phone, regFree.userpwd, code, code);
	        data.putString("GetMsg", getMsg);
	        msg.setData(data);
	        handler.sendMessage(msg); // 向Handler发送消息，更新UI
	        progressDialog.dismiss();
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
	}
}
