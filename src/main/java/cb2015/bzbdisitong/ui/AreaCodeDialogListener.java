/*
 * Saves the area code typed into a dialog's field under "USET_QuHao" when a dialog button is
 * clicked. It then commits the preferences and asks h9_win_Setting to rebuild its list.
 */
package cb2015.bzbdisitong.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import cb2015.bzbdisitong.util.PrefsHelper;

/**
 * h9_win_Setting区号输入AlertDialog确认点击监听器
 * @see android.content.DialogInterface.OnClickListener
 */
class AreaCodeDialogListener implements DialogInterface.OnClickListener {
    private final EditText text;
    AreaCodeDialogListener(EditText editText) {
        super();
        text = editText;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The field is read at click time, so the value saved is whatever it holds when the button
        // is pressed; an empty entry is saved as an empty string.
        String qh = text.getText().toString();
        if (!qh.equals("")) {
            PrefsHelper.putString(h9_win_Setting.context, "USET_QuHao", qh);
        } else {
            PrefsHelper.putString(h9_win_Setting.context, "USET_QuHao", "");
        }
        PrefsHelper.commit(h9_win_Setting.context);
        h9_win_Setting settingsActivity = (h9_win_Setting) h9_win_Setting.context;
        h9_win_Setting.refreshSettingList();
    }
}
