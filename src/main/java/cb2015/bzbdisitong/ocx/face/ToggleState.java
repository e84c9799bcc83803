/*
 * Mutable holder of a single position value, reused by ToggleButton across animation frames.
 */
package cb2015.bzbdisitong.ocx.face;

/**
 * The animated position of a toggle, from 0 (off) to 1 (on).
 */
public class ToggleState {
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
