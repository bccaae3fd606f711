package com.solvezo.literature.client.resp;

/**
 * The access token the literature service issued for a user.
 */
public class LiteratureAccessToken {
    private final String mUserName;
    private final String mToken;

    public LiteratureAccessToken(String userName, String token) {
        mUserName = userName;
        mToken = token;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getToken() {
        return mToken;
    }
}
