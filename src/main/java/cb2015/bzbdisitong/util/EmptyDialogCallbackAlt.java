/*
 * Dialog callback whose confirm hook does nothing.
 */
package cb2015.bzbdisitong.util;

import cb2015.bzbdisitong.dialog.AlertDialogs;

class EmptyDialogCallbackAlt implements AlertDialogs.Callback {
    @Override
    public void onConfirm() {
    }
}
