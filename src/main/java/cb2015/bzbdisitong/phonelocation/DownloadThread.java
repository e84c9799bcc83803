/*
 * Downloads the archive from url into the service's downloadDir as gsd.zip on a background thread.
 * The downloader's result code is posted under "GetFile" to the callback handler, where 0 triggers
 * extraction. Any exception ends the thread without sending a message.
 */
package cb2015.bzbdisitong.phonelocation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.pb.FileDownloader;

class DownloadThread extends Thread {
	private final String url;
	private final Handler callback;

	final GSD_Down service;

	DownloadThread(GSD_Down service, String url, Handler callback) {
		this.service = service;
		this.url = url;
		this.callback = callback;
	}

	public void run() {
		try {
			Message msg = new Message();
			Bundle data = new Bundle();
			int result = FileDownloader.download(this.url, service.downloadDir, "gsd.zip");
			data.putInt("GetFile", result);
			msg.setData(data);
			this.callback.sendMessage(msg);
		} catch (Exception e) {
		}
	}
}
