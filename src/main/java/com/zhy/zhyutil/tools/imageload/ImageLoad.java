/*
 * Loads an image URL into an ImageView with Glide, with an optional placeholder resource.
 */
package com.zhy.zhyutil.tools.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoad {
    public static void loadImgDefault(Context activity , ImageView imageView , String url){
        loadImgDefault(activity, imageView, url, 0);
    }
    public static void loadImgDefault(Context activity , ImageView imageView , String url , int placeholder){
        if (null == url) {
            url = "";
        }
        // A null URL becomes empty. Any URL without "http" is treated as a relative path and
        // prefixed with a fixed base address.
        if (!url.contains("http")) {
            url = "https://files.example/" + url;
        }
        // The application context ties the load to the app rather than to an Activity.
        Glide.with(activity.getApplicationContext()).load(url).placeholder(placeholder).into(imageView);
    }
}
