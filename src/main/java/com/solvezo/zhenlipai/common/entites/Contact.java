/*
 * Holds one contact's profile and relationship values so they can move between Android components
 * as a Parcelable. writeToParcel flattens the fields into a Parcel in one fixed sequence, and the
 * protected constructor, reached through CREATOR, reads them back in that same sequence. A Parcel
 * carries no field names, so the two sequences must stay in step: a mismatch shifts every later
 * value. Three getters turn a null string into an empty one; the other accessors pass values
 * through unchanged.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import java.util.List;

/**
 * Mutable and unsynchronized. Each setter overwrites its field, and a Parcel written earlier keeps
 * the values it had at the time of writing.
 */
public class Contact implements Parcelable {

    private String imUserId;
    private String imNickName;
    private String imUserImage;
    private String remarkName;
    private int urerType;
    private String hospital;
    private String office;
    private String doctorTitle;
    private int isNoDisturb;
    private int isTop;
    private int isFriend;
    private String userId;
    private String imUserName;
    private String email;
    private String phoneNum;
    private String userSign;
    private int isAttestation;
    private String gradeNum;
    private String rankTitle;
    private int startNum;
    private String logicDel;
    /**
     * Written with Parcel.writeList, so each AchievementBean element must be a type Parcel can
     * write, such as a Parcelable or Serializable; otherwise writeToParcel throws at runtime.
     */
    private List<AchievementBean> achieveIdList;
    private int guanzhuNum;
    private int fensiNum;
    private int isGuanzhu;
    private int goodDocID;
    private String phoneName;
    private String fullName;
    private int falg;
    private String groupimNickName;

    /**
     * Leaves every string and the list null and every int 0. Fields are then filled through the
     * setters.
     */
    public Contact() {
    }

    /**
     * Rebuilds a Contact from data that writeToParcel produced, starting at that data's first
     * value. Each read consumes the next value, so this order must match writeToParcel line for
     * line. If a writeString met a readInt at the same position, the int would be taken from the
     * string's bytes and every later field would be misaligned.
     */
    protected Contact(Parcel in) {
        imUserId = in.readString();
        imNickName = in.readString();
        imUserImage = in.readString();
        remarkName = in.readString();
        urerType = in.readInt();
        hospital = in.readString();
        office = in.readString();
        doctorTitle = in.readString();
        isNoDisturb = in.readInt();
        isTop = in.readInt();
        isFriend = in.readInt();
        userId = in.readString();
        imUserName = in.readString();
        email = in.readString();
        phoneNum = in.readString();
        userSign = in.readString();
        isAttestation = in.readInt();
        gradeNum = in.readString();
        rankTitle = in.readString();
        startNum = in.readInt();
        logicDel = in.readString();
        // readList appends into the list it is given rather than returning one, so a fresh list is
        // made first; as a result the field is a list, not null, after this constructor. The class
        // loader lets the Parcel instantiate AchievementBean elements.
        achieveIdList = new java.util.ArrayList<>();
        in.readList(achieveIdList, AchievementBean.class.getClassLoader());
        guanzhuNum = in.readInt();
        fensiNum = in.readInt();
        isGuanzhu = in.readInt();
        goodDocID = in.readInt();
        phoneName = in.readString();
        fullName = in.readString();
        falg = in.readInt();
        groupimNickName = in.readString();
    }

    /**
     * flags is not consulted, so the same sequence is written in every context. Adding a field
     * means inserting a write here and the matching read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imUserId);
        dest.writeString(imNickName);
        dest.writeString(imUserImage);
        dest.writeString(remarkName);
        dest.writeInt(urerType);
        dest.writeString(hospital);
        dest.writeString(office);
        dest.writeString(doctorTitle);
        dest.writeInt(isNoDisturb);
        dest.writeInt(isTop);
        dest.writeInt(isFriend);
        dest.writeString(userId);
        dest.writeString(imUserName);
        dest.writeString(email);
        dest.writeString(phoneNum);
        dest.writeString(userSign);
        dest.writeInt(isAttestation);
        dest.writeString(gradeNum);
        dest.writeString(rankTitle);
        dest.writeInt(startNum);
        dest.writeString(logicDel);
        dest.writeList(achieveIdList);
        dest.writeInt(guanzhuNum);
        dest.writeInt(fensiNum);
        dest.writeInt(isGuanzhu);
        dest.writeInt(goodDocID);
        dest.writeString(phoneName);
        dest.writeString(fullName);
        dest.writeInt(falg);
        dest.writeString(groupimNickName);
    }

    /**
     * 0 declares that nothing flattened here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when it reads a Contact from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImNickName() {
        return imNickName;
    }

    public void setImNickName(String imNickName) {
        this.imNickName = imNickName;
    }

    public String getImUserImage() {
        return imUserImage;
    }

    public void setImUserImage(String imUserImage) {
        this.imUserImage = imUserImage;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getUrerType() {
        return urerType;
    }

    public void setUrerType(int urerType) {
        this.urerType = urerType;
    }

    /**
     * Null becomes "" so a caller can show or concatenate the value without a null check. The
     * field itself may still hold null, and writeString keeps that null through a parcel round
     * trip.
     */
    public String getHospital() {
        return hospital == null ? "" : hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * Same null-to-empty rule as getHospital.
     */
    public String getOffice() {
        return office == null ? "" : office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    /**
     * Same null-to-empty rule as getHospital.
     */
    public String getDoctorTitle() {
        return doctorTitle == null ? "" : doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public int getIsNoDisturb() {
        return isNoDisturb;
    }

    public void setIsNoDisturb(int isNoDisturb) {
        this.isNoDisturb = isNoDisturb;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public int getIsAttestation() {
        return isAttestation;
    }

    public void setIsAttestation(int isAttestation) {
        this.isAttestation = isAttestation;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public String getLogicDel() {
        return logicDel;
    }

    public void setLogicDel(String logicDel) {
        this.logicDel = logicDel;
    }

    public void setAchieveIdList(List<AchievementBean> achieveIdList) {
        this.achieveIdList = achieveIdList;
    }

    public int getGuanzhuNum() {
        return guanzhuNum;
    }

    public void setGuanzhuNum(int guanzhuNum) {
        this.guanzhuNum = guanzhuNum;
    }

    public int getFensiNum() {
        return fensiNum;
    }

    public void setFensiNum(int fensiNum) {
        this.fensiNum = fensiNum;
    }

    public int getIsGuanzhu() {
        return isGuanzhu;
    }

    public void setIsGuanzhu(int isGuanzhu) {
        this.isGuanzhu = isGuanzhu;
    }

    public int getGoodDocID() {
        return goodDocID;
    }

    public void setGoodDocID(int goodDocID) {
        this.goodDocID = goodDocID;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

    public String getGroupimNickName() {
        return groupimNickName;
    }

}
