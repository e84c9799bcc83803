/*
 * Dialog callback that takes no action when invoked.
 */
package cb2015.bzbdisitong.util;

import cb2015.bzbdisitong.dialog.AlertDialogs;

class EmptyDialogCallback implements AlertDialogs.Callback {
    @Override
    public void onConfirm() {
    }
}
