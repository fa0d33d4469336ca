/*
 * Stand-in for android-wheel's OnWheelChangedListener (kankan.wheel.widget), a UI library that no
 * registry serves. Written from the app's callers.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** The wheel's current item went from oldValue to newValue. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
