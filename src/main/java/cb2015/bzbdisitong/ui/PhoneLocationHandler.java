/*
 * Writes a number lookup result into the location label on the handler's thread.
 */
package cb2015.bzbdisitong.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class PhoneLocationHandler extends Handler {
    final DialInputWatcher watcher;
    private final TextView locationView;

    PhoneLocationHandler(DialInputWatcher watcher, TextView locationView) {
        this.watcher = watcher;
        this.locationView = locationView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String gsd[] = msg.getData().getStringArray("gsd");
        // The array needs at least two elements, with the second shown first in brackets; for
        // example, {"A", "B"} is shown as "[B]A".
        locationView.setText("[" + gsd[1] + "]" + gsd[0]);
    }
}
