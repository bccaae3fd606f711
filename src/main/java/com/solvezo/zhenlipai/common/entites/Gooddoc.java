/*
 * Builds a record of four string fields from a JSONObject. Each key is read in its own try block,
 * so a missing key only logs a stack trace and leaves that field at its default. The no-arg
 * constructor and the setters fill the record by hand instead.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

public class Gooddoc {
    /**
     * Each field starts as "", so a getter returns an empty string rather than null for any key
     * absent from the JSON or never set.
     */
    private String DocID = "";
    private String DocImgUrl = "";
    private String DocName = "";
    private String DocTitle = "";

    public Gooddoc() {
    }

    /**
     * A null jo throws a NullPointerException, which these blocks do not catch because they catch
     * only JSONException.
     */
    public Gooddoc(JSONObject jo) {
        try {
            // Separate try blocks mean a failing key does not stop the keys after it from being
            // read.
            this.DocID = jo.getString("DocID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.DocName = jo.getString("DocName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.DocTitle = jo.getString("DocTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.DocImgUrl = jo.getString("DocImgUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDocID() {
        return this.DocID;
    }

    public String getDocImgUrl() {
        return this.DocImgUrl;
    }

    public String getDocName() {
        return this.DocName;
    }

    public String getDocTitle() {
        return this.DocTitle;
    }

    public void setDocID(String docID) {
        this.DocID = docID;
    }

    public void setDocImgUrl(String docImgUrl) {
        this.DocImgUrl = docImgUrl;
    }

    public void setDocName(String docName) {
        this.DocName = docName;
    }

    public void setDocTitle(String docTitle) {
        this.DocTitle = docTitle;
    }
}
