/*
 * Wraps a list of ItemModel entries, supplied to the public constructor or to setDatalist, and
 * implements Parcelable with a write step that writes nothing and a read step that reads nothing,
 * so the two stay in step.
 */
package com.brirono.weilaiketang_teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InclassResourceModel implements Parcelable {
    private ArrayList<ItemModel> datalist;

    /**
     * Stores the caller's list itself, not a copy.
     */
    public InclassResourceModel(ArrayList<ItemModel> datalist) {
        this.datalist = datalist;
    }

    protected InclassResourceModel(Parcel in) {
    }

    public static final Creator<InclassResourceModel> CREATOR = new Creator<InclassResourceModel>() {
        @Override
        public InclassResourceModel createFromParcel(Parcel in) {
            return new InclassResourceModel(in);
        }

        @Override
        public InclassResourceModel[] newArray(int size) {
            return new InclassResourceModel[size];
        }
    };

    /**
     * Returns the held list, so caller changes affect this model.
     */
    public ArrayList<ItemModel> getDatalist() {
        return datalist;
    }

    public void setDatalist(ArrayList<ItemModel> datalist) {
        this.datalist = datalist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
