/*
 * Static helpers fetch paged hospital lists from the server, post a user's ranking back, and keep
 * a per-user local record of ranked hospitals in the table hosrankingsort_savedata. The four list
 * fetchers share one parse path: a non-empty reply whose status is 0 has its data array turned,
 * element by element, into HosSortBean objects; any other reply gives an empty list, while
 * malformed JSON throws to the caller. addHosSort2Db checks isExist before inserting, so repeating
 * a call with the same key adds no second row. getHosSortFromDB and deleteData select rows by
 * user, city, department and data type.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.SortResultBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankSortConn {
    /**
     * Built once when the class loads, so later changes to UrlConstant.IP do not reach this URL.
     */
    private static String commitSort2Http_url = UrlConstant.IP+"Apigooddoclist/rankedit?";

    /**
     * Requests page cpage of hospitals for one city and department. The result is empty when the
     * reply is empty or its status is not 0, and a reply without a status field makes getInt throw
     * out of the method.
     */
    public static List<HosSortBean> getHosList0FromHttp(int userid, String usertoken, int cityid, int depid, int cpage) throws Exception{
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", String.valueOf(userid));
        paramsMap.put("usertoken", usertoken);
        paramsMap.put("cityid",String.valueOf(cityid));
        paramsMap.put("depid", String.valueOf(depid));
        paramsMap.put("cpage",String.valueOf(cpage));

        String result = HttpDataUtil.getJSONData(UrlConstant.getRankHospital2017Data, paramsMap);
        List<HosSortBean> hosList = new ArrayList<>();
        if(result != null && result.length()>0){
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getInt("status") == 0){
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject o ;
                for(int i = 0; i < arr.length(); i++){
                    // Each element must be a JSON object, because any other value makes the cast
                    // throw and aborts the whole page.
                    o = (JSONObject) arr.opt(i);
                    hosList.add(new HosSortBean(o));
                }
            }
        }
        return hosList;
    }

    /**
     * Uses the same parse path as getHosList0FromHttp but calls getPracHospitalData, sends no
     * department and fixes isbase at 0.
     */
    public static List<HosSortBean> getHosList1FromHttp(int userid, String usertoken, int cityid, int cpage) throws Exception{
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userid",String.valueOf(userid));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("cityid",String.valueOf(cityid));
        paramsMap.put("isbase",String.valueOf(0));
        paramsMap.put("cpage",String.valueOf(cpage));

        String result = HttpDataUtil.getJSONData(UrlConstant.getPracHospitalData, paramsMap);
        List<HosSortBean> hosList = new ArrayList<>();
        if(result != null && result.length()>0){
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getInt("status") == 0){
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject o ;
                for(int i = 0; i < arr.length(); i++){
                    o = (JSONObject) arr.opt(i);
                    hosList.add(new HosSortBean(o));
                }
            }
        }
        return hosList;
    }

    /**
     * Calls getRankHospitalSchoolData with isbase 0, datatype 1 and sorttype 0 fixed, so only the
     * city and page vary between calls.
     */
    public static List<HosSortBean> getHosList2FromHttp(int userid, String usertoken, int cityid, int cpage) throws Exception{
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userid",String.valueOf(userid));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("cityid",String.valueOf(cityid));
        paramsMap.put("isbase",String.valueOf(0));
        paramsMap.put("cpage",String.valueOf(cpage));
        paramsMap.put("datatype",String.valueOf(1));
        paramsMap.put("sorttype",String.valueOf(0));

        String result = HttpDataUtil.getJSONData(UrlConstant.getRankHospitalSchoolData, paramsMap);
        List<HosSortBean> hosList = new ArrayList<>();
        if(result != null && result.length()>0){
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getInt("status") == 0){
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject o ;
                for(int i = 0; i < arr.length(); i++){
                    o = (JSONObject) arr.opt(i);
                    hosList.add(new HosSortBean(o));
                }
            }
        }
        return hosList;
    }

    /**
     * 跟新排名到服务器
     */
    public static SortResultBean commitSort2Http(int userid,String usertoken, int datatype, int cityid, int depid, String datajson) throws Exception{
        // Stays null when the server sends nothing back, so callers must null-check before reading
        // the status or share data.
        SortResultBean sortResultBean = null;
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userid",String.valueOf(userid));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("datatype",String.valueOf(datatype));
        paramsMap.put("cityid", String.valueOf(cityid));
        paramsMap.put("depid",String.valueOf(depid));
        // datajson is sent unchanged, so the caller must already have serialized the ranked order
        // into it.
        paramsMap.put("datajson",datajson);

        String result = HttpDataUtil.getJSONData(commitSort2Http_url,paramsMap);
        if(result != null && result.length()>0){
            sortResultBean = new SortResultBean();
            JSONObject jsonObject = new JSONObject(result);
            // A missing status is only logged here, but the check just below calls getInt again,
            // which then throws JSONException to the caller.
            try{
                sortResultBean.setStatus(jsonObject.getInt("status"));
            }catch(JSONException e){
                e.printStackTrace();
            }

            if(jsonObject.getInt("status") == 0){
                // Share data is read only on success. If sharemsg is present but lacks shareurl,
                // the Sharemsg is already set on the bean while the URL stays unset.
                try{
                    JSONObject o = jsonObject.getJSONObject("sharemsg");
                    sortResultBean.setSharemsg(new Sharemsg(o));
                    sortResultBean.setShareUrl(o.getString("shareurl"));
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }

        return sortResultBean;
    }

    /**
     * Searches hospitals by keyword within a city and department, one page at a time, and returns
     * an empty list for an empty or non-zero-status reply.
     */
    public static List<HosSortBean> getSearchDataFromHttp(int userid, String usertoken, String keywords, int cpage,int opertype,int depid,int cityid) throws Exception{
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userid",String.valueOf(userid));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("keywords",keywords);
        paramsMap.put("cpage",String.valueOf(cpage));
        paramsMap.put("depid",String.valueOf(depid));
        paramsMap.put("cityid",String.valueOf(cityid));
        // A zero opertype leaves the parameter out of the request entirely instead of sending "0".
        if(opertype != 0)
            paramsMap.put("opertype",String.valueOf(opertype));

        String result = HttpDataUtil.getJSONData(UrlConstant.searchPrachospital, paramsMap);
        List<HosSortBean> hosList = new ArrayList<>();
        if(result != null && result.length()>0){
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getInt("status") == 0){
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject o ;
                for(int i = 0; i < arr.length(); i++){
                    o = (JSONObject) arr.opt(i);
                    hosList.add(new HosSortBean(o));
                }
            }
        }
        return hosList;
    }


    /**
     * 将排名过的数据存储到数据库
     */
    public static void addHosSort2Db(Context context,int userId,HosSortBean hosSortBean,String cityid,String depid,int dataType) throws Exception{
        // Insertion is skipped when a row already matches all five of userId, hosId, cityid, depid
        // and dataType. For example, saving the same hospital twice for one department stores it
        // once.
        DBUtils db = DBUtils.getInstance(context);
        boolean isExist = isExist(db,userId,hosSortBean.getHosId(),cityid,depid,dataType);
        if(!isExist){
            ContentValues values = new ContentValues();
            values.put("userid",userId);
            values.put("hosId",hosSortBean.getHosId());
            values.put("hosName",hosSortBean.getHosName());
            values.put("cityId",cityid);
            values.put("depId",depid);
            values.put("dataType",dataType);
            db.insert("hosrankingsort_savedata",null,values);
        }
    }

    public static List<HosSortBean> getHosSortFromDB(Context context,String userid,String cityId,String depId,int dataType) throws Exception{
        DBUtils db = DBUtils.getInstance(context);
        List<HosSortBean> hosList = new ArrayList<HosSortBean>();
        // The column and value arrays pair up by position, and dataType is turned into a string so
        // it can sit in the same value array as the string keys.
        Cursor cursor = db.query("hosrankingsort_savedata",
                new String[]{"userid","cityId","depId","dataType"},
                new String[]{userid,cityId,depId,""+dataType},
                null,null);
        // A null or empty cursor leaves the list empty. Only the id and name are restored into
        // each bean, because those are the only hospital fields addHosSort2Db stores.
        if(cursor!=null&& cursor.getCount()>0){
            while(cursor.moveToNext()){
                HosSortBean hosSortBean = new HosSortBean();
                hosSortBean.setHosId(cursor.getString(cursor.getColumnIndex("hosId")));
                hosSortBean.setHosName(cursor.getString(cursor.getColumnIndex("hosName")));
                hosList.add(hosSortBean);
            }
        }
        // Runs after the read loop on every path, including the empty-cursor path, so the cursor
        // is handed back once it has been read.
        db.closeCursor(cursor);
        return hosList;
    }

    /**
     * Deletes every saved hospital for the user, city, department and data type, whatever its
     * hosId.
     */
    public static void deleteData(Context context,String userid,String cityId,String depId,int dataType) throws Exception{
        DBUtils db = DBUtils.getInstance(context);
        db.delete("hosrankingsort_savedata",
                new String[]{"userid","cityId","depId","dataType"},
                new String[]{userid,cityId,depId,""+dataType});
    }

    private static boolean isExist(DBUtils db,int userId,String hosId,String cityId,String depId,int dataType) throws Exception{
        boolean isExist = false;
        // count(id) always yields a single row, so moveToFirst lands on the count. For example,
        // one matching row gives 1, and the method returns true.
        Cursor cursor = db.rawQuery("select count(id) from hosrankingsort_savedata where userid=? and hosId=? and cityId=? and depId=? and dataType=?",
                new String[]{""+userId,hosId,cityId,depId,""+dataType});
        if(cursor!=null && cursor.moveToFirst()){
            if(cursor.getInt(0)>0){
                isExist = true;
            }
        }
        db.closeCursor(cursor);
        return isExist;
    }

}
