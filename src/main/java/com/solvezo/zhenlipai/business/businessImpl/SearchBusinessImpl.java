/*
 * Routes searches to the right source and keeps a short search history per user and type.
 * getSearchDataByType picks a backend by the numeric type: four types go to other business
 * singletons, and type 2 calls the online search here, which parses its JSON reply into a list.
 * The history methods sit on one SearchDao. Inserting a record first removes an equal keyword
 * entry, or trims the history once it has reached ten, and then stores the new one.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.text.TextUtils;

import com.solvezo.zhenlipai.business.SearchBusiness;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiJsonUtils;
import com.solvezo.zhenlipai.dao.SearchDao;
import com.solvezo.zhenlipai.dao.daoImpl.SearchDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBusinessImpl implements SearchBusiness {
    private static SearchBusiness searchBusiness;
    private SearchDao searchDao;

    /**
     * 单例控制
     *
     * @param applicationContext
     * @return
     */
    public static synchronized SearchBusiness getInstance(Context applicationContext) {
        // Lazy single instance under the class lock; its DAO keeps the first caller's context.
        if (searchBusiness == null)
            searchBusiness = new SearchBusinessImpl(applicationContext);
        return searchBusiness;
    }

    /**
     * 私有化
     *
     * @param context
     */
    private SearchBusinessImpl(Context context) {
        searchDao = new SearchDaoImpl(context);
    }

    /**
     * 获取网络数据，先判断搜索类型type，再利用对应类型的业务层进行请求网络数据
     *
     * @param context
     * @param userid    用户 id
     * @param usertoken 用户 usertoken
     * @param keyword   关键字
     * @param type      搜索类型
     * @param page      请求参数 页码
     * @return data 返回数据
     */

    @Override
    public List getSearchDataByType(Context context, int userid,
                                    String usertoken, String keyword, int type, int page) throws Exception {
        // Starts as an empty list, so an unknown type returns empty rather than null; only type 2
        // can still yield null, when the online search fails.
        List data = new ArrayList();
        switch (type) {
            case 5:
                data = MedicalTestBusinessImpl.getInstance(context)
                        .getMedicalSearchData(userid, usertoken, keyword, page);
                break;
            case 2:
                // The language is fixed to CHINESE for this type.
                data = simpleSearch(keyword, "CHINESE", page);
                break;
            case 6:
                // The user id is turned into a string for this call and for type 3, whose methods
                // take it as text.
                data = MedicalvideoBusinessImpl.getInstance().searchVideoFromHttp(userid + "", usertoken, keyword);
                break;
            case 1:
                data = MedicalGuideBusinessImpl.getInstance(context).searchGuideV2s(userid, usertoken, keyword, page);
                break;
            case 3:
                data = MediEncycloBusinessImpl.getInstance(context)
                        .getDrugListByTypeIdFromHttp(userid + "", usertoken, keyword, 0, page);
                break;
            default:
                break;
        }

        return data;

    }

    /**
     * 在线搜索接口，请求失败时返回null
     *
     * @param keyword  搜索关键字
     * @param language 语言，中文是CHINESE
     * @param page     页码
     * @return
     */
    private ArrayList simpleSearch(String keyword, String language, int page) {
        // Starts empty so that, if the request throws, the finally block sees an empty string and
        // parses nothing, and the catch block's null stays the result.
        String simpleResult = "";
        ArrayList<MedlineImd2> relist = new ArrayList<MedlineImd2>();
        try {
            simpleResult = ImdConnection.simpleSearch(keyword, language, page, 20);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both paths, but after a failed request simpleResult is still empty, so only
            // a successful reply is parsed; an empty reply returns the empty list.
            if (!TextUtils.isEmpty(simpleResult)) {
                try {
                    JSONObject simpleJson = new JSONObject(simpleResult);
                    // Malformed JSON or a missing data.results is logged, and null is returned as
                    // for a failed request.
                    relist = (ArrayList) RuiyiJsonUtils.parseJsonarray(simpleJson.getJSONObject("data").getJSONArray("results"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    relist = null;
                }
            }
        }
        return relist;
    }

    @Override
    public void insertSearchRecordtoDb(SearchHistoryBean recordBean, int userid)
            throws Exception {
        // A null record is ignored without error.
        if (recordBean!=null) {
            // A keyword already stored for this type and user is deleted and inserted again rather
            // than added a second time.
            if (isExists(recordBean.getKeyword(), recordBean.getType(), userid)) {
                searchDao.deleteSearchRecordFromDb(1, recordBean.getKeyword(), recordBean.getType(), userid);
                searchDao.insertSearchRecordtoDb(recordBean, userid);

            } else if (!isExists(recordBean.getKeyword(), recordBean.getType(), userid)) {

                // Reached when the keyword is new, after isExists is queried a second time. With
                // ten or more stored records the one at index 9 of the query result is deleted
                // first, so a history of ten stays at ten after the insert.
                List<SearchHistoryBean> list = querySearchRecordFromDb(userid, recordBean.getType());
                if (list.size() >= 10) {
                    SearchHistoryBean oldbean = list.get(9);
                    searchDao.deleteSearchRecordFromDb(1, oldbean.getKeyword(), oldbean.getType(), userid);
                }

                searchDao.insertSearchRecordtoDb(recordBean, userid);
            }
        }

    }

    @Override
    public void deleteSearchRecordFromDb(int flag, int userid, int type) throws Exception {
        // Passes an empty keyword; which records the flag value removes is decided by the DAO.
        searchDao.deleteSearchRecordFromDb(flag, "",type,userid);
    }

    @Override
    public List<SearchHistoryBean> querySearchRecordFromDb(int userId, int type) throws Exception {
        return searchDao.querySearchRecordFromDb(userId,type);
    }

    @Override
    public boolean isExists(String keyword, int type, int userId) throws Exception {
        // Matches on keyword, type and user together.
        return searchDao.isExists(keyword,type,userId);
    }

}
