/*
 * Serializable record for one picture, so it can be put into an Intent or Bundle; the
 * three-argument constructor leaves url, width and height unset.
 */
package com.zhy.zhyutil.tools.selectimage.bean;

import java.io.Serializable;

/**
 * 一张本地图片：路径、可选的网络地址、尺寸和是否被选中
 */
public class Image implements Serializable {
    public String path;
    public String url;
    public String name;
    public int width;
    public int height;
    /**
     * Units depend on the source: the media query stores DATE_ADDED in seconds, FileUtils stores
     * lastModified in milliseconds.
     */
    public long time;
    public boolean isSelect;

    public Image() {
    }

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
