/*
 * Holds the user's account status parsed from a JSON object: an authentication flag, a VIP flag,
 * two free-download counters and a point balance.
 */
package com.solvezo.zhenlipai.activity.home.medline.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatus {

    boolean authenticate;
    boolean VIP;

    int RY_WFFreeDownloadCount=0;
    int WF_XWFreeDownloadCount=0;
    int point=0;



    /**
     * Leaves both flags false and all three counters at 0.
     */
    public UserStatus() {
    }

    /**
     * Each key is read in its own try block. A missing or wrongly typed key leaves only that field
     * at its default (false or 0) while the others still load, and the failure is printed, not
     * thrown.
     */
    public UserStatus(JSONObject object) {
        try {
            authenticate=object.getBoolean("authenticate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            VIP=object.getBoolean("VIP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON keys drop the underscore used in the field names, so RYWFFreeDownloadCount
            // fills RY_WFFreeDownloadCount.
            RY_WFFreeDownloadCount=object.getInt("RYWFFreeDownloadCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            WF_XWFreeDownloadCount=object.getInt("WFXWFreeDownloadCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            point=object.getInt("point");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPoint() {
        return point;
    }

    public int getRY_WFFreeDownloadCount() {
        return RY_WFFreeDownloadCount;
    }

    public int getWF_XWFreeDownloadCount() {
        return WF_XWFreeDownloadCount;
    }

    public boolean isAuthenticate() {
        return authenticate;
    }

    public boolean isVIP() {
        return VIP;
    }

    public void setAuthenticate(boolean authenticate) {
        this.authenticate = authenticate;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRY_WFFreeDownloadCount(int RY_WFFreeDownloadCount) {
        this.RY_WFFreeDownloadCount = RY_WFFreeDownloadCount;
    }

    public void setVIP(boolean VIP) {
        this.VIP = VIP;
    }

    public void setWF_XWFreeDownloadCount(int WF_XWFreeDownloadCount) {
        this.WF_XWFreeDownloadCount = WF_XWFreeDownloadCount;
    }


}
