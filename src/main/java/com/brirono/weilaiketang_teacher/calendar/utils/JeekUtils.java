/*
 * Maps an event set's colour index to its colour resource.
 */
package com.brirono.weilaiketang_teacher.calendar.utils;

import com.brirono.weilaiketang_teacher.R;

public class JeekUtils {

    /** The colour resource of an event set's colour index (0..5). */
    public static int getEventSetColor(int color) {
        switch (color) {
            case 0: return R.color.event_set_color_0;
            case 1: return R.color.event_set_color_1;
            case 2: return R.color.event_set_color_2;
            case 3: return R.color.event_set_color_3;
            case 4: return R.color.event_set_color_4;
            case 5: return R.color.event_set_color_5;
            // Any other index, whether negative or above 5, falls back to the default colour.
            default: return R.color.event_set_color_default;
        }
    }
}
