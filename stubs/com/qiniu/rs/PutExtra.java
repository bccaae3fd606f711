// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
package com.qiniu.rs;

import java.util.HashMap;

public class PutExtra {
    /** Extra form fields ("x:name" -> value) sent with the file. */
    public HashMap<String, String> params = new HashMap<String, String>();
    public String mimeType;
}
