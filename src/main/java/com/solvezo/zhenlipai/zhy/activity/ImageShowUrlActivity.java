/*
 * Shows a full-screen, swipeable set of images loaded from URL strings, with a label for the
 * current page. showPictures packs the URLs into the launching intent; initView finds the views
 * and calls initData, which reads the list, start position and optional captions from the intent,
 * fills the label and attaches an adapter that builds one zoomable PhotoView per page. Each page
 * change refreshes the label, and tapping any image finishes the activity.
 */
package com.solvezo.zhenlipai.zhy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.githang.statusbar.StatusBarCompat;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.zhy.base.ZhyBaseActivity;
import com.zhy.zhyutil.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查看网络图片大图
 */
public class ImageShowUrlActivity extends ZhyBaseActivity {

    private int mPosition = 0;
    private List<String> mListImage = new ArrayList<>();
    private ArrayList<String> description;
    ViewPager mViewpage;
    TextView tvImageNum;

    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DESCRIPTION = "description";

    /**
     * 一次查看多张大图
     */
    public static void showPictures(Context context, @NonNull String... pictureUri) {
        Intent intent = new Intent(context, ImageShowUrlActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(Arrays.asList(pictureUri)));
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewpage = (ViewPager) findViewById(R.id.m_viewpage);
        tvImageNum = (TextView) findViewById(R.id.tv_image_num);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);

        initData();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The images extra is required: without it the list is null and the size call below
        // throws.
        mListImage = intent.getStringArrayListExtra(EXTRA_IMAGES);
        mPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        description = (ArrayList<String>) intent.getSerializableExtra(EXTRA_DESCRIPTION);

        // With a single image the label is hidden, though showImageInfo still fills it in.
        tvImageNum.setVisibility(mListImage.size() > 1 ? View.VISIBLE : View.GONE);
        // Filled before the adapter is attached, so the starting page is labelled without
        // depending on the page listener.
        showImageInfo(mPosition);

        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(this);
        mViewpage.setAdapter(mPagerAdapter);
        mViewpage.setCurrentItem(mPosition);
        mViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                showImageInfo(pos);
            }
        });

    }

    private void showImageInfo(int position) {
        // Captions, when present, replace the counter and are read by page index, so they need one
        // entry per image; without them page index 2 of 5 shows "3/5".
        if (description == null || description.size() == 0) {
            tvImageNum.setText((position + 1) + "/" + mListImage.size());
        } else {
            tvImageNum.setText(description.get(position));
        }

    }

    private class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return mListImage.size();

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView with zoom enabled, centred to fit and loaded through
            // GlideUtils from the URL at that index.
            PhotoView photoView = new PhotoView(mActivity);
            try {
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setInterpolator(new AccelerateDecelerateInterpolator());

                GlideUtils.display(mActivity, photoView, mListImage.get(position));
                photoView.setOnClickListener(v -> finish());
                // Exceptions during setup are swallowed and the view is still returned as the page
                // key.
                container.addView(photoView);
            } catch (Exception e) {
            }

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the view itself, so destroying removes it and isViewFromObject
            // matches by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
