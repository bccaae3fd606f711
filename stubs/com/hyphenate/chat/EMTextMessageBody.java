// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import android.os.Parcel;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    EMMessageBody copy() {
        return new EMTextMessageBody(message);
    }

    public static final Creator<EMTextMessageBody> CREATOR = new Creator<EMTextMessageBody>() {
        @Override
        public EMTextMessageBody createFromParcel(Parcel in) {
            return new EMTextMessageBody(in.readString());
        }

        @Override
        public EMTextMessageBody[] newArray(int size) {
            return new EMTextMessageBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
