/*
 * Reacts to each change in the dial number field in two steps. First it fills the location label,
 * either by starting a LocationQueryThread whose PhoneLocationHandler writes the result back, or
 * from fixed three-digit prefix tables that name a mobile carrier. Then it switches between the
 * call log list and a filtered contact list, creating the contact adapter and its listeners on
 * first use. DialSearchItemClickListener, DialSearchScrollListener and PhoneLocationHandler reach
 * the dial tab through this watcher.
 */
package cb2015.bzbdisitong.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.adp.h9_adp_Tab_Dial_ContactList;
import cb2015.bzbdisitong.util.PrefsHelper;

class DialInputWatcher implements TextWatcher {
    final h9_win_Tab_Dial dialTab;

    DialInputWatcher(h9_win_Tab_Dial dialTab) {
        this.dialTab = dialTab;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 显示归属地
        TextView tempTV = (TextView) dialTab
                .findViewById(R.id.textView_guishudi_tips);

        String gsdnumber = dialTab.phoneView.getText().toString();

        // The lookup runs only with at least 7 characters and the APPSP_ShowGSD preference equal
        // to "true". For example, "1380013" with the setting on is looked up, while "138", or any
        // input with the setting off, falls through to the prefix tables.
        if ((gsdnumber.length() >= 7) & (PrefsHelper.getString(dialTab.context, "APPSP_ShowGSD",
                "false").equals("true"))) {

            // Each qualifying keystroke starts its own thread, and each result overwrites the
            // label when it arrives. The handler is created here on the UI thread, so the label
            // update runs there.
            Handler handler = new PhoneLocationHandler(this, tempTV);
            new LocationQueryThread(this, gsdnumber, handler).start();

        } else if ((gsdnumber.startsWith("130")) | (gsdnumber.startsWith("131"))
                | (gsdnumber.startsWith("132"))
                | (gsdnumber.startsWith("155"))
                | (gsdnumber.startsWith("156"))
                | (gsdnumber.startsWith("186"))
                | (gsdnumber.startsWith("185"))) {
            // The tables are checked in order, so prefixes listed in two tables, such as 132 and
            // 155, always get this first label.
            tempTV.setText("中国联通");
        } else if ((gsdnumber.startsWith("134")) | (gsdnumber.startsWith("135"))
                | (gsdnumber.startsWith("136"))
                | (gsdnumber.startsWith("137"))
                | (gsdnumber.startsWith("138"))
                | (gsdnumber.startsWith("139"))
                | (gsdnumber.startsWith("150"))
                | (gsdnumber.startsWith("151"))
                | (gsdnumber.startsWith("152"))
                | (gsdnumber.startsWith("157"))
                | (gsdnumber.startsWith("158"))
                | (gsdnumber.startsWith("159"))
                | (gsdnumber.startsWith("182"))
                | (gsdnumber.startsWith("183"))
                | (gsdnumber.startsWith("188"))
                | (gsdnumber.startsWith("187"))) {
            tempTV.setText("中国移动");
        } else if ((gsdnumber.startsWith("133")) | (gsdnumber.startsWith("153"))
                | (gsdnumber.startsWith("132"))
                | (gsdnumber.startsWith("155"))
                | (gsdnumber.startsWith("180"))
                | (gsdnumber.startsWith("181"))
                | (gsdnumber.startsWith("189"))) {
            tempTV.setText("中国电信");
        } else {
            // Input with no known prefix and no lookup leaves "..." in the label.
            tempTV.setText("...");
        }

        // 与联系人关键字进行查询
        if ((dialTab.app.getContacts() != null)
                && dialTab.app.getContacts().size() >= 1
                && !("".equals(s.toString()))) {
            // The adapter is created once and kept for later keystrokes, with the click and scroll
            // listeners attached alongside it; every keystroke, the first too, filters it.
            if (dialTab.contactAdapter == null) {

                dialTab.contactAdapter = new h9_adp_Tab_Dial_ContactList(
                        dialTab);
                dialTab.contactAdapter.assignment(dialTab.app.getContacts());
                dialTab.contactList.setAdapter(dialTab.contactAdapter);
                dialTab.contactList.setTextFilterEnabled(true);

                dialTab.contactList.setOnItemClickListener(new DialSearchItemClickListener(
                        this));
                // 联系人名单的滑动监听

                dialTab.contactList
                        .setOnScrollListener(new DialSearchScrollListener(this));

            }
            // With contacts loaded and non-empty input, the contact list replaces the call log.
            dialTab.callLogList.setVisibility(View.INVISIBLE);
            dialTab.contactList.setVisibility(View.VISIBLE);
            // The adapter filters on the full new text of the field.
            dialTab.contactAdapter.getFilter().filter(s);

        } else {
            // Empty input, or no loaded contacts, brings the call log back.
            dialTab.contactList.setVisibility(View.INVISIBLE);
            dialTab.callLogList.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // not used
    }

}
