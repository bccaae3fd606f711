/*
 * Serves doctor, department, skill, evaluation, nomination and search features, mostly by handing
 * each call straight to a GDLDao built with the given context, with DAO exceptions propagating.
 * The class is a lazily created singleton, so every caller shares the one DAO. Only a few methods
 * do their own work. getBDSearchDataByType maps keyword types to server search types and picks
 * which list of the result to return. claimDoctor2Http and nomination2Http turn skills and nominee
 * details into JSON strings before calling the DAO. insertBDSearchRecordtoDb keeps a capped search
 * history for each user and type by calling the DAO's existence check, query, delete and insert in
 * a fixed order.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLBestdepBean;
import com.solvezo.zhenlipai.common.entites.GDLDongtai;
import com.solvezo.zhenlipai.common.entites.GDLDynamicItemBean;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.GDLHomeBean;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.GDLMeBean;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorBean;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.entites.GdladdSkillResultBean;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.dao.GDLDao;
import com.solvezo.zhenlipai.dao.daoImpl.GDLDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDLBusinessImpl implements GDLBusiness {
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static GDLBusinessImpl gdlBusiness;
    private GDLDao gdlDao;

    private GDLBusinessImpl(Context context) {
        gdlDao = new GDLDaoImpl(context);
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the context is used only on
     * that first call to build the DAO.
     */
    public static synchronized GDLBusinessImpl getInstance(Context context) {
        if (gdlBusiness == null) {
            gdlBusiness = new GDLBusinessImpl(context);
        }

        return gdlBusiness;
    }

    @Override
    public List<GDLHotSearch> getHotSearch2Http(int userid, String usertoken) throws Exception {
        return gdlDao.getHotSearch2Http(userid, usertoken);
    }

    @Override
    public List<GDLDongtai> getDongtaiData2Http(int userid, String usertoken) throws Exception {
        return gdlDao.getDongtaiData2Http(userid, usertoken);
    }

    @Override
    public List<GDL> getNewDynamicList2Http(int userid, String usertoken, int dataid, int datalength) throws Exception {
        return gdlDao.getNewDynamicList2Http(userid, usertoken, dataid, datalength);
    }

    @Override
    public int deleteNomination2Http(int userid, String usertoken, int typeid, int nominatetype) throws Exception {
        return gdlDao.deleteNomination2Http(userid, usertoken, typeid, nominatetype);
    }

    @Override
    public List<Contact> getSkillUserlist2Http(int userid, String usertoken, int skillid, int dataid) throws Exception {
        return gdlDao.getSkillUserlist2Http(userid, usertoken, skillid, dataid);
    }

    @Override
    public KeyMapBean canYouAddSkill2Http(int userid, String usertoken, int doctorid) throws Exception {
        return gdlDao.canYouAddSkill2Http(userid, usertoken, doctorid);
    }

    @Override
    public GDLBestdepBean getBDhsOrdep2Http(int userid, String usertoken, int typeid, String keyword, int hosordep) throws Exception {
        return gdlDao.getBDhsOrdep2Http(userid,usertoken,typeid,keyword,hosordep);
    }

    @Override
    public GDLdepDetialBean getBDdepDetial2Http(int userid,String usertoken,int typeid,String keyword, int skillid, int dataid) throws Exception {
        return gdlDao.getBDdepDetial2Http(userid, usertoken,typeid,keyword,skillid,dataid);
    }

    @Override
    public List<GDLSkill> getBDdepSkills2Http(int userid, String usertoken, int typeid) throws Exception {
        return gdlDao.getBDdepSkills2Http(userid, usertoken,typeid);
    }

    @Override
    public List<GDL> getBDdepSkillDoctors2Http(int userid, String usertoken, int skillid, String keyword, int dataid) throws Exception {
        return gdlDao.getBDdepSkillDoctors2Http(userid, usertoken,skillid,keyword,dataid);
    }

    @Override
    public List<Department> getDepartments2Http(int userid, String usertoken) throws Exception {
        return gdlDao.getDepartments2Http(userid, usertoken);
    }

    @Override
    public List<Department> getGradeDepartments2Http(int userid, String usertoken, int grade) throws Exception {
        return gdlDao.getGradeDepartments2Http(userid, usertoken, grade);
    }

    @Override
    public List<Department> getHospitalDeps2Http(int userid, String usertoken, int hospitalid) throws Exception {
        return gdlDao.getHospitalDeps2Http(userid, usertoken, hospitalid);
    }

    @Override
    public List getBDSearchDataByType(Context context, int userid, String usertoken, String keyword, int keywordtype, int dataid) throws Exception {
        // Starts as an empty raw list, so any keyword type other than 1, 2 or 3 returns an empty
        // list without a network call.
        List gdlMeBean = new ArrayList<>();

        // keyword types 1, 2 and 3 are sent to the server as search types 0, 1 and 2
        switch (keywordtype) {
            case 1:
                // Types 1 and 2 both read the hospital-or-department list of the response and
                // differ only in the search type they send.
                gdlMeBean = gdlDao.getBDsearchData2Http(userid, usertoken, keyword, dataid, 0).getHospitalOrDeps();
                break;
            case 2:
                gdlMeBean = gdlDao.getBDsearchData2Http(userid, usertoken, keyword, dataid, 1).getHospitalOrDeps();
                break;
            case 3:
                // Type 3 reads the doctor list (getGdls) instead of the hospital-or-department
                // list.
                gdlMeBean = gdlDao.getBDsearchData2Http(userid, usertoken, keyword, dataid, 2).getGdls();
                break;
            default:
                break;
        }
        return gdlMeBean;
    }

    @Override
    public GDLHomeBean getDoctors2Http(int userid, String usertoken, int hospitalid, int departmentid, int dataid) throws Exception {
        return gdlDao.getDoctors2http(userid, usertoken, hospitalid, departmentid, dataid);
    }

    @Override
    public GDL getDoctor2Http(int userid, String usertoken, int hospitalid) throws Exception {
        return gdlDao.getDoctor2Http(userid, usertoken, hospitalid);
    }

    @Override
    public int recognized2Http(int userid, String usertoken, int skillid, int doctorid, int userskill) throws Exception {
        return gdlDao.recognized2Http(userid, usertoken, skillid, doctorid, userskill);
    }

    @Override
    public int introduction(int userid, String usertoken, int doctorid, String docinfo, String specialize) throws Exception {
        return gdlDao.introduction(userid, usertoken, doctorid, docinfo, specialize);
    }

    @Override
    public int addEvaluation(int userid, String usertoken, int doctorid, String title, String content, int min) throws Exception {
        return gdlDao.addEvaluation(userid, usertoken, doctorid, title, content, min);
    }

    @Override
    public int deleteEvaluation(int userid, String usertoken, int evaluatinid) throws Exception {
        return gdlDao.deleteEvaluation(userid, usertoken, evaluatinid);
    }

    @Override
    public int evaluationLike(int userid, String usertoken, int evaluationid, int userlike) throws Exception {
        return gdlDao.evaluationLike(userid, usertoken, evaluationid, userlike);
    }

    @Override
    public GdladdSkillResultBean addSkill2Http(int userid, String usertoken, int doctorid, String name, int categoryid) throws Exception {
        return gdlDao.addSkill2Http(userid, usertoken, doctorid, name, categoryid);
    }

    @Override
    public int deleteSkill2Http(int userid, String usertoken, int doctorid, int skillid) throws Exception {
        return gdlDao.deleteSkill2Http(userid, usertoken, doctorid, skillid);
    }

    @Override
    public List<GDLEvaluation> getEvaluations2Http(int userid, String usertoken, int doctorid, int datalength) throws Exception {
        return gdlDao.getEvaluations2Http(userid, usertoken, doctorid, datalength);
    }

    @Override
    public List<GDL> getClaims2Http(int userid, String usertoken, int departmentid, int hospitalid, int dataid, int dataid2) throws Exception {
        return gdlDao.getClaims2Http(userid, usertoken, departmentid, hospitalid, dataid, dataid2);
    }

    @Override
    public GDLMeBean getSearchClaims2Http(int userid, String usertoken, String keyword, int searchtype, int dataid, int datalength) throws Exception {
        return gdlDao.getSearchClaims2Http(userid, usertoken, keyword, searchtype, dataid, datalength);
    }

    @Override
    public int claimDoctor2Http(int userid, String usertoken, int doctorid, List<String> skills) throws Exception {
        // Skills are sent to the DAO as a JSON array string; with null or empty skills this string
        // is "[]".
        JSONArray jsonArray = new JSONArray();
        // Logged at error level before filling, so this first line always shows "[]"; the second
        // log shows the filled array.
        Log.e(getClass().getSimpleName(), "1.claimDoctor2Http()——array.toString()=" + jsonArray.toString());
        if (skills != null) {
            for (int i = 0; i < skills.size(); i++) {
                // Writing at index i from 0 upward appends in list order, e.g. skills "a", "b"
                // become ["a","b"].
                jsonArray.put(i, skills.get(i));
            }
        }
        Log.e(getClass().getSimpleName(), "2.claimDoctor2Http()——array.toString()=" + jsonArray.toString());
        return gdlDao.claimDoctor2Http(userid, usertoken, doctorid, jsonArray.toString());
    }

    @Override
    public List<GDLNomination> getNominations2Http(int userid, String usertoken, int dataid, int datalength) throws Exception {
        return gdlDao.getNominations2Http(userid, usertoken, dataid, datalength);
    }

    @Override
    public int nomination2Http(int userid, String usertoken, GDLNomination gdlNomination, boolean ishas) throws Exception {
        // Stays null when no nomination is given, and the DAO is then called with a null payload.
        String jsonString = null;
        if (gdlNomination != null) {
            JSONArray jsonArray = new JSONArray();
            if (gdlNomination.getSkills() != null) {
                for (int i = 0; i < gdlNomination.getSkills().size(); i++) {
                    jsonArray.put(i, gdlNomination.getSkills().get(i));
                }
            }
            JSONObject object = new JSONObject();
            // When ishas is false the full nominee details are sent; when true the object carries
            // only the skills field.
            if (!ishas) {
                object.put("DocName", gdlNomination.getName());
                object.put("DoctorTitle", gdlNomination.getJobTitle());
                // City and department must be set on the nomination here, because their ids are
                // read directly from them.
                object.put("DocCity", gdlNomination.getCity().getId());
                object.put("DocDep", gdlNomination.getDepartment().getDepartmentId());
                object.put("DocHospital", gdlNomination.getHospital());
                object.put("DocMail", gdlNomination.getEmail());
                object.put("DocPhone", gdlNomination.getPhone());
                // Specialize and DocInfo each sit in their own try block, so a JSONException on
                // either is printed and the build continues; a failure on any other field throws
                // to the caller.
                try {
                    object.put("Specialize", gdlNomination.getSpecialize());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    object.put("DocInfo", gdlNomination.getDocInfo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Skills are stored as a string, not as a nested array, e.g. skills "a", "b" give
            // "skills":"[\"a\",\"b\"]".
            object.put("skills", jsonArray.toString());

            jsonString = object.toString();
        }
        return gdlDao.nomination2Http(userid, usertoken, jsonString, ishas);
    }

    @Override
    public ArrayList<ProvinceCity> getProvinceCitys2http(int userid, String usertoken) throws Exception {
        return gdlDao.getProvinceCitys2http(userid, usertoken);
    }

    /**
     * 获取众里牌列表数据(动态）
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    @Override
    public List<GDLDongtai> getDongtaiData2HttpV2(int userid, String usertoken) throws Exception {
        return gdlDao.getDongtaiData2HttpV2(userid, usertoken);
    }

    /**
     * 众里牌搜索首页获取最新要点数据
     * @param userid
     * @param usertoken
     * @param dataid
     * @param datalength
     * @return
     * @throws Exception
     */
    @Override
    public List<GDLDynamicItemBean> getNewDynamicList2HttpV2(int userid, String usertoken, int dataid, int datalength) throws Exception {
        return gdlDao.getNewDynamicList2HttpV2(userid, usertoken, dataid, datalength);
    }

    /**
     * 获取我的访客数据
     * @param userid
     * @param usertoken
     * @param dataid
     * @param datalength
     * @param typeid
     * @return
     * @throws Exception
     */
    @Override
    public GDLMyVisitorBean getMyVisitorDataFromHttp(int userid, String usertoken, int dataid, int datalength, int typeid) throws Exception {
        return gdlDao.getMyVisitorDataFromHttp(userid, usertoken, dataid, datalength, typeid);
    }


    /**
     * 众里牌查询搜索历史数据库
     *
     * @param userid 当前帐号id
     * @return
     * @throws Exception
     */
    @Override
    public List<SearchHistoryBean> queryBDSearchRecordFromDb(int userid, int typeid) throws Exception {
        return gdlDao.queryBDSearchRecordFromDb(userid, typeid);
    }


    /**
     * 众里牌插入搜索历史数据到数据库
     *
     * @param searchHistoryBean 插入的数据
     * @param userid 当前帐号id
     * @throws Exception
     */
    @Override
    public void insertBDSearchRecordtoDb(SearchHistoryBean searchHistoryBean, int userid) throws Exception {
        // A null bean is ignored, with no database access.
        if (searchHistoryBean != null) {
            //查询有是否有本条数据
            if (isExistsBDdata(searchHistoryBean.getKeyword(), searchHistoryBean.getType(), userid)) {// 存在本条数据,先删除原来数据，然后再添加
                //把要改变位置的数据删去
                gdlDao.deleteBDSearchRecordFromDb(1, searchHistoryBean.getKeyword(), searchHistoryBean.getType(), userid);

                gdlDao.insertBDSearchRecordtoDb(searchHistoryBean, userid);
            } else if (!isExistsBDdata(searchHistoryBean.getKeyword(), searchHistoryBean.getType(), userid)) {//本条数据不存在
                //查询该用户下该类型的搜索记录
                List<SearchHistoryBean> list = queryBDSearchRecordFromDb(userid, searchHistoryBean.getType());

                //先判断条数，再决定删除哪一条数据
                int itemTotal = 0;
                // Types 4, 5, 6 and 7 keep at most 4 history entries; every other type keeps at
                // most 10.
                if (searchHistoryBean.getType() == 4 || searchHistoryBean.getType() == 5
                        || searchHistoryBean.getType() == 6 || searchHistoryBean.getType() == 7) {
                    itemTotal = 4;
                } else {
                    itemTotal = 10;
                }
                // When the stored count has reached the cap, the entry at index itemTotal - 1 of
                // the queried list is removed first. For example, type 4 with 4 stored entries
                // drops list.get(3), and the insert brings the count back to 4.
                if (list.size() >= itemTotal) {
                    //把最后一条数据删去
                    gdlDao.deleteBDSearchRecordFromDb(1, list.get(itemTotal - 1).getKeyword(), list.get(itemTotal - 1).getType(), userid);
                }

                gdlDao.insertBDSearchRecordtoDb(searchHistoryBean, userid);
            }
        }
    }


    /**
     * 删除当前账号下的众里牌搜索数据
     *
     * @param singleDeleteOrDeleteAll 单删还是全删
     * @param deleteId  当前帐号id
     * @param typeid
     * @throws Exception
     */
    @Override
    public void deleteBDSearchRecordFromDb(int singleDeleteOrDeleteAll, int deleteId, int typeid) throws Exception {
        // The parameters are reordered for the DAO: the keyword is passed as an empty string and
        // the account id goes last, after the type.
        gdlDao.deleteBDSearchRecordFromDb(singleDeleteOrDeleteAll, "", typeid, deleteId);
    }


    @Override
    public boolean isExistsBDdata(String itemid, int typeid, int userid) throws Exception {
        // The itemid argument is the search keyword, as passed from insertBDSearchRecordtoDb.
        return gdlDao.isExistsBDdata(itemid, typeid, userid);
    }
}
