/*
 * Represents one patient record with identity, contact and treatment fields, and is both
 * Parcelable, so it can pass between Android components, and Cloneable. The Parcel constructor and
 * writeToParcel must handle the same 25 fields in the same order and with the same types, and
 * CREATOR connects them for the framework. Getters and setters cover the fields without
 * validation.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class Patient implements Parcelable, Cloneable {

    /**
     * patientId and department start as empty strings rather than null, so a freshly constructed
     * Patient can be read without null checks on those two; every other String starts null and
     * every int at 0.
     */
    private String patientId = "";
    private int maritalstatus;
    private int sex;
    private String headImgPath;
    /**
     * userId and id are ints while patientId is a String; they are three distinct values and the
     * class does not relate them.
     */
    private int userId;
    private String faceCode;
    private int treatStatus;
    private String menzhenNum;
    private String zhuyuanNum;
    private String binganNum;
    private String chuangweiNum;
    private String name;
    private String birthday;
    private String num;
    private String tel;
    private String address;
    private String qq;
    private String weixin;
    private String email;
    private String other;
    private int id;
    private String createDate;
    private String pinyin;
    private String department = "";
    private String treatTime;

    public Patient() {
    }

    /**
     * Reads in the order writeToParcel wrote: string, int, int, string, int, string, int, thirteen
     * strings, the int id, then four strings; any mismatch in order or type shifts every following
     * value. The values read here replace the empty-string defaults of patientId and department,
     * so a null that was written comes back as null.
     */
    protected Patient(Parcel in) {
        patientId = in.readString();
        maritalstatus = in.readInt();
        sex = in.readInt();
        headImgPath = in.readString();
        userId = in.readInt();
        faceCode = in.readString();
        treatStatus = in.readInt();
        menzhenNum = in.readString();
        zhuyuanNum = in.readString();
        binganNum = in.readString();
        chuangweiNum = in.readString();
        name = in.readString();
        birthday = in.readString();
        num = in.readString();
        tel = in.readString();
        address = in.readString();
        qq = in.readString();
        weixin = in.readString();
        email = in.readString();
        other = in.readString();
        id = in.readInt();
        createDate = in.readString();
        pinyin = in.readString();
        department = in.readString();
        treatTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientId);
        dest.writeInt(maritalstatus);
        dest.writeInt(sex);
        dest.writeString(headImgPath);
        dest.writeInt(userId);
        dest.writeString(faceCode);
        dest.writeInt(treatStatus);
        dest.writeString(menzhenNum);
        dest.writeString(zhuyuanNum);
        dest.writeString(binganNum);
        dest.writeString(chuangweiNum);
        dest.writeString(name);
        dest.writeString(birthday);
        dest.writeString(num);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(qq);
        dest.writeString(weixin);
        dest.writeString(email);
        dest.writeString(other);
        dest.writeInt(id);
        dest.writeString(createDate);
        dest.writeString(pinyin);
        dest.writeString(department);
        dest.writeString(treatTime);
    }

    @Override
    public int describeContents() {
        // Returns 0, as the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild one Patient and newArray to size arrays of
     * them.
     */
    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(int maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }

    public int getTreatStatus() {
        return treatStatus;
    }

    public void setTreatStatus(int treatStatus) {
        this.treatStatus = treatStatus;
    }

    public String getMenzhenNum() {
        return menzhenNum;
    }

    public void setMenzhenNum(String menzhenNum) {
        this.menzhenNum = menzhenNum;
    }

    public String getZhuyuanNum() {
        return zhuyuanNum;
    }

    public void setZhuyuanNum(String zhuyuanNum) {
        this.zhuyuanNum = zhuyuanNum;
    }

    public String getBinganNum() {
        return binganNum;
    }

    public void setBinganNum(String binganNum) {
        this.binganNum = binganNum;
    }

    public String getChuangweiNum() {
        return chuangweiNum;
    }

    public void setChuangweiNum(String chuangweiNum) {
        this.chuangweiNum = chuangweiNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * pinyin can be set but has no getter here; its value is still parcelled and carried over by
     * clone.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public void setTreatTime(String treatTime) {
        this.treatTime = treatTime;
    }

    /** Shallow copy, used as the baseline when an edit screen checks what changed. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field; since every field is a primitive or an immutable String,
        // setters called on the copy never change the original.
        return super.clone();
    }
}
