/*
 * Passes its stored action to ActionDispatcher.handleAction when the dialog's extra button fires
 * this callback; an empty action runs nothing.
 */
package cb2015.bzbdisitong.util;

import android.content.Context;

import cb2015.bzbdisitong.dialog.AlertDialogs;

class CancelActionCallback implements AlertDialogs.Callback {
    private final Context context;
    private final String action;

    CancelActionCallback(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        ActionDispatcher.handleAction(context, action);
    }
}
