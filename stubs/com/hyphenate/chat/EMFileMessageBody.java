// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Parcel;

import java.io.File;

/** A message body that points at a file: a local path and, for a received file, where it came from. */
public abstract class EMFileMessageBody extends EMMessageBody {

    String fileName;
    String localUrl;
    String remoteUrl;
    long fileSize;

    EMFileMessageBody(File file) {
        if (file != null) {
            fileName = file.getName();
            localUrl = file.getAbsolutePath();
            fileSize = file.length();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public Uri getLocalUri() {
        if (localUrl == null || localUrl.isEmpty()) {
            return null;
        }
        if (localUrl.startsWith("content") || localUrl.startsWith("file")) {
            return Uri.parse(localUrl);
        }
        return Uri.fromFile(new File(localUrl));
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeLong(fileSize);
    }

    void readFrom(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        fileSize = in.readLong();
    }

    void copyInto(EMFileMessageBody other) {
        other.fileName = fileName;
        other.localUrl = localUrl;
        other.remoteUrl = remoteUrl;
        other.fileSize = fileSize;
    }
}
