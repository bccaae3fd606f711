/*
 * Holds a signed-in user's profile and session data as one mutable bean: tokens, names, contact
 * details, hospital and department, verification and VIP flags, grade and rank, follow counts, and
 * lists of achievements and NfourInfo items. Several pairs of fields differ only in letter case
 * (userPhone and userphone, userImg and userimage) and are entirely separate storage. Most
 * accessors touch one field; getBirthday and getUserImage read fields whose setters carry other
 * names, and clone gives a field-by-field copy.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import java.io.Serializable;
import java.util.List;

/**
 * Cloneable is what lets clone below call super.clone without an exception; Serializable with no
 * declared serial version means adding, removing or retyping a field makes previously serialized
 * copies unreadable.
 */
public class User implements Serializable, Cloneable {

    /**
     * token and usertoken are two separate fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String token;
    private String name;
    private int usertype;
    private String userinterest;
    private String userdep;
    private String hospitalName;
    private int sex;
    /**
     * Written by setmBirthday and read by getBirthday, so the getter and setter names do not
     * match.
     */
    private String mBirthday;
    private String jobTitle;
    /**
     * A boxed Integer that starts at 0, so getUserID returns 0 for a fresh user and null only
     * after setUserID(null); unboxing that null throws NullPointerException.
     */
    private Integer userID = 0;
    private int attestation;
    /**
     * getUserImage returns this field, while getUserimage returns userimage below; the two names
     * differ only in case and hold separate values.
     */
    private String userImg;
    private String attestationFaild;
    private String invitationCode;
    private String userPwd;
    private String usertoken;
    private String useremail;
    /**
     * userPhone and userphone below are distinct fields; getUserPhone and getUserphone each return
     * only their own.
     */
    private String userPhone;
    private int myfocusFlag;
    private String userclearpwd;
    private String userName;
    private String msg;
    private String userweixin;
    private String webinviter;
    private String userphone;
    private String userimage;
    private String usersource;
    private String nominationStatus;
    private String fullName;
    private String address;
    private String vipMsg;
    /**
     * isvip is an int while isIdCard and isBank are strings, so these flags are tested in
     * different ways.
     */
    private int isvip;
    private int showbatch;
    private String isIdCard;
    private String isBank;
    private String gradeNum;
    private String rankTitle;
    /**
     * Starts as the empty string rather than null, so getStartNum returns a non-null value until a
     * setter passes null; userName1 below follows the same rule.
     */
    private String startNum = "";
    private String userguid;
    private String userCity;
    private int myfocus;
    private int myfans;
    private String userName1 = "";
    /**
     * Both list setters store the caller's list itself, so changes made to it later show through
     * the getters.
     */
    private List<AchievementBean> achieveIdList;
    private List<NfourInfo> nfourInfoList;
    private String goodDoctorId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Autoboxes the int field, so the result is never null; compare it with equals or unbox it,
     * because == between two Integer objects compares references and can fail outside the small
     * cached range.
     */
    public Integer getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getUserinterest() {
        return userinterest;
    }

    public void setUserinterest(String userinterest) {
        this.userinterest = userinterest;
    }

    public String getUserdep() {
        return userdep;
    }

    public void setUserdep(String userdep) {
        this.userdep = userdep;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public int getAttestation() {
        return attestation;
    }

    public void setAttestation(int attestation) {
        this.attestation = attestation;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getAttestationFaild() {
        return attestationFaild;
    }

    public void setAttestationFaild(String attestationFaild) {
        this.attestationFaild = attestationFaild;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getMyfocusFlag() {
        return myfocusFlag;
    }

    public void setMyfocusFlag(int myfocusFlag) {
        this.myfocusFlag = myfocusFlag;
    }

    public String getUserclearpwd() {
        return userclearpwd;
    }

    public void setUserclearpwd(String userclearpwd) {
        this.userclearpwd = userclearpwd;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserweixin() {
        return userweixin;
    }

    public void setUserweixin(String userweixin) {
        this.userweixin = userweixin;
    }

    public String getWebinviter() {
        return webinviter;
    }

    public void setWebinviter(String webinviter) {
        this.webinviter = webinviter;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getUsersource() {
        return usersource;
    }

    public void setUsersource(String usersource) {
        this.usersource = usersource;
    }

    public String getNominationStatus() {
        return nominationStatus;
    }

    public void setNominationStatus(String nominationStatus) {
        this.nominationStatus = nominationStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVipMsg() {
        return vipMsg;
    }

    public void setVipMsg(String vipMsg) {
        this.vipMsg = vipMsg;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getShowbatch() {
        return showbatch;
    }

    public void setShowbatch(int showbatch) {
        this.showbatch = showbatch;
    }

    public String getIsIdCard() {
        return isIdCard;
    }

    public void setIsIdCard(String isIdCard) {
        this.isIdCard = isIdCard;
    }

    public String getIsBank() {
        return isBank;
    }

    public void setIsBank(String isBank) {
        this.isBank = isBank;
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

    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getUserguid() {
        return userguid;
    }

    public void setUserguid(String userguid) {
        this.userguid = userguid;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setMyfocus(int myfocus) {
        this.myfocus = myfocus;
    }

    public void setMyfans(int myfans) {
        this.myfans = myfans;
    }

    public String getUserName1() {
        return userName1;
    }

    public void setUserName1(String userName1) {
        this.userName1 = userName1;
    }

    public List<AchievementBean> getAchieveIdList() {
        return achieveIdList;
    }

    public void setAchieveIdList(List<AchievementBean> achieveIdList) {
        this.achieveIdList = achieveIdList;
    }

    public List<NfourInfo> getNfourInfoList() {
        return nfourInfoList;
    }

    public void setNfourInfoList(List<NfourInfo> nfourInfoList) {
        this.nfourInfoList = nfourInfoList;
    }

    public void setGoodDoctorId(String goodDoctorId) {
        this.goodDoctorId = goodDoctorId;
    }

    /**
     * Returns mBirthday, the value last passed to setmBirthday.
     */
    public String getBirthday() {
        return mBirthday;
    }

    /**
     * Returns userImg, the value set through setUserImg, not the lower-case userimage field.
     */
    public String getUserImage() {
        return userImg;
    }


    /** Shallow copy: the copy shares lists and nested objects with this user. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone succeeds here because the class implements Cloneable; primitive fields are
        // copied, and the copied String and Integer references point to immutable objects.
        return super.clone();
    }
}
