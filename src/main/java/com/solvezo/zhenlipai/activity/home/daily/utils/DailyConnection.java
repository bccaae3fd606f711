/*
 * Wraps the daily section's server calls. Each static method puts the user id and token, plus its
 * own fields, into a parameter map and sends it to one of the endpoint addresses below through
 * HttpDataUtil.getJSONData. Except for share, each method then turns the returned text into beans,
 * a string or a status code. Because the reply comes back as the call's return value, each method
 * holds its caller until the reply arrives. A "status" of 0 marks success throughout; on other
 * statuses or unreadable replies the methods fall back to empty lists, null, "" or -1 instead of
 * letting a JSONException out. The only shared state is the set of static endpoint addresses.
 */
package com.solvezo.zhenlipai.activity.home.daily.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.activity.home.daily.bean.CommentDDD;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyA;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyB;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyC;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyMainBean;
import com.solvezo.zhenlipai.activity.home.daily.bean.Medirank;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyConnection {

    /**
     * Each address is passed through NetworkConfig.url once, when the class loads; query values
     * are supplied per call as a map.
     */
    private static String dailylist = NetworkConfig.url("https://api.service.example/Apidaily/dailylist?");
    private static String dailydetail = NetworkConfig.url("https://api.service.example/Apidaily/dailydetail?");
    private static String commentlistsbyid = NetworkConfig.url("https://api.service.example/Apidiscuss/commentlistsbyid?");
    private static String comment_url = NetworkConfig.url("https://api.service.example/apidiscuss/usercomment?");
    private static String praisePinglun_url = NetworkConfig.url("https://api.service.example/Apidiscuss/datapraise?");
    /**
     * This is the only public address, so code outside this class can read it or assign a new one.
     */
    public static String deluserpinglun_url = NetworkConfig.url("https://api.service.example/apidiscuss/deluserpinglun?");
    private static String answertopic_url = NetworkConfig.url("https://api.service.example/Apidaily/answertopic?");
    private static String mediranking_url = NetworkConfig.url("https://api.service.example/Apidaily/mediranking?");

    private static String share_url = NetworkConfig.url("https://api.service.example/Apidaily/dailyshare?");
    private static String share_url2 = NetworkConfig.url("https://api.service.example/Apisignandcertify/earnintegral?");

    /**
     * 初始化页面
     */
    public static DailyMainBean Dailylist(String userid, String usertoken, String datatype, int cpage) {
        // The bean is created before the request so something is always returned. If parsing
        // fails, its share link and list are never set and keep DailyMainBean's own starting
        // values.
        DailyMainBean mainBean = new DailyMainBean();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("datatype", datatype);
        params.put("cpage", "" + cpage);
        String result = HttpDataUtil.getJSONData(dailylist, params);
        List<DailyBean> beanList = new ArrayList<>();
        String shareUrl="";
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONArray array = jsonObject.getJSONArray("data");
                // shareurl is read before the loop, so a reply without it throws and skips every
                // item in the array.
                shareUrl = jsonObject.getString("shareurl");
                for (int i = 0; i < array.length(); i++) {
                    DailyBean bean = new DailyBean((JSONObject) array.opt(i));
                    beanList.add(bean);
                }
            }
            // On a non-zero status both values are still stored, so the caller gets an empty list
            // and an empty share link.
            mainBean.setShareUrl(shareUrl);
            mainBean.setList(beanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainBean;
    }


    /**
     * 进入详情页面
     */
    public static Object dailydetail(String userid, String usertoken, String topicid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("topicid", topicid);
        String result = HttpDataUtil.getJSONData(dailydetail, params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONObject object = jsonObject.getJSONObject("data");
                // TopicType picks the bean class: 0 gives DailyA, 1 DailyB and 2 DailyC. Any other
                // value, like a non-zero status, ends in the null below, so callers must check for
                // null and for the returned class.
                int topicType = object.getInt("TopicType");
                if (topicType == 0) {
                    return new DailyA(object);
                } else if (topicType == 1) {
                    return new DailyB(object);
                } else if (topicType == 2) {
                    return new DailyC(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取评论列表
     */
    public static List<CommentDDD> commentlistsbyid(String userid, String usertoken, String topicid, int cpage) {
        List<CommentDDD> list = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("dataid", topicid);
        // The topic id goes out as dataid with a fixed datatype of "42", the same value used when
        // posting and deleting comments.
        params.put("datatype", "42");
        params.put("cpage", "" + cpage);
        String result = HttpDataUtil.getJSONData(commentlistsbyid, params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONArray array = jsonObject.getJSONArray("alldata");
                // Items are added as they parse, so if the third element is not a JSON object, the
                // first two are still returned.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jj = array.getJSONObject(i);
                    CommentDDD bean = new CommentDDD(jj);
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 上传评论到服务器
     */
    public static int commitCommentToHttp(boolean isAnonymous, String dataid, String postiongContent,
                                          final int userId, String userToken, int fatherid) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataid", dataid);
        params.put("postingcontent", postiongContent);
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("fatherid", String.valueOf(fatherid));
        params.put("datatype", "42");
        if (isAnonymous) {
            params.put("IsAnonymous", String.valueOf(1));
        } else {
            params.put("IsAnonymous", String.valueOf(0));
        }
        String result = HttpDataUtil.getJSONData(comment_url, params);
        // Stays -1 when the reply cannot be parsed or has no status; otherwise the server's status
        // is returned unchanged, whatever its value.
        int status = -1;
        try {
            status = new JSONObject(result).getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 评论点赞
     */
    public static int praiseCommentsToHttp(int userid, String usertoken, int commentid, int opertype,int datatype) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("dataid", String.valueOf(commentid));
        params.put("datatype", String.valueOf(datatype));
        params.put("opertype", String.valueOf(opertype));
        String result = HttpDataUtil.getJSONData(praisePinglun_url, params);
        try {
            JSONObject jsob = new JSONObject(result);
            int i = jsob.getInt("status");
            // The ispraise value is read but not used. It must still be present, because a missing
            // key throws and the method then returns -1 even when status was 0.
            jsob.getInt("ispraise");
            // Only success passes through: any non-zero status is reported as -1.
            if (i == 0) {
                return i;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除自己的评论
     */
    public static int deleteCommentFromHttp(int userid, String usertoken, int commentid, String articleid) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("commentid", String.valueOf(commentid));
        params.put("dataid", articleid);
        params.put("datatype", "42");
        String result = HttpDataUtil.getJSONData(deluserpinglun_url, params);
        int status = -1;
        try {
            status = new JSONObject(result).getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 提交答案
     */
    public static String answertopic(String userid, String usertoken, HashMap<String, String> anss, String usetime) {
        // Every entry of anss becomes one JSON object holding the key as a numeric topic id, its
        // answer and the shared usetime. The array follows HashMap iteration order, not the order
        // in which answers were put.
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : anss.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                // Keys must be decimal integers. Integer.valueOf throws NumberFormatException
                // otherwise, which this catch does not handle, so the exception leaves the method.
                object.put("topicid", Integer.valueOf(entry.getKey()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put("topicanswer", entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put("usetime", usetime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        // The whole answer array travels as one JSON text in the answers parameter.
        params.put("answers", jsonArray.toString());
        String result = HttpDataUtil.getJSONData(answertopic_url, params);
        try {
            JSONObject jsob = new JSONObject(result);
            int i = jsob.getInt("status");
            if (i == 0) {
                // Title and content are joined with '#', so a sharetitle of "A" and a content of
                // "B" give "A#B". A non-zero status or a parse failure gives "".
                return jsob.getString("sharetitle") + "#" + jsob.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 排名
     */
    public static Medirank Mediranking(String userid, String usertoken, int datatype, int cpage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("datatype", "" + datatype);
        params.put("cpage", "" + cpage);
        // opertype is fixed at "0" for every ranking request.
        params.put("opertype", "0");
        String result = HttpDataUtil.getJSONData(mediranking_url, params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // The whole reply is passed on because Medirank reads data, rolldata, scoremsg,
                // shareurl and sharemsg from the top level.
                return new Medirank(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-zero status or any exception, so callers must handle null.
        return null;
    }

    /**
     * 分享统计
     */
    public static void share(int userid, String usertoken, String topicid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "" + userid);
        params.put("usertoken", usertoken);
        params.put("topicid", topicid);
        // Both replies are discarded. The second request goes out after the first call returns and
        // carries a fixed type of "13".
        HttpDataUtil.getJSONData(share_url, params);

        HashMap<String, String> p2 = new HashMap<>();
        p2.put("userid", "" + userid);
        p2.put("usertoken", usertoken);
        p2.put("type", "13");
        HttpDataUtil.getJSONData(share_url2, p2);
    }


}
