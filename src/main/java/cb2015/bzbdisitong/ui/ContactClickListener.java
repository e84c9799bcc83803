/*
 * Click listener that calls h9_win_Tab_Contact's popupHelper.show with the activity itself,
 * whichever view it is attached to.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;

/**
 * h9_win_Tab_Contact点击监听器
 * @see View.OnClickListener
 */
class ContactClickListener implements View.OnClickListener {
    final h9_win_Tab_Contact contact;

    ContactClickListener(h9_win_Tab_Contact h9_win_tab_contact) {
        super();
        this.contact = h9_win_tab_contact;
    }

    @Override
    public void onClick(View v) {
        contact.popupHelper.show(contact);
    }
}
