/*
 * Serves the host's fragments list as ViewPager pages, so page count and order follow that list
 * exactly.
 */
package cb2015.bzbdisitong.ninfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NumberInfoPagerAdapter extends FragmentPagerAdapter {

	final h9_win_NumberInfo host;

	NumberInfoPagerAdapter(h9_win_NumberInfo host, FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return host.fragments.get(position);
	}
}
