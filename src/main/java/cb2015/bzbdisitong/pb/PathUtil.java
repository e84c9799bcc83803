/*
 * Stateless helper that returns the absolute external storage path; callers append their own
 * separators.
 */
package cb2015.bzbdisitong.pb;

import android.os.Environment;

public class PathUtil {

	/**
	 * The external storage root, without a trailing separator.
	 */
	public static String getBasePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
