/*
 * Lists phone-number entries from maps holding Number and Dec, inflating a fresh row on every
 * call. Each row shows phone and comment glyphs in the app typeface, the number, and the Dec text.
 * The TextView holding Dec is also tagged with a normalized number and handed to
 * PhoneLocationTask. The container is tagged with the raw number and gets a SmsClickListener bound
 * to this adapter.
 */
package cb2015.bzbdisitong.adp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.h9_application;

import java.util.List;
import java.util.Map;

@SuppressLint("ViewHolder")
public class h9_adp_Tab_NumInfo_XQ extends BaseAdapter {
    private List<Map<String, Object>> list;
    private LayoutInflater mInflater = null;
    Context ctx;
    h9_application app;

    public h9_adp_Tab_NumInfo_XQ(Context c, List<Map<String, Object>> l) {
    	mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	ctx = c;
    	list = l;
    	app = (h9_application) ctx.getApplicationContext();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        NumInfoXqHolder holder  = new NumInfoXqHolder();
        convertView = mInflater.inflate(R.layout.h9_lay_item_ninfo, null);
        holder.phoneIcon = (TextView) convertView.findViewById(R.id.textView1);
        holder.commentIcon = (TextView) convertView.findViewById(R.id.TextView01);
        holder.timeText = (TextView) convertView.findViewById(R.id.text_Time);
        holder.numberText = (TextView) convertView.findViewById(R.id.number);
        holder.container = (RelativeLayout) convertView.findViewById(R.id.RelativeLayoutRICO);
        convertView.setTag(holder);
        Map<String,Object>item = list.get(position);
        // Both glyph strings come from IconLabels and are drawn in the app typeface set below.
        holder.phoneIcon.setText(IconLabels.getIconLabel(ctx, "fa_phone_square"));
        holder.commentIcon.setText(IconLabels.getIconLabel(ctx, "fa_comments_o"));
        holder.phoneIcon.setTypeface(app.getTypeface());
        holder.commentIcon.setTypeface(app.getTypeface());
        // The field named timeText receives the number, and numberText receives the Dec text and
        // the lookup tag.
        holder.timeText.setText(item.get("Number").toString());
        // Spaces, dashes and "+86" are stripped before the "++tag+++" prefix is added. For
        // example, "+86 138-0000-0000" becomes "++tag+++13800000000". replace removes every "+86",
        // not only a leading one.
        holder.numberText.setTag("++tag+++"+item.get("Number").toString().replace(" ","").replace("-","").replace("+86",""));
        holder.numberText.setText(item.get("Dec").toString());
        new PhoneLocationTask().execute(new TextView[] { holder.numberText });
        // The container keeps the number exactly as given, without normalization.
        holder.container.setTag(item.get("Number").toString());
        holder.container.setOnClickListener(new SmsClickListener(this));
        return convertView;
    }
}
