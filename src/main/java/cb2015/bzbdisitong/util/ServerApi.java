/*
 * Every call is built the same way: request starts from the common URL of
 * AppHelper.buildRequestUrl, appends each name and encoded value, and fetches the result with
 * AppHelper.fetchUrl. updateConfig and saveYueInfo copy reply fields into preferences. The other
 * calls return the raw reply text. Calls without a Context parameter use ActionDispatcher's
 * application context.
 */
package cb2015.bzbdisitong.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Requests to the app's server. Each returns the reply's JSON text (networkErrorJson when the
 * server cannot be reached), never null. Replies carry retCode (0 = ok) and exception (a text for
 * the user).
 */
public class ServerApi {

    /**
     * GET mainApiUrl with the common parameters of buildRequestUrl, the dotype and the pairs
     * name, value, ... given.
     */
    static String request(Context context, String dotype, String... pairs) {
        StringBuilder url = new StringBuilder(AppHelper.buildRequestUrl(context, dotype));
        // Pairs are read two at a time, so a trailing name with no value is dropped. Example:
        // ("uid", "7", "x") appends only &uid=7.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Names are appended as written and only values are encoded: spaces become "+" and
            // Chinese text becomes UTF-8 percent escapes.
            url.append('&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        return AppHelper.fetchUrl(url.toString(), AppConfig.networkErrorJson);
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Loads the config and stores each of its pairs as a String pref. True only on retCode 0.
     */
    public static boolean updateConfig(Context context) {
        String reply = request(context, "config", "uid", PrefsHelper.getString(context, "APPSP_UserID", ""));
        // 500 is the fallback when retCode is missing or the reply is not JSON, so those cases
        // also count as failure.
        if (JsonUtil.getInt(reply, "retCode", 500) != 0) {
            return false;
        }
        try {
            // A config that is missing or is not an object fails here, and the method returns
            // false.
            JSONObject config = new JSONObject(JsonUtil.getString(reply, "config", ""));
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored in string form, so a JSON true is stored as "true".
                PrefsHelper.putString(context, key, config.getString(key));
            }
        } catch (Exception e) {
            return false;
        }
        // A single commit after all the puts, reached only when every pair has been read.
        PrefsHelper.commit(context);
        return true;
    }

    /**
     * Stores each key k of the account data as the String pref "UINF_" + k.
     */
    public static void saveYueInfo(Context context, String moreinfo) {
        try {
            JSONObject info = new JSONObject(moreinfo);
            Iterator<String> keys = info.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Example: {"yue":"12.5"} is stored as UINF_yue = "12.5". Text that is not a JSON
                // object is ignored without an error.
                PrefsHelper.putString(context, "UINF_" + key, info.getString(key));
            }
            PrefsHelper.commit(context);
        } catch (Exception e) {
        }
    }

    /**
     * Login and balance query. An empty password sends the stored APPSP_UsePWD.
     */
    public static String checkBindE164(String uid, String pwd, boolean f1, boolean f2) {
        Context context = ActionDispatcher.getAppContext();
        // pwd must not be null; an empty one is replaced before the request is sent.
        if (pwd.equals("")) {
            pwd = PrefsHelper.getString(context, "APPSP_UsePWD", "");
        }
        return request(context, "checkbind", "uid", uid, "pwd", pwd, "f1", f1 ? "1" : "0", "f2", f2 ? "1" : "0");
    }

    public static String register(String phone, String pwd, String code, String code2) {
        return request(ActionDispatcher.getAppContext(), "reg", "phone", phone, "pwd", pwd, "code", code, "code2", code2);
    }

    public static String getVerifyCode(String phone) {
        return request(ActionDispatcher.getAppContext(), "getcode", "phone", phone);
    }

    public static String payByPhoneCard(String phone, String cardNo, String cardPwd) {
        return request(ActionDispatcher.getAppContext(), "cardpay", "phone", phone, "cardno", cardNo, "cardpwd", cardPwd);
    }

    public static String changePassword(String uid, String oldPwd, String newPwd) {
        return request(ActionDispatcher.getAppContext(), "chpwd", "uid", uid, "oldpwd", oldPwd, "newpwd", newPwd);
    }

    /**
     * Asks the server to ring the user back and connect "to". An empty "from" is the account's
     * own number. Sends the two call settings with the defaults the settings screen shows.
     */
    public static String callback(Context context, String from, String to, String extra) {
        boolean showSelf = PrefsHelper.getBoolean(context, "USET_ShowSelfNumber",
                !PrefsHelper.getString(context, "APPSP_CallDefIsTC", "1").equals("2"));
        boolean recvOut = PrefsHelper.getBoolean(context, "USET_RecvieOutCall",
                PrefsHelper.getString(context, "APPSP_RecvieOutCall", "true").equals("true"));
        // The credentials come from the stored APPSP_UserID and APPSP_UsePWD, not from the caller.
        return request(context, "callback", "uid", PrefsHelper.getString(context, "APPSP_UserID", ""),
                "pwd", PrefsHelper.getString(context, "APPSP_UsePWD", ""), "from", from, "to", to,
                "showself", showSelf ? "1" : "0", "recvout", recvOut ? "1" : "0");
    }

    /**
     * The recharge packages: the JSON array of the reply's "list", "[]" on failure.
     */
    public static String getTaoCanList(Context context) {
        String reply = request(context, "taocan", "uid", PrefsHelper.getString(context, "APPSP_UserID", ""));
        // A failed request or a reply without list gives "[]", so callers always receive array
        // text.
        return JsonUtil.getString(reply, "list", "[]");
    }
}
