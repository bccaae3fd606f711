/*
 * Wraps two endpoints under UrlConstant.IP and sends their parameters as a map to
 * HttpDataUtil.getJSONData. getInterestlsts parses the reply into Interest objects. usersubscribe
 * sends its request and ignores the reply.
 */
package com.solvezo.zhenlipai.activity.home.interest.utils;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
    private static final String Interestlsts_url = UrlConstant.IP + "Apiuserv2/interestlsts?";
    private static final String Usersubscribe_url = UrlConstant.IP + "Apiuserv2/usersubscribev2?";

    /**
     * Returns an empty list, not null, when the status field is not 0 or when parsing throws
     * JSONException.
     */
    public static List<Interest> getInterestlsts(String userid, String usertoken, int datatype) {
        List<Interest> re = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("datatype", "" + datatype);
        String data = HttpDataUtil.getJSONData(Interestlsts_url, params);
        try {
            JSONObject j = new JSONObject(data);
            int status = j.getInt("status");
            // A status of 0 marks success; for any other status the data array is not read.
            if (status == 0) {
                //success
                JSONArray arr = j.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    Interest e = new Interest((JSONObject) arr.opt(i));
                    re.add(e);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * @param userid   userid
     * @param datatype 数据类型 0：科室
     * @param dataids  科室id
     */
    public static void usersubscribe(String userid, String usertoken, String dataids, int datatype, String depid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("datatype", "" + datatype);
        params.put("dataids", dataids);
        // depid is optional; the department grid passes null, so the key is left out of its
        // requests.
        if (depid != null) {
            params.put("depid", depid);
        }
        // The reply is discarded, so callers cannot tell whether the subscription change
        // succeeded.
        HttpDataUtil.getJSONData(Usersubscribe_url, params);
    }
}
