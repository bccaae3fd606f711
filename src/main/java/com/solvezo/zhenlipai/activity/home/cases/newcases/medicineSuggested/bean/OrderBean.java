/*
 * Holds one order record as text fields, together with its pay_status code and the list of
 * DrugBean items in it. ElectricRecordAdapter reads the patient name, avatar and id, the add time,
 * pay_status and the drug list to build each row and its chat and reorder actions. Every string
 * starts as "" and the drug list as an empty ArrayList, so a freshly made bean can be shown
 * without null checks.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderBean {
    /**
     * Passed as "recordid" when the reorder button starts OneKeyOrderActivity.
     */
    private String id = "";
    private String userid = "";
    /**
     * ElectricRecordAdapter puts "lwx_" in front of this value to form the chat user id.
     */
    private String patid = "";
    private String patphone = "";
    private String patopenid = "";
    private String diagnose = "";
    private String orderno = "";
    private String total = "";
    private String consignee = "";
    private String mobile = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String province_text = "";
    private String city_text = "";
    private String district_text = "";
    private String store_id = "";
    /**
     * Shown in the row exactly as stored, with no date parsing.
     */
    private String addtime = "";
    private String updatetime = "";
    private String isdel = "";
    private String patname = "";
    private String patimg = "";
    private String gender = "";
    private String birthday = "";
    /**
     * ElectricRecordAdapter compares this as a string in its switch, so "2" matches, but "02" or "
     * 2" falls to the default case and clears the label.
     */
    private String pay_status = "";//0未支付,1支付查询未支付,2支付完成,3已发药,4未点击支付,5下单未选药

    /**
     * The adapter calls size() and get(0) on this list directly. Keeping it non-null is what lets
     * an order with no drugs render as "共0件" with empty drug text.
     */
    private List<DrugBean> drugBeanList = new ArrayList<>();//处方药品列表

    public String getAddtime() {
        return addtime;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCity_text() {
        return city_text;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_text() {
        return district_text;
    }

    /**
     * Returns the stored list itself, so adding to or editing the result changes this order.
     */
    public List<DrugBean> getDrugBeanList() {
        return drugBeanList;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPatid() {
        return patid;
    }

    public String getPatimg() {
        return patimg;
    }

    public String getPatname() {
        return patname;
    }

    public String getPatopenid() {
        return patopenid;
    }

    public String getPatphone() {
        return patphone;
    }

    /**
     * Returns the raw code. The mapping to 未购买 or 已购买 happens only in the adapter.
     */
    public String getPay_status() {
        return pay_status;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_text() {
        return province_text;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getTotal() {
        return total;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUserid() {
        return userid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_text(String city_text) {
        this.city_text = city_text;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_text(String district_text) {
        this.district_text = district_text;
    }

    /**
     * Stores the given list by reference. The adapter calls size() on whatever is stored, so the
     * list must not be null.
     */
    public void setDrugBeanList(List<DrugBean> drugBeanList) {
        this.drugBeanList = drugBeanList;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public void setPatimg(String patimg) {
        this.patimg = patimg;
    }

    public void setPatname(String patname) {
        this.patname = patname;
    }

    public void setPatopenid(String patopenid) {
        this.patopenid = patopenid;
    }

    public void setPatphone(String patphone) {
        this.patphone = patphone;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_text(String province_text) {
        this.province_text = province_text;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
