/*
 * Narrows the dial tab's contact list to items matching the typed text. performFiltering runs on
 * the filter's worker thread and collects matches from the adapter's full list; publishResults
 * then replaces the adapter's visible list and refreshes it.
 */
package cb2015.bzbdisitong.adp;

import android.widget.Filter;

import cb2015.bzbdisitong.pb.ContactItem;

import java.util.ArrayList;

class ContactListFilter extends Filter {

    final h9_adp_Tab_Dial_ContactList adapter;

    ContactListFilter(final h9_adp_Tab_Dial_ContactList adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        this.adapter.list = (ArrayList<ContactItem>) results.values;
        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        final String typed = constraint.toString();
        // The typed text is stored on the adapter before matching, so it is updated even when
        // nothing matches.
        this.adapter.filterNum = typed;

        final FilterResults filterResults = new FilterResults();
        final ArrayList<ContactItem> filteredItems = new ArrayList<ContactItem>();

        if ((this.adapter.allContactList != null) && (this.adapter.allContactList.size() != 0)) {
            for (final ContactItem item : this.adapter.allContactList) {
                // Substring match on either the search key or the number; an empty constraint
                // matches every item, because indexOf("") returns 0.
                if ((item.getSearchKey().indexOf(typed) >= 0) || (item.getNumber().indexOf(typed) > -1)) {
                    filteredItems.add(item);
                }
            }
        }

        filterResults.values = filteredItems;
        filterResults.count = filteredItems.size();
        return filterResults;
    }
}
