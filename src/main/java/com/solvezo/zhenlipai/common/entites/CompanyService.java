/*
 * Holds one company service record built from a server JSON object. The constructor seeds every
 * field with an empty string, then init runs one parse method per field, each reading a single
 * key, trimming it and storing it. Each parse method catches its own JSONException, so a missing
 * key leaves only that field empty and the remaining keys are still read. After construction, the
 * getters and setters give plain access with no further checking.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyService implements Serializable {
    private String companyId;
    private String orderNum;
    private String readNum;
    private String serviceId;
    private String serviceLogo;
    private String serviceMsg;
    private String serviceTypeId;
    private String servicesTypeName;

    /**
     * The object must be non-null. The empty-string defaults are set before init, so any field
     * whose key fails to parse stays "" rather than null.
     */
    public CompanyService(JSONObject object) {
        this.serviceId = "";
        this.serviceTypeId = "";
        this.serviceMsg = "";
        this.serviceLogo = "";
        this.companyId = "";
        this.orderNum = "";
        this.readNum = "";
        this.servicesTypeName = "";
        init(object);
    }

    /**
     * Parse order has no effect on the result, because every call writes a different field and
     * reads nothing that another call sets.
     */
    private void init(JSONObject object) {
        parseServiceId(object);
        parseServiceTypeId(object);
        parseServiceMsg(object);
        parseServiceLogo(object);
        parseCompanyId(object);
        parseOrderNum(object);
        parseReadNum(object);
        parseServicesTypeName(object);
    }

    /**
     * On a missing key, getString throws JSONException, which is printed and swallowed. The
     * trimmed value replaces the default only on success, so "  12 " becomes "12".
     */
    private void parseServiceId(JSONObject object) {
        try {
            this.serviceId = object.getString("ServiceID").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseServiceTypeId(JSONObject object) {
        try {
            this.serviceTypeId = object.getString("ServiceTypeID").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseServiceMsg(JSONObject object) {
        try {
            this.serviceMsg = object.getString("ServiceMsg").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseServiceLogo(JSONObject object) {
        try {
            this.serviceLogo = object.getString("ServiceLogo").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCompanyId(JSONObject object) {
        try {
            this.companyId = object.getString("CompanyID").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseOrderNum(JSONObject object) {
        try {
            this.orderNum = object.getString("OrderNum").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The readNum field is filled from the "ServiceNum" key, not from a key matching the field
     * name, so renaming either side breaks this mapping.
     */
    private void parseReadNum(JSONObject object) {
        try {
            this.readNum = object.getString("ServiceNum").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "ServiceTypeName" into servicesTypeName. Like the other parse methods, it keeps ""
     * when the key is absent.
     */
    private void parseServicesTypeName(JSONObject object) {
        try {
            this.servicesTypeName = object.getString("ServiceTypeName").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public String getReadNum() {
        return this.readNum;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getServiceLogo() {
        return this.serviceLogo;
    }

    public String getServiceMsg() {
        return this.serviceMsg;
    }

    public String getServiceTypeId() {
        return this.serviceTypeId;
    }

    public String getServicesTypeName() {
        return this.servicesTypeName;
    }

    /**
     * Setters store the value as given, so unlike the JSON path they neither trim it nor replace
     * null with an empty string.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceMsg(String serviceMsg) {
        this.serviceMsg = serviceMsg;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setServicesTypeName(String servicesTypeName) {
        this.servicesTypeName = servicesTypeName;
    }
}
