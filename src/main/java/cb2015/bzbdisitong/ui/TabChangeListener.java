package cb2015.bzbdisitong.ui;

import android.widget.TabHost;

/**
 * Recolours the tab bar and switches to the chosen tab.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final h9_win_Tab_Host tabHost;

    TabChangeListener(h9_win_Tab_Host tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public void onTabChanged(String tabId) {

        // Every tab is reset to its unselected colours before the chosen one is highlighted.
        for (int i = 0; i < tabHost.tabIcons.length; i++) {
            tabHost.tabIcons[i]
                    .setTextColor(tabHost.selectTabColor(tabHost.currentTab, false));

            tabHost.tabTexts[i]
                    .setTextColor(tabHost.defaultTabTextColor);
        }

        // tabIcons and tabTexts follow the host position; the tab id is the configured index,
        // which differs from it once a tab was skipped.
        final int index = tabHost.tabHost.getCurrentTab();

        tabHost.tabIcons[index].setTextColor(tabHost.selectTabColor(
                tabHost.currentTab, true));

        tabHost.tabTexts[index].setTextColor(tabHost.selectedTabTextColor);

        // 页面跳转
        tabHost.setCurrentTab(index);
        tabHost.defaultTab = index;

    }

}
