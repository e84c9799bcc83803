/*
 * Selects tab 0 before it raises the application-wide dial-pad flag, so the dial tab is already
 * current when the flag is set.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;

import cb2015.bzbdisitong.util.h9_application;

/**
 * Click on the first tab, the dial pad tab: it replaces the tab's own click, so it switches to the
 * tab itself, and it shows the dial pad again after Do_Dial_HideKEY hid it (DialFontRefresher
 * follows the flag).
 */
class TabClickListener implements View.OnClickListener {
	final h9_win_Tab_Host host;

	TabClickListener(h9_win_Tab_Host host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		// Selecting tab 0 while it is already current still reaches the flag below, so a second
		// tap shows a hidden pad again.
		host.tabHost.setCurrentTab(0);
		((h9_application) host.getApplication()).setDialPadShown(true);
	}
}
