/*
 * Reads and writes one private SharedPreferences file, named by the app_spname string resource.
 * Each put opens its own editor and calls apply, so the in-memory value changes at once while the
 * disk write happens later. The boolean and int getters catch a failed typed read and retry the
 * key as a string, which lets values saved as text be read as booleans or numbers.
 */
package cb2015.bzbdisitong.util;

import android.content.Context;
import android.content.SharedPreferences;

import cb2015.bzbdisitong.R;

public class PrefsHelper {

    public static void commit(Context context) {
        context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).edit().commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Example: a stored string "TRUE" gives true, "false" gives false, and "yes" gives defValue.
     * The string comparison ignores case because the value is lowercased first.
     */
    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        boolean flag = false;
        try {
            flag = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (Exception ex) {
            // the value may have been stored as a string
            SharedPreferences spref = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE);
            if (spref.getString(key, "").toLowerCase().equals("true")) {
                flag = true;
            } else if (spref.getString(key, "").toLowerCase().equals("false")) {
                flag = false;
            } else {
                flag = defValue;
            }
        }
        return flag;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        String result = "";
        try {
            result = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).getString(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Example: a stored string "42" yields 42, while "abc" fails to parse and leaves defValue. A
     * missing key yields defValue from the first read.
     */
    public static int getInt(Context context, String key, int defValue) {
        int result = defValue;
        try {
            result = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (Exception e) {
            // the value may have been stored as a string
            try {
                String value = context.getSharedPreferences(context.getResources().getString(R.string.app_spname), Context.MODE_PRIVATE).getString(key, defValue + "");
                result = Integer.parseInt(value);
            } catch (Exception e2) {
            }
        }
        return result;
    }
}
