package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseDetailBean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history is kept per userId: insert, query, delete and isExists all take it.
 * deleteSearchRecordFromDb also needs keyword and type, and insertSearchRecordtoDb and isExists
 * take keyword before userId. sendScoreTohttp takes caseId and userId as strings and score as a
 * float, with token first, while the read methods take userId as an int and token second.
 */
public interface CaseLibDao {

    /**
     * 获得所有科室列表
     *
     * @param useId
     * @param token
     * @param type
     * @return {@link ArrayList<CaselibDept>}
     *
     * */
    ArrayList<CaselibDept> getCaselibDepListFromHttp(final int useId, final String token,final int type)
            throws Exception;

    //--------------- 搜索操作功能：  从数据库和接口读取数据------------------

    /**
     * 通过关键字搜索所有科室病种
     *
     * @param useId
     * @param token
     * @param keywords 搜索关键词
     * @param type 角色类型
     * @return {@link ArrayList<CaselibDisease>}
     *
     * */
    ArrayList<CaselibDisease> getDiseaseListFromHttp(final int useId, final String token,
                                                     final String keywords,final int type) throws Exception;

    /**
     * 搜索：读取病例库数据从接口上获得病例列表
     *
     * @param keywords 病种id集合
     * @param token 用户token
     * @param useId 用户id
     * @return {@link ArrayList<Casebean>}
     *
     * */
    ArrayList<Casebean> getCaseBeanListFromHttp(final int useId, final String token,
                                                final String keywords,final int type) throws Exception;

    /**
     * 搜索：读取病例库数据从接口上获得病例详情
     * 
     * @param caseId 病例id
     * @param token 用户token
     * @param useId 用户id
     * @return {@link CaseDetailBean}
     *
     * */
    CaseDetailBean getCaseDetailBeanFromHttp(final int useId, final String token,
                                             final int caseId) throws Exception;


    /**
     * 将搜索记录插人数据库中
     *
     * @param keyword 关键字
     * @param userId 用户id
     * @throws Exception
     */
    void insertSearchRecordtoDb(String keyword, int  userId) throws Exception;
    /**
     * 查询搜索记录根据用户ID
     * @param userId 某一个用户id
     * @return List<String>
     * @throws Exception
     */
    List<String> querySearchRecordFromDb(int userId) throws Exception;
    /**
     * 删除搜索记录
     * @param userId 用户ID
     * @throws Exception
     */
    void deleteSearchRecordFromDb(int userId,String keyword,int type) throws Exception;
    /**
     * 搜索记录是否存在
     *
     * @param keyword 关键字
     * @param userId 用户ID
     * @throws Exception
     */
    boolean isExists(String keyword, int userId) throws Exception;

    /**
     * 用户对优秀病例的评分
     *
     * @param token 用户token
     * @param caseId 病例ID
     * @param userId 用户ID
     * @param score 评分
     * @throws Exception
     */
    int sendScoreTohttp(String token,String caseId,String userId,float score) throws Exception;
}
