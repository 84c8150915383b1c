/*
 * An hour/minute picker with an optional seconds wheel, built from WheelViews whose items are
 * two-digit, zero-padded strings. The four-argument constructor shows seconds and a title; the
 * three-argument one hides the seconds wheel and leaves showSeconds false. Each constructor builds
 * its view once, filling the value lists and preselecting the given values. OK passes the selected
 * strings to OnTimeSelectedListener, with null for seconds when they are hidden.
 */
package yusi.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import yusi.R;

public class TimeDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;

    private TimeWheelAdapter hourAdapter;
    private TimeWheelAdapter minuteAdapter;
    private TimeWheelAdapter secondAdapter;

    private Calendar calendar;
    /**
     * Label lists for the wheels. They stay empty until fillValues runs during view creation.
     */
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    private List<String> seconds = new ArrayList<>();

    /**
     * Decides in confirmSelection whether the seconds wheel is read; each constructor sets it
     * explicitly.
     */
    private boolean showSeconds = true;
    OnTimeSelectedListener listener;

    public TimeDialog(Context context, String hour, String minute, String second, OnTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
        showSeconds = true;

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), this);
        setIcon(0);
        // createView fills the value lists by appending, so it must run only once per dialog; a
        // second call would add repeated entries.
        setView(createView(hour, minute, second));

        setTitle("时间选择");
    }

    public TimeDialog(Context context, String hour, String minute, OnTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
        showSeconds = false;

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), this);
        setIcon(0);
        // This form sets no title.
        setView(createViewNoSeconds(hour, minute));
    }

    private View createView(String hour, String minute, String second) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_picker, null);

        // Both forms inflate the same layout, which holds all three wheels.
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.minute);
        secondWheel = (WheelView) view.findViewById(R.id.second);

        hourWheel.setWheelBackground(R.drawable.dialog_picker_bg);
        minuteWheel.setWheelBackground(R.drawable.dialog_picker_bg);
        secondWheel.setWheelBackground(R.drawable.dialog_picker_bg);

        hourWheel.setWheelForeground(R.drawable.dialog_picker_overlay);
        minuteWheel.setWheelForeground(R.drawable.dialog_picker_overlay);
        secondWheel.setWheelForeground(R.drawable.dialog_picker_overlay);

        hourWheel.setDrawShadows(false);
        minuteWheel.setDrawShadows(false);
        secondWheel.setDrawShadows(false);

        fillValues();

        // The wheels are set up independently, since no wheel's range depends on another, so no
        // scroll listener is needed.
        setupHours(hour);
        setupMinutes(minute);
        setupSeconds(second);

        return view;
    }

    private View createViewNoSeconds(String hour, String minute) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_picker, null);

        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.minute);
        // The seconds wheel is looked up only to be hidden. It gets no adapter, so it must not be
        // read while showSeconds is false.
        secondWheel = (WheelView) view.findViewById(R.id.second);

        hourWheel.setWheelBackground(R.drawable.dialog_picker_bg);
        minuteWheel.setWheelBackground(R.drawable.dialog_picker_bg);

        hourWheel.setWheelForeground(R.drawable.dialog_picker_overlay);
        minuteWheel.setWheelForeground(R.drawable.dialog_picker_overlay);

        hourWheel.setDrawShadows(false);
        minuteWheel.setDrawShadows(false);
        secondWheel.setVisibility(View.GONE);

        fillValues();

        setupHours(hour);
        setupMinutes(minute);

        return view;
    }

    private void fillValues() {
        // Values below 10 get a leading zero; for example, 7 becomes "07", giving "00" to "23".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }

        // Minutes and seconds share the same labels, "00" to "59", 60 each.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                seconds.add("0" + i);
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
                seconds.add("" + i);
            }
        }
    }

    private void setupHours(String hour) {
        // Inputs must match the padded labels exactly. "7" or null is not found, so "00" is
        // selected.
        int hourIndex = Math.max(0, hours.indexOf(hour));
        hourAdapter = new TimeWheelAdapter(getContext(), hours);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(hourIndex);
    }

    private void setupMinutes(String minute) {
        int minuteIndex = Math.max(0, minutes.indexOf(minute));
        minuteAdapter = new TimeWheelAdapter(getContext(), minutes);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minuteIndex);
    }

    private void setupSeconds(String second) {
        int secondIndex = Math.max(0, seconds.indexOf(second));
        secondAdapter = new TimeWheelAdapter(getContext(), seconds);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(secondIndex);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only OK reports a time; Cancel closes without calling the listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        // Labels are returned as shown, still zero-padded, for example "09" and "05".
        String hour = ((TimeWheelAdapter) hourWheel.getViewAdapter()).getItemText(hourWheel.getCurrentItem()).toString();
        String minute = ((TimeWheelAdapter) minuteWheel.getViewAdapter()).getItemText(minuteWheel.getCurrentItem()).toString();

        if (showSeconds) {
            String second = ((TimeWheelAdapter) secondWheel.getViewAdapter()).getItemText(secondWheel.getCurrentItem()).toString();
            listener.onSelected(hour, minute, second);
        } else {
            // Without seconds, the third argument is null, so listeners must handle that case.
            listener.onSelected(hour, minute, null);
        }
    }

    private class TimeWheelAdapter extends kankan.wheel.widget.a.ListWheelAdapter<String> {
        TimeWheelAdapter(Context context, List<String> values) {
            super(context, values);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Wheel text uses the text_large dimension in raw pixels with a sans-serif typeface.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, TimeDialog.this.getContext().getResources().getDimension(R.dimen.text_large));
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    public interface OnTimeSelectedListener {
        /**
         * Receives the zero-padded labels; second is null when the dialog was built without
         * seconds.
         */
        void onSelected(String hour, String minute, String second);
    }
}
