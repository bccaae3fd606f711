/*
 * Static helpers that each send one request to the server through HttpDataUtil and turn the JSON
 * reply into a bean, a list, a string or an int status. Every method builds its own HashMap of
 * parameters, always with userid and usertoken, and sends it to one of the URL constants below. It
 * then parses the reply string with org.json. Apart from those constants, calls share no state, so
 * they can be made in any order. A JSONException is printed and swallowed, and the method returns
 * its result as far as it was filled when parsing stopped.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.util.Log;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ActBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BankBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.CodeBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.EleBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdCardBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.IdentityUpBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ProofInfo;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.StatuBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.common.AesecbUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so nothing is ever constructed or kept between requests.
 */
public class Connection {

    /**
     * Every endpoint below is this base with a path appended, and each is fixed once when the
     * class loads. The base must therefore already end with whatever separator the paths need.
     */
    private static final String IP = UrlConstant.IP;
    private static final String tx_idcardverification_url = IP + "Apicaseactivity/idcardsave?";
    private static final String tx_idcardinfo_url = IP + "Apicaseactivity/idcardinfo?";
    private static final String tx_upPicture_url = IP + "Apicaseactivity/picsave?";
    private static final String tx_sendcode_url = IP + "Apicaseactivity/sendmessage?";
    /**
     * Unlike the other endpoints this path has no trailing "?", and it is the only one sent
     * through HttpDataUtil.getJSONData instead of HttpDataforGet.
     */
    private static final String tx_sendcode_noenc_url = IP + "Apialismscode/getcode";
    private static final String tx_banklist_url = IP + "Apicaseactivity/banklist?";
    private static final String tx_bindbank_url = IP + "Apicaseactivity/bindbankcard?";
    private static final String tx_status_url = IP + "Apicaseactivity/withdrawaldetail?";
    private static final String status_url = IP + "Apicaseactivity/getstatus?";
    private static final String tx_tx_url = IP + "Apicaseactivity/withdrawal?";
    private static final String agree_info_url = IP + "Apicaseactivity/agree?";
    private static final String get_agree_info_url = IP + "Apicaseactivity/getagree?";
    private static final String get_agree_link_url = IP + "Apicaseactivity/getagreelink?";
    private static final String get_withdraw_allist_rul = IP + "Apicasev2/withdrawallist?";
    private static final String get_acidList_url = IP + "Apicasev2/activitylist?";
    private static final String get_akd_ele_time = IP + "Apicaseactivity/gettreatytime?";
    private static final String get_info_upload_url = IP + "Apicaseactivity/recorddata?";
    private static final String get_proof_info_url = IP + "Apicaseactivity/getcaseshow?";


    /**
     * isBatch decides which single identifier is sent: caseid when true, acid when false. The
     * other argument is never read, so it may be null. The status is set before msg, so a reply
     * that lacks msg still returns a bean whose status is filled.
     */
    public static IdentityUpBean idCardVerification(int userid, String usertoken, String frontimg,
                                                    String backimg, String acid, String caseid, boolean isBatch) {
        IdentityUpBean identityUpBean = new IdentityUpBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        // The int userid is turned into its decimal text, for example 42 becomes "42", because the
        // parameter map holds only strings.
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("frontimg", frontimg);
        jsonmap.put("backimg", backimg);
        if (isBatch) {
            jsonmap.put("caseid", caseid);
        } else {
            jsonmap.put("acid", acid);

        }

        String resultJson = HttpDataUtil.HttpDataforGet(tx_idcardverification_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            identityUpBean.setStatus(jsonObject.getInt("status"));
            identityUpBean.setMsg(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return identityUpBean;
    }

    /**
     * Fields are filled only when status is 0. data is read with getString and then parsed again,
     * so it works whether the server sends it as a nested object or as JSON text. name and
     * idcardno are required, while tips uses optString and becomes "" when it is absent. On any
     * other status the bean comes back empty.
     */
    public static IdCardBean idCardinfo(int userid, String usertoken) {
        IdCardBean idCardBean = new IdCardBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);


        String resultJson = HttpDataUtil.HttpDataforGet(tx_idcardinfo_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                idCardBean.setName(jsonObject1.getString("name"));
                idCardBean.setIdcardno(jsonObject1.getString("idcardno"));
                idCardBean.setTips(jsonObject1.optString("tips"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idCardBean;
    }

    /**
     * Returns the server's status, or -1 when the reply can't be parsed or has no status key.
     */
    public static int upDataPic(int userid, String usertoken, String data, int type, String acid) {
        int status = -1;
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("data", data);
        jsonmap.put("type", type + "");
        jsonmap.put("acid", acid);
        // keep the token out of the log
        HashMap<String, String> logmap = new HashMap<>(jsonmap);
        logmap.remove("usertoken");
        String json = new Gson().toJson(logmap);
        Log.e("haha", "json::======:" + json);
        // jsonmap still carries the usertoken, because only the copy made for logging had it
        // removed.
        String resultJson = HttpDataUtil.HttpDataforGet(tx_upPicture_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Returns an empty list when status is not 0 or the reply can't be parsed. If an element fails
     * partway through, the banks already added are kept in the list that is returned.
     */
    public static List<BankBean> getBankList(int userid, String usertoken) {
        List<BankBean> result = new ArrayList<>();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);


        String resultJson = HttpDataUtil.HttpDataforGet(tx_banklist_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) data.get(i);

                    BankBean b = new BankBean();
                    // optString turns a missing id or bankname into "", so every element yields a
                    // BankBean even with incomplete fields.
                    b.setId(jsonObject1.optString("id"));
                    b.setBankname(jsonObject1.optString("bankname"));
                    result.add(b);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * All ten fields are sent as given, with caseid and acid both included; no field is chosen or
     * dropped here. The reply is read the same way as in idCardVerification: status first, then
     * msg.
     */
    public static BindBean bindBank(int userid, String usertoken, String name, String idcardno,
                                    String bankname, String bankcardno, String phone,
                                    String code, String caseid, String acid) {
        BindBean bindBean = new BindBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("name", name);
        jsonmap.put("idcardno", idcardno);
        jsonmap.put("bankname", bankname);
        jsonmap.put("bankcardno", bankcardno);
        jsonmap.put("phone", phone);
        jsonmap.put("code", code);
        jsonmap.put("caseid", caseid);
        jsonmap.put("acid", acid);

        String resultJson = HttpDataUtil.HttpDataforGet(tx_bindbank_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            bindBean.setStatus(jsonObject.getInt("status"));
            bindBean.setMsg(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bindBean;
    }

    /**
     * Here the withdrawal status is read as a string, while getStatusInfo reads its status as an
     * int. status and reason are required. way is set only when the key is present, so its absence
     * leaves the bean's default and does not stop parsing.
     */
    public static WithdrawalStateBean getTxDetail(int userid, String usertoken, String caseid) {
        WithdrawalStateBean ws = new WithdrawalStateBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("caseid", caseid);

        String resultJson = HttpDataUtil.HttpDataforGet(tx_status_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                ws.setStatus(data.getString("status"));
                ws.setReason(data.getString("reason"));
                if (data.has("way")) {
                    ws.setWay(data.getInt("way"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ws;
    }

    /**
     * Sends either caseid or acid, chosen by isBatch as in idCardVerification. The three data
     * fields are read in order with getInt, so a missing key stops parsing at that point. For
     * example, data {"status":1,"acid":5} sets status to 1, throws at "way", and leaves way and
     * acid unset.
     */
    public static StatuBean getStatusInfo(int userid, String usertoken, String acid, String caseid, boolean isBatch) {
        StatuBean statuBean = new StatuBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        if (isBatch) {
            jsonmap.put("caseid", caseid);
        } else {
            jsonmap.put("acid", acid);

        }

        String resultJson = HttpDataUtil.HttpDataforGet(status_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                statuBean.setStatus(data.getInt("status"));
                statuBean.setWay(data.getInt("way"));
                statuBean.setAcid(data.getInt("acid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statuBean;
    }

    /**
     * The reply status and msg are copied into a TxBean with the same handling as bindBank. Only
     * caseid identifies the request.
     */
    public static TxBean Tixian(int userid, String usertoken, String caseid) {
        TxBean txBean = new TxBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("caseid", caseid);

        String resultJson = HttpDataUtil.HttpDataforGet(tx_tx_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            txBean.setStatus(jsonObject.getInt("status"));
            txBean.setMsg(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return txBean;
    }

    /**
     * Delegates to sendCodeDend, so the phone goes as plain text to the getcode endpoint and not
     * through the encrypted sendCodeOld path.
     */
    public static CodeBean sendCode(int userid, String usertoken, String phone) throws Exception {

        return sendCodeDend(userid, usertoken, phone);
    }

    /**
     * Wraps the phone in a JSON object, encrypts its text with AesecbUtil and sends the result as
     * data. Any exception from building the object or from Encrypt reaches the caller through
     * throws Exception. Only a JSONException from parsing the reply is caught.
     */
    public static CodeBean sendCodeOld(int userid, String usertoken, String phone) throws Exception {
        CodeBean txBean = new CodeBean();
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        // The character class removes all whitespace and also any '*' from the encrypted text. For
        // example, "ab c\n*d" becomes "abcd", so no spaces or line breaks travel in the parameter.
        String data = AesecbUtil.Encrypt(object.toString()).replaceAll("[\\s*\t\n\r]", "");

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("data", data);

        String resultJson = HttpDataUtil.HttpDataforGet(tx_sendcode_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            txBean.setStatus(jsonObject.getInt("status"));
            txBean.setMsg(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return txBean;
    }

    /**
     * The phone is sent under the key "data" without encryption, through getJSONData. userid is
     * converted with String.valueOf, which gives the same text as userid + "". A reply that isn't
     * JSON is printed, and the CodeBean comes back unfilled.
     */
    public static CodeBean sendCodeDend(int userid, String usertoken, String phone) throws Exception {
        CodeBean txBean = new CodeBean();

        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("data", phone);
        jsonmap.put("userid", String.valueOf(userid));
        jsonmap.put("usertoken", usertoken);
        String resultJson = HttpDataUtil.getJSONData(tx_sendcode_noenc_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            txBean.setStatus(jsonObject.getInt("status"));
            txBean.setMsg(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return txBean;
    }

    /**
     * Returns -1 when the reply can't be parsed or has no status; otherwise it returns the status
     * the server sent.
     */
    public static int agreeConsent(int userid, String usertoken, String acid) {
        int status = -1;
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("acid", acid);

        String resultJson = HttpDataUtil.HttpDataforGet(agree_info_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns "" unless status is 0. Because data is read with getString, any JSON value there,
     * such as an object, comes back as its text.
     */
    public static String getAgreeInfo(int userid, String usertoken) {
        String result = "";
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);

        String resultJson = HttpDataUtil.HttpDataforGet(get_agree_info_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                result = jsonObject.getString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same handling as getAgreeInfo, but acid is added to the request. The result is "" unless
     * status is 0.
     */
    public static String getAgreeUrl(int userid, String usertoken, String acid) {
        String result = "";
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("acid", acid);

        String resultJson = HttpDataUtil.HttpDataforGet(get_agree_link_url, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                result = jsonObject.getString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * status and data are read whatever the status value is. A reply with a status but no data
     * returns a bean whose status is filled and whose data is unset. The catch variable is named
     * e1 because e already names the bean.
     */
    public static EleBean getAkdEletime(int userid, String usertoken) {
        EleBean e = new EleBean();
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);

        String resultJson = HttpDataUtil.HttpDataforGet(get_akd_ele_time, jsonmap);
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            e.setStatus(jsonObject.getInt("status"));
            e.setData(jsonObject.getString("data"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return e;
    }

    /**
     * The int acid is sent as text, for example 7 becomes "7". Each element of data is handed to
     * the MyPatient constructor with the flag true. The patient list is set only after every
     * element has parsed, so a failure inside the loop returns a WithBean with no list.
     */
    public static WithBean getAllWithdrawList(int userid, String usertoken, int acid) {
        WithBean withBean = new WithBean();
        List<MyPatient> result = new ArrayList<>();
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("acid", "" + acid);

        String resultJson = HttpDataUtil.HttpDataforGet(get_withdraw_allist_rul, jsonmap);
        try {

            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cellObject = jsonArray.getJSONObject(i);
                    result.add(new MyPatient(cellObject, true));
                }
                withBean.setPatientlist(result);
                // acinfo is optional. When present it is parsed again through getString like the
                // data fields above, and a missing id or name becomes "".
                if (jsonObject.has("acinfo")) {
                    JSONObject acinfo = new JSONObject(jsonObject.getString("acinfo"));
                    withBean.setId(acinfo.optString("id"));
                    withBean.setName(acinfo.optString("name"));

                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return withBean;
    }

    /**
     * Returns an empty list unless status is 0. Each element is read with getJSONObject, so a
     * non-object element raises a JSONException, which ends the loop but keeps the activities
     * already added.
     */
    public static List<ActBean> getActList(int userid, String usertoken) {
        List<ActBean> actBeen = new ArrayList<>();
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);


        String resultJson = HttpDataUtil.HttpDataforGet(get_acidList_url, jsonmap);
        try {

            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cellObject = jsonArray.getJSONObject(i);
                    ActBean actBean = new ActBean();
                    actBean.setId(cellObject.optString("id"));
                    actBean.setName(cellObject.optString("name"));
                    actBeen.add(actBean);
                }


            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return actBeen;
    }

    /**
     * Gives the caller no result. The reply's status is read only so that a reply that isn't JSON
     * or lacks status is printed through the catch.
     */
    public static void upLoadData(int userid, String usertoken, String data) {
        List<ActBean> actBeen = new ArrayList<>();
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("data", data);


        String resultJson = HttpDataUtil.HttpDataforGet(get_info_upload_url, jsonmap);
        try {

            JSONObject jsonObject = new JSONObject(resultJson);
            jsonObject.getInt("status");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Returns null unless status is 0 and data parses. The pic and ex_pic arrays are both
     * required, and each entry is read with getString. A failure after the ProofInfo is created
     * still returns it partly filled. For example, a missing ex_pic leaves title, msg, explain and
     * pics set, with ex_pics unset.
     */
    public static ProofInfo getProofInfo(int userid, String usertoken, String acid) {
        HashMap<String, String> jsonmap = new HashMap<>();
        jsonmap.put("userid", userid + "");
        jsonmap.put("usertoken", usertoken);
        jsonmap.put("acid", acid);

        String resultJson = HttpDataUtil.HttpDataforGet(get_proof_info_url, jsonmap);
        ProofInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.getInt("status") == 0) {
                info = new ProofInfo();
                JSONObject object = new JSONObject(jsonObject.getString("data"));
                info.setTitle(object.optString("title"));
                info.setMsg(object.optString("msg"));
                info.setExplain(object.optString("explain"));
                // title, msg and explain use optString and default to "", but getJSONArray throws
                // when "pic" is missing or is not an array.
                JSONArray pics = object.getJSONArray("pic");
                List<String> mPisc = new ArrayList<>();
                for (int i = 0; i < pics.length(); i++) {
                    mPisc.add(pics.getString(i));
                }
                info.setPics(mPisc);
                // Reached only after pics has been stored, which is why a bad ex_pic still leaves
                // the earlier fields filled on the returned ProofInfo.
                JSONArray ex_pics = object.getJSONArray("ex_pic");
                List<String> mExPics = new ArrayList<>();
                for (int i = 0; i < ex_pics.length(); i++) {
                    mExPics.add(ex_pics.getString(i));
                }
                info.setEx_pics(mExPics);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
