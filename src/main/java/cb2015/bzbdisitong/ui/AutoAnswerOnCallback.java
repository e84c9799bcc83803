/*
 * Confirm callback that saves 1 under "USET_AutoAnswerType", commits the preferences, then
 * refreshes h9_win_Setting's list so it shows the new choice.
 */
package cb2015.bzbdisitong.ui;

import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.dialog.AlertDialogs;

/**
 * h9_win_Setting将自动接听方式设为1的AlertDialog点击监听器
 * @see AlertDialogs.Callback
 */
class AutoAnswerOnCallback implements AlertDialogs.Callback {

    @Override
    public void onConfirm() {
        PrefsHelper.putInt(h9_win_Setting.context, "USET_AutoAnswerType", 1);
        PrefsHelper.commit(h9_win_Setting.context);
        h9_win_Setting.refreshSettingList();
    }
}
