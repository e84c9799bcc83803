package cb2015.bzbdisitong.sv;

import android.view.View;

/**
 * A tap on the caller overlay itself dismisses it, like its close button.
 */
class FloatViewClickListener implements View.OnClickListener {
	final lds_service service;

	FloatViewClickListener(lds_service service) {
		this.service = service;
	}

	@Override
	public void onClick(View view) {
		if (service.isShowing) {
			lds_service.windowManager.removeView(service.floatView);
			service.isShowing = false;
		}
	}
}
