/*
 * Static helpers for an Android app: building request URLs from package info, stored preferences
 * and device lookups; cleaning and formatting phone numbers, times and durations; hashing strings;
 * cropping bitmaps to circles; and filling a top bar's views. buildUserInfoUrl chains
 * getPackageInfo, getPhoneNumber and fetchUrl. buildRequestUrl, replaceUserPlaceholders and
 * getShowValue also use getPackageInfo's result without a null check. calculateSampleSize rounds
 * the raw factor from computeSampleSize. No state is kept between calls: each method reads what it
 * needs from its arguments, the Context or stored preferences.
 */
package cb2015.bzbdisitong.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.IconLabels;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every SimpleDateFormat here is built with the default locale, and the lint warning about that is
 * silenced for the whole class.
 */
@SuppressLint("SimpleDateFormat")
public class AppHelper {

    /**
     * Any exception from building the File or from exists() yields false, and so does a null name,
     * since new File(null) throws a NullPointerException.
     */
    public static boolean fileExists(String filename) {
        boolean bool = false;
        try {
            File file = new File(filename);
            if (file.exists()) {
                bool = true;
            }
        } catch (Exception e) {
        }
        return bool;
    }

    /**
     * Blocks until the whole body is read as UTF-8, with connect and read timeouts of 30 s and 25
     * s, so it must not run on the main thread. readLine strips line terminators, so multi-line
     * bodies come back joined without breaks. On any failure (bad URL, timeout, I/O) the caller's
     * defValue is returned as the fallback.
     */
    public static String fetchUrl(String url, String defValue) {
        System.out.println("doURL---" + url);
        BufferedReader bufferedReader = null;
        try {
            StringBuffer sb = new StringBuffer();
            URL dstUrl = new URL(url);
            URLConnection connection = dstUrl.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(25000);
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            // defValue is overwritten only after the loop finishes, so a failure partway through
            // the read still returns the fallback rather than partial text.
            defValue = sb.toString();
            bufferedReader.close();
            System.out.println("doURL-seccuess--" + defValue);
        } catch (Exception e) {
            System.out.println("doURL-error--" + e.toString());
        }
        return defValue;
    }

    /**
     * getLine1Number may return null; trim() then throws, the exception is caught, and "" is
     * returned. The same happens when the Context has no telephony service.
     */
    public static final String getPhoneNumber(Context context) {
        String tmpStr = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The leading "-" anchors the prefix replacements to the start of the number. The
            // later "-" removal then deletes that marker and any internal dashes. For example,
            // "+86 12345" becomes "-+86 12345", then " 12345", then "12345".
            tmpStr = "-" + telephonyManager.getLine1Number().trim();
            tmpStr = tmpStr.replace("-0086", "").replace("-86", "").replace("-+0086", "").replace("-+86", "")
                    .replace("-", "").replace(" ", "").replace("null", "").replace("(", "").replace(")", "");
        } catch (Exception e) {
        }
        return tmpStr;
    }

    /**
     * Same cleanup as getPhoneNumber, but without the bare "-86" rule and without catching
     * exceptions, so phoneNo must be non-null.
     */
    public static final String normalizePhone(Context context, String phoneNo) {
        String tmpStr = "-" + phoneNo.trim();
        tmpStr = tmpStr.replace("-0086", "").replace("-+0086", "").replace("-+86", "").replace("-", "")
                .replace(" ", "").replace("null", "").replace("(", "").replace(")", "");
        return tmpStr;
    }

    /**
     * Only 11-character strings are split 3-4-4, for example "12345678901" becomes
     * "123-4567-8901"; other lengths are returned unchanged. A null argument throws.
     */
    public static String formatPhone(String phoneno) {
        if (phoneno.length() == 11) {
            phoneno = phoneno.substring(0, 3) + "-" + phoneno.substring(3, 7) + "-" + phoneno.substring(7, 11);
        }
        return phoneno;
    }

    /**
     * Chooses a label by age. Under 60 s it returns the just-now text. Under an hour it returns
     * whole minutes, for example 150 s gives 2 with the minutes-ago suffix. Otherwise it returns
     * today or yesterday plus HH:mm, or month, day and time. A future date gives a negative
     * interval and falls through to the calendar comparisons.
     */
    public static final String formatRelativeTime(Context context, Date strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("M月d日 HH:mm");
        Calendar todaysCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        todaysCalendar.get(Calendar.DAY_OF_MONTH);
        long TodayTime = todaysCalendar.getTimeInMillis();
        targetCalendar.setTime(strDate);
        long TargetTime = targetCalendar.getTimeInMillis();
        long IntervalTime = (TodayTime - TargetTime) / 1000;
        if (IntervalTime >= 0 && IntervalTime < 60) {
            return "刚刚";
        } else if (IntervalTime >= 60 && IntervalTime < 3600) {
            return IntervalTime / 60 + "分钟前";
        } else {
            // nowCalendar becomes today's midnight by copying today's date and zeroing hour,
            // minute and second.
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.set(Calendar.YEAR, todaysCalendar.get(Calendar.YEAR));
            nowCalendar.set(Calendar.MONTH, todaysCalendar.get(Calendar.MONTH));
            nowCalendar.set(Calendar.DAY_OF_MONTH, todaysCalendar.get(Calendar.DAY_OF_MONTH));
            nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
            nowCalendar.set(Calendar.MINUTE, 0);
            nowCalendar.set(Calendar.SECOND, 0);
            Calendar yesTodayCalendar = Calendar.getInstance();
            yesTodayCalendar.set(Calendar.YEAR, todaysCalendar.get(Calendar.YEAR));
            yesTodayCalendar.set(Calendar.MONTH, todaysCalendar.get(Calendar.MONTH));
            // On the first of a month the day becomes 0, which the lenient Calendar rolls back to
            // the last day of the previous month.
            yesTodayCalendar.set(Calendar.DAY_OF_MONTH, todaysCalendar.get(Calendar.DAY_OF_MONTH) - 1);
            yesTodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
            yesTodayCalendar.set(Calendar.MINUTE, 0);
            yesTodayCalendar.set(Calendar.SECOND, 0);
            targetCalendar.setTime(strDate);
            // The comparisons are strict, so a target exactly at one of the midnight boundaries
            // matches neither the today nor the yesterday branch.
            if (targetCalendar.after(nowCalendar)) {
                return "今天 " + simpleDateFormat.format(strDate);
            } else if (targetCalendar.before(nowCalendar) && targetCalendar.after(yesTodayCalendar)) {
                return "昨天 " + simpleDateFormat.format(strDate);
            } else {
                return simpleDateFormat2.format(strDate);
            }
        }
    }

    /**
     * Returns null only if the app's own package can't be found.
     */
    public static final PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    /**
     * Builds the user-info write URL from preferences (with "0" or "" defaults), device lookups
     * and package data, then fetches it synchronously. It returns the server body, or
     * AppConfig.networkErrorJson on failure. Without permission, getDeviceId throws
     * SecurityException and the ID stays "". A null ID is also sent as "".
     */
    public static String buildUserInfoUrl(Context context) {
        PackageInfo pi = getPackageInfo(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
        }
        // The single-argument URLEncoder.encode uses the platform default charset. Latitude and
        // longitude are joined with a comma before encoding, so the comma is sent as %2C. The adt
        // value combines the release string, "/adt" and the SDK level.
        String loadUrl = new StringBuilder(AppConfig.apiBaseUrl).append("userinfo.aspx?dotype=write")
                .append("&AppKey=").append(URLEncoder.encode(AppConfig.appKey)).append("&UserID=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "APPSP_UserID", ""))).append("&Sex=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "User_Sex", "0"))).append("&LBS_P=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "GPS_Latitude", "0") + ","
                        + PrefsHelper.getString(context, "GPS_Lontitude", "0"))).append("&LBS_Time=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "GPS_Time", ""))).append("&LBS_Address=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "GPS_Address", "0"))).append("&nettype=")
                .append(URLEncoder.encode(DeviceHelper.getNetType(context))).append("&yys=")
                .append(URLEncoder.encode(DeviceHelper.getCarrier(context))).append("&adt=")
                .append(URLEncoder.encode(android.os.Build.VERSION.RELEASE + "/adt" + android.os.Build.VERSION.SDK_INT))
                .append("&simnumber=").append(URLEncoder.encode(getPhoneNumber(context))).append("&package=")
                .append(URLEncoder.encode(pi.packageName)).append("&vcode=")
                .append(URLEncoder.encode(String.valueOf(pi.versionCode))).append("&PushuserId=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "UINF_PushuserId", "0"))).append("&PushchannelId=")
                .append(URLEncoder.encode(PrefsHelper.getString(context, "UINF_PushchannelId", "0"))).append("&OS=")
                .append(URLEncoder.encode("android")).append("&MobileName=")
                .append(URLEncoder.encode(android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL))
                .append("&IMEI=").append(URLEncoder.encode(deviceId == null ? "" : deviceId)).toString();
        System.out.println("Upload_UserInfo" + loadUrl);
        return fetchUrl(loadUrl, AppConfig.networkErrorJson);
    }

    /**
     * Builds the URL only and doesn't fetch it. vcode and adt are ints and are appended without
     * encoding. The gps parameter is always the fixed text "0.000-0.000". lphone comes from
     * preferences with default "0", and tphone from getPhoneNumber.
     */
    public static final String buildRequestUrl(Context context, String dotype) {
        PackageInfo pi = AppHelper.getPackageInfo(context);
        String url = new StringBuilder(AppConfig.mainApiUrl).append("?md5key=").append(URLEncoder.encode(AppConfig.appKey)).append("&package=")
                .append(URLEncoder.encode(pi.packageName)).append("&vcode=").append(pi.versionCode).append("&dotype=")
                .append(URLEncoder.encode(dotype)).append("&nettype=").append(URLEncoder.encode(DeviceHelper.getNetType(context)))
                .append("&yys=").append(URLEncoder.encode(DeviceHelper.getCarrier(context))).append("&mobname=")
                .append(URLEncoder.encode(android.os.Build.MODEL)).append("&adt=").append(android.os.Build.VERSION.SDK_INT)
                .append("&gps=0.000-0.000&lphone=").append(URLEncoder.encode(PrefsHelper.getString(context, "User_Login_Phone", "0")))
                .append("&tphone=").append(URLEncoder.encode(getPhoneNumber(context))).toString();
        return url;
    }

    /**
     * String.replace substitutes every occurrence of each token. Missing preferences become empty
     * strings. The inserted values are not URL-encoded, so the caller must allow for that.
     */
    public static final String replaceUserPlaceholders(Context context, String urlstring) {
        PackageInfo packageInfo = getPackageInfo(context);
        return urlstring.replace("[-uid-]", PrefsHelper.getString(context, "APPSP_UserID", ""))
                .replace("[-upwd-]", PrefsHelper.getString(context, "APPSP_UsePWD", ""))
                .replace("[-agenttag-]", PrefsHelper.getString(context, "UINF_Yue_agentid", ""))
                .replace("[-appkey-]", AppConfig.appKey)
                .replace("[-vcode-]", String.valueOf(packageInfo.versionCode));
    }

    /**
     * For the update and sign-in keys, returns "flag|text" with flag 0 or 1. For the user-ID key
     * it returns the stored ID, and any other value comes back unchanged.
     */
    public static final String getShowValue(Context context, String value) {
        PackageInfo packageInfo = AppHelper.getPackageInfo(context);
        if (value.equals("KG_Show_Update")) {
            long vCode = packageInfo.versionCode;
            long vInfoCode = PrefsHelper.getInt(context, "APPSP_versionCode", 0);
            // Flag 1 only when the stored version code is strictly greater than the installed one.
            // An equal or missing (0) value shows the installed versionName as current.
            if (vInfoCode > vCode) {
                value = "1|发现新版,点击更新";
            } else {
                value = "0|" + packageInfo.versionName + " (最新)";
            }
        } else if (value.equals("KG_Show_QianDao")) {
            // The preference key embeds the formatted current date, so the signed-in flag is read
            // per date string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMDD");
            String dstr = sdf.format(new Date(System.currentTimeMillis()));
            if (PrefsHelper.getBoolean(context, "UINF_" + dstr + "isQianDao", false)) {
                value = "0|已签到";
            } else {
                value = "1|欢迎签到";
            }
        } else if (value.equals("KG_Show_UserID")) {
            value = PrefsHelper.getString(context, "APPSP_UserID", "");
        }
        return value;
    }

    /**
     * Produces 32 lowercase hex characters. It returns "" only if the MD5 algorithm can't be
     * obtained.
     */
    public static String md5(String string) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // each char is truncated to its low byte before hashing
        char[] charArray = string.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] hash = md5.digest(byteArray);
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Pads bytes below 0x10, so 0x0A gives "0a" rather than "a" and the length stays 32.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Crops the input to a square and masks it to a circle. A wide image keeps its horizontal
     * centre; a tall or square one keeps the top square. For example, a 100x60 image gets radius
     * 30, clip 20, source rect (20,0,80,60) and a 60x60 result. Any exception, such as a null
     * bitmap or zero size, returns a default drawable instead.
     */
    public static Bitmap toCircleBitmap(Context context, Bitmap bmp) {
        Bitmap bitmap;
        try {
            float roundPx;
            float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            if (width <= height) {
                // Integer division happens before the float conversion, so an odd width of 101
                // gives a radius of 50.0.
                roundPx = width / 2;
                left = 0;
                top = 0;
                right = width;
                bottom = width;
                height = width;
                dst_left = 0;
                dst_top = 0;
                dst_right = width;
                dst_bottom = width;
            } else {
                roundPx = height / 2;
                // Also integer division: width 101, height 60 gives clip 20, so the 61-pixel-wide
                // source rect is scaled into the 60-pixel destination.
                float clip = (width - height) / 2;
                left = clip;
                right = width - clip;
                top = 0;
                bottom = height;
                width = height;
                dst_left = 0;
                dst_top = 0;
                dst_right = height;
                dst_bottom = height;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
            Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            // Clears to fully transparent so that pixels outside the circle stay transparent after
            // the mask is applied.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawCircle(roundPx, roundPx, roundPx, paint);
            // The circle drawn just before acts as the mask. SRC_IN keeps the bitmap's pixels only
            // where that circle has alpha, so the mask's colour never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, src, dst, paint);
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.h9_dw_list_head_56);
        }
        return bitmap;
    }

    /**
     * Does nothing when the bundle is null. Title is "text|align" with align l, m or r, and must
     * contain "|" or index 1 throws. ShowBKICO "1", or an absent key, shows the left area; any
     * other value hides it. RightIco is "Go|text", "fa_name|text" or "fa_name|null"; anything else
     * hides the icon box.
     */
    public static void applyTopbarFromBundle(Window w, Bundle bundle, h9_application h9app) {
        View decor = w.getDecorView();
        if (bundle != null) {
            if (bundle.getString("Title") != null) {
                // Splits on the character class "[|]" because a bare "|" in a regex is alternation
                // and would split between every character.
                String[] msText = bundle.getString("Title").trim().split("[|]");
                ((TextView) decor.findViewById(R.id.topbar_title)).setText(msText[0]);
                // Matching is case-insensitive, and any other letter leaves the current gravity
                // unchanged.
                if (msText[1].toLowerCase().equals("l")) {
                    ((TextView) decor.findViewById(R.id.topbar_title)).setGravity(Gravity.LEFT);
                } else if (msText[1].toLowerCase().equals("m")) {
                    ((TextView) decor.findViewById(R.id.topbar_title)).setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (msText[1].toLowerCase().equals("r")) {
                    ((TextView) decor.findViewById(R.id.topbar_title)).setGravity(Gravity.RIGHT);
                }
            }
            if (bundle.getString("ShowBKICO") != null) {
                if (bundle.getString("ShowBKICO").trim().equals("1")) {
                    ((TextView) decor.findViewById(R.id.Left_TXT)).setTypeface(h9app.getTypeface());
                    ((RelativeLayout) decor.findViewById(R.id.Left_Rly)).setVisibility(View.VISIBLE);
                } else {
                    ((RelativeLayout) decor.findViewById(R.id.Left_Rly)).setVisibility(View.INVISIBLE);
                }
            } else {
                ((TextView) decor.findViewById(R.id.Left_TXT)).setTypeface(h9app.getTypeface());
                ((RelativeLayout) decor.findViewById(R.id.Left_Rly)).setVisibility(View.VISIBLE);
            }
            // The "Go" branch makes the Go area visible and hides the box. The "fa_" branch looks
            // up the icon text by name through IconLabels. The final else hides only the box and
            // leaves the Go area as it was.
            if (bundle.getString("RightIco") != null) {
                String[] mText = bundle.getString("RightIco").trim().split("[|]");
                if (mText[0].equals("Go")) {
                    ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.INVISIBLE);
                    ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Go)).setVisibility(View.VISIBLE);
                    ((TextView) decor.findViewById(R.id.Right_ICO_Go)).setTypeface(h9app.getTypeface());
                    ((TextView) decor.findViewById(R.id.Right_Title_Go)).setText(mText[1]);
                } else if (mText[0].startsWith("fa_")) {
                    ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Go)).setVisibility(View.INVISIBLE);
                    ((TextView) decor.findViewById(R.id.Right_ICO)).setTypeface(h9app.getTypeface());
                    ((TextView) decor.findViewById(R.id.Right_ICO)).setText(IconLabels.getIconLabel(w.getContext(), mText[0]));
                    ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.VISIBLE);
                    // A second part of "null" in any case shows only a larger icon (24) with no
                    // title on a transparent background. Otherwise the icon is 14 with the title
                    // and a button background.
                    if (mText[1].toLowerCase().equals("null")) {
                        ((TextView) decor.findViewById(R.id.Right_ICO)).setTextSize(24);
                        ((TextView) decor.findViewById(R.id.Right_Title)).setText("");
                        ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        ((TextView) decor.findViewById(R.id.Right_ICO)).setTextSize(14);
                        ((TextView) decor.findViewById(R.id.Right_Title)).setText(mText[1]);
                        ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box))
                                .setBackgroundResource(R.drawable.ps__button_flat_main_tm_white);
                    }
                } else {
                    ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.INVISIBLE);
                }
            } else {
                ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Argument-driven form of applyTopbarFromBundle. Gravity 1 is left, 0 is centre and 2 is
     * right; other values leave it unchanged. A null msShowBACKBKICO throws on unboxing.
     */
    public static void setupTopbar(Window w, String msTopbarTitle, int msTopbarTitleGravity, Boolean msShowBACKBKICO, String msrightBTN, h9_application h9app) {
        View decor = w.getDecorView();
        ((TextView) decor.findViewById(R.id.topbar_title)).setText(msTopbarTitle);
        if (msTopbarTitleGravity == 1) {
            ((TextView) decor.findViewById(R.id.topbar_title)).setGravity(Gravity.LEFT);
        } else if (msTopbarTitleGravity == 0) {
            ((TextView) decor.findViewById(R.id.topbar_title)).setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (msTopbarTitleGravity == 2) {
            ((TextView) decor.findViewById(R.id.topbar_title)).setGravity(Gravity.RIGHT);
        }
        if (msShowBACKBKICO) {
            ((TextView) decor.findViewById(R.id.Left_TXT)).setTypeface(h9app.getTypeface());
            ((RelativeLayout) decor.findViewById(R.id.Left_Rly)).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) decor.findViewById(R.id.Left_Rly)).setVisibility(View.INVISIBLE);
        }
        // Both right-side areas are hidden first, so at most the one chosen below ends up visible.
        // The "Go" and "fa_" forms need a "|" part or index 1 throws.
        String[] mText = msrightBTN.split("[|]");
        ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.INVISIBLE);
        ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Go)).setVisibility(View.INVISIBLE);
        if (mText[0].equals("Go")) {
            ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.INVISIBLE);
            ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Go)).setVisibility(View.VISIBLE);
            ((TextView) decor.findViewById(R.id.Right_ICO_Go)).setTypeface(h9app.getTypeface());
            ((TextView) decor.findViewById(R.id.Right_Title_Go)).setText(mText[1]);
        } else if (mText[0].startsWith("fa_")) {
            ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Go)).setVisibility(View.INVISIBLE);
            ((TextView) decor.findViewById(R.id.Right_ICO)).setTypeface(h9app.getTypeface());
            ((TextView) decor.findViewById(R.id.Right_ICO)).setText(IconLabels.getIconLabel(w.getContext(), mText[0]));
            ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.VISIBLE);
            if (mText[1].toLowerCase().equals("null")) {
                ((TextView) decor.findViewById(R.id.Right_ICO)).setTextSize(24);
                ((TextView) decor.findViewById(R.id.Right_Title)).setText("");
                ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setBackgroundColor(Color.TRANSPARENT);
            } else {
                ((TextView) decor.findViewById(R.id.Right_ICO)).setTextSize(14);
                ((TextView) decor.findViewById(R.id.Right_Title)).setText(mText[1]);
                ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setBackgroundResource(R.drawable.ps__button_flat_main_tm_white);
            }
        } else {
            ((RelativeLayout) decor.findViewById(R.id.Right_Rly_Box)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, truncating fractions. For example, 3725.9
     * gives 1 h, 2 min, 5 s. Units above the largest non-zero one are omitted. The "," flag adds
     * locale grouping to large counts, and null gives the zero-seconds text.
     */
    public static String formatDuration(Double duration) {
        String fmtStr = "0秒";
        if (duration != null) {
            Integer hour = (int) (duration / 3600);
            Integer mit = (int) (duration / 60 - 60 * hour);
            Integer sec = (int) (duration - 60 * mit - 60 * 60 * hour);
            if (hour > 0) {
                fmtStr = String.format("%1$,d时%2$,d分%3$,d秒", hour, mit, sec);
            } else if (mit > 0) {
                fmtStr = String.format("%1$,d分%2$,d秒", mit, sec);
            } else {
                fmtStr = String.format("%1$,d秒", sec);
            }
        }
        return fmtStr;
    }

    /**
     * The token includes its trailing slash, so the stored server value, or AppConfig.resourceUrl
     * when none is stored, replaces that slash too.
     */
    public static String replaceImgServer(Context context, String url) {
        url = url.replace("http://[ISV]/", PrefsHelper.getString(context, "APPSP_ImgServer", AppConfig.resourceUrl));
        return url;
    }

    /**
     * Rounds x up to the next listed bound and returns it as text. Comparisons are strict, so 7
     * gives "10", 300 gives "365" and 365 gives "500". Values of 0 or less give "0", and 10000 or
     * more give the large sentinel. A null x throws on unboxing.
     */
    public static String bucketValue(Context context, Double x) {
        final String xValue;
        if (x <= 0) {
            xValue = "0";
        } else if (x < 1) {
            xValue = "1";
        } else if (x < 2) {
            xValue = "2";
        } else if (x < 5) {
            xValue = "5";
        } else if (x < 10d) {
            xValue = "10";
        } else if (x < 20d) {
            xValue = "20";
        } else if (x < 30d) {
            xValue = "30";
        } else if (x < 40d) {
            xValue = "40";
        } else if (x < 50d) {
            xValue = "50";
        } else if (x < 60d) {
            xValue = "60";
        } else if (x < 70d) {
            xValue = "70";
        } else if (x < 80d) {
            xValue = "80";
        } else if (x < 90d) {
            xValue = "90";
        } else if (x < 100d) {
            xValue = "100";
        } else if (x < 200d) {
            xValue = "200";
        } else if (x < 300d) {
            xValue = "300";
        } else if (x < 365d) {
            xValue = "365";
        } else if (x < 500d) {
            xValue = "500";
        } else if (x < 1000d) {
            xValue = "1000";
        } else if (x < 2000d) {
            xValue = "2000";
        } else if (x < 3000d) {
            xValue = "3000";
        } else if (x < 5000d) {
            xValue = "5000";
        } else if (x < 10000d) {
            xValue = "10000";
        } else {
            xValue = "999999999999999";
        }
        return xValue;
    }

    /**
     * Returns the text after the last "/", or "" when there is no slash or the path ends with one.
     * end is a length, so it is never -1.
     */
    public static String getFileName(String filePath) {
        String fileName = "";
        int start = filePath.lastIndexOf("/");
        int end = filePath.length();
        if (start != -1 && end != -1) {
            fileName = filePath.substring(start + 1, end);
        }
        return fileName;
    }

    /**
     * options must already carry outWidth and outHeight, as filled by a bounds-only decode.
     * Factors up to 8 are rounded up to a power of two, for example 3 gives 4 and 5 gives 8.
     * Larger factors are rounded up to a multiple of 8, for example 9 gives 16 and 17 gives 24.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int sampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (sampleSize <= 8) {
            // round up to the next power of two
            roundedSize = 1;
            while (roundedSize < sampleSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = ((sampleSize + 7) / 8) * 8;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest whole factor that brings the pixel count to maxNumOfPixels or
     * below; 4000x3000 with 1,000,000 gives ceil(3.46) = 4. upperBound is the largest factor that
     * keeps both sides at least minSideLength; 500 gives min(8, 6) = 6. A value of -1 disables
     * either limit.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / ((double) maxNumOfPixels)));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / ((double) minSideLength)), Math.floor(h / ((double) minSideLength)));
        // When the limits conflict, the pixel limit wins. This also covers a minSideLength larger
        // than the image, where upperBound becomes 0 and the result is 1.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        // With both limits set and no conflict, the side limit decides: the example gives 6, which
        // calculateSampleSize then rounds to 8.
        return minSideLength != -1 ? upperBound : lowerBound;
    }
}
