/*
 * List adapter for the dial tab's contact search results. assignment installs the full contact
 * list as both the source and the shown list. getFilter hands out a ContactListFilter tied to this
 * adapter. getView binds the name, the number and an info icon for each row shown.
 */
package cb2015.bzbdisitong.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.pb.ContactItem;
import cb2015.bzbdisitong.util.h9_application;

/**
 * The dial tab's contact search list: the contacts whose T9 key or number holds the typed digits
 * (ContactListFilter). The row's info icon opens the number info.
 */
public class h9_adp_Tab_Dial_ContactList extends BaseAdapter implements Filterable {

	Context ctx;

	List<ContactItem> list;

	List<ContactItem> allContactList;

	String filterNum;

	public h9_adp_Tab_Dial_ContactList(Context c) {
		ctx = c;
	}

	/**
	 * Must run before the adapter is attached, because getCount reads list. Both fields start as
	 * the same list.
	 */
	public void assignment(List<ContactItem> l) {
		allContactList = l;
		list = l;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ContactItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		// Creates a fresh filter on every call, each holding this adapter.
		return new ContactListFilter(this);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Reuses the call-log row layout; a recycled row is rebound in full below.
			view = LayoutInflater.from(ctx).inflate(R.layout.h9_lay_item_dial_calllog_list, parent, false);
		}
		ContactItem item = list.get(position);
		((TextView) view.findViewById(R.id.name)).setText(item.getName());
		((TextView) view.findViewById(R.id.number)).setText(item.getNumber());
		TextView infoButton = (TextView) view.findViewById(R.id.call_btn);
		infoButton.setTypeface(((h9_application) ctx.getApplicationContext()).getTypeface());
		// A new listener is set on every bind, so a recycled row's icon opens the item it now
		// shows, not the one it held before.
		infoButton.setOnClickListener(new ContactClickListener(this, item));
		return view;
	}
}
