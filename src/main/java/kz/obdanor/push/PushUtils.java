/*
 * Reads string values from the application's manifest meta-data. A missing package and an absent
 * meta-data bundle both give null instead of an exception, so callers must check for null.
 */
package kz.obdanor.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushUtils {

	/**
	 * The value of the application's manifest meta-data named key (e.g. the push "api_key"), or
	 * null when there is none.
	 */
	public static String getValue(Context context, String key) {
		try {
			// Without the GET_META_DATA flag the returned info carries no metaData bundle, and the
			// lookup would always give null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				return metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
}
