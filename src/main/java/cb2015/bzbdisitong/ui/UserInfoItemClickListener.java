/*
 * Runs the action attached to a tapped entry of the user-info list.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import cb2015.bzbdisitong.util.ActionDispatcher;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_UserInfo userInfo;

	UserInfoItemClickListener(h9_win_UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	// 点击列表事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each adapter item is a map whose "List_Do" value is the action string passed to
		// ActionDispatcher. An item without that entry throws on toString.
		Map<String, Object> item = (Map<String, Object>) userInfo.adapter
				.getItem(position);
		ActionDispatcher.dispatch(userInfo.context,
				item.get("List_Do").toString());

	}
}
