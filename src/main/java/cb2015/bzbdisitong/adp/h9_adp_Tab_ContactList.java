/*
 * Adapts a list of ContactItem objects into contact rows, with a letter header above the first row
 * of each run of equal first letters. The constructor scans the list once and records, for each
 * letter or '#', the index of its first row. It then hands that map to the alphabet bar so the bar
 * can jump to positions. getView uses the photo id range to choose between a JSON-configured
 * top-entry layout and the plain contact layout, then fills the name, number, photo and header.
 * getAlpha serves both the indexer and the header logic, so both group rows the same way.
 */
package cb2015.bzbdisitong.adp;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.h9_application;
import cb2015.bzbdisitong.pb.ContactItem;
import cb2015.bzbdisitong.pb.h9_pb_QuickAlphabeticBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class h9_adp_Tab_ContactList extends BaseAdapter{
	private Context ctx;
	private LayoutInflater inflater;
	private List<ContactItem> list;
	/**
	 * Sorted distinct header letters, e.g. {"#","A","C"}, filled at the end of the constructor.
	 */
	private String[] sections;
	h9_application app;
	/**
	 * Maps each header letter to the position of its first row, computed from the list as it stood
	 * when the adapter was built.
	 */
	private HashMap<String, Integer> alphaIndexer;
	
	public h9_adp_Tab_ContactList(Context c,List<ContactItem> l,h9_pb_QuickAlphabeticBar alpha) {
		this.ctx = c;
		this.app = (h9_application) ctx.getApplicationContext();
		inflater = LayoutInflater.from(ctx);
        this.list = l; 

        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[list.size()];

        // Only the first occurrence of a letter is stored, so each letter maps to its lowest
        // index. For sort keys "Bob", "ann", "Ben" this gives B→0 and A→1, and "Ben" adds nothing.
        for (int i = 0; i < list.size(); i++) {
                                               
                String currentStr = getAlpha(list.get(i).getSortKey());
                
                if (!alphaIndexer.containsKey(currentStr))
                {
                	alphaIndexer.put(currentStr, i);
                }
        }
        
        Set<String> sectionLetters = alphaIndexer.keySet();

        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

        // String order puts "#" ahead of every uppercase letter, because its code point is lower.
        Collections.sort(sectionList);

        sections = new String[sectionList.size()];

        sectionList.toArray(sections);
        // The bar receives this same map instance.
        alpha.setAlphaIndexer(alphaIndexer);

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

	/**
	 * Changes only the backing list. alphaIndexer keeps the positions computed at construction,
	 * and this method does not notify the list view.
	 */
	public void remove(int position){   
        list.remove(position);   
    }
	
	/**
	 * Picks the row layout from the JSON layid: 1 and 2 give the two top styles, and 3 or any
	 * other value gives the plain contact layout. Each layout is inflated against a_parent without
	 * attaching, so the parent's layout params apply.
	 */
	public View getTOPView(int lid,ViewGroup a_parent){
		switch(lid){
		case 1:
			return inflater.inflate(R.layout.h9_lay_item_contect_list_top_style1, a_parent,false);
		case 2:
			return inflater.inflate(R.layout.h9_lay_item_contect_list_top_style2, a_parent,false);	
		case 3:
			return inflater.inflate(R.layout.h9_lay_item_contect_list_main, a_parent,false);
		default:
			return inflater.inflate(R.layout.h9_lay_item_contect_list_main, a_parent,false);
		}
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// In every branch below, the incoming view is replaced by a fresh inflation.
		ContactViewHolder holder = null;  
		ContactItem item = null;
		item = list.get(position);
		String name = item.getName();
		String phone = item.getNumber();
		String def_Ico ="";
		long photoId = item.getPhotoId();
		// ids 999980..999999 mark styled top entries configured by JSON
		if((photoId >= 999980) && (999999 >= photoId)){
			JSONObject jsonObj;
			String titleColor = "";
			String json = item.getExtraJson();
			try {
				jsonObj = new JSONObject(json);
				// layid is read first, so a JSON object without it, or with a non-numeric value,
				// goes straight to the catch branch.
				view = getTOPView(Integer.parseInt(jsonObj.getString("layid")),parent);
				// Title_Color and Ico are required here. A missing key throws JSONException, and
				// the catch then replaces the view inflated above with the plain layout.
				if(json.length() > 1){
					titleColor = jsonObj.getString("Title_Color");
					def_Ico = jsonObj.getString("Ico");
				}
				holder = new ContactViewHolder();
				holder.headImage = (ImageView) view.findViewById(R.id.imageView_contacthead);
				holder.headImage.setImageResource(R.drawable.h9_dw_list_head_56);
				holder.alphaText = (TextView) view.findViewById(R.id.alpha);
				holder.nameText = (TextView) view.findViewById(R.id.name);
				holder.numberText = (TextView) view.findViewById(R.id.number);
				// Only '#'-prefixed colors are applied, e.g. "#336699". Any other value leaves the
				// layout's own colors.
				if(titleColor.startsWith("#")){holder.nameText.setTextColor(Color.parseColor(titleColor));}
				// In layout style 1 the number text also takes the title color.
				if(jsonObj.getString("layid").equals("1") && titleColor.startsWith("#")){
					holder.numberText.setTextColor(Color.parseColor(titleColor));
				}
			
				String def_Ico_IMGURL = "";
				if(def_Ico.toLowerCase().startsWith("http://") && def_Ico.length() > 7){
					def_Ico_IMGURL = def_Ico;
				}else{
					def_Ico_IMGURL = "R.drawable.imageView_contacthead";
				}
				ImageLoader.getInstance().displayImage(AppHelper.replaceImgServer(ctx,def_Ico_IMGURL), holder.headImage, app.getLoadingOptions());
				view.setTag(holder);
			} catch (JSONException | NumberFormatException e) {
				// If the JSON or its layid is malformed, the row falls back to the plain layout with
				// the default head image, and no tag is set.
				view = inflater.inflate(R.layout.h9_lay_item_contect_list_main, parent,false);
				holder = new ContactViewHolder();
				holder.headImage = (ImageView) view.findViewById(R.id.imageView_contacthead);
				holder.headImage.setImageResource(R.drawable.h9_dw_list_head_56);
				holder.alphaText = (TextView) view.findViewById(R.id.alpha);
				holder.nameText = (TextView) view.findViewById(R.id.name);
				holder.numberText = (TextView) view.findViewById(R.id.number);
			}
		}else{
			// Plain contact row, tagged with its holder. The head image is decided by the photo
			// block below.
			view = inflater.inflate(R.layout.h9_lay_item_contect_list_main, null);
			holder = new ContactViewHolder();
			holder.headImage = (ImageView) view.findViewById(R.id.imageView_contacthead);
			holder.alphaText = (TextView) view.findViewById(R.id.alpha);
	        holder.nameText = (TextView) view.findViewById(R.id.name);
	        holder.numberText = (TextView) view.findViewById(R.id.number);
			view.setTag(holder);
		}

        holder.nameText.setText(name);
        holder.numberText.setText(phone);
        // Photo id 0 shows the default head image. Nonzero ids outside the top-entry range load
        // the contact's own photo. Top entries skip both paths and keep the image set above.
        if(0 != item.getPhotoId()) {
            if((photoId > 999999) || (photoId < 999980)){
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                uri = ContentUris.withAppendedId(uri, item.getContactId());
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // The sample size comes from AppHelper.calculateSampleSize with a 1024 limit.
                // RGB_565 decodes at two bytes per pixel.
                options.inSampleSize = AppHelper.calculateSampleSize(options, -1, 1024);
                options.inJustDecodeBounds = false;
                // Any decode error, including OutOfMemoryError, is swallowed and the head image is
                // left unchanged.
                try {

                    Bitmap photo = BitmapFactory.decodeStream(input, null, options);

                    Bitmap bmb = photo;
                    bmb = AppHelper.toCircleBitmap(ctx, bmb);
                    holder.headImage.setImageBitmap(bmb);

                } catch (OutOfMemoryError oom) {
                } catch (Exception e) {
                }
            }
        } else{
            holder.headImage.setImageResource(R.drawable.h9_dw_list_head_56);
        }

            // The header shows when this row's letter differs from the previous row's. Row 0 is
            // compared with " ", which getAlpha never returns, so the first row always shows its
            // header. For example, keys "Amy", "Al", "Bo" show A on row 0, hide it on row 1 and
            // show B on row 2.
            String currentStr = getAlpha(item.getSortKey());
            String previousStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getSortKey()) : " ";
            if (!previousStr.equals(currentStr)){
                holder.alphaText.setVisibility(View.VISIBLE);
                holder.alphaText.setText(currentStr);
            }
            else    holder.alphaText.setVisibility(View.GONE);

		return view;
	}
	
	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}
		
		if (str.trim().length() == 0) {
			return "#";
		}
		
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}		
	}
	
	/**
	 * Caches the row's four subviews. It is stored as the view tag only in the branches that call
	 * setTag.
	 */
	private static class ContactViewHolder {
		ImageView headImage;
		TextView alphaText;
		TextView nameText;
		TextView numberText;
		
	}

}
