/*
 * Static helpers call the server's question-and-answer endpoints to list, search, show detail,
 * follow and list a user's own questions, and they also post comments. They also keep each user's
 * per-department open status in the local table rankinglist_topdep_openstatus. Each network method
 * parses its reply inside a try that catches every exception, prints it, and falls back to null,
 * an empty list or -1. commentToHttp copies any grade or star alert from the reply into the shared
 * RankBean singleton, then sends a local broadcast based on that singleton's state. saveTopDep2db
 * inserts or updates depending on isExitTopDep, and the status methods write and read openstatus
 * by the same user-and-department key.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskComment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetial;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetialMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskMainBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistTopDep;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankhosConn {
    /**
     * All five endpoint URLs are fixed when the class loads, each formed from UrlConstant.IP plus
     * a path ending in "?".
     */
    private final static String getasklist_url = UrlConstant.IP+"Apigooddoclist/rankqueanswerlst?";
    private final static String getaskdetial_url = UrlConstant.IP+"Apigooddoclist/questiondetail?";
    private final static String focusask_url=UrlConstant.IP+"Apigooddoclist/queanswerfocus?";
    private final static String get_myask_url=UrlConstant.IP+"Apigooddoclist/rankmyasklst?";
    private final static String searchask_url=UrlConstant.IP+"Apigooddoclist/searchquesanswer?";



    /**
     * Returns null unless the reply parses and its status is 0. On success the bean holds the page
     * of questions, the total count and the datadefault strings.
     */
    public static AskMainBean getAskListFromHttp(String userId, String usertoken, String datatype, String cpage){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("usertoken", usertoken);
        paramsMap.put("datatype",datatype);
        paramsMap.put("cpage",cpage);
        String data = HttpDataUtil.getJSONData(getasklist_url, paramsMap);
        AskMainBean askMainBean=null;
        JSONObject jsonObject;
        try {
            // An empty or non-JSON reply makes the constructor throw, and the catch below turns
            // that into the null result.
            jsonObject = new JSONObject(data);
            if (jsonObject.getInt("status") == 0) {
                askMainBean=new AskMainBean();
                List<AskListBean> list = new ArrayList<AskListBean>();
                List<String> defaultlist = new ArrayList<String>();
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject obj;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.optJSONObject(i);
                    list.add(new AskListBean(obj));
                }
                // datacount and datadefault are required. If either is missing, the catch returns
                // the bean created above with none of its setters called, so it is not null but
                // holds nothing.
                int datacount=jsonObject.getInt("datacount");
                JSONArray jsonArray=jsonObject.getJSONArray("datadefault");
                for (int i=0;i<jsonArray.length();i++){
                    // Each datadefault element is cast to String, so a non-string element throws
                    // and ends parsing the same way.
                    String defaultstr= (String) jsonArray.get(i);
                    defaultlist.add(defaultstr);
                }
                askMainBean.setAsklist(list);
                askMainBean.setDatacount(datacount);
                askMainBean.setAskDefaultList(defaultlist);
                return askMainBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return askMainBean;
    }


    /**
     * 评论
     */
    public static int commentToHttp(String dataId, int userId, String usertoken, String postingcontent,
                                    String fatherId, int datatype, String postingtitle, int IsAnonymous, Context context) throws Exception{
        // Returns the server's status code, or -1 when the reply cannot be parsed or has no
        // status.
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("dataid",dataId);
        paramsMap.put("userid",String.valueOf(userId));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("postingcontent",postingcontent);
        paramsMap.put("fatherid",fatherId);
        paramsMap.put("datatype",String.valueOf(datatype));
        paramsMap.put("postingtitle",postingtitle);
        paramsMap.put("IsAnonymous",String.valueOf(IsAnonymous));
        String data = HttpDataUtil.getJSONData(UrlConstant.usercomment_url, paramsMap);
        JSONObject jsonObject;
        int result = -1;
        try {
            jsonObject = new JSONObject(data);
            result = jsonObject.getInt("status");
            //升级预警
            if(jsonObject.has("gradealert")) {
                // The reply is parsed a second time here. If gradealert is not an object, the
                // throw skips the star alert and the broadcast, but result already holds the
                // status.
                JSONObject gradeAlert = new JSONObject(data).getJSONObject("gradealert");
                if (gradeAlert != null) {
                    if(gradeAlert.has("upalert")){
                        // upalert is read as text and parsed again, so it is accepted both as a
                        // nested object and as a string holding JSON. updata below is handled the
                        // same way.
                        JSONObject upAlert = new JSONObject(gradeAlert.optString("upalert"));
                        RankBean.getInstance().setUpmsg(upAlert.optString("upmsg"));
                        JSONObject upData = new JSONObject(upAlert.optString("updata"));
                        RankBean.getInstance().setLegalRightName(upData.optString("LegalRightName"));
                        RankBean.getInstance().setRankTitle(upData.optString("RankTitle"));
                    }

                }
            }
            //评论星级
            if(jsonObject.has("staralert")) {
                // staralert must be a JSON object. Missing inner fields fall back to 0 or an empty
                // string through the opt getters.
                JSONObject starAlert = new JSONObject(data).getJSONObject("staralert");
                if (starAlert != null) {
                    RankBean.getInstance().setStar(starAlert.optInt("star"));
                    RankBean.getInstance().setAchieveid(starAlert.optInt("achieveid"));
                    RankBean.getInstance().setAchieve(starAlert.optString("achieve"));
                    RankBean.getInstance().setMsg(starAlert.optString("msg"));
                }

            }
            // The test reads the singleton, which this method never clears. Any star or upgrade
            // message still held there from earlier, not only from this reply, triggers the
            // broadcast.
            if(RankBean.getInstance().getStar()!=0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                Intent intent = new Intent();
                // intent filter的action设置为自定义的action
                intent.setAction("com.example.broadcast.RANKLEVEL");
                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // app's process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //请求问题详情
    public static AskDetialMain getAskDetialFromHttp(String userId, String usertoken, String postid, String cpage,String sorttype,String datatype){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("usertoken", usertoken);
        paramsMap.put("postid",postid);
        paramsMap.put("cpage",cpage);
        paramsMap.put("sorttype",sorttype);
        paramsMap.put("datatype",datatype);
        String data = HttpDataUtil.getJSONData(getaskdetial_url, paramsMap);
        // Stays null unless the status is 0. A missing question object then makes the catch return
        // this bean with neither the comment list nor the detail set.
        AskDetialMain askDetialMain=null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            if (jsonObject.getInt("status")== 0) {
                askDetialMain=new AskDetialMain();
                List<AskComment> list = new ArrayList<AskComment>();
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject obj;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.optJSONObject(i);
                    list.add(new AskComment(obj));
                }
                // The question object is required alongside the data array. The answers are parsed
                // first, so they are lost if this lookup throws.
                JSONObject obj1=jsonObject.getJSONObject("question");
                AskDetial askDetial=new AskDetial(obj1);
                askDetialMain.setAskCommentList(list);
                askDetialMain.setDetial(askDetial);
                return askDetialMain;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return askDetialMain;
    }


    //关注和取消关注问题
    public static int focusAskToHttp(int userid,String usertoken,String postid,int opertype) throws Exception{
        // Sends opertype unchanged and returns the server status, or -1 when the reply cannot be
        // parsed or has no status.
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userid",String.valueOf(userid));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("postid",postid);
        paramsMap.put("opertype",String.valueOf(opertype));

        String data = HttpDataUtil.getJSONData(focusask_url, paramsMap);
        JSONObject jo;
        int status=-1;
        try {
            jo = new JSONObject(data);
            status=jo.getInt("status");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }


   //获取我的问题列表
    public static List<AskListBean> getMyaskFromHttp(int userId, String usertoken, String datatype, int opertype, int cpage) throws Exception{
        // The list is created before the request, so every failure path returns an empty list
        // rather than null.
        List<AskListBean> list = new ArrayList<AskListBean>();
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userid",String.valueOf(userId));
        paramsMap.put("usertoken",usertoken);
        paramsMap.put("datatype",datatype);
        paramsMap.put("opertype",String.valueOf(opertype));
        paramsMap.put("cpage",String.valueOf(cpage));

        String result = HttpDataUtil.getJSONData(get_myask_url, paramsMap);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 0) {
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject obj;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.optJSONObject(i);
                    AskListBean model = new AskListBean(obj);

                    list.add(model);

                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Sends the keywords unchanged for one page of results. Any parse failure or non-zero status
     * gives an empty list.
     */
    public static List<AskListBean> searchAsksFromHttp(String userId, String usertoken, int datatype, String keywords,int cpage){
        List<AskListBean> list = new ArrayList<AskListBean>();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("usertoken", usertoken);
        paramsMap.put("datatype", String.valueOf(datatype));
        paramsMap.put("keywords",keywords);
        paramsMap.put("cpage",String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(searchask_url, paramsMap);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status")== 0) {
                JSONArray arr = jsonObject.getJSONArray("data");
                JSONObject obj;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.optJSONObject(i);
                    list.add(new AskListBean(obj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存科室到数据库，已存在时只更新科室名称
     */
    public static void saveTopDep2db(Context context, String userId, RanklistTopDep topDep){
        // The update path changes only depname, so an existing row keeps its stored openstatus.
        // Only a new row takes its open status from topDep.
        DBUtils db = DBUtils.getInstance(context);
        if(isExitTopDep(db,userId,topDep)){
            // The argument values line up by position with the column names: userid first, then
            // depid.
            String whereArgs[] = new String[]{userId,String.valueOf(topDep.getDepartmentId())};
            String whereClause[] = new String[]{"userid","depid"};
            ContentValues values = new ContentValues();
            values.put("depname",topDep.getDepartmentName());
            db.update("rankinglist_topdep_openstatus",values,whereClause,whereArgs);
        }else{
            ContentValues values = new ContentValues();
            values.put("userid",userId);
            values.put("depid",topDep.getDepartmentId());
            values.put("depname",topDep.getDepartmentName());
            values.put("openstatus",topDep.getOpenStatus());
            db.insert("rankinglist_topdep_openstatus",null,values);
        }
    }

    /**
     * Writes only the openstatus column of rows matching this user and department, and adds
     * nothing else.
     */
    public static void updateStatusByDepId2db(Context context, String userId, RanklistTopDep topDep){
        DBUtils db = DBUtils.getInstance(context);
        String whereArgs[] = new String[]{userId,String.valueOf(topDep.getDepartmentId())};
        String whereClause[] = new String[]{"userid","depid"};
        ContentValues values = new ContentValues();
        values.put("openstatus",topDep.getOpenStatus());
        db.update("rankinglist_topdep_openstatus",values,whereClause,whereArgs);
    }

    /**
     * Serves as the existence check for saveTopDep2db and is true when at least one row matches
     * the user and department.
     */
    private static boolean isExitTopDep(DBUtils db, String userId, RanklistTopDep topDep){
        Cursor cursor = db.query("rankinglist_topdep_openstatus", new String[]{"userid", "depid"},
                new String[]{userId, String.valueOf(topDep.getDepartmentId())},
                null, null);
        boolean bl = false;
        if (cursor.getCount() > 0) {
            bl = true;
        }
        db.closeCursor(cursor);
        return bl;
    }

    /**
     * 获取科室状态
     */
    public  static int getStatusByDepIdFromDb(Context context,String userid,int depid){
        // Defaults to 0 when no row exists for this user and department. When several rows match,
        // only the first is read.
        int openstatus = 0;
        DBUtils db = DBUtils.getInstance(context);
        Cursor cursor = db.query("rankinglist_topdep_openstatus", new String[]{"userid", "depid"},
                new String[]{userid, String.valueOf(depid)},
                null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            openstatus = cursor.getInt(cursor.getColumnIndex("openstatus"));
        }
        db.closeCursor(cursor);
        return openstatus;
    }



}
