/*
 * Small shared helpers: a date string in Chinese format for GMT+8, a course URL built from class
 * values kept in preferences, a quote-stripping string splitter and a blank-text check.
 */
package com.brirono.weilaiketang_teacher.util;

import com.brirono.weilaiketang_teacher.ui.login.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公共工具类
 */

public class AppUtils {


    /**
     * 获得当前日期（格式：yyyy年M月d日  周X）
     *
     * @return 当前日期及星期
     */
    public static String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        // Fields are read in GMT+8 whatever the device zone is, so the date shown is the date in
        // that zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar months start at 0, hence the +1; DAY_OF_WEEK 1 is Sunday, which is shown as 天.
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DATE));
        String week = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return year + "年" + month + "月" + day + "日" + "  周" + week;
    }


    /**
     * Appends mode, class id, style, teacher id and record id as query parameters, so url is
     * expected to have no query of its own. The values come from preferences that
     * InclassPushHelper.saveClassState writes, and a missing one becomes an empty value. A null or
     * empty url returns "".
     */
    public static String buildCourseUrl(String url) {
        if (url != null && !url.equals("")) {
            StringBuilder builder = new StringBuilder();
            builder.append(url + "?mode=1&classId=" + PreferenceUtils.getString("INCLASS_CLASSID", ""));
            builder.append("&style=" + PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));
            builder.append("&enable_link=1&teacherId=" + UserManager.getInstance().getUser().getID());
            builder.append("&remark1=" + PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""));
            return builder.toString();
        }
        return "";

    }

    /**
     * Assemble a string into a collection
     *
     * @param str
     * @param token
     * @return
     */
    public static ArrayList<String> splitToList(String str, String token) {
        ArrayList<String> list = new ArrayList<>();
        if (str != null && !str.equals("") && !str.equals("")) {
            String s = str;
            // Double quotes are removed first, so "a","b" split on a comma gives the items a and
            // b.
            if (str.contains("\"")) {
                s = str.replace("\"", "");
            }
            if (s.contains(token)) {
                // split treats token as a regular expression and drops trailing empty parts, so
                // a,b, gives two items.
                String[] tokens = s.split(token);
                for (int i = 0; i < tokens.length; i++) {
                    list.add(tokens[i]);
                }
            } else {
                if (!s.equals("")) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public static boolean isBlank(String input){
        // True for null, whitespace-only text, or the word null in any case, e.g. "NULL".
        return input== null || "".equals(input.trim()) || "null".equals(input.toLowerCase());
    }
}
