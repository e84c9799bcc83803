/*
 * Delivers the phone-card recharge reply to the pay screen on the handler's thread, trimmed of
 * surrounding whitespace.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SysCardPayHandler extends Handler {
	final h9_win_Tab_Pay_SysCard paySysCard;

	SysCardPayHandler(h9_win_Tab_Pay_SysCard paySysCard) {
		this.paySysCard = paySysCard;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    Bundle bundle = msg.getData();
	    // The message must carry a GetMsg string, because trim on a missing one throws.
	    paySysCard.onRechargeResult(bundle.getString("GetMsg").trim());
	}
}
