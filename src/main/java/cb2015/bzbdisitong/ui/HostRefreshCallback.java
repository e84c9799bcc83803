/*
 * Confirm callback that calls startLoading on the callNet field of the CallResultHandler it was
 * built with.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.dialog.AlertDialogs;

class HostRefreshCallback implements AlertDialogs.Callback {
    final CallResultHandler owner;
    HostRefreshCallback(CallResultHandler callresulthandler) {
        owner = callresulthandler;
    }
    @Override
    public void onConfirm(){
        this.owner.callNet.startLoading();
    }
}
