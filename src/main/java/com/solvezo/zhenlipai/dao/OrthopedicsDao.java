package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsActivityBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.entites.OrthopedicsHomeBean;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 骨外科 Dao层接口
 *
 */
public interface OrthopedicsDao {

    /**
     * 获取骨外科首页数据
     * @param aBoolean 是否刷新，true刷新
     * @param getSubUrl1 获取数据的url
     * @return
     * @throws Exception
     */
    OrthopedicsHomeBean getOrthopedicsHomeBean(String getSubUrl1, String aBoolean) throws Exception;

    /**
     * 获取某一模块文章列表
     * @param page
     * @param pageSize
     * @param category_Id 栏目ID
     * @return
     * @throws Exception
     */
    List<OrthopedicsArticleBean> getOrthopedicsArticleBeanList(int page, int pageSize, int category_Id) throws Exception;

    /**
     * 获取文章详情
     * @param article_Id 文章ID号
     * @return
     * @throws Exception
     */
    OrthopedicsArticleBean getOrthopedicsArticleBeanDetail(int article_Id) throws Exception;

    /**
     * 获取该用户所有活动数据
     * @param userId
     * @param token
     * @return
     * @throws Exception
     */
    List<OrthopedicsActivityBean> getActivitiesDataFromHttp(String userId, String token) throws Exception;

    /**
     * 查询某个疾病的相关文献
     * @param diseaseId 疾病ID
     * @param currentPage 页数
     * @return
     * @throws Exception
     */
    ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(String diseaseId, int currentPage) throws Exception;

    /**
     * 查询某个疾病的相关指南
     * @param diseaseId
     * @param currentPage
     * @return
     * @throws Exception
     */
    ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String diseaseId, int currentPage) throws Exception;

    /**
     * 查询用户的疾病相关文献列表
     * @param userId
     * @return
     * @throws Exception
     */
    ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures(String userId) throws Exception;

    /**
     * 根据疾病ID号获取相关文献或者相关指南
     * @param diseaseId 疾病ID
     * @return
     * @throws Exception
     */
    DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String diseaseId) throws Exception;

    /**
     * 插入一条疾病相关文献
     * @throws Exception
     */
    void insertDiseaseRelatedLiterature(String userId, DiseaseRelatedLiterature diseaseRelated) throws Exception;

    /**
     * 插入一条疾病相关指南
     * @throws Exception
     */
    void insertDiseaseRelatedGuide(DiseaseRelatedGuide diseaseRelated) throws Exception;

    /**
     * 查询一条疾病相关文献
     * @return
     * @throws Exception
     */
    DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String diseaseRelateLiteraturedId, String userId) throws Exception;

    /**
     * 查询疾病相关指南列表
     * @return
     * @throws Exception
     */
    ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides() throws Exception;

    /**
     * 收藏的相关文献列表
     * @param userId
     * @param currentPage
     * @return
     * @throws Exception
     */
    ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(String userId, int currentPage) throws Exception;

    /**
     * 查询一条疾病相关指南
     * @return
     * @throws Exception
     */
    DiseaseRelatedGuide queryDiseaseRelatedGuideById(String diseaseRelatedGuideId) throws Exception;

    /**
     * 判断疾病的相关文献是否存在
     * @return
     * @throws Exception
     */
    boolean isDiseaseRelatedLiteratureExist(String diseaseRelateLiteraturedId, String userId) throws Exception;

    /**
     * 收藏或者取消收藏疾病的相关文献
     * @return
     * @throws Exception
     */
    int collectedRelatedLiterature(String diseaseRelateId, String token) throws Exception;

    /**
     * 判断疾病的相关指南是否存在
     * @return
     * @throws Exception
     */
    boolean isDiseaseRelatedGuideExist(String diseaseRelatedId) throws Exception;

    /**
     * 删除疾病的相关文献
     * @throws Exception
     */
    void deleteDiseaseRelatedLiterature(String diseaseRelatedId, String userId) throws Exception;

    /**
     * 删除疾病的相关指南
     * @throws Exception
     */
    void deleteDiseaseRelatedGuide(String diseaseRelatedId) throws Exception;

    /**
     * 删除多条收藏的相关文献
     * @return
     * @throws Exception
     */
    int deleteCollectedLiteratureByhttp(String diseaseRelatedId, List<String> diseaseLiteratureids) throws Exception;

    /**
     * 查询疾病的相关文献
     * @return
     * @throws Exception
     */
    DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(String id, String userId) throws Exception;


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
     * 查询骨外科分类疾病列表
     * @return
     * @throws Exception
     */
    List<SkinDisease> getClassifyDiseaseList(String part, String disease) throws Exception;

    /**
     * 查询骨外科分类疾病详情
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
     * Deletes one new-message record, keyed by both a message id and a user id. The same message
     * id may be stored under more than one user, so both values must match the record to remove.
     * This interface does not say what happens when no record matches. Callers that need to know
     * can first call isExistNewinfo with the same two ids. Both ids are int here. The literature
     * and guide methods in this interface take String ids, so ids from those records cannot be
     * passed in directly. Like every method in this interface it declares Exception, so callers
     * must catch it or pass it on.
     */
    void deleteNewinfo(int newInfoId, int userId) throws Exception;

}
