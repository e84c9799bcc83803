/*
 * Lists the recharge packages. Every onResume shows a spinning loading overlay and starts
 * TaoCanListTask on a new thread with a TaoCanListHandler. parseTaoCanJson turns the returned JSON
 * array into maps, stores the list in h9_application and binds it to the list view. Tapping a row
 * opens h9_win_Tab_Pay_QuDao with the row position, and that screen reads the same stored list by
 * that index.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_PayTaoCanList;
import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择套餐
 *
 */
@SuppressLint("HandlerLeak")
public class h9_win_Tab_Pay_TaoCan extends Activity {
	Context context;
	ListView listView;
	TextView tv1;
	h9_adp_Tab_PayTaoCanList adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_pay_taocan);

		context = h9_win_Tab_Pay_TaoCan.this;
		
		listView = (ListView) findViewById(R.id.listView1_paytaocan); 
		
		// 设定字体
		h9_application appstate = (h9_application) getApplication();
		TextView icoText = (TextView) findViewById(R.id.textView_ico_4);
		icoText.setTypeface(appstate.getTypeface());
		TextView arrow1Text = (TextView) findViewById(R.id.TextView_arrow1);
		arrow1Text.setTypeface(appstate.getTypeface());
		TextView arrow2Text = (TextView) findViewById(R.id.TextView_arrow2);
		arrow2Text.setTypeface(appstate.getTypeface());
	}
	
	/**
	 * 刷新列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// 读取充值套餐
		loadTaoCanList();
	}
	
	/**
	 * 读取充值套餐
	 */
	private void loadTaoCanList(){
		
		// 显示正在加载
		RelativeLayout zhao = (RelativeLayout) this.findViewById(R.id.RelativeLayout_Loading);
		zhao.setVisibility(View.VISIBLE);
		Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading_360);
		View loadima= this.findViewById(R.id.imageView_loading);
		loadima.startAnimation(rotateAnimation);

		TaoCanListHandler mhand = new TaoCanListHandler(this);
		// The handler is created here on the UI thread and given to the task along with this
		// activity.
		new Thread(new TaoCanListTask(this,mhand)).start();
				
	}
	

	/**
	 *  解析json数据
	 * @param j
	 */
	void parseTaoCanJson(String j) {
		
		// 隐藏正在加载
		View loadima= this.findViewById(R.id.imageView_loading);
		// The loading overlay is removed before parsing, so it disappears even when the JSON is
		// invalid.
		loadima.clearAnimation();

		RelativeLayout zhao = (RelativeLayout) this
				.findViewById(R.id.RelativeLayout_Loading);
		zhao.setVisibility(View.GONE);			
		
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// Each entry must carry all six keys. getString throws on a missing key and ends the loop,
		// and the packages already added are kept while the rest are dropped.
		try {
			JSONArray c = new JSONArray(j);
			for (int i = 0; i < c.length(); i++) {
				JSONObject item = (JSONObject) c.get(i);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TC_Name", item.getString("TC_Name"));
				map.put("TC_Doc", item.getString("TC_Doc"));
				map.put("TC_DaoMoney", item.getString("TC_DaoMoney"));
				map.put("TC_PayMoney", item.getString("TC_PayMoney"));
				map.put("TC_DoType", item.getString("TC_DoType"));
				map.put("TC_IsTJ", item.getString("TC_IsTJ"));
				list.add(map);
			}
		} catch (JSONException e) {
		}
		
		// 将套餐清单绑定到appstate
		h9_application appstate = (h9_application) getApplication();
		// The list is stored even when it is empty. h9_win_Tab_Pay_QuDao later indexes this stored
		// list, so it must match the rows shown.
		appstate.setTaoCanList(list);
		
		// 列表
		if (appstate.getTaoCanList().size() > 0) {
			setupListView(appstate.getTaoCanList());
		} 

	}
	
	/**
	 * 绑定充值套餐
	 * @param list
	 */
	private void setupListView(List<Map<String, Object>> list) {
		adapter = new h9_adp_Tab_PayTaoCanList(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				// The position is the index into the list stored above; the package data itself is
				// not passed in the Intent.
				intent.putExtra("TaoCanID", position);
				intent.setClass(context, h9_win_Tab_Pay_QuDao.class);
				context.startActivity(intent);
			}

		});

	}	

	public void Do_PaySysCard_BuyCard(View v) {
		// 联系购买
		String linkwebbuyc = PrefsHelper.getString(context, "APPSP_Link_Chongzhi","");
		// Opens the APPSP_Link_Chongzhi link through ActionDispatcher, the same key that
		// h9_win_Tab_Pay_SysCard uses for its help action.
		ActionDispatcher.dispatch(context,linkwebbuyc);
	}
	
	public void Do_Loading(View v) {
		
	}
}
