package tv.galsania.edu.art.widget;

/**
 * Told which button of a MyRadioGroup is checked.
 */
public interface OnRadioCheckedListener {
	void onCheckedChanged(MyRadioGroup group, int checkedId);
}
