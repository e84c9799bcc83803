/*
 * Shows the user's account screen with a balance refresh and a logout button. onCreate binds the
 * list, sets the icon typeface and labels the logout button from preferences. Each onResume and
 * each press of the refresh button starts a spinning animation and runs BalanceRefreshTask on a
 * new thread, handing it a BalanceRefreshHandler that holds this activity. loadAccounts turns a
 * stored JSON array into rows for the list adapter.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_UserInfo;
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

@SuppressLint("HandlerLeak")
public class h9_win_UserInfo extends Activity {

	Context context;
	ListView listView;
	TextView titleView;
	h9_adp_Tab_UserInfo adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_userinfo);
		this.context = this;
		listView = (ListView) this.findViewById(R.id.listView1_paytaocan);
		h9_application myApp = (h9_application) this.getApplication();
		((TextView) findViewById(R.id.textView_ico_0))
				.setTypeface(myApp.getTypeface());
		((Button) findViewById(R.id.button_ChangeBD)).setText(PrefsHelper
				.getString(this.context, "APPSP_V_S_logout", ""));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	/**
	 * Each array element must be an object with all five keys. Bad JSON or a missing key throws
	 * JSONException, which is swallowed. Rows read before the failure are still shown, and the
	 * failing element and the ones after it are dropped. An empty stored string yields no rows.
	 */
	final void loadAccounts() {
		// 导入账号信息
		String infoStr = PrefsHelper.getString(this,
				"APPSP_List_AccoutInfo", "");
		JSONObject jsonObj;
		List<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
		try {
			JSONArray array = new JSONArray(infoStr);
			if (array.length() > 0) {
				for (int ix = 0; ix < array.length(); ++ix) {
					jsonObj = (JSONObject) array.get(ix);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("List_Name", jsonObj.getString("List_Name"));
					map.put("ICO_FaName", jsonObj.getString("ICO_FaName"));
					map.put("List_Value", jsonObj.getString("List_Value"));
					map.put("List_Do", jsonObj.getString("List_Do"));
					map.put("List_FColor", jsonObj.getString("List_FColor"));
					listitem.add(map);
				}
			}
		} catch (JSONException e) {
		}
		// With no rows the list keeps whatever adapter it already had.
		if (listitem.size() > 0) {
			this.showAccounts(listitem);
		}
	}

	/**
	 * Builds a new adapter on every call and attaches the item click listener again, so repeated
	 * loads replace the rows and do not add to them.
	 */
	private void showAccounts(List<Map<String, Object>> listitem) {
		adapter = new h9_adp_Tab_UserInfo(this, listitem);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new UserInfoItemClickListener(this));
	}

	/**
	 * Runs again on every resume, so coming back to this screen always starts a fresh balance
	 * query.
	 */
	public void refreshData() {
		Animation loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_loading_360);
		findViewById(R.id.imageView_dial_top_yue)
				.startAnimation(loadingAnimation);

		// The task receives the handler created here. The animation starts first so that it spins
		// while the query runs.
		BalanceRefreshHandler balanceRefreshHandler = new BalanceRefreshHandler(
				this);

		Thread balanceQueryThread = new Thread(new BalanceRefreshTask(this,
				balanceRefreshHandler));
		balanceQueryThread.start();
	}

	public void Do_GoBack(android.view.View view) {
		finish();
	}

	public void Do_Refresh(android.view.View view) {
		refreshData();
	}

	// 用户设置
	public void Do_ChangeID(View view) {
		// Logout is handed to ActionDispatcher with this activity as the context.
		ActionDispatcher.logoutUser(this.context);
	}

}
