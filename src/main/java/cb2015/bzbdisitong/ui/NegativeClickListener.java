/*
 * Acts only on the DialogInterface passed to onClick, whatever button index arrives in which.
 */
package cb2015.bzbdisitong.ui;

import android.content.DialogInterface;

/**
 * The "取消" button of h9_win_Tab_Host.showConfirmDialog: closes the dialog.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
	final h9_win_Tab_Host host;

	NegativeClickListener(h9_win_Tab_Host host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
