/*
 * Dialog confirm action that closes the main screen by finishing its activity.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.dialog.AlertDialogs.Callback;

class MainFinishCallback implements Callback {
	final h9_Main main;

	MainFinishCallback(h9_Main main) {
		this.main = main;
	}

	@Override
	public void onConfirm() {
		this.main.finish();
	}
}
