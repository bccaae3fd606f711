/*
 * Keeps an address, three share strings (image, title, description) and a list of AtlasImage
 * entries in one Serializable holder. Each getter returns exactly what its setter stored, with
 * null as the default for every field and no checks or copying.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;
import java.io.Serializable;
import java.util.List;

public class BasicAtlas implements Serializable {

    private String url;
    private String shareimg;
    private String sharetitle;
    private String sharedesc;
    /**
     * The list reference is kept as passed, so later changes to that list show through
     * getAtlasImages. Serializing this object also writes the list, so its AtlasImage elements
     * must be serializable.
     */
    private List<AtlasImage> atlasImages;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setAtlasImages(List<AtlasImage> atlasImages) {
        this.atlasImages = atlasImages;
    }

    public String getUrl() {
        return url;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public List<AtlasImage> getAtlasImages() {
        return atlasImages;
    }

}
