/*
 * Background job that sends a password change for the stored user ID and reports the reply. After
 * a one-second pause it calls the server with the screen's oldPwd and newPwd, posts the reply to
 * the handler under "GetMsg" and dismisses the progress dialog.
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;

class ChangePwdTask implements Runnable {
	final h9_win_User_ChangePWD changePwd;
	private final Handler handler;
	private final ProgressDialog progressDialog;

	ChangePwdTask(h9_win_User_ChangePWD changePwd, Handler handler,
			ProgressDialog progressDialog) {
		this.changePwd = changePwd;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
	    try {
	        Thread.sleep(1000);
	        Message msg = new Message();
	        Bundle data = new Bundle();
	        // oldPwd and newPwd are read when the task runs, not when it is built.
	        data.putString("GetMsg", ServerApi.changePassword(
	        		PrefsHelper.getString(changePwd.context, "APPSP_UserID", ""),
	        		changePwd.oldPwd, changePwd.newPwd));
	        msg.setData(data);
	        handler.sendMessage(msg);
	        // If the sleep is interrupted, this is skipped together with the send.
	        progressDialog.dismiss();
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
	}
}
