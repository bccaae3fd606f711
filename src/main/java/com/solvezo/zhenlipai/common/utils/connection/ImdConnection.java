/*
 * Thin wrappers over RuiyiHttp and RuiyiUrlConstant for literature search, favourites, help
 * requests and downloads; most build a URL, send it with the named HTTP method and return the raw
 * reply text. A few methods add their own logic. getMedlineList picks an endpoint by type and
 * parses its "data" array. download serves a PDF already on disk or fetches it. getAskforEn maps
 * the server reply onto the listener's result codes. download and getAskforEn call getToken2 with
 * the user's name and password before their request when a user is given.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.content.Context;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.constant.RuiyiUrlConstant;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.MedlineType;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 睿医请求接口
 */

public class ImdConnection {

    /**
     * 文献全文的结果：medlineDownload receives the local path of the document, or a result code
     * as text (10003 queued, 3 or 10 limit reached, -1 failed).
     */
    public interface OnMedlineListener {
        void medlineDownload(String path);
    }

    public static String getToken2(Context context, String password, String accounNum) throws Exception {
        return RuiyiHttp.getToken2(context, password, accounNum);
    }

    //用户信息
    public static String getUserInfo() throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.buildURL("user/info"), "GET");
    }

    //简单查询
    public static String simpleSearch(String keywords, String datatype, int page, int pageSize) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.getSimpleSearchURL(keywords, datatype, page, pageSize), "GET");
    }
    //获取翻译—keywords 关键词

    public static String thanslate(String keywords) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.thanslateURL(keywords), "GET");
    }
    //高级查询
    public static String advancedSearch(String keywords) throws Exception {
        // Unlike the other queries, the keywords go to RuiyiHttp.advanceSearch instead of into the
        // URL.
        return RuiyiHttp.advanceSearch(RuiyiUrlConstant.buildURL("literature/search"), keywords);
    }
    //输入提示
    public static String inputTips(String keywords,String datatype) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.inputTipsURL(keywords,datatype), "GET");
    }
    //搜索文献：headers 请求头  paramars 请求参数  url 请求地址
    public static String searchMedline(Map<String,String> headers, Map<String,String> paramars, String url) {
        return RuiyiHttp.searchMedline(headers, paramars, url);
    }

    public static String getDOCinfo(String docid) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.getDOCinfoURL(docid), "GET");
    }
    //查询文献信息，docid为文献id
    public static String getDOCDetail(String docid) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.getSingleDOCinfoURL(docid), "GET");
    }
        //收藏文献文献id
    public static String docCollection(String docid) throws Exception {
        // Favouriting and unfavouriting share one URL; only the HTTP method, POST or DELETE, tells
        // them apart.
        return RuiyiHttp.request(RuiyiUrlConstant.docCollectionURL(docid), "POST");
    }
   //取消收藏文献id
    public static String docCollectionDlt(String docid) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.docCollectionURL(docid), "DELETE");
    }
    //获取用户收藏文献列表
    public static String docCollectionList() throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.buildURL("docs/favourite"), "GET");
    }


    //查询某篇文献我是否收藏
    public static String isOwnDoc(String docid) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.isOwnDocURL(docid), "GET");
    }

    //我的求助的接口
    public static String getDonwloadRecord() throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.buildURL("docs/download"), "GET");
    }

    /**
     * 根据类型，获取收藏或求助的文献列表
     */

    public static List<MedlineImd2> getMedlineList(MedlineType type)throws Exception{
        String result = null;
        List<MedlineImd2> list = null;
        // Only ASKFOR and COLLECTIONG select an endpoint; for any other type, result stays null
        // and the method returns null.
        switch (type){
            case ASKFOR://求助
                result = getDonwloadRecord();
                break;
            case COLLECTIONG://收藏
                result = docCollectionList();
                break;
        }
        // An empty reply also returns null, and a reply without a "data" array throws
        // JSONException to the caller.
        if (!TextUtils.isEmpty(result)){
            JSONObject json = new JSONObject(result) ;
            JSONArray jsonArray = json.getJSONArray("data");
            list = RuiyiJsonUtils.parseJsonarray2(jsonArray);
        }
        return list;
    }

    //pdf下载地址：docid 文献id   docid_type文献类型   pdftype pdf类型
    //creator:参与拼接下载地址   downpath：交给下载方法
    public static void downloadDoc(String docid, String docid_type, String downpath, String pdftype, String creator, RuiyiHttp.OnMedlineDownLoadListener onMedlineDownLoadListener) throws Exception {
        RuiyiHttp.downloadDoc(RuiyiUrlConstant.downloadPowerURL(docid, docid_type, pdftype, creator), downpath, onMedlineDownLoadListener);
    }
    //分享文献
    public static String getSheraUrl(String docid) throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.getSheraURL(docid), "GET");
    }
    //自定义获取ticket接口
    public static String getTickets() throws Exception {
        return RuiyiHttp.request(RuiyiUrlConstant.buildURL("user/ticket"), "GET");
    }

public static String bundingCard(String passwd) throws Exception {
    String results = RuiyiHttp.request(RuiyiUrlConstant.bundingCardURL(passwd), "POST");
    return results;
}






    //中文文献全文：path 为服务上的下载路径，文件以 title 命名保存
    public static void download(String path, Context context, User user, String title,
                                final OnMedlineListener listener, MedlineImd medline) throws Exception {
        // The file name comes from the title, or from the document's external id when title is
        // null; it is passed through specialFileName and ".pdf" is appended.
        final String filePath = FileSDcard.path(StringConstant.MedlinePDF,
                FileSDcard.specialFileName(title == null ? medline.getExternalId() : title) + ".pdf");
        // An existing file counts as downloaded: the listener gets the path at once and no request
        // is made.
        if (new File(filePath).exists()) {
            listener.medlineDownload(filePath);
            return;
        }
        if (user != null) {
            // Runs before the download; a null user skips this step, and the download still goes
            // ahead.
            getToken2(context, user.getUserName(), user.getUserPwd());
        }
        RuiyiHttp.downloadDoc(RuiyiUrlConstant.IMD_HEAD_2 + path, filePath, new RuiyiHttp.OnMedlineDownLoadListener() {
            @Override
            public void back(int re) {
                // The code passed to back is not forwarded; every such outcome reaches the
                // listener as "-1".
                listener.medlineDownload("-1");
            }

            @Override
            public void progress(int p) {
            }

            @Override
            public void success() {
                listener.medlineDownload(filePath);
            }
        });
    }

    //英文文献求助：全文发送到用户邮箱
    public static void getAskforEn(Context context, User user, MedlineImd medline, OnMedlineListener listener) throws Exception {
        if (user != null) {
            getToken2(context, user.getUserName(), user.getUserPwd());
        }
        // With no user or no stored email, an empty email is still URL-encoded and sent.
        String email = user == null || user.getUseremail() == null ? "" : user.getUseremail();
        String results = RuiyiHttp.request(RuiyiUrlConstant.buildURL(RuiyiUrlConstant.URL_DN_RECORD
                + "?id=" + medline.getExternalId() + "&email=" + URLEncoder.encode(email, "utf-8")), "POST");
        String code = "-1";
        if (!TextUtils.isEmpty(results)) {
            try {
                JSONObject json = new JSONObject(results);
                // "code" is used when present, otherwise "status"; either one defaults to -1 when
                // it is missing or not numeric.
                int status = json.has("code") ? json.optInt("code", -1) : json.optInt("status", -1);
                // For example, {"status":0} becomes "10003", {"code":10} becomes "10", and
                // {"code":5} stays "-1".
                if (status == 0) {
                    code = "10003";
                } else if (status == 3 || status == 10) {
                    code = String.valueOf(status);
                }
            } catch (Exception e) {
                // Parse failures leave code at "-1", so a malformed reply still reaches the
                // listener as -1.
                e.printStackTrace();
            }
        }
        listener.medlineDownload(code);
    }

}
