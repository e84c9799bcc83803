/*
 * Settles a page's JavaScript alert by confirming its JsResult when the dialog button is clicked,
 * letting the page continue.
 */
package cb2015.bzbdisitong.dialog;

import android.webkit.JsResult;

class AlertOkAction implements AlertDialogs.Callback {
    final DialogChromeClient owner;
    private final JsResult result;

    AlertOkAction(DialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        // Confirming releases the page's alert() call. If this never runs and the dialog cannot be
        // cancelled, the page stays blocked.
        result.confirm();
    }
}
