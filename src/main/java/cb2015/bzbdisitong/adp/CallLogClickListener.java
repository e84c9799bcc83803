/*
 * Builds and starts the number-info screen for one call-log row when its info icon is tapped. The
 * adapter supplies the Context used both to build the Intent and to start the activity. The item
 * supplies the label and the name that h9_win_NumberInfo reads back from the extras.
 */
package cb2015.bzbdisitong.adp;

import android.content.Intent;
import android.view.View;

import cb2015.bzbdisitong.ninfo.h9_win_NumberInfo;
import cb2015.bzbdisitong.pb.CallLogItem;

/**
 * The info icon of a call-log row: opens the number info of the row's name. A number without a
 * contact name goes as its own name with "HaveName" "0".
 */
class CallLogClickListener implements View.OnClickListener {

	final h9_adp_Tab_Dial_CallLog adapter;

	private final CallLogItem item;

	CallLogClickListener(h9_adp_Tab_Dial_CallLog adapter, CallLogItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.ctx, h9_win_NumberInfo.class);
		// The value is "0" only when the label is the save prompt that CallLogItem stores for a
		// number without a cached name; h9_win_NumberInfo then shows its fixed title instead of
		// the name.
		intent.putExtra("HaveName", item.getLabel().equals("长按保存") ? "0" : "1");
		intent.putExtra("BUNDLE_DISPLAY_NAME", item.getName());
		adapter.ctx.startActivity(intent);
	}
}
