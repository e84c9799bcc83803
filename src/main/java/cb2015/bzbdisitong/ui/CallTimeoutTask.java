/*
 * Drives the call-back wait timer. Each run adds one to callCount, shows the count as minutes and
 * seconds, and reschedules itself after refreshDelay. Once callCount reaches callbackTimeout it
 * shows a timeout toast and closes the screen instead.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.DialogHelper;
import cb2015.bzbdisitong.dialog.StrokeTextView;

class CallTimeoutTask implements Runnable {
	final h9_Win_CallBack_Net callNet;

	CallTimeoutTask(h9_Win_CallBack_Net callNet) {
		this.callNet = callNet;
	}

	@Override
	public void run() {
		this.callNet.callCount = this.callNet.callCount + 1;
		int delayInSec = this.callNet.callCount;
		if (delayInSec >= this.callNet.callbackTimeout) {// 拨打超时
			DialogHelper.showToast(this.callNet.context, false, "呼叫超时，请稍后再试…");
			this.callNet.finish();
		} else {
			// callCount is treated as seconds: a count of 75 gives 1 minute 15 seconds, shown as
			// "01:15".
			int delayInMinute = delayInSec / 60;
			int delayInSecond = delayInSec % 60;

			String sMinute = delayInMinute + "";
			String sSecond = delayInSecond + "";

			if (delayInMinute < 10) {
				sMinute = "0" + delayInMinute;
			}
			if (delayInSecond < 10) {
				sSecond = "0" + delayInSecond;
			}
			((StrokeTextView) this.callNet.findViewById(R.id.textView_sec))
					.setText(sMinute + ":" + sSecond);
			// Only this repost keeps the timer going, and the timeout branch does not post again.
			this.callNet.handler.postDelayed(this, this.callNet.refreshDelay);
		}
	}
}
