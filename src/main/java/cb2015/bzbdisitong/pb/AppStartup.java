/*
 * Start-up hook with no state of its own; its one step is ActionDispatcher.initLoginSdk.
 */
package cb2015.bzbdisitong.pb;

import android.content.Context;

import cb2015.bzbdisitong.util.ActionDispatcher;

/**
 * Start-up work of the main screen: registers the app's own login with the community SDK, so the
 * community (Do_UMWSQ_ actions) signs in as the stored user.
 */
public class AppStartup {

	public static void init(Context context) {
		ActionDispatcher.initLoginSdk();
	}
}
