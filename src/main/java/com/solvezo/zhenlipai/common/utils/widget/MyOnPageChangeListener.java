/*
 * A ViewPager listener that highlights the matching header tab for any selected page through
 * HeaderLabel.setMagzineHeaderStyle; its scroll callbacks do nothing.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


    private Context context;
    private int count;
    private ArrayList<ImageView> lines;
    private ArrayList<TextView> texts;


    public MyOnPageChangeListener(Context context, int count,
                                  ArrayList<ImageView> lines, ArrayList<TextView> texts) {
        this.context = context;
        this.count = count;
        this.lines = lines;
        this.texts = texts;

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Every index is passed on unchecked, so pos must be below both list sizes or the styling
        // throws IndexOutOfBoundsException.
        HeaderLabel.setMagzineHeaderStyle(context, count, pos, lines, texts);
    }

}
