/*
 * Login listener whose start and completion hooks do nothing, so the status and user are ignored.
 */
package cb2015.bzbdisitong.util;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

class EmptyLoginListener implements LoginListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, CommUser commUser) {
    }
}
