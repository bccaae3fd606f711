/*
 * Asks about one item by pmid, sent under the key pmid rather than id as in CollectSingleReq, plus
 * a language number. Passing only the pmid delegates to the two-argument constructor with language
 * 0.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailReq {
    private String mPmid;
    private int mLanguage;

    public DetailReq(final String pmid) {
        this(pmid, 0);
    }

    public DetailReq(final String pmid, final int language) {
        mPmid = pmid;
        mLanguage = language;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    @JsonProperty("pmid")
    public String getPmid() {
        return mPmid;
    }

    public void setLanguage(final int language) {
        mLanguage = language;
    }

    public void setPmid(final String pmid) {
        mPmid = pmid;
    }
}
