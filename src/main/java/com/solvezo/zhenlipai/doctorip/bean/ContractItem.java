/*
 * Holds one contract entry that Jackson builds from JSON and Android passes around as a
 * Parcelable. It has the same core fields as ContractInfo plus an audit reason, an identity-check
 * value and a list of signature templates. Jackson reads keys through the annotated getters paired
 * with same-named setters, and it skips unknown keys. The service dates use the keys
 * service_start_time and service_end_time rather than start_time and end_time. As in ContractInfo,
 * equality depends only on sign id and plan id.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractItem implements Parcelable {

    /**
     * Status codes 0 to 6 for mStatus, numbered differently from ContractInfo's -1 to 2; a value
     * outside this range has no constant here.
     */
    public static final int STATUS_UNSET = 0;
    public static final int STATUS_NEED_SIGN = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_APPROVED = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_REJECTED = 5;
    public static final int STATUS_UNKNOWN = 6;
    /**
     * Default label that getTitle returns until setTitle or unparcelling replaces it.
     */
    @JsonIgnore
    private String mTitle = "合作协议";

    @JsonProperty("plan_id")
    private String mPlanId;

    private long mSignId;

    private String mStartDate;
    private String mEndDate;
    private String mStatusName;
    /**
     * Filled from audit_reason; in the parcel it travels between mStatusName and mStatus.
     */
    private String mAuditReason;
    private int mStatus;
    /**
     * Int read from identify_check_pass; no constant here defines its values.
     */
    private int mIdentifyCheckPass;
    private String mSignUrl;
    private int mNeedIdCard;
    private int mType;
    private List<ContractItemSignInfo> mSignInfoList;
    private List<SignatureTemplate> mSignatureTemplateList;

    public static final Creator<ContractItem> CREATOR = new Creator<ContractItem>() {
        @Override
        public ContractItem createFromParcel(Parcel in) {
            return new ContractItem(in);
        }

        @Override
        public ContractItem[] newArray(int size) {
            return new ContractItem[size];
        }
    };

    public ContractItem() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later read is shifted.
     */
    protected ContractItem(Parcel in) {
        mPlanId = in.readString();
        mSignId = in.readLong();
        mTitle = in.readString();
        mStartDate = in.readString();
        mEndDate = in.readString();
        mStatusName = in.readString();
        mAuditReason = in.readString();
        mStatus = in.readInt();
        mIdentifyCheckPass = in.readInt();
        mSignUrl = in.readString();
        mNeedIdCard = in.readInt();
        mType = in.readInt();
        // Each element is rebuilt through ContractItemSignInfo.CREATOR, which reads the parent
        // SignInfo part first; a null list round-trips as null.
        mSignInfoList = in.createTypedArrayList(ContractItemSignInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlanId);
        dest.writeLong(mSignId);
        dest.writeString(mTitle);
        dest.writeString(mStartDate);
        dest.writeString(mEndDate);
        dest.writeString(mStatusName);
        dest.writeString(mAuditReason);
        dest.writeInt(mStatus);
        dest.writeInt(mIdentifyCheckPass);
        dest.writeString(mSignUrl);
        dest.writeInt(mNeedIdCard);
        dest.writeInt(mType);
        dest.writeTypedList(mSignInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JsonProperty("audit_reason")
    public String getAuditReason() {
        return mAuditReason;
    }

    /**
     * The service_end_time key maps here; Jackson stores the parsed value through setEndDate.
     */
    @JsonProperty("service_end_time")
    public String getEndDate() {
        return mEndDate;
    }

    @JsonProperty("identify_check_pass")
    public int getIdentifyCheckPass() {
        return mIdentifyCheckPass;
    }

    @JsonProperty("need_idcard")
    public int getNeedIdCard() {
        return mNeedIdCard;
    }

    @JsonProperty("plan_id")
    public String getPlanId() {
        return mPlanId;
    }


    @JsonProperty("sign_id")
    public long getSignId() {
        return mSignId;
    }

    @JsonProperty("sign_list")
    public List<ContractItemSignInfo> getSignInfoList() {
        return mSignInfoList;
    }

    @JsonProperty("sign_url")
    public String getSignUrl() {
        return mSignUrl;
    }

    /**
     * Keyed sign_template; Jackson fills it through setSignatureTemplateList.
     */
    @JsonProperty("sign_template")
    public List<SignatureTemplate> getSignatureTemplateList() {
        return mSignatureTemplateList;
    }

    @JsonProperty("service_start_time")
    public String getStartDate() {
        return mStartDate;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("status_name")
    public String getStatusName() {
        return mStatusName;
    }

    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("type")
    public int getType() {
        return mType;
    }

    public void setAuditReason(String mAuditReason) {
        this.mAuditReason = mAuditReason;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public void setIdentifyCheckPass(int mIdentifyCheckPass) {
        this.mIdentifyCheckPass = mIdentifyCheckPass;
    }

    public void setNeedIdCard(int needIdCard) {
        mNeedIdCard = needIdCard;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public void setSignId(long signId) {
        mSignId = signId;
    }

    public void setSignInfoList(List<ContractItemSignInfo> signInfoList) {
        mSignInfoList = signInfoList;
    }

    public void setSignUrl(String signUrl) {
        mSignUrl = signUrl;
    }

    public void setSignatureTemplateList(List<SignatureTemplate> mSignatureTemplateList) {
        this.mSignatureTemplateList = mSignatureTemplateList;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(int type) {
        mType = type;
    }


    /**
     * Matches on mSignId and mPlanId only, so an item with sign id 12 and a null plan id equals
     * another with the same pair even when its status or dates differ. The instanceof check lets a
     * subclass instance compare equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContractItem)) {
            return false;
        }
        ContractItem that = (ContractItem) o;
        return mSignId == that.mSignId &&
                Objects.equals(mPlanId, that.mPlanId);
    }

    /**
     * Combines the same two fields as equals, which keeps the hash contract for sets and maps
     * keyed by contract items.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mPlanId, mSignId);
    }
}
