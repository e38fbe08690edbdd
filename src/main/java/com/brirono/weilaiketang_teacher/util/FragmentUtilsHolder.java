package com.brirono.weilaiketang_teacher.util;

/**
 * Called when a web page fragment's view goes away; no fragment state is held across views here, so there is nothing to release.
 */
public class FragmentUtilsHolder {
    public static void release() {
    }
}
