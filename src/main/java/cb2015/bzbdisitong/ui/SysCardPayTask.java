/*
 * Worker for a phone-card recharge. After a one-second pause it sends the screen's phone, card
 * number and card password to the server, then posts the reply text to the handler as GetMsg.
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

class SysCardPayTask implements Runnable {
	final h9_win_Tab_Pay_SysCard paySysCard;
	private final Handler handler;
	private final ProgressDialog progressDialog;

	SysCardPayTask(h9_win_Tab_Pay_SysCard paySysCard, Handler handler,
			ProgressDialog progressDialog) {
		this.paySysCard = paySysCard;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
	    try {
	        Thread.sleep(1000);
	        Message msg = new Message();
	        Bundle data = new Bundle();
	        // The three fields are read from the screen at this moment, after the pause, not when
	        // the task was built.
	        String getMsg = ServerApi.payByPhoneCard(paySysCard.thisPhone, paySysCard.thiscardid, paySysCard.thiscardpwd);
	        data.putString("GetMsg", getMsg);
	        msg.setData(data);
	        handler.sendMessage(msg);
	        progressDialog.dismiss();
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
	}
}
