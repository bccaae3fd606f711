/*
 * Holds an advertising slot for Jackson: a banner image, a show image and a list of
 * AdvertisementResp entries, named in JSON by the getters' @JsonProperty keys banner_img, show_img
 * and list.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra fields in the payload
 * do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertiseSpaceInfo {
    private String mBannerImage;
    private String mShowImage;
    private List<AdvertisementResp> adsList;

    @JsonProperty("banner_img")
    public String getBannerImage() {
        return mBannerImage;
    }

    @JsonProperty("show_img")
    public String getShowImage() {
        return mShowImage;
    }

    @JsonProperty("list")
    public List<AdvertisementResp> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<AdvertisementResp> adsList) {
        this.adsList = adsList;
    }

    public void setBannerImage(String mBannerImage) {
        this.mBannerImage = mBannerImage;
    }

    public void setShowImage(String mShowImage) {
        this.mShowImage = mShowImage;
    }
}
