/*
 * Forwards each value change to the linked ToggleButton, reading the double value from the
 * ToggleState and passing it to applyValue.
 */
package cb2015.bzbdisitong.dialog;

import cb2015.bzbdisitong.ocx.face.ToggleState;
import cb2015.bzbdisitong.ocx.face.ValueChangeListener;

class ToggleValueListener extends ValueChangeListener {
    final ToggleButton toggleButton;

    ToggleValueListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onValueChanged(ToggleState state) {
        double value = state.getValue();
        toggleButton.applyValue(value);
    }
}
