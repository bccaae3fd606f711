/*
 * Mutable record for one image directory; images starts as an empty list so callers can add to it
 * directly.
 */
package com.zhy.zhyutil.tools.selectimage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片所在的文件夹：名称、路径、封面和其中的图片
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();
}
