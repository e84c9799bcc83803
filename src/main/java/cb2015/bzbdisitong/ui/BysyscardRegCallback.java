/*
 * Confirm action after a successful card recharge. It stores userId under both the user-ID and
 * password preference keys and commits them, refreshes the server configuration, opens the
 * tab-host screen and then closes the registration screen.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import cb2015.bzbdisitong.dialog.AlertDialogs.Callback;

class BysyscardRegCallback implements Callback {
	final h9_win_reg_bysyscard regBysyscard;
	private final String userId;

	BysyscardRegCallback(h9_win_reg_bysyscard regBysyscard, String userId) {
		this.regBysyscard = regBysyscard;
		this.userId = userId;
	}

	@Override
	public void onConfirm() {
		PrefsHelper.putString(regBysyscard.context, "APPSP_UserID", userId);
		PrefsHelper.putString(regBysyscard.context, "APPSP_UsePWD", userId);
		PrefsHelper.commit(regBysyscard.context);
		ServerApi.updateConfig(regBysyscard.context);

		ActionDispatcher.dispatch(regBysyscard.context, "open_active:[pkname].ui.h9_win_Tab_Host");

		// Runs last, after the next screen has been requested.
		regBysyscard.finish();
	}
}
