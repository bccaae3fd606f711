package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Result of the ID card check, read from JSON: the name and the card number read from the card.
 * Keys are named on the getters; Jackson pairs each unannotated setter with its getter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdCardVerifyResp {
    private String mName;
    /**
     * Kept as a string, so a trailing X and leading zeros are not lost.
     */
    private String mNumber;

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    @JsonProperty("number")
    public String getNumber() {
        return mNumber;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNumber(String number) {
        mNumber = number;
    }
}
