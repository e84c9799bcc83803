/*
 * Routes a WebView page's alert, confirm and prompt calls to native dialogs and settles the page's
 * JsResult from the button pressed. Every other override just defers to WebChromeClient. Each of
 * the three handlers returns true, so WebView waits for that result instead of showing its own
 * dialog. The alert and confirm dialogs come from AlertDialogs with cancelable false, so only a
 * button settles them. The prompt uses a platform AlertDialog with a text field.
 */
package cb2015.bzbdisitong.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class DialogChromeClient extends WebChromeClient {

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * Returning true tells WebView the alert is handled here. The dialog is not cancelable, so
     * only the OK button closes it, and it confirms the result.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // No extra buttons are passed, so the single OK button stands alone with the bottom
        // background. The trailing false, false mean an ordinary app window and a non-cancelable
        // dialog.
        AlertDialogs.showCancelableDialog(view.getContext(), "提示", message, "确定",
                new AlertOkAction(this, result),
                null, null, false, false
        );
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // One extra title gives a horizontal row. OK on the left confirms and the extra button on
        // the right cancels, so the page's confirm() returns true or false.
        Dialog dialog = AlertDialogs.showCancelableDialog(view.getContext(), "提示", message, "确定",
                new ConfirmOkAction(this, result),
                new String[]{"取消"},
                new AlertDialogs.Callback[]{new ConfirmCancelAction(this, result)},
                false, false
        );
        dialog.show();
        return true;
    }

    //  JS输入框
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框").setMessage(message);
        // The field starts with the page's default value and is read only when OK is clicked.
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        et.setText(defaultValue);
        builder.setView(et)
                .setPositiveButton("确定", new PromptOkListener(this, result, et))
                .setNeutralButton("取消", new PromptCancelListener(this, result));
        // 屏蔽所有按键; a touch outside does not close it either, so only the buttons settle it
        builder.setOnKeyListener(new PromptKeyListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }
}
