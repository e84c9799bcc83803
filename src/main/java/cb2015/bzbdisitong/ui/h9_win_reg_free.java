/*
 * Free-registration screen. At startup it reads its rules from preferences, may fill in the phone
 * field from the device, and hides the password rows when no password is wanted. Its button
 * handlers show an image captcha, request an SMS code on a worker thread, and validate the phone
 * number and password before starting RegTask on a worker thread. A countdown blocks repeat SMS
 * requests; it runs through CodeCountdownTask posted on the activity's handler.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.CaptchaImage;

/**
 * 免费注册界面
 */
@SuppressLint("HandlerLeak")
public class h9_win_reg_free extends Activity {
    Context context;
    EditText smsCodeEdit;
    EditText pwdEdit;
    EditText phoneEdit;
    TextView smsButton;

    /**
     * Created with the activity on the UI thread, so runnables posted to it, such as the
     * countdown, run there.
     */
    Handler handler = new Handler();
    /**
     * Do_GetSMS refuses a new request while this is above zero, and sets it to 1 when it starts
     * one.
     */
    int countdown=0;
    /**
     * The 20 is replaced in onCreate by the APPSP_RegSMSVCODEWaitTime preference, which defaults
     * to 60.
     */
    int waitTime=20;
    /**
     * Built once, so the same runnable is posted for every countdown.
     */
    Runnable countRunnable=new CodeCountdownTask(this);

    String userpwd="";
    /**
     * Lower-cased code of the last captcha shown by Do_GetIMGVOCDE; empty until a captcha is
     * shown.
     */
    String imgcode="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h9_lay_reg_free);

        context=this;
        phoneEdit=(EditText)findViewById(R.id.editText_userphone);
        pwdEdit=(EditText)findViewById(R.id.editText_userpwd0);
        smsCodeEdit=(EditText)findViewById(R.id.editText_smscode);
        smsButton=(TextView)findViewById(R.id.TextViewGetSMS);

        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // 设置图标
        h9_application app = (h9_application) this.getApplication();
        ((TextView)this.findViewById(R.id.textView_ico_0)).setTypeface(app.getTypeface());
        ((TextView)this.findViewById(R.id.textView_ico_1)).setTypeface(app.getTypeface());
        ((TextView)this.findViewById(R.id.textView_ico_2)).setTypeface(app.getTypeface());
        ((TextView)this.findViewById(R.id.textView_ico_4)).setTypeface(app.getTypeface());
        ((TextView)this.findViewById(R.id.TextView02)).setTypeface(app.getTypeface());


        //读取发送验证码倒计时间
        waitTime = PrefsHelper.getInt(context, "APPSP_RegSMSVCODEWaitTime", 60);

        // The phone field is pre-filled only when this value is "true" in any letter case; a
        // missing value counts as "true".
        String autoNumber = PrefsHelper.getString(
                context, "APPSP_RegAutoNumber", "true");
        if(autoNumber.toLowerCase().equals("true")){
            phoneEdit.setText(AppHelper.getPhoneNumber(context));
        }

        // Only "false", in any letter case, hides the three password rows.
        String needPW = PrefsHelper.getString(
                context, "APPSP_RegNeePWD", "true");
        if(needPW.toLowerCase().equals("false")){
            ((RelativeLayout)findViewById(R.id.rlay_pwd0)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.rlay_pwd00)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.rlay_pwd1)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the CaptchaImage singleton's bitmap and stores its lower-cased code in imgcode.
     */
    public void Do_GetIMGVOCDE(View v){
        ImageView imgCodeImageView=(ImageView) h9_win_reg_free.this.findViewById(R.id.imageView_imgvcode);
        imgCodeImageView.setImageBitmap(CaptchaImage.getInstance().getBitmap());
        imgcode=CaptchaImage.getInstance().getLowerCaseCode();
    }

    public void Do_GoBack(View v) {
        finish();
    }


    /**
     * 获取短信验证码
     * @param v
     */
    public void Do_GetSMS(View v) {
        // The countdown guard runs before validation, so a pending request blocks the user even
        // when the number is wrong.
        if(countdown>0){
            DialogHelper.showAlert(
                    context,
                    "请稍后…",
                    "请等待倒计时结束后再试！ ",
                    "确定"
            );
            return;
        }
        String userPhoneNumber=phoneEdit.getText().toString().trim();

        // The trimmed number must be exactly 11 characters and start with "1". Only the length and
        // the first character are checked, so "12345678901" passes.
        if (userPhoneNumber.length() != 11) {
            DialogHelper.showAlert(
                    context,
                    "错误",
                    "请输入11位手机号码 ",
                    "确定"
            );
            return;
        }
        if (!userPhoneNumber.startsWith("1")) {
            DialogHelper.showAlert(
                    context,
                    "错误",
                    "手机号码仅限1开头 ",
                    "确定"
            );
            return;
        }

        // The progress dialog is indeterminate and can be cancelled by the user. It is handed,
        // with scmhandler and the number, to CodeSendTask, which runs on a new thread.
        final ProgressDialog progressDialog = ProgressDialog.show(h9_win_reg_free.this, "", "获取中，请稍等 …", true, true);
        final CodeResultHandler scmhandler=new CodeResultHandler(this);

        new Thread(new CodeSendTask(this,userPhoneNumber,scmhandler,progressDialog)).start();

        // The countdown starts when the request is launched, not when it succeeds, so a failed
        // send still blocks a retry while countdown stays above zero.
        countdown=1;
        handler.postDelayed(countRunnable, 1000);
    }


    //注册
    public void Do_Reg(View v) {

        // These are the same phone checks as in Do_GetSMS; they are repeated because Register can
        // be tapped without asking for a code first.
        String userPhoneNumber = phoneEdit.getText().toString().trim();

        if (userPhoneNumber.length() != 11) {
            DialogHelper.showAlert(
                    context,
                    "错误",
                    "请输入11位手机号码 ",
                    "确定"
            );
            return;
        }

        if (!userPhoneNumber.startsWith("1")) {
            DialogHelper.showAlert(
                    context,
                    "错误",
                    "手机号码仅限1开头 ",
                    "确定"
            );
            return;
        }

        // Cleared first so a password from an earlier attempt never carries over.
        userpwd="";
        String needPW = PrefsHelper.getString(
                context, "APPSP_RegNeePWD", "true");
        // Only "true", in any letter case, requires a typed password; any other value takes the
        // default-password branch.
        if(needPW.toLowerCase().equals("true")){
            userpwd = pwdEdit.getText().toString().trim();
            // The checks run in order: empty, shorter than APPSP_RegPwdLen_s (default 6), longer
            // than APPSP_RegPwdLen_l (default 20), then digits only. With the defaults, "12345"
            // fails the minimum and "1234567" passes.
            if (userpwd.length()<1) {
                DialogHelper.showAlert(
                        context,
                        "错误",
                        "请输入密码",
                        "确定"
                );
                return;
            }

            if (userpwd.length()<PrefsHelper.getInt(
                    context, "APPSP_RegPwdLen_s", 6)) {
                DialogHelper.showAlert(
                        context,
                        "错误",
                        "密码至少需要" + PrefsHelper.getInt(
                                context, "APPSP_RegPwdLen_s", 6) + "位长度",
                        "确定"
                );
                return;
            }

            if (userpwd.length()>PrefsHelper.getInt(
                    context, "APPSP_RegPwdLen_l", 20)) {
                DialogHelper.showAlert(
                        context,
                        "错误",
                        "密码不能超过" + PrefsHelper.getInt(
                                context, "APPSP_RegPwdLen_l", 20) + "位长度",
                        "确定"
                );
                return;
            }

            String JustNumber = PrefsHelper.getString(
                    context, "APPSP_RegPwdJustNum", "true");
            // TextUtils.isDigitsOnly accepts any Unicode digit character, not only 0 to 9.
            if(JustNumber.toLowerCase().equals("true")){
                if (!TextUtils.isDigitsOnly(userpwd)) {
                    DialogHelper.showAlert(
                            context,
                            "错误",
                            "密码仅限纯数字，不可包含符号或字母！",
                            "确定"
                    );
                    return;
                }
            }
        }else {
            // The value is either a literal password or "e4", "e6" or "e8", which take the last 4,
            // 6 or 8 digits of the phone number. For example, "e4" with "12345678901" gives
            // "8901". The 11-character check above keeps these substrings in range.
            String DefultPWD = PrefsHelper.getString(
                    context, "APPSP_RegDefultPWD", "123456");
            if(DefultPWD.equals("e4")){
                userpwd=userPhoneNumber.substring(userPhoneNumber.length()-4,userPhoneNumber.length());
            }else if(DefultPWD.equals("e6")){
                userpwd=userPhoneNumber.substring(userPhoneNumber.length()-6,userPhoneNumber.length());
            }else
                if(DefultPWD.equals("e8")){
                userpwd=userPhoneNumber.substring(userPhoneNumber.length()-8,userPhoneNumber.length());
            }else{
                userpwd=DefultPWD;
            }
        }

        // The SMS code is not checked here; an empty code is sent as it is.
        String smsCode=smsCodeEdit.getText().toString().trim();

        final ProgressDialog progressDialog = ProgressDialog.show(h9_win_reg_free.this, "", "正在注册，请稍等 …", true, true);
        // The result handler holds the phone number. RegTask runs on a new thread with the number,
        // the SMS code, this handler and the cancellable progress dialog.
        final RegResultHandler regHandler=new RegResultHandler(this,          userPhoneNumber);
        new Thread(new RegTask(            this,userPhoneNumber, smsCode, regHandler,progressDialog)).start();

    }
}
