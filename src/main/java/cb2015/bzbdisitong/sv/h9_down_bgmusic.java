/*
 * Started service that, on a background thread, reads a JSON list of URLs from preferences and
 * downloads each missing file into one fixed folder, then stops itself. downloadMusic is static
 * and keeps no state between runs.
 */
package cb2015.bzbdisitong.sv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import cb2015.bzbdisitong.pb.FileDownloader;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.PrefsHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Downloads the call screen's background music (APPSP_Media_CallBgMusicList, [{"Furl":url}]) into
 * the callmp3 folder that h9_Win_CallBack_Net.playBackgroundMusic plays from, skipping files
 * already there, then stops.
 */
public class h9_down_bgmusic extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadMusic(getApplicationContext());
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	static void downloadMusic(Context context) {
		// The folder is named after the package name with its dots removed: a package a.b.c gives
		// <external>/abc/callmp3/.
		String dir = Environment.getExternalStorageDirectory() + "/"
				+ context.getPackageName().replace(".", "") + "/" + "callmp3/";
		try {
			// An unset preference yields "", which is not valid JSON, so the catch below ends the
			// run with no downloads.
			JSONArray list = new JSONArray(PrefsHelper.getString(context, "APPSP_Media_CallBgMusicList", ""));
			for (int i = 0; i < list.length(); i++) {
				// A missing Furl also throws, which skips this entry and every later one.
				String url = list.getJSONObject(i).getString("Furl");
				String fileName = AppHelper.getFileName(url);
				// The check uses the file name from the original URL, the same name passed to
				// download, so a finished file is skipped on the next run. A failed download
				// deletes its partial file and is tried again next time.
				if (!new File(dir + fileName).exists()) {
					FileDownloader.download(AppHelper.replaceImgServer(context, url), dir, fileName);
				}
			}
		} catch (JSONException e) {
			// no list configured
		}
	}
}
