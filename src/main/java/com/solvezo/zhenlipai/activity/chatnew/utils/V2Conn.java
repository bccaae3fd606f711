/*
 * Wraps a set of server endpoints for searching users, matching address-book phone numbers,
 * suggesting contacts, answering friend requests, reading influence data and listing followed
 * users, each as one static method. Each method builds a parameter map, sends it through
 * HttpDataUtil.getJSONData and, except dealWithFriend, turns the JSON reply into bean objects.
 * Apart from the endpoint URL constants, the methods share no state and need no call order. The
 * parsing methods treat an integer status of 0 as success and copy entries from the data key field
 * by field. Most parse failures are caught and printed, so callers usually get empty or partly
 * filled results rather than an exception.
 */
package com.solvezo.zhenlipai.activity.chatnew.utils;

import com.solvezo.zhenlipai.activity.chatnew.bean.InfluenceInfo;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluenceInvite;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluencePerson;
import com.solvezo.zhenlipai.activity.chatnew.bean.ListsBean;
import com.solvezo.zhenlipai.activity.chatnew.bean.PhysicianBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2Conn {
    /**
     * The endpoint URLs are concatenated from UrlConstant.IP when this class is initialised, so
     * they keep the host value seen at that moment.
     */
    private static final String searchfriends = UrlConstant.IP + "Apiimv3/searchusers?";           //搜索用户列表
    private static final String addressbookusers = UrlConstant.IP + "Apiimv3/addressbookusers?"; //手机通讯录用户列表
    private static final String maybeknowusers = UrlConstant.IP + "Apiimv3/maybeknowusers?";       //可能认识的用户列表
    private static final String userinfluence = UrlConstant.IP + "Apiimv3/userinfluence?";        //用户影响力
    private static final String influencerank = UrlConstant.IP + "Apiimv3/influencerank?";         //影响力排行
    private static final String addfriends = UrlConstant.IP + "Apiimv3/addfriends?";               //处理好友请求

    /**
     * 搜索用户
     */
    public static List<PhysicianBean> getSearchFriends(int userID, String userToken, String keywords, int cpage) {
        String jsonData = null;
        // The list exists before the request is made, so a non-zero status or a parse failure
        // returns an empty list, never null.
        List<PhysicianBean> databeans = new ArrayList<PhysicianBean>();
        HashMap<String, String> map = new HashMap<String, String>();
        // Numeric arguments are sent as decimal strings; cpage is forwarded unchanged as the page
        // to fetch.
        map.put("userid", userID + "");
        map.put("usertoken", userToken);
        map.put("keywords", keywords);
        map.put("cpage", cpage + "");
        jsonData = HttpDataUtil.getJSONData(searchfriends, map);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Only status 0 counts as success and any other value leaves the list empty; getInt
            // throws JSONException if status is absent or not numeric, and the catch below handles
            // that.
            if (jsonObject.getInt("status") == 0) {
                if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The cast raises ClassCastException, not JSONException, if an entry is
                        // not an object, so the catch below does not cover it.
                        JSONObject dataobject = (JSONObject) jsonArray.get(i);
                        PhysicianBean databean = new PhysicianBean();
                        // optString returns an empty string for an absent key, so the beans carry
                        // "" rather than null for missing fields.
                        databean.setUserID(dataobject.optString("UserID"));
                        databean.setNickName(dataobject.optString("NickName"));
                        databean.setUserImage(dataobject.optString("UserImage"));
                        databean.setHospitalName(dataobject.optString("HospitalName"));
                        databean.setPartmentName(dataobject.optString("PartmentName"));
                        databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                        databeans.add(databean);
                    }
                }
            }
        } catch (JSONException e) {
            // Beans added before the failing entry stay in the list and are still returned.
            e.printStackTrace();
        }
        return databeans;
    }

    /**
     * 手机通讯录用户
     */
    public static List<PhysicianBean> getAddressBookerUsers(int userID, String userToken, List<PhysicianBean> mLists) {
        String jsonData = null;
        List<PhysicianBean> databeans = new ArrayList<PhysicianBean>();
        List<String> phoneList = new ArrayList<String>();
        // The phone numbers keep the order of mLists; mLists must not be null, and an empty list
        // sends an empty JSON array.
        for (int i = 0; i < mLists.size(); i++) {
            String phone = mLists.get(i).getPhoneNumber();
            phoneList.add(phone);
        }
        // The numbers go to the server as JSON array text in one parameter, e.g. two contacts
        // produce ["p1","p2"] under lstphone.
        JSONArray LinkPhoneJsonArray = new JSONArray(phoneList);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userID + "");
        map.put("usertoken", userToken);
        map.put("lstphone", LinkPhoneJsonArray.toString());
        jsonData = HttpDataUtil.getJSONData(addressbookusers, map);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.getInt("status") == 0) {
                if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataobject = (JSONObject) jsonArray.get(i);
                        PhysicianBean databean = new PhysicianBean();
                        databean.setUserID(dataobject.optString("UserID"));
                        String mUserName = "";
                        String LinkPhone = "";
                        // optString does not throw for absent keys, so these guards only print if
                        // something else goes wrong; the defaults stay "" in that case.
                        try {
                            mUserName = dataobject.optString("UserName");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            LinkPhone = dataobject.optString("LinkPhone");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both branches store the LinkPhone text: UserName "a" with LinkPhone "b"
                        // stores "b", and equal values "b" and "b" also store "b".
                        if (!mUserName.equals(LinkPhone)) {
                            databean.setUserName(LinkPhone);
                        } else {
                            databean.setUserName(mUserName);
                        }
                        databean.setNickName(dataobject.optString("NickName"));
                        databean.setUserImage(dataobject.optString("UserImage"));
                        databean.setHospitalName(dataobject.optString("HospitalName"));
                        databean.setPartmentName(dataobject.optString("PartmentName"));
                        databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                        // optInt yields 0 when IsFriend is absent.
                        databean.setIsFriend(dataobject.optInt("IsFriend"));
                        // The type is set to 2 here and in getMaybeKnowusers, while
                        // getSearchFriends leaves it unset.
                        databean.setType(2);
                        databeans.add(databean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return databeans;
    }

    /**
     * 可能认识的用户列表
     */
    public static ListsBean getMaybeKnowusers(int userID, String userToken, int datatype, int cpage) {
        String jsonData = null;
        // The ListsBean is returned even on failure; a list setter runs only when its section was
        // found, so absent sections keep whatever ListsBean holds by default.
        ListsBean databeans = new ListsBean();
        List<PhysicianBean> dataSource = new ArrayList<PhysicianBean>();
        List<PhysicianBean> samedepdata = new ArrayList<PhysicianBean>();
        List<PhysicianBean> samehosdata = new ArrayList<PhysicianBean>();
        List<PhysicianBean> expertdata = new ArrayList<PhysicianBean>();
        List<PhysicianBean> communitydata = new ArrayList<PhysicianBean>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userID + "");
        map.put("usertoken", userToken);
        map.put("datatype", datatype + "");
        map.put("cpage", cpage + "");
        jsonData = HttpDataUtil.getJSONData(maybeknowusers, map);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.getInt("status") == 0) {
                // For datatype 0 or 2 the reply's data is one flat array that goes into setData;
                // any other datatype expects data to be an object holding up to four named arrays.
                if (datatype == 0 || datatype == 2) {  // "data" 为数组
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataobject = (JSONObject) jsonArray.get(i);
                            PhysicianBean databean = new PhysicianBean();
                            databean.setUserID(dataobject.optString("UserID"));
                            databean.setNickName(dataobject.optString("NickName"));
                            databean.setUserImage(dataobject.optString("UserImage"));
                            databean.setHospitalName(dataobject.optString("HospitalName"));
                            databean.setPartmentName(dataobject.optString("PartmentName"));
                            databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                            databean.setType(2);
                            dataSource.add(databean);
                        }
                        // setData runs only when the data key exists, so a reply without it leaves
                        // the bean's data untouched.
                        databeans.setData(dataSource);
                    }
                }else {
                    // getJSONObject throws if data is absent or not an object; the catch then
                    // returns the ListsBean with no list set.
                    JSONObject objects = jsonObject.getJSONObject("data");
                    // Each section is optional and filled on its own, so a parse error in a later
                    // section still leaves the earlier sections set on the result.
                    if (objects.has("samedepdata")) {
                        JSONArray jsonArray = objects.getJSONArray("samedepdata");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataobject = (JSONObject) jsonArray.get(i);
                            PhysicianBean databean = new PhysicianBean();
                            databean.setUserID(dataobject.optString("UserID"));
                            databean.setNickName(dataobject.optString("NickName"));
                            databean.setUserImage(dataobject.optString("UserImage"));
                            databean.setHospitalName(dataobject.optString("HospitalName"));
                            databean.setPartmentName(dataobject.optString("PartmentName"));
                            databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                            databean.setType(2);
                            samedepdata.add(databean);
                        }
                        databeans.setSamedepdata(samedepdata);
                    }
                    if (objects.has("samehosdata")) {
                        JSONArray jsonArray = objects.getJSONArray("samehosdata");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataobject = (JSONObject) jsonArray.get(i);
                            PhysicianBean databean = new PhysicianBean();
                            databean.setUserID(dataobject.optString("UserID"));
                            databean.setNickName(dataobject.optString("NickName"));
                            databean.setUserImage(dataobject.optString("UserImage"));
                            databean.setHospitalName(dataobject.optString("HospitalName"));
                            databean.setPartmentName(dataobject.optString("PartmentName"));
                            databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                            databean.setType(2);
                            samehosdata.add(databean);
                        }
                        databeans.setSamehosdata(samehosdata);
                    }
                    if (objects.has("expertdata")) {
                        JSONArray jsonArray = objects.getJSONArray("expertdata");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataobject = (JSONObject) jsonArray.get(i);
                            PhysicianBean databean = new PhysicianBean();
                            databean.setUserID(dataobject.optString("UserID"));
                            databean.setNickName(dataobject.optString("NickName"));
                            databean.setUserImage(dataobject.optString("UserImage"));
                            databean.setHospitalName(dataobject.optString("HospitalName"));
                            databean.setPartmentName(dataobject.optString("PartmentName"));
                            databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                            databean.setType(2);
                            expertdata.add(databean);
                        }
                        databeans.setExpertdata(expertdata);
                    }
                    // The reply key is "community", not ending in "data" like the other three, and
                    // it feeds setCommunity.
                    if (objects.has("community")) {
                        JSONArray jsonArray = objects.getJSONArray("community");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataobject = (JSONObject) jsonArray.get(i);
                            PhysicianBean databean = new PhysicianBean();
                            databean.setUserID(dataobject.optString("UserID"));
                            databean.setNickName(dataobject.optString("NickName"));
                            databean.setUserImage(dataobject.optString("UserImage"));
                            databean.setHospitalName(dataobject.optString("HospitalName"));
                            databean.setPartmentName(dataobject.optString("PartmentName"));
                            databean.setDoctorTitle(dataobject.optString("DoctorTitle"));
                            databean.setType(2);
                            communitydata.add(databean);
                        }
                        databeans.setCommunity(communitydata);

                    }
                }
            }
        } catch (JSONException e) {
            // Sections completed before the error remain on the returned bean.
            e.printStackTrace();
        }
        return databeans;
    }


    /**
     * 处理好友请求
     */
    public static void dealWithFriend(int userID, String userToken, int firendid, int opertype) {
        // Its reply is discarded, so the caller gets no sign of whether the operation succeeded.
        HashMap<String, String> map = new HashMap<String, String>();
        // The map keys, including the spelling firendid, are sent as written, so renaming them
        // changes the request.
        map.put("userid", userID + "");
        map.put("usertoken", userToken);
        map.put("firendid", firendid + "");
        map.put("opertype", opertype + "");
        HttpDataUtil.getJSONData(addfriends, map);
    }

    /**
     * 用户影响力及邀请列表
     */
    public static InfluenceInfo userInfluence(int userID, String userToken) {
        String jsonData = null;
        // Stays null unless the reply parses with status 0, so callers must handle a null result.
        InfluenceInfo dataObject = null;
        List<InfluenceInvite> invitesList = new ArrayList<InfluenceInvite>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userID + "");
        map.put("usertoken", userToken);
        jsonData = HttpDataUtil.getJSONData(userinfluence, map);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.getInt("status") == 0) {
                // Created before data is read, so if data is absent and getJSONObject throws, the
                // method returns an empty InfluenceInfo rather than null.
                dataObject = new InfluenceInfo();
                JSONObject object = jsonObject.getJSONObject("data");
                if (object.has("userdata")) {
                    JSONObject userdataobject = object.getJSONObject("userdata");
                    dataObject.setUserID(userdataobject.optString("UserID"));
                    dataObject.setNickName(userdataobject.optString("NickName"));
                    dataObject.setUserType(userdataobject.optString("UserType"));
                    dataObject.setUserImage(userdataobject.optString("UserImage"));
                    dataObject.setInviteCode(userdataobject.optString("InviteCode"));
                    // The counts use optInt, so a missing SuccessNum, InviteScore or UserSort
                    // becomes 0.
                    dataObject.setSuccessNum(userdataobject.optInt("SuccessNum"));
                    dataObject.setInviteScore(userdataobject.optInt("InviteScore"));
                    dataObject.setUserSort(userdataobject.optInt("UserSort"));
                }
                if (object.has("invitedata")) {
                    JSONArray jsonArray = object.getJSONArray("invitedata");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataobject = (JSONObject) jsonArray.get(i);
                        InfluenceInvite databean = new InfluenceInvite();
                        databean.setUserID(dataobject.optString("UserID"));
                        databean.setNickName(dataobject.optString("NickName"));
                        databean.setUserImage(dataobject.optString("UserImage"));
                        databean.setIsCertification(dataobject.optInt("IsCertification"));
                        databean.setLinkPhone(dataobject.optString("LinkPhone"));
                        invitesList.add(databean);
                    }
                    // The invite list is attached only when invitedata exists; without it the bean
                    // keeps its default list.
                    dataObject.setInvitesList(invitesList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * 影响力排行榜
     */
    public static List<InfluencePerson> influencerank(int userID, String userToken) {
        String jsonData = null;
        // An empty list is returned on any non-zero status or parse failure.
        List<InfluencePerson> dataList = new ArrayList<InfluencePerson>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userID + "");
        map.put("usertoken", userToken);
        jsonData = HttpDataUtil.getJSONData(influencerank, map);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.getInt("status") == 0) {
                if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObject = (JSONObject) jsonArray.get(i);
                        InfluencePerson dataBean = new InfluencePerson();
                        // InviteNum and CertNum are kept as strings while RankNum is parsed as an
                        // int, defaulting to 0 when absent.
                        dataBean.setInviteNum(dataObject.optString("InviteNum"));
                        dataBean.setWebInviter(dataObject.optString("WebInviter"));
                        dataBean.setUserID(dataObject.optString("UserID"));
                        dataBean.setNickName(dataObject.optString("NickName"));
                        dataBean.setUserName(dataObject.optString("UserName"));
                        dataBean.setUserImage(dataObject.optString("UserImage"));
                        dataBean.setUserType(dataObject.optString("UserType"));
                        dataBean.setRankNum(dataObject.optInt("RankNum"));
                        dataBean.setCertNum(dataObject.optString("CertNum"));
                        dataList.add(dataBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 关注列表
     */
    public static ArrayList<User> getFocusUserlistFromHttp(int userID, String userToken, int datatype, int cpage,
                                                           String seluserid) throws Exception {
        // 获得用户关注的列表
        String urlString = UrlConstant.forummyfocus_url;
        // Unlike the other methods, this one builds its parameters with String.valueOf and uses a
        // URL from UrlConstant instead of the constants above.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(userID));
        map.put("usertoken", userToken);
        map.put("datatype", String.valueOf(datatype));
        map.put("cpage", String.valueOf(cpage));
        map.put("seluserid", seluserid);
        String jsondata = HttpDataUtil.getJSONData(urlString, map);
        ArrayList<User> mlist = new ArrayList<User>();
        // A null or empty reply returns the empty list before any parsing.
        if (jsondata == null || "".equals(jsondata)) {
            return mlist;
        }
        User user = null;
        JSONArray jsonArray = null;
        // Status starts at -1 so a reply whose status cannot be read is treated as a failure.
        int status = -1;
        int datacount = 0;
        try {
            // The reply text is parsed again for each top-level field, so a bad status does not
            // stop datacount from being read.
            status = new JSONObject(jsondata).getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // datacount stays 0 if the key is absent or not numeric.
            datacount = new JSONObject(jsondata).getInt("datacount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == 0) {
            try {
                // On failure jsonArray stays null, which the next check turns into an empty list.
                jsonArray = new JSONObject(jsondata).getJSONArray("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // This get is outside any try, so a JSONException here leaves the method
                    // through its throws Exception clause and discards users already built.
                    JSONObject dataobject = (JSONObject) jsonArray.get(i);
                    user = new User();
                    // Each field has its own try because getInt and getString throw on absent
                    // keys, unlike optString; a missing field keeps the User default while the
                    // other fields are still read.
                    try {
                        user.setUserID(dataobject.getInt("UserID"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        user.setUserImg(dataobject.getString("UserImage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        user.setUserName(dataobject.getString("UserName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        user.setName(dataobject.getString("NickName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        user.setHospitalName(dataobject.getString("HospitalName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        user.setAttestation(dataobject.getInt("IsCertification"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        user.setMyfocusFlag(dataobject.getInt("isfocus"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The total count is copied as text onto every user, e.g. datacount 37 gives
                    // each User the message "37".
                    user.setMsg(datacount + "");
                    mlist.add(user);
                }
            }
        }
        // Holds one User per array entry when status is 0, otherwise nothing.
        return mlist;
    }
}
