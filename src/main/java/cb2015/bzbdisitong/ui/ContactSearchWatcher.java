/*
 * Runs a contact search on every edit of the search box, storing the box's full text as the tab's
 * query.
 */
package cb2015.bzbdisitong.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class ContactSearchWatcher implements TextWatcher {
    final h9_win_Tab_Contact contactTab;
    private final EditText searchBox;

    ContactSearchWatcher(h9_win_Tab_Contact contact, EditText editText) {
        this.contactTab = contact;
        this.searchBox = editText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // not used
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        contactTab.query=searchBox.getText().toString();
        // A new ContactQueryHandler, an inner class of the tab, is created on every keystroke
        // before searchContacts runs with the current text.
        contactTab.searchTask = contactTab.new ContactQueryHandler(contactTab.getContentResolver());
        contactTab.searchContacts(contactTab.query);
    }

    public void afterTextChanged(Editable s) {
        // not used
    }

}
