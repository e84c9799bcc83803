/*
 * Switches the indicator's ViewPager to a fixed tab index when that tab is clicked, so
 * setViewPager must have been called before any click.
 */
package cb2015.bzbdisitong.ninfo;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final ViewPagerIndicator indicator;

	private final int position;

	TabClickListener(ViewPagerIndicator indicator, int position) {
		this.indicator = indicator;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		indicator.viewPager.setCurrentItem(this.position);

	}

}
