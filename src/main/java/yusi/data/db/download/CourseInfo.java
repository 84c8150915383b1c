/*
 * Maps the current cursor row of the course list query into a plain course record whose fields are
 * read by column name.
 */
package yusi.data.db.download;

import android.database.Cursor;

/**
 * 课程信息
 */
public class CourseInfo {

    public String tvid;
    public String tvname;
    public String teacher;
    public String image;
    public int countPart;

    public CourseInfo(Cursor c) {
        tvid = c.getString(c.getColumnIndex("tvid"));
        tvname = c.getString(c.getColumnIndex("tvname"));
        teacher = c.getString(c.getColumnIndex("teacher"));
        image = c.getString(c.getColumnIndex("image"));
        // count_part is the alias CourseListLoader gives to count(vid), so this constructor only
        // works on rows from that projection.
        countPart = c.getInt(c.getColumnIndex("count_part"));
    }
}
