/*
 * Handles the prompt dialog's cancel button by cancelling the JsPromptResult, so the page's
 * prompt() receives no value.
 */
package cb2015.bzbdisitong.dialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
    final DialogChromeClient owner;
    private final JsPromptResult result;

    PromptCancelListener(DialogChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The AlertDialog closes itself after a button click, so only the page result needs
        // settling here.
        result.cancel();
    }
}
