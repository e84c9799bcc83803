/*
 * Passes the package-list reply, a JSON array text, to the pay screen's parser on the handler's
 * thread.
 */
package cb2015.bzbdisitong.ui;

import android.os.Handler;
import android.os.Message;

class TaoCanListHandler extends Handler {
	final h9_win_Tab_Pay_TaoCan payTaoCan;

	TaoCanListHandler(h9_win_Tab_Pay_TaoCan payTaoCan) {
		this.payTaoCan = payTaoCan;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    payTaoCan.parseTaoCanJson(msg.getData().getString("GetMsg"));
	}
}
