package com.solvezo.zhenlipai.business;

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
 * Business interface for the orthopedics section. It repeats the disease-type, guide, literature
 * and home-message calls of SkinDiseaseBusiness. The difference is that the stored literature
 * calls here also take a diseaseId, so records are handled per disease. Every method declares
 * Exception, so callers must catch or rethrow it.
 */
public interface OrthopedicsBusiness {
    /**
     * Returns one page of articles. The interface sets no range for page, exid or limit.
     */
    public List<OrthopedicsArticleBean> getOrthopedicsArticleBeanList(int page, int exid, int limit) throws Exception;

    /**
     * Loads a single article by its int id.
     */
    public OrthopedicsArticleBean getOrthopedicsArticleBeanDetail(int articleId) throws Exception;

    /**
     * Token and userId are both Strings here, while several other interfaces in this package take
     * the user id as an int.
     */
    public OrthopedicsHomeBean getOrthopedicsHomeBean(String token, String userId) throws Exception;

    /**
     * 根据类别id获取信息详情
     *
     * @param diseaseId
     * @return
     * @throws Exception
     */
    public SkinDiseaseAreaDetial getClassifyDiseaseDetial(String diseaseId) throws Exception;

    /**
     * 根据类别id获取疾病信息
     *
     * @param diseaseId
     * @param token
     * @return
     * @throws Exception
     */
    public List<SkinDisease> getClassifyDiseaseList(String diseaseId, String token) throws Exception;

    /**
     * 获取疾病类别列表
     *
     * @return
     * @throws Exception
     */
    public List<SkinDiseaseType> getDiseaseTypeList() throws Exception;

    /**
     * 获取疾病类别 疾病列表
     *
     * @return
     * @throws Exception
     */
    public List<SkinDisease> getDiseaseList() throws Exception;

    /**
     * 获取活动信息
     *
     * @param token
     * @param userId
     * @return
     * @throws Exception
     */
    public List<OrthopedicsActivityBean> getActivitiesDataFromHttp(String token, String userId) throws Exception;

    /**
     * 获取首页详情数据
     *
     * @param token
     * @return
     * @throws Exception
     */
    public DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String token) throws Exception;

    /**
     * 获取相关文献
     *
     * @param token
     * @param userId
     * @return
     * @throws Exception
     */
    public DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(String token, String userId) throws Exception;

    /**
     * 收藏相关文献
     *
     * @param collentid
     * @param token
     * @return
     */
    public int collectedRelatedLiterature(String collentid, String token) throws Exception;

    /**
     * 获取疾病交流引导
     *
     * @param diseaseId
     * @param page
     * @return
     */
    public ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String diseaseId, int page) throws Exception;

    /**
     * 插入疾病交流引导
     *
     * @param diseaseRelatedGuide
     * @throws Exception
     */
    public void insertDiseaseRelatedGuide(DiseaseRelatedGuide diseaseRelatedGuide) throws Exception;


    /**
     * 删除疾病交流引导
     *
     * @param idlist
     * @throws Exception
     */
    public void deleteDiseaseRelatedGuide(String idlist) throws Exception;

    /**
     * 引导 是否存在
     *
     * @param id
     * @return
     * @throws Exception
     */
    public boolean isDiseaseRelatedGuideExist(String id) throws Exception;

    /**
     * 查询疾病交流引导列表
     *
     * @return
     */
    public ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides() throws Exception;

    /**
     * 查询疾病交流引导
     *
     * @param id
     * @return
     * @throws Exception
     */
    public DiseaseRelatedGuide queryDiseaseRelatedGuideById(String id) throws Exception;

    /**
     * 获取相关文献列表
     *
     * @param diseaseId
     * @param page
     * @return
     */
    public ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(String diseaseId, int page) throws Exception;


    /**
     * 插入收藏的文献
     *
     * @param diseaseId
     * @param diseaseRelatedLiterature
     */
    public void insertDiseaseRelatedLiterature(String diseaseId, DiseaseRelatedLiterature diseaseRelatedLiterature) throws Exception;

    /**
     * 收藏的文献是否存在
     *
     * @param diseaseId
     * @param id
     * @return
     */
    public boolean isDiseaseRelatedLiteratureExist(String diseaseId, String id) throws Exception;

    /**
     * Both diseaseId and literatureId are needed to identify the stored record to remove.
     */
    public void deleteDiseaseRelatedLiterature(String diseaseId, String literatureId) throws Exception;

    /**
     * Removes several stored literature records of one disease in one call. All ids in the list
     * must belong to that diseaseId.
     */
    public void deleteLiteratureByIdList(String diseaseId, List<String> idlist) throws Exception;

    /**
     * Guides are removed by id list alone, with no diseaseId, unlike the literature deletes above.
     */
    public void deleteGuideByIdList(List<String> idlist) throws Exception;

    /**
     * 获取收藏文献列表
     *
     * @param diseaseId
     * @param page
     * @return
     */
    public ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(String diseaseId, int page) throws Exception;

    /**
     * Returns every stored literature record for one disease, with no page argument.
     */
    public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures(String diseaseId) throws Exception;

    /**
     * 查询收藏的文献
     *
     * @param diseaseId
     * @param id
     * @return
     */
    public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String diseaseId, String id) throws Exception;

    /**
     * Server-side removal of collected literature by token and id list; it returns an int. Local
     * records are removed through the delete methods above, not by this call.
     */
    public int deleteCollectedLiteratureByhttp(String token, List<String> ids) throws Exception;

    /**
     * 首页新消息是否存在
     *
     * @param newId
     * @param userId
     * @return
     * @throws Exception
     */
    public boolean isExistNewinfo(int newId, int userId) throws Exception;

    /**
     * 插入首页新消息
     *
     * @param newinfo
     * @throws Exception
     */
    public void insertNewinfo(SkinhomeNewInfo newinfo) throws Exception;

    /**
     * 删除首页新消息
     *
     * @param id
     * @param userId
     * @throws Exception
     */
    public void deleteNewinfo(int id, int userId) throws Exception;

}
