/*
 * Binds CallLogItem records to call-log rows and reuses recycled views through a holder kept in
 * the view tag. Each row gets its call-type icon, name, display number and time. The location
 * label depends on the number: eleven-digit numbers starting with 1 get a placeholder and go to
 * PhoneLocationTask; seven- or eight-digit numbers not starting with 1 get a fixed local label;
 * all others get a placeholder and no lookup. Each bind attaches a new CallLogClickListener for
 * that row's item to the call button.
 */
package cb2015.bzbdisitong.adp;

import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.pb.CallLogItem;

import java.util.List;

public class h9_adp_Tab_Dial_CallLog extends BaseAdapter {
	
	Context ctx;
	
	h9_application app;
	
	private List<CallLogItem> list;
	
	
	public h9_adp_Tab_Dial_CallLog(Context c, List<CallLogItem> l) {
		ctx =c;
		this.list = l;
		this.app = (h9_application) ctx.getApplicationContext();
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		CallLogViewHolder holder;  
		// A holder is built only for new views. A recycled view must carry the CallLogViewHolder
		// this method tagged it with earlier.
		if(view == null)
		{  
			view = inflater.inflate(R.layout.h9_lay_item_dial_calllog_list, null);
			holder = new CallLogViewHolder();
			holder.callTypeIcon = (ImageView) view.findViewById(R.id.call_type);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.numberText = (TextView) view.findViewById(R.id.number);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.callButton = (TextView) view.findViewById(R.id.call_btn);	
	        holder.locationText = (TextView) view.findViewById(R.id.guishudi);	
			view.setTag(holder);
		}
		else
		{  
			holder = (CallLogViewHolder) view.getTag(); 
		}
		// The typeface, icon, texts and number color are set on every bind, because a recycled
		// view may still show another row's state.
		holder.callButton.setTypeface(app.getTypeface());
		CallLogItem item = list.get(position);
		// Other call types clear the icon, so a recycled row shows none of the previous row's.
		switch(item.getCallType()) {
		case CallLog.Calls.INCOMING_TYPE: //INCOMING_TYPE
			holder.callTypeIcon.setBackgroundResource(R.drawable.h9_dw_call_log_type_incoming);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			holder.callTypeIcon.setBackgroundResource(R.drawable.h9_dw_call_log_type_outgoing);
			break;
		case CallLog.Calls.MISSED_TYPE:
			holder.callTypeIcon.setBackgroundResource(R.drawable.h9_dw_call_log_type_missed);
			break;
		default:
			holder.callTypeIcon.setBackgroundResource(0);
			break;
		}
		String callnum = item.getNumber();
		holder.nameText.setText(item.getName());
		holder.numberText.setText(item.getDisplayNumber());
		holder.timeText.setText(item.getTime());
		holder.numberText.setTextColor(Color.rgb(153, 153, 153));
		// Using & on booleans evaluates both sides but gives the same result as &&. For example,
		// "1" followed by ten digits qualifies, while a ten-digit number starting with 0 goes to
		// the else branch.
		boolean is_10_phone = callnum.startsWith("1");
		if (callnum.length() == 11 & is_10_phone) {
			// PhoneLocationTask receives only the TextView, so this tag is the one place the
			// number travels with it.
			holder.locationText.setTag("++tag+++"+item.getNumber());
	        holder.locationText.setText("...");
	        
	        new PhoneLocationTask().execute(new TextView[] { holder.locationText });

		}else{
        	// For example, "5551234" (seven digits, not starting with 1) gets the fixed label. A
        	// seven-digit number starting with 1, or any ten-digit number, gets "..." and a "-"
        	// tag instead of "++tag+++", and no lookup is started.
        	boolean is_short_phone = callnum.length() == 7 || callnum.length() == 8;
        	boolean is_no_phone = !callnum.startsWith("1");
        	boolean addshowtag = is_short_phone & is_no_phone;
        	if(addshowtag){
        		holder.locationText.setTag("-"+item.getNumber());
	            holder.locationText.setText("本地固话");   
        	}else{
	        	holder.locationText.setTag("-"+item.getNumber());
	            holder.locationText.setText("...");
        	}

        } 
		// A fresh listener replaces the old one, so a recycled button always acts on the item now
		// bound.
		addViewListener(holder.callButton, item, (int)position);
		return view;
	}

	private void addViewListener(View view, CallLogItem item, int position) {
		view.setOnClickListener( new CallLogClickListener(this, item));
	}
	
	private static class CallLogViewHolder {
		ImageView callTypeIcon;
		TextView nameText;
		TextView numberText;
		TextView timeText;
	    TextView locationText;
		TextView callButton;
	}

}
