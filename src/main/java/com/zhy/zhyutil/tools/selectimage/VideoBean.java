/*
 * Mutable record for one local video; the media query fills every field except isSelect.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.graphics.Bitmap;

/**
 * 一段本地视频：路径、缩略图、时长和是否被选中
 */
public class VideoBean {
    public String path;
    public String name;
    public long duration;
    public long size;
    public Bitmap thumbnail;
    public boolean isSelect;
}
