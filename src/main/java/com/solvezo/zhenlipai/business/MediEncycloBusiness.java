package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.MediTips;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypes;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstruction;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.entites.MediEycySearchYikuAndYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;

import java.util.ArrayList;
import java.util.List;

/**
 * 医学百科层接口类
 *
 */
public interface MediEncycloBusiness {
    /**
     * 从远端获取常见药信息
     *
     * @param userid
     * @param usertoken
     * @param typeId
     * @param page
     * @param pagesize
     * @return
     * @throws Exception
     */
    ArrayList<CommonNameDrug> getDrugListByTypeFromHttp(String userid,
                                                        String usertoken, int typeId, int page, int pagesize)
            throws Exception;

    /**
     * 获取约买啊通的商品信息
     *
     * @param userid
     * @param usertoken
     * @param page
     * @param pagesize
     * @return
     * @throws Exception
     */
    ArrayList<MediEycyYmtDrug> getMediEycyYmtDrugListFromHttp(String userid,
                                                              String usertoken, int page, int pagesize)
            throws Exception;

    /**
     * 获取约买啊通的商品信息
     *
     * @param userid
     * @param usertoken
     * @param typeId
     * @param page
     * @param pagesize
     * @return
     * @throws Exception
     */
    ArrayList<MediEycySearchYikuAndYmtDrug> getYikuAndYmtDrugListByTypeIdFromHttp(
            String userid, String usertoken, String typeId, int page,
            int pagesize) throws Exception;

    /**
     * 获取约买啊通的商品信息
     *
     * @param userid
     * @param usertoken
     * @param lang
     * @param page
     * @return
     */
    ArrayList<MediEycyZixun> getMediEycyZixunListFromHttp(String userid,
                                                          String usertoken, int lang, int page) throws Exception;

    /**
     * 根据分类id获取百科列表
     *
     * @param userId
     * @param token
     * @param typeId
     * @return
     */
    ArrayList<CommonNameDrug> getDrugListByTypeIdFromHttp(String userId,
                                                          String token, String typeId, int lang, int page) throws Exception;

    /**
     * 根据常用药id获取相互作用信息
     *
     * @param userid
     * @param usertoken
     * @param cndId
     * @return
     */
    ArrayList<MediEncycloInteraction> getInteractionListByCndIdFromHttp(
            String userid, String usertoken, CommonNameDrug cndId)
            throws Exception;

    /**
     * 根据常用药id获取说明书
     *
     * @param userid
     * @param usertoken
     * @param lang
     * @param page
     * @param commonId
     * @return
     */
    MediEncycloInstruction getInstructionByCommonidIdFromHttp(String userid,
                                                              String usertoken, int lang, String page, int commonId)
            throws Exception;

    /**
     * 根据常用药id获取相应说明书
     *
     * @param userid
     * @param usertoken
     * @param cndId
     * @return
     */
    ArrayList<InstructionDrug> getInstructionDrugByCndIdFromHttp(String userid,
                                                                 String usertoken, CommonNameDrug cndId, int id) throws Exception;

    /**
     * 根据说明书id获取相互作用信息
     *
     * @return
     */
    ArrayList<MediEncycloInteraction> getInteractionListByDrugIdFromHttp(
            String userid, String usertoken, InstructionDrug instructionDrug)
            throws Exception;

    /**
     * 获取新药列表
     *
     * @param userid
     * @param usertoken
     * @return
     * @throws Exception
     */
    ArrayList<InstructionDrug> getNewDrugListFromHttp(String userid,
                                                      String usertoken, int page) throws Exception;

    /**
     * Returns a yes/no answer for one user. The signature carries no further meaning.
     */
    boolean competence(int userId) throws Exception;

    /**
     * insert and insertJibing take exactly the same arguments, so only the method name decides
     * which one runs.
     */
    void insert(CommonNameDrug commonNeadDurg, int userId) throws Exception;

    /**
     * Same parameters as insert; picking the wrong one of the pair still compiles.
     */
    void insertJibing(CommonNameDrug commonNeadDurg, int userId) throws Exception;

    /**
     * Keyed by cnd_id and userId together. deleteDrug below takes only cnd_id.
     */
    void delete(int cnd_id, int userId) throws Exception;

    /**
     * Returns the rows for one user as an ArrayList.
     */
    ArrayList<CommonNameDrug> query(int userId) throws Exception;

    /**
     * Takes no userId and declares no checked exception, unlike the user-scoped insert, delete and
     * query above.
     */
    boolean isExist(int cnd_id);

    /**
     * The collection methods take no user, so any scoping by user must come from the
     * implementation.
     */
    void collectionDrug(CommonNameDrug drug);

    /**
     * Declares no checked exception, so callers need no try block here, unlike the search below.
     */
    List<CommonNameDrug> getCollectionDrug();

    /**
     * Throws Exception, unlike collectionDrug, getCollectionDrug and deleteDrug, even though it
     * works on the same collection.
     */
    List<CommonNameDrug> searchCollectionDrug(String key) throws Exception;

    /**
     * 删除收藏的药
     *
     * @param cnd_id
     */
    void deleteDrug(int cnd_id);


    /**
     * Returns a single MediEncycloDrugTypes object, not a list.
     */
    MediEncycloDrugTypes getMediEncycloDrugTypesFromHttp(String userid,
                                                         String usertoken) throws Exception;

    /**
     * lang is an int here, while the medication guide methods below take lang as a String.
     */
    ArrayList<MediEncycloDrugTypeItem> getMediEncycloDrugTypeItemFromHttp(String userid,
                                                                          String usertoken, int typeId, int lang, int page, int pagesize)
            throws Exception;

    // 添加药品分类
    void insertDrugType(MediEncycloDrugTypeItem drugType) throws Exception;

    /**
     * List form of insertDrugType. It takes a concrete ArrayList, so a plain List has to be
     * wrapped or copied first.
     */
    void insertDrugTypeList(ArrayList<MediEncycloDrugTypeItem> drugTypes) throws Exception;

    /**
     * Keyed by med_top_id and userId. insertDrugType takes no userId at all.
     */
    void deleteDrugType(int med_top_id, int userId) throws Exception;

    /**
     * The Ymt search history methods take no userId. Entries are checked by the keyword string.
     */
    boolean isYmtSearchHistoryExist(String keyword) throws Exception;

    /**
     * Takes the whole MediEycyYmtDrug. Checking isYmtSearchHistoryExist first lets the caller
     * avoid repeated keywords.
     */
    void insertYmtSearchHistory(MediEycyYmtDrug modDrug) throws Exception;

    /**
     * Takes no argument and is not narrowed by keyword or user.
     */
    void deleteAllYmtSearchHistory() throws Exception;

    /**
     * Returns the stored MediEycyYmtDrug entries.
     */
    List<MediEycyYmtDrug> getYmtSearchHistory() throws Exception;

    /**
     * Returns bare strings, not drug objects. lang is an int.
     */
    ArrayList<String> getHighFrequencySearchDrugsFromHttp(String userid,
                                                          String usertoken, int lang) throws Exception;

    /**
     * Returns InstructionDrug items, unlike getHighFrequencySearchDrugsFromHttp, which returns
     * plain strings.
     */
    List<InstructionDrug> getHotSerachDrugsFromHttp(String userid,
                                                    String usertoken, int lang) throws Exception;

    /**
     * Reads by userId and typeId and returns the same item type that
     * getMediEncycloDrugTypeItemFromHttp fetches.
     */
    ArrayList<MediEncycloDrugTypeItem> queryDrugTypes(int userId, int typeId) throws Exception;

    /**
     * Takes no user or type argument and returns one MediEncycloDrugTypes.
     */
    MediEncycloDrugTypes queryDrugTypeOne() throws Exception;

    /**
     * lang is a String here and an int in the drug type methods. The two cannot be passed between
     * each other without conversion.
     */
    ArrayList<MediEncycloMedicationGuide> getMedicationGuideListFromHttp(String userid,
                                                                         String usertoken, String lang, int page) throws Exception;

    /**
     * 从数据库获取家人用药指南列表
     *
     * @param lang
     * @return
     * @throws Exception
     */
    ArrayList<MediEncycloMedicationGuide> queryMedicationGuideList2db(
            String lang) throws Exception;

    /**
     * 把家庭用药指南插入到数据库
     *
     * @param medicationGuide
     * @throws Exception
     */
    void insertMedicationGuide2db(String userId,
                                  MediEncycloMedicationGuide medicationGuide) throws Exception;

    /**
     * 根据家庭用药指南版本号查询数据
     *
     * @param version
     * @return
     * @throws Exception
     */
    MediEncycloMedicationGuide queryMedicationGuideByGuideID2db(String lang,
                                                                String version) throws Exception;

    /**
     * 查询是否存在该版本的指南
     *
     * @param version
     * @return
     */
    boolean isExistMedicationGuide(int userId, String version) throws Exception;

    /**
     * 更新家庭指南巷
     *
     * @param userId
     * @param medicationGuide
     * @throws Exception
     */
    void updateMedicationGuide(int userId,
                               MediEncycloMedicationGuide medicationGuide) throws Exception;

    /**
     * 查询家庭用药指南保存的本地路径
     *
     * @param lang
     * @param cndId
     * @return
     * @throws Exception
     */
    String queryMedicationGuidePath2db(String lang, String cndId)
            throws Exception;

    /**
     * 模糊查询家庭用药指南
     *
     * @param content
     * @return
     * @throws Exception
     */
    ArrayList<MediEncycloMedicationGuide> searchMedicationGuideList2db(
            String lang, String content) throws Exception;

    /**
     * 删除本地家人用药指南
     *
     * @param cndId
     * @param lang
     * @throws Exception
     */
    void deleteMedicationGuide2db(String cndId, String lang) throws Exception;

    /**
     * 通过id查询zixun保存记录
     * @param userId
     * @param zixunId
     * @return
     * @throws Exception
     */
    MediEycyZixun queryMeiEncyZixunSaveFromDbById(int userId, String zixunId) throws Exception;

    /**
     * 判断是否存在zixun专家
     * @param userId
     * @param zixunId
     * @return
     * @throws Exception
     */
    boolean isExistMeiEncyZixunSave(int userId, String zixunId) throws Exception;

    /**
     * 插入一条zixun记录
     * @param userId
     * @param zixun
     * @throws Exception
     */
    void insertMeiEncyZixunSave(int userId, MediEycyZixun zixun) throws Exception;

    /**
     * 查询数据库表里的所有zixun记录
     * @param userId
     * @return
     * @throws Exception
     */
    List<MediEycyZixun> queryMeiEncyZixunSave(int userId) throws Exception;

    /**
     * Keyed by userId and a String zixunId, the same key as isExistMeiEncyZixunSave and
     * queryMeiEncyZixunSaveFromDbById.
     */
    void deleteMeiEncyZixunSave(int userId, String zixunId) throws Exception;

    /**
     * Searches by keyword within one user's saved zixun entries.
     */
    List<MediEycyZixun> searchMeiEncyZixunSave(int userId, String keyword) throws Exception;

    /**
     * Takes userId as a String and has no page argument.
     */
    List<InstructionDrug> getTop30DrugFromHttp(String userId, String token) throws Exception;

    /**
     * MediTips comes from the medicalEncyclopedia bean package, not from common.entites like the
     * other types here.
     */
    List<MediTips> getTipsDataFromHttp(String userId,String token) throws Exception;

}
