/*
 * Static helpers that show a remote image in an ImageView with Glide. Each uses a fixed default
 * drawable as the placeholder while loading, and sets that drawable directly when the URL is null
 * or empty.
 */
package com.solvezo.zhenlipai.doctorip;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageBindingAdapter {
    /**
     * Shows a general list image. The image is downsampled but not cropped, and
     * R.drawable.default_zz_list is the fallback.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = RequestOptions
                    .placeholderOf(R.drawable.default_zz_list)
                    .downsample(DownsampleStrategy.AT_MOST);
            Glide.with(imageView)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            // With no URL, Glide is skipped and the default image is set directly, replacing
            // whatever image the view showed before.
            imageView.setImageResource(R.drawable.default_zz_list);
        }
    }

    /**
     * Like loadImage, but for video covers. It uses a center-crop transform and the video cover
     * mipmap as its placeholder and fallback.
     */
    public static void loadImageVideo(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // centerCropTransform fills the whole view and crops any overflow, so covers of any
            // aspect ratio fill the view with no empty bands.
            RequestOptions options = RequestOptions.centerCropTransform()
                    .placeholder(R.mipmap.video_manager_default_video_cover)
                    .downsample(DownsampleStrategy.AT_MOST);
            Glide.with(imageView)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.video_manager_default_video_cover);
        }
    }
}
