/*
 * Handles taps on h9_win_Setting's list. It reads the tapped row's map from the static adapter and
 * takes its "List_DoClassName" entry. "Do_Set_QuHao" opens showAreaCodeDialog and
 * "Do_Change_AutoAnswer" opens showAutoAnswerDialog; other names do nothing here.
 */
package cb2015.bzbdisitong.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * h9_win_Setting设置项点击监听
 * @see AdapterView.OnItemClickListener
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
    SettingItemClickListener() {
        super();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
        // A row whose map lacks "List_DoClassName" makes toString throw on null.
        String itemClass = ((Map) h9_win_Setting.adapter.getItem(itemIndex)).get("List_DoClassName").toString();
        if(itemClass.equals("Do_Set_QuHao")){
            h9_win_Setting.showAreaCodeDialog();
        }else if(itemClass.equals("Do_Change_RecvieOutCall")){
        }else if(itemClass.equals("Do_Change_AutoAnswer")){
            h9_win_Setting.showAutoAnswerDialog();
        }else if(itemClass.equals("Do_Change_CallYesNo")){
        }else if(itemClass.equals("Do_Change_PlayWaitMusic")){
        }else if(itemClass.equals("Do_Change_ShowGSD")){
        }else if(itemClass.equals("Do_Change_AutoRefreshYue")){
        }
    }
}
