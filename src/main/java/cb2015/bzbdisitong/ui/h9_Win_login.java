/*
 * Runs the login screen: onCreate fills the form from saved preferences, shows an optional ad
 * image, the version label and an update prompt, hides registration if it is not allowed, and
 * switches push tags to the logged-out state. Do_Login checks the input, shows a progress dialog
 * and hands the request to LoginRunnable on a background thread, along with a LoginHandler built
 * on the UI thread. onLoginResult takes the JSON reply, resets the button and saves the
 * credentials on success. The login button's text doubles as a busy flag shared by Do_Login and
 * onLoginResult.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.AlertDialogs;

import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import kz.obdanor.push.TagUtils;
import kz.community.login.CommunityLoginImpl;

@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class h9_Win_login extends Activity {
	Context context;
	// Holds the trimmed values from the latest Do_Login call; onLoginResult stores these fields on
	// success, so they must stay unchanged while a request is running.
	String userId = "";
	String password = "";
	EditText userIdEdit, passwordEdit;
	String lastAccount = "", lastPassword = "";

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_login);
		// The activity itself, used by every preference, dialog and dispatch call below.
		context = this;

		// -- 传递上下文
		ActionDispatcher.attach(h9_Win_login.this);
		userIdEdit = (EditText) findViewById(R.id.editText_userid);
		passwordEdit = ((EditText) findViewById(R.id.editText_userpwd));
		AppHelper.setupTopbar(getWindow(), getResources().getString(R.string.app_name), 0, false, "Go|注册", (h9_application) getApplication());

		// -- 初始化图标和广告图
		String str = PrefsHelper.getString(context, "APPSP_LoginImg", "");
		if (str.split("⊕").length >= 2) {
			if (str.split("⊕")[0].startsWith("http://")) {
				h9_application app = (h9_application) getApplication();
				ImageView imageButton_topad = (ImageView) findViewById(R.id.imageButton_topad);
				ImageLoader.getInstance().displayImage(AppHelper.replaceImgServer(context, str.split("⊕")[0]), imageButton_topad,
						app.getLoadingOptions());
			}
		}

		// -- 读取已存的最后一个登录账号
		userIdEdit.setText(PrefsHelper.getString(context, "APPSP_UserID", ""));
		// Restores the password that onLoginResult saved after the last successful login.
		passwordEdit.setText(PrefsHelper.getString(context, "APPSP_UsePWD", ""));
		// Starts hidden; Do_SeePwd toggles from this state.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		h9_application app = (h9_application) getApplication();
		TextView textView_ico_1 = (TextView) findViewById(R.id.textView_ico_1);
		TextView textView_ico_2 = (TextView) findViewById(R.id.textView_ico_2);
		TextView textView_ico_3 = (TextView) findViewById(R.id.textView_ico_3);
		textView_ico_1.setTypeface(app.getTypeface());
		textView_ico_2.setTypeface(app.getTypeface());
		textView_ico_3.setTypeface(app.getTypeface());

		PackageInfo packageInfo = AppHelper.getPackageInfo(h9_Win_login.this);
		TextView TextView_Version = (TextView) findViewById(R.id.TextView_Version);
		TextView_Version.setText("版本：" + packageInfo.versionName);

		// -- 是否有新版本
		int versionCode = packageInfo.versionCode;
		int Have_versionCode = PrefsHelper.getInt(context, "APPSP_versionCode", 0);
		String Have_versionName = PrefsHelper.getString(context, "APPSP_versionName", "");
		String Have_versionDoc = PrefsHelper.getString(context, "APPSP_versionDoc", "");

		// Prompts only when the stored code is newer, e.g. stored 12 against installed 10; the
		// default 0 never triggers it.
		if (Have_versionCode > versionCode) {
			DialogHelper.showConfirmDialog(context, "发现新版本（" + Have_versionName + "）", Have_versionDoc, "现在更新", "暂不更新", "Do_Update", "",
					false);
		}

		// -- 是否允许注册
		Boolean isAllReg = PrefsHelper.getBoolean(context, "RegCan", true);
		// RegCan defaults to true, so the register entry is hidden only when it is stored as
		// false; INVISIBLE keeps its layout space.
		if (!isAllReg) {
			RelativeLayout Right_Rly_Go = (RelativeLayout) findViewById(R.id.Right_Rly_Go);
			Right_Rly_Go.setVisibility(View.INVISIBLE);
		}

		// 推送标签切换为未登录状态
		PushManager.delTags(context, TagUtils.toTagList("UZT_IsLogin"));
		// Removes the user-id tag built from the saved account, so this device stops receiving
		// that user's targeted pushes until it logs in again.
		PushManager.delTags(context, TagUtils.toTagList("UID_" + PrefsHelper.getString(context, "APPSP_UserID", "")));
		PushManager.setTags(context, TagUtils.toTagList("UZT_NotLogin"));
	}

	/** 执行登陆 */
	public void Do_Login(View view) {
		CharSequence str = ((Button) findViewById(R.id.button1)).getText();
		// A tap while the button reads 登录中… is ignored, which prevents a second concurrent login;
		// onLoginResult restores the label.
		if (!str.equals("登录中…")) {
			userId = userIdEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Input is trimmed first, so whitespace-only entries count as empty.
			if (userId.length() < 1) {
				DialogHelper.showAlert(context, "提示", "请输入账号或手机号码！ ", "确定");
			} else if (password.length() < 1) {
				DialogHelper.showAlert(context, "提示", "请输入密码！ ", "确定");
			} else {
				// Indeterminate and cancelable; the runnable receives it so it can be closed when
				// the request ends.
				ProgressDialog progress = ProgressDialog.show(this, "", "登录中，请稍等 …", true, true);

				((Button) findViewById(R.id.button1)).setText("登录中…");

				// Built here on the UI thread, then passed with the progress dialog to a new
				// thread so the network call does not block the UI.
				LoginHandler handler = new LoginHandler(this);
				new Thread(new LoginRunnable(this, handler, progress)).start();
			}
		}
	}

	public void onLoginResult(String jsonData) {
		((Button) findViewById(R.id.button1)).setText("登  录");
		// A missing or unreadable retCode falls back to 500 and takes the failure branch; only 0
		// counts as success.
		switch (JsonUtil.getInt(jsonData, "retCode", 500)) {
		case 0:
			PrefsHelper.putString(context, "APPSP_UserID", userId);
			PrefsHelper.putString(context, "APPSP_UsePWD", password);

			// Committed after both puts so the account and password are saved together.
			PrefsHelper.commit(context);
			AlertDialogs.showDialog(context, "登录成功", "", "开始使用",
					new LoginSuccessCallback(this), null, null, false);
			break;

		default:
			// Shows the server's exception text, or an empty message when the field is absent.
			String error = JsonUtil.getString(jsonData, "exception", "");
			DialogHelper.showAlert(context, "登录失败", error, "确定");
			break;
		}
	}

	protected void initLoginSdk() {
		LoginSDKManager loginSDKManager = CommConfig.getConfig().getLoginSDKManager();
		// Registers under the class's simple name and then selects by the same key, so the two
		// strings must match.
		loginSDKManager.addImpl(CommunityLoginImpl.class.getSimpleName(), new CommunityLoginImpl());
		loginSDKManager.useThis(CommunityLoginImpl.class.getSimpleName());
	}

	public void NavDo_Right(View view) {
		ActionDispatcher.dispatch(context, PrefsHelper.getString(context, "APPSP_Link_Reg", ""));
	}

	public void Do_ADimgClick(View view) {
		String str = PrefsHelper.getString(context, "APPSP_LoginImg", "");
		if (str.split("⊕").length >= 2) {
			ActionDispatcher.dispatch(context, str.split("⊕")[1]);
		}
	}

	public void Do_SeePwd(View view) {
		// 144 is the value of TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, which the else branch sets, so
		// this test detects the visible state and switches back to hidden with the matching eye
		// icon.
		if (passwordEdit.getInputType() == 144) {
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			TextView textView_ico_3 = (TextView) findViewById(R.id.textView_ico_3);
			textView_ico_3.setText(getString(R.string.fa_eye));
		} else {
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			TextView textView_ico_3 = (TextView) findViewById(R.id.textView_ico_3);
			textView_ico_3.setText(getString(R.string.fa_eye_slash));
		}
	}

	public void Do_Help(View view) {
		String Have_HelpLink = PrefsHelper.getString(context, "APPSP_Link_HelpCenter", "");
		ActionDispatcher.dispatch(context, Have_HelpLink);
	}

	public void Do_GetPwd(View view) {
		String Have_Link_GetPassWord = PrefsHelper.getString(context, "APPSP_Link_GetPassWord", "");
		ActionDispatcher.dispatch(context, Have_Link_GetPassWord);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
