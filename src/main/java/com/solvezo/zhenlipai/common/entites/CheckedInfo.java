/*
 * Holds a status, a pass flag and a message and makes them Parcelable. writeToParcel writes
 * status, flag and message in that order, and the Parcel constructor reads them back the same way.
 * A fresh instance reports status -1, passed false and a null message.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a content risk check: whether the text passed, the server's status and message.
 */
public class CheckedInfo implements Parcelable {

    /**
     * Starting at -1 lets an instance whose status was never set be told apart from one given
     * status 0.
     */
    private int status = -1;
    private boolean passed;
    private String message;

    public CheckedInfo() {
    }

    protected CheckedInfo(Parcel in) {
        status = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        passed = in.readByte() != 0;
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeByte((byte) (passed ? 1 : 0));
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckedInfo> CREATOR = new Creator<CheckedInfo>() {
        @Override
        public CheckedInfo createFromParcel(Parcel in) {
            return new CheckedInfo(in);
        }

        @Override
        public CheckedInfo[] newArray(int size) {
            return new CheckedInfo[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
