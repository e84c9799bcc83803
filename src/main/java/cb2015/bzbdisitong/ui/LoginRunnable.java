/*
 * Logs in on a worker thread. After a one-second pause it sends the activity's userId and password
 * to ServerApi.checkBindE164, and saves the reply's "moreinfo" part when retCode is 0. It then
 * refreshes the configuration, posts the raw reply under "GetMsg" to the given handler and
 * dismisses the progress dialog.
 */
package cb2015.bzbdisitong.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.ServerApi;

/**
 * h9_Win_login登录Runnable
 */
class LoginRunnable implements Runnable {
    final h9_Win_login loginActivity;
    private final Handler handler;
    private final ProgressDialog progressDialog;


    LoginRunnable(h9_Win_login h9_win_login, Handler handler,  ProgressDialog progressDialog) {
        loginActivity = h9_win_login;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Message msg = new Message();
            Bundle data = new Bundle();
            String itsUser = ServerApi.checkBindE164(loginActivity.userId, loginActivity.password, true,false);
            data.putString("GetMsg", itsUser);
            // 500 is passed as the fallback, so only a reply that carries 0 leads to saving the
            // extra info.
            int callCode = JsonUtil.getInt(itsUser, "retCode", 500);
            if(callCode==0) {
                String moreinfoJsonString = JsonUtil.getString(itsUser, "moreinfo", "");
                ServerApi.saveYueInfo(loginActivity.context, moreinfoJsonString);
            }
            msg.setData(data);

            // The configuration is updated whatever the login outcome, and before the result is
            // posted.
            ServerApi.updateConfig(loginActivity.context);

            handler.sendMessage(msg);
            // An interrupt during the pause skips everything above, so no message is posted and
            // the dialog is not dismissed here.
            progressDialog.dismiss();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
