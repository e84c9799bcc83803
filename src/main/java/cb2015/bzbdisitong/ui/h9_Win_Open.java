/*
 * Splash screen: it sets up analytics and push, starts h9_sv_T9Service, then decides where to go.
 * If APPSP_OpenADJustShowNotLogin is "true" and a user ID is stored, it goes straight to the tab
 * host. Otherwise it reads APPSP_OpenImgSingle, a ⊕-separated record of image URL, click action
 * and duration. With at least three fields it loads the image through OpenImageLoadListener and
 * posts OpenSplashRunnable after one second. With fewer fields it opens the login screen.
 * Do_ADimgClick re-reads the same record to dispatch its action.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.sv.h9_sv_T9Service;

import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("DefaultLocale")
public class h9_Win_Open extends Activity {
    Context context;
	int unusedCount = 0;
	int adDuration = 0;
	Handler handler = new Handler();
    Runnable skipRunnable = new OpenSplashRunnable(this);	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.h9_lay_open);
        context = this;

		//设置友盟
		MobclickAgent.updateOnlineConfig(context);
		MobclickAgent.setDebugMode(false);//关闭调试模式
		
		//开启百度推送
		PushManager.startWork(getApplicationContext(),
                0, 
                kz.obdanor.push.PushUtils.getValue(context, "api_key"));
		
		// 打开LBS功能
		PushManager.enableLbs(getApplicationContext());
		
		//启动服务
		startService(new Intent(this, h9_sv_T9Service.class));
		
		// The comparison ignores case, so "TRUE" also counts. Without a stored user ID the ad is
		// shown regardless.
		String appSP_OpenADJustShowNotLogin = PrefsHelper.getString(context, "APPSP_OpenADJustShowNotLogin", "false");
		if(appSP_OpenADJustShowNotLogin.toLowerCase().equals("true") && !PrefsHelper.getString(context,"APPSP_UserID", "").equals("")){
			startActivity(new Intent(context,h9_win_Tab_Host.class));
			finish();
		}else{
            String[] array_appSP_Open_ADImgSingle = PrefsHelper.getString(context, "APPSP_OpenImgSingle", "").split("⊕");
			if(array_appSP_Open_ADImgSingle.length >=3){  //存在素材文件
				//Sp中有存在素材文件，所以我们要做的是其开启广告相关的动作
				adDuration = Integer.parseInt(array_appSP_Open_ADImgSingle[2]);
				ImageView imageView_ADImgSingle = (ImageView)findViewById(R.id.imageView1);
				//显示远程资源图片
				h9_application app = (h9_application)getApplication();
				ImageLoader.getInstance().displayImage(AppHelper.replaceImgServer(context, array_appSP_Open_ADImgSingle[0]), imageView_ADImgSingle, app.getPlainOptions(),new OpenImageLoadListener(this));
				// Runs one second after onCreate, whatever adDuration says.
				handler.postDelayed(skipRunnable, 1000); //初始化时,标准强制一秒的启动素材图标停留
			}else{
				//表示获取素材失败了，直接登录到用户登录前台
				startActivity(new Intent(context,h9_Win_login.class));
				finish();
			}
		
		}
	} //-------------- OnCreate End
	

	public void Do_ADimgClick(View v){
		// The record is read again at click time, so a click uses the current stored action. With
		// fewer than three fields, a click does nothing.
		String[] array_appSP_Open_ADImgSingle = PrefsHelper.getString(context, "APPSP_OpenImgSingle", "").split("⊕");
		if(array_appSP_Open_ADImgSingle.length >= 3){
            ActionDispatcher.dispatch(context, array_appSP_Open_ADImgSingle[1]);
		}
	}
	
}
