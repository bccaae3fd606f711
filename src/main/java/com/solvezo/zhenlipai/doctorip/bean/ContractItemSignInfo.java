/*
 * Describes one signing record nested in the sign_list of ContractInfo and ContractItem, adding
 * ids, a status and time strings to what SignInfo holds. Jackson binds keys through the annotated
 * getters and their same-named setters and skips unknown keys. For parcelling, the SignInfo part
 * always goes first and this class's fields follow in one fixed order, so both directions must
 * call super before touching their own fields.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractItemSignInfo extends SignInfo implements Parcelable {

    /**
     * Keyed sign_contract_child_id; as a plain long, it stays 0 when the key is absent.
     */
    private long mSignContractChildId;

    private long mUserId;

    /**
     * Int from the status key; unlike ContractInfo and ContractItem, this class defines no
     * constants for it.
     */
    private int mStatus;

    private String mCreateTime;

    private String mUpdateTime;

    private String mStartTime;

    private String mEndTime;

    private String mStatusName;

    /**
     * The outer classes' createTypedArrayList calls use this to rebuild each element of their sign
     * lists.
     */
    public static final Creator<ContractItemSignInfo> CREATOR = new Creator<ContractItemSignInfo>() {
        @Override
        public ContractItemSignInfo createFromParcel(Parcel in) {
            return new ContractItemSignInfo(in);
        }

        @Override
        public ContractItemSignInfo[] newArray(int size) {
            return new ContractItemSignInfo[size];
        }
    };

    public ContractItemSignInfo() {
    }

    protected ContractItemSignInfo(Parcel in) {
        // Consumes the SignInfo fields first, matching the super.writeToParcel call at the start
        // of writeToParcel; reading this class's own fields before it would misalign the parcel.
        super(in);
        mSignContractChildId = in.readLong();
        mUserId = in.readLong();
        mStatus = in.readInt();
        mCreateTime = in.readString();
        mUpdateTime = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mStatusName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This class's own fields follow in the same order the constructor reads them: child id,
        // user id, status, then the five strings.
        dest.writeLong(mSignContractChildId);
        dest.writeLong(mUserId);
        dest.writeInt(mStatus);
        dest.writeString(mCreateTime);
        dest.writeString(mUpdateTime);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeString(mStatusName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JsonProperty("create_time")
    public String getCreateTime() {
        return mCreateTime;
    }

    @JsonProperty("end_time")
    public String getEndTime() {
        return mEndTime;
    }

    @JsonProperty("sign_contract_child_id")
    public long getSignContractChildId() {
        return mSignContractChildId;
    }

    @JsonProperty("start_time")
    public String getStartTime() {
        return mStartTime;
    }

    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("status_name")
    public String getStatusName() {
        return mStatusName;
    }

    @JsonProperty("update_time")
    public String getUpdateTime() {
        return mUpdateTime;
    }

    @JsonProperty("user_id")
    public long getUserId() {
        return mUserId;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setSignContractChildId(long signContractChildId) {
        mSignContractChildId = signContractChildId;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }
}
