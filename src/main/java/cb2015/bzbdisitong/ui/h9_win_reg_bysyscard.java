/*
 * Opens an account by recharging with a card. onCreate binds the phone, card number and card
 * password inputs and may prefill the phone from the device. Do_Reg checks the inputs, shows a
 * progress dialog and starts BysyscardRegTask on a new thread with a BysyscardRegHandler that
 * holds the phone number. onRechargeResult reads the JSON reply and shows the amount paid, or the
 * error text.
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
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.AlertDialogs;

@SuppressLint("HandlerLeak")
public class h9_win_reg_bysyscard extends Activity {

	EditText phoneInput;
	EditText cardIdInput;
	EditText cardPwdInput;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_reg_bysyscard);
		this.context = this;
		phoneInput = (EditText) findViewById(R.id.editText_userphone);
		cardIdInput = (EditText) findViewById(R.id.editText_cardid);
		cardPwdInput = (EditText) findViewById(R.id.editText_cardpwd);

		h9_application myApp = (h9_application) this.getApplication();
		((TextView) findViewById(R.id.textView_ico_0))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_ico_1))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_ico_2))
				.setTypeface(myApp.getTypeface());
		((TextView) findViewById(R.id.textView_ico_4))
				.setTypeface(myApp.getTypeface());
		// The preference defaults to "true" and is lowercased, so "TRUE" also turns on prefill.
		// Any other value leaves the phone field empty.
		String autofill = "APPSP_RegAutoNumber";
		autofill = PrefsHelper.getString(this.context, autofill, "true")
				.toLowerCase();
		if (autofill.equals("true")) {
			phoneInput.setText(AppHelper.getPhoneNumber(this.context));
		}
	}

	public void Do_GoBack(View view) {
		finish();
	}

	public void Do_Reg(View view) {
		String mobile = phoneInput.getText().toString().trim();

		// 检验手机号码
		if (mobile.length() != 11) {
			DialogHelper.showAlert(this.context, "错误", "请输入11位手机号码 ", "确定");
			return;
		}
		if (!mobile.startsWith("1")) {
			DialogHelper.showAlert(this.context, "错误", "手机号码仅限1开头 ", "确定");
			return;
		}

		String cardNum = cardIdInput.getText().toString().trim();
		// The card number and card password only need to be non-empty after trimming. No format is
		// checked.
		if (cardNum.length() < 1) {
			DialogHelper.showAlert(this.context, "错误", "请输入充值卡卡号", "确定");
			return;
		}
		String cardPwd = cardPwdInput.getText().toString().trim();
		if (cardPwd.length() < 1) {
			DialogHelper.showAlert(this.context, "错误", "请输入充值卡密码", "确定");
			return;
		}

		ProgressDialog loadingDlg = ProgressDialog.show(
				h9_win_reg_bysyscard.this, "", "正在充值，请稍等 …", true, true);

		// The handler receives the phone number as well, so the result step can have the user's
		// number without reading the input again.
		BysyscardRegHandler bysyscardRegHandler = new BysyscardRegHandler(this,
				mobile);

		Thread bysyscardRegThread = new Thread(new BysyscardRegTask(this,
				mobile, cardNum, cardPwd, bysyscardRegHandler, loadingDlg));
		bysyscardRegThread.start();
	}

	public void onRechargeResult(String jsondata, String userID) {
		// Only retCode 0 is success. A missing code defaults to 500 and follows the failure
		// branch.
		int requestResultCode = JsonUtil.getInt(jsondata, "retCode", 500);
		if (requestResultCode == 0) {
			// "infoPay" holds a nested JSON string. payMoney is read from it and defaults to 0.0
			// when missing.
			String infoPayStr = JsonUtil.getString(jsondata,
					"infoPay", "");
			Double amount = JsonUtil.getDouble(infoPayStr,
					"payMoney", Double.valueOf(0.0), 0);
			// The unit suffix comes from preferences and defaults to "元". A payMoney of 50 gives
			// the message "您已成功充值50.0元", because Double.toString keeps the ".0".
			String yuedw = PrefsHelper.getString(this.context,
					"APPSP_ApSetYueDW", "元");
			AlertDialogs.showDialog(this.context, "充值开户成功",
					"您已成功充值" + amount.toString() + yuedw, "确定", new BysyscardRegCallback(
							this, userID), null, null, false);
		} else {
			// On failure the alert shows the reply's "exception" text, or nothing if that field is
			// missing.
			String retMsg = JsonUtil
					.getString(jsondata, "exception", "");
			DialogHelper.showAlert(this.context, "充值失败", retMsg, "确定");
		}
	}

}
