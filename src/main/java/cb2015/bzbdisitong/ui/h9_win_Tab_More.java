/*
 * Shows a "more" list that is rebuilt on every resume from a JSON array stored under
 * APPSP_More_List. Each object's eight string fields are copied into a map, the list is cached in
 * the application object, and a new adapter with an item-click listener is bound to the list view.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_More;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 更多信息页面
 */
@SuppressLint("HandlerLeak")
public class h9_win_Tab_More extends Activity {

	Context context;
	ListView listView;
	h9_adp_Tab_More cfgAdapter;
	TextView titleView;
	/**
	 * 窗口创建时调用
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_more);
		context = this;
		listView = (ListView) findViewById(R.id.listView1_paytaocan);

		// 设置更多title图标字体
		h9_application appstat = (h9_application) this.getApplication();
		Typeface type = appstat.getTypeface();
		((TextView) findViewById(R.id.textView_ico_0)).setTypeface(type);
	}

	/**
	 * 窗口激活时执行
	 *
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadMoreList();
	}

	/**
	 * 加载列表
	 *
	 */
	private void loadMoreList() {
		// A missing key or malformed JSON stops parsing but keeps the entries already built; e.g.
		// if the third object lacks "RC", only the first two are shown.
		String nListStr = PrefsHelper.getString(
				context,"APPSP_More_List",
				"");
		List<Map<String, Object>> findlist = new ArrayList<Map<String, Object>>();
		try {
			JSONArray JSArr = new JSONArray(nListStr);
			for (int k = 0; k < JSArr.length(); k++) {
				JSONObject jsonobj = (JSONObject) JSArr.get(k);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Name", jsonobj.getString("Name"));
				map.put("Dec_R", jsonobj.getString("Dec_R"));
				map.put("DoStr", jsonobj.getString("DoStr"));
				map.put("LC", jsonobj.getString("LC"));
				map.put("LCColor", jsonobj.getString("LCColor"));

				map.put("RC", jsonobj.getString("RC"));
				map.put("NameC", jsonobj.getString("NameC"));
				map.put("LCBColor", jsonobj.getString("LCBColor"));

				findlist.add(map);
			}
		} catch (JSONException e) {
		}

		// 将列表写入应用缓存
		h9_application appstat = (h9_application) this.getApplication();
		// The cache is replaced on every resume, even with an empty list.
		appstat.setMoreList(findlist);
		
		// With an empty list the adapter of an earlier resume is taken away.
		if(appstat.getMoreList().size()>0){
			showMoreList(appstat.getMoreList());
		} else {
			listView.setAdapter(null);
		}
	}

	/**
	 * 展现列表
	 *
	 */
	private void showMoreList(List<Map<String, Object>> cfglist) {
		// A new adapter and listener are created on each resume.
		cfgAdapter = new h9_adp_Tab_More(this, cfglist);
		listView.setAdapter(cfgAdapter);
		listView.setOnItemClickListener(new MoreItemClickListener(this));
	}
}
