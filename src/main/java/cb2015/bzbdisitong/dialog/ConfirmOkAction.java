/*
 * Settles a page's JavaScript confirm as true by confirming its JsResult when the dialog's OK
 * button is clicked.
 */
package cb2015.bzbdisitong.dialog;

import android.webkit.JsResult;

class ConfirmOkAction implements AlertDialogs.Callback {
    final DialogChromeClient owner;
    private final JsResult result;

    ConfirmOkAction(DialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        result.confirm();
    }
}
