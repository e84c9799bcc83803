/*
 * Runnable that calls updateUserInfo on the given feedback agent; openActivity starts it on a new
 * thread.
 */
package cb2015.bzbdisitong.util;

import com.umeng.fb.FeedbackAgent;

class FeedbackSyncTask implements Runnable {
    private final FeedbackAgent agent;

    FeedbackSyncTask(FeedbackAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.updateUserInfo();
    }
}
