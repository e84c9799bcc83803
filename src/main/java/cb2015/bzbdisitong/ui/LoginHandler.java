/*
 * Takes the "GetMsg" string from each message posted by the login worker, trims it and passes it
 * to h9_Win_login.onLoginResult. This runs on the thread whose looper the handler was created on.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * h9_Win_login登录Handler
 */
class LoginHandler extends Handler {
    final h9_Win_login loginActivity;

    LoginHandler(h9_Win_login h9_win_login) {
        super();
        this.loginActivity = h9_win_login;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String val = data.getString("GetMsg");
        val = val.trim();
        loginActivity.onLoginResult(val);
    }
}
