/*
 * Confirm callback whose onConfirm has an empty body and changes nothing.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.dialog.AlertDialogs;

/**
 * 通用点击监听器，不做任何操作
 * @see AlertDialogs.Callback
 */
class NoopCallback implements AlertDialogs.Callback {

    @Override
    public void onConfirm() {
    }
}
