package com.brirono.weilaiketang_teacher.model;

/**
 * One child of a knowledge node (getKnowledgeListByPid): level 2 is a point, level 3 a section.
 */
public class ChoseContentItemModel {
    private String id;
    private String name;
    private int level;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
