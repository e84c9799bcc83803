/*
 * Passes the trimmed "GetMsg" server reply from a password-change request to the change-password
 * screen's onChangeResult, on the handler's looper thread.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ChangePwdHandler extends Handler {
	final h9_win_User_ChangePWD changePwd;

	ChangePwdHandler(h9_win_User_ChangePWD changePwd) {
		this.changePwd = changePwd;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    Bundle bundle = msg.getData(); // 获取message中的Bundle数据
	    // The message must carry a "GetMsg" string, because trim is called on it directly.
	    String resp = bundle.getString("GetMsg").trim();
	    changePwd.onChangeResult(resp);
	}
}
