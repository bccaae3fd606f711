/*
 * Serves the literature-search screens with two kinds of work: server calls that fill a parameter
 * map, sometimes with headers, and either return the response text or parse its JSON; and SQLite
 * bookkeeping through the DBUtils helper taken in the constructor. Search keywords live in
 * medlinehistory, one row per add, tagged with user and type. Articles go into medlinedownload,
 * medlinecollection or medlinelocalfile, which share columns keyed by medlineid. Each add method
 * for those three tables first runs its own count query and returns early if the id is present, so
 * repeated adds of one article store it once. List queries map each cursor row to an entity,
 * highest id first, and then close the cursor.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.entites.MedlineImd;
import com.solvezo.zhenlipai.common.entites.UserJiFenInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.dao.MedlineDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedlineDaoImpl implements MedlineDao {

    /**
     * Database helper fetched once per instance. Every table method here goes through it for
     * query, rawQuery, insert, delete and closeCursor.
     */
    private DBUtils db;

    public MedlineDaoImpl(Context c) {
        db = DBUtils.getInstance(c);
    }

    /**
     * Sends keywords as the only parameter to the URL given in pup_min, with a header pair in
     * which element 0 is the header name "Authorization" and element 1 the value, OAuth ="<token>"
     * with the token in quotes. Returns the response text unparsed.
     */
    @Override
    public String searchresult(String token, String keywords, String pup_min) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("keywords", keywords);
        String time = "Authorization";
        String authorization = "OAuth =\"" + token + "\"";
        String[] headerArgs = {time, authorization};
        // pup_min is the request URL
        return HttpDataUtil.getJSONData(pup_min, paramsMap, headerArgs);
    }

    /**
     * Sends the user id and user token to the token endpoint and returns the response text as is,
     * without reading any field from it.
     */
    @Override
    public String getToken(String userId, String user_token) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        return HttpDataUtil.getJSONData(UrlConstant.searchtoken_url, map);
    }

    /**
     * Sends the credentials, the target mail address and the literature string together to the
     * send-mail endpoint, and returns the raw response.
     */
    @Override
    public String sendEmail(String userId, String user_token, String usermail, String literature) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        map.put("usermail", usermail);
        map.put("literature", literature);
        return HttpDataUtil.getJSONData(UrlConstant.sendemail_url, map);
    }

    /**
     * Paged search through ImdConnection: q carries the keyword, src the source and pn the page
     * number as a decimal string (page 3 becomes "3"). Page size is fixed at 20 and sort at 1. The
     * headers are all fixed literals, including the cookie, so nothing user-specific is sent, and
     * the third argument is null.
     */
    @Override
    public String searchresult(String keyword, String src, int pageNo) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        params.put("src", src);
        params.put("pn", pageNo + "");
        params.put("ps", "20");
        params.put("sort", "1");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json; charset=utf-8");
        headerMap.put("Doc-Client", "solvezo-android");
        headerMap.put("User-Agent", "imd-android-phone");
        headerMap.put("Cookie", "imdToken=\"null=\"");
        return ImdConnection.searchMedline(headerMap, params, null);
    }

    // ===========查询用户的历史记录
    @Override
    public List<MedlineHistory> getHistory(String userId) throws Exception {
        // Matches medlinehistory rows on userId and sorts them by id, highest first. A null or
        // empty cursor leaves the list empty. closeCursor is called whether or not rows came back,
        // so the list is returned after the cursor is released.
        List<MedlineHistory> mh = new ArrayList<MedlineHistory>();

        // 查找参数
        String whereColumn[] = {"userId"};
        String whereValue[] = {userId};
        String orderBy = "id desc";

        Cursor cursor = db.query("medlinehistory", whereColumn, whereValue, null, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineHistory medline = new MedlineHistory();
                medline.setId(cursor.getInt(cursor.getColumnIndex("id")));
                medline.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                medline.setType(cursor.getString(cursor.getColumnIndex("type")));
                mh.add(medline);
            }
        }
        db.closeCursor(cursor);
        return mh;
    }

    // ===========查询该用户下是否有这条记录
    @Override
    public boolean historyExist(int userId, String userKeywords) throws Exception {
        // 查找参数
        String whereColumn[] = {"userId", "keywords"};
        // The where values are strings, so the numeric id is converted, e.g. 42 becomes "42". Any
        // matching row, for any type, counts as a hit.
        String whereValue[] = {String.valueOf(userId), userKeywords};
        Cursor cursor = db.query("medlinehistory", whereColumn, whereValue, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Closed here because the early return skips the close at the end of the method.
            db.closeCursor(cursor);
            return true; // 检索到查询结果
        }
        db.closeCursor(cursor);
        return false;
    }

    // =======联想词
    @Override
    public List<MedlineHistory> getHistoryLike(String keywords) throws Exception {
        // Wraps the input in % on both sides, so "flu" becomes "%flu%" and matches "influenza".
        // The input is bound as an argument, not spliced into the SQL, but % or _ typed by the
        // user still act as LIKE wildcards. Unlike getHistory, this query has no userId filter, so
        // it matches every user's rows.
        List<MedlineHistory> mh = new ArrayList<MedlineHistory>();
        String sql = "select * from medlinehistory where (keywords like ?)";
        String[] selectionArgs = {"%" + keywords + "%"};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineHistory medline = new MedlineHistory();
                medline.setId(cursor.getInt(cursor.getColumnIndex("id")));
                medline.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                medline.setType(cursor.getString(cursor.getColumnIndex("type")));
                mh.add(medline);
            }
        }
        db.closeCursor(cursor);
        return mh;
    }

    @Override
    public List<MedlineHistory> getHistoryLike2(String language, String term) throws Exception {
        // Only "en" selects ENGLISH. Any other value, including "cn" or null, keeps CHINESE.
        String locale = "CHINESE";
        if (!"cn".equals(language) && "en".equals(language)) {
            locale = "ENGLISH";
        }
        // Suggestions come from the remote tips service, not from the local history table, and the
        // raw reply is written to the log.
        String result = ImdConnection.inputTips(locale, term);
        Log.i("ssss", "kkk" + result);
        List<MedlineHistory> mh = new ArrayList<MedlineHistory>();
        // A null or empty reply skips parsing and yields an empty list.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // Accepts status as the text "true" or as a boolean true. A status that is not a
                // boolean at all makes getBoolean throw, and the catch then leaves the list empty.
                if ("true".equals(json.getString("status")) || json.getBoolean("status")) {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // Each data entry must be a string. Any other type fails the cast, and the
                        // catch returns only the items built before it. Items get the language as
                        // their type and no id.
                        String keyword = (String) array.opt(i);
                        MedlineHistory medline = new MedlineHistory();
                        medline.setType(language);
                        medline.setKeywords(keyword);
                        mh.add(medline);
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed, not rethrown, so a malformed reply still returns a
                // list, possibly empty.
                e.printStackTrace();
            }
        }
        return mh;

    }

    // ===============删除一条历史记录
    @Override
    public void deleteHistory(int id) throws Exception {
        // 查找参数
        String whereColumn[] = {"id"};
        // The id goes in as a string, e.g. 7 becomes "7". Every row whose id matches is removed.
        String whereValue[] = {id + ""};
        db.delete("medlinehistory", whereColumn, whereValue);
    }

    // ===============清空历史记录
    @Override
    public void emptyHistory(String userId) throws Exception {
        // 查找参数
        String whereColumn[] = {"userId"};
        // Removes all history rows of that user, whatever their type.
        String whereValue[] = {userId};
        db.delete("medlinehistory", whereColumn, whereValue);
    }

    // ===============添加一条历史记录
    @Override
    public void addHistory(String keywords, String type, String userId) throws Exception {
        // Inserts with no existence check. isExist(keywords, type, userId) is the matching test on
        // the same three columns.
        ContentValues values = new ContentValues();
        values.put("keywords", keywords);
        values.put("type", type);
        values.put("userId", userId);
        db.insert("medlinehistory", null, values);
    }

    // ===============查询此历史记录是否存在
    @Override
    public boolean isExist(String keywords, String type, String userId) throws Exception {
        // count(id) yields exactly one row, so moveToFirst succeeds whenever the query runs, and a
        // count above zero means at least one exact match on all three columns.
        String sql = "select count(id) from medlinehistory where keywords=? and type=? and userId=?";
        String[] selectionArgs = {keywords, type, userId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        boolean isHave = false;
        if (cursor.moveToFirst()) {
            isHave = cursor.getInt(0) > 0;
        }
        db.closeCursor(cursor);
        return isHave;
    }

    // ===============文章下载和收藏================
    /**
     * 判断是否已下载
     *
     * @param medlineId
     * @return
     * @throws Exception
     */
    public boolean isExist(String medlineId) throws Exception {
        // Same count pattern against medlinedownload. addDownload calls it to skip ids already
        // stored.
        String sql = "select count(id) from medlinedownload where medlineid=?";
        String[] selectionArgs = {medlineId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        boolean isHave = false;
        if (cursor.moveToFirst()) {
            isHave = cursor.getInt(0) > 0;
        }
        db.closeCursor(cursor);
        return isHave;
    }

    /**
     * 添加下载记录
     *
     * @throws Exception
     */
    @Override
    public void addDownload(MedlineImd imd) throws Exception {
        // 如果已下载过该文章，则不再添加
        if (isExist(imd.getExternalId())) {
            // The early return keeps at most one download row per medlineid when adds go through
            // this method.
            return;
        }
        // Keywords are stored as one string from getKeywordsToString and the author from
        // getAuthor. isgained is stored here and in the local-file table, but not in the
        // collection table.
        ContentValues values = new ContentValues();
        values.put("medlineid", imd.getExternalId());
        values.put("title", imd.getTitle());
        values.put("abstracttx", imd.getAbstractText());
        values.put("pmid", imd.getPMID());
        values.put("author", imd.getAuthor());
        values.put("other", imd.getOther());
        values.put("keywords", imd.getKeywordsToString());
        values.put("isgained", imd.getIsgained());
        db.insert("medlinedownload", null, values);
    }

    /**
     * 获取下载的文章列表
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<MedlineImd> getDownload() throws Exception {
        // Returns every download row, with no user filter, highest id first. The stored author and
        // keywords strings are read back through setSauthor and setSkeywords, not through setters
        // matching the getters used on insert.
        List<MedlineImd> imds = new ArrayList<MedlineImd>();

        // 查找参数
        String orderBy = "id desc";

        Cursor cursor = db.query("medlinedownload", null, null, null, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineImd imd = new MedlineImd();
                imd.setId(cursor.getInt(cursor.getColumnIndex("id")));
                imd.setExternalId(cursor.getString(cursor.getColumnIndex("medlineid")));
                imd.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                imd.setPMID(cursor.getString(cursor.getColumnIndex("pmid")));
                imd.setAbstractText(cursor.getString(cursor.getColumnIndex("abstracttx")));
                imd.setSauthor(cursor.getString(cursor.getColumnIndex("author")));
                imd.setOther(cursor.getString(cursor.getColumnIndex("other")));
                imd.setSkeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                // isgained is read back as an int.
                imd.setIsgained(cursor.getInt(cursor.getColumnIndex("isgained")));
                imds.add(imd);
            }
        }
        db.closeCursor(cursor);
        return imds;
    }

    /**
     * 删除下载
     *
     * @param medlineId
     * @throws Exception
     */
    @Override
    public void deleteDownload(String medlineId) throws Exception {
        // 查找参数
        String whereColumn[] = {"medlineid"};
        // Removes every download row with that medlineid.
        String whereValue[] = {medlineId};
        db.delete("medlinedownload", whereColumn, whereValue);
    }

    /**
     * 判断是否已收藏
     *
     * @param medlineId
     * @return
     * @throws Exception
     */
    public boolean isExistCollection(String medlineId) throws Exception {
        // Same count pattern as isExist, against medlinecollection. addCollection calls it to
        // avoid duplicates.
        String sql = "select count(id) from medlinecollection where medlineid=?";
        String[] selectionArgs = {medlineId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        boolean isHave = false;
        if (cursor.moveToFirst()) {
            isHave = cursor.getInt(0) > 0;
        }
        db.closeCursor(cursor);
        return isHave;
    }

    /**
     * 添加收藏记录
     *
     * @throws Exception
     */
    @Override
    public void addCollection(MedlineImd imd) throws Exception {
        // 如果已收藏过该文章，则不再添加
        if (isExistCollection(imd.getExternalId())) {
            return;
        }
        // Same fields as a download row, except isgained, which this table does not receive.
        ContentValues values = new ContentValues();
        values.put("medlineid", imd.getExternalId());
        values.put("title", imd.getTitle());
        values.put("abstracttx", imd.getAbstractText());
        values.put("pmid", imd.getPMID());
        values.put("author", imd.getAuthor());
        values.put("other", imd.getOther());
        values.put("keywords", imd.getKeywordsToString());
        db.insert("medlinecollection", null, values);
    }

    /**
     * 获取收藏的文章列表
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<MedlineImd> getCollection() throws Exception {
        List<MedlineImd> imds = new ArrayList<MedlineImd>();

        // 查找参数
        String orderBy = "id desc";

        // Same row mapping as getDownload, except that isgained is never set on the returned
        // items.
        Cursor cursor = db.query("medlinecollection", null, null, null, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineImd imd = new MedlineImd();
                imd.setId(cursor.getInt(cursor.getColumnIndex("id")));
                imd.setExternalId(cursor.getString(cursor.getColumnIndex("medlineid")));
                imd.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                imd.setPMID(cursor.getString(cursor.getColumnIndex("pmid")));
                imd.setAbstractText(cursor.getString(cursor.getColumnIndex("abstracttx")));
                imd.setSauthor(cursor.getString(cursor.getColumnIndex("author")));
                imd.setOther(cursor.getString(cursor.getColumnIndex("other")));
                imd.setSkeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                imds.add(imd);
            }
        }
        db.closeCursor(cursor);
        return imds;
    }

    /**
     * 取消收藏
     *
     * @param medlineId
     * @throws Exception
     */
    @Override
    public void deleteCollection(String medlineId) throws Exception {
        // 查找参数
        String whereColumn[] = {"medlineid"};
        // Removes every collection row with that medlineid.
        String whereValue[] = {medlineId};
        db.delete("medlinecollection", whereColumn, whereValue);
    }

    // =======================================本地文件页面数据
    /**
     * 判断本地文件中是否已存在
     */
    public boolean isExistLocal(String medlineId) throws Exception {
        // Count check against medlinelocalfile. addLocalFile calls it before inserting.
        String sql = "select count(id) from medlinelocalfile where medlineid=?";
        String[] selectionArgs = {medlineId};
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        boolean isHave = false;
        if (cursor.moveToFirst()) {
            isHave = cursor.getInt(0) > 0;
        }
        db.closeCursor(cursor);
        return isHave;
    }

    /**
     * 添加下载记录到本地文件
     *
     * @throws Exception
     */
    @Override
    public void addLocalFile(MedlineImd imd) throws Exception {
        // 如果本地文件中已有该文章，则不再添加
        if (isExistLocal(imd.getExternalId())) {
            return;
        }
        // Same column set as a download row, isgained included.
        ContentValues values = new ContentValues();
        values.put("medlineid", imd.getExternalId());
        values.put("title", imd.getTitle());
        values.put("abstracttx", imd.getAbstractText());
        values.put("pmid", imd.getPMID());
        values.put("author", imd.getAuthor());
        values.put("other", imd.getOther());
        values.put("keywords", imd.getKeywordsToString());
        values.put("isgained", imd.getIsgained());
        db.insert("medlinelocalfile", null, values);
    }

    /**
     * 获取本地文件的文章列表
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<MedlineImd> getLocalFile() throws Exception {
        List<MedlineImd> imds = new ArrayList<MedlineImd>();

        // 查找参数
        String orderBy = "id desc";

        // Same mapping as getDownload, applied to the local-file table.
        Cursor cursor = db.query("medlinelocalfile", null, null, null, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineImd imd = new MedlineImd();
                imd.setId(cursor.getInt(cursor.getColumnIndex("id")));
                imd.setExternalId(cursor.getString(cursor.getColumnIndex("medlineid")));
                imd.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                imd.setPMID(cursor.getString(cursor.getColumnIndex("pmid")));
                imd.setAbstractText(cursor.getString(cursor.getColumnIndex("abstracttx")));
                imd.setSauthor(cursor.getString(cursor.getColumnIndex("author")));
                imd.setOther(cursor.getString(cursor.getColumnIndex("other")));
                imd.setSkeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                imd.setIsgained(cursor.getInt(cursor.getColumnIndex("isgained")));
                imds.add(imd);
            }
        }
        db.closeCursor(cursor);
        return imds;
    }

    /**
     * 删除本地文件
     *
     * @param medlineId
     * @throws Exception
     */
    @Override
    public void deleteLocalFile(String medlineId) throws Exception {
        // 查找参数
        String whereColumn[] = {"medlineid"};
        String whereValue[] = {medlineId};
        // Removes every local-file row with that medlineid.
        db.delete("medlinelocalfile", whereColumn, whereValue);
    }


    // =========================================== 用户积分信息====================

    @Override
    public UserJiFenInfo getUserJiFenInfo(int userId, String user_token, String user_time) throws Exception {
        // Always returns an object; its fields are set only when status is 0. A reply that is not
        // JSON, or has no numeric status, throws to the caller.
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", user_token);
        params.put("usertime", user_time);
        String json = HttpDataUtil.getJSONData(UrlConstant.getUserJiFenInfo_url, params);
        JSONObject jObject = new JSONObject(json);
        UserJiFenInfo s = new UserJiFenInfo();
        int status = jObject.getInt("status");
        if (status == 0) {
            // Outside the try, so a status-0 reply without flowdata throws out of the method.
            JSONObject jsonObject = jObject.getJSONObject("flowdata");
            // Fields are set in order and the first failure stops the rest. If ConsumFlow is
            // missing, SumFlow is set while ConsumFlow, FlowData and FlowTime are not.
            try {
                s.setSumFlow(jsonObject.getInt("SumFlow"));
                s.setConsumFlow(jsonObject.getInt("ConsumFlow"));
                s.setFlowData(jsonObject.getInt("FlowData"));
                s.setFlowTime(jsonObject.getInt("FlowTime"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }


    // ======= 下载文章所需的验证码接口======

    @Override
    public String getDownloadCode(int userId, String titleId) throws Exception {
        // Returns the code text. codestatus is read only so that getInt throws when it is missing
        // or not numeric; its value is discarded.
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("docid", titleId);
        String json = HttpDataUtil.getJSONData(UrlConstant.getDonwloadCode_url, params);
        JSONObject object = new JSONObject(json);
        String code = object.getString("code");
        object.getInt("codestatus");
        return code;
    }

    // ========== 公用模块---检查文件是否已下载
    @Override
    public Map<String, String> needIntegral(int userId, String titleId) throws Exception {
        // The URL is built from UrlConstant.IP plus a fixed path ending in "?". Both exist and
        // code must be present, or getString throws. They are returned as strings in a new map.
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userId));
        params.put("docid", titleId);
        String json = HttpDataUtil.getJSONData(UrlConstant.IP + "Apiwanfang/phoneverify?", params);
        JSONObject object = new JSONObject(json);
        String exist = object.getString("exist");
        String code = object.getString("code");
        Map<String, String> result = new HashMap<>();
        result.put("exist", exist);
        result.put("code", code);
        return result;
    }
}
