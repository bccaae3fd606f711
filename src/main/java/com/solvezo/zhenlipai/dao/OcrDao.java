/*
 * Declares the storage operations for OCR records and the groups they are filed in. These cover
 * adding, reading, updating and deleting records by file id or group, moving records between
 * groups, and creating, renaming, deleting and counting within groups, plus several calls that
 * also take a user token. Every method declares throws Exception, so callers must catch or pass on
 * any failure. Which store backs each call is left to the implementation.
 */
package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.entites.OcrGroup;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Local and server storage of OCR records and their groups.
 */
public interface OcrDao {

    void add(Ocr ocr) throws Exception;

    List<Ocr> getOcrs(String userId, String groupId) throws Exception;

    void updateState(String fileId, int fileState) throws Exception;

    int getOrcStateByFileId(String fileId) throws Exception;

    /**
     * This is the only method here that receives a SharedPreferenceUtil, passed along with the
     * user id, token and an update time string.
     */
    ArrayList<Ocr> getOcrResult(int userid ,String usertoken ,String updatetime,SharedPreferenceUtil spu) throws Exception;

    void saveOcrResult(Ocr ocr) throws Exception;

    void updateOcrResult(int userid, String usertoken,String identyresult, String picremark,String picguid) throws Exception;

    void updateResult(String fileName, String identyresult,String picguid) throws Exception;

    void delete(String fileId) throws Exception;

    void updateIsRead(String fileId, int isRead) throws Exception;

    List<Ocr> getOcrUpload(String userId,int fileState) throws Exception;

    void relevanceCase(String userId, String usertoken , Files b) throws Exception;

    void picusercheck(String userId, String usertoken , String picguid) throws Exception;

    void identifyagain(String userId, String usertoken , String picguid) throws Exception;

    ArrayList<OcrGroup> getOcrBeans(String userId,String groupName) throws Exception;

    void updateOcrs(String userId, String newgroupid , String oldgroupid ) throws Exception;

    void updateOnlyOcrs(String userId, String newgroupid , String oldgroupid ,String fileId) throws Exception;

    void deleteFolderOcrs(String userId, String groupid ) throws Exception;

    /**
     * Returns an int, while the other writing methods return nothing.
     */
    int addGroup(OcrGroup ocrGroup) throws Exception;

    void updateOcrsGroup(String userId, String newFodlerName , String groupId) throws Exception;

    void deleteFolderOcrsGroup(String userId, String groupId ) throws Exception;

    ArrayList<Ocr> getOcrBeansbygroupId(String userId, String groupId) throws Exception;

    boolean isExit(String userId, String groupName) throws Exception;

    /**
     * isread is passed as a String here, unlike the int taken by updateIsRead.
     */
    int nums(String userId , String groupid,String isread) throws Exception;

    void updateGroupId(String userId, String groupId , String groupguid) throws Exception;

    void updateFileName(String fileId, String fileName) throws Exception;

    OcrGroup getOcrGroup(String groupId ,String userId) throws Exception;

}
