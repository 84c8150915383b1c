/*
 * Formats date strings and timestamps into short display text in Chinese. Parsing uses
 * SimpleDateFormat in the default locale, except in formatShortDateTime. Each call builds its own
 * formatters. On a parse failure, most methods return the input unchanged, while formatDateOrTime
 * returns an empty string and formatShortDateTime returns null.
 */
package media.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化工具类
 */
public class DateFormatter {

    /**
     * 格式化相对时间
     *
     * @param dateStr yyyy-MM-dd HH:mm:ss
     */
    public static String formatRelativeTime(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateStr);
            long timeTampDate = date.getTime();
            long timeTampNow = Calendar.getInstance().getTime().getTime();
            // timeCal starts as elapsed seconds and is divided down in place. For example, 7,200
            // seconds becomes 120 minutes, fails the minute test, becomes 2 hours and returns
            // "2小时前". A future time returns the input, and from 7 days on the result is
            // yyyy-MM-dd.
            long timeCal = (timeTampNow - timeTampDate) / 1000;
            if (timeCal < 0) return dateStr;
            if (timeCal < 60) {
                return "刚刚";
            }
            if ((timeCal /= 60) < 60) {
                return String.valueOf(timeCal) + "分钟前";
            }
            if ((timeCal /= 60) < 24) {
                return String.valueOf(timeCal) + "小时前";
            }
            if ((timeCal /= 24) < 7) {
                return String.valueOf(timeCal) + "天前";
            }
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
    }

    /**
     * 将时间戳转换成时间
     */
    public static String formatDateOrTime(long timeTamp) {
        try {
            Date date = new Date();
            date.setTime(timeTamp);
            Date now = Calendar.getInstance().getTime();
            long timeCal = (Calendar.getInstance().getTime().getTime() - timeTamp) / 1000;
            // A time of day is shown only within 24 hours and when the day of the month matches,
            // so 23:50 the day before, seen at 00:10, gets a full date. A future timestamp on the
            // same day has a negative timeCal and so gives "刚刚".
            if (timeCal < 1440 * 60 && now.getDate() == date.getDate()) {
                if (timeCal < 60) {
                    return "刚刚";
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return simpleDateFormat.format(date);
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化日期为：M月d日
     *
     * @param dateStr yyyy-MM-dd
     */
    public static String formatMonthDay(String dateStr) {
        // The output pattern drops leading zeros, so month 03 and day 05 become 3月5日.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateStr);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("M月d日", Locale.getDefault());
            return simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
    }

    /**
     * 日期格式化为标准格式：yyyy-MM-dd
     *
     * @param date yyyy-MM-d
     */
    public static String normalizeDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The parse is lenient about digit counts, so a one-digit month or day such as 3 comes
            // back zero-padded as 03.
            return sdf.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The year and seconds are dropped, leaving month/day and hours:minutes.
     */
    public static String formatShortDateTime(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat f = new SimpleDateFormat("MM/dd HH:mm");
        String string = null;
        try {
            string = f.format(format.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }
}
