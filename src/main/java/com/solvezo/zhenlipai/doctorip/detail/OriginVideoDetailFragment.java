/*
 * Shows the detail screen for one task's video. Arguments supply a task id and an optional window
 * title, and the view is built as a horizontal list of sub-videos, a three-column cover grid and a
 * material section. Two activity-scoped view models drive the screen. The video detail LiveData of
 * TaskDetailViewModel feeds showDetail, which fills the texts, loads the first sub-video paused,
 * rebuilds the cover grid and passes the detail's materials to VideoTemplateViewModel. That
 * model's current-templates LiveData then shows or hides the material section, and the player
 * follows the fragment's resume, pause and view-destroy callbacks.
 */
package com.solvezo.zhenlipai.doctorip.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.photo.PhotoBrowserActivity;
import com.solvezo.zhenlipai.activity.photo.PicBean;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.adapters.DetailSubVideoListAdapter;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridAdapter;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskDetailViewModel;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class OriginVideoDetailFragment extends Hilt_OriginVideoDetailFragment {
    /**
     * Key under which createInstance stores the task id and from which initView reads it back.
     */
    private static final String ARG_TASK_ID = "arg_task_id";

    TextView mTextTitle;
    TextView mTextTime;
    TextView mTextIntroduce;
    RecyclerView mVideoListView;
    StandardGSYVideoPlayer mVideoPlayer;
    TextView mWindowTitle;

    private ImageView mVideoCover;
    private View mImageGridTitle;

    private View mMaterialGridTitle;
    private View mMaterialGridContainer;

    private RecyclerView mImageGrid;
    private ImageGridAdapter mImageGridAdapter;
    /**
     * Backing list handed to mImageGridAdapter; showDetail clears and refills this same instance,
     * so the adapter only needs a notify call.
     */
    private List<ImageGridItem> mImageGridItems;
    private ViewGroup mImageGridLayout;

    private TaskDetailViewModel mViewModel;

    /**
     * Backing list of mSubVideoListAdapter, refilled in place by showDetail; the click listener
     * bounds-checks positions against it.
     */
    private ArrayList<VideoItem> mItems;
    private DetailSubVideoListAdapter mSubVideoListAdapter;

    private String mTaskId;

    private VideoTemplateViewModel mVideoTemplateViewModel;

    public static OriginVideoDetailFragment createInstance(String taskId) {
        return createInstance(taskId, null);
    }
    /**
     * Caller extras are copied first and the task id is written last, so a task id key inside the
     * extras is overwritten by taskId. The extras may carry Intent.EXTRA_TITLE, which initView
     * shows as the window title.
     */
    public static OriginVideoDetailFragment createInstance(String taskId, Bundle arguments) {
        OriginVideoDetailFragment fragment = new OriginVideoDetailFragment();
        Bundle args = new Bundle();
        if (arguments != null) {
            args.putAll(arguments);
        }
        args.putString(ARG_TASK_ID, taskId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.docip_origin_video_detail_fragment;
    }

    @Override
    public void initView() {
        super.initView();

        mTextTitle = findViewById(R.id.docip_video_detail_title);
        mWindowTitle = findViewById(R.id.docip_video_detail_window_title);

        mTextTime = findViewById(R.id.docip_video_detail_time);
        mTextIntroduce = findViewById(R.id.docip_video_detail_introduce);
        mVideoListView = findViewById(R.id.docip_video_detail_video_list);

        mVideoPlayer = findViewById(R.id.docip_video_detail_player);

        // 图片网格
        mImageGridTitle = findViewById(R.id.docip_video_detail_cover_title);
        mImageGridLayout = findViewById(R.id.docip_video_detail_cover_layout);

        // 素材网格
        mMaterialGridTitle = findViewById(R.id.docip_video_detail_material_title);
        mMaterialGridContainer = findViewById(R.id.docip_video_detail_material_grid);

        // Without arguments or a task id, setup stops here, so the lists, player cover and view
        // models stay uninitialised and no detail is requested.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        mTaskId = arguments.getString(ARG_TASK_ID);
        if (mTaskId == null) {
            return;
        }
        if (arguments.containsKey(Intent.EXTRA_TITLE)) {
            String title = arguments.getString(Intent.EXTRA_TITLE);
            if (!TextUtils.isEmpty(title) && mWindowTitle != null) {
                mWindowTitle.setText(title);
            }
        }

        mImageGridItems = new ArrayList<>();
        // The adapter is created before the grid view's null check, so showDetail can notify it
        // even when the layout has no cover grid.
        mImageGridAdapter = new ImageGridAdapter(mImageGridItems, 9, false);

        mImageGrid = findViewById(R.id.docip_video_detail_cover_grid);
        if (mImageGrid != null) {
            Activity activity = getActivity();
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            mImageGrid.setLayoutManager(layoutManager);

            mImageGridAdapter.setHasStableIds(true);
            // Tapping a non-add item opens the photo browser over every non-add item, with ids
            // numbered from 0. For example, with items [image, image], tapping the second gives
            // ids "0" and "1" and start index 1. The index passed is pos among all items, add
            // entries included.
            mImageGridAdapter.setOnRecyclerViewItemClickListener(pos -> {
                if (pos >= 0 && pos < mImageGridItems.size()) {
                    ImageGridItem ig = mImageGridItems.get(pos);
                    if (!ig.isAddButton()) {
                        ArrayList<PicBean> imageList = new ArrayList<>();
                        int index = 0;
                        for (ImageGridItem igi : mImageGridItems) {
                            if (!igi.isAddButton()) {
                                PicBean pb = new PicBean();
                                pb.setPicId(Integer.toString(index++));
                                pb.setFilepath(igi.getLocalFilePath());
                                pb.setQiniuPath(igi.getRemoteUrl());
                                imageList.add(pb);
                            }
                        }
                        if (!imageList.isEmpty()) {
                            // 跳转到图片查看界面
                            Activity self = requireActivity();
                            Intent intent = PhotoBrowserActivity.createPhotoBrowserIntent(self, imageList, pos);
                            startActivity(intent);
                        }
                    }
                }
            });
            mImageGrid.setAdapter(mImageGridAdapter);
        }

        mItems = new ArrayList<>();
        mSubVideoListAdapter = new DetailSubVideoListAdapter(mItems);
        // A tapped sub-video is loaded and played at once, unlike the first item, which showDetail
        // loads without playing.
        mSubVideoListAdapter.setOnRecyclerViewItemClickListener(position -> {
            if (position >= 0 && position < mItems.size()) {
                VideoItem vi = mItems.get(position);
                switchVideoItem(vi, true);
            }
        });
        mVideoListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mVideoListView.setAdapter(mSubVideoListAdapter);

        // INVISIBLE hides the back button but keeps its layout space.
        ImageView backButton = mVideoPlayer.getBackButton();
        if (backButton != null) {
            backButton.setVisibility(View.INVISIBLE);
        }

        ImageView fullscreenButton = mVideoPlayer.getFullscreenButton();
        if (fullscreenButton != null) {
            // Fullscreen opens through the hosting activity, with the action and status bars
            // hidden, as those two true flags do in GSYVideoPlayer.
            fullscreenButton.setOnClickListener(v ->
                    mVideoPlayer.startWindowFullscreen(requireActivity(), true, true));
        }

        Activity activity = requireActivity();
        // The cover view is created in code and given to the player as its thumbnail;
        // switchVideoItem later loads each item's cover into this same view.
        mVideoCover = new ImageView(activity);
        mVideoCover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置封面
        mVideoPlayer.setThumbImageView(mVideoCover);
        RelativeLayout thumbImageViewLayout = mVideoPlayer.getThumbImageViewLayout();
        if (thumbImageViewLayout != null) {
            thumbImageViewLayout.setVisibility(View.VISIBLE);
        }

        String userIdText = String.valueOf(userId);
        FragmentActivity fragmentActivity = requireActivity();
        // Scoped to the activity, so fragments in the same activity share the templates;
        // showDetail writes into this model and the observer below reacts.
        mVideoTemplateViewModel = new ViewModelProvider(fragmentActivity).get(VideoTemplateViewModel.class);
        LiveData<List<VideoOption>> currentTemplates = mVideoTemplateViewModel.getCurrentTemplates();
        currentTemplates.observe(getViewLifecycleOwner(), options -> {
            if (options != null && !options.isEmpty()) {
                mMaterialGridTitle.setVisibility(View.VISIBLE);
                mMaterialGridContainer.setVisibility(View.VISIBLE);
                FragmentManager childFM = getChildFragmentManager();
                String tag = "material_tag";
                // The tag check keeps later non-empty emissions, and a child fragment restored
                // after re-creation, from adding a second option grid.
                if (childFM.findFragmentByTag(tag) == null) {
                    try {
                        EditOptionGridFragment optionFragment = EditOptionGridFragment.createInstance(1, true);
                        FragmentTransaction transaction = childFM.beginTransaction();
                        transaction.replace(R.id.docip_video_detail_material_grid, optionFragment, tag);
                        transaction.commit();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            } else {
                mMaterialGridTitle.setVisibility(View.GONE);
                mMaterialGridContainer.setVisibility(View.GONE);
            }
        });

        // 使用 ViewModel
        FragmentActivity activity1 = requireActivity();
        Application application = activity1.getApplication();
        // The factory gets the user id text and then the task id. Because the model is
        // activity-scoped, these arguments are used only when the first get creates it, and later
        // gets in the same activity return that instance.
        YiKuStringArgsViewModelFactory factory = new YiKuStringArgsViewModelFactory(application, new String[]{userIdText, mTaskId});
        mViewModel = new ViewModelProvider(activity1, factory).get(TaskDetailViewModel.class);
        LiveData<VideoDetail> videoDetail = mViewModel.getVideoDetail();
        videoDetail.observe(getViewLifecycleOwner(), this::showDetail);

        // A refresh is requested only when no detail is cached yet. A cached value already reaches
        // showDetail through the observer above, so returning to this screen does not fetch again.
        VideoDetail value = videoDetail.getValue();
        if (value == null) {
            mViewModel.refreshVideoDetail();
        }
    }

    /**
     * When the item has a cover, it is loaded into the thumbnail view; a blank cover makes that
     * view INVISIBLE. The player is then set up with the item's url, and playback starts only when
     * autoPlay is true. A null item or missing player leaves everything unchanged.
     */
    private void switchVideoItem(VideoItem vi, boolean autoPlay) {
        if (vi != null) {
            String cover = vi.getCover();
            String url = vi.getUrl();
            if (mVideoPlayer != null) {
                if (mVideoCover != null) {
                    if (!TextUtils.isEmpty(cover)) {
                        mVideoCover.setVisibility(View.VISIBLE);
                        GlideUtils.showImage(mVideoCover, cover);
                    } else {
                        mVideoCover.setVisibility(View.INVISIBLE);
                    }

                }
                vi.getTitle();
                LiveData<VideoDetail> liveDetail = mViewModel.getVideoDetail();
                VideoDetail value = liveDetail.getValue();
                if (value != null) {
                    value.getTitle();
                }
                // In GSYVideoPlayer the arguments mean: cache while playing, and no title.
                mVideoPlayer.setUp(url, true, null);
                if (autoPlay) {
                    // 自动开始播放
                    mVideoPlayer.startPlayLogic();
                }
            }
        }
    }

    /**
     * A null detail is ignored and the previous content stays on screen.
     */
    private void showDetail(VideoDetail detail) {
        if (detail != null) {
            mTextTitle.setText(detail.getTitle());
            mTextTime.setText(detail.getCreateTime());
            mTextIntroduce.setText(detail.getIntroduce());

            List<VideoItem> videoItems = detail.getVideoItems();
            // The sub-video list is replaced as a whole, so the full data-set notify is used
            // rather than item-range updates.
            mItems.clear();
            mItems.addAll(videoItems);
            mSubVideoListAdapter.notifyDataSetChanged();
            if (!mItems.isEmpty()) {
                VideoItem vi = mItems.get(0);
                // The first item is loaded without playing, so the player shows its cover until
                // the user starts it.
                switchVideoItem(vi, false);
            }
            // The cover grid is rebuilt with one remote-url item per cover string. When there are
            // no covers, because the array is null or empty, the whole cover section is hidden.
            mImageGridItems.clear();
            String[] covers = detail.getCovers();
            if (covers != null) {
                for (String cover : covers) {
                    ImageGridItem item = new ImageGridItem();
                    item.setRemoteUrl(cover);
                    mImageGridItems.add(item);
                }
            }
            if (mImageGridItems.isEmpty()) {
                if (mImageGridLayout != null) {
                    mImageGridLayout.setVisibility(View.GONE);
                }
            } else {
                if (mImageGridLayout != null) {
                    mImageGridLayout.setVisibility(View.VISIBLE);
                }
                mImageGridAdapter.notifyDataSetChanged();
            }

            // 显示素材列表
            List<VideoOption> videoMaterials = detail.getVideoMaterials();
            // The materials go to the shared template model, whose observer in initView shows or
            // hides the material section based on them.
            mVideoTemplateViewModel.refreshCurrentTemplates(videoMaterials);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            // Resumes after the super call, once the fragment is active again.
            mVideoPlayer.onVideoResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            // Pauses before the super call, so playback stops before the fragment leaves the
            // resumed state.
            mVideoPlayer.onVideoPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mVideoPlayer != null) {
            // The player is released before the view is torn down, while it is still attached.
            mVideoPlayer.release();
        }
        super.onDestroyView();
    }
}
