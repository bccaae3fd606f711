/*
 * Shows a grid of device photos for multiple selection, grouped into folders that can be switched
 * from a slide-up panel. SystemPhotoUtils reports folders and images through a listener. The first
 * batch fills the shared image list and builds an "所有图片" folder in front of the reported folders.
 * Selected images are kept in a map keyed by path. The count and the finish button are refreshed
 * on every toggle, and once the limit is reached the unselected tiles hide their selector.
 * Finishing sends exactly one image to ImageCutActivity when clipping is on; otherwise it posts
 * the selected list under the tag through ZhyEvent.
 */
package com.zhy.zhyutil.tools.selectimage.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zhy.zhyutil.R;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.adapter.ZhyCommonAdapter;
import com.zhy.zhyutil.tools.adapter.ZhyViewHolder;
import com.zhy.zhyutil.tools.selectimage.FileUtils;
import com.zhy.zhyutil.tools.selectimage.PicassoUtils;
import com.zhy.zhyutil.tools.selectimage.SystemPhotoUtils;
import com.zhy.zhyutil.tools.selectimage.bean.Folder;
import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择照片类
 */
public class ImageSelectPhotoActivity extends FragmentActivity {
    private LinearLayout mBottom, mClassify;
    private boolean mIsClassifyShow = false;

    /**
     * This holds the "所有图片" folder at index 0, followed by the folders reported by
     * SystemPhotoUtils.
     */
    private List<Folder> mFolderList = new ArrayList<>();
    /**
     * The grid adapter is built on this same list object, so switching folders must change its
     * contents in place rather than replace it.
     */
    public List<Image> mImageList = new ArrayList<>();
    private Activity mActivity;
    private ZhyCommonAdapter<Image> mAdapter = null;
    /**
     * A LinkedHashMap keeps the images in the order they were selected. Because it is keyed by
     * path, the same image can only be selected once.
     */
    private Map<String, Image> mImageMap = new LinkedHashMap<>();
    private int mSelectImageCount;
    private final int ZOOM = 1000;
    private ZhyCommonAdapter<Folder> mFolderAdapter = null;


    private GridView mGrid;
    private ImageView mReturn;
    private TextView mFinish;
    private RelativeLayout mPerview;
    private PhotoView mPerviewImage;
    private String mImageName;
    private File mPhotoFile;
    private boolean mIsSingleClip = false;
    /**
     * mSelectClassifyIndex holds the path of the folder currently shown. Its initial "" matches
     * the "所有图片" folder, so that folder is ticked first.
     */
    private String mTag, mSelectClassifyIndex = "";
    private ListView mListClassify;
    private View mHideClassify;
    private TextView mBottomName;
    private int mCutWidth = 0, mCutHight = 0;
    private Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select_photo);
        initLayout();
        initView();
    }

    /**
     * 初始化
     */
    private void initLayout() {
        mActivity = this;
        mImageName = System.currentTimeMillis() + ".jpg";
        mPhotoFile = new File(Environment.getExternalStorageDirectory(), mImageName);
        // The selection limit defaults to 9 when the caller gives no count.
        mSelectImageCount = getIntent().getIntExtra("count", 9);
        mIsSingleClip = getIntent().getBooleanExtra("is_clip", false);
        mCutWidth = getIntent().getIntExtra("cut_width", 300);
        mCutHight = getIntent().getIntExtra("cut_hight", 300);
        mTag = getIntent().getStringExtra("tag");
        mGrid = (GridView) findViewById(R.id.m_grid);
        mPerviewImage = (PhotoView) findViewById(R.id.m_perview_image);
        mPerview = (RelativeLayout) findViewById(R.id.m_perview);
        mReturn = (ImageView) findViewById(R.id.m_return);
        mFinish = (TextView) findViewById(R.id.m_finish);
        mClassify = (LinearLayout) findViewById(R.id.m_classify);
        mListClassify = (ListView) findViewById(R.id.m_list_classify);
        mBottom = (LinearLayout) findViewById(R.id.m_bottom);
        mHideClassify = findViewById(R.id.m_hide_classify);
        mBottomName = (TextView) findViewById(R.id.m_bottom_name);
        mHideClassify.setOnClickListener(v -> {
            closeClassify();
        });
        mPerviewImage.setOnClickListener(v -> {
            mPerview.setVisibility(View.GONE);
            mBottom.setVisibility(View.VISIBLE);
        });
        // The bottom bar toggles the folder panel, and the panel's open state is tracked in
        // mIsClassifyShow.
        mBottom.setOnClickListener(v -> {
            mClassify.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            mBottom.getLocationInWindow(location);
            if (!mIsClassifyShow) {
                // The panel slides up from the bar's y position in the window to 0.
                ObjectAnimator.ofFloat(mClassify, "translationY", location[1], 0).setDuration(500).start();
                mIsClassifyShow = true;
                // The folder adapter is created on the first opening; later openings only refresh
                // it so the tick follows the current folder.
                if (mFolderAdapter != null) {
                    mFolderAdapter.notifyDataSetChanged();
                } else {
                    showFolderData();
                }

            } else {
                closeClassify();
            }
        });

        mReturn.setOnClickListener(v -> finish());

        mFinish.setOnClickListener(v -> {
            List<Image> list = new ArrayList<>();
            for (String key : mImageMap.keySet()) {
                list.add(mImageMap.get(key));
            }

            // The cropper is used only when clipping is on and exactly one image is chosen. With
            // clipping on and two images chosen, the list is posted uncropped.
            if (list.size() == 1 && mIsSingleClip) {
                Intent cutActivity = new Intent(mActivity, ImageCutActivity.class);
                cutActivity.putExtra("path", list.get(0).path);
                cutActivity.putExtra("tag", mTag);
                cutActivity.putExtra("mCutWidth", mCutWidth);
                cutActivity.putExtra("mCutHight", mCutHight);
                startActivity(cutActivity);
            } else {
                // A List<Image> is posted here, even for a single image. The camera and crop
                // screens post a single Image instead.
                ZhyEvent.newInstance().post(mTag, list);
            }
            finish();
        });
    }

    /**
     * 加载分类列表数据
     */
    private void showFolderData() {
        mFolderAdapter = new ZhyCommonAdapter<Folder>(mActivity, mFolderList, R.layout.item_classify_photo) {
            @Override
            public void convert(ZhyViewHolder holder, Folder data, int position) {
                ImageView img = holder.getView(R.id.m_image);
                // 没有图片时"所有图片"分类没有封面
                if (data.cover != null) {
                    // The cover is null for "所有图片" when the device has no images.
                    PicassoUtils.picasso(mActivity, data.cover.path, 300, 300, img);
                }
                holder.setText(R.id.m_name, data.name);
                ((ImageView) holder.getView(R.id.m_select)).setVisibility(mSelectClassifyIndex.equals(data.path) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_click).setOnClickListener(v -> {
                    mBottomName.setText(data.name);
                    mSelectClassifyIndex = data.path;
                    // The shared list is refilled in place, and both adapters are refreshed so the
                    // grid and the folder tick update together.
                    mImageList.clear();
                    mImageList.addAll(data.images);
                    mAdapter.notifyDataSetChanged();
                    mFolderAdapter.notifyDataSetChanged();
                    closeClassify();
                });
            }
        };
        mListClassify.setAdapter(mFolderAdapter);
    }

    /**
     * 关闭
     */
    private void closeClassify() {
        // This slides the panel back down to the bar's y position. The panel stays VISIBLE and is
        // only moved out of view.
        int[] location = new int[2];
        mBottom.getLocationInWindow(location);
        ObjectAnimator.ofFloat(mClassify, "translationY", 0, location[1]).setDuration(500).start();
        mIsClassifyShow = false;
    }


    /**
     * 加载数据
     */
    public void initView() {
        SystemPhotoUtils systemPhotoUtils = new SystemPhotoUtils(mActivity);
        systemPhotoUtils.setOnUpdataDataListener((folders, images) -> {
            // Only a batch that arrives while the list is still empty is used. Once images are
            // shown, later callbacks are ignored; an empty first batch lets a later one fill the
            // list.
            if (mImageList.size() == 0) {
                mImageList.clear();
                mFolderList.clear();
                mImageList.addAll(images);
                Folder folder = new Folder();
                folder.name = "所有图片";
                // The empty path ties this folder to the initial value of mSelectClassifyIndex.
                folder.path = "";
                if (images.size() != 0) {
                    folder.cover = images.get(0);
                }
                folder.images.addAll(images);
                mFolderList.add(folder);
                mFolderList.addAll(folders);
                showData();
            }
        });
    }

    /**
     * 展示数据
     */
    private void showData() {
        mAdapter = new ZhyCommonAdapter<Image>(mActivity, mImageList, R.layout.item_select_photo) {
            @Override
            public void convert(ZhyViewHolder holder, Image data, int position) {
                ImageView img = holder.getView(R.id.m_image);
                ImageView select = holder.getView(R.id.m_select);
                PicassoUtils.picasso(mActivity, data.path, 300, 300, img);
                select.setImageResource(data.isSelect ? R.drawable.zhyutil_btn_selected : R.drawable.zhyutil_btn_unselected);
                // Once the limit is reached, only selected tiles keep their selector, so the user
                // can deselect but not add.
                if (mIsSelectFinish) {
                    select.setVisibility(data.isSelect ? View.VISIBLE : View.GONE);
                } else {
                    select.setVisibility(View.VISIBLE);
                }
                select.setOnClickListener(v -> {
                    // The flag lives on the Image object itself, so it follows that object into
                    // any folder list that holds it.
                    data.isSelect = !data.isSelect;
                    if (data.isSelect) {
                        mImageMap.put(data.path, data);
                    } else {
                        mImageMap.remove(data.path);
                    }
                    finishListener();
                    mAdapter.notifyDataSetChanged();
                });
                // Tapping the thumbnail opens a full-screen zoomable preview and hides the bottom
                // bar. The back key and a tap on the preview undo this.
                img.setOnClickListener(v -> {
                    mPerview.setVisibility(View.VISIBLE);
                    mBottom.setVisibility(View.GONE);
                    try {
                        mPerviewImage.enable();
                        mPerviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Glide.with(mActivity).load(new File(data.path)).into(mPerviewImage);
                    } catch (Exception e) {
                    }

                });
            }
        };
        mGrid.setAdapter(mAdapter);
    }

    private boolean mIsSelectFinish = false;

    /**
     * 刷新完成的按钮
     */
    private void finishListener() {
        // With 3 of 9 chosen, the button reads "完成(3/9)", and it is disabled again when the count
        // drops to 0.
        mFinish.setText("完成(" + mImageMap.size() + "/" + mSelectImageCount + ")");
        mFinish.setEnabled(mImageMap.size() > 0 ? true : false);
        // The limit is reached only on exact equality, and a later deselect clears it.
        mIsSelectFinish = mImageMap.size() == mSelectImageCount;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reads mPhotoFile, the timestamped file named in initLayout, for a result with
        // request code ZOOM, then posts it as a single Image.
        if (resultCode == RESULT_OK && requestCode == ZOOM) {
            Image image = FileUtils.getImage(mActivity, mPhotoFile.getPath(), mImageName);
            ZhyEvent.newInstance().post(mTag, image);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes an open preview first, and only leaves the screen when no preview is
            // shown; the key is consumed either way.
            if (mPerview.getVisibility() == View.VISIBLE) {
                mPerview.setVisibility(View.GONE);
                mBottom.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
