/*
 * Runs its stored action through ActionDispatcher.handleAction on confirm; this is how
 * showActionDialog's button triggers the action.
 */
package cb2015.bzbdisitong.util;

import android.content.Context;

import cb2015.bzbdisitong.dialog.AlertDialogs;

class ExecuteActionCallback implements AlertDialogs.Callback {
    private final Context context;
    private final String action;

    ExecuteActionCallback(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        ActionDispatcher.handleAction(context, action);
    }
}
