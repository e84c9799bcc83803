/*
 * Holds push state for the whole process: a static log string, and a bound flag that is written to
 * preferences and committed at once so later readers see it.
 */
package kz.obdanor.push;

import android.content.Context;

import cb2015.bzbdisitong.util.PrefsHelper;

/**
 * State of the push connection: the receiver's log text and whether the device is bound.
 */
public class PushState {
	public static String log = "";

	public static void setBound(Context context, boolean bound) {
		PrefsHelper.putBoolean(context, "UINF_PushBind", bound);
		PrefsHelper.commit(context);
	}
}
