/*
 * Ends the call-back screen: it stops listening for phone-state changes, marks the application as
 * no longer in a call and finishes the activity.
 */
package cb2015.bzbdisitong.ui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cb2015.bzbdisitong.util.h9_application;

class CallHangupTask implements Runnable {
	final h9_Win_CallBack_Net callNet;

	CallHangupTask(h9_Win_CallBack_Net callNet) {
		this.callNet = callNet;
	}

	@Override
	public void run() {
		try {
			this.callNet.tm = (TelephonyManager) this.callNet.context.getSystemService(Context.TELEPHONY_SERVICE);
			// LISTEN_NONE unregisters phoneListener. Any failure here is ignored, so the in-call
			// flag is still cleared and the screen still closes.
			this.callNet.tm.listen(this.callNet.phoneListener, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
		}

		((h9_application) this.callNet.getApplication()).setInCall(false);
		this.callNet.finish();

	}
}
