/*
 * Looks up the location of a dialed number off the UI thread with PhoneLocation.lookup. It sends
 * the resulting string array under "gsd" to the given handler, which is a PhoneLocationHandler.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.phonelocation.PhoneLocation;

class LocationQueryThread extends Thread {
    final DialInputWatcher watcher;
    private final String queryNumber;
    private final Handler resultHandler;

    LocationQueryThread(DialInputWatcher watcher, String queryNumber,
            Handler resultHandler) {
        this.watcher = watcher;
        this.queryNumber = queryNumber;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        // Any exception during the lookup or the send is swallowed, so no message goes out and the
        // label keeps its previous text.
        try {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putStringArray(
                    "gsd",
                    PhoneLocation.lookup(watcher.dialTab.context, queryNumber));
            message.setData(data);
            resultHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }
}
