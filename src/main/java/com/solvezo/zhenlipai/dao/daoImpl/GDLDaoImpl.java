/*
 * Turns app requests into HTTP calls and JSON parsing for doctor lists, doctor detail and share
 * text, skills, evaluations, claims, nominations, activity feeds, department and hospital
 * rankings, and visitor counts. It also keeps a local table of ranking search history. Each remote
 * method puts userid and usertoken plus its own arguments into a HashMap and sends it through
 * HttpDataUtil.getJSONData to a UrlConstant endpoint. It maps the data section only when the body
 * is non-empty and status is 0. Failure is signalled per method: many getters return null, several
 * return an unfilled bean, and action calls return the status, -1 or 0. The Context backs a
 * once-per-day shared-preference cache of the province and city response, and the DBUtils instance
 * serves the four search-history methods.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLBDsearchDataBean;
import com.solvezo.zhenlipai.common.entites.GDLBestdepBean;
import com.solvezo.zhenlipai.common.entites.GDLDongtai;
import com.solvezo.zhenlipai.common.entites.GDLDynamicItemBean;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.GDLHomeBean;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.GDLMeBean;
import com.solvezo.zhenlipai.common.entites.GDLMeDongtai;
import com.solvezo.zhenlipai.common.entites.GDLMemaybeKnow;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorBean;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorItemBean;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.entites.GdladdSkillResultBean;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.GDLDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDLDaoImpl implements GDLDao {
    /**
     * Read only by getProvinceCitys2http, which keys its daily province and city cache in shared
     * preferences through it; when it is null the cache read is skipped and the request always
     * goes to the network.
     */
    private Context context;
    /**
     * Obtained once from DBUtils.getInstance in the constructor and used only by the
     * search-history methods at the end of the class, all against the gdlbestdep_searchhistory
     * table.
     */
    private DBUtils db;

    public GDLDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
        this.context = context;
    }

    /**
     * Returns a flat department list built from the ID and DepName of each data element, or null
     * when the body is empty or status is not 0. Both fields are required: a missing one throws
     * JSONException out of the method rather than skipping the element.
     */
    @Override
    public List<Department> getDepartments2Http(int userid, String usertoken) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDepartments_url, nvp);
        // Null and empty bodies are treated alike and fall through to the failure return. A body
        // that is not valid JSON, or that lacks an integer status, throws JSONException to the
        // caller instead.
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<Department> list = new ArrayList<Department>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject d = (JSONObject) data.opt(i);
                    Department dep = new Department();
                    dep.setDepartmentId(d.getInt("ID"));
                    dep.setDepartmentName(d.getString("DepName"));
                    list.add(dep);
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Builds a two-level department tree, each parent carrying its lower entries as children, with
     * datatype forwarded unchanged. Returns null on an empty body or a non-zero status.
     */
    @Override
    public List<Department> getGradeDepartments2Http(int userid, String usertoken, int datatype)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("datatype", String.valueOf(datatype));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlGradeDepartments_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<Department> pdlist = new ArrayList<Department>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    Department pd = new Department();
                    JSONObject obj = (JSONObject) datas.opt(i);
                    pd.setDepartmentId(obj.getInt("ID"));
                    pd.setDepartmentName(obj.getString("DepName"));
                    // The parent's ID, DepName and lower array are required, so one malformed
                    // parent throws and discards the whole list.
                    JSONArray lowers = obj.getJSONArray("lower");
                    List<Department> clist = new ArrayList<Department>();
                    for (int j = 0; j < lowers.length(); j++) {
                        JSONObject lower = (JSONObject) lowers.opt(j);
                        Department cd = new Department();
                        // Child fields are read leniently: a missing ID or DepName is logged, and
                        // the child is still added holding whatever the Department default is for
                        // that field.
                        try {
                            cd.setDepartmentId(lower.getInt("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            cd.setDepartmentName(lower.getString("DepName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        clist.add(cd);
                    }
                    pd.setChildList(clist);
                    pdlist.add(pd);
                }

                // A synthetic entry with id 0 and the label 全部科室 is inserted at index 0 after
                // parsing, so a response of 5 departments yields 6 entries with the real ones at 1
                // to 5. getBDhsOrdep2Http recognizes this same label and leaves the department out
                // of its request.
                Department d = new Department();
                d.setDepartmentId(0);
                d.setDepartmentName("全部科室");
                pdlist.add(0, d);
                return pdlist;
            }
        }
        return null;
    }

    /**
     * Unlike the list getters, this always returns a GDLHomeBean and never null. On an empty body
     * or a non-zero status the bean comes back with no setters called, so callers must test its
     * contents rather than the reference.
     */
    @Override
    public GDLHomeBean getDoctors2http(int userid, String usertoken, int cityid, int depid,
            int cpage) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("cityid", String.valueOf(cityid));
        nvp.put("depid", String.valueOf(depid));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDoctors_url, nvp);
        GDLHomeBean bean = new GDLHomeBean();
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDL> gdls = new ArrayList<GDL>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject obj = (JSONObject) datas.opt(i);
                    // Each doctor is built entirely by the GDL(JSONObject) constructor, so which
                    // keys an element needs is decided there.
                    GDL d = new GDL(obj);
                    gdls.add(d);
                }
                bean.setGdls(gdls);
                // scoreshow is optional: when it is absent the doctor list is still set and only
                // the rule URL stays unset.
                try {
                    bean.setRuleUrl(json.getString("scoreshow"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return bean;
    }

    /**
     * Builds one doctor from the data object, then layers optional text from the top level and
     * from sharemsg onto it. Returns null on an empty body or a non-zero status.
     */
    @Override
    public GDL getDoctor2Http(int userid, String usertoken, int docid) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDoctor_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                JSONObject doc = json.getJSONObject("data");
                GDL gdl = new GDL(doc);
                // scoremsg is trimmed before it is stored, so surrounding whitespace from the
                // server never reaches the GDL. A missing key is ignored silently.
                try {
                    String scoremsg = json.getString("scoremsg").trim();
                    gdl.setScoremsg(scoremsg);
                } catch (JSONException e) {
                }
                try {
                    String shareurl = json.getString("docshare");
                    gdl.setShareUrl(shareurl);
                } catch (Exception e) {
                }
                // 分享
                JSONObject sharemsg = json.getJSONObject("sharemsg");
                // Each of the five sharemsg fields has its own try block, so one absent key leaves
                // only that field unset and the rest are still read.
                try {
                    String shareimg = sharemsg.getString("shareimg");
                    gdl.setShareimg(shareimg);
                } catch (JSONException e) {
                }
                try {
                    String sharetitle = sharemsg.getString("sharetitle");
                    gdl.setSharetitle(sharetitle);
                } catch (JSONException e) {
                }
                try {
                    String sharedesc = sharemsg.getString("sharedesc");
                    gdl.setSharedesc(sharedesc);
                } catch (JSONException e) {
                }
                try {
                    String eveluatetitle = sharemsg.getString("evaluatetitle");
                    gdl.setEvaluatetitle(eveluatetitle);
                } catch (JSONException e) {
                }
                try {
                    String sharetitle = sharemsg.getString("claimtitle");
                    gdl.setClaimtitle(sharetitle);
                } catch (JSONException e) {
                }
                return gdl;
            }
        }
        return null;
    }

    /**
     * Returns the raw server status whatever its value, with -1 reserved for an empty or null
     * body. opertype and skillid are passed through unchanged.
     */
    @Override
    public int recognized2Http(int userid, String usertoken, int docid, int skillid, int opertype)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("skillid", String.valueOf(skillid));
        nvp.put("opertype", String.valueOf(opertype));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlRecognized_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Always returns a bean, and when the body is empty none of its setters run. Otherwise each of
     * the four fields is read separately with fallbacks of status -1, msg empty, data 0 and
     * datatype -1. For example, a body holding only status 0 yields status 0, msg empty, data 0
     * and datatype -1.
     */
    @Override
    public GdladdSkillResultBean addSkill2Http(int userid, String usertoken, int docid,
            String skillname, int skillid) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("skillname", skillname);
        // A skillid of 0 leaves the key out of the request entirely, so the server receives only
        // skillname; any non-zero id is sent alongside the name.
        if (skillid != 0) {
            nvp.put("skillid", String.valueOf(skillid));
        }
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlAddSkill_url, nvp);
        GdladdSkillResultBean bean = new GdladdSkillResultBean();
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            int status = -1;
            try {
                status = json.getInt("status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String msg = "";
            try {
                msg = json.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            int data = 0;
            try {
                data = json.getInt("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            int datatype = -1;
            try {
                datatype = json.getInt("datatype");
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setStatus(status);
            bean.setMsg(msg);
            bean.setData(data);
            bean.setDatatype(datatype);
        }
        return bean;
    }

    /**
     * Same result convention as recognized2Http: the server status, or -1 when no body came back.
     */
    @Override
    public int deleteSkill2Http(int userid, String usertoken, int docid, int skillid)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("skillid", String.valueOf(skillid));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDelSkill_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Returns one page (cpage) of evaluations for docid, each built by the GDLEvaluation
     * constructor. Failure gives null rather than an empty list, so an empty list means the server
     * reported success with no entries.
     */
    @Override
    public List<GDLEvaluation> getEvaluations2Http(int userid, String usertoken, int docid,
            int cpage) throws Exception {

        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlEvalutions_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLEvaluation> evalutions = new ArrayList<GDLEvaluation>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject obj = (JSONObject) datas.opt(i);
                    GDLEvaluation evaluation = new GDLEvaluation(obj);
                    evalutions.add(evaluation);
                }
                return evalutions;
            }
        }
        return null;
    }

    /**
     * Returns the server's data integer on status 0, and 0 on an empty body or any other status.
     * IsAnonymous is sent as its decimal text, so 1 becomes "1", and skillids is forwarded exactly
     * as the caller formatted it.
     */
    @Override
    public int addEvaluation(int userid, String usertoken, int docid, String evaluatemsg,
            String skillids, int IsAnonymous) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("evaluatemsg", evaluatemsg);
        nvp.put("skillids", skillids);
        nvp.put("IsAnonymous", IsAnonymous + "");
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlAddEvalution_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                return json.getInt("data");
            }
        }
        return 0;
    }

    /**
     * Deletes by postid and returns the server status, or -1 for an empty body.
     */
    @Override
    public int deleteEvaluation(int userid, String usertoken, int postid) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("postid", String.valueOf(postid));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDelEvaluation_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Every call sends a fixed datatype of 30, so the caller chooses only dataid and opertype.
     * Returns the server status, or -1 for an empty body.
     */
    @Override
    public int evaluationLike(int userid, String usertoken, int dataid, int opertype)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("dataid", String.valueOf(dataid));
        nvp.put("datatype", "30");
        nvp.put("opertype", String.valueOf(opertype));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlEvalutionLike_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Sends the specialize and experience text for docid in one request and returns the status, or
     * -1 for an empty body.
     */
    @Override
    public int introduction(int userid, String usertoken, int docid, String specialize,
            String experience) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("specialize", specialize);
        nvp.put("experience", experience);
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlIntroduction_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Reads the top-level skilltopnum once (0 if it is absent) and copies it into every GDL of the
     * page. A response with skilltopnum 3 and ten doctors therefore gives ten GDLs that each hold
     * 3. The per-item SkillNum is optional and stays unset when missing.
     */
    @Override
    public List<GDL> getClaims2Http(int userid, String usertoken, int cityid, int depid,
            int sortingtype, int cpage) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("cityid", String.valueOf(cityid));
        nvp.put("depid", String.valueOf(depid));
        nvp.put("sortingtype", String.valueOf(sortingtype));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlClaims_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                int skilltopnum = 0;
                try {
                    skilltopnum = json.getInt("skilltopnum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<GDL> gdls = new ArrayList<GDL>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject obj = (JSONObject) datas.opt(i);
                    GDL d = new GDL(obj);
                    try {
                        d.setSkilltopnum(skilltopnum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        int SkillNum = obj.getInt("SkillNum");
                        d.setSkillNum(SkillNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    gdls.add(d);
                }
                return gdls;
            }
        }

        return null;
    }

    /**
     * Fills a GDLMeBean from five independent sections of one response, each parsed in its own try
     * block. A missing doctor array, docdynamic, count or maybeperson list leaves that part at its
     * fallback (empty list, null or 0) without dropping the others. Only the status check can end
     * the method with null.
     */
    @Override
    public GDLMeBean getSearchClaims2Http(int userid, String usertoken, String keywords, int cpage,
            int datatype, int cityid) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("keywords", keywords);
        nvp.put("cpage", String.valueOf(cpage));
        nvp.put("datatype", String.valueOf(datatype));
        // A cityid of -1 omits the city filter from the request; every other value, including 0,
        // is sent.
        if (cityid != -1) {
            nvp.put("cityid", String.valueOf(cityid));
        }
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlSearchClaims_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                GDLMeBean bean = new GDLMeBean();
                List<GDL> gdls = new ArrayList<GDL>();
                int skilltopnum = 0;
                try {
                    skilltopnum = json.getInt("skilltopnum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // A JSONException from the array lookup or from inside the loop is caught once
                    // here. Doctors added before the failing element are kept, and the remaining
                    // elements are skipped.
                    JSONArray datas = json.getJSONArray("data");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject obj = (JSONObject) datas.opt(i);
                        GDL d = new GDL(obj);
                        try {
                            d.setSkilltopnum(skilltopnum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int SkillNum = obj.getInt("SkillNum");
                            d.setSkillNum(SkillNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        gdls.add(d);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // meDongtai stays null when docdynamic is absent, so anything reading it back from
                // the bean must handle null.
                GDLMeDongtai meDongtai = null;
                try {
                    JSONObject docdynamic = json.getJSONObject("docdynamic");
                    meDongtai = new GDLMeDongtai(docdynamic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int mynomination = 0;
                try {
                    mynomination = json.getInt("mynomination");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 当前用户提名医院数量
                int submithosnum = 0;
                try {
                    submithosnum = json.getInt("submithosnum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                List<GDLMemaybeKnow> knows = new ArrayList<GDLMemaybeKnow>();
                try {
                    JSONArray maybeperson = json.getJSONArray("maybeperson");
                    for (int i = 0; i < maybeperson.length(); i++) {
                        JSONObject obj = (JSONObject) maybeperson.opt(i);
                        GDLMemaybeKnow know = new GDLMemaybeKnow(obj);
                        knows.add(know);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // submithosnum feeds the hospital nomination count and mynomination the plain
                // nomination count; the two setters take different values and must not be swapped.
                bean.setMynominationHospital(submithosnum);
                bean.setMynomination(mynomination);
                bean.setGdls(gdls);
                bean.setMeDongtai(meDongtai);
                bean.setKnows(knows);
                return bean;
            }
        }
        return null;
    }

    /**
     * docskills is forwarded as one string exactly as given. Returns the server status, or -1 for
     * an empty body.
     */
    @Override
    public int claimDoctor2Http(int userid, String usertoken, int docid, String docskills)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        nvp.put("docskills", docskills);
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlClaimDoctor_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Returns one page of nominations filtered by opertype, each built by the GDLNomination
     * constructor, or null on failure.
     */
    @Override
    public List<GDLNomination> getNominations2Http(int userid, String usertoken, int cpage,
            int opertype) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("cpage", String.valueOf(cpage));
        nvp.put("opertype", String.valueOf(opertype));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlNominations_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLNomination> noms = new ArrayList<GDLNomination>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = (JSONObject) datas.opt(i);
                    GDLNomination nom = new GDLNomination(data);
                    noms.add(nom);
                }
                return noms;
            }
        }
        return null;
    }

    /**
     * The boolean is encoded as opertype 0 when isselect is true and 1 otherwise. On status 0 the
     * result is the server's data value, and statuses 3 to 6 come back negated (status 5 returns
     * -5). An empty body or any other status, such as 1 or 2, returns 0, so those four statuses
     * stay distinguishable from a generic failure.
     */
    @Override
    public int nomination2Http(int userid, String usertoken, String docmsg, boolean isselect)
            throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(userid));
        map.put("usertoken", usertoken);
        if (isselect) {
            map.put("opertype", "" + 0);
        } else {
            map.put("opertype", "" + 1);
        }
        map.put("docmsg", docmsg);
        String result = HttpDataUtil.getJSONData(UrlConstant.nomination_url, map);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);

            int status = json.getInt("status");
            if (status == 0) {
                return json.getInt("data");
            } else if (status == 3) {
                return -3;
            } else if (status == 4) {
                return -4;
            } else if (status == 5) {
                return -5;
            } else if (status == 6) {
                return -6;
            }
        }
        // 失败
        return 0;
    }

    /**
     * Returns the province and city tree, reusing the previous response if it was saved today.
     * Otherwise it fetches the tree again and saves the fresh copy with today's date.
     */
    @Override
    public ArrayList<ProvinceCity> getProvinceCitys2http(int userid, String usertoken)
            throws Exception {
        String result = "";
        // The cache is used only when context is non-null and the saved getGDLcitiesTime string
        // equals today's CalendarUtils.getDate(); the stored JSON is then reused and no request is
        // made. Any mismatch, such as a value saved on an earlier day, leaves result empty.
        if (context != null &&( CalendarUtils.getDate()).equals(SharedPreferenceUtil.getInstance(context).loadStrPrefer("getGDLcitiesTime"))){
            result = SharedPreferenceUtil.getInstance(context).loadStrPrefer("getGDLcitiesData");
        }
        // result is still empty here whenever the cache could not be used, and that alone sends
        // the network request.
        if ("".equals(result)) {
            HashMap<String, String> nvp = new HashMap<String, String>();
            nvp.put("userid", String.valueOf(userid));
            nvp.put("usertoken", usertoken);
            result = HttpDataUtil.getJSONData(UrlConstant.getProvinceCities_url, nvp);
        }
        ArrayList<City> allCities = new ArrayList<City>();
        ArrayList<ProvinceCity> pcs = new ArrayList<ProvinceCity>();
        // The JSON is parsed the same way whether it came from the cache or the network. The text
        // is saved only after parsing succeeds and produces entries, so a response that fails to
        // parse is never cached.
        JSONObject json = new JSONObject(result);
        if (json.getInt("status") == 0) {
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = (JSONObject) jarray.opt(i);
                Province province = new Province();
                // The server's cityid and cityname level becomes the Province, and each area entry
                // becomes a City whose provinceId is copied from the enclosing cityid.
                province.setId(obj.getInt("cityid"));
                province.setName(obj.getString("cityname"));
                JSONArray carray = obj.getJSONArray("area");
                ArrayList<City> cities = new ArrayList<City>();
                for (int j = 0; j < carray.length(); j++) {
                    JSONObject cjson = (JSONObject) carray.opt(j);
                    City c = new City();
                    c.setId(cjson.getInt("areaid"));
                    c.setName(cjson.getString("areaname"));
                    c.setProvinceId(obj.getInt("cityid"));
                    cities.add(c);
                }
                // Each province also appears as the first City of its own list, with the
                // province's id and name. A province with 3 areas therefore gets a 4-entry city
                // list with the province itself at index 0.
                City cc = new City();
                cc.setId(province.getId());
                cc.setName(province.getName());
                cc.setProvinceId(obj.getInt("cityid"));
                cities.add(0, cc);
                allCities.addAll(cities);
                ProvinceCity pc = new ProvinceCity();
                pc.setProvince(province);
                pc.setCities(cities);
                pcs.add(pc);
            }
            // A 全国 entry with province id 0 and an empty city list goes to the front of the
            // result. With 2 provinces from the server the method returns 3 ProvinceCity entries,
            // and this one is first.
            ProvinceCity pc = new ProvinceCity();
            Province province = new Province();
            province.setId(0);
            province.setName("全国");

            City city = new City();
            city.setId(0);
            city.setName("全国");
            city.setProvinceId(0);
            allCities.add(0, city);
            pc.setProvince(province);
            pc.setCities(new ArrayList<City>());
            pcs.add(0, pc);

        }
        // pcs is non-empty whenever status was 0, because the 全国 entry is always added then. Any
        // successful parse, cached or fresh, rewrites both preferences with today's date, while a
        // non-zero status returns an empty list and leaves the cache untouched.
        if (pcs.size()>0) {
            SharedPreferenceUtil.getInstance(context).save("getGDLcitiesTime", CalendarUtils.getDate());
            SharedPreferenceUtil.getInstance(context).save("getGDLcitiesData",result);
        }
        return pcs;
    }

    /**
     * Returns the hot-search entries, each built by the GDLHotSearch constructor, or null on
     * failure.
     */
    @Override
    public List<GDLHotSearch> getHotSearch2Http(int userid, String usertoken) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlhotsearch_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLHotSearch> hsearchs = new ArrayList<GDLHotSearch>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject obj = (JSONObject) datas.opt(i);
                    hsearchs.add(new GDLHotSearch(obj));
                }
                return hsearchs;
            }
        }
        return null;
    }

    /**
     * Groups doctors under a key and value header for each element. key, value and the nested data
     * array are required in every group, so one malformed group throws and discards the whole
     * result; getDongtaiData2HttpV2 is the lenient variant.
     */
    @Override
    public List<GDLDongtai> getDongtaiData2Http(int userid, String usertoken) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDongtaidata_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLDongtai> datas = new ArrayList<GDLDongtai>();
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.opt(i);
                    GDLDongtai data = new GDLDongtai();
                    data.setKey(obj.getInt("key"));
                    data.setValue(obj.getString("value"));
                    JSONArray docarray = obj.getJSONArray("data");
                    List<GDL> doctors = new ArrayList<GDL>();
                    for (int j = 0; j < docarray.length(); j++) {
                        JSONObject dobj = (JSONObject) docarray.opt(j);
                        doctors.add(new GDL(dobj));
                    }
                    data.setDoctorlist(doctors);
                    datas.add(data);
                }
                return datas;
            }
        }
        return null;
    }

    /**
     * Returns one page of doctors for opertype, each built by the GDL constructor, or null on
     * failure. getNewDynamicList2HttpV2 also accepts object-shaped data.
     */
    @Override
    public List<GDL> getNewDynamicList2Http(int userid, String usertoken, int opertype, int cpage)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("opertype", String.valueOf(opertype));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlNewDongtaiListdata_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDL> gdls = new ArrayList<GDL>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = (JSONObject) datas.opt(i);
                    GDL gdl = new GDL(data);
                    gdls.add(gdl);
                }
                return gdls;
            }
        }
        return null;
    }

    /**
     * delid and datatype are forwarded as given. Returns the server status, or -1 for an empty
     * body.
     */
    @Override
    public int deleteNomination2Http(int userid, String usertoken, int delid, int datatype)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("delid", String.valueOf(delid));
        nvp.put("datatype", String.valueOf(datatype));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDeleteNomination_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            return json.getInt("status");
        }
        return -1;
    }

    /**
     * Maps each element for skillid and docid into a Contact. Every field, UserID included, is
     * read separately and is optional, so an element with none of them still becomes an empty
     * Contact in the list.
     */
    @Override
    public List<Contact> getSkillUserlist2Http(int userid, String usertoken, int skillid, int docid)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("skillid", String.valueOf(skillid));
        nvp.put("docid", String.valueOf(docid));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlSkillsUserlist_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<Contact> contacts = new ArrayList<Contact>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = (JSONObject) data.opt(i);
                    Contact c = new Contact();
                    try {
                        String UserID = obj.getString("UserID");
                        c.setImUserId(UserID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String UserImage = obj.getString("UserImage");
                        c.setImUserImage(UserImage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String NickName = obj.getString("NickName");
                        c.setImNickName(NickName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The JSON keys and the setters differ in name, with PartmentName feeding
                        // setOffice and HospitalName feeding setHospital, so a rename on either
                        // side must update this mapping.
                        String PartmentName = obj.getString("PartmentName");
                        c.setOffice(PartmentName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String HospitalName = obj.getString("HospitalName");
                        c.setHospital(HospitalName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String DoctorTitle = obj.getString("DoctorTitle");
                        c.setDoctorTitle(DoctorTitle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    contacts.add(c);
                }
                return contacts;
            }
        }
        return null;
    }

    /**
     * Wraps status and msg into a KeyMapBean, with the status stored as text in key. An empty body
     * yields key "-1" and an empty value, and a non-empty body must contain both status and msg or
     * a JSONException escapes.
     */
    @Override
    public KeyMapBean canYouAddSkill2Http(int userid, String usertoken, int docid) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("docid", String.valueOf(docid));
        String result = HttpDataUtil.getJSONData(UrlConstant.addskilljudge_url, nvp);
        int status = -1;
        String msg = "";
        if (result != null && result.length() > 0) {
            // The body is parsed twice, once for each field; both parses read the same string, so
            // they agree.
            status = new JSONObject(result).getInt("status");
            msg = new JSONObject(result).getString("msg");
        }
        KeyMapBean bean = new KeyMapBean();
        bean.setKey(status + "");
        bean.setValue(msg);
        return bean;
    }

    /************************************************
     * 优秀医院排行榜 start
     ********************************************************/
    @Override
    public GDLBestdepBean getBDhsOrdep2Http(int userid, String usertoken, int cityid,
            String depname, int cpage) throws Exception {
        // Always returns a GDLBestdepBean, and on failure none of its setters run. The rule URL
        // (scoremsgurl) and share URL (depshare) are optional, while every data element must build
        // a GDLHospitalOrDep.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("cityid", String.valueOf(cityid));
        // depname is omitted when it is null or equals the 全部科室 label that
        // getGradeDepartments2Http puts at index 0, so choosing that entry sends no department
        // filter. Any other name, including an empty string, is sent.
        if (depname != null && !depname.equals("全部科室")) {
            nvp.put("depname", depname);
        }
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.getBestDepListData, nvp);
        GDLBestdepBean bean = new GDLBestdepBean();
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLHospitalOrDep> gdls = new ArrayList<GDLHospitalOrDep>();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject obj = (JSONObject) datas.opt(i);
                    gdls.add(new GDLHospitalOrDep(obj));
                }
                bean.setGdls(gdls);

                try {
                    bean.setRuleUrl(json.getString("scoremsgurl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    bean.setShareUrl(json.getString("depshare"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }

    @Override
    public GDLdepDetialBean getBDdepDetial2Http(int userid, String usertoken, int depid,
            String hospitalname, int cpage, int datatype) throws Exception {
        // Returns null on failure, otherwise a bean with up to three independently optional parts:
        // the doctor list, the Sharemsg and a department summary. Each part has its own catch, so
        // a failure in one does not lose the others.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("depid", String.valueOf(depid));
        nvp.put("hospitalname", hospitalname);
        nvp.put("cpage", String.valueOf(cpage));
        nvp.put("datatype", String.valueOf(datatype));
        String result = HttpDataUtil.getJSONData(UrlConstant.getBDdepdoctors, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                GDLdepDetialBean bean = new GDLdepDetialBean();

                try {
                    List<GDL> gdls = new ArrayList<GDL>();
                    JSONArray datas = json.getJSONArray("data");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject obj = (JSONObject) datas.opt(i);
                        gdls.add(new GDL(obj));
                    }
                    bean.setDoctors(gdls);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject sharemsg = json.getJSONObject("sharemsg");
                    bean.setSharemsg(new Sharemsg(sharemsg));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Inside depdata, DocNum, SupportNum, DataInfo, DepShare and DepInfo are required.
                // If any of them is missing, the outer catch skips setDep and the partly filled
                // dep is discarded. EffectEval and SupportUsers have their own catches and leave
                // only their own field unset.
                try {
                    GDLHospitalOrDep dep = new GDLHospitalOrDep();
                    JSONObject depdata = json.getJSONObject("depdata");
                    // The integer counts are stored as text, so a DocNum of 12 becomes "12".
                    dep.setDepDoctorNum(String.valueOf(depdata.getInt("DocNum")));
                    dep.setSupportNum(String.valueOf(depdata.getInt("SupportNum")));
                    String EffectEval = "";
                    try {
                        EffectEval = depdata.getString("EffectEval");
                        dep.setHsOrdepScore(EffectEval);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dep.setHsOrdepSummary(depdata.getString("DataInfo"));
                    dep.setShareUrl(depdata.getString("DepShare"));
                    dep.setDepInfo(depdata.getString("DepInfo"));

                    try {
                        JSONArray array = depdata.getJSONArray("SupportUsers");
                        List<HosSupporter> supporters = new ArrayList<HosSupporter>();
                        for (int i = 0; i < array.length(); i++) {
                            // Each supporter needs both NickName and UserImage. One incomplete
                            // entry drops the whole supporter list, but the department itself is
                            // still set.
                            JSONObject jsobj = array.getJSONObject(i);
                            HosSupporter supporter = new HosSupporter();
                            supporter.setNickName(jsobj.getString("NickName"));
                            supporter.setUserImage(jsobj.getString("UserImage"));
                            supporters.add(supporter);
                        }
                        dep.setSupporters(supporters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    bean.setDep(dep);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return bean;
            }
        }
        return null;
    }

    @Override
    public List<GDLSkill> getBDdepSkills2Http(int userid, String usertoken, int depid)
            throws Exception {
        // Reuses department-shaped entries as skills: ID becomes the id, DepName the skill name
        // and DocNum its doctor count, and all three are required in each element. Returns null on
        // failure.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("depid", String.valueOf(depid));
        String result = HttpDataUtil.getJSONData(UrlConstant.getBDdepskills, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLSkill> gdls = new ArrayList<GDLSkill>();
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.opt(i);
                    GDLSkill gdl = new GDLSkill();
                    gdl.setId(obj.getInt("ID"));
                    gdl.setName(obj.getString("DepName"));
                    gdl.setDoctorNum(obj.getInt("DocNum"));

                    gdls.add(gdl);
                }
                return gdls;
            }
        }
        return null;
    }

    @Override
    public List<GDL> getBDdepSkillDoctors2Http(int userid, String usertoken, int depid,
            String disname, int cpage) throws Exception {
        // disname goes into the request map unchecked alongside depid and the page number. Returns
        // one page of doctors, or null on failure.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("disname", disname);
        nvp.put("depid", String.valueOf(depid));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.getBDskilldoctors, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDL> gdls = new ArrayList<GDL>();
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.opt(i);
                    GDL gdl = new GDL(obj);
                    gdls.add(gdl);
                }
                return gdls;
            }
        }
        return null;
    }

    /**
     * Builds a two-level department tree for hosid like getGradeDepartments2Http, but each level
     * also carries picture and praise fields. No 全部科室 entry is added here.
     */
    @Override
    public List<Department> getHospitalDeps2Http(int userid, String usertoken, int hosid)
            throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("hosid", String.valueOf(hosid));
        String result = HttpDataUtil.getJSONData(UrlConstant.getHospitalDeps, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<Department> list = new ArrayList<Department>();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    Department dep = new Department();
                    JSONObject d = (JSONObject) data.opt(i);
                    dep.setDepartmentId(d.getInt("ID"));
                    dep.setDepartmentName(d.getString("DepName"));
                    // DepPic, IsPraise and PraiseNum are each optional on both levels, and a
                    // missing one is logged and left unset. On the parent, ID, DepName and lower
                    // stay required.
                    try {
                        dep.setDepartmentImag(d.getString("DepPic"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        dep.setIsgood(d.getInt("IsPraise"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        dep.setGoodNum(d.getInt("PraiseNum"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray lowers = d.getJSONArray("lower");
                    List<Department> clist = new ArrayList<Department>();
                    for (int j = 0; j < lowers.length(); j++) {
                        JSONObject lower = (JSONObject) lowers.opt(j);
                        Department cd = new Department();
                        try {
                            cd.setDepartmentId(lower.getInt("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            cd.setDepartmentName(lower.getString("DepName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            cd.setIsgood(lower.getInt("IsPraise"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            cd.setGoodNum(lower.getInt("PraiseNum"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        clist.add(cd);
                    }
                    dep.setChildList(clist);
                    list.add(dep);
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Always returns a bean. On status 0, hosdata and docdata must both be arrays, or the
     * exception escapes and the partly filled bean is lost with it.
     */
    @Override
    public GDLBDsearchDataBean getBDsearchData2Http(int userid, String usertoken, String keywords,
            int cpage, int datatype) throws Exception {
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("keywords", keywords);
        nvp.put("datatype", String.valueOf(datatype));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.getBDsearchData, nvp);
        GDLBDsearchDataBean bean = new GDLBDsearchDataBean();
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLHospitalOrDep> hos_deps = new ArrayList<GDLHospitalOrDep>();
                JSONArray array_hos = json.getJSONArray("hosdata");
                for (int i = 0; i < array_hos.length(); i++) {
                    JSONObject obj = (JSONObject) array_hos.opt(i);
                    hos_deps.add(new GDLHospitalOrDep(obj));
                }
                bean.setHospitalOrDeps(hos_deps);

                List<GDL> gdls = new ArrayList<GDL>();
                JSONArray array_docs = json.getJSONArray("docdata");
                for (int i = 0; i < array_docs.length(); i++) {
                    JSONObject obj = (JSONObject) array_docs.opt(i);
                    GDL gdl = new GDL(obj);
                    // skilltopnum is read again from the top-level object for every doctor, giving
                    // each one the same value. When it is absent, each doctor logs a trace and
                    // keeps its own default.
                    try {
                        gdl.setSkilltopnum(json.getInt("skilltopnum"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    gdls.add(gdl);
                }
                bean.setGdls(gdls);
            }
        }
        return bean;
    }

    /*************************************
     * end
     ***********************************************/
    @Override
    public List<GDLDongtai> getDongtaiData2HttpV2(int userid, String usertoken) throws Exception {
        // Lenient variant of getDongtaiData2Http in which each group's data may be either an array
        // of doctors or an object holding doctor and hospital arrays. Both shapes are normalized
        // into GDLDynamicItemBean lists.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlDongtaidatav2_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLDongtai> datas = new ArrayList<GDLDongtai>();
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.opt(i);
                    GDLDongtai data = new GDLDongtai();
                    data.setKey(obj.getInt("key"));
                    data.setValue(obj.getString("value"));
                    JSONArray docarray = null;
                    // getJSONArray throws when data is an object rather than an array. The null
                    // left by the catch is what routes the group to the object branch below.
                    try {
                        docarray = obj.getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // In the array form, every element becomes an item with only its doctor set.
                    if (docarray != null) {
                        List<GDLDynamicItemBean> dynamicItemBeen = new ArrayList<GDLDynamicItemBean>();
                        for (int j = 0; j < docarray.length(); j++) {
                            JSONObject dobj = (JSONObject) docarray.opt(j);
                            GDLDynamicItemBean dynamicItemBean = new GDLDynamicItemBean();
                            dynamicItemBean.setDoctor(new GDL(dobj));
                            dynamicItemBeen.add(dynamicItemBean);
                        }
                        data.setDynamicItemBeen(dynamicItemBeen);
                    } else {
                        // The object form is handed to getDynamicItemBeen. If data is neither an
                        // array nor an object, the group is still added with its key and value but
                        // no items set.
                        JSONObject data1 = null;
                        try {
                            data1 = obj.getJSONObject("data");
                        } catch (JSONException e) {
                        }
                        if (data1 != null) {
                            data.setDynamicItemBeen(getDynamicItemBeen(data1));
                        }
                    }
                    datas.add(data);
                }
                return datas;
            }
        }
        return null;
    }

    /**
     * Flattens docdata and hosdata into one list: doctors first in server order, then hospitals,
     * with exactly one of doctor or hospital set on each item. For 2 doctors and 1 hospital it
     * returns 3 items, where indices 0 and 1 carry a GDL and index 2 a PracHospital. Either array
     * may be absent; with both absent the list is empty, never null.
     */
    private List<GDLDynamicItemBean> getDynamicItemBeen(JSONObject obj) {
        JSONArray docdata = null;
        try {
            docdata = obj.getJSONArray("docdata");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray hosdata = null;
        try {
            hosdata = obj.getJSONArray("hosdata");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<GDLDynamicItemBean> beens = new ArrayList<GDLDynamicItemBean>();
        if (docdata != null) {
            for (int j = 0; j < docdata.length(); j++) {
                JSONObject dobj = (JSONObject) docdata.opt(j);
                GDLDynamicItemBean dynamicItemBean = new GDLDynamicItemBean();
                dynamicItemBean.setDoctor(new GDL(dobj));
                // The other side is set to null explicitly, so a consumer can branch on whichever
                // field is non-null.
                dynamicItemBean.setHospital(null);
                beens.add(dynamicItemBean);
            }
        }
        if (hosdata != null) {
            for (int j = 0; j < hosdata.length(); j++) {
                JSONObject dobj = (JSONObject) hosdata.opt(j);
                GDLDynamicItemBean dynamicItemBean = new GDLDynamicItemBean();
                dynamicItemBean.setHospital(new PracHospital(dobj));
                dynamicItemBean.setDoctor(null);
                beens.add(dynamicItemBean);
            }
        }
        return beens;
    }

    @Override
    public List<GDLDynamicItemBean> getNewDynamicList2HttpV2(int userid, String usertoken,
            int opertype, int cpage) throws Exception {
        // Tries data as an object first and passes it to getDynamicItemBeen; only if that fails
        // does it read data as an array of doctors. Returns null for an empty body, a non-zero
        // status, or a status-0 response whose data is in neither form.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("opertype", String.valueOf(opertype));
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlNewDongtaiListdatav2_url, nvp);
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                List<GDLDynamicItemBean> gdls = null;
                JSONObject data1 = null;
                try {
                    data1 = json.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data1 != null) {
                    gdls = getDynamicItemBeen(data1);
                } else {
                    JSONArray datas = null;
                    try {
                        datas = json.getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (datas != null) {
                        gdls = new ArrayList<GDLDynamicItemBean>();
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject data = (JSONObject) datas.opt(i);
                            GDLDynamicItemBean gdl = new GDLDynamicItemBean();
                            gdl.setDoctor(new GDL(data));
                            gdls.add(gdl);
                        }
                    }
                }
                return gdls;
            }
        }
        return null;
    }

    @Override
    public GDLMyVisitorBean getMyVisitorDataFromHttp(int userid, String usertoken, int datatype,
            int docid, int cpage) throws Exception {
        // Always returns a bean. totaldata is optional, but on status 0 data must be an array or
        // the exception escapes.
        HashMap<String, String> nvp = new HashMap<String, String>();
        nvp.put("userid", String.valueOf(userid));
        nvp.put("usertoken", usertoken);
        nvp.put("datatype", String.valueOf(datatype));
        // docid is sent only for datatype 0; for any other datatype the argument is ignored.
        if (datatype == 0) {
            nvp.put("docid", String.valueOf(docid));
        }
        nvp.put("cpage", String.valueOf(cpage));
        String result = HttpDataUtil.getJSONData(UrlConstant.gdlMyVisitorData_url, nvp);
        GDLMyVisitorBean bean = new GDLMyVisitorBean();
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                try {
                    JSONObject totaldata = json.getJSONObject("totaldata");
                    // Both counts are read with getString inside one try, so if todaynum is
                    // missing, totalnum is already set while todaynum stays unset.
                    bean.setTotalNum(totaldata.getString("totalnum"));
                    bean.setTodayNum(totaldata.getString("todaynum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray data = json.getJSONArray("data");
                if (data != null) {
                    List<GDLMyVisitorItemBean> mGdlMyVisitorItemBeans = new ArrayList<GDLMyVisitorItemBean>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = (JSONObject) data.opt(i);
                        mGdlMyVisitorItemBeans.add(new GDLMyVisitorItemBean(obj));
                    }
                    bean.setItemList(mGdlMyVisitorItemBeans);
                }
            }
        }
        return bean;
    }

    /********************************************** 超级排行榜搜索记录 *************************************************/
    @Override
    public void insertBDSearchRecordtoDb(SearchHistoryBean bean, int userid) throws Exception {
        // Inserts one row holding userid, the bean's keyword and its type as typeid. It does not
        // look for an existing row, so repeated calls store duplicates unless isExistsBDdata is
        // checked first.
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("keyword", bean.getKeyword());
        values.put("typeid", bean.getType());
        db.insert("gdlbestdep_searchhistory", null, values);
    }

    @Override
    public void deleteBDSearchRecordFromDb(int type, String keyword, int typeid, int userid) throws Exception {
        // type 0 clears every row of this typeid for the user, whatever the keyword. Any other
        // type also matches on keyword, removing only that entry.
        if (type == 0) {
            // 删除不同的数据类型
            try {
                // Deletion errors are logged and swallowed, so the method gives no sign of failure
                // to its caller.
                db.delete("gdlbestdep_searchhistory",
                        new String[] { "typeid", "userid" },
                        new String[] { String.valueOf(typeid), String.valueOf(userid) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                db.delete("gdlbestdep_searchhistory",
                        new String[] { "keyword", "typeid", "userid" },
                        new String[] { keyword, String.valueOf(typeid), String.valueOf(userid) });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<SearchHistoryBean> queryBDSearchRecordFromDb(int userid, int typeid) throws Exception {
        List<SearchHistoryBean> searchList = new ArrayList<SearchHistoryBean>();
        Cursor cursor = null;
        // typeid 0 queries with no selection at all and returns every row in the table, whatever
        // its userid or typeid. Other values filter on both userid and typeid. Either way rows are
        // ordered by descending id, so the highest id is listed first.
        if (typeid == 0) {
            cursor = db
                    .query("gdlbestdep_searchhistory", null, null, null, "id desc");
        } else {
            cursor = db
                    .query("gdlbestdep_searchhistory", new String[] { "userid", "typeid" },
                            new String[] { String.valueOf(userid), String.valueOf(typeid) }, null, "id desc");
        }
        // Only keyword and typeid are copied into each bean; userid and id are not carried back.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SearchHistoryBean bean = new SearchHistoryBean();
                bean.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
                bean.setType(cursor.getInt(cursor.getColumnIndex("typeid")));
                searchList.add(bean);
            }
        }
        // The cursor is released through DBUtils after reading, including when it had no rows.
        db.closeCursor(cursor);

        return searchList;
    }

    @Override
    public boolean isExistsBDdata(String keyword, int typeid, int userid) throws Exception {
        // Returns true when at least one row matches keyword, typeid and userid together. Any
        // exception is logged and reported as false, so a database error looks the same as no
        // match.
        boolean isExist = false;
        try {
            Cursor cursor = db.query("gdlbestdep_searchhistory",
                    new String[] { "keyword", "typeid", "userid" },
                    new String[] { keyword, String.valueOf(typeid), String.valueOf(userid) },
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            db.closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
}
