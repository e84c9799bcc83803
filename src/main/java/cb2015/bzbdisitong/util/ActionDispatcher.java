/*
 * Turns string-encoded actions into activity launches, calls, browser intents, dialogs and SDK
 * calls. dispatch sends the prefixes open_active:, call: and open_web: to their own handlers and
 * passes every other string to handleAction, which matches exact names and Do_ prefixes; dialog
 * callbacks call handleAction directly. Arguments travel inside the string: activity actions split
 * them on ':', call and web actions on '⊙', and Do_ keys on '_'. One static application context is
 * shared once attach runs from h9_application.onCreate.
 */
package cb2015.bzbdisitong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cb2015.bzbdisitong.ui.h9_Win_login;
import cb2015.bzbdisitong.ui.h9_win_WebBro;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import kz.community.login.CommunityLoginImpl;
import kz.cytevel.ShareHelper;

public class ActionDispatcher {
    /**
     * Holds the application context rather than an Activity, so this static field does not keep a
     * finished screen in memory.
     */
    private static Context appContext;

    public static void attach(Context c) {
        appContext = c.getApplicationContext();
    }

    /**
     * Returns null until attach has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Prefixes are checked in this order, and anything else falls through to handleAction, so
     * "finish" or "Do_Update" also work here; action must not be null.
     */
    public static void dispatch(Context context, String action) {
        if (action.startsWith("open_active:")) {
            openActivity(context, action);
        } else if (action.startsWith("call:")) {
            callPhone(context, action);
        } else if (action.startsWith("open_web:")) {
            openWeb(context, action);
        } else {
            handleAction(context, action);
        }
    }

    /**
     * Exact names are tried first, then the Do_UMWSQ_ and Do_QQChat_ prefixes; a string that
     * matches nothing, including an empty cancel action, does nothing.
     */
    public static void handleAction(Context context, String action) {
        // This branch casts the context, so it needs an Activity context.
        if (action.equals("finish")) {
            ((Activity) context).finish();
        } else if (action.equals("Do_OpenNet")) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application context, and the same flag appears on most launches in this class.
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (action.equals("Do_Update")) {
            update(context);
        } else if (action.equals("Do_CheckNewVersion")) {
            // The stored version values are read only after updateConfig returns true; a false
            // result goes straight to the failure toast.
            if (ServerApi.updateConfig(context)) {
                int versionCode = AppHelper.getPackageInfo(context).versionCode;
                int appspVersionCode = PrefsHelper.getInt(context, "APPSP_versionCode", 0);
                String appspVersionName = PrefsHelper.getString(context, "APPSP_versionName", "");
                String appspVersionDoc = PrefsHelper.getString(context, "APPSP_versionDoc", "");
                // Example: a stored code of 12 against an installed 10 opens the dialog whose
                // confirm runs Do_Update, while 10 against 10 shows the up-to-date toast. Both
                // branches return, so the failure toast below is reached only when updateConfig
                // fails.
                if (appspVersionCode > versionCode) {
                    // The empty cancel action matches nothing in handleAction, so declining runs
                    // no action.
                    DialogHelper.showConfirmDialog(context, "发现新版本（" + appspVersionName + "）", appspVersionDoc, "现在更新", "暂不更新", "Do_Update", "", true);
                    return;
                } else {
                    DialogHelper.showToast(context, false, "已是最新版本，无需更新");
                    return;
                }
            }
            DialogHelper.showToast(context, false, "检查更新失败，请稍后再试");
        } else if (action.equals("Do_CyteVel")) {
            openCyteVel(context);
        } else if (action.startsWith("Do_UMWSQ_")) {
            // The login implementation and the global app key are both set before openCommunity,
            // so the community opens with them in place.
            LoginSDKManager.getInstance().addAndUse(new CommunityLoginImpl());
            // Example: "Do_UMWSQ_abc" splits into Do, UMWSQ and abc, and abc becomes the key; a
            // key that itself contains '_' keeps only its first segment.
            Constants.UMENG_APPKEY = action.split("_")[2].trim();
            CommunityFactory.getCommSDK(context).openCommunity(context);
        } else if (action.startsWith("Do_QQChat_")) {
            // The chat id is the third '_' segment, taken the same way as the Do_UMWSQ_ key.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + action.split("_")[2].trim();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Expects "open_active:<class>", optionally followed by Title, ShowBKICO and RightIco parts
     * after further colons; the class is loaded by name at run time.
     */
    public static void openActivity(Context context, String action) {
        String[] s = action.split(":");
        // UMengFeedback is a reserved name that opens the feedback conversation instead of looking
        // up a class.
        if (s[1].equals("UMengFeedback")) {
            FeedbackAgent agent = new FeedbackAgent(context);
            UserInfo userInfo = agent.getUserInfo();
            if (userInfo == null) {
                userInfo = new UserInfo();
            }

            // Existing contact entries are kept and only these two keys are overwritten; missing
            // preferences give empty strings.
            Map<String, String> contact = userInfo.getContact();
            if (contact == null) {
                contact = new HashMap<>();
            }

            contact.put("电话/手机/账号", PrefsHelper.getString(context, "APPSP_UserID", ""));
            contact.put("代理编号", PrefsHelper.getString(context, "UINF_Yue_agentid", ""));
            userInfo.setContact(contact);
            userInfo.setAgeGroup(1);
            agent.setUserInfo(userInfo);
            // FeedbackSyncTask runs updateUserInfo on its own thread, so the calling thread does
            // not wait for it; sync and the screen launch go ahead at once.
            new Thread(new FeedbackSyncTask(agent)).start();
            agent.sync();
            agent.openAudioFeedback();
            agent.openFeedbackPush();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, ConversationActivity.class);
            context.startActivity(intent);
        } else {
            try {
                // "[pkname]" in the class name stands for the app's own package
                Intent callIntent = new Intent(context, Class.forName(s[1].replace("[pkname]", AppConfig.packageName)));
                // The extras are set only when all three parts follow the class. For example,
                // "open_active:a.B:Title:x:y" gives five parts, while four parts set none of them.
                if (s.length >= 5) {
                    callIntent.putExtra("Title", s[2]);
                    callIntent.putExtra("ShowBKICO", s[3]);
                    callIntent.putExtra("RightIco", s[4]);
                }

                // CLEAR_TOP combined with SINGLE_TOP reuses an existing instance of the target in
                // the task: it drops the screens above that instance and delivers the intent to
                // onNewIntent instead of creating a copy.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(callIntent);
            } catch (ClassNotFoundException e) {
                DialogHelper.showToast(context, false, "启动窗口失败！");
            }
        }
    }

    /**
     * Expects at least three '⊙' parts, in the order prefix, number, name, as in
     * "call:cb⊙<number>⊙<name>".
     */
    public static void callPhone(Context context, String action) {
        String phoneNumber = action.split("⊙")[1];
        String name = action.split("⊙")[2];
        // Only the call:cb form goes to startCall; any other call: form hands the number to
        // dialNumber.
        if (action.startsWith("call:cb⊙")) {
            CallHelper.startCall(context, name, phoneNumber, 0, false);
        } else {
            CallHelper.dialNumber(context, phoneNumber, name);
        }
    }

    protected static void reserved() {
    }

    /**
     * Expects "open_web:<mode>⊙<any>⊙<url>"; the second part is not read here.
     */
    public static void openWeb(Context context, String action) {
        if (action.split("⊙").length < 3) {
            DialogHelper.showToast(context, false, "参数错误");
            return;
        }
        // User placeholders in the URL are filled in before the checks below.
        String url = AppHelper.replaceUserPlaceholders(context, action.split("⊙")[2]);
        if (url.length() > 7) {
            if (url.startsWith("http://") | url.startsWith("https://")) {
                // The in mode hands the whole action string to the web screen under OpenURLDoStr,
                // not the resolved URL.
                if (action.startsWith("open_web:in⊙")) {
                    Intent intent = new Intent();
                    intent.putExtra("OpenURLDoStr", action);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, h9_win_WebBro.class);
                    context.startActivity(intent);
                } else if (action.startsWith("open_web:outdef⊙")) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewIntent);
                } else if (action.startsWith("open_web:outuc⊙")) {
                    // Tries one named browser activity and then the other; startActivity throws
                    // when a component is not installed, which moves on to the next attempt.
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e2) {
                            // Falls back to the default viewer. "open_web:outdef⊙⊙" + url splits
                            // into the prefix, an empty part and the url, so the URL lands in the
                            // required third part.
                            openWeb(context, "open_web:outdef⊙⊙" + url);
                            DialogHelper.showToast(context, false, "未检测到指定浏览器");
                        }
                    }
                } else if (action.startsWith("open_web:outqq⊙")) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e2) {
                            openWeb(context, "open_web:outdef⊙⊙" + url);
                            DialogHelper.showToast(context, false, "未检测到指定浏览器");
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("OpenURLDoStr", action);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, h9_win_WebBro.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * The no-op listener means the logout result is ignored.
     */
    public static void logout(Context context) {
        CommunityFactory.getCommSDK(context).logout(context, new EmptyLoginListener());
    }

    /**
     * Registers the login implementation under its simple class name and selects it by that same
     * key, so the two strings always match.
     */
    public static void initLoginSdk() {
        LoginSDKManager loginSdkManager = CommConfig.getConfig().getLoginSDKManager();
        loginSdkManager.addImpl(CommunityLoginImpl.class.getSimpleName(), new CommunityLoginImpl());
        loginSdkManager.useThis(CommunityLoginImpl.class.getSimpleName());
    }

    public static void update(Context context) {
        // update mode 1 downloads the APK directly, otherwise the download web page is opened
        if (PrefsHelper.getInt(context, "APPSP_UpdateMode", -1) == 1) {
            // The space fills the unused second part so that the URL comes third. The outuc mode
            // tries the named browsers before the default viewer, and openWeb's length check drops
            // an empty stored URL.
            dispatch(context, "open_web:outuc⊙ ⊙" + PrefsHelper.getString(context, "APPSP_versionDownAPK", ""));
        } else {
            dispatch(context, "open_web:outuc⊙ ⊙" + PrefsHelper.getString(context, "APPSP_versionDownWeb", ""));
        }
    }

    /**
     * Clears the stored password and account fields, then moves to the login screen; the context
     * must be an Activity because it is finished.
     */
    public static void logoutUser(Context context) {
        PrefsHelper.putString(context, "APPSP_UsePWD", "");
        PrefsHelper.putString(context, "UINF_Yue_Money", "");
        PrefsHelper.putString(context, "UINF_Yue_Money_FM", "");
        PrefsHelper.putString(context, "UINF_Yue_EndDate", "");
        PrefsHelper.putString(context, "UINF_Yue_TimeLong", "");
        PrefsHelper.putString(context, "UINF_Yue_TaoCanName", "");
        PrefsHelper.putString(context, "UINF_Yue_FeiLvName", "");
        PrefsHelper.putString(context, "UINF_Yue_agentid", "");
        PrefsHelper.commit(context);
        context.startActivity(new Intent(context, h9_Win_login.class));
        ((Activity) context).finish();
        Intent finishIntent = new Intent();
        // Broadcasts a custom finish action, and receivers registered for it are notified after
        // this screen has been told to finish.
        finishIntent.setAction("cb2015.bzbdisitong.finish");
        context.sendBroadcast(finishIntent);
    }

    public static void openCyteVel(Context context) {
        ShareHelper.showShareDialog(context, false, null, false);
    }
}
