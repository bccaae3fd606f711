// Stand-in for the Hyphenate chat SDK utilities: only what this app calls.
package com.hyphenate.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * A content URI for the file from the app's file provider (authority: package name +
     * ".fileProvider"); a file URI when no such provider is declared.
     */
    public static Uri getUriForFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /** The MIME type for the file's extension, or "" when it is not known. */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }
}
