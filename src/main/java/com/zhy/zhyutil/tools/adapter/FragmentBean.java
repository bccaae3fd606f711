/*
 * Plain holder for one bottom tab: the fragment it shows, the tab's text and icon views, and two
 * drawable resource ids for the icon states. Every field is set once in the constructor and only
 * read back through getters.
 */
package com.zhy.zhyutil.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 底部 tab 的一项：fragment、tab 文字和图标，以及选中与未选中的图片
 */
public class FragmentBean {
    private Fragment fragment;
    private TextView textView;
    private ImageView imageView;
    /**
     * Drawable resource ids, not bitmaps; imageClick is the selected-state one.
     */
    private int image;
    private int imageClick;

    public FragmentBean(Fragment fragment, TextView textView, ImageView imageView, int image, int imageClick) {
        this.fragment = fragment;
        this.textView = textView;
        this.imageView = imageView;
        this.image = image;
        this.imageClick = imageClick;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getImage() {
        return image;
    }

    public int getImageClick() {
        return imageClick;
    }
}
