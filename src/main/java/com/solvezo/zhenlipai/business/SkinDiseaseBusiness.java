package com.solvezo.zhenlipai.business;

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
 * Business interface for skin-disease data, with the same calls as OrthopedicsBusiness. Here the
 * stored literature calls take no diseaseId, so a literature id alone identifies a record. All
 * methods declare Exception.
 */
public interface SkinDiseaseBusiness {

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
     * @param diseaseRelatedLiterature
     */
    public void insertDiseaseRelatedLiterature(DiseaseRelatedLiterature diseaseRelatedLiterature) throws Exception;

    /**
     * 收藏的文献是否存在
     *
     * @param id
     * @return
     */
    public boolean isDiseaseRelatedLiteratureExist(String id) throws Exception;

    /**
     * Removes one stored literature record by its id only.
     */
    public void deleteDiseaseRelatedLiterature(String literatureId) throws Exception;

    /**
     * Removes several stored literature records by id list in one call.
     */
    public void deleteLiteratureByIdList(List<String> idlist) throws Exception;

    /**
     * Removes several stored guide records by id list.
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
     * Returns all stored literature records, with no filter and no page argument.
     */
    public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures() throws Exception;

    /**
     * 查询收藏的文献
     *
     * @param id
     * @return
     */
    public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String id) throws Exception;

    /**
     * Server-side removal of collected literature by token and id list; it returns an int. Stored
     * local records are removed through the delete methods above, not by this call.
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
