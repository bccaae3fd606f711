/*
 * Wraps a set of id strings sent as the JSON field ids; being a Set, a duplicate id is held only
 * once.
 */
package com.solvezo.literature.client.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChooseTagReq {
    private Set<String> mIds;

    @JsonProperty("ids")
    public Set<String> getIds() {
        return mIds;
    }

    public void setIds(final Set<String> ids) {
        mIds = ids;
    }
}
