/*
 * Saves a settings row's toggle state. The state is written as a boolean and committed at once,
 * but only when the row's preference name begins with "USET_"; other rows are not saved.
 */
package cb2015.bzbdisitong.adp;

import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.dialog.ToggleButton;

import java.util.Map;

class PrefToggleListener implements ToggleButton.ToggleListener {

	final h9_adp_Tab_Setting adapter;
	private final Map data;

	PrefToggleListener(final h9_adp_Tab_Setting adapter, final Map data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onToggle(final boolean toggleState) {
		String value = this.data.get("List_DoSPName").toString();
		if (value.startsWith("USET_")) {
			PrefsHelper.putBoolean(this.adapter.ctx, this.data.get("List_DoSPName").toString(), toggleState);
			PrefsHelper.commit(this.adapter.ctx);
		}
	}

}
