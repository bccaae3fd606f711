/*
 * Identifies one item by its pmid, sent under the JSON key id, together with a language number.
 * The one-argument constructor delegates with language 0, and the no-argument one leaves pmid null
 * and language 0 for setters to fill.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectSingleReq {
    private String mPmid;
    private int mLanguage;

    public CollectSingleReq() {
    }

    public CollectSingleReq(final String pmid) {
        this(pmid, 0);
    }

    public CollectSingleReq(final String pmid, final int language) {
        mPmid = pmid;
        mLanguage = language;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    @JsonProperty("id")
    public String getPmid() {
        return mPmid;
    }

    public void setLanguage(int language) {
        this.mLanguage = language;
    }

    public void setPmid(String pmid) {
        this.mPmid = pmid;
    }
}
