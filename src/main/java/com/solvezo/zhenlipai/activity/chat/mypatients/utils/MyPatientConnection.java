/*
 * Static helpers build a parameter map, send it through HttpDataUtil.getJSONData to an endpoint
 * under weixinHead, and read the JSON reply. Depending on the method, the result is discarded or
 * returned as a QRShareBean, an int status or a sign string. The methods share no state except the
 * URL constants, and none needs to be called before another.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.text.TextUtils;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.QRShareBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPatientConnection {

	/**
	 * Passed through NetworkConfig.url, and every endpoint constant below is built from it once,
	 * when the class loads.
	 */
	public static final String weixinHead = NetworkConfig.url("https://prod.partner-api.example/weixin-lyb");

    private static final String local_weixinHead = "https://local.partner-api.example/weixin-lyb";

    private static final String test_weixinHead = "https://test.partner-api.example/weixin-lybceshi";

    private static final String wxSendRemind_url = weixinHead + "/thirdParty/sendRemind?";

    public static final String shareQR_url = weixinHead + "/thirdParty/share?";

    public static final String wxQR_url = weixinHead + "/thirdParty/qrCodePicture?";

    private static final String wxSendRemindService_url = weixinHead + "/thirdParty/sendServiceToPatient?";

    private static final String wxGetSign_url = weixinHead + "/yaowang/putDiagnoseInfo?";

    /**
     * The caller's userid is sent under the key "yikuid". The reply is ignored, and any exception
     * from the request reaches the caller.
     */
    public static void wxSendRemind(String userid, String patid, String docid, String msgtype) throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("yikuid", userid);
        map.put("patid", patid);
        map.put("docid", docid);
        map.put("msgtype", msgtype);
        HttpDataUtil.getJSONData(wxSendRemind_url, map);
    }

    /**
     * 分享到微信的二维码邀请
     *
     * @param docid
     * @param docName
     * @return
     * @throws Exception
     */
    public static QRShareBean getDocQRShareData(int docid, String yikuid, String docName) throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        // If docid is zero or negative, the map stays empty and the request is still sent with no
        // parameters.
        if (docid > 0) {
            map.put("docId", String.valueOf(docid));
            map.put("yikuid", yikuid);
            map.put("docName", docName);
        }
        String str = HttpDataUtil.getJSONData(shareQR_url, map);
        QRShareBean data = null;
        try {
            // A null or empty reply returns null. If a key is missing, getString throws after the
            // bean was created, so the caller gets a bean with only the fields set before that
            // key.
            if (!TextUtils.isEmpty(str)) {
                data = new QRShareBean();
                JSONObject jobj = new JSONObject(str);
                data.setImage(jobj.getString("image"));
                data.setTitle(jobj.getString("title"));
                data.setContent(jobj.getString("content"));
                data.setUrl(jobj.getString("url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 推荐服务至公众号
     *
     * @param docname
     * @param teamService
     * @param numberFormat
     * @return
     */
    public static int wxRecommendService(String openid, String docname, int teamService, String numberFormat, String docid, String patid)
            throws Exception {

        // service is sent as the decimal text of teamService, for example 3 becomes "3".
        HashMap map = new HashMap();

        map.put("openid", openid);
        map.put("docname", docname);
        map.put("service", teamService + "");
        map.put("money", numberFormat);
        map.put("docid", docid);
        map.put("patid", patid);
        String str = HttpDataUtil.getJSONData(wxSendRemindService_url, map);
        // -1 means the reply was empty or could not be parsed; otherwise this holds the server's
        // "status" value.
        int re = -1;
        try {
            if (str != null && !str.equals("")) {
                JSONObject jobj = new JSONObject(str);
                re = jobj.getInt("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }


    /**
     * Unlike the other methods, this declares no checked exception, and JSON errors are caught
     * below so that an empty string is returned.
     */
    public static String getSignInfo(String userid, String usertoken, String patid, String doctorName,
                                     String doctorDesc, String department, String record) {
        String signInfo = "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        map.put("patid", patid);
        map.put("doctorName", doctorName);
        map.put("doctorDesc", doctorDesc);
        map.put("department", department);
        map.put("record", record);

        String str = HttpDataUtil.getJSONData(wxGetSign_url, map);
        try {
            JSONObject result = new JSONObject(str);
            String status = result.getString("status");
            // Only status "0" builds a result. For example, sign "abc" and ts "123" give
            // "abc&ts=123"; any other status leaves the result "".
            if (status.equals("0")) { //成功
                signInfo = result.getString("sign") + "&ts=" + result.getString("ts");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return signInfo;
    }
}
