// Stand-in for the Hyphenate chat SDK utilities: only what this app calls.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/** Where chat files go: folders in the app's external files dir (the internal one when there is none). */
public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    private volatile File base;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /** Called by the chat client's init with the app context. */
    public void initDirs(Context context) {
        File root = context.getExternalFilesDir(null);
        base = new File(root != null ? root : context.getFilesDir(), "chat");
    }

    public File getImagePath() {
        return dir("image");
    }

    private File dir(String name) {
        File root = base;
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"), "chat");
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
