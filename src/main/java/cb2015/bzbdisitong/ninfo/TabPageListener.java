/*
 * Relays ViewPager page events to a ViewPagerIndicator. Selection recolours the tabs and scrolling
 * moves the triangle and the tab strip. Each event is then passed to the indicator's optional
 * listener.
 */
package cb2015.bzbdisitong.ninfo;

import android.support.v4.view.ViewPager;

class TabPageListener implements ViewPager.OnPageChangeListener {

	final ViewPagerIndicator indicator;

	TabPageListener(ViewPagerIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		// Clearing every tab first leaves only the new position highlighted.
		indicator.resetTabColors();
		indicator.highlightTab(position);
		if (indicator.indicatorListener != null)
			indicator.indicatorListener.onTabSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		indicator.scrollIndicator(position, positionOffset);
		if (indicator.indicatorListener != null)
			indicator.indicatorListener.onTabScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (indicator.indicatorListener != null)
			indicator.indicatorListener.onScrollStateChanged(state);
	}
}
