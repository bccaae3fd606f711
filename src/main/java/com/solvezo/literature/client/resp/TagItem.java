/*
 * Jackson fills id, tagName and subscribe from JSON and skips unknown fields. Equality and hashing
 * depend on the id alone.
 */
package com.solvezo.literature.client.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A subject tag the user can subscribe to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagItem {
    private String mId;
    private String mTagName;
    private boolean mSubscribe;

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        mId = id;
    }

    @JsonProperty("tagName")
    public String getTagName() {
        return mTagName;
    }

    @JsonProperty("tagName")
    public void setTagName(String tagName) {
        mTagName = tagName;
    }

    @JsonProperty("subscribe")
    public boolean isSubscribe() {
        return mSubscribe;
    }

    @JsonProperty("subscribe")
    public void setSubscribe(boolean subscribe) {
        mSubscribe = subscribe;
    }

    /** The same tag is the same id, whether or not it is subscribed. */
    @Override
    public boolean equals(Object o) {
        // Two items with null ids are equal, because Objects.equals treats two nulls as equal;
        // instanceof also lets subclass instances match.
        return o instanceof TagItem && Objects.equals(mId, ((TagItem) o).mId);
    }

    @Override
    public int hashCode() {
        // Uses only the id, matching equals; an item whose id changes while it sits in a hash set
        // or serves as a map key can no longer be found there.
        return Objects.hashCode(mId);
    }
}
