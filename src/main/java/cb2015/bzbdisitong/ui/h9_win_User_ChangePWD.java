/*
 * Changes the user's password. Do_YesPay reads and checks the three fields, shows a progress
 * dialog, and starts ChangePwdTask on a new thread together with a ChangePwdHandler and the
 * dialog. onChangeResult reads the JSON reply and shows either a success dialog with a callback or
 * an error alert. oldPwd, newPwd and confirmPwd are filled again from the inputs on every submit.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.AlertDialogs;

@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class h9_win_User_ChangePWD extends Activity {
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	String oldPwd = "";
	String newPwd = "";
	String confirmPwd = "";

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_user_changepwd);
		this.context = this;
		oldPwdInput = (EditText) findViewById(R.id.editText_pwd1);
		newPwdInput = (EditText) findViewById(R.id.editText_pwd2);
		confirmPwdInput = (EditText) findViewById(R.id.editText_pwd3);
		h9_application myApp = (h9_application) this.getApplication();
		((TextView) findViewById(R.id.textView_ico_0))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_ico_1))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_ico_2))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_ico_3))
				.setTypeface(myApp.getTypeface());
	}

	public void Do_GoBack(View view) {
		finish();
	}

	public void Do_YesPay(View view) {
		oldPwd = oldPwdInput.getText().toString().trim();
		newPwd = newPwdInput.getText().toString().trim();
		confirmPwd = confirmPwdInput.getText().toString().trim();
		// 检验参数合法性
		if (oldPwd.length() < 1 | newPwd.length() < 1
				| confirmPwd.length() < 1) {
			DialogHelper.showAlert(this.context, "错误", "请输入后再操作 ", "确定");
			return;
		}
		// Only the new password has a minimum length. For example "abc12" (5 characters) is
		// rejected and "abc123" passes.
		if (newPwd.length() < 6) {
			DialogHelper.showAlert(this.context, "错误", "新密码长度不能少于6位", "确定");
			return;
		}
		// The confirmation must match exactly, including case, after both have been trimmed.
		if (!newPwd.equals(confirmPwd)) {
			DialogHelper.showAlert(this.context, "错误", "两次输入的新密码不一样哦", "确定");
			return;
		}
		// 提交更换结果
		ProgressDialog loadingDlg = ProgressDialog.show(h9_win_User_ChangePWD.this,
				"", "正在修改，请稍等 …", true, true);

		ChangePwdHandler changePwdHandler = new ChangePwdHandler(this);

		Thread changePwdThread = new Thread(new ChangePwdTask(this,
				changePwdHandler, loadingDlg));
		changePwdThread.start();
	}

	public void onChangeResult(String jsondata) {
		// A reply without "retCode" defaults to 500 and counts as failure; only 0 means success.
		int requestResultCode = JsonUtil.getInt(jsondata, "retCode", 500);
		if (requestResultCode == 0) {
			// On success, ChangePwdCallback bound to this activity handles the confirm button.
			AlertDialogs.showDialog(this.context, "修改成功",
					"请点击确定后重新登录", "确定", new ChangePwdCallback(
							this), null, null, false);
		} else {
			// The alert shows the reply's "exception" text, or an empty message if that field is
			// missing.
			String retMsg = JsonUtil
					.getString(jsondata, "exception", "");
			DialogHelper.showAlert(this.context, "修改失败", retMsg, "确定");
		}
	}

}
