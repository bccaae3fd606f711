/*
 * Holds one row of an upload ranking: nickname, upload count, uploader id and user image, all kept
 * as strings.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class UploadRank implements Serializable {

    private String nickName;
    /**
     * Kept as text, so ranking by it needs numeric parsing first; compared as strings, "9" sorts
     * after "10".
     */
    private String uploadNum;
    private String uploadUserID;
    private String userImage;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(String uploadNum) {
        this.uploadNum = uploadNum;
    }

    public void setUploadUserID(String uploadUserID) {
        this.uploadUserID = uploadUserID;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

}
