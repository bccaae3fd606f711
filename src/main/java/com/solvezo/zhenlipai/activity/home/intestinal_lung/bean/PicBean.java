/*
 * Describes one image: an id and a name, two remote path strings (Guid and qiniuPath), a local
 * file path and two int upload fields. It is Serializable, so it can be serialized inside the
 * picture lists of PatientBean and CycleBean.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.io.Serializable;

/**
 * 病理图片数据
 */
public class PicBean implements Serializable {

    private String picId = "";              //图片id
    private String picName = "";            //图片名称
    private String Guid = "";               //图片url
    private String qiniuPath = "";               //图片url
    private String filepath = "";           //本地图片路径
    /**
     * isupload starts at -1 and upStatus at 100 rather than 0, so a bean whose fields were never
     * set reads as -1 and 100.
     */
    private int isupload = -1;              //是否上传
    private int upStatus = 100;              //上传状态

    public String getFilepath() {
        return filepath;
    }

    public String getGuid() {
        return Guid;
    }

    public int getIsupload() {
        return isupload;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicName() {
        return picName;
    }

    public String getQiniuPath() {
        return qiniuPath;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setIsupload(int isupload) {
        this.isupload = isupload;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setQiniuPath(String qiniuPath) {
        this.qiniuPath = qiniuPath;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }
}
