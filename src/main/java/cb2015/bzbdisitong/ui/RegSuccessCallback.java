/*
 * Completes sign-in after registration is confirmed. It saves the phone number as the user ID and
 * the screen's userpwd as the password, and stores the balance details from moreinfo. It then
 * refreshes the server configuration and commits the preferences before opening the tab-host
 * screen and closing the registration screen.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;
import cb2015.bzbdisitong.dialog.AlertDialogs.Callback;

class RegSuccessCallback implements Callback {
	final RegResultHandler resultHandler;
	private final String userId;
	private final String moreInfo;

	RegSuccessCallback(RegResultHandler resultHandler, String userId,
			String moreInfo) {
		this.resultHandler = resultHandler;
		this.userId = userId;
		this.moreInfo = moreInfo;
	}

	@Override
	public void onConfirm() {

		PrefsHelper.putString(resultHandler.regFree.context, "APPSP_UserID", userId);
		PrefsHelper.putString(resultHandler.regFree.context, "APPSP_UsePWD", resultHandler.regFree.userpwd);
		ServerApi.saveYueInfo(resultHandler.regFree.context, moreInfo);

		ServerApi.updateConfig(resultHandler.regFree.context);
		PrefsHelper.commit(resultHandler.regFree.context);

		ActionDispatcher.dispatch(resultHandler.regFree.context, "open_active:[pkname].ui.h9_win_Tab_Host");

		// regFree is the registration screen that started the request, reached through the result
		// handler.
		resultHandler.regFree.finish();

	}
}
