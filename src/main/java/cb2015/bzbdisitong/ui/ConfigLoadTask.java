/*
 * The caller supplies three references that together make up one load: the activity gives the
 * context, the dialog is closed when the load ends, and the handler receives the outcome.
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

/**
 * Loads the remote config off the UI thread for h9_Main and reports the result to MainHandler as
 * the boolean "GetMsg".
 */
class ConfigLoadTask implements Runnable {
	final h9_Main activity;
	private final ProgressDialog dialog;
	private final Handler handler;

	ConfigLoadTask(h9_Main activity, ProgressDialog dialog, Handler handler) {
		this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void run() {
		// False on any failure, including an unreachable server, because updateConfig then sees
		// retCode -1 or a reply it cannot parse.
		boolean loaded = ServerApi.updateConfig(activity.context);
		Bundle data = new Bundle();
		data.putBoolean("GetMsg", loaded);
		Message msg = new Message();
		msg.setData(data);
		// The dismiss is posted to the UI thread before the result, so the dialog is gone before
		// MainHandler finishes the activity.
		dialog.dismiss();
		handler.sendMessage(msg);
	}
}
