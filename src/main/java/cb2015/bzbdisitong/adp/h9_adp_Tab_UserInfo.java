/*
 * Builds the rows of the personal-information menu from maps holding a name, an icon key, a value
 * key, an action and a colour. Each row shows a font icon and the name. The detail text is read
 * from preferences stored under "UINF_" plus the row's value key, and defaults to empty. The
 * action button is hidden when the action text is blank or "null".
 */
package cb2015.bzbdisitong.adp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.CircleView;

import java.util.List;
import java.util.Map;

/**
 * 个人信息菜单的数据适配器
 * 
 */
@SuppressLint({ "DefaultLocale", "ViewHolder" })
public class h9_adp_Tab_UserInfo extends BaseAdapter {
	private List<Map<String, Object>> list;
	private Context ctx;
	h9_application application;

	public h9_adp_Tab_UserInfo(Context ctx, List<Map<String, Object>> list) {
		super();
		this.ctx = ctx;
		this.list = list;
		application = (h9_application) this.ctx.getApplicationContext();
	}

	@Override
	public int getCount() {
		// 取数据区的长度
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// 取数据区的元素对象
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 设置数据区每一项的视图内容
		LayoutInflater from = LayoutInflater.from(ctx);
		View item;
		Map iStr;
		String vName, vico, vNumber, vDo, vColor;
		// All five keys must be present in the map, because a missing one throws on toString.
		iStr = (Map) list.get(position);
		vName = iStr.get("List_Name").toString();
		vico = iStr.get("ICO_FaName").toString();// FaName
		vNumber = iStr.get("List_Value").toString();// String
		vDo = iStr.get("List_Do").toString();// String
		vColor = iStr.get("List_FColor").toString();// String

		item = from.inflate(R.layout.h9_lay_item_public, null);
		UserInfoViewHolder holder = new UserInfoViewHolder();
		holder.name = (TextView) item.findViewById(R.id.name);
		holder.number = (TextView) item.findViewById(R.id.number);
		holder.icon = (CircleView) item.findViewById(R.id.button1);
		holder.callButton = (TextView) item.findViewById(R.id.call_btn);
		holder.icon.setTypeface(application.getTypeface());
		holder.icon.setText(IconLabels.getIconLabel(ctx, vico));
		holder.name.setText(vName);
		holder.callButton.setTypeface(application.getTypeface());
		// Example: " " trims to length 0 and "NULL" lowercases to "null", so both hide the button.
		// INVISIBLE keeps the button's space in the row.
		if ((vDo.trim().length()) < 1 | vDo.toLowerCase().equals("null") | vDo.toLowerCase().equals("")) {
			holder.callButton.setVisibility(View.INVISIBLE);
		} else {
			holder.callButton.setVisibility(View.VISIBLE);
		}
		// Example: a row whose List_Value is "phone" displays the stored preference "UINF_phone".
		holder.number.setText(PrefsHelper.getString(ctx, "UINF_" + vNumber, ""));

		// Only values starting with "#" are parsed as a colour; any other value keeps the layout's
		// default.
		if (vColor.startsWith("#")) {
			holder.name.setTextColor(Color.parseColor(vColor));
		}
		return item;
	}

	private static class UserInfoViewHolder {
		TextView name;
		TextView number;
		CircleView icon;
		TextView callButton;
	}
}
