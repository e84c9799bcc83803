/*
 * Opens the number-detail screen for a tapped contact row, passing the contact's display name with
 * a "HaveName" flag of "1"; the activity is started through the context of the list adapter the
 * listener was built with.
 */
package cb2015.bzbdisitong.adp;

import android.content.Intent;
import android.view.View;

import cb2015.bzbdisitong.ninfo.h9_win_NumberInfo;
import cb2015.bzbdisitong.pb.ContactItem;

class ContactClickListener implements View.OnClickListener {

    final h9_adp_Tab_Dial_ContactList adapter;
    private final ContactItem contact;

    ContactClickListener(final h9_adp_Tab_Dial_ContactList adapter, final ContactItem contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.ctx, h9_win_NumberInfo.class);
        intent.putExtra("HaveName", "1");
        intent.putExtra("BUNDLE_DISPLAY_NAME", this.contact.getDisplayName());
        this.adapter.ctx.startActivity(intent);
    }
}
