/*
 * Loads a local file or a remote address into an ImageView through Glide, resized to the given
 * size and center-cropped.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 加载本地图片缩略图
 */
public class PicassoUtils {

    public static void picasso(Context context, String path, int width, int height, ImageView imageView) {
        // A null path clears whatever drawable the view still shows and loads nothing.
        if (path == null) {
            imageView.setImageDrawable(null);
            return;
        }
        // Strings starting with http go to Glide unchanged; anything else is treated as a file
        // path, e.g. /sdcard/a.jpg becomes a File.
        Object source = path.startsWith("http") ? path : new File(path);
        Glide.with(context).load(source).override(width, height).centerCrop().into(imageView);
    }
}
