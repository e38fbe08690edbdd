/*
 * Holds one answer option, a num string plus a checked flag, and passes it between Android
 * components as a Parcelable. writeToParcel writes num and then one byte for the flag, and the
 * Parcel constructor reads them back in that same order. Changing one side without the other
 * shifts every field that follows.
 */
package com.brirono.weilaiketang_teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerItemModel implements Parcelable {
    private String num;
    private boolean isCheck;

    public String getNum() {
        return num;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public AnswerItemModel() {
    }

    protected AnswerItemModel(Parcel in) {
        this.num = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0, so a round trip
        // keeps the flag as it was.
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AnswerItemModel> CREATOR = new Parcelable.Creator<AnswerItemModel>() {
        @Override
        public AnswerItemModel createFromParcel(Parcel source) {
            return new AnswerItemModel(source);
        }

        @Override
        public AnswerItemModel[] newArray(int size) {
            return new AnswerItemModel[size];
        }
    };
}
