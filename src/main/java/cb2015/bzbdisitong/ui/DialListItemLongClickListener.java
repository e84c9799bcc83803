package cb2015.bzbdisitong.ui;

import android.content.Intent;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import cb2015.bzbdisitong.pb.CallLogItem;

/**
 * Offers to save a call log number as a contact.
 */
class DialListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final h9_win_Tab_Dial dialTab;

	DialListItemLongClickListener(h9_win_Tab_Dial dialTab) {
		this.dialTab = dialTab;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> v, View itemView,
			int position, long id) {
		CallLogItem callLogItem = (CallLogItem) dialTab.callLogAdapter
				.getItem(position);

		// Only entries whose label equals this exact string open the insert-or-edit screen, and
		// that long press is consumed, so no call follows. All others do nothing.
		if (callLogItem.getLabel().equals("长按保存")) {
			Intent insertIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			insertIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			insertIntent.putExtra(Contacts.Intents.Insert.PHONE,
					callLogItem.getNumber());
			dialTab.context.startActivity(insertIntent);
			return true;
		}

		// Other long presses are reported as not consumed.
		return false;
	}
}
