/*
 * Dials a contact from the dial tab's search results when its row is tapped. The row is taken from
 * the contact adapter that DialInputWatcher installed, and its name and number are passed to
 * CallHelper.startCall.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;
import android.widget.AdapterView;

import cb2015.bzbdisitong.util.CallHelper;
import cb2015.bzbdisitong.pb.ContactItem;

class DialSearchItemClickListener implements AdapterView.OnItemClickListener {
    final DialInputWatcher watcher;

    DialSearchItemClickListener(DialInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View itemView, int position,
            long id) {
        ContactItem contactItemTemp = watcher.dialTab.contactAdapter
                .getItem(position);

        CallHelper.startCall(watcher.dialTab.context,
                contactItemTemp.getName(), contactItemTemp.getNumber(), 0,
                false);
    }
}
