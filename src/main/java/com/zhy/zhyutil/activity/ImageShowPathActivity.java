/*
 * Full-screen, swipeable viewer for a list of Image objects passed in the launching Intent under
 * "images", opening at the index in "position". initView finds the pager and counter, turns the
 * status bar black and fills the pager, and a page-change listener keeps the "n/total" counter in
 * step with the visible page. Each page is a zoomable PhotoView. It loads the local path when the
 * image has no url and the url otherwise, and tapping any page closes the activity.
 */
package com.zhy.zhyutil.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zhy.zhyutil.tools.selectimage.PicassoUtils;
import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageShowPathActivity extends  UtilsBaseActivity{

    /**
     * Index of the page to open first, read from the "position" extra, defaulting to 0.
     */
    private int mPosition = 0;

    ViewPager mViewpage;
    TextView tvImageNum;
    private List<Image> mListImage = new ArrayList<Image>();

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
        // The extra must hold a serializable List of Image; both the counter and the adapter read
        // this list, so it has to be set before either is used.
        mListImage = (List<Image>) getIntent().getSerializableExtra("images");
        mPosition = getIntent().getIntExtra("position", 0);
        // The counter is 1-based: position 2 in a list of 10 shows "3/10". It is set here directly
        // because the listener is only added after setCurrentItem.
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
        tvImageNum.setText((position+1)+"/"+mListImage.size());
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
                // A blank url means the image is a local file, so its path is loaded with the
                // stored width and height; otherwise the url goes through ImageLoad's default
                // loader.
                Image image = mListImage.get(position);
                if (TextUtils.isEmpty(image.url)) {
                    PicassoUtils.picasso(mActivity, image.path, image.width, image.height, iv);
                } else {
                    ImageLoad.loadImgDefault(mActivity, iv, image.url);
                }
                // Tapping the picture closes the viewer.
                iv.setOnClickListener(view ->
                        finish());
                // The view added to the container is also returned as the page key, which
                // isViewFromObject and destroyItem rely on.
                container.addView(iv);
            } catch (Exception e) {
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page once the pager drops it.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the PhotoView itself, so an identity check matches a view to
            // its page.
            return arg0 == arg1;
        }
    }
}
