/*
 * A Glide bitmap transformation that center-crops to the target size and then rounds the corners.
 * equals, hashCode and the disk cache key depend only on the radius in pixels, so Glide treats two
 * instances with the same radius as the same transformation for caching.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that center-crops the picture and rounds its corners (radius in dp).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.solvezo.zhenlipai.common.utils.widget.GlideRoundTransform";
    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // The pixel radius is the system density times the dp value, truncated: 6 dp at density
        // 2.75 is 16.5, which is stored as 16.
        mRadius = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the rounded corners
        // fall at the visible edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must differ whenever equals would, or cached results with different radii could
        // be mixed; the id plus the radius is written as UTF-8 bytes.
        messageDigest.update((ID + mRadius).getBytes(StandardCharsets.UTF_8));
    }
}
