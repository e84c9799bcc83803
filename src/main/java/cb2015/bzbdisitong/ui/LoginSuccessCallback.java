/*
 * Confirm callback for h9_Win_login that opens h9_win_Tab_Host and then finishes the login
 * activity, so Back does not return to the login screen.
 */
package cb2015.bzbdisitong.ui;

import android.content.Intent;

import cb2015.bzbdisitong.dialog.AlertDialogs;

/**
 * h9_Win_login对话框点击回调
 * @see AlertDialogs.Callback
 */
class LoginSuccessCallback implements AlertDialogs.Callback {
    final h9_Win_login loginActivity;
    LoginSuccessCallback(h9_Win_login loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }

    /**
     * 点击后跳转主页面
     */
    @Override
    public void onConfirm() {
        loginActivity.startActivity(new Intent(loginActivity.context, h9_win_Tab_Host.class));
        loginActivity.finish();
    }
}
