/*
 * Pairs a type tag with an untyped payload. The constants are the tag values, and nothing here
 * checks that type is one of them or that data matches it.
 */
package com.brirono.weilaiketang_teacher.model;

public class ItemModel {
    public static final String ITEM_KJ = "ITEM_KJ";
    public static final String ITEM_WK = "ITEM_WK";
    public static final String ITEM_AUDIO = "ITEM_AUDIO";
    public static final String ITEM_VIDEO = "ITEM_VIDEO";
    public static final String ITEM_QT = "ITEM_QT";
    public static final String ITEM_FREE = "ITEM_FREE";
    public static final String ITEM_KTHD = "ITEM_KTHD";
    public static final String ITEM_XA = "ITEM_XA";
    public static final String ITEM_FEZU = "ITEM_FEZU";
    public String type;
    public Object data;

    /**
     * Stores both arguments as given; null is accepted for either.
     */
    public ItemModel(String type, Object data) {
        this.type=type;
        this.data=data;
    }
}
