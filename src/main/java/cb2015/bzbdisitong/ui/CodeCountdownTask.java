package cb2015.bzbdisitong.ui;

class CodeCountdownTask implements Runnable {
	final h9_win_reg_free regFree;

	CodeCountdownTask(h9_win_reg_free regFree) {
		this.regFree = regFree;
	}

	@Override
	public void run() {
		// countdown counts up while the label shows waitTime minus countdown. With waitTime 60,
		// the first tick shows 59; at 60 it resets to 0 and stops rescheduling.
		this.regFree.countdown = this.regFree.countdown + 1;
		this.regFree.smsButton.setText((regFree.waitTime - regFree.countdown) + "秒可重新获取");
		if (this.regFree.countdown >= this.regFree.waitTime) {// 等待时间归0，恢复按钮
			this.regFree.countdown = 0;
			this.regFree.smsButton.setText("重新获取验证码");
		} else {
			this.regFree.handler.postDelayed(this, 1000);// 等待时间未至，每秒更新一次
		}
	}
}
