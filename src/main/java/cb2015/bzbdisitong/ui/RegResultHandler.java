/*
 * Shows the outcome of a free registration on the handler's looper thread. A retCode of 0 opens a
 * success dialog with the starting balance and a button that completes sign-in through
 * RegSuccessCallback. Any other code, including a missing one, shows the server's exception text.
 */
package cb2015.bzbdisitong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.util.JsonUtil;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.dialog.AlertDialogs;

class RegResultHandler extends Handler {
	final h9_win_reg_free regFree;
	private final String phone;

	RegResultHandler(h9_win_reg_free regFree, String phone) {
		this.regFree = regFree;
		this.phone = phone;
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    Bundle bundle = msg.getData(); // 获取message中的Bundle数据
	    String resp = bundle.getString("GetMsg").trim();
	    switch (JsonUtil.getInt(resp, "retCode", 500)) {
	        case 0:
	            String moreInfo = JsonUtil.getString(resp, "moreinfo", "");
	            // The balance comes from "umoney" inside moreinfo, defaulting to 0.0, followed by
	            // the stored unit, which defaults to "元". The registered phone and the raw
	            // moreinfo text go to RegSuccessCallback, which saves them on confirm.
	            AlertDialogs.showDialog(
	                    regFree.context,
	                    "注册成功",
	                    "您已成功注册；"+"\n初始话费"
	                            +JsonUtil.getDouble(moreInfo, "umoney", 0.0, 0).toString()
	                            +PrefsHelper.getString(regFree.context, "APPSP_ApSetYueDW", "元"),
	                    "立即体验", new RegSuccessCallback(this, phone, moreInfo), null, null, false);
	            break;
	        default:
	            DialogHelper.showAlert(regFree.context, "注册失败", JsonUtil.getString(resp, "exception", ""), "确定");
	            break;
	    }

	}
}
