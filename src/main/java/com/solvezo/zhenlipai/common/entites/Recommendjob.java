/*
 * Holds one recommended job: job name, company name, logo, time added and a web URL, exposed
 * read-only.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONObject;

public class Recommendjob implements Serializable {

    private String jobs_name;
    private String companyname;
    private String logo;
    private String addtime;
    private String weburl;

    /**
     * Leaves every field null, unlike the JSON constructor.
     */
    public Recommendjob() {
    }

    /**
     * One recommended job as the server sends it; the keys are the field names.
     */
    public Recommendjob(JSONObject jo) {
        // jo must not be null; optString returns an empty string for a missing key, so a sparse
        // object yields empty fields rather than nulls.
        jobs_name = jo.optString("jobs_name");
        companyname = jo.optString("companyname");
        logo = jo.optString("logo");
        addtime = jo.optString("addtime");
        weburl = jo.optString("weburl");
    }

    public String getJobs_name() {
        return jobs_name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getWeburl() {
        return weburl;
    }

}
