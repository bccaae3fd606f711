/*
 * Serializable record of one picker photo, holding its id, file path and selected flag, so it can
 * be put into an Intent or Bundle.
 */
package com.solvezo.zhenlipai.photopicker.entity;

import java.io.Serializable;

public class PhotoEntity implements Serializable {

    private boolean select;
    private int id;
    private String filePath;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

}
