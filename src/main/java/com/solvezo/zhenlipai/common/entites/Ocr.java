/*
 * Describes one file record with the context around it: a token and user id, the group it belongs
 * to by guid, name and int id, the file's id, path, name, time and size, its ocrResult text, a
 * remark, a case id, and fileState and isRead flags. Every field is a plain property with no
 * checks or derived values.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class Ocr implements Serializable {

    private String token;
    private String userId;
    /**
     * The group is held as both groupguid, a string, and groupId, an int, with groupname
     * alongside; the setters keep no link between them, so whoever fills the record must set the
     * matching values.
     */
    private String groupguid;
    private String groupname;
    private String fileId;
    private String filePath;
    private String fileName;
    private String fileTime;
    /**
     * A long, so sizes beyond the int range fit.
     */
    private long fileSize;
    private int groupId;
    private String ocrResult;
    private String fileRemark;
    private int caseId;
    private int fileState;
    private int isRead;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupguid() {
        return groupguid;
    }

    public void setGroupguid(String groupguid) {
        this.groupguid = groupguid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
    }

    /**
     * fileRemark and caseId have setters but no getters in this class; Java serialization still
     * writes them, since neither field is transient.
     */
    public void setFileRemark(String fileRemark) {
        this.fileRemark = fileRemark;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

}
