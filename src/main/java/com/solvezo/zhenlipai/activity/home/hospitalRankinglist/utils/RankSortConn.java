/*
 * Fetches hospital lists for ranking from the server, posts a user's chosen ranking, and keeps a
 * local draft of picked hospitals in the hosrankingsort_savedata table. Each network method fills
 * a parameter map and calls HttpDataUtil.getJSONData; the list fetchers turn each element of the
 * data array into a HosSortBean only when status is 0. The database methods share one key of user,
 * hospital, city, department and data type: addHosSort2Db checks isExist before inserting,
 * getHosSortFromDB reads the draft back, and deleteData clears it.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.SortResultBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述：排序接口类
 */

public class RankSortConn
{
    /**
     * Built once at class load through NetworkConfig.url and reused by every commitSort2Http call,
     * while the other endpoints are built on each call.
     */
    private static String commitSort2Http_url=NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/rankedit?");

    //从服务器获取数据
    public static List<HosSortBean> getHosList0FromHttp(int userid, String usertoken, int cityid, int depid, int cpage) throws Exception
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("cityid", String.valueOf(cityid));
        params.put("depid",String.valueOf(depid));
        params.put("cpage",String.valueOf(cpage));
        String result=HttpDataUtil.getJSONData(NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/weekhoslst?"), params);
        List<HosSortBean> hoslist=new ArrayList<>();
        // A null or empty response gives an empty list rather than null, so callers can always
        // iterate the result; a body that is not valid JSON or has no status throws out of the
        // method.
        if (result!=null&&result.length()>0)
        {
            JSONObject json=new JSONObject(result);
            // A non-zero status also gives an empty list, so a server error looks the same to
            // callers as a page with no hospitals.
            if (json.getInt("status")==0)
            {
                JSONArray array=json.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    // The cast assumes every element of data is a JSON object.
                    JSONObject object= (JSONObject) array.opt(i);
                    HosSortBean bean=new HosSortBean(object);
                    hoslist.add(bean);
                }
            }
        }
        return hoslist;
    }

    //从服务器获取数据（热门）
    public static List<HosSortBean> getHosList1FromHttp(int userid, String usertoken, int cityid, int cpage) throws Exception
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("cityid", String.valueOf(cityid));
        // isbase is sent as 0 on every call, and unlike getHosList0FromHttp no department is sent.
        params.put("isbase",String.valueOf(0));
        params.put("cpage",String.valueOf(cpage));
        String result=HttpDataUtil.getJSONData(NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/besthoslst?"), params);
        List<HosSortBean> hoslist=new ArrayList<>();
        if (result!=null&&result.length()>0)
        {
            JSONObject json=new JSONObject(result);
            if (json.getInt("status")==0)
            {
                JSONArray array=json.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= (JSONObject) array.opt(i);
                    HosSortBean bean=new HosSortBean(object);
                    hoslist.add(bean);
                }
            }
        }
        return hoslist;
    }
    //从服务器获取数据（百强）
    public static List<HosSortBean> getHosList2FromHttp(int userid, String usertoken, int cityid, int cpage) throws Exception
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("cityid", String.valueOf(cityid));
        params.put("isbase",String.valueOf(0));
        params.put("cpage",String.valueOf(cpage));
        // Same endpoint and base parameters as getHosList1FromHttp; the extra datatype 1 and
        // sorttype 0 are the only difference in the request.
        params.put("datatype", String.valueOf(1));
        params.put("sorttype", String.valueOf(0));
        String result=HttpDataUtil.getJSONData(NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/besthoslst?"), params);
        List<HosSortBean> hoslist=new ArrayList<>();
        if (result!=null&&result.length()>0)
        {
            JSONObject json=new JSONObject(result);
            if (json.getInt("status")==0)
            {
                JSONArray array=json.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= (JSONObject) array.opt(i);
                    HosSortBean bean=new HosSortBean(object);
                    hoslist.add(bean);
                }
            }
        }
        return hoslist;
    }
    /**
     * 上传数据到服务器
     * @param userid
     * @param usertoken
     * @param datatype h    0暂不设;1周医院;2院热门;3名医集训；4三院集训；5专科医院集训
     * @param cityid
     * @param depid
     * @param datajson [{'hos':123,'rank':1},{'hos':123,'rank':2}]
     * @return
     * @throws Exception
     */
    public static SortResultBean commitSort2Http(final int userid, final String usertoken, int datatype, int cityid, int depid,
                                         String datajson) throws Exception
    {
        // Stays null when the response is null or empty, so callers must null-check before reading
        // the status.
        SortResultBean bean=null;
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("datatype", String.valueOf(datatype));
        params.put("cityid", String.valueOf(cityid));
        params.put("depid", String.valueOf(depid));
        params.put("datajson", datajson);
        String result=HttpDataUtil.getJSONData(commitSort2Http_url, params);
        if (result!=null&&result.length()>0)
        {
            bean=new SortResultBean();
            JSONObject json=new JSONObject(result);
            // A missing status is only printed here, but the read in the next check is outside any
            // try, so it then throws JSONException to the caller.
            try
            {
                bean.setStatus(json.getInt("status"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Share data is read only on status 0; on any other status the bean carries just that
            // status.
            if (json.getInt("status")==0)
            {
                try
                {
                    // sharemsg is stored before shareurl is read, so a response with sharemsg but
                    // no shareurl still returns a bean with the Sharemsg set and the URL unset; a
                    // missing sharemsg leaves both unset.
                    JSONObject object=json.getJSONObject("sharemsg");
                    Sharemsg sharemsg=new Sharemsg(object);
                    bean.setSharemsg(sharemsg);
                    bean.setShareUrl(object.getString("shareurl"));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }
        return bean;
    }

    //搜索医院
    public static List<HosSortBean> getSearchDataFromHttp(int userid, String usertoken, String keywords,int cpage, int opertype, int depid, int cityid) throws Exception
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("keywords", keywords);
        params.put("cpage",String.valueOf(cpage));
        params.put("depid",String.valueOf(depid));
        params.put("cityid",String.valueOf(cityid));
        // opertype 0 is left out of the request; any other value, e.g. 2, is sent as opertype=2.
        if (opertype!=0)
            params.put("opertype",String.valueOf(opertype));
        String result=HttpDataUtil.getJSONData(NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/searchhos?"), params);
        List<HosSortBean> hospitals=new ArrayList<>();
        if (result!=null&&result.length()>0)
        {
            JSONObject json=new JSONObject(result);
            // Result handling matches the list fetchers: an empty list unless status is 0.
            int status=json.getInt("status");
            if (status==0)
            {
                JSONArray array=json.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= (JSONObject) array.opt(i);
                    HosSortBean bean=new HosSortBean(object);
                    hospitals.add(bean);
                }
            }
        }
        return hospitals;
    }

    //保存排序数据到本地数据库
    public static void addHosSort2Db(Context context, int userId, HosSortBean bean, String cityid, String depid, int dataType) throws Exception
    {
        DBUtils db=DBUtils.getInstance(context);
        // Inserts only when no row matches all five key fields, so calling this twice for the same
        // hospital, city, department and type leaves one row; the duplicate is skipped silently.
        if (!isExist(db,userId,bean.getHosId(), cityid, depid, dataType))
        {
            ContentValues values=new ContentValues();
            values.put("userid",userId);
            values.put("hosId",bean.getHosId());
            values.put("hosName",bean.getHosName());
            // The city and department strings given here must match those later passed to
            // getHosSortFromDB and deleteData for these rows to be found.
            values.put("cityId",cityid);
            values.put("depId",depid);
            values.put("dataType",dataType);
            db.insert("hosrankingsort_savedata",null,values);
        }
    }
    //从本地数据库获取缓存排序数据
    public static List<HosSortBean> getHosSortFromDB(Context context,String userid,String cityId, String depId,int dataType) throws Exception
    {
        DBUtils db=DBUtils.getInstance(context);
        List<HosSortBean> list=new ArrayList<>();
        // The two arrays pair by position, column name with value; dataType is turned into a
        // string to fit the String array.
        String[] whereArgs={"userid","cityId","depId","dataType"};
        String[] whereArgsValues={userid,cityId,depId,dataType+""};
        Cursor cursor=db.query("hosrankingsort_savedata",whereArgs,whereArgsValues,null,null);
        if (cursor!=null&&cursor.getCount()>0)
        {
            while (cursor.moveToNext())
            {
                // Only hosId and hosName are stored, so the rebuilt beans carry just those two
                // fields.
                HosSortBean bean=new HosSortBean();
                bean.setHosId(cursor.getString(cursor.getColumnIndex("hosId")));
                bean.setHosName(cursor.getString(cursor.getColumnIndex("hosName")));
                list.add(bean);
            }
        }
        // Reached on every path, including an empty result, so the cursor is closed before
        // returning.
        db.closeCursor(cursor);
        return list;
    }
    //清空缓存数据
    public static void deleteData(Context context,String userid,String cityId, String depId,int dataType) throws Exception
    {
        DBUtils db=DBUtils.getInstance(context);
        String[] whereArgs={"userid","cityId","depId","dataType"};
        String[] whereArgsValues={userid,cityId,depId,dataType+""};
        // Uses the same four columns as getHosSortFromDB and no hosId, so it removes every saved
        // hospital of that draft at once.
        db.delete("hosrankingsort_savedata",whereArgs,whereArgsValues);
    }
    //查看本地是否已经存在该条数据
    private static boolean isExist(DBUtils db,int userId, String hosId, String cityId, String depId, int dataType) throws Exception
    {
        boolean flag=false;
        String[] whereArgsValues={userId+"",hosId,cityId,depId,dataType+""};
        // count(id) yields a single row; the values bind to the ? placeholders in the order
        // userid, hosId, cityId, depId, dataType, matching whereArgsValues.
        Cursor cursor=db.rawQuery("select count(id) from hosrankingsort_savedata where userid=? and hosId=? and cityId=? and depId=? and dataType=?",whereArgsValues);
        if (cursor!=null&&cursor.moveToFirst())
        {
            // Any count above zero reports the row as existing; 0 or no row leaves flag false.
            if (cursor.getInt(0)>0)
                flag=true;
            else
                flag=false;
        }
        db.closeCursor(cursor);
        return flag;
    }
}
