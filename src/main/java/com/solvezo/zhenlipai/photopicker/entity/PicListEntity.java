/*
 * Exposes two shared, static, mutable photo lists, all and selected, which start empty and live
 * for the whole process.
 */
package com.solvezo.zhenlipai.photopicker.entity;

import java.util.LinkedList;
import java.util.List;

public class PicListEntity {
    /**
     *所有图片
     */
    public static List<PhotoEntity> picList = new LinkedList<>();
    /**
     * 选中的图片
     */
    public static List<PhotoEntity> selectPic = new LinkedList<>();
}
