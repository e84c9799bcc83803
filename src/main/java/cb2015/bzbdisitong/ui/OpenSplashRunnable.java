/*
 * Ticks once a second on h9_Win_Open's handler, raising unusedCount until it reaches adDuration.
 * At that point it opens h9_Win_login if the stored user ID or password is empty, otherwise
 * h9_win_Tab_Host, and finishes the splash screen.
 */
package cb2015.bzbdisitong.ui;

import android.content.Intent;

import cb2015.bzbdisitong.util.PrefsHelper;

class OpenSplashRunnable implements Runnable {
    final h9_Win_Open open;

    OpenSplashRunnable(h9_Win_Open open) {
        super();
        this.open = open;
    }

    @Override
    public void run() {
        open.unusedCount++;
        if (open.unusedCount >= open.adDuration) {
            if(PrefsHelper.getString(open.context, "APPSP_UserID", "").equals("")
                    | PrefsHelper.getString(open.context, "APPSP_UsePWD", "").equals("")){
                open.startActivity(new Intent(open.context, h9_Win_login.class));
                open.finish();
            }else {
                open.startActivity(new Intent(open.context, h9_win_Tab_Host.class));
                open.finish();
            }
        } else {
            // The runnable reposts itself to keep the loop going; starting from 0 with adDuration
            // 3, the first two runs repost and the third navigates.
            open.handler.postDelayed(this, 1000);
        }
    }
}
