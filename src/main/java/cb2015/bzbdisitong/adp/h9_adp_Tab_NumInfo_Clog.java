/*
 * Shows call history entries, one row per map, inflating a new row on every call with no view
 * reuse. The time, number, location and duration texts come from call_time, call_number, call_gsd
 * and call_longtime, and call_type picks the direction icon. All five keys must be present, since
 * each value is read through toString().
 */
package cb2015.bzbdisitong.adp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;

import java.util.List;
import java.util.Map;

@SuppressLint("ViewHolder")
public class h9_adp_Tab_NumInfo_Clog extends BaseAdapter {
    private List<Map<String, Object>> list;
    private Context ctx;
    private LayoutInflater mInflater = null;
    public h9_adp_Tab_NumInfo_Clog(Context c, List<Map<String, Object>> l) {
    	mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	ctx = c;
    	list = l;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder lint warning suppressed on the class concerns exactly this: the passed-in
        // view is never reused.
        NumInfoClogHolder holder  = new NumInfoClogHolder();
        convertView = mInflater.inflate(R.layout.h9_lay_item_ncalllog, null);

        holder.iconView = (ImageView) convertView.findViewById(R.id.imageView1);
        holder.timeText = (TextView) convertView.findViewById(R.id.text_Time);
        holder.numberText = (TextView) convertView.findViewById(R.id.number);
        holder.locationText = (TextView) convertView.findViewById(R.id.guishudi);
        holder.durationText = (TextView) convertView.findViewById(R.id.time);
        convertView.setTag(holder);
        Map<String,Object>item = list.get(position);
        holder.timeText.setText(item.get("call_time").toString());

        holder.numberText.setText(item.get("call_number").toString());
        holder.locationText.setText(item.get("call_gsd").toString());
        holder.durationText.setText(item.get("call_longtime").toString());

        // call_type is parsed from its string form. The values 1, 2 and 3 equal CallLog.Calls
        // INCOMING_TYPE, OUTGOING_TYPE and MISSED_TYPE. Any other value, e.g. 5, leaves the icon
        // as the layout defines it. A non-numeric value throws NumberFormatException.
        int call_type = Integer.parseInt(item.get("call_type").toString());
        switch (call_type) {
            case 1: //INCOMING_TYPE
                holder.iconView.setBackgroundResource(R.drawable.h9_dw_call_log_type_incoming);
                break;
            case 2:
                holder.iconView.setBackgroundResource(R.drawable.h9_dw_call_log_type_outgoing);
                break;
            case 3:
                holder.iconView.setBackgroundResource(R.drawable.h9_dw_call_log_type_missed);
                break;
            default:
                break;
        }
        return convertView;
    }
}
