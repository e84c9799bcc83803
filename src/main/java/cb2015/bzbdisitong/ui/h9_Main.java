/*
 * Startup gate that decides whether the app has usable configuration before moving on. Each time
 * the activity resumes it checks the network, and without a network it shows a dialog whose
 * actions are "Do_OpenNet" and "finish". With a network, a stored APPSP_ConfigVcode of exactly 14
 * characters lets it start the config service, dispatch to AppConfig.openPagePath and finish. Any
 * other value shows a modal progress dialog and hands loading to ConfigLoadTask on a new thread,
 * with a MainHandler for the result. retryInit counts attempts in nRetryCount, which is reset only
 * in onCreate.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.sv.h9_sv_config;
import cb2015.bzbdisitong.dialog.AlertDialogs;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.AppConfig;
import cb2015.bzbdisitong.util.DeviceHelper;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.ServerApi;

@SuppressLint("HandlerLeak")
public class h9_Main extends Activity {
    Context context;
	int nRetryCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.h9_lay_main);
        context = this;
        nRetryCount = 0;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Because the check runs in onResume rather than onCreate, it repeats every time the
		// activity returns to the foreground.
		this.loadConfigOrOpenNet();
	}
	

	private void loadConfigOrOpenNet()
	{
		if(!DeviceHelper.isNetworkAvailable(context)){
            DialogHelper.showConfirmDialog(context, "无网络", "点击打开系统网络设置", "打开", "取消", "Do_OpenNet", "finish",false);
        }else{
        	String ConfigVcode = PrefsHelper.getString(context,"APPSP_ConfigVcode", "");
    		System.out.println("获取参数ConfigVcode - " + ConfigVcode);
    		// Any length other than 14 counts as missing config, including the empty default.
    		if(ConfigVcode.length()!=14)
    		{
    			ProgressDialog wxProgressDlg = ProgressDialog.show(this, "", "需要加载最新配置数据，请稍后…", true, true);
    			// The dialog is shown as cancelable and then locked, so the back key cannot
    			// dismiss it while the background load runs.
    			wxProgressDlg.setCancelable(false);
    			MainHandler handler = new MainHandler(this);
    			new Thread(new ConfigLoadTask(this, wxProgressDlg,handler)).start();
    		}else{
    			startService(new Intent(this, h9_sv_config.class));
    			ActionDispatcher.dispatch(this, "open_active:" + AppConfig.openPagePath);
    			finish();
    		}
        }
	}
	
	/**
	 * void retryInit(){
	 *	 初始化远程配置失败时的重试逻辑
	 *	 1.如果重试了3次，那么系统默认提示是否选择询问重试
	 *	 2.大于3步骤如果系统仍然不能获取到，那么系统关闭
	 * */
	
	final void retryInit()
	{
		// The counter is not reset on success, so it keeps growing across later failures.
		nRetryCount++;
		// The first three calls (counts 1 to 3) offer a retry dialog with a cancel button. From
		// the fourth call on, a failure shows only a notice whose action is "finish", and its text
		// includes the attempt number.
		if(nRetryCount > 3)
		{
			// updateConfig runs on whichever thread calls retryInit. A true result goes straight
			// to the open page and finishes.
			if(!ServerApi.updateConfig(context)){
			   
				DialogHelper.showActionDialog(context, "系统忙...", "这已经是第"+nRetryCount+"次重试\n建议您稍后再试！", "确定", "finish",false);
			}else{
				ActionDispatcher.dispatch(this, "open_active:" + AppConfig.openPagePath);
    			finish();
			}
		}else{
		   if(!ServerApi.updateConfig(context)){
				String[] buttons = {"取消"};
				AlertDialogs.Callback[] cbs_ng = {new MainFinishCallback(this)};
				AlertDialogs.showDialog(context, "系统忙...", "初始化数据失败", "重试", 
			    		new MainCallback(this), buttons, cbs_ng, false).show();
		   }else{
			    ActionDispatcher.dispatch(this, "open_active:" + AppConfig.openPagePath);
    			finish();
		   }
		}
	}
}
