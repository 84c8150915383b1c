package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group of a screen's tab strip; MyViewPager sends focus that enters it to the checked button.
 */
public class MyRadioGroup extends RadioGroup {
	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(final OnRadioCheckedListener listener) {
		setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
				listener.onCheckedChanged(MyRadioGroup.this, checkedId);
			}
		});
	}
}
