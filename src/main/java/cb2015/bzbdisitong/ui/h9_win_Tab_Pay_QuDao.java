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
	 * An empty string means no payment method is chosen yet. Do_GoPay refuses to continue in that
	 * state.
	 */
	String thisChoise="";
	String thisPhome="";
	String payqudaolist="";
	String payqudaoTJ="";
	int thisTCID=-1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_pay_qudao);
		
		context = h9_win_Tab_Pay_QuDao.this;
		
		h9_application appstate = (h9_application) getApplication();
		
		// 设定字体
		TextView zgirl1 = (TextView) findViewById(R.id.textView_ico_0);
		zgirl1.setTypeface(appstate.getTypeface());
		TextView zgirl2 = (TextView) findViewById(R.id.TextView_arrow1);
		zgirl2.setTypeface(appstate.getTypeface());
		TextView zgirl10 = (TextView) findViewById(R.id.TextView_arrow2);
		zgirl10.setTypeface(appstate.getTypeface());
		
		// 取得通道清单
		payqudaolist = PrefsHelper.getString(context, "APPSP_PayQuDaoList", "");
		payqudaoTJ = PrefsHelper.getString(context, "APPSP_PayQuDaoTJ", "");
		
		// 重置支付方式为灰色
		ReSetTuoZhanIcon();
		
		// 显示或者隐藏支付方式
		DisplayOrDismissPayWay();
		
		
		// TaoCanID is the row position from the package list screen; -1 means the extra is
		// missing, so the screen closes before anything reads the list.
		thisTCID = getIntent().getIntExtra("TaoCanID",-1);
		if(thisTCID==-1){
			DialogHelper.showToast(context, false, "--套餐不存在--" + thisTCID );
			finish();
			return;			
		}

		// 套餐数组
		List<Map<String, Object>> citylist = ((h9_application) getApplication())
				.getTaoCanList(); 
		
		// The index only matches if this is the same list, in the same order, that the package
		// screen showed when the row was tapped.
		Map<String, Object> citem = citylist.get(thisTCID);
		
		thisPhome = PrefsHelper.getString(context, "APPSP_UserID", "");
		
		// 套餐名称
		TextView tix1 = (TextView) findViewById(R.id.TextView_select_tcname);
		tix1.setText(citem.get("TC_Name").toString());
		
		// Only the length is checked here. Any 11-character user ID passes, and the package name
		// is already set on screen when this check closes the activity.
		if(thisPhome.length()!=11){
			DialogHelper.showToast(context, false, "--手机号码长度异常--" + thisPhome );
			finish();
			return;			
		}

		
		// 充值手机
		TextView tix2 = (TextView) findViewById(R.id.TextView_PayToPhone);
		tix2.setText(AppHelper.formatPhone(thisPhome));
		
		// 金额
		TextView tix3 = (TextView) findViewById(R.id.TextView_PayMoney);
		tix3.setText(citem.get("TC_PayMoney").toString() + " 元");		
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
		// The view's tag must be one of the six channel keys. Any other tag leaves every icon grey
		// but still becomes thisChoise.
		thisChoise = v.getTag().toString();
		
		// 重置支付方式为灰色
		ReSetTuoZhanIcon();
		
		if(thisChoise.equals("alipay")){
			 TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_alipay);
			 tix1.setTextColor(Color.parseColor("#50c027"));
			 tix1.setText(getResources().getString(R.string.fa_check_circle));
		}else if(thisChoise.equals("weixin")){
			 TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_weixin);
			 tix1.setTextColor(Color.parseColor("#50c027"));
			 tix1.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("unionpay")){
			 TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_unionpay);
			 tix1.setTextColor(Color.parseColor("#50c027"));
			 tix1.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("cmcc")){
			 TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_cmcc);
			 tix1.setTextColor(Color.parseColor("#50c027"));
			 tix1.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("unicom")){
			 TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_unicom);
			 tix1.setTextColor(Color.parseColor("#50c027"));
			 tix1.setText(getResources().getString(R.string.fa_check_circle));			
		}else if(thisChoise.equals("telcom")){
			 TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_telcom);
			 tix1.setTextColor(Color.parseColor("#50c027"));
			 tix1.setText(getResources().getString(R.string.fa_check_circle));			
		}
	}
	
	/**
	 * 重置支付方式为灰色
	 */
	private void ReSetTuoZhanIcon(){
		// The typeface is applied on every reset because the icons are glyphs from the icon font.
		// Without it the circle strings would show as plain text.
		h9_application appstate = (h9_application) getApplication();
		
		// 设定字体
		TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_alipay);
		tix1.setTypeface(appstate.getTypeface());
		TextView tix2= (TextView) findViewById(R.id.TextView_rightico_weixin);
		tix2.setTypeface(appstate.getTypeface());
		TextView tix3 = (TextView) findViewById(R.id.TextView_rightico_unionpay);
		tix3.setTypeface(appstate.getTypeface());
		TextView tix4= (TextView) findViewById(R.id.TextView_rightico_cmcc);
		tix4.setTypeface(appstate.getTypeface());
		TextView tix5 = (TextView) findViewById(R.id.TextView_rightico_unicom);
		tix5.setTypeface(appstate.getTypeface());
		TextView tix6= (TextView) findViewById(R.id.TextView_rightico_telcom);
		tix6.setTypeface(appstate.getTypeface());
		
		// 设置为灰色
		tix1.setTextColor(Color.parseColor("#cecece"));
		tix2.setTextColor(Color.parseColor("#cecece"));
		tix3.setTextColor(Color.parseColor("#cecece"));
		tix4.setTextColor(Color.parseColor("#cecece"));
		tix5.setTextColor(Color.parseColor("#cecece"));
		tix6.setTextColor(Color.parseColor("#cecece"));
		
		// 设置为空心
		tix1.setText(getResources().getString(R.string.fa_circle_o));
		tix2.setText(getResources().getString(R.string.fa_circle_o));
		tix3.setText(getResources().getString(R.string.fa_circle_o));
		tix4.setText(getResources().getString(R.string.fa_circle_o));
		tix5.setText(getResources().getString(R.string.fa_circle_o));
		tix6.setText(getResources().getString(R.string.fa_circle_o));
	}
	
	/**
	 * 显示或者隐藏支付方式
	 */
	private void DisplayOrDismissPayWay(){
		// 显示或者隐藏支付方式
		
		if(payqudaolist.contains("alipay")==false){
			// 支付宝
			RelativeLayout a1 = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_alipay);
			a1.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("weixin")==false){
			// 微信
			RelativeLayout a1 = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_weixin);
			a1.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("unionpay")==false){
			// 银联
			RelativeLayout a1 = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_unionpay);
			a1.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("cmcc")==false){
			// 移动
			RelativeLayout a1 = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_cmcc);
			a1.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("unicom")==false){
			// 中国联通
			RelativeLayout a1 = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_unicom);
			a1.setVisibility(View.GONE);
		}
		
		if(payqudaolist.contains("telcom")==false){
			// 电信
			RelativeLayout a1 = (RelativeLayout) findViewById(R.id.RelativeLayout_mianlay_telcom);
			a1.setVisibility(View.GONE);
		}
		
		// 隐藏所有推荐
		TextView a1 = (TextView) findViewById(R.id.textView_tjsy_alipay);
		a1.setVisibility(View.GONE);
		TextView a2 = (TextView) findViewById(R.id.textView_tjsy_cmcc);
		a2.setVisibility(View.GONE);
		TextView a3 = (TextView) findViewById(R.id.textView_tjsy_telcom);
		a3.setVisibility(View.GONE);
		TextView a4 = (TextView) findViewById(R.id.textView_tjsy_unicom);
		a4.setVisibility(View.GONE);
		TextView a5 = (TextView) findViewById(R.id.textView_tjsy_unionpay);
		a5.setVisibility(View.GONE);
		TextView a6 = (TextView) findViewById(R.id.textView_tjsy_weixin);
		a6.setVisibility(View.GONE);
		
		// 显示推荐的  若推荐的PayQuDaoTJ为空 则不设置 
		if(payqudaoTJ.length()>0){
			// No thisChoise check is needed here because alipay is tested first and thisChoise is
			// still empty at this point.
			if(payqudaoTJ.contains("alipay")){
				thisChoise = "alipay";
				// 默认选择
				TextView a11 = (TextView) findViewById(R.id.textView_tjsy_alipay);
				a11.setVisibility(View.VISIBLE);
				TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_alipay);
				tix1.setTextColor(Color.parseColor("#50c027"));
				tix1.setText(getResources().getString(R.string.fa_check_circle));				
			}

			if(payqudaoTJ.contains("weixin")){
				if(thisChoise.length()<=0){
					thisChoise = "weixin";
					// 默认选择
					TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_weixin);
					tix1.setTextColor(Color.parseColor("#50c027"));
					tix1.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView a22 = (TextView) findViewById(R.id.textView_tjsy_weixin);
				a22.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("unionpay")){
				if(thisChoise.length()<=0){
					thisChoise = "unionpay";
					// 默认选择
					TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_unionpay);
					tix1.setTextColor(Color.parseColor("#50c027"));
					tix1.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView a33 = (TextView) findViewById(R.id.textView_tjsy_unionpay);
				a33.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("cmcc")){
				if(thisChoise.length()<=0){
					thisChoise = "cmcc";
					// 默认选择
					TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_cmcc);
					tix1.setTextColor(Color.parseColor("#50c027"));
					tix1.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView a44 = (TextView) findViewById(R.id.textView_tjsy_cmcc);
				a44.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("unicom")){
				if(thisChoise.length()<=0){
					thisChoise = "unicom";
					// 默认选择
					TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_unicom);
					tix1.setTextColor(Color.parseColor("#50c027"));
					tix1.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView a55 = (TextView) findViewById(R.id.textView_tjsy_unicom);
				a55.setVisibility(View.VISIBLE);
			}

			if(payqudaoTJ.contains("telcom")){
				if(thisChoise.length()<=0){
					thisChoise = "telcom";
					// 默认选择
					TextView tix1 = (TextView) findViewById(R.id.TextView_rightico_telcom);
					tix1.setTextColor(Color.parseColor("#50c027"));
					tix1.setText(getResources().getString(R.string.fa_check_circle));
				}
				
				TextView a66 = (TextView) findViewById(R.id.textView_tjsy_telcom);
				a66.setVisibility(View.VISIBLE);
			}
		}
		

	}
	
	
	
	/**
	 * 立即支付
	 * @param v
	 */
	public void Do_GoPay(View v) {
		// This is empty only when nothing was recommended and the user has not tapped a method.
		if(thisChoise.length()<=0){
			// 请先选择支付方式
			DialogHelper.showNotice(context, "请先选择支付方式", "", "确定");
		}else{
			// The next screen receives the package index, the channel key and the phone number.
			// This screen stays open, so going back returns here.
			Intent intent = new Intent();
			intent.putExtra("TaoCanID", thisTCID);
			intent.putExtra("ChoisePayWay", thisChoise);
			intent.putExtra("PayToPhone", thisPhome);
			intent.setClass(context, h9_win_Tab_Pay_Yes.class);
			context.startActivity(intent);			
		}
	}

}
