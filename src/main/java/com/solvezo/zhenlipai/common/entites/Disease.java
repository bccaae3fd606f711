/*
 * Carries a disease's id, name, method text, codeId, isCollect flag, department and sharing text
 * between screens as a Parcelable. It has no JSON parsing; values come from setters or from a
 * parcel. writeToParcel and createFromParcel handle ten fields in the same order, and any field
 * added to one must be added to the other at the same position. The two xuZhou fields are not
 * parceled, so a copy read back holds null for them.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class Disease implements Parcelable {
    private int diseaseId;//疾病id
    private String diseaseName;//疾病名称
    private String method;
    private int codeId;
    private int isCollect;//是否已关注
    /**
     * xuZhouUrl and xuZhouTitle are set and read only through their accessors and are left out of
     * the parcel.
     */
    private String xuZhouUrl;
    private String xuZhouTitle;
    //分享的字段
    private String shareimg;
    private String sharetitle;
    private String sharedesc;

    private int departmentId;
    private String departName;



    /**
     * Rebuilds through the empty default constructor and setters; the read order diseaseId,
     * diseaseName, method, codeId, isCollect, departmentId, departName, then the three share
     * strings mirrors writeToParcel exactly.
     */
    public static final Creator<Disease> CREATOR = new Creator<Disease>() {
        @Override
        public Disease createFromParcel(Parcel source) {
            Disease disease = new Disease();
               disease.setDiseaseId(source.readInt());
               disease.setDiseaseName(source.readString());
            disease.setMethod(source.readString());
            disease.setCodeId(source.readInt());
            disease.setIsCollect(source.readInt());
            // departmentId is an int read right after isCollect; swapping it with departName would
            // mix int and string reads and corrupt every later value.
            disease.setDepartmentId(source.readInt());
            disease.setDepartName(source.readString());
            disease.setShareimg(source.readString());
            disease.setSharetitle(source.readString());
            disease.setSharedesc(source.readString());
            return disease;
        }

        @Override
        public Disease[] newArray(int size) {
            return new Disease[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Strings may be null here; Parcel.writeString accepts null and readString returns it as
      // null, so unset fields stay null after a round trip.
      dest.writeInt(diseaseId);
        dest.writeString(diseaseName);
        dest.writeString(method);
        dest.writeInt(codeId);
        dest.writeInt(isCollect);
        dest.writeInt(departmentId);
        dest.writeString(departName);
        dest.writeString(shareimg);
        dest.writeString(sharetitle);
        dest.writeString(sharedesc);
    }

    public int getCodeId() {
        return codeId;
    }

    public String getDepartName() {
        return departName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getMethod() {
        return method;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getXuZhouTitle() {
        return xuZhouTitle;
    }

    public String getXuZhouUrl() {
        return xuZhouUrl;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setXuZhouTitle(String xuZhouTitle) {
        this.xuZhouTitle = xuZhouTitle;
    }

    public void setXuZhouUrl(String xuZhouUrl) {
        this.xuZhouUrl = xuZhouUrl;
    }
}
