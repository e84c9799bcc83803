/*
 * Handles a tap on a contact row. A row with an empty action JSON opens h9_win_NumberInfo with the
 * contact's name. Any other row has its JSON parsed and its "DoStr" value passed to
 * ActionDispatcher.
 */
package cb2015.bzbdisitong.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cb2015.bzbdisitong.util.ActionDispatcher;
import cb2015.bzbdisitong.ninfo.h9_win_NumberInfo;
import cb2015.bzbdisitong.pb.ContactItem;

import org.json.JSONException;
import org.json.JSONObject;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final h9_win_Tab_Contact contactTab;

    ContactItemClickListener(h9_win_Tab_Contact contact) {
        this.contactTab = contact;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactItem contactItemTemp = (ContactItem) contactTab.adapter.getItem(position);

        if (contactItemTemp.getActionJson().equals("")) {
            Intent intent = new Intent(contactTab.activity,
                    h9_win_NumberInfo.class);
            // HaveName "1" and BUNDLE_DISPLAY_NAME are the extras the number info screen receives
            // for a named contact.
            intent.putExtra("HaveName", "1");

            intent.putExtra("BUNDLE_DISPLAY_NAME",
                    contactItemTemp.getName());
            
            contactTab.activity.startActivity(intent);
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(contactItemTemp.getActionJson());
                // A malformed JSON string or a missing DoStr key throws JSONException, which is
                // ignored, so the tap does nothing.
                ActionDispatcher.dispatch(contactTab.activity,
                        jsonObject.getString("DoStr"));
            } catch (JSONException e) {
            }
        }
    }
}
