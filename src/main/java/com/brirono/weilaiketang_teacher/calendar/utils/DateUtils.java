/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat. The getYear through
 * getWeek helpers each parse their input with date2TimeStamp and then format one field of the
 * result. date2TimeStamp reports failure as 0, which timeStamp2Date turns back into an empty
 * string. Each method builds its own formatter, so no formatter is shared between calls or
 * threads.
 */
package com.brirono.weilaiketang_teacher.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //long转时间
    public static String ms2Date(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    //long转日期
    public static String ms2DateToDay(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 将时间字符串转化成日历显示的数据
     */
    public static String getYear(String data) {
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        return yearFormat.format(date2TimeStamp(data, "yyyy-MM-dd HH:mm"));
    }

    public static String getMonth(String data) {
        // M, and likewise d and H below, add no leading zero: month three returns 3, not 03.
        SimpleDateFormat monthFormat = new SimpleDateFormat("M");
        return monthFormat.format(date2TimeStamp(data, "yyyy-MM-dd HH:mm"));
    }


    public static String getDay(String data) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        return dayFormat.format(date2TimeStamp(data, "yyyy-MM-dd HH:mm"));
    }

    public static String getHour(String data) {
        SimpleDateFormat hourFormat = new SimpleDateFormat("H");
        return hourFormat.format(date2TimeStamp(data, "yyyy-MM-dd HH:mm"));
    }

    public static String getWeek(String data) {
        // E yields the short weekday name in the default locale.
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
        return weekdayFormat.format(date2TimeStamp(data, "yyyy-MM-dd HH:mm"));
    }


    /*
     * 将时间转换为时间戳
     */
    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // parse(String) reads from the start and need not use the whole string, so text after
            // the minutes, such as seconds, is ignored; input that stops before the minutes fails.
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure ends here, including a null date_str or format, so a result of 0 can mean
        // either the epoch or a parse error.
        return 0;
    }

    /*
     * 根据时间戳格式化日期
     * @param timeStamp  时间戳
     * @param dateFormat 日期格式，如果为空则默认输出格式 yyyy-MM-dd HH:mm:ss
     * @return 格式化后字符串形式的日期
     */
    public static String timeStamp2Date(long timeStamp, String dateFormat) {

        // 0 is treated as no time and gives an empty string, which matches the failure value of
        // date2TimeStamp.
        if (timeStamp == 0L) {
            return "";

        }
        if (dateFormat == null || dateFormat.isEmpty()) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";

        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        return dateFormatter.format(new Date(timeStamp));

    }

}
