/*
 * Shows this week's timetable, Monday to Sunday. onCreate works out the week's two dates, puts
 * them in the title and asks the schedule struct for that range. This screen listens to the struct
 * from onCreate until onDestroy. onResult either fills the grid or shows the answer's message in
 * the info line. A tap on a time lists the titles given for it.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructClassScheduleAll;
import tv.galsania.edu.art.util.DisplayUtil;
import tv.galsania.edu.art.widget.ClassScheduleView;

/**
 * The user's class schedule for this week (Monday to Sunday) on the timetable grid; a class's
 * block names the classes at its time.
 */
public class ClassScheduleActivity extends BaseActivity implements StructBase2.OnResultListener,
        ClassScheduleView.OnTimeClickListener {

    StructClassScheduleAll schedule = new StructClassScheduleAll();
    ClassScheduleView scheduleView;
    TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule);
        scheduleView = (ClassScheduleView) findViewById(R.id.schedule);
        infoView = (TextView) findViewById(R.id.info);
        scheduleView.setDataListener(this);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar monday = Calendar.getInstance();
        // The week must start on Monday before the day is set. Otherwise, on a Sunday in a locale
        // whose week starts on Sunday, Monday would be the next day instead of six days back.
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String start = format.format(monday.getTime());
        // Monday plus six days gives Sunday, so Monday the 3rd ends on the 9th.
        monday.add(Calendar.DAY_OF_MONTH, 6);
        String end = format.format(monday.getTime());
        ((TextView) findViewById(R.id.title)).setText(start + " ~ " + end);

        schedule.setData(start, end);
        schedule.addOnResultListener(this);
        schedule.request();
    }

    @Override
    protected void onDestroy() {
        schedule.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
        // With no answer body or no list there is nothing to draw, so only the message shows.
        if (schedule.mBean == null || schedule.mBean.datas == null) {
            infoView.setText(msg);
            return;
        }
        // One slot is 51dp in pixels. The grid is seven slots wide, one per day, and 32 slots
        // high.
        int slot = DisplayUtil.dpToPx(this, 50) + DisplayUtil.dpToPx(this, 1);
        scheduleView.loadSchedule(slot * 7, slot * 32, schedule.mBean.datas);
        infoView.setText(schedule.mBean.datas.isEmpty() ? getString(R.string.class_schedule_empty) : "");
    }

    @Override
    public void onTimeClick(String time) {
        // The tapped time heads the text, followed by each class whose stime equals it exactly.
        StringBuilder titles = new StringBuilder(time);
        for (StructClassScheduleAll.StructBean.ScheduleTime item : schedule.mBean.datas) {
            if (time.equals(item.stime)) {
                titles.append('\n').append(item.title);
            }
        }
        infoView.setText(titles);
    }
}
