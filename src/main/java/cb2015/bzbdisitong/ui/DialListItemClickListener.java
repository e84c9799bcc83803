/*
 * Dials a call log entry when its row is tapped. The entry is found by position in the tab's call
 * log adapter, and its name and number are passed to CallHelper.startCall.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;
import android.widget.AdapterView;

import cb2015.bzbdisitong.util.CallHelper;
import cb2015.bzbdisitong.pb.CallLogItem;

class DialListItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_Tab_Dial dialTab;

	DialListItemClickListener(h9_win_Tab_Dial dialTab) {
		this.dialTab = dialTab;
	}

	@Override
	public void onItemClick(AdapterView<?> v, View itemView, int position,
			long id) {
		CallLogItem callLogItem = (CallLogItem) dialTab.callLogAdapter
				.getItem(position);

		CallHelper.startCall(dialTab.context, callLogItem.getName(),
				callLogItem.getNumber(), 0, false);

	}
}
