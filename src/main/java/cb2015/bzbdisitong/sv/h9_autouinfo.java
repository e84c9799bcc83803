/*
 * Started service that runs AppHelper.buildUserInfoUrl on a new thread, so onStartCommand returns
 * at once, and stops itself when the call is done.
 */
package cb2015.bzbdisitong.sv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cb2015.bzbdisitong.util.AppHelper;

/**
 * Online status refresh: uploads the user and device info to the server in the background (the
 * reply is not used), then stops.
 */
public class h9_autouinfo extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppHelper.buildUserInfoUrl(getApplicationContext());
				// stopSelf(startId) stops the service only if no newer start request arrived
				// meanwhile.
				stopSelf(startId);
			}
		}).start();
		// If the process is killed, the system does not restart the service.
		return START_NOT_STICKY;
	}
}
