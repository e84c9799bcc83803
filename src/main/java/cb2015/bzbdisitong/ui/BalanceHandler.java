/*
 * Handles, on the main thread, the balance-check reply posted by BalanceRefreshRunnable. It parses
 * the JSON text under "GetMsg" for retCode. A 0 stores the "moreinfo" value and refreshes the
 * balance label; any other code shows a failure toast carrying the "exception" text.
 */
package cb2015.bzbdisitong.ui;

import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.ServerApi;

class BalanceHandler extends Handler {
    final h9_win_Tab_Dial dialTab;

    BalanceHandler(h9_win_Tab_Dial dialTab) {
        this.dialTab = dialTab;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String msgGet = msg.getData().getString("GetMsg");
        msgGet = msgGet.trim();
        // A missing or unreadable retCode yields 500, which goes to the failure branch.
        int code = JsonUtil.getInt(msgGet, "retCode", 500);

        switch (code) {
        case 0:
            String moreInfoString = JsonUtil.getString(msgGet, "moreinfo",
                    "");
            // The moreinfo string is saved before the balance label is refreshed.
            ServerApi.saveYueInfo(dialTab.context,
                    moreInfoString);
            dialTab.updateBalanceText();
            // Clearing the animation stops the refresh indicator, on success and on failure.
            dialTab.findViewById(R.id.imageView_dial_top_yue)
                    .clearAnimation();
            break;
        default:
            DialogHelper.showToast(dialTab.context,
                    false, "余额刷新 失败，"
                            + JsonUtil.getString(msgGet, "exception", ""));
            dialTab.findViewById(R.id.imageView_dial_top_yue)
                    .clearAnimation();
            break;
        }

    }
}
