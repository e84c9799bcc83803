/*
 * On any click, reads the tag of h9_Win_CallBack_Net's headImage as a string and hands it, with
 * the activity context, to ActionDispatcher.dispatch.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;

import cb2015.bzbdisitong.util.ActionDispatcher;

/**
 * h9_Win_CallBack_Net点击监听器，按视图标签执行操作
 * @see View.OnClickListener
 */
class DialTagClickListener implements View.OnClickListener {
    final h9_Win_CallBack_Net net;
    DialTagClickListener(h9_Win_CallBack_Net activity) {
        super();
        net = activity;
    }
    @Override
    public void onClick(View view) {
        ActionDispatcher.dispatch(net.context, net.headImage.getTag().toString());
    }
}
