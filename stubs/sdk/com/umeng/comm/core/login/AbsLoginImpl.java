// Stand-in for the Umeng community SDK's AbsLoginImpl: not served by any registry. An app's own
// login system extends it and reports the signed-in user to the listener in onLogin (200 = success).
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
	public final void login(Context context, LoginListener listener) {
		onLogin(context, listener);
	}

	protected abstract void onLogin(Context context, LoginListener listener);
}
