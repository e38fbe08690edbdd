/*
 * Holds three levels of a textbook knowledge tree as separate flat lists, one bean type per level,
 * each bean carrying an id, a display name and a checked flag for selection. The lists are not
 * linked to each other, so nothing here records which point belongs to which chapter. The getters
 * hand out the model's own lists, so adding to or clearing a returned list changes the model.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A textbook's knowledge tree as the content chooser shows it: chapters (item1), the points of
 * the first chapter (item2) and the sections of the first point (item3).
 */
public class ChoseContentModel {
    /**
     * Each list starts empty, so a freshly constructed model returns empty lists, not null.
     */
    private List<Item1Bean> item1 = new ArrayList<>();
    private List<Item2Bean> item2 = new ArrayList<>();
    private List<Item3Bean> item3 = new ArrayList<>();

    public List<Item1Bean> getItem1() {
        return item1;
    }

    public List<Item2Bean> getItem2() {
        return item2;
    }

    public List<Item3Bean> getItem3() {
        return item3;
    }

    /**
     * Only the checked flag can be changed here; id and name have no setters, so a chapter's
     * identity cannot be altered through this class.
     */
    public static class Item1Bean {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Unlike Item1Bean, id and name have setters, so a caller can build or relabel a point entry
     * itself; checked starts false.
     */
    public static class Item2Bean {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Same shape as Item2Bean, with setters for id and name; a section entry is unchecked until
     * setChecked(true).
     */
    public static class Item3Bean {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
