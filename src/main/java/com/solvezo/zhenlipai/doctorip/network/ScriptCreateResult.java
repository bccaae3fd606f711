/*
 * Result of creating a script: an id and a create flag. Jackson maps the id through the getter's
 * private_script_id name and skips the flag because isCreate carries @JsonIgnore. The flag
 * therefore keeps its default of true unless the two-argument constructor or setCreate changes it.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptCreateResult {

    private String mId;
    private boolean mCreate = true;

    public ScriptCreateResult() {
    }

    public ScriptCreateResult(String id) {
        mId = id;
    }

    public ScriptCreateResult(String id, boolean create) {
        mId = id;
        mCreate = create;
    }

    @JsonProperty("private_script_id")
    public String getId() {
        return mId;
    }

    @JsonIgnore
    public boolean isCreate() {
        return mCreate;
    }

    public void setCreate(boolean create) {
        mCreate = create;
    }

    public void setId(String id) {
        mId = id;
    }

}
