/*
 * startCall normalizes the number, may prefix the stored area code, and may ask for confirmation
 * through a dialog that calls startCall again with confirmed true. It then opens the call screen
 * with the number, an optional name and the call type as extras. dialNumber applies none of these
 * settings.
 */
package cb2015.bzbdisitong.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cb2015.bzbdisitong.dialog.AlertDialogs;
import cb2015.bzbdisitong.ui.h9_Win_CallBack_Net;

/**
 * Starts a callback call on the call screen, or hands a number to the system dialer.
 */
public class CallHelper {

    /**
     * Applies the user's call settings, then opens h9_Win_CallBack_Net. USET_AddQH (default
     * APPSP_AddQH) puts the stored area code USET_QuHao before a local number of 7 or 8 digits.
     * USET_CallYN (default APPSP_CallYN) asks before calling; confirmed is true once asked.
     */
    public static void startCall(final Context context, final String name, String number, final int callType, Boolean confirmed) {
        // Normalizing first means the area-code test below sees the cleaned number.
        number = AppHelper.normalizePhone(context, number);
        String areaCode = PrefsHelper.getString(context, "USET_QuHao", "");
        boolean addAreaCode = PrefsHelper.getBoolean(context, "USET_AddQH", PrefsHelper.getString(context, "APPSP_AddQH", "true").equals("true"));
        // Example: area code "010" and number "62345678" give "01062345678". "13812345678" starts
        // with 1 and is left alone, as is any number of 6 or 9 digits.
        if (addAreaCode && !areaCode.equals("") && number.matches("[2-9][0-9]{6,7}")) {
            number = areaCode + number;
        }
        boolean ask = PrefsHelper.getBoolean(context, "USET_CallYN", PrefsHelper.getString(context, "APPSP_CallYN", "false").equals("true"));
        // On re-entry, confirmed true skips this dialog, so the user is asked only once.
        if (ask && !confirmed) {
            final String callNumber = number;
            // Shows the number alone when the name is null, empty or equal to the number.
            String message = (name == null || name.equals("") || name.equals(number)) ? number : name + "\n" + number;
            AlertDialogs.showDialog(context, "确认呼叫", message, "呼叫", new AlertDialogs.Callback() {
                @Override
                public void onConfirm() {
                    startCall(context, name, callNumber, callType, true);
                }
            }, new String[]{"取消"}, null, false);
            return;
        }
        Intent intent = new Intent(context, h9_Win_CallBack_Net.class);
        intent.putExtra("CallTopNumber", number);
        // Without a name the call screen shows the number alone.
        if (name != null && !name.equals("")) {
            intent.putExtra("CallTopName", name);
        }
        intent.putExtra("calltouchuantype", callType);
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the system dialer with the number filled in; the name is not used by the dialer.
     */
    public static void dialNumber(Context context, String number, String name) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
