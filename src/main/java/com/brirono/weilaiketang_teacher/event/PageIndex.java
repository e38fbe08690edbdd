/*
 * Payload for event_turn_page carrying the page number to show.
 */
package com.brirono.weilaiketang_teacher.event;

public class PageIndex {
    public int page;

    public PageIndex(int page) {
        this.page = page;
    }
}
