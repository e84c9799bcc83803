/*
 * Click handler that removes lds_service's overlay view through the shared static windowManager
 * and clears isShowing.
 */
package cb2015.bzbdisitong.sv;

import android.view.View;

/**
 * The close button of the caller overlay: removes the overlay from the window.
 */
class ExitButtonClickListener implements View.OnClickListener {
	final lds_service service;

	ExitButtonClickListener(lds_service service) {
		this.service = service;
	}

	@Override
	public void onClick(View view) {
		// isShowing is cleared too, so the IDLE state does not remove the view a second time.
		if (service.isShowing) {
			// WindowManager throws when asked to remove a view that is not attached, so the
			// removal runs only behind the isShowing check.
			lds_service.windowManager.removeView(service.floatView);
			service.isShowing = false;
		}
	}
}
