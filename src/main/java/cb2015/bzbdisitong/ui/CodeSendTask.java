/*
 * Background job that asks the server to send a verification code to a phone number. After a
 * one-second pause it posts the server's reply to the handler under "GetMsg".
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

class CodeSendTask implements Runnable {
	final h9_win_reg_free regFree;
	private final String phone;
	private final Handler handler;
	private final ProgressDialog progressDialog;

	CodeSendTask(h9_win_reg_free regFree, String phone, Handler handler,
			ProgressDialog progressDialog) {
		this.regFree = regFree;
		this.phone = phone;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
	    try {
	        Thread.sleep(1000);
	        Message msg = new Message();
	        Bundle data = new Bundle();
	        String getMsg = ServerApi.getVerifyCode(phone);
	        data.putString("GetMsg", getMsg);
	        msg.setData(data);
	        handler.sendMessage(msg);// 向Handler发送消息，更新UI
	    } catch (InterruptedException ie) {
	    }
	    // This sits outside the try, so the progress dialog is dismissed even when an interrupted
	    // sleep stops the request and the message.
	    progressDialog.dismiss();
	}
}
