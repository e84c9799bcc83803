/*
 * Checks a phone number entered for password recovery. If it passes both checks, the screen only
 * shows a success alert; this code sends no request.
 */
package cb2015.bzbdisitong.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.h9_application;

public class h9_win_pwd_find extends Activity {
	EditText phoneInput;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_pwd_find);
		this.context = this;
		phoneInput = (EditText) findViewById(R.id.editText_userphone);
		h9_application myApp = (h9_application) this.getApplication();
		((TextView) findViewById(R.id.textView_ico_1))
				.setTypeface(myApp.getTypeface());
	}

	public void Do_GoBack(View view) {
		finish();
	}

	public void Do_FindPWD(View view) {
		// 获取并格式化号码
		String mobile = phoneInput.getText().toString().trim();
		// The number must be exactly 11 characters after trimming, so "1380013800" (10) is
		// rejected. The code does not check that the characters are digits.
		if (mobile.length() != 11) {
			DialogHelper.showAlert(this.context, "错误", "请输入11位手机号码 ", "确定");
			return;
		}
		if (!mobile.startsWith("1")) {
			DialogHelper.showAlert(this.context, "错误", "手机号码仅限1开头 ", "确定");
			return;
		}

		// Reached only when the length and leading-digit checks have both passed.
		DialogHelper.showAlert(this.context,
				"操作成功",
				"您的密码稍后将以短信方式通知您，请注意接收！ ",
				"确定");
	}
}
