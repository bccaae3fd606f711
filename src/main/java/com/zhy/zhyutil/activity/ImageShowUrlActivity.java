/*
 * Full-screen, swipeable viewer for image URLs passed as a serializable list under "images",
 * opening at the "position" extra. An optional "description" list replaces the "n/total" counter
 * with a caption for each page. The caption view is hidden unless there is more than one image.
 * The pager builds one zoomable PhotoView per URL, a page-change listener updates the caption, and
 * tapping a page closes the activity.
 */
package com.zhy.zhyutil.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.zhy.zhyutil.R;
import com.zhy.zhyutil.tools.imageload.ImageLoad;

import java.util.ArrayList;
import java.util.List;

public class ImageShowUrlActivity extends  UtilsBaseActivity{

    private int mPosition = 0;

    ViewPager mViewpage;
    TextView tvImageNum;
    /**
     * Optional captions looked up by page index; when null or empty, the numeric counter is shown
     * instead.
     */
    private ArrayList<String> description;
    private List<String> mListImage = new ArrayList<String>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_image_show;

    }

    @Override
    public void initView() {
        mViewpage = (ViewPager) findViewById(R.id.m_viewpage);
        tvImageNum = (TextView) findViewById(R.id.tv_image_num);
        setColor(Color.BLACK);
        initData();
    }

    @Override
    public void initData() {
        mListImage = (List<String>) getIntent().getSerializableExtra("images");
        mPosition = getIntent().getIntExtra("position", 0);
        description = (ArrayList<String>) getIntent().getSerializableExtra("description");
        // With one image or none, neither counter nor caption is shown, because a size above 1 is
        // needed to make the view visible.
        tvImageNum.setVisibility(mListImage.size()>1?View.VISIBLE:View.GONE);
        showImageInfo(mPosition);
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        mViewpage.setAdapter(adapter);
        mViewpage.setCurrentItem(mPosition);//设置选中position
        mViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showImageInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showImageInfo(int position) {
        // Example: with no descriptions, position 0 of 4 shows "1/4"; with descriptions, the entry
        // at the same index is shown as it is.
        if (description==null||description.size()==0){
            tvImageNum.setText((position+1)+"/"+mListImage.size());
        }else {//显示图片描述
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
        public Object instantiateItem(ViewGroup container, final int position) {
            // 普通的View可以用ImageView来进行替换
            PhotoView iv = new PhotoView(mActivity);
            try {
                //启用图片缩放功能
                iv.enable();
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // 设置插值器
                iv.setInterpolator(new AccelerateDecelerateInterpolator());
                // Each entry is loaded as a URL string through ImageLoad's default loader.
                ImageLoad.loadImgDefault(mActivity, iv, mListImage.get(position));
                // Tapping the picture closes the viewer.
                iv.setOnClickListener(view ->
                        finish());
                // 设置显示图片
                container.addView(iv);
            } catch (Exception e) {
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page's view from the pager when the pager releases it.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The returned key is the PhotoView itself, so identity comparison finds the page.
            return arg0 == arg1;
        }
    }
}
