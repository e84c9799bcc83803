package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;

class CodeResultHandler extends Handler {
	final h9_win_reg_free regFree;

	CodeResultHandler(h9_win_reg_free regFree) {
		this.regFree = regFree;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    Bundle bundle = msg.getData(); // 获取message中的Bundle数据
	    String resp = bundle.getString("GetMsg").trim();
	    // A missing or unparsable retCode falls back to 500 and takes the failure branch.
	    switch (JsonUtil.getInt(resp, "retCode", 500)) {
	        case 0:
	            // The success dialog shows the server's "exception" text as its message.
	            DialogHelper.showAlert(regFree.context, "获取成功", JsonUtil.getString(resp, "exception", ""), "确定");
	            break;
	        default:
	            // Stop the countdown so the code can be requested again
	            regFree.countdown = 0;
	            regFree.smsButton.setText("重新获取验证码");
	            // The removal only works if countRunnable is the same instance that was posted.
	            regFree.handler.removeCallbacks(regFree.countRunnable);
	            DialogHelper.showAlert(regFree.context, "获取失败", JsonUtil.getString(resp, "exception", ""), "确定");
	            break;
	    }
	}
}
