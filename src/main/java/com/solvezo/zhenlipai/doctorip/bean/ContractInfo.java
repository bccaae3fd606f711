/*
 * Holds one contract record that Jackson builds from JSON and that Android passes between
 * components as a Parcelable. JSON keys are named on the getters, and also on the plan_id field;
 * when reading, Jackson pairs each renamed getter with its same-named setter and skips unknown
 * keys. Parcelling writes and reads the same fields in one fixed order, including the nested
 * ContractItemSignInfo list. Two instances count as equal when their sign id and plan id match,
 * whatever their other fields hold.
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
public class ContractInfo implements Parcelable {

    /**
     * Status codes for mStatus, from -1 to 2. ContractItem numbers its statuses differently (1
     * means need sign there but approved here), so the two sets must not be mixed.
     */
    public static final int STATUS_NEED_SIGN = -1;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_APPROVED = 1;
    public static final int STATUS_REJECTED = 2;
    /**
     * Starts as a fixed default label, so getTitle returns text before anything else sets it; only
     * setTitle or unparcelling replaces it.
     */
    @JsonIgnore
    private String mTitle = "合作协议";

    @JsonProperty("plan_id")
    private String mPlanId;

    private long mSignId;

    private String mStartDate;
    private String mEndDate;
    private String mStatusName;
    private int mStatus;
    private String mSignUrl;
    private int mNeedIdCard;
    private int mType;
    private List<ContractItemSignInfo> mSignInfoList;

    public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
        @Override
        public ContractInfo createFromParcel(Parcel in) {
            return new ContractInfo(in);
        }

        @Override
        public ContractInfo[] newArray(int size) {
            return new ContractInfo[size];
        }
    };

    public ContractInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping a pair such as mStatus and
     * mSignUrl would misread that pair and every later value.
     */
    protected ContractInfo(Parcel in) {
        mPlanId = in.readString();
        mSignId = in.readLong();
        mTitle = in.readString();
        mStartDate = in.readString();
        mEndDate = in.readString();
        mStatusName = in.readString();
        mStatus = in.readInt();
        mSignUrl = in.readString();
        mNeedIdCard = in.readInt();
        mType = in.readInt();
        // Rebuilds each element through ContractItemSignInfo.CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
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
        dest.writeInt(mStatus);
        dest.writeString(mSignUrl);
        dest.writeInt(mNeedIdCard);
        dest.writeInt(mType);
        dest.writeTypedList(mSignInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JsonProperty("end_time")
    public String getEndDate() {
        return mEndDate;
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

    @JsonProperty("start_time")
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

    public void setEndDate(String endDate) {
        mEndDate = endDate;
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
     * Identity rests only on mSignId and mPlanId: two records with sign id 7 and plan id "p1" are
     * equal even if their status differs. Objects.equals lets a null plan id match another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContractInfo)) {
            return false;
        }
        ContractInfo that = (ContractInfo) o;
        return mSignId == that.mSignId &&
                Objects.equals(mPlanId, that.mPlanId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal records land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mPlanId, mSignId);
    }
}
