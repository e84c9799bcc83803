/*
 * Bare holder with no logic; each field stays null until the owning adapter assigns it.
 */
package cb2015.bzbdisitong.adp;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of h9_adp_Tab_NumInfo_Clog.
 */
class NumInfoClogHolder {
	ImageView iconView;
	TextView timeText;
	TextView numberText;
	TextView locationText;
	TextView durationText;
}
