/*
 * Holds the data of one contract item. Jackson fills it from snake_case JSON keys, and Android
 * carries it between components as a Parcelable. Jackson calls the no-arg constructor first and
 * then the setters paired with the annotated getters, so any key missing from the JSON leaves its
 * field at the constructor or declaration default. The Parcel constructor and writeToParcel move
 * every field in one fixed order, so the two must be changed together. equals and hashCode use
 * only the plan, sign and user ids and the type, so two copies that differ in status, templates or
 * other data compare equal.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.doctorip.bean.ContractItemSignInfo;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so a response with extra keys still
 * maps onto the known properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiContractItem implements Parcelable {


    /**
     * The two string values described in the mAuditStep comment. Compare them with equals, because
     * the field holds a parsed JSON string, not one of these constant instances.
     */
    public static final String AUDIT_STEP_ONLY_SIGNATURE = "signature";

    public static final String AUDIT_STEP_FULL_SIGNATURE = "upload_signature";

    public static final String BUSINESS_IDENTIFIER_WZJD = "wzjd";

    /**
     * Values for mStatus. A payload without "status" leaves mStatus at 0, which is the same value
     * as STATUS_REVIEWING.
     */
    public static final int STATUS_REVIEWING = 0;


    public static final int STATUS_ACCEPTED = 1;

    public static final int STATUS_REJECTED = 2;


    /**
     * Values for mSelectPayType. That field starts at -1, which matches neither constant, so a
     * missing "select_pay_type" key can be told apart from an explicit choice.
     */
    public static final int SELECT_PAY_TYPE_YES = 1;


    public static final int SELECT_PAY_TYPE_NO = 2;


    /**
     * Lies below the 0 to 2 range of the other status constants. mStatus starts at 0, so it holds
     * -1 only when it is set or parsed explicitly.
     */
    public static final int STATUS_NEED_SIGN = -1;


    /**
     * Values for mOtherAgain. Like mSelectPayType, that field starts at -1, so 0 here is an
     * explicit answer rather than a missing key.
     */
    public static final int OTHER_AGAIN_YES = 1;


    public static final int OTHER_AGAIN_NO = 0;

    /**
     * Read from and written to JSON as "title" through its accessors, and carried through the
     * Parcel.
     */
    @JsonIgnore
    private String mTitle;


    /**
     * Carried through the Parcel but left out of equals and hashCode. Of all the fields, only the
     * plan, sign and user ids and mType take part in identity.
     */
    private long mDoctorEnlistTypeId;

    private long mPlanId;

    private long mSignId;

    /**
     * Part of item identity in equals and hashCode. It is filled from either "type" or "sign_type"
     * in the JSON.
     */
    private int mType;


    private String mName;

    private int mStatus;

    private String mStatusName;

    private String mAuditReason;

    private String mProtocolObject;

    @JsonIgnore
    private String mBusinessIdentifier;

    private long mUserId;

    private SignatureTemplate mInviteTemplate;

    /**
     * These lists stay null when the JSON lacks the key. writeTypedList and createTypedArrayList
     * carry a null list across the Parcel as null, not as an empty list.
     */
    private List<SignatureTemplate> mSignatureTemplates;

    private String mServiceStartTime;//合作协议生效日期
    private String mServiceEndTime;//合作协议过期时间

    private List<SignatureTemplate> mSignSupplementTemplate;

    private String mAdditionInfo;

    private List<ContractItemSignInfo> mSignInfoList;

    private String mRegisterPhone;

    private int mIdentifyCheckPass;

    /**
     * Bound to the JSON key "version" through its getter, not to a name derived from the field.
     */
    private int mProjectTypeVersion;

    private String mAuditStep; //upload_signature-可上传手签信息的版本。signature-上传手签前的版本

    /**
     * The initializer survives parsing unless the key is present, because Jackson only calls the
     * setter for keys it finds.
     */
    private int mSelectPayType = -1;

    private int mOtherAgain = -1;

    private String mSignUrl;

    private String mContractConfig;

    private DoctorIdentify mIdentifyInfo;

    private SignIdentifyData mSignIdentify;

    private DIPConfigRule mConfigRule;


    /**
     * Jackson builds instances through this constructor. mBusinessIdentifier is JsonIgnore, so
     * parsed items keep its default until code sets it; mTitle keeps its default only when the
     * JSON has no "title". The empty identifier keeps getBusinessIdentifier from returning null on
     * a fresh item.
     */
    public MultiContractItem() {
        //合作协议
        mTitle = "合作协议";
        mBusinessIdentifier = "";
    }


    /**
     * Must read in exactly the order writeToParcel writes, because Parcel values carry no names:
     * moving or adding one field on either side shifts every later read. mTitle is the fourth
     * value, and mBusinessIdentifier follows mProtocolObject. Unlike the no-arg constructor, this
     * one sets no defaults, so title and identifier come back exactly as written, including null.
     */
    protected MultiContractItem(Parcel in) {
        this.mDoctorEnlistTypeId = in.readLong();
        this.mPlanId = in.readLong();
        this.mSignId = in.readLong();
        this.mTitle = in.readString();
        this.mUserId = in.readLong();
        this.mType = in.readInt();
        this.mName = in.readString();
        this.mStatus = in.readInt();
        this.mStatusName = in.readString();
        this.mAuditReason = in.readString();
        this.mAuditStep = in.readString();
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found.
        // A null written by writeParcelable reads back as null.
        this.mInviteTemplate = in.readParcelable(SignatureTemplate.class.getClassLoader());
        this.mSignatureTemplates = in.createTypedArrayList(SignatureTemplate.CREATOR);
        this.mSignSupplementTemplate = in.createTypedArrayList(SignatureTemplate.CREATOR);
        this.mSignInfoList = in.createTypedArrayList(ContractItemSignInfo.CREATOR);
        this.mProtocolObject = in.readString();
        this.mBusinessIdentifier = in.readString();
        this.mServiceStartTime = in.readString();
        this.mServiceEndTime = in.readString();
        this.mAdditionInfo = in.readString();
        this.mRegisterPhone = in.readString();
        this.mIdentifyCheckPass = in.readInt();
        this.mProjectTypeVersion = in.readInt();
        this.mSelectPayType = in.readInt();
        this.mOtherAgain = in.readInt();
        this.mSignUrl = in.readString();
        this.mContractConfig = in.readString();
        this.mIdentifyInfo = in.readParcelable(DoctorIdentify.class.getClassLoader());
        this.mSignIdentify = in.readParcelable(SignIdentifyData.class.getClassLoader());
        this.mConfigRule = in.readParcelable(DIPConfigRule.class.getClassLoader());
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, so it must stay public
     * and keep the name CREATOR.
     */
    public static final Creator<MultiContractItem> CREATOR = new Creator<MultiContractItem>() {
        @Override
        public MultiContractItem createFromParcel(Parcel in) {
            return new MultiContractItem(in);
        }

        @Override
        public MultiContractItem[] newArray(int size) {
            return new MultiContractItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @JsonProperty("doctor_enlist_type_id")
    public long getDoctorEnlistTypeId() {
        return mDoctorEnlistTypeId;
    }

    public void setDoctorEnlistTypeId(long doctorEnlistTypeId) {
        this.mDoctorEnlistTypeId = doctorEnlistTypeId;
    }

    @JsonProperty("plan_id")
    public long getPlanId() {
        return mPlanId;
    }

    public void setPlanId(long planId) {
        this.mPlanId = planId;
    }

    @JsonProperty("sign_id")
    public long getSignId() {
        return mSignId;
    }

    public void setSignId(long signId) {
        this.mSignId = signId;
    }

    /**
     * On read, either key fills mType. On write, only "type" is produced.
     */
    @JsonAlias("sign_type")
    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @JsonIgnore
    public String getBusinessIdentifier() {
        return mBusinessIdentifier;
    }

    public void setBusinessIdentifier(String businessIdentifier) {
        mBusinessIdentifier = businessIdentifier;
    }

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @JsonProperty("status_name")
    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        this.mStatusName = statusName;
    }

    @JsonProperty("audit_reason")
    public String getAuditReason() {
        return mAuditReason;
    }

    public void setAuditReason(String auditReason) {
        this.mAuditReason = auditReason;
    }

    @JsonProperty("protocol_object")
    public String getProtocolObject() {
        return mProtocolObject;
    }

    public void setProtocolObject(String protocolObject) {
        this.mProtocolObject = protocolObject;
    }

    @JsonProperty("user_id")
    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @JsonProperty("sign_invite_template")
    public SignatureTemplate getInviteTemplate() {
        return mInviteTemplate;
    }

    public void setInviteTemplate(SignatureTemplate inviteTemplate) {
        this.mInviteTemplate = inviteTemplate;
    }


    @JsonProperty("sign_template")
    public List<SignatureTemplate> getSignatureTemplates() {
        return mSignatureTemplates;
    }

    public void setSignatureTemplates(List<SignatureTemplate> signatureTemplates) {
        this.mSignatureTemplates = signatureTemplates;
    }

    @JsonProperty("service_start_time")
    public String getServiceStartTime() {
        return mServiceStartTime;
    }

    public void setServiceStartTime(String mServiceStartTime) {
        this.mServiceStartTime = mServiceStartTime;
    }

    @JsonProperty("service_end_time")
    public String getServiceEndTime() {
        return mServiceEndTime;
    }

    public void setServiceEndTime(String mServiceEndTime) {
        this.mServiceEndTime = mServiceEndTime;
    }

    @JsonProperty("sign_supplement_template")
    public List<SignatureTemplate> getSignSupplementTemplate() {
        return mSignSupplementTemplate;
    }

    public void setSignSupplementTemplate(List<SignatureTemplate> signSupplementTemplate) {
        this.mSignSupplementTemplate = signSupplementTemplate;
    }

    @JsonProperty("addition_info")
    public String getAdditionInfo() {
        return mAdditionInfo;
    }

    public void setAdditionInfo(String mAdditionInfo) {
        this.mAdditionInfo = mAdditionInfo;
    }

    @JsonProperty("sign_list")
    public List<ContractItemSignInfo> getSignInfoList() {
        return mSignInfoList;
    }

    public void setSignInfoList(List<ContractItemSignInfo> signInfoList) {
        this.mSignInfoList = signInfoList;
    }


    @JsonProperty("register_phone")
    public String getRegisterPhone() {
        return mRegisterPhone;
    }

    public void setRegisterPhone(String mRegisterPhone) {
        this.mRegisterPhone = mRegisterPhone;
    }

    @JsonProperty("identify_check_pass")
    public int getIdentifyCheckPass() {
        return mIdentifyCheckPass;
    }

    public void setIdentifyCheckPass(int mIdentifyCheckPass) {
        this.mIdentifyCheckPass = mIdentifyCheckPass;
    }

    @JsonProperty("version")
    public int getProjectTypeVersion() {
        return mProjectTypeVersion;
    }

    public void setProjectTypeVersion(int mProjectTypeVersion) {
        this.mProjectTypeVersion = mProjectTypeVersion;
    }

    @JsonProperty("audit_step")
    public String getAuditStep() {
        return mAuditStep;
    }

    public void setAuditStep(String auditStep) {
        this.mAuditStep = auditStep;
    }

    @JsonProperty("select_pay_type")
    public int getSelectPayType() {
        return mSelectPayType;
    }

    public void setSelectPayType(int selectPayType) {
        this.mSelectPayType = selectPayType;
    }

    @JsonProperty("other_again")
    public int getOtherAgain() {
        return mOtherAgain;
    }

    public void setOtherAgain(int otherAgain) {
        this.mOtherAgain = otherAgain;
    }

    @JsonProperty("sign_url")
    public String getSignUrl() {
        return mSignUrl;
    }

    public void setSignUrl(String signUrl) {
        this.mSignUrl = signUrl;
    }

    @JsonProperty("contract_config")
    public String getContractConfig() {
        return mContractConfig;
    }

    public void setContractConfig(String contractConfig) {
        this.mContractConfig = contractConfig;
    }

    @JsonProperty("doctor_identify")
    public DoctorIdentify getIdentifyInfo() {
        return mIdentifyInfo;
    }

    public void setIdentifyInfo(DoctorIdentify identifyInfo) {
        this.mIdentifyInfo = identifyInfo;
    }

    @JsonProperty("sign_identify")
    public SignIdentifyData getSignIdentify() {
        return mSignIdentify;
    }

    public void setSignIdentify(SignIdentifyData signIdentify) {
        this.mSignIdentify = signIdentify;
    }

    @JsonProperty("config_rule")
    public DIPConfigRule getConfigRule() {
        return mConfigRule;
    }

    public void setConfigRule(DIPConfigRule configRule) {
        this.mConfigRule = configRule;
    }

    /**
     * Compares only the four identity fields. For example, two items with plan 5, sign 7, user 9
     * and type 1 are equal even when one has status 0 and the other status 2. Declaring equals
     * final stops subclasses from overriding it, which keeps the instanceof check symmetric.
     */
    @Override
    public final boolean equals(Object obj) {
        // The conditions short-circuit, and instanceof is false for null, so the casts below run
        // only on MultiContractItem instances.
        return this == obj || obj instanceof MultiContractItem

                //plan id
                && (mPlanId == ((MultiContractItem) obj).mPlanId)

                //sign id
                && (mSignId == ((MultiContractItem) obj).mSignId)

                //user id
                && (mUserId == ((MultiContractItem) obj).mUserId)
                //sign type
                && (mType == ((MultiContractItem) obj).mType);
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, so equal items always produce the same
        // hash. Each long is multiplied by 31 and then cast to int, which keeps only the low 32
        // bits. Example with plan 2, sign 3, user 0, type 1: 62, then 31*62+93=2015, then
        // 31*2015+0=62465, then 31*62465+1=1936416.
        int result = (int) (mPlanId * 31);
        result = 31 * result + (int) (mSignId * 31);
        result = 31 * result + (int) (mUserId * 31);
        result = 31 * result + mType;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mDoctorEnlistTypeId);
        dest.writeLong(this.mPlanId);
        dest.writeLong(this.mSignId);
        dest.writeString(this.mTitle);
        dest.writeLong(this.mUserId);
        dest.writeInt(this.mType);
        dest.writeString(this.mName);
        dest.writeInt(this.mStatus);
        dest.writeString(this.mStatusName);
        dest.writeString(this.mAuditReason);
        dest.writeString(this.mAuditStep);
        dest.writeParcelable(this.mInviteTemplate, flags);
        // Each typed list is written as its length, or -1 for null, followed by every element
        // through that element's own writeToParcel.
        dest.writeTypedList(this.mSignatureTemplates);
        dest.writeTypedList(this.mSignSupplementTemplate);
        dest.writeTypedList(this.mSignInfoList);
        dest.writeString(this.mProtocolObject);
        dest.writeString(this.mBusinessIdentifier);
        dest.writeString(this.mServiceStartTime);
        dest.writeString(this.mServiceEndTime);
        dest.writeString(this.mAdditionInfo);
        dest.writeString(this.mRegisterPhone);
        dest.writeInt(this.mIdentifyCheckPass);
        dest.writeInt(this.mProjectTypeVersion);
        dest.writeInt(this.mSelectPayType);
        dest.writeInt(this.mOtherAgain);
        dest.writeString(this.mSignUrl);
        dest.writeString(this.mContractConfig);
        dest.writeParcelable(this.mIdentifyInfo, flags);
        dest.writeParcelable(this.mSignIdentify, flags);
        dest.writeParcelable(this.mConfigRule, flags);
    }
}
