/*
 * User session record that Android can pass between components as a Parcel. There are three ways
 * to build one: a guest with fixed values, a record from a User, or a record from id, name and
 * token. The private constructor means any other code must go through these factories or the
 * Parcel constructor. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUser implements Parcelable{
	private boolean mGuess;
	
	private String mUserId;
	private String mUserName;
	private String mNickname;
	private String mToken;
	private String mGuid;
	private String mPassword;
	
	private int mCertification;
	
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; reordering either side
	 * mixes up the values. The boolean comes back from a single byte, where any non-zero value
	 * means true.
	 */
	protected LoginUser(Parcel in) {
		mGuess = in.readByte() != 0;
		mUserId = in.readString();
		mUserName = in.readString();
		mNickname = in.readString();
		mToken = in.readString();
		mGuid = in.readString();
		mPassword = in.readString();
		mCertification = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A boolean is written as byte 1 or 0, because that is the form the Parcel constructor
		// reads back.
		dest.writeByte((byte) (mGuess ? 1 : 0));
		dest.writeString(mUserId);
		dest.writeString(mUserName);
		dest.writeString(mNickname);
		dest.writeString(mToken);
		dest.writeString(mGuid);
		dest.writeString(mPassword);
		dest.writeInt(mCertification);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {
		@Override
		public LoginUser createFromParcel(Parcel in) {
			return new LoginUser(in);
		}

		@Override
		public LoginUser[] newArray(int size) {
			return new LoginUser[size];
		}
	};

	/**
	 * Only id, name, token and the guest flag are set; nickname, guid and password stay null and
	 * certification stays 0.
	 */
	public static LoginUser createGuess(){
		LoginUser user = new LoginUser();
		
		user.mUserId = "1093";
		user.mUserName = "游客";
		user.mToken = "GUEST_TOKEN_PLACEHOLDER";
		user.mGuess = true;
		
		return user;
	}
	
	/**
	 * Starts from a guest, so a User with no name, or no token from either getter, yields that
	 * guest. If an exception is thrown after createLoginUser has returned, result already points
	 * to the new object, and that partly filled user is returned.
	 */
	public static LoginUser createFromUser(User u){
		LoginUser result = createGuess();
		String userId = String.valueOf(u.getUserID());
		String userName = u.getUserName();
		String token = u.getToken();
		// Uses the second token getter only when the first returns null.
		if (token==null) token = u.getUsertoken();
		
		if (userName==null || token==null) return result;
		
		try {
			result = createLoginUser(userId,userName,token);
			result.setCertification(u.getAttestation());
			result.setGuid(u.getUserguid());
			result.setNickname(u.getFullName());
			
			// Falls back to getUserPwd when the clear password is null or empty.
			String clearPwd = u.getUserclearpwd();
			if (clearPwd==null || clearPwd.isEmpty())
				clearPwd = u.getUserPwd();
			
			result.setPassword(clearPwd);
		} catch (Exception e) {
		}
		
		return result;
	}
	
	/**
	 * Builds a non-guest user because mGuess keeps its default of false; the other fields stay
	 * null or 0.
	 */
	public static LoginUser createLoginUser(String userId,String userName,String token){
		LoginUser user = new LoginUser();
		
		user.mUserId = userId;
		user.mUserName = userName;
		user.mToken = token;
		
		return user;
	}

	private LoginUser() {
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return mToken;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return mUserName;
	}

	public boolean isGuess() {
		return mGuess;
	}

	public String getNickname() {
		return mNickname;
	}

	public String getPassword() {
		return mPassword;
	}

	public int getCertification() {
		return mCertification;
	}

	public String getGuid() {
		return mGuid;
	}

	public void setCertification(int certification) {
		this.mCertification = certification;
	}

	public void setGuid(String guid) {
		this.mGuid = guid;
	}

	public void setNickname(String nickname) {
		this.mNickname = nickname;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}
}
