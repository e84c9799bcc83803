/*
 * Confirm action after a password change that logs the user out through ActionDispatcher, using
 * the change-password screen's context.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.dialog.AlertDialogs.Callback;

class ChangePwdCallback implements Callback {
	final h9_win_User_ChangePWD changePwd;

	ChangePwdCallback(h9_win_User_ChangePWD changePwd) {
		this.changePwd = changePwd;
	}

	@Override
	public void onConfirm() {
		ActionDispatcher.logoutUser(changePwd.context);
	}
}
