/*
 * Handles two broadcasts for the dial tab. A call-out request dials the typed number, clears the
 * field and tells TabHostReceiver to switch panels. An add-contact request opens the system
 * insert-or-edit contact screen with the typed number filled in.
 */
package cb2015.bzbdisitong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Contacts;
import android.provider.ContactsContract;

import cb2015.bzbdisitong.util.CallHelper;

class DialActionReceiver extends BroadcastReceiver {
    final h9_win_Tab_Dial dialTab;

    DialActionReceiver(h9_win_Tab_Dial dialTab) {
        this.dialTab = dialTab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cb2015.bzbdisitong.callout_tabfootbtn")) {
            // playDtmfTone(9) runs before the length check, so it happens even when no call is
            // placed.
            dialTab.playDtmfTone(9);

            // Only input shorter than 20 characters is dialed: 19 characters go through, while 20
            // or more leave the field untouched.
            if (dialTab.phoneView.getText().length() < 20) {

                // The name is passed empty, since only the typed digits are known here.
                CallHelper.startCall(context, "", dialTab.phoneView.getText()
                        .toString(), 0, false);
                dialTab.phoneView.setText("");

                // sentTXT "1" makes TabHostReceiver hide the callout panel and show the contact
                // panel.
                Intent inputIntent = new Intent();
                inputIntent.setAction("cb2015.bzbdisitong.callsip_TabDo_Input");
                inputIntent.putExtra("sentTXT", "1");
                dialTab.sendBroadcast(inputIntent);

            }
        } else if (intent.getAction().equals(
                "cb2015.bzbdisitong.tab_foot_addcontect")) {
            Intent insertIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            insertIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            insertIntent.putExtra(Contacts.Intents.Insert.PHONE, dialTab.phoneView
                    .getText().toString());
            dialTab.startActivity(insertIntent);
        }

    }
}
