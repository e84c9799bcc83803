/*
 * Fetches the balance off the UI thread. After a one-second pause it calls ServerApi.checkBindE164
 * with the stored APPSP_UserID, which is empty if unset. It then posts the returned text under
 * "GetMsg" to the given handler, where BalanceHandler reads it.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;

class BalanceRefreshRunnable implements Runnable {
	private final Handler handler;
	final h9_win_Tab_Dial dialTab;

	BalanceRefreshRunnable(h9_win_Tab_Dial dialTab, Handler handler) {
		this.dialTab = dialTab;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1 * 1000);
			Message message = new Message();
			Bundle data = new Bundle();
			String result = ServerApi.checkBindE164(PrefsHelper.getString(
					dialTab.context, "APPSP_UserID", ""), "", true, false);
			data.putString("GetMsg", result);
			message.setData(data);
			handler.sendMessage(message);

		} catch (InterruptedException e) {
			// If the pause is interrupted, the server is not called and no message is sent.
			e.printStackTrace();
		}
	}
}
