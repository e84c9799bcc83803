/*
 * Background job that submits a phone-card payment for a user and reports the server reply. After
 * a one-second pause it calls the payment API with the card number and password, posts the reply
 * to the handler under "GetMsg", and then dismisses the progress dialog.
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

class BysyscardRegTask implements Runnable {
	final h9_win_reg_bysyscard regBysyscard;
	private final String userId;
	private final String cardNo;
	private final String cardPwd;
	private final Handler handler;
	private final ProgressDialog progressDialog;

	BysyscardRegTask(h9_win_reg_bysyscard regBysyscard, String userId,
			String cardNo, String cardPwd, Handler handler,
			ProgressDialog progressDialog) {
		this.regBysyscard = regBysyscard;
		this.userId = userId;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
	    try {
	        Thread.sleep(1000);
	        Message msg = new Message();
	        Bundle data = new Bundle();
	        String getMsg = ServerApi.payByPhoneCard(userId, cardNo, cardPwd);
	        data.putString("GetMsg", getMsg);
	        msg.setData(data);
	        handler.sendMessage(msg); // 向Handler发送消息，更新UI
	        // The dialog is dismissed only after the message is queued. If the sleep is
	        // interrupted, neither happens and the dialog stays open.
	        progressDialog.dismiss();
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
	}
}
