/*
 * Covers storage and synchronisation of cases and their files. Cases and Files beans go through
 * overloaded insert and query methods plus separate update and delete calls. Tag calls span local
 * rows and remote requests, and upload calls take an UploadParam and return a String. Cases are
 * keyed by a String caseId, files by path and patients by a String patientId. User ids are int in
 * some methods and String in others, so callers must convert. Every method declares a checked
 * Exception.
 */
package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.CaseCreateBean;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.CourseItemBean;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public interface CasesDao {

    /**
     * 功能简述: 查询该用户下所有病例，根据登录类型
     *           如果登录类型属于自己登录 userLoginType --0,： 1.下载了的，得到自己创建的 2.服务器自己创建的
     *           如果登录类型属于别人登录 userLoginType --1,： 1.下载了的，得到别人分享给自己的 2.服务器别人分享给自己的
     *
     * */
    List<Cases> query(int userId, String userName,
                      int userloginType) throws Exception;
    /**
     * Looks the case up by a String id; allowEdit is a plain int.
     */
    Cases queryCase(String caseId,int allowEdit)
            throws Exception;

    /**
     * insert is overloaded, taking Cases here and Files below, so passing a literal null needs a
     * cast to pick one.
     */
    void insert(Cases cases) throws Exception;

    void update(Cases cases) throws Exception;

    /**
     * tagList is a single String rather than a list, so the caller encodes all the tags into it.
     */
    void updateCaseTaglist(String caseId, String tagList) throws Exception;

    /**
     * Removes by a free-form content string, whereas deleteCasesByCaseId names the case id
     * directly.
     */
    void delete(String content) throws Exception;

    void deleteCasesByCaseId(String caseId) throws Exception;

    /**
     * 查询某一天可以上传或者删除的所有病例
     *
     * @return List<Cases>
     */
    List<Cases> getCaseByDate(int userId, String date) throws Exception;

    /**
     * 返回是否存在该病人的病例
     *
     * @param patientId 病人id
     * @return boolean
     * @throws Exception
     */
    boolean isHasCaseByPatientId(String patientId) throws Exception;

    /**
     * 查询某用户的病例标签列表
     *
     * @param userId 用户ID
     * @return List<String>
     */
    List<String> queryCaseTagList(int userId) throws Exception;

    /**
     * 根据病例ID修改其对应的病例标签列表
     *
     * @param caseId  病例ID
     * @param tagList 病例标签
     * @param caseName 病例名称
     */
    void updateCaseInfo(String caseId, String tagList, String caseName) throws Exception;

    /**
     * 根据病人Id修改其相关的病例为空
     *
     * @param patientId 病人ID
     */
    void updatePatientIdToNull(String patientId) throws Exception;

    /**
     * These update helpers each take one key string, except update_upload, which takes a patient
     * id plus an int flag.
     */
    void update_identify(String path) throws Exception;

    void update_guid(String guid) throws Exception;

    void update_upload(String patientId, int flag) throws Exception;

    /**
     * Overloads query: a single String path selects this Files form, while the int, String, int
     * form returns Cases.
     */
    List<Files> query(String path) throws Exception;

    Files getFile(String path) throws Exception;

    void deleteFile(String path) throws Exception;

    /**
     * The second insert overload, for Files.
     */
    void insert(Files file) throws Exception;

    /**
     * Takes a content string and an int index, unlike deleteFilesByCaseId, which takes only a case
     * id.
     */
    void deleteFiles(String content, int index) throws Exception;

    void deleteFilesByCaseId(String caseId) throws Exception;

    /**
     * Takes a path, picture info and a jsonType string, and returns a String.
     */
    String picidentify(String path, String picinfo, String jsonType)
            throws Exception;

    /**
     * 云服务器case处理函数
     *
     * @param context
     * @param userId
     * @param caseId
     * @param userName
     * @param spUtil
     * @throws Exception
     */
    void getServiceCases(Context context, int userId, String caseId,
                         String userName, SharedPreferenceUtil spUtil) throws Exception;

    /**
     * Takes userloginType like query(int, String, int), plus the SharedPreferenceUtil that
     * getServiceCases also takes.
     */
    ArrayList<Files> casepicResult(int userloginType, String userName,
                                   String caseId,
                                   SharedPreferenceUtil spUtil) throws Exception;

    Files queryCaseFile(String desPath) throws Exception;

    Files queryMessage(String userName, int df) throws Exception;

    boolean isExistTag(String tag, int i) throws Exception;

    /**
     * Creates a tag from its name and returns a CaseTagBean, as editTagToHttp also does.
     */
    CaseTagBean addTagToHttp(int userId, String token, String tagName)
            throws Exception;

    //根据userLoginType区分是上传服务器还是医生站
    String synchronizationMessage(UploadParam uploadParam) throws Exception;

    /**
     * Records an int upload state for a case id; updateCases_upload takes the same two kinds of
     * argument.
     */
    void updateSynchronization(String caseId, int caseUploadState)
            throws Exception;

    /**
     * 从接口上下载标签列表
     *
     * @param userId
     * @param token
     * @return
     * @throws Exception
     */
    List<CaseTagBean> getTagListFromHttp(int userId, String token)
            throws Exception;

    /**
     * Deletes by an int tag id and returns an int, while the add and edit calls return a
     * CaseTagBean.
     */
    int deleteTagToHttp(int userId, String token, int tagId) throws Exception;

    /**
     * tagOldName is typed int, while tagNewName is a String.
     */
    CaseTagBean editTagToHttp(int userId, String token, String tagNewName,
                              int tagOldName) throws Exception;

    /**
     * The id here is a String.
     */
    void deleteF(String id) throws Exception;

    void update_message(Files file) throws Exception;

    List<CourseItemBean> getCourseItemBeanListFromHttp(int useId, String token)
            throws Exception;

    CaseCreateBean getCaseCreateBeanFromHttp(int useId, String token)
            throws Exception;

    /**
     * Keyed by the tag string and an int user id; deleteCaseTag takes a tag name and the same user
     * id.
     */
    void insertCaseTag(String taglist, int userId) throws Exception;

    void updateCases_upload(String caseId, int upload) throws Exception;

    void updateCaseName(String caseId, String casename) throws Exception;

    void deleteCaseTag(String tagName, int userId) throws Exception;

    void deleteFileByPath(String path) throws Exception;

    /**
     * A second upload call that takes the same UploadParam as synchronizationMessage and also
     * returns a String.
     */
    String synMsg_excellent(UploadParam uploadParam) throws Exception;

    /**
     * Looks up by file message alone; the three lookups below also take the user id as a String.
     */
    List<String> getCaseIdsByFileMessage(String fileMessage) throws Exception;
    List<String> getCaseIdsByCaseName(String caseName,String userId) throws Exception;
    List<String> getPatientIdByPatientsName(String patientsName,String userId) throws Exception;
    List<Cases> getCasesByCaseTag(String caseTag,String userId) throws Exception;
    /**
     * The user id here is an int, and an int caseType is passed as well.
     */
    List<Cases> queryCasesByUserId(int userId,int caseType) throws Exception;
    /**
     * Sets one case's patient id, while updatePatientIdToNull works from a patient id instead.
     */
    void updatePatientId(String caseId,String patientId) throws Exception;
}
