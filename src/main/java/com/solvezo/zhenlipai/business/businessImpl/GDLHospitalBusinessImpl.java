/*
 * Serves hospital and school listings, nominations, rankings, supporters, scores and likes, mostly
 * by passing each call straight to a GDLHospitalDao built with the given context. The class is a
 * lazily created singleton, so all callers share the one DAO. The two "all three-level" methods
 * also refresh a local table. Each fetches from the network, deletes every stored row and inserts
 * the fetched list, and queryHospitalData and querySchoolData then search that stored copy.
 * insertSearchRecordtoDb keeps the ranking search history for each account token at six entries or
 * fewer, using the DAO's existence check, query, delete and insert.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.NominateHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.All3LevelHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.dao.GDLHospitalDao;
import com.solvezo.zhenlipai.dao.daoImpl.GDLHospitalDaoImpl;

import java.util.List;

public class GDLHospitalBusinessImpl implements GDLHospitalBusiness {
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static GDLHospitalBusinessImpl hospitalBusiness;
    private GDLHospitalDao hospitalDao;

    private GDLHospitalBusinessImpl(Context context) {
        hospitalDao = new GDLHospitalDaoImpl(context);
    }

    /**
     * Synchronized so that concurrent first calls create one instance; the context only matters on
     * that first call.
     */
    public static synchronized GDLHospitalBusinessImpl getInstance(Context context) {
        if (hospitalBusiness == null) {
            hospitalBusiness = new GDLHospitalBusinessImpl(context);
        }

        return hospitalBusiness;
    }

    /**
     * 众里牌获取院校列表
     *
     * @param userid
     * @param usertoken
     * @param hospitalid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public PracHospitalMain getPracHospitalListDataFromHttp(int userid, String usertoken, int hospitalid, int typeid, int typelength) throws Exception {
        return hospitalDao.getPracHospitalListDataFromHttp(userid, usertoken, hospitalid, typeid, typelength);
    }

    /**
     * 提交我要提名院校内容信息
     *
     * @param userid
     * @param typeid
     * @param usertoken
     * @param hospitalbean
     * @return
     * @throws Exception
     */
    @Override
    public PraiseCommentEtBean nominateHospital2Http(int userid, int typeid, String usertoken, NominateHospital hospitalbean) throws Exception {
        // The nomination bean is unpacked into six separate fields for the DAO, so it must not be
        // null.
        return hospitalDao.nominateHospital2Http(userid, typeid, usertoken, hospitalbean.getHosName(),
                hospitalbean.getCityId(), hospitalbean.getHosLevel(), hospitalbean.getHosAddress(),
                hospitalbean.getHosPhone(), hospitalbean.getHosInfo());
    }


    /**
     * 获取院校热搜数据
     *
     * @param userid
     * @param usertoken
     * @param typeid
     * @return
     * @throws Exception
     */
    @Override
    public List<GDLHotSearch> getPrachosHotsearchFromHttp(int userid, String usertoken, int typeid) throws Exception {
        return hospitalDao.getPrachosHotsearchFromHttp(userid, usertoken, typeid);
    }

    /**
     * 众里牌搜索院校
     *
     * @param userid
     * @param usertoken
     * @param hospitalid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public List<PracHospital> searchPracHosFromHttp(int userid, String usertoken, String hospitalid, int typeid, int typelength) throws Exception {
        return hospitalDao.searchPracHosFromHttp(userid, usertoken, hospitalid, typeid, typelength);
    }

    /**
     * 我提名我的好院校数据
     *
     * @param userid
     * @param usertoken
     * @param hospitalid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public List<PracHospital> getMynominatedHospitalDataFromHttp(int userid, String usertoken, int hospitalid, int typelength) throws Exception {
        return hospitalDao.getMynominatedHospitalDataFromHttp(userid, usertoken, hospitalid, typelength);
    }

    /**
     * 根据院校id获取院校详情
     *
     * @param userid
     * @param usertoken
     * @param hospitalid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public PracHospital getHospitalDetialFromHttp(int userid, String usertoken, int hospitalid, int typelength) throws Exception {
        return hospitalDao.getHospitalDetialFromHttp(userid, usertoken, hospitalid, typelength);
    }

    /**
     * 众里牌院排行榜列表数据
     *
     * @param userid
     * @param usertoken
     * @param hospitalid
     * @param typeid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public PracHospitalMain getRankHospitalListDataFromHttp(int userid, String usertoken, int hospitalid, int typeid, int typelength) throws Exception {
        return hospitalDao.getRankHospitalListDataFromHttp(userid, usertoken, hospitalid, typeid, typelength);
    }

    /**
     * 众里牌排行榜所有三级医院数据
     *
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    @Override
    public List<All3LevelHospital> getAll3LevelHospitalDataFromHttp(int userid, String usertoken) throws Exception {
        // The fetch runs before the delete, so if the network call throws, the stored hospital
        // rows stay as they were.
        List<All3LevelHospital> list = hospitalDao.getAll3LevelHospitalDataFromHttp(userid, usertoken);
        // Clearing the table first means the stored rows match only the latest fetched list, with
        // no entries left from earlier syncs.
        hospitalDao.deleteAllHoapitalData();
        // Timing covers only the insert; e.g. a start of 1000 and an end of 1250 log an elapsed
        // time of 250 ms.
        long l = System.currentTimeMillis();
        Log.i("计时开始2==", "" + l);
        hospitalDao.insertHospitalData(list);
        long l1 = System.currentTimeMillis();
        Log.i("计时结束2==", "" + l1);
        Log.i("耗时2==", "" + (l1 - l));

        // Returns the same list that was just written to the database.
        return list;
    }


    /**
     * 众里牌排行榜所有三级院校数据
     *
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    @Override
    public List<All3LevelHospital> getAll3LevelSchoolDataFromHttp(int userid, String usertoken, int schoolid) throws Exception {
        // Same fetch-then-replace order as the hospital version, but it uses the school table and
        // passes schoolid to the server.
        List<All3LevelHospital> list = hospitalDao.getAll3LevelSchoolDataFromHttp(userid, usertoken, schoolid);
        hospitalDao.deleteAllSchoolData();
        long l = System.currentTimeMillis();
        Log.i("计时开始2==", "" + l);
        hospitalDao.insertSchoolData(list);
        long l1 = System.currentTimeMillis();
        Log.i("计时结束2==", "" + l1);
        Log.i("耗时2==", "" + (l1 - l));

        return list;
    }

    /**
     * 提名排行榜院校
     *
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    @Override
    public PraiseCommentEtBean nominationRanklistHospitalToHttp(int userid, String usertoken, String hospitalid) throws Exception {
        return hospitalDao.nominationRanklistHospitalToHttp(userid, usertoken, hospitalid);
    }


    /**
     * 众里牌排行榜院校列表数据
     *
     * @param userid
     * @param usertoken
     * @param hospitalid
     * @param typeid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public PracHospitalMain getRankHospitalSchoolListDataFromHttp(int userid, String usertoken, int hospitalid, int typeid, int typelength, int city, int level) throws Exception {
        // The city and level filters are passed to the DAO together with the paging arguments.
        return hospitalDao.getRankHospitalSchoolListDataFromHttp(userid, usertoken, hospitalid, typeid, typelength, city, level);
    }


    /**
     * 众里牌排行榜主页数据
     *
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    @Override
    public RanklistMainBean getRankingListMainDataFromHttp(int userid, String usertoken) throws Exception {
        return hospitalDao.getRankingListMainDataFromHttp(userid, usertoken);
    }


    @Override
    public List<RanklistMainBean1> getRankingListMainDataFromHttp1(int userid, String usertoken) throws Exception {
        return hospitalDao.getRankingListMainDataFromHttp1(userid, usertoken);
    }


    /**
     * 院校支持者列表
     *
     * @param userid
     * @param usertoken
     * @param typeid
     * @param typelength
     * @return
     * @throws Exception
     */
    @Override
    public List<HosSupporter> getHosSupporterListFromHttp(int userid, String usertoken, int hosid, int typeid, int typelength, String email) throws Exception {
        return hospitalDao.getHosSupporterListFromHttp(userid, usertoken, hosid, typeid, typelength, email);
    }

    /**
     * 排行榜之提交学校评级
     *
     * @param userid
     * @param usertoken
     * @param typeid
     * @return
     * @throws Exception
     */
    @Override
    public PraiseCommentEtBean setHosSchoolScore(int userid, String usertoken, int hosid, int typeid) throws Exception {
        return hospitalDao.setHosSchoolScore(userid, usertoken, hosid, typeid);
    }


    /**
     * 排行榜院校点赞、取消点赞、举报提交接口
     *
     * @param userid
     * @param usertoken
     * @param typeid
     * @return
     * @throws Exception
     */
    @Override
    public PraiseCommentEtBean praiseCommentsToHttp(int userid, String usertoken, int typeid, int dataid, int datalength) throws Exception {
        return hospitalDao.praiseCommentsToHttp(userid, usertoken, typeid, dataid, datalength);
    }


    /**
     * 查数据库把符合条件的医院查询出来存进list链表
     */
    @Override
    public List<All3LevelHospital> queryHospitalData(final String hospitalKeyName) throws Exception {
        // Reads the local table filled by getAll3LevelHospitalDataFromHttp, not the network, so it
        // finds nothing before that sync has run.
        return hospitalDao.queryHospitalData(hospitalKeyName);
    }


    @Override
    public List<All3LevelHospital> querySchoolData(String schoolName) throws Exception {
        // Searches the local school table filled by getAll3LevelSchoolDataFromHttp.
        return hospitalDao.querySchoolData(schoolName);
    }

    /**
     * 排行榜插入搜索历史数据到数据库
     *
     * @param askListBean 插入的数据
     * @param tokenId     账户id
     * @throws Exception
     */
    @Override
    public void insertSearchRecordtoDb(final AskListBean askListBean, String tokenId) throws Exception {
        if (askListBean != null) {
            if (hospitalDao.isExists(askListBean.getAskId(), tokenId)) {//存在本条数据,先删除原来数据，然后再添加

                //把要改变位置的数据删去
                hospitalDao.deleteSearchRecordFromDb(1, askListBean.getAskId(), tokenId);

                hospitalDao.insertSearchRecordtoDb(askListBean, tokenId);
            } else if (!hospitalDao.isExists(askListBean.getAskId(), tokenId)) {//本条数据不存在

                //查询该用户下所有搜索记录
                List<AskListBean> list = querySearchRecordFromDb(tokenId);

                // The history is capped at six per token: with six stored entries, list.get(5) is
                // removed and the insert brings the count back to six.
                if (list.size() >= 6) {
                    //把最后一条数据删去
                    hospitalDao.deleteSearchRecordFromDb(1, list.get(5).getAskId(), tokenId);
                }

                hospitalDao.insertSearchRecordtoDb(askListBean, tokenId);
            }
        }
    }


    /**
     * 删除排行榜搜索历史数据
     *
     * @param singleDeleteOrDeleteAll
     * @param askid
     * @param tokenid
     * @throws Exception
     */
    @Override
    public void deleteSearchRecordFromDb(final int singleDeleteOrDeleteAll, final String askid, String tokenid) throws Exception {
        // The mode, askId and token are passed unchanged, so the DAO's meaning of the mode decides
        // between single and full deletion.
        hospitalDao.deleteSearchRecordFromDb(singleDeleteOrDeleteAll, askid, tokenid);
    }

    /**
     * 查询排行榜搜索历史数据库
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<AskListBean> querySearchRecordFromDb(String tokenid) throws Exception {
        // Returns the history for the given token only; insertSearchRecordtoDb relies on this list
        // to choose which entry to drop.
        return hospitalDao.querySearchRecordFromDb(tokenid);
    }

}
