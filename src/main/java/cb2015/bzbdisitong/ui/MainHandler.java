/*
 * Acts on the startup result posted to it. A true "GetMsg" flag dispatches "open_active:" plus
 * AppConfig.openPagePath and finishes the activity; a false or missing flag calls retryInit.
 */
package cb2015.bzbdisitong.ui;

import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.AppConfig;

class MainHandler extends Handler {
	final h9_Main activity;

	MainHandler(h9_Main activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.getData().getBoolean("GetMsg")) {
			ActionDispatcher.dispatch(activity.context, "open_active:"
					+ AppConfig.openPagePath);
			activity.finish();
		} else {
			activity.retryInit();
		}
	}
}
