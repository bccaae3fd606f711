// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import android.os.Parcelable;

public abstract class EMMessageBody implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    abstract EMMessageBody copy();
}
