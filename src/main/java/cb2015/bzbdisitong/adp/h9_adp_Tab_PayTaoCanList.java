/*
 * Turns maps with TC_ keys into rows, with no reuse of passed-in views. It inflates a separator
 * layout when TC_Doc equals "FGX" and the item layout otherwise. Each row shows TC_Name, TC_Doc
 * and, on the action button, TC_PayMoney, unless TC_DoType swaps the amount for a glyph. TC_IsTJ
 * "1" makes the textView_tj label visible. TC_Name, TC_Doc, TC_PayMoney, TC_DoType and TC_IsTJ
 * must all be present.
 */
package cb2015.bzbdisitong.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;

import java.util.List;
import java.util.Map;

public class h9_adp_Tab_PayTaoCanList extends BaseAdapter{
	
	private Context ctx;
	
	h9_application app;
	
	private List<Map<String,Object>> list;
	
	public h9_adp_Tab_PayTaoCanList(Context c,List<Map<String, Object>> l) {
		ctx = c;
		list = l;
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
		Map<String,Object> item = list.get(position);
		PayTaoCanViewHolder holder;  
		// TC_Doc is compared with equals on the stored Object, so only a String value "FGX"
		// selects the separator. The other fields go through toString().
		if(item.get("TC_Doc").equals("FGX")){
			view = inflater.inflate(R.layout.h9_lay_item_paytaocan_list_fgx, null);
		}else{
			view = inflater.inflate(R.layout.h9_lay_item_paytaocan_list, null);
		}
		
		holder = new PayTaoCanViewHolder();
		holder.nameText = (TextView) view.findViewById(R.id.name);
		holder.numberText = (TextView) view.findViewById(R.id.number);
		holder.actionButton = (Button) view.findViewById(R.id.button1);	
        holder.callButton = (TextView) view.findViewById(R.id.call_btn);	
        holder.tjText = (TextView) view.findViewById(R.id.textView_tj);
        // The call button only gets the app typeface here. No text or listener is set on it.
        holder.callButton.setTypeface(app.getTypeface());
		holder.nameText.setText(item.get("TC_Name").toString());
		holder.numberText.setText(item.get("TC_Doc").toString());
		holder.actionButton.setText(item.get("TC_PayMoney").toString());
		
		// WEB and SYSCARD replace the amount with a glyph string from resources, drawn in the app
		// typeface. Any other TC_DoType keeps TC_PayMoney. The two checks compare against
		// different strings, so at most one matches.
		if(item.get("TC_DoType").toString().equals("WEB")){
			holder.actionButton.setText(ctx.getResources().getString(R.string.fa_shopping_cart));
			holder.actionButton.setTypeface(app.getTypeface());
		}
		if(item.get("TC_DoType").toString().equals("SYSCARD")){
			holder.actionButton.setText(ctx.getResources().getString(R.string.fa_credit_card));
			holder.actionButton.setTypeface(app.getTypeface());
		}
		// Only "1" shows the label. Otherwise it keeps the visibility from the layout, and because
		// every row is newly inflated, no earlier row's setting carries over.
		if(item.get("TC_IsTJ").toString().equals("1")){
			holder.tjText.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	private static class PayTaoCanViewHolder {
		TextView nameText;
		TextView numberText;
		TextView callButton;
		Button actionButton;
		TextView tjText;
		
	}
}
