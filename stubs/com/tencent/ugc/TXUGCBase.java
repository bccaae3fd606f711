// Stand-in for the Tencent short-video (UGC) SDK: only what this app calls.
// The licence check stays in force: no licence is ever granted here, so getLicenceInfo is empty.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    /** Accepted and not checked: there is no licence server here, so nothing is granted. */
    public void setLicence(Context context, String url, String key) {
    }

    /** The granted licence as text; always empty, as no licence is granted. */
    public String getLicenceInfo(Context context) {
        return "";
    }
}
