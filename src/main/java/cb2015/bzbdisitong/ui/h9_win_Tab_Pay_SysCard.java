/*
 * Recharges a phone number with a prepaid card. onCreate reads preference flags to decide whether
 * the buy-card row, the phone row and the back row are shown, and whether the phone field is
 * pre-filled with the user's ID. Do_YesPay validates the phone, card number and password, then
 * starts SysCardPayTask on a new thread with a SysCardPayHandler and a progress dialog.
 * onRechargeResult takes a JSON reply string and shows either the credited amount or the error
 * text.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.AlertDialogs;

/**
 * 以下为点卡充值
 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" }) 
public class h9_win_Tab_Pay_SysCard extends Activity {
	Context context;	
	// Input fields are looked up once in onCreate and read again on each Do_YesPay; the three
	// strings hold the trimmed values from the most recent attempt.
	EditText phoneEdit,cardIdEdit,cardPwdEdit;
	String thisPhone="";
	String thiscardid="";
	String thiscardpwd="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_pay_syscard);
		
		context = h9_win_Tab_Pay_SysCard.this;
		phoneEdit = (EditText) findViewById(R.id.editText_userphone);
		cardIdEdit = (EditText) findViewById(R.id.editText_cardid);
		cardPwdEdit = (EditText) findViewById(R.id.editText_cardpwd);

		h9_application appstate = (h9_application) getApplication();
		
		// 设定字体
		TextView icoText0 = (TextView) findViewById(R.id.textView_ico_0);
		icoText0.setTypeface(appstate.getTypeface());
		TextView icoText1 = (TextView) findViewById(R.id.textView_ico_1);
		icoText1.setTypeface(appstate.getTypeface());
		TextView icoText2 = (TextView) findViewById(R.id.textView_ico_2);
		icoText2.setTypeface(appstate.getTypeface());
		TextView icoText3 = (TextView) findViewById(R.id.textView_ico_3);
		icoText3.setTypeface(appstate.getTypeface());
		TextView icoText4 = (TextView) findViewById(R.id.textView_ico_4);
		icoText4.setTypeface(appstate.getTypeface());
		
		// 联系点卡充值的URL
		String linkwebbuyc = PrefsHelper.getString(context, "APPSP_Link_Web_BuyCard",	"");

		// 购买点卡
		RelativeLayout buycl = (RelativeLayout) findViewById(R.id.relay_right_buy);
		if (linkwebbuyc.contains("http://") == true) {
			buycl.setVisibility(View.VISIBLE);
		} else {
			buycl.setVisibility(View.GONE);
		}
		
		// 是否代充
		String ischong = PrefsHelper.getString(context, "APPSP_PayJustSelf",	"false");
		// The flag is compared case-insensitively with "true". When it is set, the phone row is
		// hidden and the field is filled with the user's own ID, so Do_YesPay validates that ID.
		if (ischong.toLowerCase().equals("true")) {
			// 仅为自己充值
			RelativeLayout zxsb = (RelativeLayout) findViewById(R.id.Rlayuserphone);
			zxsb.setVisibility(View.GONE);
			phoneEdit.setText(PrefsHelper.getString(context, "APPSP_UserID", ""));
		} else {
			// 可以为别人充值
			RelativeLayout zxsb = (RelativeLayout) findViewById(R.id.Rlayuserphone);
			zxsb.setVisibility(View.VISIBLE);

			String autotiant = PrefsHelper.getString(context, "APPSP_PayAutoUID",
					"true");
			// The phone field is pre-filled with the user's ID unless APPSP_PayAutoUID is set to
			// something other than "true"; a missing value counts as "true".
			if (autotiant.toLowerCase().equals("true")) {
				phoneEdit.setText(PrefsHelper.getString(context, "APPSP_UserID", ""));
			}else{
				phoneEdit.setText("");
			}
		}
		
		// 返回
		RelativeLayout zxsb = (RelativeLayout) findViewById(R.id.rly_gobacl);
		// The back row starts hidden and is shown only if the flag is "true", which is also the
		// default.
		zxsb.setVisibility(View.GONE);
		String shbacl = PrefsHelper.getString(this, "APPSP_PaySysCardShowBackIco", "true");
		if (shbacl.toLowerCase().equals("true")) {
			zxsb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回
	 * @param v
	 */
	public void Do_GoBack(View v) {
		finish();
	}
	
	/**
	 * 购买点卡
	 * @param v
	 */
	public void Do_PaySysCard_BuyCard(View v) {
		// 联系点卡充值的URL
		String linkwebbuyc = PrefsHelper.getString(context, "APPSP_Link_Web_BuyCard",	"");
		ActionDispatcher.dispatch(context,linkwebbuyc);
	}
	
	/**
	 * 点卡帮助
	 * @param v
	 */
	public void Do_PaySysCard_Help(View v) {
		// 联系点卡充值的URL
		String linkwebbuyc = PrefsHelper.getString(context, "APPSP_Link_Chongzhi","");
		ActionDispatcher.dispatch(context,linkwebbuyc);
	}
	
	/**
	 * 立即充值
	 * @param v
	 */
	public void Do_YesPay(View v) {
		
		
		// 手机号码
		thisPhone = phoneEdit.getText().toString().trim();
		// The phone must be exactly 11 characters after trimming and start with "1"; each failure
		// shows its own alert and stops the recharge.
		if (thisPhone.length() == 11) {
			if (thisPhone.startsWith("1")) {

			} else {
				DialogHelper.showAlert(context, "错误", "手机号码仅限1开头 ",
						"确定");
				return;
			}
		} else {
			DialogHelper.showAlert(context, "错误", "请输入11位手机号码 ",
					"确定");
			return;
		}
		
		// 点卡卡号
		thiscardid = cardIdEdit.getText().toString().trim();
		if(thiscardid.length()<1){
			DialogHelper.showAlert(context, "错误", "请输入充值卡卡号",
					"确定");
			return;
		}
		
		String cardstart = PrefsHelper.getString(this, "APPSP_PaySysCardStart","");
		// A card-number prefix is enforced only when one is configured. For example, with prefix
		// "88", card "8812345" passes and "7712345" is rejected.
		if(cardstart.length()>0){
			if(thiscardid.startsWith(cardstart)==false){
				DialogHelper.showAlert(context, "错误", "无法识别的充值卡卡号",
						"确定");
				return;				
			}			
		}
		
		// 点卡密码
		thiscardpwd = cardPwdEdit.getText().toString().trim();
		if(thiscardpwd.length()<1){
			DialogHelper.showAlert(context, "错误", "请输入充值卡密码",
					"确定");
			return;
		}

		
		// 进行充值

		// 显示
		final ProgressDialog progressDialog = ProgressDialog.show(h9_win_Tab_Pay_SysCard.this, "",  "正在充值，请稍等 …", true, true);

		// The request runs off the UI thread. The dialog is indeterminate and can be cancelled by
		// the user, and it is handed to the task together with the handler.
		SysCardPayHandler mhand = new SysCardPayHandler(this);
		new Thread(new SysCardPayTask(this, mhand, progressDialog)).start();
		
		
	}	
	
	/**
	 * 充值结果
	 * @param ret
	 */
	public void onRechargeResult(String ret) {
		// A reply without "retCode" yields 500, so missing or unparsable replies go to the failure
		// branch.
		int code = JsonUtil.getInt(ret, "retCode", 500);
		switch (code) {
		case 0:

			String infoPay = JsonUtil.getString(ret, "infoPay", "");
			// "infoPay" is itself a JSON string that is parsed a second time. For example,
			// payMoney 50 is shown as "50.0" followed by the unit from APPSP_ApSetYueDW, which
			// defaults to 元.
			Double tprice = JsonUtil.getDouble(infoPay, "payMoney", 0.0, 0);
			
			AlertDialogs.showDialog(context,
					"充值成功", "您已成功充值"
							+ tprice.toString()
							+ PrefsHelper.getString(context,
									"APPSP_ApSetYueDW", "元"), "确定",
					new AlertDialogs.Callback() {
						@Override
						public void onConfirm() {
							h9_win_Tab_Pay_SysCard.this.finish();							
						}
					}, null, null, false);
			break;
		default:
			// The failure alert shows the reply's "exception" field and is blank when that field
			// is absent; the screen stays open so the user can retry.
			DialogHelper.showAlert(context, "充值失败",
					JsonUtil.getString(ret, "exception", ""),
					"确定");
			break;
		}
	}
	
	
}
