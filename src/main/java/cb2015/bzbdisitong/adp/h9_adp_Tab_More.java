package cb2015.bzbdisitong.adp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.dialog.CircleView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class h9_adp_Tab_More extends BaseAdapter{
	
	private Context ctx;
	
	h9_application app;
	
	private List<Map<String,Object>> list;
	boolean LicoIsSTROKE = false;
	/**
	 * 1 when the stored preference equals "true", else 0. It is read only here, so a changed
	 * preference reaches only adapters built afterwards.
	 */
	int ico_isKong = 0;
	
	public h9_adp_Tab_More(Context c,List<Map<String, Object>> l) {
		ctx = c;
		list = l;
		// An unset preference defaults to "false", which gives 0.
		if(PrefsHelper.getString(ctx, "APPSP_List_More_Ico_IsKong", "false").equals("true")){
			this.ico_isKong= 1;
		}else{
			this.ico_isKong= 0;
		}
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
		String decR = item.get("Dec_R").toString();
		MoreViewHolder holder;  
		if(decR.equals("FGX")){
			view = inflater.inflate(R.layout.h9_lay_item_more_fgx, null);
		}else{
			view = inflater.inflate(R.layout.h9_lay_item_more, null);
		}
		
		holder = new MoreViewHolder();
		holder.nameText = (TextView) view.findViewById(R.id.name);
		holder.numberText = (TextView) view.findViewById(R.id.number);
    	holder.circleView = (CircleView) view.findViewById(R.id.button1);
        holder.callButton = (TextView) view.findViewById(R.id.call_btn);
    	holder.iconImage = (ImageView) view.findViewById(R.id.imageView1);
    	holder.callButton.setTypeface(app.getTypeface());
		holder.nameText.setText(item.get("Name").toString());
		// value may be "style|text"; style 0 or 1 selects a badge background
		String dec_show = AppHelper.getShowValue(ctx,decR);
		int dec_show_color = -1;
		String dec_show_value = "";
		// The pipe is wrapped in a character class because a bare "|" is regex alternation and
		// would split between every character. For example, "1|New" gives style 1 and text "New".
		// "5" with no bar gives text "5" and style -1, which leaves the layout's badge look.
		String[] dec_arr = dec_show.split("[|]");
		if(dec_arr.length>=2){
			dec_show_color = Integer.parseInt(dec_arr[0]);
			dec_show_value = dec_arr[1];
		}
		else{
			dec_show_value = dec_show;
		}
		// Styles 0 and 1 differ only in the background drawable. Both use 14sp white text.
		if(dec_show_color == 0){
			Drawable db = ctx.getResources().getDrawable(R.drawable.ps__button_flat_main_small_0);
			holder.numberText.setBackgroundDrawable(db);
			holder.numberText.setTextSize(14);
			holder.numberText.setTextColor(Color.WHITE);
		}else if(dec_show_color == 1){
			Drawable db = ctx.getResources().getDrawable(R.drawable.ps__button_flat_main_small_1);
			holder.numberText.setBackgroundDrawable(db);
			holder.numberText.setTextSize(14);
			holder.numberText.setTextColor(Color.WHITE);
		}
		holder.numberText.setText(dec_show_value);
		
		// The name color applies only to '#'-prefixed values such as "#FF0000".
		if(item.get("NameC").toString().startsWith("#")){holder.nameText.setTextColor(Color.parseColor(item.get("NameC").toString()));}
		// RC "1" shows the call button, and any other value hides it.
		if(item.get("RC").toString().equals("1")){holder.callButton.setVisibility(View.VISIBLE);}else{holder.callButton.setVisibility(View.GONE);}
		holder.iconImage.setBackgroundColor(Color.TRANSPARENT);
		if(item.get("LC").toString().startsWith("fa_")){
			holder.circleView.setText(IconLabels.getIconLabel(ctx, item.get("LC").toString()));
			holder.circleView.setBackgroundColor(Color.parseColor(item.get("LCBColor").toString()));
			holder.circleView.setTextColor(Color.parseColor(item.get("LCColor").toString()));
			holder.circleView.setTypeface(app.getTypeface());
			if(ico_isKong == 0){holder.circleView.setHollow(false);}else{holder.circleView.setHollow(true);}
			holder.circleView.setStrokeWidth(3);
		}else if(item.get("LC").toString().toLowerCase().startsWith("http://")){
			ImageLoader.getInstance().displayImage(AppHelper.replaceImgServer(ctx,item.get("LC").toString()), holder.iconImage, app.getLoadingOptions());
		}

		return view;
	}

	private static class MoreViewHolder {
		TextView nameText;
		TextView numberText;
		TextView callButton;
		ImageView iconImage;
		CircleView circleView;
		
	}
}
