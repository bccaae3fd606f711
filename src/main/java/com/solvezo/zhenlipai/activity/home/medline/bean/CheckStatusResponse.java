package com.solvezo.zhenlipai.activity.home.medline.bean;

import org.json.JSONObject;

/**
 * Reply of the article status check: whether the user already owns the article (own), the
 * user's account status (userStatus) and the server's text (msg).
 */
public class CheckStatusResponse {

    private boolean own;
    private String msg = "";
    private UserStatus userStatus = new UserStatus();

    public CheckStatusResponse(JSONObject object) {
        if (object == null) {
            return;
        }
        own = object.optBoolean("own");
        msg = object.optString("msg");
        JSONObject status = object.optJSONObject("userStatus");
        if (status != null) {
            userStatus = new UserStatus(status);
        }
    }

    public boolean isOwn() {
        return own;
    }

    public String getMsg() {
        return msg;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }
}
