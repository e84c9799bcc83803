/*
 * Shows toasts and AlertDialogs dialogs. The dialog variants differ in the callback and extra
 * buttons they pass, and dialogs that carry an action run it through
 * ActionDispatcher.handleAction.
 */
package cb2015.bzbdisitong.util;

import android.content.Context;
import android.widget.Toast;

import cb2015.bzbdisitong.dialog.AlertDialogs;

public class DialogHelper {


    /**
     * isLong is unboxed, so it must not be null.
     */
    public static void showToast(Context context, Boolean isLong, String s) {
        if (isLong) {
            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a single button with no extra buttons and touch_cancel false; the callback does
     * nothing when invoked.
     */
    public static void showAlert(final Context context, String title, String message, String ok_text) {
        AlertDialogs.showDialog(context, title, message, ok_text, new EmptyDialogCallback(), null, null, false);
    }

    public static void showNotice(final Context context, String title, String message, String ok_text) {
        AlertDialogs.showDialog(context, title, message, ok_text, new EmptyDialogCallbackAlt(), null, null, false);
    }

    /**
     * The action goes to handleAction, not dispatch, so prefixed forms such as open_web: do
     * nothing here.
     */
    public static void showActionDialog(final Context context, String title, String message, String ok_text, final String action, Boolean touch_cancel) {
        AlertDialogs.showDialog(context, title, message, ok_text, new ExecuteActionCallback(context, action), null, null, touch_cancel);
    }

    /**
     * Extra button texts and their callbacks are parallel arrays matched by index. Here a single
     * cancel button runs cxl_action, and an empty cxl_action runs nothing.
     */
    public static void showConfirmDialog(final Context context, String title, String message, String ok_text, String cxl_text, final String action, final String cxl_action, Boolean touch_cancel) {
        AlertDialogs.showDialog(context, title, message, ok_text,
                new ConfirmActionCallback(context, action),
                new String[]{cxl_text}, new AlertDialogs.Callback[] { new CancelActionCallback(context, cxl_action)},
                touch_cancel).show();
    }
}
