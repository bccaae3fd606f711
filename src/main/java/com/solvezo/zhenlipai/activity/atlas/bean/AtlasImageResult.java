package com.solvezo.zhenlipai.activity.atlas.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the atlas picture request: status 0 on success, and the pictures.
 */
public class AtlasImageResult {
    private int status = -1;
    private List<AtlasImage> atlasImages = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AtlasImage> getAtlasImages() {
        return atlasImages;
    }

    public void setAtlasImages(List<AtlasImage> atlasImages) {
        this.atlasImages = atlasImages;
    }

}
