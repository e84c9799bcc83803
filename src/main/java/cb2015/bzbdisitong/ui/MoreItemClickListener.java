/*
 * Turns a tap on a row of the More tab's list into an action: the row's DoStr text goes to
 * ActionDispatcher with the tab's context.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import cb2015.bzbdisitong.util.ActionDispatcher;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_Tab_More more;

	MoreItemClickListener(h9_win_Tab_More more) {
		this.more = more;
	}

	// 点击列表事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows must be maps that hold a DoStr entry, because toString on a missing one throws.
		Map<String, Object> item = (Map<String, Object>) more.cfgAdapter
				.getItem(position);
		ActionDispatcher.dispatch(more.context, item.get("DoStr").toString());
	}
}
