/*
 * Bare holder with no logic; each field stays null until the owning adapter of the same package
 * assigns it.
 */
package cb2015.bzbdisitong.adp;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of h9_adp_Tab_NumInfo_XQ.
 */
class NumInfoXqHolder {
	TextView phoneIcon;
	TextView commentIcon;
	TextView timeText;
	TextView numberText;
	RelativeLayout container;
}
