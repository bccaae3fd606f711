/*
 * Holds a read count that both Gson, through the field annotation, and Jackson, through the getter
 * annotation, map from the key read_number.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class AdsReadInfo {

    @SerializedName("read_number")
    private int readNumber;

    @JsonProperty("read_number")
    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }
}
