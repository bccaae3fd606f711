/*
 * Fetches case-library data from the server and keeps a per-user search history in a local table.
 * The four list and detail fetchers follow one pattern: they post userid, usertoken and a query
 * value, parse the reply, and build beans from its data only when status is 0, returning null
 * otherwise. sendScoreTohttp instead returns the raw status. The search-history methods insert,
 * delete, list and test rows in caselib_searchhistory, matched on the key and userid columns,
 * through the DBUtils handle obtained in the constructor.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseDetailBean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseRecommend;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.CaseLibDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseLibDaoImpl implements CaseLibDao {


    private DBUtils db;

    /**
     * Obtains the database helper through DBUtils.getInstance; every search-history method below
     * goes through this field.
     */
    public CaseLibDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    @Override
    public ArrayList<CaselibDept> getCaselibDepListFromHttp(int userid, String usertoken, int depid) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        ArrayList<CaselibDept> result = null;
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("depid", String.valueOf(depid));
        String strJSON = HttpDataUtil.getJSONData(UrlConstant.caselib_getdepts, params);
        // The JSONObject constructor throws on text that is not a JSON object, and getInt throws
        // when status is missing; both propagate to the caller.
        JSONObject json = new JSONObject(strJSON);
        // A non-zero status returns null and not an empty list, so callers must check for null to
        // tell a refused request apart from a page with no rows.
        if (json.getInt("status") == 0) {
            result = new ArrayList<>();
            JSONArray jsonArray = json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is cast to JSONObject; an element of another JSON type fails the
                // cast, and the whole call throws.
                JSONObject opt = (JSONObject) jsonArray.opt(i);
                CaselibDept e = new CaselibDept(opt);
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public ArrayList<Casebean> getCaseBeanListFromHttp(int userid, String usertoken, String typemsg, int cpage) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        ArrayList<Casebean> result = null;
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("typemsg", typemsg);
        params.put("cpage", String.valueOf(cpage));
        String strJSON = HttpDataUtil.getJSONData(UrlConstant.caselib_getcaselist, params);
        JSONObject json = new JSONObject(strJSON);
        // Same status rule as the department fetch: null on a non-zero status, otherwise one
        // Casebean per data element, in reply order, for page cpage.
        if (json.getInt("status") == 0) {
            result = new ArrayList<>();
            JSONArray jsonArray = json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject opt = (JSONObject) jsonArray.opt(i);
                Casebean e = new Casebean(opt);
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public CaseDetailBean getCaseDetailBeanFromHttp(int userid, String usertoken, int caseid) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("caseid", String.valueOf(caseid));
        String strJSON = HttpDataUtil.getJSONData(UrlConstant.caselib_getcasedetail, params);
        JSONObject json = new JSONObject(strJSON);
        CaseDetailBean result = null;
        // Returns null unless status is 0 and a data object is present; shareurl is read with
        // optString, so a missing key does not throw.
        if (json.getInt("status") == 0) {
            String s = json.optString("shareurl");
            JSONObject jsonObject = json.optJSONObject("data");
            JSONArray recommends = json.optJSONArray("recommend");
            if (jsonObject != null) {
                result = new CaseDetailBean(jsonObject);
                result.setShareurl(s);
                // Recommendations are attached only when the array exists and is non-empty, and
                // entries that are not objects are skipped; a reply without recommendations leaves
                // that field of the bean untouched.
                if (recommends != null) {
                    if (recommends.length() > 0) {
                        ArrayList<CaseRecommend> _recommends = new ArrayList<CaseRecommend>();
                        for (int i = 0; i < recommends.length(); i++) {
                            JSONObject optJSONObject = recommends.optJSONObject(i);
                            if (optJSONObject != null) {
                                _recommends.add(new CaseRecommend(optJSONObject));
                            }
                        }
                        result.setRecommend(_recommends);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int sendScoreTohttp(String userid, String usertoken, String caseid, float score) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", String.valueOf(usertoken));
        params.put("caseid", String.valueOf(caseid));
        params.put("casescore", String.valueOf(score));
        String strJSON = HttpDataUtil.getJSONData(UrlConstant.caselib_submmitcasescore, params);
        JSONObject json = new JSONObject(strJSON);
        // Returns the server status unchanged, with no check that it is 0; the score is sent as
        // its float text, e.g. 4.5f becomes "4.5".
        return json.getInt("status");
    }

    @Override
    public ArrayList<CaselibDisease> getDiseaseListFromHttp(int userid, String usertoken, String typemsg, int cpage) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        ArrayList<CaselibDisease> result = null;
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        // The search text goes out under the dismsg key here, unlike typemsg in the case-list
        // request.
        params.put("dismsg", typemsg);
        params.put("cpage", String.valueOf(cpage));
        String strJSON = HttpDataUtil.getJSONData(UrlConstant.caselib_getsearchlist, params);
        JSONObject json = new JSONObject(strJSON);
        if (json.getInt("status") == 0) {
            result = new ArrayList<>();
            JSONArray jsonArray = json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject opt = (JSONObject) jsonArray.opt(i);
                CaselibDisease e = new CaselibDisease(opt);
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public void insertSearchRecordtoDb(String Key, int userid) throws Exception {
        ContentValues values = new ContentValues();
        values.put("key", Key);
        // userid is stored as text, matching the string values that the query and delete methods
        // compare against.
        values.put("userid", userid + "");
        db.insert("caselib_searchhistory", null, values);
    }

    @Override
    public void deleteSearchRecordFromDb(int type, String Key, int userid) throws Exception {
        // Type 0 passes null columns and values to delete, while any other type deletes by the
        // exact key and userid pair; errors from either branch are printed and not rethrown.
        if (type == 0) {
            try {
                db.delete("caselib_searchhistory", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String[] columns = new String[]{"key", "userid"};
            String[] values = new String[]{Key, String.valueOf(userid)};
            try {
                db.delete("caselib_searchhistory", columns, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<String> querySearchRecordFromDb(int userid) throws Exception {
        List<String> result = new ArrayList<>();
        String[] columns = new String[]{"userid"};
        String[] values = new String[]{String.valueOf(userid)};
        // Sorted by id descending, so rows with higher ids come first in the returned list.
        String order = "id desc";
        Cursor query = db.query("caselib_searchhistory", columns, values, null, order);
        // A null cursor yields an empty list; otherwise the cursor is closed after all rows are
        // read.
        if (query != null) {
            if (query.getCount() > 0) {
                while (query.moveToNext()) {
                    String key = query.getString(query.getColumnIndex("key"));
                    result.add(key);
                }
            }
            query.close();
        }
        return result;
    }

    @Override
    public boolean isExists(String TypeName, int userid) throws Exception {
        String[] colums = new String[]{"key", "userid"};
        String[] values = new String[]{TypeName, String.valueOf(userid)};
        boolean result = false;
        try {
            // True when at least one row matches both key and userid; a query error is printed and
            // reported as false.
            Cursor cursor = db.query("caselib_searchhistory", colums, values, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
