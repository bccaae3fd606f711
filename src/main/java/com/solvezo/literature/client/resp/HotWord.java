/*
 * Jackson binds the JSON fields id and count to this object through the annotated accessors and
 * skips any unknown fields.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One hot search word; its id is the word shown and searched.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotWord {
    private String mId;
    /**
     * Read from JSON as a long; if the field is absent, it stays 0.
     */
    private long mCount;

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        mId = id;
    }

    @JsonProperty("count")
    public long getCount() {
        return mCount;
    }

    @JsonProperty("count")
    public void setCount(long count) {
        mCount = count;
    }
}
