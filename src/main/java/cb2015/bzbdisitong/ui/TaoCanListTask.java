/*
 * Worker that fetches the recharge packages with the screen as context and posts the array text as
 * GetMsg. On failure the text is "[]", never null.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

class TaoCanListTask implements Runnable {
	final h9_win_Tab_Pay_TaoCan payTaoCan;
	private final Handler handler;

	TaoCanListTask(h9_win_Tab_Pay_TaoCan payTaoCan, Handler handler) {
		this.payTaoCan = payTaoCan;
		this.handler = handler;
	}

	@Override
	public void run() {
	    Message msg = new Message();
	    Bundle data = new Bundle();
	    data.putString("GetMsg", ServerApi.getTaoCanList(payTaoCan));
	    msg.setData(data);
	    handler.sendMessage(msg);
	}
}
