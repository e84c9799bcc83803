/*
 * Handles the prompt dialog's OK button by confirming the JsPromptResult with whatever the text
 * field holds.
 */
package cb2015.bzbdisitong.dialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptOkListener implements DialogInterface.OnClickListener {
    final DialogChromeClient owner;
    private final JsPromptResult result;
    private final EditText input;

    PromptOkListener(DialogChromeClient owner, JsPromptResult result, EditText input) {
        this.owner = owner;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so edits made after the dialog opened are what the
        // page's prompt() receives, including an empty string.
        result.confirm(input.getText().toString());
    }
}
