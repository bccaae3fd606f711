/*
 * Request body pairing a set of ids with a language number, serialized under the keys ids and
 * language. The only constructor takes both values up front, and setters can replace either later.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectMultiReq {
    private Set<String> mIds;
    private int mLanguage;

    public CollectMultiReq(final Set<String> ids, final int language) {
        mIds = ids;
        mLanguage = language;
    }

    @JsonProperty("ids")
    public Set<String> getIds() {
        return mIds;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    public void setIds(final Set<String> ids) {
        mIds = ids;
    }

    public void setLanguage(final int language) {
        mLanguage = language;
    }
}
