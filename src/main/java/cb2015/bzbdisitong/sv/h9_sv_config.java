/*
 * Runs one config refresh on its own thread for each start request, then stops itself. onBind
 * returns null, so the service cannot be bound.
 */
package cb2015.bzbdisitong.sv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cb2015.bzbdisitong.util.ServerApi;

/**
 * Refreshes the stored config from the server in the background, then stops.
 */
public class h9_sv_config extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ServerApi.updateConfig(getApplicationContext());
				// Stopping by startId is ignored if a newer start request has arrived since, so a
				// later refresh keeps the service alive.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}
