/*
 * Static HTTP helpers for a doctor's paid services: reading a patient's service values, reading
 * the setting options for one service type, saving a service setting, and paging consultation
 * records. Each helper builds a parameter map with userid and usertoken, calls
 * HttpDataUtil.getJSONData and parses the reply with org.json. Any exception is printed, and the
 * helper returns its empty or default result. Saving a setting also copies rank and star alerts
 * from the reply into the RankBean singleton, and sends a local broadcast when they hold
 * something.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.Mapbean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.MysetListAndMessage;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.ServiceHistoryBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyserviceConn {

    private static String myservice_setservice_url = UrlConstant.IP + "Apimedicalfees/setservice?";

    private static String myservice_consultrecords_url = UrlConstant.IP + "Apimedicalfees/consultrecords?";

    private static String myservice_settingdata_url = UrlConstant.IP + "Apimedicalfees/settingdata?";

    private static String myservice_patservice_url = UrlConstant.IP + "Apimedicalfees/patservice?";

    /**
     * Returns one Mapbean per element of data; the list is empty when the status is non-zero or
     * the reply cannot be parsed.
     */
    public static List<Mapbean> getPatserviceDataFromHttp(String userid, String usertoken, String patguid) {
        List<Mapbean> mapbeanList = new ArrayList<Mapbean>();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userid);
        param.put("usertoken", usertoken);
        param.put("patguid", patguid);
        String result = HttpDataUtil.getJSONData(myservice_patservice_url, param);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // data is fetched before the status check, so a reply without a data array throws and
            // ends in the catch with an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (status == 0 && jsonArray != null && jsonArray.length() > 0) {
                JSONObject object = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = (JSONObject) jsonArray.opt(i);
                    // optInt gives 0 for a missing or non-numeric DataType, and optString gives an
                    // empty string for a missing DataValue.
                    int key = object.optInt("DataType");
                    String value = object.optString("DataValue");
                    mapbeanList.add(new Mapbean(key, value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapbeanList;
    }

    /**
     * serviceType picks one sub-object of data: 1 freeflow, 2 picword, 3 phoneconsult, 4
     * persondoc.
     */
    public static MysetListAndMessage getSettingdataFromHttp(String userid, String usertoken, int serviceType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userid);
        param.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(myservice_settingdata_url, param);
        MysetListAndMessage mysetListAndMessage = new MysetListAndMessage();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                JSONObject jsonObject3 = null;
                // Any other serviceType leaves jsonObject3 null, so the returned object has
                // neither a message nor a list set.
                switch (serviceType) {
                    case 1:
                        jsonObject3 = jsonObject2.getJSONObject("freeflow");
                        break;
                    case 2:
                        jsonObject3 = jsonObject2.getJSONObject("picword");
                        break;
                    case 3:
                        jsonObject3 = jsonObject2.getJSONObject("phoneconsult");
                        break;
                    case 4:
                        jsonObject3 = jsonObject2.getJSONObject("persondoc");
                        break;
                }
                if (jsonObject3 != null) {
                    mysetListAndMessage.setDatamsg(jsonObject3.optString("datamsg"));
                    // getJSONArray throws if data is missing, but datamsg is already set by then,
                    // so the caller still gets the message without a list.
                    JSONArray jsonArray = jsonObject3.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject object = null;
                        List<Mapbean> mapbeanList = new ArrayList<Mapbean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = (JSONObject) jsonArray.opt(i);
                            int key = object.optInt("key");
                            String value = object.optString("value");
                            mapbeanList.add(new Mapbean(key, value));
                        }
                        // The list is set only when non-empty, so an empty array leaves setlist as
                        // the bean's default.
                        mysetListAndMessage.setSetlist(mapbeanList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mysetListAndMessage;
    }

    /**
     * patguid is sent only when non-null. Returns the reply's status, or -1 when the reply cannot
     * be parsed.
     */
    public static int setServiceFromHttp(String userid, String usertoken, int datavalue, int datatype,
                                         String patguid, int phoneType, String orderJson, Context context) {
        int status = -1;
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userid);
        param.put("usertoken", usertoken);
        param.put("datavalue", String.valueOf(datavalue));
        param.put("datatype", String.valueOf(datatype));
        if (patguid != null) {
            param.put("patguid", patguid);
        }
        // 电话咨询
        if (datatype == 2) {
            // 0 网络电话 1 医生电话 2 患者电话
            param.put("phonetype", String.valueOf(phoneType));
            // orderjson is sent only for phone types 1 and 2. For example, datatype 2 with
            // phoneType 0 sends phonetype=0 and no order.
            if (phoneType == 1 || phoneType == 2) {
                param.put("orderjson", orderJson);
            }
        }
        String result = HttpDataUtil.getJSONData(myservice_setservice_url, param);
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
            if(jsonObject.has("gradealert")){
                // gradealert is read only when present. upalert and updata are each parsed from
                // their string form, so either may arrive as an object or as an encoded string.
                JSONObject jsonObject_gradealert = new JSONObject(result).getJSONObject("gradealert");
                if(jsonObject_gradealert != null && jsonObject_gradealert.has("upalert")){
                    JSONObject jsonObject_upalert = new JSONObject(jsonObject_gradealert.optString("upalert"));
                    RankBean.getInstance().setUpmsg(jsonObject_upalert.optString("upmsg"));
                    if(jsonObject_upalert.has("updata")){
                    JSONObject jsonObject_updata = new JSONObject(jsonObject_upalert.optString("updata"));
                    RankBean.getInstance().setLegalRightName(jsonObject_updata.optString("LegalRightName"));
                    RankBean.getInstance().setRankTitle(jsonObject_updata.optString("RankTitle"));}
                }
            }
            if (jsonObject.has("staralert")){
                JSONObject jsonObject_star = new JSONObject(result).getJSONObject("staralert");
                if(jsonObject_star != null){
                    RankBean.getInstance().setStar(jsonObject_star.optInt("star"));
                    RankBean.getInstance().setAchieveid(jsonObject_star.optInt("achieveid"));
                    RankBean.getInstance().setAchieve(jsonObject_star.optString("achieve"));
                    RankBean.getInstance().setMsg(jsonObject_star.optString("msg"));
                }
            }
            // This reads whatever the singleton holds. This method sets fields but never resets
            // them, so values left from an earlier call also count.
            if (RankBean.getInstance().getStar()!=0 || !"".equals(RankBean.getInstance().getUpmsg())){
                Intent RankLevelIntent = new Intent();
                RankLevelIntent.setAction("com.example.broadcast.RANKLEVEL");
                // The intent carries only the action and no extras; the details stay in RankBean.
                LocalBroadcastManager.getInstance(context).sendBroadcast(RankLevelIntent);
            }


        }catch (Exception e1){
            e1.printStackTrace();
        }
        return status;
    }

    /**
     * cpage is sent as given; each data element becomes one ServiceHistoryBean, in array order.
     */
    public static List<ServiceHistoryBean> getConsultrecordsFromHttp(String userid, String usertoken, String patguid, int cpage) {
        List<ServiceHistoryBean> mylist = new ArrayList<ServiceHistoryBean>();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userid);
        param.put("usertoken", usertoken);
        param.put("patguid", patguid);
        param.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(myservice_consultrecords_url, param);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // With status 0 but no data array, getJSONArray throws and the list comes back
                // empty.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                JSONObject object = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = (JSONObject) jsonArray.opt(i);
                    mylist.add(new ServiceHistoryBean(object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mylist;
    }

}
