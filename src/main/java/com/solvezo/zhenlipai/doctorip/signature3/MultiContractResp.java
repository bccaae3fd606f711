/*
 * Holds the response for contracts still to sign. Jackson fills it through the no-argument
 * constructor and setters, using the keys named on the getters and skipping unknown keys. It can
 * also be passed through a Parcel. The view model reads its first-sign value and list to derive
 * flags, and the presenter reads the first-sign, tip and list values to pick a screen.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiContractResp implements Parcelable {
    /**
     * The view model treats FIRST_SIGN_NO as all passed, while the presenter examines tips and the
     * list only for FIRST_SIGN_YES and sends any other value to the main feature.
     */
    public static final int FIRST_SIGN_NO = 0;
    public static final int FIRST_SIGN_YES = 1;

    // 0： 不需要提示语， 1： 需要提示语
    public static final int FIRST_SIGN_TIP_NO = 0;
    public static final int FIRST_SIGN_TIP_NEED_SHOW = 1;

    private int mFirstSign;
    private int mFirstSignNeedShowTip;
    private String mFirstSignTipMessage;
    private List<MultiContractItem> mContractList;
    /**
     * Kept as a raw JSON string; nothing here parses it.
     */
    private String mConfigRuleJson;
    private int mSignServiceStatus;
    // 注册手机号码
    private String mRegisterPhone;

    /**
     * Read order must match writeToParcel exactly: int, int, string, string, int, the typed
     * list, then a string. A change on one side without the other misreads every later field.
     */
    protected MultiContractResp(Parcel in) {
        mFirstSign = in.readInt();
        mFirstSignNeedShowTip = in.readInt();
        mFirstSignTipMessage = in.readString();
        mConfigRuleJson = in.readString();
        mSignServiceStatus = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null after the round trip.
        mContractList = in.createTypedArrayList(MultiContractItem.CREATOR);
        mRegisterPhone = in.readString();
    }

    public MultiContractResp() {
    }

    /**
     * Lets Android rebuild the response from a Parcel, for example when it travels in an Intent or
     * Bundle.
     */
    public static final Creator<MultiContractResp> CREATOR = new Creator<MultiContractResp>() {
        @Override
        public MultiContractResp createFromParcel(Parcel in) {
            return new MultiContractResp(in);
        }

        @Override
        public MultiContractResp[] newArray(int size) {
            return new MultiContractResp[size];
        }
    };

    @JsonProperty("doctor_enlist_config_rule")
    public String getConfigRuleJson() {
        return mConfigRuleJson;
    }

    @JsonProperty("list")
    public List<MultiContractItem> getContractList() {
        return mContractList;
    }

    /**
     * Jackson links each setter to the getter of the same property name, so these JSON keys apply
     * when reading as well as writing.
     */
    @JsonProperty(value = "is_first_sign", defaultValue = "1")
    public int getFirstSign() {
        return mFirstSign;
    }

    @JsonProperty(value = "is_first_sign_tip", defaultValue = "0")
    public int getFirstSignNeedShowTip() {
        return mFirstSignNeedShowTip;
    }

    @JsonProperty("is_first_sign_tip_message")
    public String getFirstSignTipMessage() {
        return mFirstSignTipMessage;
    }

    @JsonProperty("register_user_mobile")
    public String getRegisterPhone() {
        return mRegisterPhone;
    }

    @JsonProperty("sign_service_status")
    public int getSignServiceStatus() {
        return mSignServiceStatus;
    }

    public void setConfigRuleJson(String configRuleJson) {
        this.mConfigRuleJson = configRuleJson;
    }

    public void setContractList(List<MultiContractItem> contractList) {
        this.mContractList = contractList;
    }

    public void setFirstSign(int firstSign) {
        this.mFirstSign = firstSign;
    }

    public void setFirstSignNeedShowTip(int firstSignNeedShowTip) {
        this.mFirstSignNeedShowTip = firstSignNeedShowTip;
    }

    public void setFirstSignTipMessage(String firstSignTipMessage) {
        this.mFirstSignTipMessage = firstSignTipMessage;
    }

    public void setRegisterPhone(String mRegisterPhone) {
        this.mRegisterPhone = mRegisterPhone;
    }

    public void setSignServiceStatus(int signServiceStatus) {
        this.mSignServiceStatus = signServiceStatus;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the format the Parcel constructor reads, so a new field must go at the
     * same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFirstSign);
        dest.writeInt(mFirstSignNeedShowTip);
        dest.writeString(mFirstSignTipMessage);
        dest.writeString(mConfigRuleJson);
        dest.writeInt(mSignServiceStatus);
        dest.writeTypedList(mContractList);
        dest.writeString(mRegisterPhone);
    }
}
