/*
 * Started service that fetches the location database archive when gsd.db is missing from the app's
 * database directory. onStart sets downloadDir and zipPath, which DownloadThread and UnzipHandler
 * read from this instance. It then deletes any old archive and starts the download thread with an
 * UnzipHandler created on the service's thread. onBind returns null, so binding is not supported.
 */
package cb2015.bzbdisitong.phonelocation;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import cb2015.bzbdisitong.pb.PathUtil;
import cb2015.bzbdisitong.util.AppConfig;

import java.io.File;

public class GSD_Down extends Service {

	String storageRoot = PathUtil.getBasePath();
	String zipPath = storageRoot + "/apppublick/gsd.zip";
	String downloadDir = "";
	File externalDir = Environment.getExternalStorageDirectory();

	final String downloadUrl = AppConfig.resourceUrl + "gsd.zip";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Example: package "a.b.c" gives "<external storage>/abc/" and zipPath "<external
		// storage>/abc/gsd.zip", replacing the zipPath initialised from PathUtil. Each start while
		// gsd.db is missing begins another download.
		downloadDir = externalDir.getAbsolutePath() + File.separator
				+ this.getPackageName().replace(".", "") + File.separator;
		zipPath = downloadDir + "gsd.zip";
		System.out.println("FilePath---" + zipPath);
		if (!this.fileExists(getDatabasePath("gsd.db").getPath())) {
			startDownload();
		}
	}

	@Override
	public void onDestroy() {

	}

	public boolean fileExists(String strFile) {
		boolean aFlag = false;
		try {
			// Any exception while checking counts as the file being absent.
			aFlag = new File(strFile).exists();
		} catch (Exception e) {
			aFlag = false;
		}
		return aFlag;
	}

	private void startDownload() {
		new File(zipPath).delete();
		try {
			downloadZip(downloadUrl);
		} catch (Exception ex) {
		}
	}

	private void downloadZip(String url) {
		UnzipHandler handler = new UnzipHandler(this);
		new DownloadThread(this, url, handler).start();

	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
