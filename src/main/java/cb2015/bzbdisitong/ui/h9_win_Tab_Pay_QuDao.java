/*
 * Shows the payment-channel step for one top-up package: it reads the package index from the
 * launching Intent, looks that package up in the list held by h9_application, and shows its name,
 * amount and the formatted phone number of the signed-in user. Two preference strings drive the
 * channel rows: payqudaolist decides which of the six rows stay visible, and payqudaoTJ decides
 * which rows show a recommendation tip and which channel is pre-selected. The field thisChoise
 * holds the selected channel key. It is set by the default pick in DisplayOrDismissPayWay, changed
 * by Do_Choise, and passed by Do_GoPay to h9_win_Tab_Pay_Yes together with the package index and
 * phone.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;

import java.util.List;
import java.util.Map;

/**
 * 选择支付渠道
 */
@SuppressLint("DefaultLocale") 
public class h9_win_Tab_Pay_QuDao extends Activity {
	Context context;
	/**
	 * Channel key of the current selection, such as "alipay" or "cmcc"; an empty string means
	 * nothing is chosen and makes Do_GoPay refuse to continue.
	 */
	String thisChoise="";
	String thisPhone="";
	/**
	 * Both channel strings are only ever tested with contains(), so they can hold any separators
	 * between the channel keys.
	 */
	String payqudaolist="";
	String payqudaoTJ="";
	/**
	 * -1 marks a missing "TaoCanID" extra; any other value is used directly as an index into the
	 * application's package list.
	 */
	int thisTCID=-1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_pay_qudao);
		
		context = h9_win_Tab_Pay_QuDao.this;
		
		h9_application appstate = (h9_application) getApplication();
		
		// 设定字体
		TextView icoText = (TextView) findViewById(R.id.textView_ico_0);
		icoText.setTypeface(appstate.getTypeface());
		TextView arrow1Text = (TextView) findViewById(R.id.TextView_arrow1);
		arrow1Text.setTypeface(appstate.getTypeface());
		TextView arrow2Text = (TextView) findViewById(R.id.TextView_arrow2);
		arrow2Text.setTypeface(appstate.getTypeface());
		
		// 取得通道清单
		payqudaolist = PrefsHelper.getString(context, "APPSP_PayQuDaoList", "");
		payqudaoTJ = PrefsHelper.getString(context, "APPSP_PayQuDaoTJ", "");
		
		// 重置支付方式为灰色
		ReSetTuoZhanIcon();
		
		// 显示或者隐藏支付方式
		DisplayOrDismissPayWay();
		
		
		// The index arrives as the clicked list position from h9_win_Tab_Pay_TaoCan. finish() does
		// not stop onCreate, so the return is needed to skip the lookups below.
		thisTCID = getIntent().getIntExtra("TaoCanID",-1);
		if(thisTCID==-1){
			DialogHelper.showToast(context, false, "--套餐不存在--" + thisTCID );
			finish();
			return;			
		}

		// 套餐数组
		List<Map<String, Object>> taoCanList = ((h9_application) getApplication())
				.getTaoCanList(); 
		
		// Position N on the package list screen maps to element N of the same list that screen
		// stored in h9_application. For example, tapping the third row gives TaoCanID 2, and
		// get(2) reads that same package here.
		Map<String, Object> taoCan = taoCanList.get(thisTCID);
		
		thisPhone = PrefsHelper.getString(context, "APPSP_UserID", "");
		
		// 套餐名称
		TextView taoCanNameText = (TextView) findViewById(R.id.TextView_select_tcname);
		taoCanNameText.setText(taoCan.get("TC_Name").toString());
		
		// The user ID stored in preferences is used as the phone number and must be exactly 11
		// characters; otherwise the screen closes with a toast.
		if(thisPhone.length()!=11){
			DialogHelper.showToast(context, false, "--手机号码长度异常--" + thisPhone );
			finish();
			return;			
		}

		
		// 充值手机
		TextView payToPhoneText = (TextView) findViewById(R.id.TextView_PayToPhone);
		payToPhoneText.setText(AppHelper.formatPhone(thisPhone));
		
		// 金额
		TextView payMoneyText = (TextView) findViewById(R.id.TextView_PayMoney);
		payMoneyText.setText(taoCan.get("TC_PayMoney").toString() + " 元");		
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void Do_GoBack(View v) {
		finish();
	}
	
	/**
	 * 选择支付方式
	 * @param v
	 */
	public void Do_Choise(View v) {
		// Each channel row's view carries its channel key as its tag. A tag outside the six keys
		// still becomes thisChoise but leaves every icon grey.
		thisChoise = v.getTag().toString();
		
		// 重置支付方式为灰色
		ReSetTuoZhanIcon();
		
		if(thisChoise.equals("alipay")){
			 TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_alipay);
			 checkIcon.setTextColor(Color.parseColor("#50c027"));
			 checkIcon.setText(getResources().getString(R.string.fa_check_circle));
		}else if(thisChoise.equals("weixin")){
			 TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_weixin);
			 checkIcon.setTextColor(Color.parseColor("#50c027"));
			 checkIcon.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("unionpay")){
			 TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_unionpay);
			 checkIcon.setTextColor(Color.parseColor("#50c027"));
			 checkIcon.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("cmcc")){
			 TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_cmcc);
			 checkIcon.setTextColor(Color.parseColor("#50c027"));
			 checkIcon.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("unicom")){
			 TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_unicom);
			 checkIcon.setTextColor(Color.parseColor("#50c027"));
			 checkIcon.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("telcom")){
			 TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_telcom);
			 checkIcon.setTextColor(Color.parseColor("#50c027"));
			 checkIcon.setText(getResources().getString(R.string.fa_check_circle));			
		}
	}
	
	/**
	 * 重置支付方式为灰色
	 */
	private void ReSetTuoZhanIcon(){
		// Each call reapplies the application typeface before the text changes, because the
		// fa_circle_o and fa_check_circle strings are glyphs that show correctly only in that
		// font.
		h9_application appstate = (h9_application) getApplication();
		
		// 设定字体
		TextView alipayIcon = (TextView) findViewById(R.id.TextView_rightico_alipay);
		alipayIcon.setTypeface(appstate.getTypeface());
		TextView weixinIcon= (TextView) findViewById(R.id.TextView_rightico_weixin);
		weixinIcon.setTypeface(appstate.getTypeface());
		TextView unionpayIcon = (TextView) findViewById(R.id.TextView_rightico_unionpay);
		unionpayIcon.setTypeface(appstate.getTypeface());
		TextView cmccIcon= (TextView) findViewById(R.id.TextView_rightico_cmcc);
		cmccIcon.setTypeface(appstate.getTypeface());
		TextView unicomIcon = (TextView) findViewById(R.id.TextView_rightico_unicom);
		unicomIcon.setTypeface(appstate.getTypeface());
		TextView telcomIcon= (TextView) findViewById(R.id.TextView_rightico_telcom);
		telcomIcon.setTypeface(appstate.getTypeface());
		
		// 设置为灰色
		alipayIcon.setTextColor(Color.parseColor("#cecece"));
		weixinIcon.setTextColor(Color.parseColor("#cecece"));
		unionpayIcon.setTextColor(Color.parseColor("#cecece"));
		cmccIcon.setTextColor(Color.parseColor("#cecece"));
		unicomIcon.setTextColor(Color.parseColor("#cecece"));
		telcomIcon.setTextColor(Color.parseColor("#cecece"));
		
		// 设置为空心
		alipayIcon.setText(getResources().getString(R.string.fa_circle_o));
		weixinIcon.setText(getResources().getString(R.string.fa_circle_o));
		unionpayIcon.setText(getResources().getString(R.string.fa_circle_o));
		cmccIcon.setText(getResources().getString(R.string.fa_circle_o));
		unicomIcon.setText(getResources().getString(R.string.fa_circle_o));
		telcomIcon.setText(getResources().getString(R.string.fa_circle_o));
	}
	
	/**
	 * 显示或者隐藏支付方式
	 */
	private void DisplayOrDismissPayWay(){
		// 显示或者隐藏支付方式
		
		if(payqudaolist.contains("alipay")==false){
			// 支付宝
			RelativeLayout payWayRow = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_alipay);
			// Each of the six rows is hidden when its key does not occur as a substring of
			// payqudaolist. For example, "alipay,cmcc" keeps only the Alipay and China Mobile
			// rows, and an empty list hides all six.
			payWayRow.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("weixin")==false){
			// 微信
			RelativeLayout payWayRow = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_weixin);
			payWayRow.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("unionpay")==false){
			// 银联
			RelativeLayout payWayRow = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_unionpay);
			payWayRow.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("cmcc")==false){
			// 移动
			RelativeLayout payWayRow = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_cmcc);
			payWayRow.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("unicom")==false){
			// 中国联通
			RelativeLayout payWayRow = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_unicom);
			payWayRow.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("telcom")==false){
			// 电信
			RelativeLayout payWayRow = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_telcom);
			payWayRow.setVisibility(View.GONE);
		}
		
		// 隐藏所有推荐
		TextView alipayTip = (TextView) findViewById(R.id.textView_tjsy_alipay);
		// Every tip is hidden first so that only channels named in payqudaoTJ end up showing one.
		alipayTip.setVisibility(View.GONE);
		TextView cmccTip = (TextView) findViewById(R.id.textView_tjsy_cmcc);
		cmccTip.setVisibility(View.GONE);
		TextView telcomTip = (TextView) findViewById(R.id.textView_tjsy_telcom);
		telcomTip.setVisibility(View.GONE);
		TextView unicomTip = (TextView) findViewById(R.id.textView_tjsy_unicom);
		unicomTip.setVisibility(View.GONE);
		TextView unionpayTip = (TextView) findViewById(R.id.textView_tjsy_unionpay);
		unionpayTip.setVisibility(View.GONE);
		TextView weixinTip = (TextView) findViewById(R.id.textView_tjsy_weixin);
		weixinTip.setVisibility(View.GONE);
		
		// 显示推荐的  若推荐的PayQuDaoTJ为空 则不设置 
		if(payqudaoTJ.length()>0){
			// Recommendations are checked in a fixed order: alipay, weixin, unionpay, cmcc,
			// unicom, telcom. This branch sets the choice without a guard because thisChoise is
			// still empty when onCreate calls this method.
			if(payqudaoTJ.contains("alipay")){
				thisChoise = "alipay";
				// 默认选择
				TextView recommendTip = (TextView) findViewById(R.id.textView_tjsy_alipay);
				recommendTip.setVisibility(View.VISIBLE);
				TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_alipay);
				checkIcon.setTextColor(Color.parseColor("#50c027"));
				checkIcon.setText(getResources().getString(R.string.fa_check_circle));				
			}

			if(payqudaoTJ.contains("weixin")){
				// Only the first recommended channel in this order becomes the default, while
				// every recommended channel gets its tip. For example, payqudaoTJ "cmcc,weixin"
				// selects weixin and shows tips on both weixin and cmcc.
				if(thisChoise.length()<=0){
					thisChoise = "weixin";
					// 默认选择
					TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_weixin);
					checkIcon.setTextColor(Color.parseColor("#50c027"));
					checkIcon.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView recommendTip = (TextView) findViewById(R.id.textView_tjsy_weixin);
				recommendTip.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("unionpay")){
				if(thisChoise.length()<=0){
					thisChoise = "unionpay";
					// 默认选择
					TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_unionpay);
					checkIcon.setTextColor(Color.parseColor("#50c027"));
					checkIcon.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView recommendTip = (TextView) findViewById(R.id.textView_tjsy_unionpay);
				recommendTip.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("cmcc")){
				if(thisChoise.length()<=0){
					thisChoise = "cmcc";
					// 默认选择
					TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_cmcc);
					checkIcon.setTextColor(Color.parseColor("#50c027"));
					checkIcon.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView recommendTip = (TextView) findViewById(R.id.textView_tjsy_cmcc);
				recommendTip.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("unicom")){
				if(thisChoise.length()<=0){
					thisChoise = "unicom";
					// 默认选择
					TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_unicom);
					checkIcon.setTextColor(Color.parseColor("#50c027"));
					checkIcon.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView recommendTip = (TextView) findViewById(R.id.textView_tjsy_unicom);
				recommendTip.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("telcom")){
				if(thisChoise.length()<=0){
					thisChoise = "telcom";
					// 默认选择
					TextView checkIcon = (TextView) findViewById(R.id.TextView_rightico_telcom);
					checkIcon.setTextColor(Color.parseColor("#50c027"));
					checkIcon.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView recommendTip = (TextView) findViewById(R.id.textView_tjsy_telcom);
				recommendTip.setVisibility(View.VISIBLE);
			}
		}
		

	}
	
	
	
	/**
	 * 立即支付
	 * @param v
	 */
	public void Do_GoPay(View v) {
		// A channel must be chosen, either by the recommended default or by a tap, before the next
		// screen opens.
		if(thisChoise.length()<=0){
			// 请先选择支付方式
			DialogHelper.showNotice(context, "请先选择支付方式", "", "确定");
		}else{
			// The next screen receives the package index, channel key and phone. This activity is
			// not finished, so going back returns here with the choice kept.
			Intent intent = new Intent();
			intent.putExtra("TaoCanID", thisTCID);
			intent.putExtra("ChoisePayWay", thisChoise);
			intent.putExtra("PayToPhone", thisPhone);
			intent.setClass(context, h9_win_Tab_Pay_Yes.class);
			context.startActivity(intent);			
		}
	}

}
