/*
 * Stateless helper: one shared instance serves the tab, and each call shows a new dialog owned by
 * the tab passed in.
 */
package cb2015.bzbdisitong.ui;

import android.content.Intent;
import android.provider.ContactsContract;

import cb2015.bzbdisitong.dialog.AlertDialogs;

/**
 * The contacts tab's menu: offers the system's screen for a new contact.
 */
class ContactPopupHelper {

	void show(final h9_win_Tab_Contact tab) {
		AlertDialogs.showDialog(tab, "通讯录", "", "新建联系人", new AlertDialogs.Callback() {
			@Override
			public void onConfirm() {
				// ACTION_INSERT on the contacts URI. When the user comes back, the tab's onResume
				// query shows the new contact.
				tab.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
			}
		}, new String[] { "取消" }, null, false);
	}
}
