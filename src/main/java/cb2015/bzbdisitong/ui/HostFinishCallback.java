/*
 * Confirm callback that calls finish on the callNet field of the CallResultHandler it was built
 * with.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.dialog.AlertDialogs;

class HostFinishCallback implements AlertDialogs.Callback {
    final CallResultHandler owner;
    HostFinishCallback(CallResultHandler callresulthandler) {
        owner = callresulthandler;
    }
    @Override
    public void onConfirm(){
        this.owner.callNet.finish();
    }
}
