/*
 * Holds one drug's data as strings, plus a selected count and an isEnough flag that the adapters
 * read when drugs are picked and shown. Every string field starts as "", so the getters return ""
 * rather than null unless a setter stores null. It implements Serializable, so instances can be
 * put in an Intent or Bundle.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean;

import java.io.Serializable;

public class DrugBean implements Serializable {
    private String id = "";//药品id
    private String orderid = "";//订单id
    private String product_id = "";//药品id
    private String product_title = "";//名称
    private String format = "";//规格
    private String quantity = "";
    /**
     * Prices are kept as text, and the adapters print store_price as-is without parsing it, so
     * whatever format the value has appears unchanged.
     */
    private String market_price = "";//市场价格
    private String real_price = "";//最终价格
    private String store_price = "";//门店价格
    private String indication = "";//描述
    private String pictures = "";//图片
    private String head_pic = "";//头图

    /**
     * Starts at 1, so a newly picked drug counts as one unit. ElectricRecordAdapter adds these
     * counts across an order, and the drug adapters print the count after "x".
     */
    private int selctedNumber = 1;//数量，选药时使用此字段计数

    /**
     * useway, useunit and userate each hold a single string here, while UseBean holds arrays under
     * the same names.
     */
    private String useway = "";
    private String useunit = "";
    private String userate = "";
    /**
     * Defaults to true. The drug list adapters choose one row background when it is true and
     * another when it is false.
     */
    private boolean isEnough = true;//是否符合要求

    public String getFormat() {
        return format;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getId() {
        return id;
    }

    public String getIndication() {
        return indication;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPictures() {
        return pictures;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getReal_price() {
        return real_price;
    }

    public int getSelctedNumber() {
        return selctedNumber;
    }

    public String getStore_price() {
        return store_price;
    }

    public String getUserate() {
        return userate;
    }

    public String getUseunit() {
        return useunit;
    }

    public String getUseway() {
        return useway;
    }

    /**
     * The adapters read this on every row bind, so a change shows once the adapter redraws.
     */
    public boolean isEnough() {
        return isEnough;
    }

    public void setEnough(boolean enough) {
        isEnough = enough;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    public void setSelctedNumber(int selctedNumber) {
        this.selctedNumber = selctedNumber;
    }

    public void setStore_price(String store_price) {
        this.store_price = store_price;
    }

    public void setUserate(String userate) {
        this.userate = userate;
    }

    public void setUseunit(String useunit) {
        this.useunit = useunit;
    }

    public void setUseway(String useway) {
        this.useway = useway;
    }
}
