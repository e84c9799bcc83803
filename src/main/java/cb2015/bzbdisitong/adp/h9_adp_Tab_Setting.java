/*
 * Builds the rows of the settings menu from a list of maps keyed by names such as List_Name and
 * List_ValueStyle. Each getView call inflates a new row: a separator layout when the action class
 * is "FGX", a toggle layout when the value style is "bollean", otherwise the plain layout. Toggle
 * rows start on or off from the row's value text, and changes go to a PrefToggleListener that
 * reads this adapter's context.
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
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.CircleView;
import cb2015.bzbdisitong.dialog.ToggleButton;

import java.util.List;
import java.util.Map;

/**
 * 设置区的菜单的数据适配器
 * 
 */
@SuppressLint({ "DefaultLocale", "ViewHolder" })
public class h9_adp_Tab_Setting extends BaseAdapter {
	private List<Map<String, Object>> list;
	Context ctx;
	h9_application application;

	public h9_adp_Tab_Setting(Context ctx, List<Map<String, Object>> list) {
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// 设置数据区每一项的视图内容
		LayoutInflater from = LayoutInflater.from(ctx);
		View item;
		Map row;
		String vName, vico, vNColor, vDoTyp, vVStyle, vVTXT, vDTXT;

		// Every key read below must be present in the row map, because a missing one makes
		// toString throw.
		row = (Map) list.get(position);
		vName = row.get("List_Name").toString();
		vico = row.get("List_ICO").toString();// Fonticon
		vNColor = row.get("List_NameColor").toString();// String
		vDoTyp = row.get("List_DoClassName").toString();// String
		vVStyle = row.get("List_ValueStyle").toString();// String
		vVTXT = row.get("List_ValueTXT").toString();// String
		vDTXT = row.get("List_DecTXT").toString();// String

		if (vDoTyp.equals("FGX")) {
			item = from.inflate(R.layout.h9_lay_item_public_fgx, null);
		} else {
			if (vVStyle.equals("bollean")) {
				item = from.inflate(R.layout.h9_lay_item_public_toggle, null);
			} else {
				item = from.inflate(R.layout.h9_lay_item_public, null);
			}
		}
		// The holder is not stored on the view; it only groups the lookups made during this call.
		final SettingViewHolder holder = new SettingViewHolder();
		
		holder.name = (TextView) item.findViewById(R.id.name);
		holder.number = (TextView) item.findViewById(R.id.number);
		holder.icon = (CircleView) item.findViewById(R.id.button1);

		holder.callButton = (TextView) item.findViewById(R.id.call_btn);
		holder.toggle = (ToggleButton) item.findViewById(R.id.toggleButton1);

		// The icon text is a font-icon label looked up from the row's icon key, so the icon needs
		// the application's icon typeface.
		holder.icon.setTypeface(application.getTypeface());
		holder.name.setText(vName);
		holder.icon.setText(IconLabels.getIconLabel(ctx, vico));

		// The colour is applied only when the value begins with "#"; any other value keeps the
		// layout's default colour.
		if (vNColor.startsWith("#")) {
			holder.name.setTextColor(Color.parseColor(vNColor));
		}
		
		if (vVStyle.equals("bollean")) {
			holder.callButton.setTextSize(22f);
			// A value text of "0" shows the toggle off, and any other value shows it on.
			if (vVTXT.equals("0")) {
				holder.toggle.setToggleOff(false);
			} else {
				holder.toggle.setToggleOn(false);
			}
			holder.toggle.setTag("888");
			this.addViewListener(holder.toggle, row, position);
		}

		holder.callButton.setTypeface(application.getTypeface());

		holder.number.setText(vDTXT);
		holder.number.setTag("888");

		return item;
	}

	// The listener is bound to this row's map, so a toggle saves under that row's own preference
	// name.
	private void addViewListener(ToggleButton toggleButton, Map<String, Object> row,
			int position) {
		toggleButton.setOnToggleListener(new PrefToggleListener(this, row));
	}

	class SettingToggleListener implements ToggleButton.ToggleListener {
		@Override
		public void onToggle(boolean toggleState) {
			DialogHelper.showToast(ctx, false, "切换了");
		}
	}

	private static class SettingViewHolder {
		TextView name;
		TextView number;
		CircleView icon;
		ToggleButton toggle;
		TextView callButton;
	}

}
