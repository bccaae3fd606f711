/*
 * Declares the lab-test lookup calls. Network methods load branches, department data,
 * classifications, hot and keyword searches, item details and a BBS section header. Local methods
 * insert, list, delete and check search-history entries built from MediCheckClassify. Every method
 * declares throws Exception.
 */
package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicalDetailItem;
import com.solvezo.zhenlipai.common.entites.MedicalTBranch;

import java.util.List;

/**
 * 泌尿科检验层接口类
 *
 */
public interface MedicalTestBusiness {
    /**
     * Returns the branch list for an int user id and token.
     */
    List<MedicalTBranch> getMedicalTBranchFromHttp(int userId, String token)
            throws Exception;

    /**
     * Returns department data as plain strings rather than entity objects.
     */
    List<String> getDepDataFromHttp(int userId, String token) throws Exception;

    /**
     * Takes the user id and department id as Strings, unlike the int user ids of its neighbours,
     * plus an int language code.
     */
    List<MediCheckClassify> getMediCheckClassifyList(String userId, String token, String depid,
                                                     int lang) throws Exception;

    /**
     * Returns MediCheckClassify items, the same type that insertSearchRecordtoDb stores.
     */
    List<MediCheckClassify> getMedicalTHotSearchData(int userId, String token)
            throws Exception;

    /**
     * keywordlen is a separate argument, and nothing here ties it to keyword.length(), so callers
     * must supply it.
     */
    List<MediCheckClassify> getMedicalSearchData(int userId, String token,
                                                 String keyword, int keywordlen) throws Exception;

    /**
     * 获取科室检验项目详情
     *
     * @param userId
     * @param token
     * @param medicalTId
     * @param lang
     * @return
     * @throws Exception
     */
    List<MedicalDetailItem> getMedicalDetailData(int userId, String token,
                                                 int medicalTId, int lang) throws Exception;

    /**
     * 插入检验搜索记录
     *
     * @param mediCheckClassify
     * @throws Exception
     */
    void insertSearchRecordtoDb(MediCheckClassify mediCheckClassify)
            throws Exception;

    /**
     * 获取历史搜索记录
     *
     * @return
     * @throws Exception
     */
    List<MediCheckClassify> querySearchRecordFromDb() throws Exception;

    /**
     * 删除历史搜索记录
     *
     * @param medicheckId
     * @throws Exception
     */
    void deleteSearchRecordFromDb(int medicheckId) throws Exception;


    //获取科室乏味h5头部BBSSection数据
    public BBSSection getMedicalTBBSSectionData(int userId, String usertoken) throws Exception;

    /**
     * 检测是否存在 历史搜索记录
     *
     * @param userId
     * @param itemId
     * @throws Exception
     */
    public boolean isExists(int userId, int itemId) throws Exception;
}
