/*
 * Callback base whose one method receives the ToggleState holding the current value.
 */
package cb2015.bzbdisitong.ocx.face;

/**
 * Told of every step of an animated value, e.g. each frame of a ToggleButton's switch animation.
 */
public abstract class ValueChangeListener {

    public abstract void onValueChanged(ToggleState state);
}
