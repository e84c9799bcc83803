/*
 * Builds the cells of the app-store grid from maps holding a name, an image value and a style
 * string. The style string is split on "⊙". Field 0 may set the label colour, and field 3 picks
 * how the icon shows: "0" gives a font icon on a round background, "1" gives one on a box
 * background, "2" loads a remote image with ImageLoader, and anything else gives a round
 * background with no icon text. Image values beginning with "fa_" are first turned into font-icon
 * labels.
 */
package cb2015.bzbdisitong.adp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.h9_application;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 应用商店的菜单的数据适配器
 * 
 */
@SuppressLint("ViewHolder")
public class h9_adp_Tab_UCgridview extends BaseAdapter {
	private List<Map<String, Object>> list;
	private Context ctx;
	h9_application application;

	public h9_adp_Tab_UCgridview(Context ctx, List<Map<String, Object>> list) {
		super();
		this.ctx = ctx;
		this.list = list;
		application = (h9_application) this.ctx.getApplicationContext();
	}

	@Override
	public int getCount() {
		// 取数据区的长度
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// 取数据区的元素对象
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// 设置数据区每一项的视图内容
		LayoutInflater from = LayoutInflater.from(ctx);
		Map row;
		row = (Map) list.get(position);

		View item = from.inflate(R.layout.h9_lay_item_gridview, null);
		final GridViewHolder holder = new GridViewHolder();
		holder.iconText = (TextView) item.findViewById(R.id.gviewico);
		holder.label = (TextView) item.findViewById(R.id.textView1);
		holder.image = (ImageView) item.findViewById(R.id.imageView1);
		
		String aName = row.get("Item_Name").toString();
		String aImage = row.get("Item_Image").toString();//string图片地址或是Font图标代码
		String style = row.get("Item_Style").toString();//样式：[0]标题颜色，[3]图片类型
		// Example: "#FF0000⊙a⊙b⊙2" splits into four fields, so field 3 is "2" and the image is
		// loaded. A style with three or fewer fields skips all colour and icon styling.
		String[] styleFields = style.split("⊙");
		holder.label.setText(aName);
		
		if (aImage.startsWith("fa_")) {
			aImage = IconLabels.getIconLabel(ctx, aImage);
		}
		if (styleFields.length > 3) {
			if (styleFields[0].startsWith("#")) {
				holder.label.setTextColor(Color.parseColor(styleFields[0]));
			}
			
			if (styleFields[3].equals("0")) {
				holder.image.setBackgroundColor(Color.TRANSPARENT);
				holder.iconText.setBackgroundResource(R.drawable.h9_bg_yuan);
				holder.iconText.setText(aImage);

			} else if (styleFields[3].equals("1")) {
				holder.image.setBackgroundColor(Color.TRANSPARENT);
				holder.iconText.setBackgroundResource(R.drawable.h9_bg_box);
				holder.iconText.setText(aImage);

			} else if (styleFields[3].equals("2")) {
				holder.iconText.setText("");
				holder.iconText.setBackgroundColor(Color.TRANSPARENT);
				// The image value is first passed through AppHelper.replaceImgServer, and the load
				// uses the application's shared loading options.
				ImageLoader.getInstance().displayImage(
						AppHelper.replaceImgServer(ctx, aImage), holder.image,
						application.getLoadingOptions());
			} else {
				holder.image.setBackgroundColor(Color.TRANSPARENT);
				holder.iconText.setBackgroundResource(R.drawable.h9_bg_yuan);

			}
		}
		// The typeface is set for every cell, including cells whose style was skipped.
		holder.iconText.setTypeface(application.getTypeface());
		return item;
	}

	private static class GridViewHolder {
		TextView label;
		ImageView image;
		TextView iconText;
	}

}
