package cb2015.bzbdisitong.ui;

class CodeCountdownTask implements Runnable {
	final h9_win_reg_free regFree;

	CodeCountdownTask(h9_win_reg_free regFree) {
		this.regFree = regFree;
	}

	@Override
	public void run() {
		// countdown counts up from the 1 that Do_GetSMS sets, so the seconds left are waitTime
		// minus countdown plus 1. With waitTime 60, the first tick shows 59; after the 60th tick
		// it resets to 0 and stops rescheduling.
		this.regFree.countdown = this.regFree.countdown + 1;
		this.regFree.smsButton.setText((regFree.waitTime - regFree.countdown + 1) + "秒可重新获取");
		if (this.regFree.countdown > this.regFree.waitTime) {// 等待时间归0，恢复按钮
			this.regFree.countdown = 0;
			this.regFree.smsButton.setText("重新获取验证码");
		} else {
			this.regFree.handler.postDelayed(this, 1000);// 等待时间未至，每秒更新一次
		}
	}
}
