/*
 * Gathers identity, bank and contact details for a verification request and serves two paths.
 * Jackson serializes it to JSON through the annotated getters, and Android's Parcelable machinery
 * copies it between components through writeToParcel and the Parcel constructor. Only the
 * seventeen strings and the enlist type id travel in the parcel. Source, version, app type and app
 * version code are rebuilt from field initializers on the receiving side.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YangTzeVerifyRequest implements Parcelable{
    /**
     * Leaves every string null and the type id 0, so callers or Jackson must fill the object
     * through the setters.
     */
    public YangTzeVerifyRequest(){}
	/**
	 * Reads fields in exactly the order writeToParcel writes them: seventeen strings, then one
	 * int. A parcel carries no field names, so adding, removing or reordering a field on one side
	 * without the other puts every later value into the wrong field.
	 */
	protected YangTzeVerifyRequest(Parcel in) {
        mUserId = in.readString();
        mIdCard = in.readString();
		mIdName = in.readString();
        mMobile = in.readString();
		bank = in.readString();
		mBankName = in.readString();
		company = in.readString();
		branchName = in.readString();
		bankProvinceName = in.readString();
		mBankUrl = in.readString();
		mIdCardFrontUrl = in.readString();
		mIdCardBackUrl = in.readString();
		mBankMobile = in.readString();
		mCode = in.readString();
		mScens = in.readString();
		type = in.readString();
		payType = in.readString();
		menListTypeid = in.readInt();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mUserId);
        dest.writeString(mIdCard);
		dest.writeString(mIdName);
        dest.writeString(mMobile);
		dest.writeString(bank);
		dest.writeString(mBankName);
		dest.writeString(company);
		dest.writeString(branchName);
		dest.writeString(bankProvinceName);
		dest.writeString(mBankUrl);
		dest.writeString(mIdCardFrontUrl);
		dest.writeString(mIdCardBackUrl);
		dest.writeString(mBankMobile);
		dest.writeString(mCode);
		dest.writeString(mScens);
		dest.writeString(type);
		dest.writeString(payType);
		dest.writeInt(menListTypeid);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Android finds this public static field by the name CREATOR to rebuild instances.
	 * createFromParcel delegates to the protected Parcel constructor, so the read order lives in
	 * one place.
	 */
	public static final Creator<YangTzeVerifyRequest> CREATOR = new Creator<YangTzeVerifyRequest>() {
		@Override
		public YangTzeVerifyRequest createFromParcel(Parcel in) {
			return new YangTzeVerifyRequest(in);
		}

		@Override
		public YangTzeVerifyRequest[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new YangTzeVerifyRequest[size];
		}
	};
	
	
	private String mUserId;
    private String mIdCard;
	private String mIdName;
    private String mMobile;
	private String bank;
	private String mBankName;
	private String company;
	private String branchName;
	private String bankProvinceName;
	private String mBankUrl;
	private String mIdCardFrontUrl;
	private String mIdCardBackUrl;
	private String mBankMobile;
	private String mCode;
	private String mScens;
	private String type;
	private String payType;
	/**
	 * An int, so it defaults to 0 when not set and is parcelled with writeInt rather than
	 * writeString.
	 */
	private int menListTypeid;
	/**
	 * The same for every instance: sent as source 2 and version "13.6", and never written to the
	 * parcel.
	 */
	private final int mSource = 2;
	private final String mVersion = "13.6";
	/**
	 * Evaluated on every construction, including the one done by CREATOR, so a rebuilt copy takes
	 * the interceptor's values at that moment.
	 */
	private final String mAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
	private final String mAppType = VideoServiceUserInfoInterceptor.sAppType;
	
    @JsonProperty("user_id")
	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	@JsonProperty("idcard")
	public String getIdCard() {
		return mIdCard;
	}

	public void setIdCard(String idCard) {
		mIdCard = idCard;
	}

	@JsonProperty("idcard_name")
	public String getIdName() {
		return mIdName;
	}

	public void setIdName(String idName) {
		mIdName = idName;
	}

	@JsonProperty("mobile")
	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mobile) {
		mMobile = mobile;
	}

	@JsonProperty("bank")
	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	@JsonProperty("bank_name")
	public String getBankName() {
		return mBankName;
	}

	public void setBankName(String bank_name) {
		mBankName = bank_name;
	}
	
	@JsonProperty("company")
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	@JsonProperty("bank_branch_name")
	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	@JsonProperty("bank_province_name")
	public String getBankProvinceName() {
		return bankProvinceName;
	}

	public void setBankProvinceName(String bankProvinceName) {
		this.bankProvinceName = bankProvinceName;
	}

	@JsonProperty("bank_url")
	public String getBankUrl() {
		return mBankUrl;
	}

	public void setBankUrl(String bankUrl) {
		mBankUrl = bankUrl;
	}

	@JsonProperty("idcard_front_url")
	public String getIdCardFrontUrl() {
		return mIdCardFrontUrl;
	}

	public void setIdCardFrontUrl(String idCardFrontUrl) {
		mIdCardFrontUrl = idCardFrontUrl;
	}

	@JsonProperty("idcard_back_url")
	public String getIdCardBackUrl() {
		return mIdCardBackUrl;
	}

	public void setIdCardBackUrl(String idCardBackUrl) {
		mIdCardBackUrl = idCardBackUrl;
	}

	@JsonProperty("bank_mobile")
	public String getBankMobile() {
		return mBankMobile;
	}

	public void setBankMobile(String bankMobile) {
		mBankMobile = bankMobile;
	}

	@JsonProperty("code")
	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		mCode = code;
	}

	@JsonProperty("scens")
	public String getScens() {
		return mScens;
	}

	public void setScens(String scens) {
		mScens = scens;
	}

	@JsonProperty("doctor_enlist_type_id")
	public int getMenListTypeid() {
		return menListTypeid;
	}

	public void setMenListTypeid(int menListTypeid) {
		this.menListTypeid = menListTypeid;
	}

	@JsonProperty("source")
	public int getSource() {
		return mSource;
	}

	@JsonProperty("version")
	public String getVersion() {
		return mVersion;
	}

	@JsonProperty("app_ver_code")
	public String getAppVerName() {
		return mAppVerName;
	}

	@JsonProperty("app_type")
	public String getAppType() {
		return mAppType;
	}

	@JsonProperty("type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@JsonProperty("pay_type")
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
