/*
 * Lets the user pick videos from the device in a grid and posts the chosen list. In onCreate,
 * SystemVidioUtils loads the videos once into the grid's list. Each tile shows the thumbnail
 * bitmap held in its VideoBean. Toggling a tile adds or removes its bean in a path-keyed map,
 * refreshes the count on the finish button and redraws the grid. Pressing finish posts the
 * selected beans, in the order they were selected, under the caller's tag through ZhyEvent and
 * closes the screen.
 */
package com.zhy.zhyutil.tools.selectimage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bm.library.PhotoView;
import com.zhy.zhyutil.R;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.adapter.ZhyCommonAdapter;
import com.zhy.zhyutil.tools.adapter.ZhyViewHolder;
import com.zhy.zhyutil.tools.selectimage.SystemVidioUtils;
import com.zhy.zhyutil.tools.selectimage.VideoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择视频界面
 */
public class VideoListActivity extends AppCompatActivity {

    RelativeLayout activityImageSelectPhoto;
    private LinearLayout mClassify;
    private List<VideoBean> mVideoList = new ArrayList<>();
    private Activity mActivity;
    private ZhyCommonAdapter<VideoBean> mAdapter = null;
    /**
     * Keyed by video path; the LinkedHashMap keeps beans in selection order, and each path can
     * appear only once.
     */
    private Map<String, VideoBean> mImageMap = new LinkedHashMap<>();
    private int mSelectImageCount;

    private GridView mGrid;
    private ImageView mReturn;
    private TextView mFinish;
    RelativeLayout mPerview;
    PhotoView mPerviewImage;
    private String mTag;
    private ListView mListClassify;
    private View mHideClassify;
    private SystemVidioUtils mSystemVidioUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mActivity = this;
        initView();
        // These are read after initView, which works because the click listeners only read mTag
        // and the count when clicked. The limit defaults to 9.
        mSelectImageCount = getIntent().getIntExtra("count", 9);
        mTag = getIntent().getStringExtra("tag");
        mSystemVidioUtils = new SystemVidioUtils(this);
        // The list is filled once here, before the adapter is built, and is never reloaded while
        // the screen is open.
        mVideoList.addAll(mSystemVidioUtils.getVideoFromSDCard());
        showData();
    }

    private void initView() {
        mGrid = (GridView) findViewById(R.id.m_grid);
        mPerviewImage = (PhotoView) findViewById(R.id.m_perview_image);
        mPerview = (RelativeLayout) findViewById(R.id.m_perview);
        mReturn = (ImageView) findViewById(R.id.m_return);
        mFinish = (TextView) findViewById(R.id.m_finish);
        mClassify = (LinearLayout) findViewById(R.id.m_classify);
        mListClassify = (ListView) findViewById(R.id.m_list_classify);
        mHideClassify = findViewById(R.id.m_hide_classify);
        mReturn.setOnClickListener(v -> finish());
        mFinish.setOnClickListener(v -> {
            List<VideoBean> list = new ArrayList<>();
            for (String key : mImageMap.keySet()) {
                list.add(mImageMap.get(key));
            }
            // The posted type is List<VideoBean>, in the order the videos were selected.
            ZhyEvent.newInstance().post(mTag, list);
            finish();
        });
    }

    private boolean mIsSelectFinish = false;

    /**
     * 展示数据
     */
    private void showData() {
        mAdapter = new ZhyCommonAdapter<VideoBean>(mActivity, mVideoList, R.layout.item_select_photo) {
            @Override
            public void convert(ZhyViewHolder holder, VideoBean data, int position) {
                ImageView img = holder.getView(R.id.m_image);
                ImageView select = holder.getView(R.id.m_select);
                // The grid shows the bitmap stored in the bean, so no image loading happens per
                // tile.
                img.setImageBitmap(data.thumbnail);
                select.setImageResource(data.isSelect ? R.drawable.zhyutil_btn_selected : R.drawable.zhyutil_btn_unselected);
                // Once the limit is reached, unselected tiles hide their selector, so more videos
                // can't be added until one is deselected.
                if (mIsSelectFinish) {
                    select.setVisibility(data.isSelect ? View.VISIBLE : View.GONE);
                } else {
                    select.setVisibility(View.VISIBLE);
                }
                select.setOnClickListener(v -> {
                    // The flag is stored on the bean, so the tick survives when the grid redraws
                    // or reuses the tile.
                    data.isSelect = !data.isSelect;
                    if (data.isSelect) {
                        mImageMap.put(data.path, data);
                    } else {
                        mImageMap.remove(data.path);
                    }
                    finishListener();
                    mAdapter.notifyDataSetChanged();
                });
            }
        };
        mGrid.setAdapter(mAdapter);
    }

    /**
     * 刷新完成的按钮
     */
    private void finishListener() {
        // For example, with 2 of 9 chosen the button reads "完成(2/9)". It is enabled only while at
        // least one video is selected.
        mFinish.setText("完成(" + mImageMap.size() + "/" + mSelectImageCount + ")");
        mFinish.setEnabled(mImageMap.size() > 0 ? true : false);
        mIsSelectFinish = mImageMap.size() == mSelectImageCount;
    }
}
