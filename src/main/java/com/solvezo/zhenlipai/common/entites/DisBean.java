package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder with no parceling. The banner and magazine lists stay null until their setters are
 * called, so readers must check for null; the video list starts empty.
 */
public class DisBean {
    private List<Banner> banners;
    private List<Banner> banners2;
    private List<Magazine> magazines; //期刊列表
    private List<Medicalvideo> medicalvideos = new ArrayList<>(); //视频列表


    public List<Banner> getBanners() {
        return banners;
    }

    public List<Banner> getBanners2() {
        return banners2;
    }

    public List<Magazine> getMagazines() {
        return magazines;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setBanners2(List<Banner> banners2) {
        this.banners2 = banners2;
    }

    public void setMagazines(List<Magazine> magazines) {
        this.magazines = magazines;
    }

    public List<Medicalvideo> getMedicalvideos() {
        return medicalvideos;
    }

    public void setMedicalvideos(List<Medicalvideo> medicalvideos) {
        this.medicalvideos = medicalvideos;
    }
}
