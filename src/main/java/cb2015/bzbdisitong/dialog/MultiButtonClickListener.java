/*
 * Click handler for one extra button in showDialog: it runs the callback at its fixed index in the
 * shared array, then dismisses the dialog.
 */
package cb2015.bzbdisitong.dialog;

import android.app.Dialog;
import android.view.View;

class MultiButtonClickListener implements View.OnClickListener {
    private final AlertDialogs.Callback[] callbacks;
    private final int index;
    private final Dialog dialog;

    MultiButtonClickListener(AlertDialogs.Callback[] callbacks, int index, Dialog dialog) {
        this.callbacks = callbacks;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null array or a null entry only dismisses. An index past the array's end throws before
        // dismiss is reached, so the dialog stays open.
        if (callbacks != null && callbacks[index] != null) {
            callbacks[index].onConfirm();
        }
        dialog.dismiss();
    }
}
