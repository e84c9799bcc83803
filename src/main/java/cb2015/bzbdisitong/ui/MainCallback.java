/*
 * Dialog confirm action that asks the main screen to run its initialisation again.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.dialog.AlertDialogs.Callback;

class MainCallback implements Callback {
	final h9_Main main;

	MainCallback(h9_Main main) {
		this.main = main;
	}

	@Override
	public void onConfirm() {
		this.main.retryInit();
	}
}
