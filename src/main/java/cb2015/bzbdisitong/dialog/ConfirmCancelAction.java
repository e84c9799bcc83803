/*
 * Settles a page's JavaScript confirm as false by cancelling its JsResult when the dialog's cancel
 * button is clicked.
 */
package cb2015.bzbdisitong.dialog;

import android.webkit.JsResult;

class ConfirmCancelAction implements AlertDialogs.Callback {
    final DialogChromeClient owner;
    private final JsResult result;

    ConfirmCancelAction(DialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        result.cancel();
    }
}
