/*
 * Groups a list of ScienRearchSericeBean entries with a list of Banner items; both are set through
 * setters only and kept by reference.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class ScienRearchMainBean implements Serializable {

    /**
     * Default serialization of this bean succeeds only if the list objects and every element in
     * them are serializable too.
     */
    private List<ScienRearchSericeBean> listsBean;
    private List<Banner> banners;

    public void setListsBean(List<ScienRearchSericeBean> listsBean) {
        this.listsBean = listsBean;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

}
