/*
 * Clears the application's scroll-busy flag once the call log list comes to rest; other scroll
 * states and changes in scroll position leave the flag untouched.
 */
package cb2015.bzbdisitong.ui;

import android.widget.AbsListView;

import cb2015.bzbdisitong.util.h9_application;

class DialListScrollListener implements AbsListView.OnScrollListener {
    final h9_win_Tab_Dial dialTab;

    DialListScrollListener(h9_win_Tab_Dial dialTab) {
        this.dialTab = dialTab;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            ((h9_application) dialTab.getApplication()).setScrollBusy(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // not used
    }
}
