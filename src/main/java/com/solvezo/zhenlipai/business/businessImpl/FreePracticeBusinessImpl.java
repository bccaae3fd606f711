/*
 * Fetches practice and platform data through FreePracticeDao and turns the JSON response strings
 * into Practice objects. The class is a lazily created, process-wide singleton that holds one DAO.
 * The two list methods return an empty list when the DAO returns null or the response's "status"
 * node is not "0". Otherwise they parse the "data" array with org.json, and any malformed field or
 * non-numeric id throws out of the method. getPlatOccu only reports the numeric status, or -1 when
 * there is no response.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.FreePracticeBusiness;
import com.solvezo.zhenlipai.common.entites.Practice;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.dao.FreePracticeDao;
import com.solvezo.zhenlipai.dao.daoImpl.FreePracticeDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreePracticeBusinessImpl implements FreePracticeBusiness {
    /**
     * Shared single instance, created on the first getInstance call and reused by every later
     * caller.
     */
    private static FreePracticeBusiness freePracticeBusiness;
    private FreePracticeDao freePracticeDao;

    private FreePracticeBusinessImpl(Context context) {
        freePracticeDao = new FreePracticeDaoImpl();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return the
     * existing object whatever context they pass.
     */
    public static synchronized FreePracticeBusiness getInstance(Context context) {
        if (freePracticeBusiness == null) {
            freePracticeBusiness = new FreePracticeBusinessImpl(context);
        }
        return freePracticeBusiness;
    }

    @Override
    public List<Practice> getPatients(int userid, String usertoken, int datalength, int dataid) throws Exception {
        List<Practice> practices = new ArrayList();
        String jsondata = freePracticeDao.getPatients(userid, usertoken, datalength, dataid);
        if (jsondata != null) {
            // Only status "0" leads to parsing; any other status, or a missing one, leaves the
            // list empty rather than throwing.
            if ("0".equals(JSONUtil.getNodeByKey("status", jsondata))) {
                JSONObject j = new JSONObject(jsondata);
                JSONArray jarr = j.getJSONArray("data");
                // ViewUrl is a top-level field shared by all items, so it is read once before the
                // loop.
                String viewurl = j.getString("ViewUrl");
                for (int i = 0; i < jarr.length(); i++) {
                    Practice practice = new Practice();
                    JSONObject jobj = (JSONObject) jarr.get(i);
                    // PracticeID arrives as a string, so Integer.valueOf parses it and a
                    // non-numeric value throws NumberFormatException to the caller.
                    practice.setPraId(Integer.valueOf(jobj.getString("PracticeID")));
                    practice.setPraTitle(jobj.getString("Newtitle"));
                    // The detail URL is the shared base plus the item id, e.g. ViewUrl "base" and
                    // PracticeID "12" give "base?msgid=12".
                    practice.setPraUrl(viewurl + "?msgid=" + Integer.valueOf(jobj.getString("PracticeID")));
                    practice.setTime(jobj.getString("PublishTime"));
                    practices.add(practice);
                }
            }
        }

        return practices;
    }

    @Override
    public int getPlatOccu(int userid, String usertoken, int usertype, String platName, String proCity) throws Exception {
        String jsondata = freePracticeDao.getPlatOccu(userid, usertoken, usertype, platName, proCity);
        if (jsondata != null) {
            // The status string is parsed as the result, so a non-numeric status throws; -1
            // separates "no response" from any status the server sent.
            return Integer.valueOf(JSONUtil.getNodeByKey("status", jsondata));
        } else {
            return -1;
        }
    }

    @Override
    public List<Practice> getPaltExhi(int userid, String usertoken, int type) throws Exception {
        List<Practice> practices = new ArrayList();
        // The type argument is not sent to the server; the full list is fetched and filtered
        // locally below.
        String jsondata = freePracticeDao.getPaltExhi(userid, usertoken);
        if (jsondata != null) {
            if ("0".equals(JSONUtil.getNodeByKey("status", jsondata))) {
                JSONObject j = new JSONObject(jsondata);
                JSONArray jarr = j.getJSONArray("data");
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject jobj = (JSONObject) jarr.get(i);
                    // Only entries whose PlatfromType, parsed from a string, equals the requested
                    // type are kept; others are skipped without creating a Practice.
                    if (type == Integer.valueOf(jobj.getString("PlatfromType"))) {
                        Practice practice = new Practice();
                        practice.setPlatfromName(jobj.getString("PlatfromName"));
                        practice.setWorkUnit(jobj.getString("WorkUnit"));
                        practice.setDepName(jobj.getString("DepName"));
                        practice.setJobTitle(jobj.getString("JobTitle"));
                        practice.setLinkPhone(jobj.getString("LinkPhone"));
                        practice.setLinkMail(jobj.getString("LinkMail"));
                        practice.setLinkPersion(jobj.getString("LinkPersion"));
                        practice.setHosUrl(jobj.getString("HosUrl"));
                        practices.add(practice);
                    }
                }
            }
        }
        // The kept entries are returned in reverse of the order the server listed them, e.g.
        // server order A, B, C becomes C, B, A.
        if (practices.size() > 0) {
            Collections.reverse(practices);
        }
        return practices;
    }

}
