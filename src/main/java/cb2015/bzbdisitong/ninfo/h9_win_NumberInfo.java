/*
 * Activity that reads the display name and the HaveName flag from its Intent, then sets the top
 * bar title from them. It shows two fragments built from that name in a ViewPager with a tab
 * indicator. The fragments list is filled before the pager adapter is created, in the same order
 * as the two tab titles.
 */
package cb2015.bzbdisitong.ninfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.util.AppHelper;
import cb2015.bzbdisitong.util.h9_application;

/**
 * Number info of a contact name (or of a number without a contact, "HaveName" "0"): its numbers
 * and the calls with that name, on two pages.
 */
public class h9_win_NumberInfo extends FragmentActivity {

	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h9_lay_numinfo);

		String name = getIntent().getStringExtra("BUNDLE_DISPLAY_NAME");
		// Only the exact extra "1" shows the name; "0", a missing extra or any other value shows
		// the fixed title.
		String title = "1".equals(getIntent().getStringExtra("HaveName")) ? name : "陌生号码";
		AppHelper.setupTopbar(getWindow(), title, 0, true, "", (h9_application) getApplication());

		fragments.add(new ContactsNumberFragment().newInstance(name));
		fragments.add(new CallLogNumberFragment().newInstance(name));
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager_numinfo);
		pager.setAdapter(new NumberInfoPagerAdapter(this, getSupportFragmentManager()));
		ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.indicator_numinfo);
		indicator.setTabTitles(Arrays.asList("号码详情", "通话记录"));
		// Starts the indicator on page 0, the numbers page.
		indicator.setViewPager(pager, 0);
	}

	/**
	 * Closes this screen and returns to whatever started it.
	 */
	public void Do_GoBack(View view) {
		finish();
	}
}
