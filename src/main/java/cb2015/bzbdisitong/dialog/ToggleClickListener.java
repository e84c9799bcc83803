/*
 * Toggles the linked ToggleButton on each click, passing that button's own toggleMode field.
 */
package cb2015.bzbdisitong.dialog;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ToggleButton toggleButton;

    ToggleClickListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View view) {
        toggleButton.toggle(toggleButton.toggleMode);
    }
}
