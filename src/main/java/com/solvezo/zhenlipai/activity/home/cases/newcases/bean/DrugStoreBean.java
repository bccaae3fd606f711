package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.io.Serializable;

/**
 * A pharmacy a prescription can be sent to: id, name, picture and address.
 */
public class DrugStoreBean implements Serializable {

    private String storeId = "";
    private String storeName = "";
    private String storeImage = "";
    private String storeAddress = "";

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }
}
