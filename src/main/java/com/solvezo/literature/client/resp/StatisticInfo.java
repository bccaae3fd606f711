package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One filter of a search result (publication year, journal, ...): its name and kind, the options
 * (each entry's value under prefix is the option text), and the user's choices on the device:
 * checked options and a start/end range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatisticInfo {
    private String mName;
    private String mType;
    private String mPrefix;
    private List<Map<String, Object>> mArray;

    private final Map<String, Boolean> mCheckedStates = new HashMap<>();
    private String mStartContent;
    private String mEndContent;

    @JsonProperty("name")
    public String getName() {
        return mName;
    }

    @JsonProperty("name")
    public void setName(String name) {
        mName = name;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    @JsonProperty("type")
    public void setType(String type) {
        mType = type;
    }

    @JsonProperty("prefix")
    public String getPrefix() {
        return mPrefix;
    }

    @JsonProperty("prefix")
    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    @JsonProperty("array")
    public List<Map<String, Object>> getArray() {
        return mArray;
    }

    @JsonProperty("array")
    public void setArray(List<Map<String, Object>> array) {
        mArray = array;
    }

    /**
     * Option text to checked, kept across rebinds of the filter list.
     */
    @JsonIgnore
    public Map<String, Boolean> getCheckedStates() {
        return mCheckedStates;
    }

    @JsonIgnore
    public String getStartContent() {
        return mStartContent;
    }

    @JsonIgnore
    public void setStartContent(String startContent) {
        mStartContent = startContent;
    }

    @JsonIgnore
    public String getEndContent() {
        return mEndContent;
    }

    @JsonIgnore
    public void setEndContent(String endContent) {
        mEndContent = endContent;
    }

    /**
     * Clears the user's choices.
     */
    public void resetOptions() {
        mCheckedStates.clear();
        mStartContent = null;
        mEndContent = null;
    }
}
