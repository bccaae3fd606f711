/*
 * Process-wide holder of crop settings, created lazily by a synchronized getInstance. It stores
 * the frame shape and size, whether circle crops are saved as rectangles, and a lazily built cache
 * folder under the app's cache directory. Style and saveRectangle have getters only, so they keep
 * their defaults of RECTANGLE and false.
 */
package com.zhy.zhyutil.tools.selectimage.clipimage;

import android.content.Context;

import java.io.File;

/**
 * 裁剪设置（单例）：裁剪框的形状与大小、是否按矩形保存、裁剪结果的缓存目录
 */
public class ImagePicker {

    private static ImagePicker mInstance;

    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Defaults equal CropImageView's own 280x280 frame.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    private boolean saveRectangle = false;
    private File cropCacheFolder;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    /**
     * 裁剪结果的缓存目录，默认在应用缓存目录下
     */
    public File getCropCacheFolder(Context context) {
        // Built from the first context passed in and reused after that, so later contexts are
        // ignored; only the File object is made here, and no directory is created on disk.
        if (cropCacheFolder == null) {
            cropCacheFolder = new File(context.getCacheDir(), "ImagePicker/cropTemp");
        }
        return cropCacheFolder;
    }
}
