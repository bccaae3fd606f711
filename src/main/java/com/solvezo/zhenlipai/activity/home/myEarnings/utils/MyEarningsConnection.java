/*
 * Static calls for the earnings screens, with no mutable state. Each call builds a parameter map
 * holding "userid" as a decimal string and "usertoken", plus keys specific to that call. It passes
 * the map and one of the endpoint constants to HttpDataUtil.getJSONData, then parses the returned
 * text. Calls that return a status give -1 when the text cannot be parsed or has no integer
 * "status". List calls return an empty list in that case, and myRevenue returns null.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.utils;

import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.PhoneSetBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean.WeekTimeSetBean;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.OrderDetailInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.ParticularInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.RevenueInfo;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEarningsConnection {
    /**
     * Each endpoint is UrlConstant.IP followed by a path ending in "?". The parameters travel
     * separately in the map.
     */
    private static final String pricinglist = UrlConstant.IP + "Apimedicalfees/patservice?";
    private static final String bindBanks = UrlConstant.IP + "Apimedicalfees/bindbank?";
    private static final String delBindBanks = UrlConstant.IP + "Apimedicalfees/delbankcard?";
    private static final String banklst = UrlConstant.IP + "Apimedicalfees/banklst?";
    private static final String usercash = UrlConstant.IP + "Apimedicalfees/usercash?";
    private static final String consultrecords = UrlConstant.IP + "Apimedicalfees/consultrecords?";
    private static final String paymentdetails = UrlConstant.IP + "Apimedicalfees/paymentdetails?";
    private static final String myrevenue = UrlConstant.IP + "Apimedicalfees/myrevenue?";


    /**
     * 获取价格表
     */
    public static void getPricingList(int userid, String usertoken, String patguid) {
        // The text returned by getJSONData is not kept or parsed, so this call reports nothing
        // back to its caller.
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns the int into decimal text, e.g. 42 becomes "42".
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("patguid", patguid);
        HttpDataUtil.getJSONData(pricinglist, params);
    }
    /**
     * 绑定银行
     */
    public static int getBindBanks(int userid, String usertoken, String banknumber, String bankusername, String openaccount, String openaddress, int datatype) {
        // -1 survives only if the JSONObject constructor or getInt throws. Otherwise the server's
        // own "status" value is returned unchanged.
        int status = -1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("banknumber", banknumber);
        params.put("bankusername", bankusername);
        params.put("openaccount", openaccount);
        params.put("openaddress", openaddress);
        params.put("datatype", datatype + "");
        String json = HttpDataUtil.getJSONData(bindBanks, params);
        try {
            JSONObject b = new JSONObject(json);
            status = b.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 删除已绑定银行
     */
    public static int delBindBanks(int userid, String usertoken, int bankid) {
        // Same status pattern as getBindBanks: -1 is returned when the response cannot be read.
        int status = -1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("bankid", bankid + "");
        String json = HttpDataUtil.getJSONData(delBindBanks, params);
        try {
            JSONObject b = new JSONObject(json);
            status = b.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 银行列表
     */
    public static List<AcountInfo> getBindList(int userid, String usertoken) {
        // The list is created first, so callers always receive a list that is empty on a parse
        // failure, a nonzero status or a missing "data".
        List<AcountInfo> listdata = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        String json = HttpDataUtil.getJSONData(banklst, params);
        try {
            JSONObject b = new JSONObject(json);
            int status = b.getInt("status");
            // Status 0 is the only value treated as success in every parsing call of this class.
            if (status == 0 && b.has("data")) {
                JSONArray data = b.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonDate = (JSONObject) data.get(i);
                    AcountInfo info = new AcountInfo();
                    // The opt getters default absent keys to 0 for ints and "" for strings instead
                    // of throwing.
                    info.setBankID(jsonDate.optInt("BankID"));
                    info.setBankNumber(jsonDate.optString("BankNumber"));
                    info.setBankUserName(jsonDate.optString("BankUserName"));
                    info.setOpenAccount(jsonDate.optString("OpenAccount"));
                    info.setDataType(jsonDate.optInt("DataType"));
                    listdata.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * 用户提现
     */
    public static int userWithdrawDeposit(int userid, String usertoken, Double cashnum, int bankid) {
        int status = -1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        // Double's text form is sent, e.g. 100.0 becomes "100.0" and 10000000.0 becomes "1.0E7". A
        // null cashnum becomes the text "null".
        params.put("cashnum", cashnum+"");
        params.put("bankid", bankid+"");
        String json = HttpDataUtil.getJSONData(usercash, params);
        try {
            JSONObject b = new JSONObject(json);
            status = b.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 消费记录
     */
    public static List<OrderDetailInfo> consultrecords(int userid, String usertoken, int cpage) {
        // Same flow as getBindList. cpage is passed through unchanged as the page to fetch.
        List<OrderDetailInfo> listdata = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("cpage", cpage+"");
        String json = HttpDataUtil.getJSONData(consultrecords, params);
        try {
            JSONObject b = new JSONObject(json);
            int status = b.getInt("status");
            if (status == 0 && b.has("data")) {
                JSONArray data = b.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonDate = (JSONObject) data.get(i);
                    OrderDetailInfo info = new OrderDetailInfo();
                    // The JSON keys differ from the setter names: PatImg fills the head image,
                    // CreateTime the order time, RevenueNum the money and PatientName the nick
                    // name.
                    info.setHeadImg(jsonDate.optString("PatImg"));
                    info.setOrderTime(jsonDate.optString("CreateTime"));


                    info.setServiceTypeID(jsonDate.optInt("ServiceTypeID"));
                    info.setConsultStatus(jsonDate.optInt("ConsultStatus"));
                    info.setPatGuid(jsonDate.optString("PatGuid"));
                    info.setMoney(jsonDate.optString("RevenueNum"));
                    info.setNickName(jsonDate.optString("PatientName"));


                    listdata.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdata;
    }


    /**
     * 收支明细
     */
    public static List<ParticularInfo> paymentdetails(int userid, String usertoken,int datatype, int cpage) {
        // datatype and cpage are sent as decimal text; parsing follows the same status-0 list
        // pattern as the other list calls.
        List<ParticularInfo> listdata = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("datatype", datatype+"");
        params.put("cpage", cpage+"");
        String json = HttpDataUtil.getJSONData(paymentdetails, params);
        try {
            JSONObject b = new JSONObject(json);
            int status = b.getInt("status");
            if (status == 0 && b.has("data")) {
                JSONArray data = b.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonDate = (JSONObject) data.get(i);
                    ParticularInfo info = new ParticularInfo();
                    // DataMsg fills the operate type, DataTime the time, and DataNum the amount,
                    // which is kept as the raw string.
                    info.setOperateType(jsonDate.optString("DataMsg"));
                    info.setOperateTime(jsonDate.optString("DataTime"));
                    info.setOperateAcount(jsonDate.optString("DataNum"));
                    // DataSum is read as a double and then rendered, so 3 becomes "3.0" and 12.5
                    // stays "12.5". A missing or non-numeric value yields NaN and so the text
                    // "NaN".
                    info.setAllAcount(String.valueOf((jsonDate.optDouble("DataSum"))));
                    listdata.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * 获取余额/医生雷医拍服务开启项
     */
    public static RevenueInfo myRevenue(int userid, String usertoken) {
        // Stays null unless status is 0, so callers must check for null before use.
        RevenueInfo info = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        String json = HttpDataUtil.getJSONData(myrevenue, params);
        try {
            JSONObject b = new JSONObject(json);
            int status = b.getInt("status");
            if (status == 0) {
                info = new RevenueInfo();
                // An absent "myrevenue" is stored as "", which getMyrevenue reports as "0".
                info.setMyrevenue(b.optString("myrevenue"));
                info.setServicehelp(b.optString("servicehelp"));
                if (!b.optString("docservice").equals("")) {
                    // docservice is taken as text and parsed again. This accepts both a nested
                    // object, whose text optString returns, and a JSON-encoded string.
                    JSONObject docservice = new JSONObject(b.optString("docservice"));
                    info.setIsFollow(docservice.optString("IsFollow"));
                    info.setIsConsult(docservice.optString("IsConsult"));
                    info.setIsPrivate(docservice.optString("IsPrivate"));
                    info.setIsPhone(docservice.optString("IsPhone"));
                    // The schedule is parsed whenever IsPhone is anything but "0". That includes
                    // "" when the key is absent.
                    if (docservice.optString("IsPhone") != null && !docservice.optString("IsPhone").equals("0")) {
                        JSONObject jphone = docservice.optJSONObject("PhoneOrder");
                        if (jphone != null) {
                            PhoneSetBean phoneSetBean = new PhoneSetBean();
                            phoneSetBean.setPhoneType(jphone.optString("PhoneType"));
                            // An absent "OrderData" gives "", which makes the JSONArray
                            // constructor throw. The catch below then returns info with its flags
                            // set but no phoneSetBean.
                            JSONArray jorder = new JSONArray(jphone.optString("OrderData"));
                            // For an empty array setWeekTimelist is never called, so the bean
                            // keeps whatever list it starts with.
                            if (jorder.length() > 0) {
                                ArrayList<WeekTimeSetBean> listweekTime = new ArrayList<>();
                                for (int i = 0; i < jorder.length(); i++) {
                                    JSONObject jevery = jorder.optJSONObject(i);
                                    int key = jevery.optInt("key");
                                    String etime = jevery.optString("etime");
                                    String stime = jevery.optString("stime");
                                    // The constructor takes the key, then the end time, then the
                                    // start time. Swapping the last two would swap the schedule
                                    // bounds.
                                    listweekTime.add(new WeekTimeSetBean(key, etime, stime));
                                }
                                phoneSetBean.setWeekTimelist(listweekTime);
                            }

                            info.setPhoneSetBean(phoneSetBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // If an exception is thrown after info was created, the partly filled object is still
            // returned rather than null.
            e.printStackTrace();
        }
        return info;
    }


}
