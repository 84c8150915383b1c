/*
 * A year/month/day picker built from three wheels whose items are labels ending in 年, 月 and 日. The
 * constructor adds those suffixes to the given values, selects the matching items and builds the
 * day list for the chosen year and month. When scrolling on the year or month wheel stops, the day
 * wheel is rebuilt for the new month length. OK strips the suffixes and passes the bare numbers as
 * strings to OnDateSelectedListener.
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

public class DateDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private DateWheelAdapter yearAdapter;
    private DateWheelAdapter monthAdapter;
    private DateWheelAdapter dayAdapter;

    private Calendar calendar;
    /**
     * Month labels "1月" through "12月", filled once by the constructor; index i holds month i+1.
     */
    private List<String> months = new ArrayList<>();

    private OnDateSelectedListener listener;

    public DateDialog(Context context, String year, String month, String day, OnDateSelectedListener listener) {
        super(context);
        this.listener = listener;
        // Months must be filled before createView, because setupMonth and the scroll listener
        // index this list.
        fillMonths();

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), this);
        setIcon(0);
        setView(createView(year, month, day));
        setTitle("");
    }

    private View createView(String year, String month, String day) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_date_picker, null);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);

        yearWheel.setWheelBackground(R.drawable.dialog_picker_bg);
        monthWheel.setWheelBackground(R.drawable.dialog_picker_bg);
        dayWheel.setWheelBackground(R.drawable.dialog_picker_bg);

        yearWheel.setWheelForeground(R.drawable.dialog_picker_overlay);
        monthWheel.setWheelForeground(R.drawable.dialog_picker_overlay);
        dayWheel.setWheelForeground(R.drawable.dialog_picker_overlay);

        yearWheel.setDrawShadows(false);
        monthWheel.setDrawShadows(false);
        dayWheel.setDrawShadows(false);

        // The suffixes make the inputs comparable with the wheel labels; for example, "2024"
        // becomes "2024年". A value with no match falls back to the first item.
        year = year + "年";
        month = month + "月";
        day = day + "日";

        String curYear = setupYear(year);
        // The day list depends on the selected year and month, so those two are set up first and
        // their labels are passed on.
        String curMonth = setupMonth(curYear, month);
        setupDay(curYear, curMonth, day);

        return view;
    }

    private List<String> getYears() {
        // Also refreshes the calendar field with the current time on every call.
        calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();

        // Years run from 1970 through the year after the current one, so a current year Y gives Y
        // - 1968 items.
        for (int i = 1970; i <= curYear + 1; i++) {
            years.add(i + "年");
        }

        return years;
    }

    private String setupYear(String year) {
        List<String> years = getYears();

        int yearIndex;
        if (year == null) {
            yearIndex = years.indexOf("" + calendar.get(Calendar.YEAR));
        } else {
            // An unknown year label selects index 0, which is "1970年".
            yearIndex = Math.max(0, years.indexOf(year));
        }

        yearAdapter = new DateWheelAdapter(getContext(), years);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex);
        // Only the year and month wheels get the scroll listener, since only they change how many
        // days the day wheel holds.
        yearWheel.addScrollingListener(wheelListener);

        return yearIndex >= 0 && yearIndex < years.size() ? years.get(yearIndex) : "";
    }

    private String setupMonth(String year, String month) {
        // A month with no match selects index 0, which is "1月".
        int monthIndex = (month == null) ? 0 : Math.max(0, months.indexOf(month));
        monthAdapter = new DateWheelAdapter(getContext(), months);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.addScrollingListener(wheelListener);

        return monthIndex > months.size() ? "" : months.get(monthIndex);
    }

    private String setupDay(String year, String month, String day) {
        List<String> days = getDays(year, month);

        // indexOf on null or on a missing label gives -1, which is raised to 0, so "1日" is chosen.
        int dayIndex = (days == null) ? 0 : Math.max(0, days.indexOf(day));
        dayAdapter = new DateWheelAdapter(getContext(), days);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayIndex);

        return days == null || dayIndex < 0 || dayIndex >= days.size() ? "" : days.get(dayIndex);
    }

    private kankan.wheel.widget.OnWheelScrollListener wheelListener = new kankan.wheel.widget.OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            int yearIndex = yearWheel.getCurrentItem();
            List<String> years = getYears();

            // The years list is rebuilt here so the wheel's index maps to the same labels
            // setupYear used.
            String year = yearIndex < years.size() ? years.get(yearIndex) : null;

            int monthIndex = monthWheel.getCurrentItem();
            String month = months.get(monthIndex);

            if (year != null) {
                // Passing null as the day resets the day wheel to "1日" after any year or month
                // change, instead of keeping the previous day.
                setupDay(year, month, null);
            }
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    private List<String> getDays(String year, String month) {
        List<String> days = new ArrayList<>();

        int days30 = 30;
        int days31 = 31;

        int maxDay;
        // month is a suffixed label. For example, "2月" with "2024年" gives 29 days, "4月" gives 30,
        // and any label not listed falls to 30.
        switch (month) {
            case "2月":
                maxDay = isLeapYear(year) ? 29 : 28;
                break;

            case "4月":
                maxDay = days30;
                break;
            case "6月":
                maxDay = days30;
                break;
            case "9月":
                maxDay = days30;
                break;
            case "11月":
                maxDay = days30;
                break;

            case "1月":
                maxDay = days31;
                break;
            case "3月":
                maxDay = days31;
                break;
            case "5月":
                maxDay = days31;
                break;
            case "7月":
                maxDay = days31;
                break;
            case "8月":
                maxDay = days31;
                break;
            case "10月":
                maxDay = days31;
                break;
            case "12月":
                maxDay = days31;
                break;

            default:
                maxDay = days30;
        }

        for (int i = 1; i <= maxDay; i++) {
            days.add(i + "日");
        }

        return days;
    }

    private boolean isLeapYear(String year) {
        // Drops the trailing 年 before parsing. "1900年" is not a leap year (divisible by 100 but
        // not by 400), while "2000年" is.
        int year2 = Integer.parseInt(year.substring(0, year.length() - 1));
        return (year2 % 4 == 0 && year2 % 100 != 0) || (year2 % 400 == 0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only OK delivers a result; Cancel just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        String year = ((DateWheelAdapter) yearWheel.getViewAdapter()).getItemText(yearWheel.getCurrentItem()).toString();
        String month = ((DateWheelAdapter) monthWheel.getViewAdapter()).getItemText(monthWheel.getCurrentItem()).toString();
        String day = ((DateWheelAdapter) dayWheel.getViewAdapter()).getItemText(dayWheel.getCurrentItem()).toString();

        // Each label loses its one-character suffix; for example, "3月" becomes "3". Month and day
        // therefore come out without zero padding.
        year = year.substring(0, year.length() - 1);
        month = month.substring(0, month.length() - 1);
        day = day.substring(0, day.length() - 1);

        // listener is called without a null check, so the constructor must receive one.
        listener.onSelected(year, month, day);
    }

    private void fillMonths() {
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
    }

    private class DateWheelAdapter extends kankan.wheel.widget.a.ListWheelAdapter<String> {
        DateWheelAdapter(Context context, List<String> values) {
            super(context, values);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Text size is read in raw pixels from the text_large dimension and applied to every
            // wheel item.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DateDialog.this.getContext().getResources().getDimension(R.dimen.text_large));
            view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    public interface OnDateSelectedListener {
        void onSelected(String year, String month, String day);
    }
}
