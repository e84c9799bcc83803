/*
 * Clears the application's scroll-busy flag when the contact search list stops scrolling, reaching
 * the dial tab through the DialInputWatcher that attached this listener; other states change
 * nothing.
 */
package cb2015.bzbdisitong.ui;

import android.widget.AbsListView;

import cb2015.bzbdisitong.util.h9_application;

class DialSearchScrollListener implements AbsListView.OnScrollListener {
    final DialInputWatcher watcher;

    DialSearchScrollListener(DialInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            ((h9_application) watcher.dialTab
                    .getApplication()).setScrollBusy(false);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // not used
    }
}
