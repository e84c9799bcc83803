// Stand-in for the Umeng community SDK's AbsLoginImpl: not served by any registry. An app's own
// login system extends it; the SDK would call onLogin to have the signed-in user reported to the
// listener (200 = success). Sign-in is not rebuilt here, so nothing calls it.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
	protected abstract void onLogin(Context context, LoginListener listener);
}
