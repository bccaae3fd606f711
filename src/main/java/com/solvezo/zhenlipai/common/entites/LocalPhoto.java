/*
 * Serializable local photo entry holding an int _id that can only be set and a file path that can
 * be read back.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class LocalPhoto implements Serializable {

    private int _id;
    private String path;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
