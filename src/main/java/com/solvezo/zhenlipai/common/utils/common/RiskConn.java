package com.solvezo.zhenlipai.common.utils.common;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.CheckedInfo;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Requests of the server's content risk check. A reply with status 0 means the content passed;
 * its "msg" explains a refusal. Blocks on the network.
 */
public class RiskConn {

    static final String CHECK_TEXT_URL = UrlConstant.IP + "Apirisk/checktext?";
    static final String CHECK_IMAGE_URL = UrlConstant.IP + "Apirisk/checkimage?";

    public static CheckedInfo checkText(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        return parse(HttpDataUtil.getJSONData(CHECK_TEXT_URL, params));
    }

    /** pics is a JSON array of picture URLs. */
    public static CheckedInfo checkImage(String pics) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pics", pics);
        return parse(HttpDataUtil.getJSONData(CHECK_IMAGE_URL, params));
    }

    private static CheckedInfo parse(String result) {
        CheckedInfo info = new CheckedInfo();
        try {
            JSONObject json = new JSONObject(result);
            info.setStatus(json.getInt("status"));
            info.setPassed(info.getStatus() == 0);
            info.setMessage(json.optString("msg"));
        } catch (JSONException e) {
            info.setStatus(-1);
            info.setPassed(false);
            info.setMessage("网络异常，请稍后重试");
        }
        return info;
    }
}
