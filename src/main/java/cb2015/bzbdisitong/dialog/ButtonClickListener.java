/*
 * Click handler for a single dialog button: it runs the optional callback and then dismisses the
 * dialog.
 */
package cb2015.bzbdisitong.dialog;

import android.app.Dialog;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    private final AlertDialogs.Callback callback;
    private final Dialog dialog;

    ButtonClickListener(AlertDialogs.Callback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null callback is allowed. The dialog is still dismissed, and dismiss runs after the
        // callback.
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
