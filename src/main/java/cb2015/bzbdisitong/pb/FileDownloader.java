/*
 * One-shot blocking HTTP GET that streams the response body to a file in 8 KB chunks. It holds no
 * state, and every path closes the connection in the outer finally. The file is created only after
 * a 200 status, so a non-200 return leaves nothing behind. Call it off the UI thread.
 */
package cb2015.bzbdisitong.pb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cb2015.bzbdisitong.util.AppHelper;

public class FileDownloader {

	/**
	 * Downloads url into dir, as fileName or, when fileName is "", under the URL's own file name.
	 * Returns 0 on success, 1 for an HTTP status other than 200 and -1 on any error; a partial
	 * file is deleted.
	 */
	public static int download(String url, String dir, String fileName) {
		if (fileName.equals("")) {
			fileName = AppHelper.getFileName(url);
		}
		File file = new File(dir, fileName);
		HttpURLConnection connection = null;
		try {
			// The result is ignored because mkdirs also returns false for a folder that already
			// exists; a real failure shows up when the file is opened.
			new File(dir).mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Allows 30 s to connect and 25 s for each read; a timeout throws, and the method
			// returns -1.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(25000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 1;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				// Closed before the return below, so the file is complete when 0 is reported.
				out.close();
				in.close();
			}
			return 0;
		} catch (Exception e) {
			file.delete();
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
