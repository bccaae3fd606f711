/*
 * Holds one hospital or department record for display and passes it between Android components as
 * a Parcelable. It is built empty, from a server JSON object, or from a Parcel that writeToParcel
 * produced. The JSON constructor runs one private parse step per key, and each step catches its
 * own JSONException, so a missing or mistyped key leaves only that field at its default while the
 * rest still load. Counts that arrive as JSON integers (SupportNum, EffectEval) are stored as
 * strings, while the like state and like count stay ints.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GDLHospitalOrDep implements Parcelable {
    /**
     * Filled from the JSON key MediID; it stays 0 when that key is missing or is not an integer.
     */
    private int hsOrdepId;//id
    /**
     * String fields start as empty strings, so a record built with the no-argument constructor, or
     * from JSON that lacks a key, still gives non-null text unless a setter or a parcel stores
     * null.
     */
    private String hospitalName = "";//医院名
    private String depName = "";//科室名
    private String hospitalGrade = "";//级别
    private String depDoctorNum = "";//相关医生人数
    private String supportNum = "";//支持这个科室数量
    private String hsOrdepScore = "";//有效指粒数
    private String hsOrdepSummary = "";//简介
    private String hospitalAddress = "";//医院地址
    private String hospitalCall = "";//医院电话
    private String locationJing = "";//医院经度
    private String loctionWei = "";//医院纬度
    /**
     * Read from IsPraise and PraiseNum as ints; both default to 0.
     */
    private int isgood;//点赞状态
    private int goodNum;//点赞数量
    private String shareUrl = "";//分享的链接地址
    private String depInfo = "";//科室简介
    /**
     * depDoctorNum, shareUrl, depInfo and this list are never read from JSON here, so they keep
     * their defaults unless they are set through setters or restored from a parcel.
     */
    private List<HosSupporter> supporters = new ArrayList<>();

    public GDLHospitalOrDep() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: one int, eleven strings, two
     * ints, two strings, then the supporter list. A change to one method must be mirrored in the
     * other, or values shift into the wrong fields.
     */
    protected GDLHospitalOrDep(Parcel in) {
        hsOrdepId = in.readInt();
        hospitalName = in.readString();
        depName = in.readString();
        hospitalGrade = in.readString();
        depDoctorNum = in.readString();
        supportNum = in.readString();
        hsOrdepScore = in.readString();
        hsOrdepSummary = in.readString();
        hospitalAddress = in.readString();
        hospitalCall = in.readString();
        locationJing = in.readString();
        loctionWei = in.readString();
        isgood = in.readInt();
        goodNum = in.readInt();
        shareUrl = in.readString();
        depInfo = in.readString();
        // Rebuilds the list with HosSupporter.CREATOR; if a null list was written, this gives null
        // rather than an empty list.
        supporters = in.createTypedArrayList(HosSupporter.CREATOR);
    }

    /**
     * The parse steps are independent, so an object with HospitalName but no MediID gives
     * hsOrdepId 0 plus the name. A null argument makes the first step throw a
     * NullPointerException, which is not caught.
     */
    public GDLHospitalOrDep(JSONObject jsonObject) {
        parseId(jsonObject);
        parseHospitalName(jsonObject);
        parseDepName(jsonObject);
        parseGrade(jsonObject);
        parseSummary(jsonObject);
        parseAddress(jsonObject);
        parseCall(jsonObject);
        parseLoctionJing(jsonObject);
        parseLocationWei(jsonObject);
        parseSupportNum(jsonObject);
        parseScore(jsonObject);
        parseIsGood(jsonObject);
        parseGoodNum(jsonObject);
    }

    private void parseId(JSONObject jsonObject) {
        try {
            setHsOrdepId(jsonObject.getInt("MediID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHospitalName(JSONObject jsonObject) {
        try {
            setHospitalName(jsonObject.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDepName(JSONObject jsonObject) {
        try {
            setDepName(jsonObject.getString("DepName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseGrade(JSONObject jsonObject) {
        try {
            // The grade comes from DataLevel and the summary from DataInfo, so the JSON key names
            // do not match the field names.
            setHospitalGrade(jsonObject.getString("DataLevel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSummary(JSONObject jsonObject) {
        try {
            setHsOrdepSummary(jsonObject.getString("DataInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAddress(JSONObject jsonObject) {
        try {
            setHospitalAddress(jsonObject.getString("DataAddress"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCall(JSONObject jsonObject) {
        try {
            setHospitalCall(jsonObject.getString("DataPhone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseLoctionJing(JSONObject jsonObject) {
        try {
            // DataJing and DataWei are kept as the raw strings from the server; nothing here
            // converts them to numbers.
            setLocationJing(jsonObject.getString("DataJing"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseLocationWei(JSONObject jsonObject) {
        try {
            setLoctionWei(jsonObject.getString("DataWei"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSupportNum(JSONObject jsonObject) {
        try {
            // SupportNum is read as an int and turned into text, so 12 becomes "12"; a missing key
            // leaves supportNum as the empty string.
            setSupportNum(String.valueOf(jsonObject.getInt("SupportNum")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseScore(JSONObject jsonObject) {
        try {
            // EffectEval is stored the same way in hsOrdepScore, so 0 becomes "0", which differs
            // from the empty default when the key is absent.
            setHsOrdepScore(String.valueOf(jsonObject.getInt("EffectEval")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsGood(JSONObject jsonObject) {
        try {
            setIsgood(jsonObject.getInt("IsPraise"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseGoodNum(JSONObject jsonObject) {
        try {
            setGoodNum(jsonObject.getInt("PraiseNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hsOrdepId);
        dest.writeString(this.hospitalName);
        dest.writeString(this.depName);
        dest.writeString(this.hospitalGrade);
        dest.writeString(this.depDoctorNum);
        dest.writeString(this.supportNum);
        dest.writeString(this.hsOrdepScore);
        dest.writeString(this.hsOrdepSummary);
        dest.writeString(this.hospitalAddress);
        dest.writeString(this.hospitalCall);
        dest.writeString(this.locationJing);
        dest.writeString(this.loctionWei);
        dest.writeInt(this.isgood);
        dest.writeInt(this.goodNum);
        dest.writeString(this.shareUrl);
        dest.writeString(this.depInfo);
        // Each HosSupporter is written through its own writeToParcel, after a length prefix.
        dest.writeTypedList(this.supporters);
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<GDLHospitalOrDep> CREATOR = new Parcelable.Creator<GDLHospitalOrDep>() {
        @Override
        public GDLHospitalOrDep createFromParcel(Parcel source) {
            return new GDLHospitalOrDep(source);
        }

        @Override
        public GDLHospitalOrDep[] newArray(int size) {
            return new GDLHospitalOrDep[size];
        }
    };

    public String getDepDoctorNum() {
        return depDoctorNum;
    }

    public String getDepInfo() {
        return depInfo;
    }

    public String getDepName() {
        return depName;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public String getHospitalCall() {
        return hospitalCall;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getHsOrdepId() {
        return hsOrdepId;
    }

    public String getHsOrdepScore() {
        return hsOrdepScore;
    }

    public String getHsOrdepSummary() {
        return hsOrdepSummary;
    }

    public int getIsgood() {
        return isgood;
    }

    public String getLocationJing() {
        return locationJing;
    }

    public String getLoctionWei() {
        return loctionWei;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSupportNum() {
        return supportNum;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object and in
     * later parcels.
     */
    public List<HosSupporter> getSupporters() {
        return supporters;
    }

    public void setDepDoctorNum(String depDoctorNum) {
        this.depDoctorNum = depDoctorNum;
    }

    public void setDepInfo(String depInfo) {
        this.depInfo = depInfo;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setHospitalCall(String hospitalCall) {
        this.hospitalCall = hospitalCall;
    }

    public void setHospitalGrade(String hospitalGrade) {
        this.hospitalGrade = hospitalGrade;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHsOrdepId(int hsOrdepId) {
        this.hsOrdepId = hsOrdepId;
    }

    public void setHsOrdepScore(String hsOrdepScore) {
        this.hsOrdepScore = hsOrdepScore;
    }

    public void setHsOrdepSummary(String hsOrdepSummary) {
        this.hsOrdepSummary = hsOrdepSummary;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public void setLocationJing(String locationJing) {
        this.locationJing = locationJing;
    }

    public void setLoctionWei(String loctionWei) {
        this.loctionWei = loctionWei;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    /**
     * Keeps the caller's list reference; passing null makes getSupporters return null and makes
     * writeToParcel write a null list.
     */
    public void setSupporters(List<HosSupporter> supporters) {
        this.supporters = supporters;
    }
}
