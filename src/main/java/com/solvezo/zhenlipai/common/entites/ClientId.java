/*
 * Produces a client id and keeps it in shared preferences under "clientId", so later instances
 * reuse the stored value instead of making a new one. A new id is the current time in
 * milliseconds, followed by a fixed suffix and the app version name.
 */
package com.solvezo.zhenlipai.common.entites;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.utils.common.Md5Util;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;

public class ClientId {
    private String clientId;
    private Context mContext;
    private SharedPreferenceUtil spu;

    public ClientId(Context context) {
        mContext = context;
        spu = SharedPreferenceUtil.getInstance(mContext);
        clientId = spu.loadStrPrefer("clientId");
        // A new id is built only when nothing is stored. For example, a time of 12345 and version
        // 2.1 give "12345imd-android2.1", which is then saved. If the version lookup throws, the
        // exception is ignored and the id is saved without the version.
        if (TextUtils.isEmpty(clientId)) {
            clientId = System.currentTimeMillis() + "imd-android";
            try {
                addVersionInfo();
            } catch (Exception e) {
            }
            spu.save( "clientId", clientId);
        }
    }

    private void addVersionInfo() throws PackageManager.NameNotFoundException { // add client version info
        if (!TextUtils.isEmpty(clientId)) {
            String versionname = VersionManage.getVersionName(mContext);
            clientId +=versionname;
        }
    }

    /**
     * Returns a bare key-value fragment without braces, meant to be spliced into a larger JSON
     * object.
     */
    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("\"clientId\":\"" + clientId + "\"");
        return sb.toString();
    }

    public String getClientId() {
        // Only a null id triggers regeneration here; the constructor has already replaced an empty
        // stored value.
        if (clientId == null) {
            clientId = System.currentTimeMillis() + "imd-android";
            try {
                addVersionInfo();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            spu.save("clientId", clientId);
        }
        return clientId;
    }

    /**
     * Hashes the same id that getClientId returns, creating that id first if needed.
     */
    public String getMd5ClientId() {
        return Md5Util.MD5(getClientId());
    }
}
