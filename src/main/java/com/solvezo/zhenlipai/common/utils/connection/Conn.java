/*
 * Client calls for real-name identity checks and bank card binding. Each method puts the user id
 * and token plus its own fields into a parameter map and sends it as a GET through
 * HttpDataUtil.HttpDataforGet. It then parses the JSON reply into a fresh result bean and returns
 * that bean even on failure. A reply that cannot be parsed, or that lacks a field read with a
 * throwing getter, leaves status -1 on the bean, so callers should check status before using the
 * other fields.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BindBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BankCardInfo;
import com.solvezo.zhenlipai.common.entites.IdentityBean;
import com.solvezo.zhenlipai.common.entites.PromptText;
import com.solvezo.zhenlipai.common.entites.SyncBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证与银行卡相关接口
 *
 * <p>
 * 实名认证身份证接口"apisignandcertify/idcardsave?"
 * 同步注册个人信息接口"Apisignandcertify/savename?"
 * ocr绑定银行卡"apisignandcertify/picsave?"
 * 绑定银行卡操作接口"apisignandcertify/bindbankcard?"
 * 获取提示文案接口"apisignandcertify/getprompt?"
 */


public class Conn {
    private static final String IP = UrlConstant.IP;
    private static final String identity_id_card_url = IP + "apisignandcertify/idcardsave?";
    private static final String orc_bank_card_url = IP + "apisignandcertify/picsave?";
    private static final String bind_bank_card_url = IP + "apisignandcertify/bindbankcard?";
    private static final String notice_url = IP + "apisignandcertify/getprompt?";
    private static final String syninfo_url = IP + "Apisignandcertify/savename?";



    /**
     * @param frontimg 个人身份证正面照
     * @param backimg  背面照
     * @return IdentityBean
     */

    public static IdentityBean idCardVerification(int userid, String usertoken, String frontimg, String backimg) {
        // A new bean is made per call, so fields not set below keep the bean's defaults.
        IdentityBean identityBean = new IdentityBean();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", "" + userid);
        map.put("usertoken", usertoken);
        map.put("frontimg", frontimg);
        map.put("backimg", backimg);
        String data = HttpDataUtil.HttpDataforGet(identity_id_card_url, map);

        int status;
        try {
            JSONObject dataJson = new JSONObject(data);
            status = dataJson.getInt("status");
            // Status is set before msg and data are read; if a later step throws, the catch
            // overwrites it with -1 while any msg already set stays. For example, status 200 with
            // a msg but no data field ends as status -1 with the msg kept.
            identityBean.setStatus(dataJson.getInt("status"));
            identityBean.setMsg(dataJson.getString("msg"));
            // Only these four status values lead to reading an identity payload; any other keeps
            // just status and msg.
            if (status == 0 || status == 200 || status == 201 || status == 202) {
                // getString returns the text of "data" whether it arrives as a nested object or as
                // a JSON-encoded string, and that text is parsed again.
                JSONObject dataJ = new JSONObject(dataJson.getString("data"));
                // Each identity field is copied only when present, so missing ones keep the bean's
                // default.
                if (dataJ.has("FullName")) {
                    identityBean.setFullName(dataJ.optString("FullName"));
                }
                if (dataJ.has("username")){
                    identityBean.setUsername(dataJ.optString("username"));
                }
                if (dataJ.has("birthday")){
                    identityBean.setBirthday(dataJ.optString("birthday"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            identityBean.setStatus(-1);
        }
        return identityBean;
    }
//银行卡识别
    public static BankCardInfo orcBankCard(int userid, String usertoken, String frontimg) {
        BankCardInfo bankCardInfo = new BankCardInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", "" + userid);
        map.put("usertoken", usertoken);
        // The card image goes under the key "data", unlike the frontimg key used for identity
        // cards.
        map.put("data", frontimg);
        String data = HttpDataUtil.HttpDataforGet(orc_bank_card_url, map);

        int status;
        try {
            JSONObject dataJson = new JSONObject(data);
            status = dataJson.getInt("status");
            bankCardInfo.setStatus(dataJson.getInt("status"));
            bankCardInfo.setMsg(dataJson.getString("msg"));
            // Card details are read only on status 0, and optString fills any absent key with an
            // empty string.
            if (status == 0) {
                JSONObject dataJ = new JSONObject(dataJson.getString("data"));
                bankCardInfo.setBankName(dataJ.optString("bank_name"));
                bankCardInfo.setBankCard(dataJ.optString("bank_card"));
                bankCardInfo.setFullName(dataJ.optString("FullName"));
                bankCardInfo.setIdCard(dataJ.optString("idcard"));
                bankCardInfo.setLinkPhone(dataJ.optString("LinkPhone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bankCardInfo.setStatus(-1);
        }
        return bankCardInfo;
    }

    //绑定银行卡
    public static BindBean bindBank(int userid, String usertoken, String name, String idcardno,String bankname,String bankcardno,String phone,String code) {
        BindBean bindBean = new BindBean();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", "" + userid);
        map.put("usertoken", usertoken);
        map.put("name" ,name);
        map.put("idcardno" ,idcardno);
        map.put("bankname" ,bankname);
        map.put("bankcardno" ,bankcardno);
        map.put("phone" ,phone);
        map.put("code" ,code);
        String data = HttpDataUtil.HttpDataforGet(bind_bank_card_url, map);

        try {
            JSONObject dataJson = new JSONObject(data);

            // Only status and msg are read from the bind reply; a missing msg sets status back to
            // -1 through the catch.
            bindBean.setStatus(dataJson.getInt("status"));
            bindBean.setMsg(dataJson.getString("msg"));

        } catch (JSONException e) {
            e.printStackTrace();
            bindBean.setStatus(-1);
        }
        return bindBean;
    }
           //获取提示文案
        public static PromptText getNoticeUrl(int userid, String usertoken) {
            PromptText promptText = new PromptText();
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", "" + userid);
            map.put("usertoken", usertoken);
            String data = HttpDataUtil.HttpDataforGet(notice_url, map);

            int status;
            try {
                JSONObject dataJson = new JSONObject(data);
                status = dataJson.getInt("status");
                // Status is stored before "data" is parsed, and no top-level msg is read here; the
                // prompt texts come only from the data object on status 0.
                promptText.setStatus(status);
                if (status == 0) {
                    JSONObject dataJ = new JSONObject(dataJson.getString("data"));
                    promptText.setTitle(dataJ.optString("title"));
                    promptText.setMsg(dataJ.optString("msg"));
                    promptText.setId_msg(dataJ.optString("id_msg"));
                    promptText.setBank_msg(dataJ.optString("bank_msg"));
                    promptText.setZhuce_msg(dataJ.optString("zhuce_msg"));
                    promptText.setYuliu_msg(dataJ.optString("yuliu_msg"));
                    promptText.setId_exa(dataJ.optString("id_exa"));
                    promptText.setBank_exa(dataJ.optString("bank_exa"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                promptText.setStatus(-1);
            }
            return promptText;
        }

    //同步注册信息
    public static SyncBean synInfo(int userid, String usertoken, String username, String birthday, String frontimg, String backimg) {
        SyncBean syncBean = new SyncBean();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", "" + userid);
        map.put("usertoken", usertoken);
        map.put("username", username);
        map.put("birthday", birthday);
        map.put("frontimg", frontimg);
        map.put("backimg", backimg);
        String data = HttpDataUtil.HttpDataforGet(syninfo_url, map);
        try {
            JSONObject dataJson = new JSONObject(data);
            // optInt and optString do not throw here, so a reply without status reads as status 0
            // with an empty message; only text that is not a JSON object gives -1.
            syncBean.setStatus(dataJson.optInt("status"));
            syncBean.setMessage(dataJson.optString("msg"));

        } catch (JSONException e) {
            e.printStackTrace();
            syncBean.setStatus(-1);
        }
        return syncBean;
    }

}
