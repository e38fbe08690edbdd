package com.brirono.weilaiketang_teacher.util;

public class StringUtils {
    /**
     * null, empty or only whitespace
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
