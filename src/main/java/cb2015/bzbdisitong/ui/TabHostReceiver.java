/*
 * Responds to broadcasts for the tab host. The input broadcast swaps which of the callout and
 * contact panels is visible, and the finish broadcast closes the activity.
 */
package cb2015.bzbdisitong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TabHostReceiver extends BroadcastReceiver {
    final h9_win_Tab_Host tabHost;

    TabHostReceiver(h9_win_Tab_Host tabHost) {
        this.tabHost = tabHost;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cb2015.bzbdisitong.callsip_TabDo_Input")) {
            // Only sentTXT "0" shows the callout panel; "1", which DialActionReceiver sends after
            // dialing, or any other value shows the contact panel.
            if (intent.getStringExtra("sentTXT").equals("0")) {
                tabHost.contactPanel.setVisibility(View.INVISIBLE);
                tabHost.calloutPanel.setVisibility(View.VISIBLE);

            } else {
                tabHost.calloutPanel.setVisibility(View.INVISIBLE);
                tabHost.contactPanel.setVisibility(View.VISIBLE);

            }
        } else if (intent.getAction().equals("cb2015.bzbdisitong.finish")) {
            tabHost.finish();
        }

    }
}
