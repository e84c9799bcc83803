/*
 * Clears the dial input on a long press and returns false, reporting the press as not consumed.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;

class DialClearOnLongClickListener implements View.OnLongClickListener {
	final h9_win_Tab_Dial dialTab;

	DialClearOnLongClickListener(h9_win_Tab_Dial dialTab) {
		this.dialTab = dialTab;
	}

	@Override
	public boolean onLongClick(View view) {
		dialTab.phoneView.setText("");
		return false;
	}

}
