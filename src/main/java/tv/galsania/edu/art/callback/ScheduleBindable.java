package tv.galsania.edu.art.callback;

import java.util.List;

/**
 * A view that shows a week's schedule entries in a width and height it is given.
 */
public interface ScheduleBindable {
    void loadSchedule(int width, int height, List<?> times);
}
