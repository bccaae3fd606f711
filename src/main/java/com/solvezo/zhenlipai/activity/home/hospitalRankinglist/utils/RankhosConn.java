/*
 * Wraps the server calls for ranking questions and answers: listing, detail with comments,
 * commenting, favoriting, a user's own questions and search, plus the local table
 * rankinglist_topdep_openstatus, which stores an open status per user and department for the side
 * department list. Each network method puts its arguments in a HashMap, calls
 * HttpDataUtil.getJSONData, reads status, and builds beans from data only when status is 0. Parse
 * failures are caught and printed, leaving a null bean, an empty list or -1. The table is keyed by
 * userid and depid: saveTopDep2db inserts rows or refreshes names, updateStatusByDepId2db changes
 * the status, and getStatusByDepIdFromDb reads it back.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskComment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetial;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetialMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskMainBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistTopDep;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 描述：问答列表、赞、评论、评分的请求类
 */

public class RankhosConn
{
    /**
     * These endpoint URLs are resolved once at class load; commentToHttp instead builds its URL on
     * each call.
     */
    private static String getasklist_url=NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/rankqueanswerlst?");
    private static String getaskdetial_url=NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/questiondetail?");
    private static String focusask_url=NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/queanswerfocus?");
    private static String getmyask_url=NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/rankmyasklst?");
    private static String searchask_url=NetworkConfig.url("https://api.meditool.cn/Apigooddoclist/searchquesanswer?");

    /**
     *
     * @param userid
     * @param usertoken
     * @param datatype h0暂不设;1周医院;2院热门;3名医集训；4三院集训；5专科医院集训
     * @param cpage
     * @return
     */
    //获取收藏列表，获取联立问答，
    public static AskMainBean getAskListFromHttp(String userid,String usertoken,String datatype,String cpage)
    {
        // Returns null unless the response parses and status is 0; a null or unparsable response
        // and missing keys are caught below instead of thrown.
        AskMainBean mainBean=null;
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userid", userid);
        hashMap.put("usertoken", usertoken);
        hashMap.put("datatype",datatype);
        hashMap.put("cpage", cpage);
        String result= HttpDataUtil.getJSONData(getasklist_url,hashMap);
        try {
            JSONObject jsonObject=new JSONObject(result);
            int status=jsonObject.getInt("status");
            if (status==0)
            {
                mainBean=new AskMainBean();
                List<AskListBean> asklist=new ArrayList<>();
                JSONArray array=jsonObject.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= array.optJSONObject(i);
                    AskListBean askListBean=new AskListBean(object);
                    asklist.add(askListBean);
                }
                // datacount comes from its own key, not from the length of the data array.
                int datacount=jsonObject.getInt("datacount");

                List<String> defaults=new ArrayList<>();
                JSONArray array2=jsonObject.getJSONArray("datadefault");
                for (int i=0;i<array2.length();i++)
                {
                    // The cast requires every datadefault element to be a JSON string; any other
                    // type throws ClassCastException, which the catch swallows.
                    String askDefault= (String) array2.get(i);
                    defaults.add(askDefault);
                }
                mainBean.setAsklist(asklist);
                mainBean.setDatacount(datacount);
                mainBean.setAskDefaultList(defaults);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return mainBean;
    }

    /**
     * 评论和回复
     * @param dataid
     * @param userId
     * @param userToken
     * @param postiongContent
     * @param fatherid 专门传入评论主贴的帖子ID
     * @param dataType 帖子类型 1 用户自由发帖；2 用户分享动态；3 用户排名评论；4 三院排名;5 综合医院排名;6 专科医院排名
     * @param postingtitle 标题 分享排名、用户回复、评论时不传
     * @param isAnonymous 是否匿名 1是0否
     * @return 0 发表成功 -1发表失败  -2服务器异常 -3校验码错误

     */
    public static int commentToHttp(String dataid,int userId, String userToken, String postiongContent,
                                             String fatherid, int dataType, String postingtitle, int isAnonymous
    ) throws Exception
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("dataid",dataid);
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("postingcontent", postiongContent);
        params.put("fatherid", fatherid);
        params.put("datatype", String.valueOf(dataType));
        params.put("postingtitle", postingtitle);
        // The key IsAnonymous is sent with a capital I, unlike the other parameter names.
        params.put("IsAnonymous", String.valueOf(isAnonymous));
        String result=HttpDataUtil.getJSONData(NetworkConfig.url("https://api.meditool.cn/apidiscuss/usercomment?"), params);
        // -1 is also the documented failure code, so a response that cannot be parsed looks the
        // same to callers as a failed post; other codes such as -3 can only come from the server.
        int status=-1;
        try
        {
            JSONObject jsonObject=new JSONObject(result);
            status=jsonObject.getInt("status");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return status;
    }
    /**
     *
     * @param userid
     * @param usertoken
     * @param postid 话题ID
     * @param cpage 页数
     * @param sorttype 排序类型（0：按时间降序  1:按时间升序
     * @param datatype 数据类型
     * @return
     */
    //获取问答详情
    public static AskDetialMain getAskDetialFromHttp(String userid,String usertoken,String postid,String cpage,String sorttype,String datatype)
    {
        // Null unless status is 0; errors while parsing are caught and printed, not thrown.
        AskDetialMain mainBean=null;
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userid", userid);
        hashMap.put("usertoken", usertoken);
        hashMap.put("postid", postid);
        hashMap.put("cpage",cpage);
        hashMap.put("sorttype",sorttype);
        hashMap.put("datatype", datatype);
        String result= HttpDataUtil.getJSONData(getaskdetial_url,hashMap);
        try {
            JSONObject jsonObject=new JSONObject(result);
            int status=jsonObject.getInt("status");
            if (status==0)
            {
                mainBean=new AskDetialMain();
                List<AskComment> commentlist=new ArrayList<>();
                JSONArray array=jsonObject.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= array.optJSONObject(i);
                    AskComment comment=new AskComment(object);
                    commentlist.add(comment);
                }

                // The question object supplies the AskDetial, while the data array supplies the
                // comments; both are read only on status 0.
                JSONObject object2=jsonObject.getJSONObject("question");
                AskDetial detial=new AskDetial(object2);
                mainBean.setAskCommentList(commentlist);
                mainBean.setDetial(detial);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return mainBean;
    }

    //收藏问答接口，1联立问答收藏，2问答取消收藏
    public static int focusAskToHttp(int userId, String userToken, String postid, int opertype
    ) throws Exception
    {
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("postid",postid);
        params.put("opertype", String.valueOf(opertype));
        String result=HttpDataUtil.getJSONData(focusask_url, params);
        // Returns the server's status, or -1 when the response cannot be parsed or has no status.
        int status=-1;
        try
        {
            JSONObject jsonObject=new JSONObject(result);
            status=jsonObject.getInt("status");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return status;
    }
    //获取我的问答列表
    public static List<AskListBean> getMyaskFromHttp(int userId, String userToken, String datatype, int opertype,int cpage
    ) throws Exception
    {
        // Created before the request so that a parse error or non-zero status returns an empty
        // list, never null; anything HttpDataUtil throws is outside the try and reaches the caller
        // through the throws clause.
        List<AskListBean> asklist=new ArrayList<>();
        HashMap<String,String> params=new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("datatype", datatype);
        params.put("opertype", String.valueOf(opertype));
        params.put("cpage", String.valueOf(cpage));
        String result=HttpDataUtil.getJSONData(getmyask_url, params);
        try
        {
            JSONObject jsob=new JSONObject(result);
            if (jsob.getInt("status")==0)
            {
                JSONArray array=jsob.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= array.optJSONObject(i);
                    AskListBean askListBean=new AskListBean(object);
                    asklist.add(askListBean);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return asklist;
    }

    //搜索问答
    /**
     *
     * @param userid
     * @param usertoken
     * @param datatype  h0暂未设任何权限;1榜单问答
     * @param keywords
     * @param cpage
     * @return
     */
    public static List<AskListBean> searchAsksFromHttp(String userid, String usertoken, int datatype, String keywords,int cpage)
    {
        // Same pattern as getMyaskFromHttp, an empty list on any parse error or non-zero status;
        // datatype and cpage arrive as ints and are sent as decimal strings.
        List<AskListBean> asklist=new ArrayList<>();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userid", userid);
        hashMap.put("usertoken", usertoken);
        hashMap.put("datatype", String.valueOf(datatype));
        hashMap.put("keywords", keywords);
        hashMap.put("cpage", String.valueOf(cpage));
        String result=HttpDataUtil.getJSONData(searchask_url, hashMap);
        try
        {
            JSONObject jsonObject=new JSONObject(result);
            int status=jsonObject.getInt("status");
            if(status==0)
            {
                JSONArray array=jsonObject.getJSONArray("data");
                for (int i=0;i<array.length();i++)
                {
                    JSONObject object= array.optJSONObject(i);
                    AskListBean askListBean=new AskListBean(object);
                    asklist.add(askListBean);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return asklist;
    }

    //保存医院列表侧边侧边科室开展列表
    public static void saveTopDep2db(Context context, String userid, RanklistTopDep topDep)
    {
        DBUtils db=DBUtils.getInstance(context);
        // Works as an upsert on userid and depid: an existing row only gets its depname replaced,
        // so an openstatus already stored, e.g. by updateStatusByDepId2db, is kept; a new row
        // takes its openstatus from topDep.
        if (isExitTopDep(db,userid,topDep))
        {
            String[] ws={"userid","depid"};
            // depid is matched as the decimal string of getDepartmentId, e.g. 12 becomes "12", the
            // same form used when the row is inserted.
            String[] was={userid,String.valueOf(topDep.getDepartmentId())};
            ContentValues v=new ContentValues();
            v.put("depname",topDep.getDepartmentName());
            db.update("rankinglist_topdep_openstatus",v,ws,was);
        }else
        {
            ContentValues v=new ContentValues();
            v.put("userid",userid);
            v.put("depid",topDep.getDepartmentId());
            v.put("depname",topDep.getDepartmentName());
            v.put("openstatus",topDep.getOpenStatus());
            db.insert("rankinglist_topdep_openstatus",null,v);
        }

    }
    //save开展状态数据
    public static void updateStatusByDepId2db(Context context, String userid, RanklistTopDep topDep)
    {
        DBUtils db=DBUtils.getInstance(context);
        // Only openstatus is put in the values, so depname stays as saveTopDep2db wrote it; this
        // method only calls update and adds no row itself.
        String[] ws={"userid","depid"};
        String[] was={userid,String.valueOf(topDep.getDepartmentId())};
        ContentValues v=new ContentValues();
        v.put("openstatus",topDep.getOpenStatus());
        db.update("rankinglist_topdep_openstatus",v,ws,was);
    }

    //检查表中是否已存在该条数据
    private static boolean isExitTopDep(DBUtils db, String userid, RanklistTopDep topDep)
    {
        boolean flag=false;
        String[] ws={"userid","depid"};
        String[] was={userid,String.valueOf(topDep.getDepartmentId())};
        // Existence is decided from the cursor's row count alone; no column values are read.
        Cursor cursor=db.query("rankinglist_topdep_openstatus",ws,was,null,null);
        if (cursor.getCount()>0)
            flag=true;
        db.closeCursor(cursor);
        return flag;
    }
    //从本地数据库中查询开展状态
    public static int getStatusByDepIdFromDb(Context context,String userid,int depid)
    {
        DBUtils db = DBUtils.getInstance(context);
        String[] ws = {"userid", "depid"};
        String[] was = {userid, String.valueOf(depid)};
        Cursor cursor = db.query("rankinglist_topdep_openstatus",ws , was, null, null);
        // 0 is the fallback when no row exists for this user and department, e.g. a department
        // never saved; otherwise the first matching row's openstatus is returned.
        int openStatus=0;
        if (cursor != null && cursor.getCount()>0)
        {
            if (cursor.moveToFirst())
            {
                openStatus=cursor.getInt(cursor.getColumnIndex("openstatus"));
            }
        }
        db.closeCursor(cursor);
        return openStatus;
    }

}
