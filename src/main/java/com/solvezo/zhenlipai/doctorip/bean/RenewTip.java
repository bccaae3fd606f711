/*
 * Carries the renewal reminder shown around contract expiry: the status code, the two reminder
 * texts, the expiry date, the remaining days, and the plan, sign and template data. Jackson binds
 * it only through the getters' @JsonProperty names, with each setter picking up the same key, and
 * it ignores unknown keys. The same fields also travel between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 续约提醒配置bean
 **/
@JsonIgnoreProperties(ignoreUnknown = true)
public class RenewTip implements Parcelable {
    /**
     * 到期前一个月提醒
     */
    public static final String KEY_WILL_NEAR_ALERT = "dip_will_near_alert";

    /**
     * 到期前一天提醒对话框
     */
    public static final String KEY_EXPIRED_ALERT = "dip_will_exp_alert";

    /**
     * 到期后一天提醒对话框
     */
    public static final String KEY_EXPIRED_DIALOG = "dip_exp_show";

    /**
     * 到期状态提醒
     */
    public static final int RENEW_STATUS_WILL_EXPIRED = 1;

    /**
     * 正常状态
     */
    public static final int RENEW_STATUS_NORMAL = 2;

    /**
     * 续约合同审核通过
     */
    public static final int RENEW_STATUS_NEW_CONTRACT_APPROVED = 3;

    /**
     * 此刻在最后日期，且下个月有计划
     */
    public static final int RENEW_STATUS_EXPIRED_HAS_NEW_PLAN = 4;

    /**
     * 此刻在最后日期，且下个月没有计划
     */
    public static final int RENEW_STATUS_EXPIRED_NO_NEW_PLAN = 5;

    /**
     * 在最后日期中没有计划
     */
    public static final int RENEW_STATUS_WILL_EXPIRED_NO_PLAN = 6;


    /**
     * 正处于最后提醒期中，但未知是否有新计划中。需要客户端自己判断一次
     */
    public static final int RENEW_STATUS_UNKNOWN = 7;


    /**
     * 来自自动检测
     */
    public static final String FROM_AUTO_CHECK = "fac";

    /**
     * 来自功能检测
     */
    public static final String FROM_FEATURE_CHECK = "ffc";

    /**
     * Plan and sign ids are longs here, unlike the text ids in the contract response.
     */
    private long mPlanId;


    private List<SignatureTemplate> mSignatureTemplateList;

    private long mSignId;

    /**
     * Read from the JSON key status. Values outside 1 to 7 match none of the RENEW_STATUS
     * constants.
     */
    private int mRenewStatus;

    /**
     * 到期前一个月提醒座
     */
    private String mContentFirst;

    /**
     * 到期前一天及到期后一天提醒
     */
    private String mContentSecond;

    /**
     * 到期时间
     */
    private String mExpiredTime;

    /**
     * Read from doctor_type and passed through the parcel unchanged; its codes are not defined in
     * this class.
     */
    private int mDoctorType;

    /**
     * 剩余到期天数
     **/
    private int mExpireRemainDay;

    /**
     * 用户是否拒绝合同
     * 0:没有
     * 1:拒绝
     **/
    private int mHadRefuse;

    /**
     * Android's unmarshalling entry point, which delegates to the Parcel constructor.
     */
    public static final Creator<RenewTip> CREATOR = new Creator<RenewTip>() {
        @Override
        public RenewTip createFromParcel(Parcel in) {
            return new RenewTip(in);
        }

        @Override
        public RenewTip[] newArray(int size) {
            return new RenewTip[size];
        }
    };

    public RenewTip() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: plan id, sign id, status, the two
     * contents, expiry time, remaining days, refusal flag, doctor type, and finally the template
     * list. Adding a field means inserting it at the same position on both sides.
     */
    protected RenewTip(Parcel in) {
        mPlanId = in.readLong();
        mSignId = in.readLong();
        mRenewStatus = in.readInt();
        mContentFirst = in.readString();
        mContentSecond = in.readString();
        mExpiredTime = in.readString();
        mExpireRemainDay = in.readInt();
        mHadRefuse = in.readInt();
        mDoctorType = in.readInt();
        // A null list is written as a length of -1 and comes back as null. An empty list comes
        // back as a new empty list, and each element is rebuilt through SignatureTemplate.CREATOR.
        mSignatureTemplateList = in.createTypedArrayList(SignatureTemplate.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mPlanId);
        dest.writeLong(mSignId);
        dest.writeInt(mRenewStatus);
        dest.writeString(mContentFirst);
        dest.writeString(mContentSecond);
        dest.writeString(mExpiredTime);
        dest.writeInt(mExpireRemainDay);
        dest.writeInt(mHadRefuse);
        dest.writeInt(mDoctorType);
        // Each SignatureTemplate must be Parcelable, and each element is written through its own
        // writeToParcel.
        dest.writeTypedList(mSignatureTemplateList);
    }

    @JsonProperty("content_f")
    public String getContentFirst() {
        return mContentFirst;
    }

    @JsonProperty("content_s")
    public String getContentSecond() {
        return mContentSecond;
    }

    @JsonProperty("doctor_type")
    public int getDoctorType() {
        return mDoctorType;
    }

    /**
     * Days left until expiry, from expire_day. It is passed through as given, with no check
     * against mExpiredTime.
     */
    @JsonProperty("expire_day")
    public int getExpireRemainDay() {
        return mExpireRemainDay;
    }

    @JsonProperty("expire_time")
    public String getExpiredTime() {
        return mExpiredTime;
    }

    @JsonProperty("had_refuse")
    public int getHadRefuse() {
        return mHadRefuse;
    }

    @JsonProperty("plan_id")
    public long getPlanId() {
        return mPlanId;
    }

    @JsonProperty("status")
    public int getRenewStatus() {
        return mRenewStatus;
    }

    @JsonProperty("sign_id")
    public long getSignId() {
        return mSignId;
    }

    @JsonProperty("sign_list")
    public List<SignatureTemplate> getSignatureTemplateList() {
        return mSignatureTemplateList;
    }

    public void setContentFirst(String contentFirst) {
        mContentFirst = contentFirst;
    }

    public void setContentSecond(String contentSecond) {
        mContentSecond = contentSecond;
    }

    public void setDoctorType(int doctorType) {
        mDoctorType = doctorType;
    }

    public void setExpireRemainDay(int expireRemainDay) {
        mExpireRemainDay = expireRemainDay;
    }

    public void setExpiredTime(String expiredTime) {
        mExpiredTime = expiredTime;
    }

    public void setHadRefuse(int hadRefuse) {
        mHadRefuse = hadRefuse;
    }

    public void setPlanId(long planId) {
        mPlanId = planId;
    }

    public void setRenewStatus(int renewStatus) {
        mRenewStatus = renewStatus;
    }

    public void setSignId(long signId) {
        mSignId = signId;
    }

    public void setSignatureTemplateList(List<SignatureTemplate> signatureTemplateList) {
        mSignatureTemplateList = signatureTemplateList;
    }
}
