package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤病 Dao层接口
 *
 */
public interface SkinDiseaseDao {

    /**
     * 查询某个疾病的相关文献
     *
     * @param diseaseId
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(String diseaseId, int currentPage) throws Exception;

    /**
     * 查询某个疾病的相关指南
     *
     * @param diseaseId
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String diseaseId, int currentPage) throws Exception;

    /**
     * 根据疾病ID号获取相关文献或者相关指南
     *
     * @param diseaseId
     * @return
     * @throws Exception
     */
    public DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String diseaseId) throws Exception;

    /**
     * 获取疾病相关文件的列表
     *
     * @return
     * @throws Exception
     */
    public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures() throws Exception;

    /**
     * 获取疾病相关文件
     *
     * @param diseaseRelatedId
     * @return
     * @throws Exception
     */
    public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String diseaseRelatedId) throws Exception;

    /**
     * 判断疾病ID是否存在
     *
     * @param diseaseRelatedId
     * @return
     */
    public boolean isDiseaseRelatedLiteratureExist(String diseaseRelatedId) throws Exception;

    /**
     * c插入相关文件操作
     *
     * @param diseaseRelated
     * @throws Exception
     */
    public void insertDiseaseRelatedLiterature(DiseaseRelatedLiterature diseaseRelated) throws Exception;

    /**
     * 删除一条数据
     *
     * @param diseaseRelatedId
     * @throws Exception
     */
    public void deleteDiseaseRelatedLiterature(String diseaseRelatedId) throws Exception;

    /**
     * 收藏或者取消收藏相关文件
     *
     * @param literatureId
     * @param token
     * @return
     * @throws Exception
     */
    public int collectedRelatedLiterature(String literatureId, String token) throws Exception;

    /**
     * 获取收藏的疾病相关文件的列表
     *
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(String currentPage, int flag) throws Exception;

    /**
     * 获取疾病相关文件
     *
     * @param literatureId
     * @param token
     * @return
     * @throws Exception
     */
    public DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(String token, String literatureId) throws Exception;

    /**
     * 批量删除疾病相关文件
     *
     * @param token
     * @param literatureIds
     * @return
     * @throws Exception
     */
    public int deleteCollectedLiteratureByhttp(String token, List<String> literatureIds) throws Exception;

    /**
     * 获取疾病相关指南的列表
     *
     * @return
     * @throws Exception
     */
    public ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides() throws Exception;

    /**
     * 获取疾病相关指南
     *
     * @param diseaseRelatedGuideId
     * @return
     * @throws Exception
     */
    public DiseaseRelatedGuide queryDiseaseRelatedGuideById(String diseaseRelatedGuideId) throws Exception;

    /**
     * 判断疾病相关指南ID是否存在
     *
     * @param diseaseRelatedGuideId
     * @return
     */
    public boolean isDiseaseRelatedGuideExist(String diseaseRelatedGuideId) throws Exception;

    /**
     * c插入相关指南操作
     *
     * @param diseaseRelatedGuide
     * @throws Exception
     */
    public void insertDiseaseRelatedGuide(DiseaseRelatedGuide diseaseRelatedGuide) throws Exception;

    /**
     * 删除一条数据
     *
     * @param diseaseRelatedGuideId
     * @throws Exception
     */
    public void deleteDiseaseRelatedGuide(String diseaseRelatedGuideId) throws Exception;

    /**
     * 查询疾病列表
     * @return
     * @throws Exception
     */
    public List<SkinDisease> getDiseaseList() throws Exception;

    /**
     * 查询疾病类型列表
     * @return
     * @throws Exception
     */
    public List<SkinDiseaseType> getDiseaseTypeList() throws Exception;

    /**
     * 查询分类疾病列表
     * @return
     * @throws Exception
     */
    List<SkinDisease> getClassifyDiseaseList(String part, String disease) throws Exception;

    /**
     * 查询分类疾病详情
     * @return
     * @throws Exception
     */
    public SkinDiseaseAreaDetial getClassifyDiseaseDetial(String diseaseId) throws Exception;

    /**
     * 查询新消息列表
     * @return
     * @throws Exception
     */
    List<SkinhomeNewInfo> getNewInfoList(int maxtime, int mintime) throws Exception;

    /**
     * 插入一条新消息
     * @throws Exception
     */
    void insertNewinfo(SkinhomeNewInfo newInfo) throws Exception;

    /**
     * 检查一条新消息是否存在
     * @return
     * @throws Exception
     */
    boolean isExistNewinfo(int newInfoId, int userId) throws Exception;

    /**
     * Deletes one new-message record, matched on both the message id and the user id. It takes the
     * same pair of ints as isExistNewinfo, so a caller can check for the record first and skip the
     * delete when it is absent. The interface does not say what happens when nothing matches. Both
     * ids are int, unlike the String ids used by the literature and guide delete methods in this
     * interface. OrthopedicsDao declares the same new-message methods with the same signatures, so
     * one caller can work against either interface for these calls. Like the rest of this
     * interface it declares Exception, so callers must catch it or pass it on.
     */
    void deleteNewinfo(int newInfoId, int userId) throws Exception;

}
