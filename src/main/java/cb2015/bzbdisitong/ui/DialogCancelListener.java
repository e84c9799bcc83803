/*
 * Dialog button listener whose onClick has an empty body, so a click triggers no action of its
 * own.
 */
package cb2015.bzbdisitong.ui;

import android.content.DialogInterface;

/**
 * 不做任何操作的对话框点击监听器
 * @see android.content.DialogInterface.OnClickListener
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener() {
        super();
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
