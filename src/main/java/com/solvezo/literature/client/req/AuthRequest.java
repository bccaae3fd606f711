/*
 * Carries login credentials that serialize to JSON under the keys username, password, origin and
 * idType; unknown keys in incoming JSON are ignored. The two-argument constructor chains to the
 * no-argument one, so an instance built either way keeps the default origin and id type unless a
 * setter replaces them.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthRequest {
    private String mOrigin;
    private String mIdType;
    private String mUserName;
    private String mPassword;

    /**
     * Every instance starts with origin "SOLVEZO" and id type "MAIL".
     */
    public AuthRequest() {
        mOrigin = "SOLVEZO";
        mIdType = "MAIL";
    }

    public AuthRequest(String userName, String password) {
        // Must come first so the defaults are set before the credentials; without it origin and
        // idType would serialize as null.
        this();

        mUserName = userName;
        mPassword = password;
    }

    @JsonProperty("idType")
    public String getIdType() {
        return mIdType;
    }

    @JsonProperty("origin")
    public String getOrigin() {
        return mOrigin;
    }

    @JsonProperty("password")
    public String getPassword() {
        return mPassword;
    }

    @JsonProperty("username")
    public String getUserName() {
        return mUserName;
    }

    public void setIdType(String idType) {
        mIdType = idType;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
