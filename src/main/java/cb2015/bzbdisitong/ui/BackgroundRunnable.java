/*
 * Runnable that refreshes the stored config through ServerApi with the host's context and discards
 * the boolean result.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.util.ServerApi;

/**
 * The tab host's background refresh on every resume: reloads the config into preferences, which
 * the tabs read when they are next shown.
 */
class BackgroundRunnable implements Runnable {
	final h9_win_Tab_Host host;

	BackgroundRunnable(h9_win_Tab_Host host) {
		this.host = host;
	}

	@Override
	public void run() {
		ServerApi.updateConfig(host.context);
	}
}
