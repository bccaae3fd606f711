/*
 * A click handler for one header tab. It highlights the tab at its index and moves the ViewPager
 * to that page. When isCheck is false it first also acts on the magazine screens through static
 * fields: it marks the menu open, posts a scroll runnable on their handler and sets the menu icon.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.magazine.MagazienSecoundMainAcitvity;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineActivity;

import java.util.ArrayList;

public class MyOnClickListener implements View.OnClickListener {

    private Context context;
    private int count;
    private int index;
    private ViewPager mPager;
    private ArrayList<ImageView> lines;
    /**
     * Chooses whether a click only restyles the tabs or also changes the magazine activity's
     * state.
     */
    private boolean isCheck;
    private ArrayList<TextView> textviews;

    public MyOnClickListener(Context context, int count, int index,
                             ViewPager mPager, ArrayList<ImageView> line,boolean isCheck,
                             ArrayList<TextView> textviews){

        this.count = count;
        this.index = index;
        this.mPager = mPager;
        this.lines = line;
        this.context = context;
        this.isCheck = isCheck;
        this.textviews = textviews;
    }

    @Override
    public void onClick(View v) {

        if (isCheck){
            HeaderLabel.setMagzineHeaderStyle(context, count, index, lines, textviews);
        }else{
            // The static instance may be null, and in that case the branch only restyles the tabs
            // and changes the page.
            if (MagazineActivity.instancer != null) {
                MagazineActivity.instancer.isOpen = true;
                MagazineActivity.instancer.mHandlers.post(MagazineActivity.instancer.mScrollToButton);
                MagazienSecoundMainAcitvity.img02.setImageDrawable(context.getResources().getDrawable(R.drawable.menu));
            }
            // Both branches end with the same styling, so the tab highlight is applied whatever
            // isCheck is.
            HeaderLabel.setMagzineHeaderStyle(context, count, index, lines, textviews);
        }
        // Runs after the styling in both branches, so the pager always ends on the clicked tab's
        // page.
        mPager.setCurrentItem(index);
    }

}
