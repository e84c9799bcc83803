/*
 * Polls every 200 ms while the dial tab's ready flag is set. Each run shows or hides the dial pad
 * to match the application's flag. It also reapplies the application typeface to two pad buttons
 * and to the location label.
 */
package cb2015.bzbdisitong.ui;

import android.widget.Button;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;

class DialFontRefresher implements Runnable {
    final h9_win_Tab_Dial dialTab;

    DialFontRefresher(h9_win_Tab_Dial dialTab) {
        this.dialTab = dialTab;
    }

    @Override
    public void run() {

        if (dialTab.ready) {
            // Rescheduling comes first, so the next run is queued even if a later step fails;
            // clearing ready stops the loop after the current run.
            dialTab.handler.postDelayed(this, 200);
        }

        if (((h9_application) dialTab.getApplication())
                .isDialPadShown()) {
            dialTab.showDialPad();
        } else {
            dialTab.hideDialPad();
        }

        h9_application app = (h9_application) dialTab.getApplication();

        // 拨号盘按钮样式
        Button tempb = (Button) dialTab
                .findViewById(R.id.button_fa_0);

        tempb.setTypeface(app.getTypeface());
        tempb = (Button) dialTab
                .findViewById(R.id.button_fa_1);
        tempb.setTypeface(app.getTypeface());

        // 归属地
        TextView gsd_textview = (TextView) dialTab
                .findViewById(R.id.TextView27);
        gsd_textview.setTypeface(app.getTypeface());

    }
}
