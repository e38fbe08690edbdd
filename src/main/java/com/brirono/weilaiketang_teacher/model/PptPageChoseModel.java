/*
 * Records one page string and whether it is chosen, and carries both through a Parcel:
 * writeToParcel writes the page and then the flag, and the Parcel constructor reads them in that
 * order.
 */
package com.brirono.weilaiketang_teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PptPageChoseModel implements Parcelable {
    private String page;
    private boolean isChose;

    /**
     * Leaves page null and isChose false until the setters run.
     */
    public PptPageChoseModel() {

    }

    protected PptPageChoseModel(Parcel in) {
        page = in.readString();
        // The flag travels as a byte: true is written as 1, and any nonzero byte reads back as
        // true, so 1 round-trips to true and 0 to false.
        isChose = in.readByte() != 0;
    }

    public static final Creator<PptPageChoseModel> CREATOR = new Creator<PptPageChoseModel>() {
        @Override
        public PptPageChoseModel createFromParcel(Parcel in) {
            return new PptPageChoseModel(in);
        }

        @Override
        public PptPageChoseModel[] newArray(int size) {
            return new PptPageChoseModel[size];
        }
    };

    public String getPage() {
        return page;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeByte((byte) (isChose ? 1 : 0));
    }
}
