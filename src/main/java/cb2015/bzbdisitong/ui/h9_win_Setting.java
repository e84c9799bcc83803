/*
 * Builds the settings list from a JSON array stored in APPSP_List_Set and rebuilds it on every
 * resume. Each entry's List_DoClassName selects how its toggle value ("1" or "0" in List_ValueTXT)
 * and description are computed: a default from an APPSP_ preference is overridden by the user's
 * USET_ preference. Context, list view and adapter are static, so the static refresh and dialog
 * methods work on the most recently created screen; onCreate must run before any of them is
 * called. The area-code and auto-answer dialogs read the same preferences and pass their widgets
 * to listener classes.
 */
package cb2015.bzbdisitong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_Setting;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class h9_win_Setting extends Activity {
	// Set in onCreate; every static method here depends on it being non-null.
	static Context context;

	// -- 控件
	static ListView listView;

	// 自定义适配器
	static h9_adp_Tab_Setting adapter;

	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_setting);
		context = this;

		// -- 设置列表
		listView = (ListView) findViewById(R.id.listView1_paytaocan);

	}

	/** 返回上级 */
	public void NavDo_GoBack(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on each resume makes changes made in dialogs or on other screens appear when
		// the user returns.
		refreshSettingList();
	}

	static void refreshSettingList() {

		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

		// With no saved list the string is empty, new JSONArray throws, the catch swallows it, and
		// the list stays without an adapter.
		String jsonData = PrefsHelper.getString(context, "APPSP_List_Set", "");
		try {
			JSONArray resultArray = new JSONArray(jsonData);
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject object = (JSONObject) resultArray.get(i);

				// getString throws when a key is missing, which ends the loop; entries parsed
				// earlier are still shown.
				String className = object.getString("List_DoClassName");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("List_Name", object.getString("List_Name"));
				map.put("List_DoSPName", object.getString("List_DoSPName"));
				map.put("List_ICO", object.getString("List_ICO"));
				map.put("List_NameColor", object.getString("List_NameColor"));
				map.put("List_DoClassName", className);

				// No saved area code shows the toggle off with a prompt; otherwise the toggle
				// follows USET_AddQH, whose default comes from APPSP_AddQH, and the code itself
				// becomes the description.
				if (className.equals("Do_Set_QuHao")) {
					map.put("List_ValueStyle", "bollean");

					String defValue = PrefsHelper.getString(context, "USET_QuHao", "");

					if (defValue.equals("")) {
						map.put("List_ValueTXT", "0");
						map.put("List_DecTXT", "建议设置");
					} else {
						Boolean isCallTaoCan = false;
						// Stored as a string; only exactly "true" (also the default when absent)
						// turns the default on.
						String hostList = PrefsHelper.getString(context, "APPSP_AddQH", "true");
						if (hostList.equals("true")) {
							isCallTaoCan = true;
						} else {
							isCallTaoCan = false;
						}

						isCallTaoCan = PrefsHelper.getBoolean(context, "USET_AddQH", isCallTaoCan);
						if (isCallTaoCan) {
							map.put("List_ValueTXT", "1");
						} else {
							map.put("List_ValueTXT", "0");
						}
						map.put("List_DecTXT", defValue);
					}

					// 标记是否显示本机号码
				} else if (className.equals("Do_Set_ShowSelfNumber")) {
					map.put("List_ValueStyle", "bollean");

					Boolean isCallTaoCan = true;
					// Only "2" turns the default off; any other value, including the absent
					// default "1", leaves it on.
					isCallTaoCan = PrefsHelper.getString(context, "APPSP_CallDefIsTC", "1").equals("2") ? false : true;
					isCallTaoCan = PrefsHelper.getBoolean(context, "USET_ShowSelfNumber", isCallTaoCan);
					if (!isCallTaoCan) {
						map.put("List_ValueTXT", "0");
					} else {
						map.put("List_ValueTXT", "1");
					}
					map.put("List_DecTXT", "");

					// 标记 是否 接听外呼
				} else if (className.equals("Do_Change_RecvieOutCall")) {
					map.put("List_ValueStyle", "bollean");

					Boolean isCallTaoCan = false;

					// Same pattern as the other toggles: the server string sets the default and
					// the user's boolean overrides it.
					isCallTaoCan = PrefsHelper.getString(context, "APPSP_RecvieOutCall", "true").equals("true") ? true : false;

					isCallTaoCan = PrefsHelper.getBoolean(context, "USET_RecvieOutCall", isCallTaoCan);
					if (!isCallTaoCan) {
						map.put("List_ValueTXT", "0");
						map.put("List_DecTXT", "");
					} else {
						map.put("List_ValueTXT", "1");
						map.put("List_DecTXT", "");
					}
				} else if (className.equals("Do_Change_AutoAnswer")) {
					map.put("List_ValueStyle", "bollean");

					// 数据格式：是否开启自动接听⊕当前方案序号⊕方案A|方案B|方案C
					String str = PrefsHelper.getString(context, "APPSP_Setting_AutoAnswer", "");

					// E.g. "true⊕1⊕A|B|C" gives ["true", "1", "A|B|C"]: enabled, default scheme
					// index 1, and three scheme names.
					String[] tmpArry = str.split("⊕");
					// 是否开启自动
					Boolean IsAutoAnswer = true;
					// Any value other than exactly "false" enables auto answer by default.
					IsAutoAnswer = tmpArry[0].equals("false") ? false : true;
					IsAutoAnswer = PrefsHelper.getBoolean(context, "USET_AutoAnswer", IsAutoAnswer);

					// 获取当前方案
					int Have_AutoAnswerTypeDef = Integer.parseInt(tmpArry[1]);
					int Have_AutoAnswerType = PrefsHelper.getInt(context, "USET_AutoAnswerType", Have_AutoAnswerTypeDef);
					// The pipe is wrapped in a character class because a bare | is regex
					// alternation; inside brackets it matches a literal pipe.
					tmpArry = tmpArry[2].split("[|]");
					// The scheme number is a zero-based index, so in the example above type 1
					// selects "B".
					String DecTXT = tmpArry[Have_AutoAnswerType];
					// Names longer than 8 characters are cut to 6 plus "...", e.g. a 10-character
					// name becomes 9 characters.
					if (DecTXT.length() > 8) {
						DecTXT = DecTXT.substring(0, 6) + "...";
					}

					if (!IsAutoAnswer) {
						map.put("List_ValueTXT", "0");
						map.put("List_DecTXT", "");
					} else {
						map.put("List_ValueTXT", "1");
						map.put("List_DecTXT", DecTXT);
					}

				} else if (className.equals("Do_Change_CallYesNo")) {
					map.put("List_ValueStyle", "bollean");

					Boolean isCallTaoCan = false;

					isCallTaoCan = PrefsHelper.getString(context, "APPSP_CallYN", "false").equals("true") ? true : false;

					isCallTaoCan = PrefsHelper.getBoolean(context, "USET_CallYN", isCallTaoCan);
					if (!isCallTaoCan) {
						map.put("List_ValueTXT", "0");
						map.put("List_DecTXT", "");
					} else {
						map.put("List_ValueTXT", "1");
						map.put("List_DecTXT", "");
					}

					// 标记 是否 播放等待音乐
				} else if (className.equals("Do_Change_PlayWaitMusic")) {
					map.put("List_ValueStyle", "bollean");

					Boolean isCallTaoCan = true;

					isCallTaoCan = PrefsHelper.getString(context, "APPSP_PlayCM", "true").equals("true") ? true : false;

					isCallTaoCan = PrefsHelper.getBoolean(context, "USET_PlayCM", isCallTaoCan);
					if (!isCallTaoCan) {
						map.put("List_ValueTXT", "0");
						map.put("List_DecTXT", "");
					} else {
						map.put("List_ValueTXT", "1");
						map.put("List_DecTXT", "");
					}

				} else if (className.equals("Do_Change_ShowGSD")) {
					map.put("List_ValueStyle", "bollean");

					Boolean isCallTaoCan = false;

					isCallTaoCan = PrefsHelper.getString(context, "APPSP_ShowGSD", "false").equals("true") ? true : false;

					isCallTaoCan = PrefsHelper.getBoolean(context, "USET_ShowGSD", isCallTaoCan);
					if (!isCallTaoCan) {
						map.put("List_ValueTXT", "0");
					} else {
						map.put("List_ValueTXT", "1");
					}
					// This description is shown whether the toggle is on or off.
					map.put("List_DecTXT", "若卡顿请关闭");

					// 标记 是否 自动刷新余额
				} else if (className.equals("Do_Change_AutoRefreshYue")) {
					map.put("List_ValueStyle", "bollean");

					Boolean isCallTaoCan = false;

					isCallTaoCan = PrefsHelper.getString(context, "APPSP_ARYUE", "true").equals("true") ? true : false;

					isCallTaoCan = PrefsHelper.getBoolean(context, "USET_ARYUE", isCallTaoCan);
					if (!isCallTaoCan) {
						map.put("List_ValueTXT", "0");
						map.put("List_DecTXT", "");
					} else {
						map.put("List_ValueTXT", "1");
						map.put("List_DecTXT", "");
					}
				} else {
					// Unrecognised class names get blank values, so the row appears without a
					// toggle or description.
					map.put("List_ValueStyle", "");
					map.put("List_ValueTXT", "");
					map.put("List_DecTXT", "");
				}

				listItem.add(map);
			}

		} catch (JSONException e) {
			// 数据异常时只显示已解析的条目
		}

		// The adapter is replaced only when at least one item was parsed; otherwise the list view
		// keeps whatever it showed before.
		if (listItem.size() > 0) {
			setSettinglList(listItem);
		}
	}

	private static void setSettinglList(List<Map<String, Object>> contacters) {
		// A new adapter is created on every refresh, and the click listener is attached again with
		// it.
		adapter = new h9_adp_Tab_Setting(context, contacters);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SettingItemClickListener());
	}

	public static void showAreaCodeDialog() {
		// The dialog opens pre-filled with the saved area code; the positive listener receives the
		// EditText so it can read the edited value.
		String temp = PrefsHelper.getString(context, "USET_QuHao", "");
		View autoAnswerLayout = LayoutInflater.from(context).inflate(R.layout.h9_set_quhao, null);
		final EditText editText = (EditText) autoAnswerLayout.findViewById(R.id.EditText_QuHao);
		editText.setText(temp);
		AlertDialog areaCodeDialog = new AlertDialog.Builder(context).setTitle("本地区号").setView(autoAnswerLayout)
				.setPositiveButton("确定", new AreaCodeDialogListener(editText))
				.setNegativeButton("取消", new DialogCancelListener()).create();
		areaCodeDialog.show();
	}

	public static void showAutoAnswerDialog() {
		String tempCfgStr = PrefsHelper.getString(context, "APPSP_Setting_AutoAnswer", "");
		String[] tempCfgArry = tempCfgStr.split("⊕");

		String DocExport = "说明：\n方案1适合4.2+系统；\n方案2适合4.0~4.2系统；" + "\n方案3适合4.0以下的系统手机。\n注意：\n您的手机可能使用下面三种方案都无法正常自动接听"
				+ "（例如来电即自动挂断、自动静音等异常），则请关闭自动接听功能以免影响正常使用！";

		// The third ⊕ field must hold at least three pipe-separated scheme names, since each
		// becomes a button label.
		tempCfgArry = tempCfgArry[2].split("[|]");

		// Buttons follow the stored scheme order, so button positions line up with the scheme
		// index used in refreshSettingList.
		String btnTxt01 = tempCfgArry[0];
		String btnTxt02 = tempCfgArry[1];
		String btnTxt03 = tempCfgArry[2];
		// 构造 对话框
		android.app.Dialog dialog = AlertDialogs.showDialog(context, "请选择", DocExport, btnTxt01, new AutoAnswerOffCallback(),
				new String[] { btnTxt02, btnTxt03, "返回" }, new AlertDialogs.Callback[] {
				// 当点击第二个按钮时执行的操作
						new AutoAnswerOnCallback(), // 当点击第三个按钮时执行的操作
						new AutoAnswerTwoCallback(),
						// 当点击第四个按钮时执行的操作
						new NoopCallback() }, false);
		// AlertDialogs.showDialog returns the dialog, and it is shown here.
		dialog.show();
	}

}
