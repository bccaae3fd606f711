/*
 * Carries a user's nickname, guid, id, name and token parsed from a JSON reply. Jackson matches
 * each JSON key to the name on the annotated getter, for example "user_id" to userId. It stores
 * the values through the unannotated setters, which it pairs with the getters by Java property
 * name.
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in the reply are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DipUserToken {

    private String mNickname;
    private String mUserGuid;
    private String mUserId;
    private String mUserName;
    private String mUserToken;

    @JsonProperty("nickname")
    public String getNickname() {
        return mNickname;
    }

    @JsonProperty("userguid")
    public String getUserGuid() {
        return mUserGuid;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("username")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("usertoken")
    public String getUserToken() {
        return mUserToken;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setUserGuid(String userGuid) {
        mUserGuid = userGuid;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }
}
