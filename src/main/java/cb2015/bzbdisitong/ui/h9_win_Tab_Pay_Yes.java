/*
 * Looks up the chosen package by the TaoCanID extra in the application's package list, shows its
 * name, price, pay way and target phone in a dialog, and finishes when the dialog's button is
 * pressed.
 */
package cb2015.bzbdisitong.ui;

import android.app.Activity;
import android.os.Bundle;

import cb2015.bzbdisitong.dialog.AlertDialogs;
import cb2015.bzbdisitong.util.h9_application;

import java.util.Map;

/**
 * Stand-in for the payment step (the pay channels' SDKs are not part of the app): it shows the
 * order it was given and answers unpaid. Nothing is paid and nothing is credited.
 */
public class h9_win_Tab_Pay_Yes extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Map<String, Object> citem = ((h9_application) getApplication()).getTaoCanList()
				.get(getIntent().getIntExtra("TaoCanID", -1));
		// The pay way and phone are read straight from the intent extras, and an absent extra
		// appears in the text as "null".
		AlertDialogs.showDialog(this, "支付未完成",
				"套餐：" + citem.get("TC_Name") + "\n金额：" + citem.get("TC_PayMoney") + " 元"
						+ "\n支付方式：" + getIntent().getStringExtra("ChoisePayWay")
						+ "\n充值号码：" + getIntent().getStringExtra("PayToPhone")
						+ "\n\n未支付：暂无可用的支付通道", "确定",
				new AlertDialogs.Callback() {
					@Override
					public void onConfirm() {
						finish();
					}
				}, null, null, false);
	}
}
