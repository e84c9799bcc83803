/*
 * Listens for a MediaPlayer finishing playback on the call-back screen and takes no action when it
 * does.
 */
package cb2015.bzbdisitong.ui;

import android.media.MediaPlayer;

class CallEndListener implements MediaPlayer.OnCompletionListener {
	final h9_Win_CallBack_Net callNet;

	CallEndListener(h9_Win_CallBack_Net callNet) {
		this.callNet = callNet;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
