/*
 * Worker-thread task for h9_Win_CallBack_Net. It waits one second, passes the static callerNumber
 * to ServerApi.callback, and posts the returned string under "GetMsg" to the given handler.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.ServerApi;

/**
 * h9_Win_CallBack_Net拨号请求Runnable
 * @see Runnable
 */
class NetCallRunnable implements Runnable {
    final h9_Win_CallBack_Net net;
    private final Handler handler;

    NetCallRunnable(h9_Win_CallBack_Net activity, Handler handler) {
        net = activity;
        this.handler = handler;
    }
    @Override
    public void run() {
        try {
            // If the thread is interrupted during this pause, the request is skipped and no
            // message reaches the handler.
            Thread.sleep(1000);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            String returnData = ServerApi.callback(net.context, "", h9_Win_CallBack_Net.callerNumber, null);
            bundle.putString("GetMsg", returnData);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
