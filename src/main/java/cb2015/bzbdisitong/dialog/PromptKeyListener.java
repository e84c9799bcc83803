/*
 * Swallows every key press on the prompt dialog, logging the key code and event, so keys such as
 * back cannot close it.
 */
package cb2015.bzbdisitong.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class PromptKeyListener implements DialogInterface.OnKeyListener {
    final DialogChromeClient owner;

    PromptKeyListener(DialogChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
        // Returning true marks each key as handled, so the dialog's default key handling never
        // runs.
        return true;
    }
}
