// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    public EMNormalFileMessageBody(File file) {
        super(file);
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    EMMessageBody copy() {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody(null);
        copyInto(body);
        return body;
    }

    public static final Creator<EMNormalFileMessageBody> CREATOR = new Creator<EMNormalFileMessageBody>() {
        @Override
        public EMNormalFileMessageBody createFromParcel(Parcel in) {
            EMNormalFileMessageBody body = new EMNormalFileMessageBody(null);
            body.readFrom(in);
            return body;
        }

        @Override
        public EMNormalFileMessageBody[] newArray(int size) {
            return new EMNormalFileMessageBody[size];
        }
    };

    @Override
    public String toString() {
        return "normal file:" + fileName;
    }
}
