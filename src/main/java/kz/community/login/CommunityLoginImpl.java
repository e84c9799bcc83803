/*
 * Logs the community SDK in as the app's own user: onLogin reads the stored user id, uses it as
 * both the community id and the display name, and reports success to the listener at once, with no
 * network step.
 */
package kz.community.login;

import android.content.Context;

import cb2015.bzbdisitong.util.PrefsHelper;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

/**
 * The app's own login for the Umeng community: the community user is the app's stored user.
 */
public class CommunityLoginImpl extends AbsLoginImpl {

	@Override
	protected void onLogin(Context context, LoginListener listener) {
		listener.onStart();
		String userId = PrefsHelper.getString(context, "APPSP_UserID", "");
		CommUser user = new CommUser(userId);
		user.name = userId;
		// 200 = success
		listener.onComplete(200, user);
	}
}
