/*
 * Builds the app's main tab screen: onCreate reads tab names, icon keys and activity class names
 * from saved preferences as comma-separated lists, adds one tab per name, then hooks listeners
 * onto the tab views those tabs created. A footer switches between a contact panel and a call-out
 * panel, and its buttons send app-wide broadcasts. onResume sends the user to the login screen
 * when the saved user id or password is empty; otherwise it rebuilds the scrolling notice banner
 * from stored style and JSON data, starts services and runs a background thread. A receiver is
 * registered for three actions in onPostCreate and released in onDestroy. The back key moves the
 * task to the background instead of closing the screen.
 */
package cb2015.bzbdisitong.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.AppConfig;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.adp.IconLabels;
import cb2015.bzbdisitong.pb.AppStartup;
import cb2015.bzbdisitong.phonelocation.GSD_Down;
import cb2015.bzbdisitong.pb.h9_AutoScrollText;
import cb2015.bzbdisitong.pb.h9_TabHost;
import cb2015.bzbdisitong.sv.h9_autouinfo;
import cb2015.bzbdisitong.sv.h9_down_bgmusic;
import cb2015.bzbdisitong.sv.lds_service;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 应用主程序框架
 */
public class h9_win_Tab_Host extends TabActivity {
	h9_TabHost tabHost;
	Context context;
	h9_AutoScrollText noticeText;
	RelativeLayout contactPanel;
	RelativeLayout calloutPanel;
	/**
	 * Parallel arrays indexed by tab position, sized in setupTabListeners to the number of tabs
	 * actually added; they stay null until then.
	 */
	TextView[] tabIcons;
	TextView[] tabTexts;
	int currentTab=0;
	int pendingTab=0;
	/**
	 * Holds 2 only until initTabs overwrites it with the stored APPSP_Tab_DefSelectID value.
	 */
	int defaultTab=2;
	private TabWidget tabWidget;
	int defaultTabIconColor;
	int defaultTabTextColor;
	int selectedTabIconColor;
	int selectedTabTextColor;
	String cachedUserId="";

	/*
	 * 窗口创建时调用
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_main_tabhost);
		Intent intent = new Intent(h9_win_Tab_Host.this, lds_service.class);
		startService(intent);
		this.context=this;
		AppStartup.init(this);
		noticeText = (h9_AutoScrollText) findViewById(R.id.TextViewNotice);
		// The banner is hidden until refreshTopNotice has a usable style and at least one entry.
		noticeText.setVisibility(View.GONE);
		noticeText.init(h9_win_Tab_Host.this.getWindowManager(),
				Color.parseColor("#ffffff"));
		
		findViewById(R.id.RelativeLayout_pmd).setVisibility(View.GONE);// 屏蔽跑马灯,实际上控制是否显示放在refreshTopNotice中
		
		// 选项卡区域
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabHost = (h9_TabHost) findViewById(android.R.id.tabhost);
		
		// 设置TAB选项默认及选中颜色
		defaultTabIconColor=this.getResources().getColor(R.color.h9_tabico_defcolor);
		selectedTabIconColor=this.getResources().getColor(R.color.h9_tabico_lightcolor);
		defaultTabTextColor=this.getResources().getColor(R.color.h9_tabtxt_defcolor);
		selectedTabTextColor=this.getResources().getColor(R.color.h9_tabtxt_lightcolor);
		
		// Needs tabHost and tabWidget found first, and must run before setupTabListeners, which
		// walks the tab views created here.
		initTabs(); // 添加全部tab
		// 拨号盘和FOOT两个面板对象
		contactPanel = (RelativeLayout) findViewById(R.id.r002);
		calloutPanel = (RelativeLayout) findViewById(R.id.r001);
		// The call-out panel is INVISIBLE, not GONE, so it keeps its layout space while hidden.
		contactPanel.setVisibility(View.VISIBLE);
		calloutPanel.setVisibility(View.INVISIBLE);
		setupTabListeners();

		Intent intentgsd = new Intent(h9_win_Tab_Host.this, GSD_Down.class);
		startService(intentgsd);
		
		// 百度推送--设置标签(UZT_IsLogin/UZT_NotLogin)
		String userChecknum = PrefsHelper.getString(context, "APPSP_UserID", "");
		PushManager.delTags(context,
				kz.obdanor.push.TagUtils.toTagList("UZT_NotLogin"));//表明用户未登录标签
		PushManager.setTags(context,
				kz.obdanor.push.TagUtils.toTagList("UZT_IsLogin"));// 表明用户已登录
		if (userChecknum.length() > 0) {
			PushManager.setTags(context, kz.obdanor.push.TagUtils
					.toTagList("UID_" + userChecknum));// 设置UID标签
		}
		
		// 应用更新提示
		int nowVCode = AppHelper.getPackageInfo(this).versionCode;
		int savedVCode = PrefsHelper.getInt(context,
				"APPSP_versionCode", 0);
		String savedVName = PrefsHelper.getString(context,
				"APPSP_versionName", "");
		String savedVDoc = PrefsHelper.getString(context,
				"APPSP_versionDoc", "");
		if (savedVCode > nowVCode) {
			DialogHelper.showConfirmDialog(context, "发现新版本（" + savedVName + "）", savedVDoc,
					"现在更新","暂不更新", "Do_Update", "", false);
		}
	}
	/*
	 * 程序相关设置
	 * 取相关环境配置信息
	 * 
	 */
	private void initTabs() {
		// The stored value must be a decimal integer; the default "0" selects the first tab.
		String strDefaultTab=PrefsHelper.getString(this, "APPSP_Tab_DefSelectID", "0");
		defaultTab=Integer.parseInt(strDefaultTab);
		
		String STabName = PrefsHelper.getString(this, "APPSP_Tab_List_Name","");
		String STabIco = PrefsHelper.getString(this, "APPSP_Tab_List_Ico","");
		String STabClass = PrefsHelper.getString(this, "APPSP_Tab_List_Class","");
		// The three lists are matched by index, so the icon and class lists need at least as many
		// entries as the name list. Splitting an empty string yields one empty entry, and its
		// empty class name fails to load and is skipped.
		String[] TTabName = STabName.split(",");
		String[] TTabIco = STabIco.split(",");
		String[] TTabClass = STabClass.split(",");
		int i_dCurrentColor=0;int i_dCurrentTxtColor=0;
		for (int i = 0; i < TTabName.length; i++) {
			i_dCurrentColor=defaultTabIconColor;
			i_dCurrentTxtColor=defaultTabTextColor;
			// Only the tab whose index equals defaultTab starts highlighted; e.g. defaultTab 2
			// highlights the third entry.
			if(i==defaultTab){i_dCurrentColor=selectedTabIconColor;i_dCurrentTxtColor=selectedTabTextColor;}
			try {
				// "[pkname]" in a class entry is replaced by the app package name. A tab whose
				// class or icon resource is not found is skipped silently, but later tabs keep
				// their own index as tag, so tags can have gaps.
				addTab(TTabName[i], i, new Intent(h9_win_Tab_Host.this, Class.forName(TTabClass[i].replace("[pkname]", AppConfig.packageName))),
						IconLabels.getIconLabel(this, TTabIco[i]),i_dCurrentColor,i_dCurrentTxtColor);
			} catch (ClassNotFoundException e) {
			} catch (Resources.NotFoundException e) {
			}
		}
		
		tabHost.setTabClickable(true);

		// 设置默认选中TAB
		setCurrentTab(defaultTab);
		// defaultTab is a configured index, the tag of its tab.
		tabHost.setCurrentTabByTag(String.valueOf(defaultTab));

		// 设置外呼状态下电话及短信图标的字体
		h9_application appstat = (h9_application) h9_win_Tab_Host.this.getApplication();
		// The application's shared typeface draws the glyph icons on the call-out footer.
		Typeface typeFace = appstat.getTypeface();
		((TextView) findViewById(R.id.textView_footcall_ico_right)).setTypeface(typeFace);
		((TextView) findViewById(R.id.textView_footcall_ico_left)).setTypeface(typeFace);
	}

	/*
	 * 通讯录按钮事件
	 * 
	 */
	public void do_connrct(View v) {
		// Shows the contact panel and broadcasts the add-contact action to any receiver registered
		// for it.
		contactPanel.setVisibility(View.VISIBLE);
		calloutPanel.setVisibility(View.INVISIBLE);

		// 发送添加通讯录广播
		Intent intent = new Intent();
		intent.setAction("cb2015.bzbdisitong.tab_foot_addcontect");
		this.sendBroadcast(intent);
	}

	/*
	 * 外呼按钮点击事件，发送外呼广播
	 * 
	 */
	public void do_callout(View v)
	{
		// Only broadcasts; the panels are not switched here.
		Intent intent = new Intent();
		intent.setAction("cb2015.bzbdisitong.callout_tabfootbtn");
		this.sendBroadcast(intent);
	}

	/*
	 * 外呼面板点击事件，切换到联系人面板
	 * 
	 */
	public void do_footcakk_nil(View v) {
		// Same panel switch as do_connrct, but without a broadcast.
		contactPanel.setVisibility(View.VISIBLE);
		calloutPanel.setVisibility(View.INVISIBLE);
	}

	/*
	 * 监听APP中的广播, once for the screen's life: a logout's finish arrives while it is covered
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Paired with unregisterReceiver in onDestroy rather than onPause, so broadcasts still
		// reach this screen while another activity covers it.
		IntentFilter broadcastFilter = new IntentFilter();
		// 拨号盘输入广播
		broadcastFilter
				.addAction("cb2015.bzbdisitong.callsip_TabDo_Input");

		// 自动滚动文字更新广播
		broadcastFilter
				.addAction("cb2015.bzbdisitong.callsip_TabDo_TopSCtxt");

		// finish响应
		broadcastFilter
				.addAction("cb2015.bzbdisitong.finish");

		registerReceiver(mBroadcastReceiver, broadcastFilter);
	}


	
	/*
	 * 设置tab属性
	 * 根据坐标返回颜色
	 * 
	 */
	int selectTabColor(int parentIndex, boolean hasFocus) {
		// Any non-zero index also writes a fixed "User_t1" value to preferences as a side effect.
		// The returned color depends only on hasFocus.
		if (parentIndex != 0) {
			SharedPreferences preferences = getSharedPreferences(
					getResources().getString(R.string.app_spname),
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("User_t1", "移动");
			editor.commit();
		}

		if (hasFocus) {
			return selectedTabIconColor;
		} else {
			return defaultTabIconColor;
		}
	}

	/*
	 * 设置监听者
	 * 
	 */
	private void setupTabListeners() {

		// Each child is the root of the view inflated in addTab, which the cast to LinearLayout
		// relies on. After the loop, tab changes go to a TabChangeListener and clicks on the first
		// tab only to a TabClickListener.
		int tabnum = tabWidget.getChildCount();
		tabIcons = new TextView[tabnum];
		tabTexts = new TextView[tabnum];
		for (int i = 0; i < tabIcons.length; i++) {
			LinearLayout tabView = (LinearLayout) tabWidget.getChildAt(i);
			tabIcons[i] = ((TextView) tabView
					.findViewById(R.id.main_activity_tab_image0));
			tabTexts[i] = ((TextView) tabView
					.findViewById(R.id.main_activity_tab_text));
			h9_application appstat = (h9_application) h9_win_Tab_Host.this.getApplication();
			Typeface typeFace= appstat.getTypeface();
			// The icon text is a glyph label, so it needs the app's icon typeface to draw
			// correctly.
			tabIcons[i].setTypeface(typeFace);// 字体
		}

		// Bind to tab changes
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		// Bind to tab clicks
		getTabWidget().getChildAt(0).setOnClickListener(
				new TabClickListener(this));
	}

	/*
	 * 添加tab
	 * 
	 */
	private void addTab(String title, int position, Intent intent, String ico,int iconColor,int textColor) {
		// The tag is the configured position as text, which setCurrentTabByTag in initTabs looks
		// up; the intent becomes the tab's content activity.
		View tabview = LayoutInflater.from(tabHost.getContext()).inflate(
				R.layout.h9_main_tabwidgetview, null);
		((TextView) tabview.findViewById(R.id.main_activity_tab_image0)).setText(ico);
		((TextView) tabview.findViewById(R.id.main_activity_tab_image0)).setTextColor(iconColor);
		((TextView) tabview.findViewById(R.id.main_activity_tab_text)).setText(title);
		((TextView) tabview.findViewById(R.id.main_activity_tab_text)).setTextColor(textColor);
		final String tag = String.valueOf(position);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(tabview)
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	/*
	 * TAB菜单坐标位置
	 * 
	 */
	public void setCurrentTab(int tab) {
		// Only records the index; the visible tab is switched separately by tag.
		currentTab = tab;
	}
	
	/*
	 * 弹出确认对话框
	 * 
	 */
	public void showConfirmDialog(String ss,String s) {
		// The dialog has only a cancel button, handled by a NegativeClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(s)
				.setIcon(R.drawable.ic_launcher_nightly)
				.setTitle(ss)
				.setNegativeButton("取消",new NegativeClickListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	 
	/*
	 * 提示文本信息
	 * 
	 */
	public void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 * get方式获取URL返回文本
	 * 
	 */
	public static String fetchUrl(String URL) {
		// Returns the body on HTTP 200, "x500" for any other status, and "x400" for any exception,
		// including network failure. The call blocks, so on Android it must run off the main
		// thread.
		String returndata = "x400";
		try {
			HttpGet get = new HttpGet(URL.toString());
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String sResponse = EntityUtils.toString(response.getEntity());
				returndata = new String(sResponse.getBytes("UTF-8"));
			} else {
				returndata = "x500";
			}
		} catch (Exception e) {
			returndata = "x400";
		}
		return returndata;
	}
	
	/*
	 * 获取包中的版本信息 方式3
	 * 
	 */
	public static final PackageInfo getPackageInfo(Context context) {
		// Returns null when the package name is not found, so callers must check for null.
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			return pi;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}
	
	/*
	 * 保存值到程序配置，将在APP整个周期内使用
	 * 
	 */	
	public void putPref(String t, String v) {
		// commit writes synchronously to the preference file named by app_spname, the same file
		// the two getters below read.
		SharedPreferences preferences = getSharedPreferences(getResources()
				.getString(R.string.app_spname),MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(t, v);
		editor.commit();
	}
	
	/*
	 * 根据键值获取逻辑
	 * 
	 */	
	public boolean getBoolPref(String t, Boolean def) {
		SharedPreferences preferences = getSharedPreferences(getResources()
				.getString(R.string.app_spname), MODE_PRIVATE);
		return preferences.getBoolean(t, def);
	}
	
	/*
	 * 根据键值获取配置
	 * 
	 */	
	public String getStringPref(String t, String def) {
		SharedPreferences preferences = getSharedPreferences(getResources()
				.getString(R.string.app_spname),MODE_PRIVATE);
		return preferences.getString(t, def);
	}
	
	/*
	 * 窗口重入时执行
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// UserID为空时跳回到登陆界面
		String checkSaveData=PrefsHelper.getString(context,
				"APPSP_UserID","");
		// The single "|" evaluates both reads every time; if either is empty the login screen
		// opens and this one finishes, skipping the setup below.
		if((checkSaveData.equals(""))|
		(PrefsHelper.getString(context, "APPSP_UsePWD", "").equals("")))
		{
			Intent intent = new Intent(context, h9_Win_login.class);
			startActivity(intent);
			finish();//关掉当前窗口
		}
		else {
			// 检查应用意见反馈情况
			FeedbackAgent fb = new FeedbackAgent(this);
			fb.sync();
		
			// 刷新头部通知文本
			refreshTopNotice();
		
			// 启动在线状态刷新服务
			Intent intentauto = new Intent(h9_win_Tab_Host.this, h9_autouinfo.class);
			h9_win_Tab_Host.this.startService(intentauto);
			
			// 进行友盟提供的在线统计
			MobclickAgent.onResume(this);
			
			// 进行窗口背景音乐数据检查和下载
			Intent intentbgmusic = new Intent(h9_win_Tab_Host.this, h9_down_bgmusic.class);
			h9_win_Tab_Host.this.startService(intentbgmusic);
			
			// 执行后台数据刷新检查
			runInBackground();
		}
	}
	
	/*
	 * 窗口暂停时执行
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Scrolling stops while the screen is hidden; refreshTopNotice in onResume starts it
		// again.
		noticeText.stopScroll();
		
		// 进行友盟提供的在线统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onPostCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	/*
	 * 刷新头部滚动通知文本
	 * 
	 */
	public void refreshTopNotice() {
			// Needs at least five fields; e.g. "true⊙14⊙#000000⊙#ff0000⊙x" gives size 14, black
			// background and red text, with the fifth field not read. With fewer fields the banner
			// stays hidden and its container is left unchanged.
			String APPSP_TopSCtxt_StyleV = PrefsHelper.getString(this,
					"APPSP_TopSCtxt_Style",
					"");
			// 样式以'⊙'分隔：开关(false为关掉滚动文字)、字号、背景色、文字颜色
			String[] APPSP_TopSCtxt_StyleA = APPSP_TopSCtxt_StyleV.split("\u2299");
			// Each call resets the banner to hidden and white text before the style is applied
			// again.
			noticeText = (h9_AutoScrollText) findViewById(R.id.TextViewNotice);
			noticeText.setVisibility(View.GONE);
			noticeText.init(h9_win_Tab_Host.this.getWindowManager(),
					Color.parseColor("#ffffff"));
			if (APPSP_TopSCtxt_StyleA.length >= 5) {
				if (APPSP_TopSCtxt_StyleA[0].equals("false")) {
					findViewById(R.id.RelativeLayout_pmd).setVisibility(View.GONE);
				} else {
					String APPSP_TopSCtxt_List = PrefsHelper
							.getString(this,"APPSP_TopSCtxt_List", "");
					try {
						JSONArray JSArr = new JSONArray(APPSP_TopSCtxt_List);
						if (JSArr.length() > 0) {
							// The random index is floored into the range 0 to length minus 1; e.g.
							// three entries give 0, 1 or 2.
							JSONObject jsonobj = (JSONObject) JSArr.get((int) (Math.random()*(JSArr.length())));
							findViewById(R.id.RelativeLayout_pmd).setVisibility(View.VISIBLE);
							noticeText.setText(jsonobj.getString("txts"));
							noticeText.setVisibility(View.VISIBLE);
							noticeText.setTextSize(Integer.parseInt(APPSP_TopSCtxt_StyleA[1]));
							noticeText.setBackgroundColor(
									Color.parseColor(APPSP_TopSCtxt_StyleA[2]));
							// 自定义执行动作
							noticeText.setTag(jsonobj.getString("fdo"));
							// Repeated with the styled text color, after the text is set and
							// before scrolling starts.
							noticeText
									.init(h9_win_Tab_Host.this.getWindowManager(),
											Color.parseColor(APPSP_TopSCtxt_StyleA[3]));
							noticeText.startScroll();
						}
						else
						{
							findViewById(R.id.RelativeLayout_pmd).setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						findViewById(R.id.RelativeLayout_pmd).setVisibility(View.GONE);
					}
				}
			}
	}
	
	/*
	 * 窗口跑马灯事件监听者
	 * 
	 */
	public void Do_PaoMaDeng(View view) {
		// Relies on the tag set in refreshTopNotice, which the banner only shows after setting.
		ActionDispatcher.dispatch(context, view.getTag().toString());
	}
	
	/*
	 * 后台检查和数据加载
	 * 
	 */
	public void runInBackground() {
		// Starts a new thread on every call, and onResume calls this on each resume.
		new Thread(new BackgroundRunnable(this)).start();
	}
	
	/**
	 * 接受一个消息并且进行相关的处理
	 * 
	 */
	private BroadcastReceiver mBroadcastReceiver = new TabHostReceiver(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// 判断back键被点击，否则不拦截
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// 不消毁进程
			moveTaskToBack(true);
			// Only the first ACTION_DOWN of back is consumed, so the activity stays alive; all
			// other events go to the default dispatch.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
