/*
 * Serializable content holder whose four parts are replaced wholesale through setters and read
 * back through getters; no method merges or copies them.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The old home page's content: banners, featured essays, one excellent case and one magazine.
 */
public class HomeBean implements Serializable {

    /**
     * Both lists start empty, so a fresh instance can be iterated without a null check unless a
     * setter passes null.
     */
    private List<Banner> banners = new ArrayList<Banner>();
    private List<Essay> essays = new ArrayList<Essay>();
    /**
     * Single items rather than lists, and null until set.
     */
    private Excellent excellent;
    private Magazine magazine;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Essay> getEssays() {
        return essays;
    }

    public void setEssays(List<Essay> essays) {
        this.essays = essays;
    }

    public Excellent getExcellent() {
        return excellent;
    }

    public void setExcellent(Excellent excellent) {
        this.excellent = excellent;
    }

    public Magazine getMagazine() {
        return magazine;
    }

    public void setMagazine(Magazine magazine) {
        this.magazine = magazine;
    }
}
