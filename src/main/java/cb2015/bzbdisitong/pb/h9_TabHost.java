/*
 * TabHost with one flag that gates every call to setCurrentTab. While the flag is off, the current
 * tab stays as it is, whether the switch comes from a tab click or from code.
 * setTabClickable(true) lets later switches through again.
 */
package cb2015.bzbdisitong.pb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * The tab host of h9_main_tabhost (id @android:id/tabhost). While tabs are not clickable, tab
 * switches are ignored.
 */
public class h9_TabHost extends TabHost {
	private boolean tabClickable = true;

	public h9_TabHost(Context context) {
		super(context);
	}

	public h9_TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabClickable(boolean clickable) {
		tabClickable = clickable;
	}

	@Override
	public void setCurrentTab(int index) {
		if (tabClickable) {
			super.setCurrentTab(index);
		}
	}
}
