/*
 * Receives the card-recharge reply on the handler's looper thread. It passes the trimmed "GetMsg"
 * text, together with the user ID fixed at construction, to the registration screen's
 * onRechargeResult.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BysyscardRegHandler extends Handler {
	final h9_win_reg_bysyscard regBysyscard;
	private final String userId;

	BysyscardRegHandler(h9_win_reg_bysyscard regBysyscard, String userId) {
		this.regBysyscard = regBysyscard;
		this.userId = userId;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    Bundle bundle = msg.getData(); // 获取message中的Bundle数据
	    // The message must carry a "GetMsg" string, because trim is called on it directly.
	    String resp = bundle.getString("GetMsg").trim();
	    regBysyscard.onRechargeResult(resp, userId);
	}
}
