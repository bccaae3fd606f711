/*
 * Shows the detail of one video task, whose id comes from the launching intent, and lets the user
 * append more recordings to it. initView finds the views, obtains four view models and asks the
 * presenter to load the detail. The presenter answers through showVideoDetail, which fills the
 * text fields, chooses the playback URL, rebuilds the sub-video strip and pushes covers and
 * materials into view models whose observers redraw the cover grid and the material fragment.
 * Tapping the append button checks permissions and requests the remaining quantity; the quantity
 * observer looks up an optional script, from RuntimeCache or a fetch, before
 * startRecordingWithScript opens audio or video recording. A confirmed recording result under
 * request code 965 closes the page with RESULT_OK.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.photo.PhotoBrowserActivity;
import com.solvezo.zhenlipai.activity.photo.PicBean;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.ScriptDetailData;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.bean.TaskCover;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridAdapter;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.presenter.VideoDetailPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.VideoDetailView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.zhyutil.tools.imageload.ImageLoad;
import com.zhy.zhyutil.view.recycleview.ZhyRecycleView;
import com.zhy.zhyutil.view.recycleview.adapter.RecycleHolder;
import com.zhy.zhyutil.view.recycleview.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MyEditingActivity extends Hilt_MyEditingActivity implements VideoDetailView
{

    View mStatusBar;
    ImageView mTitleReturn;
    TextView mTitleTitle;
    StandardGSYVideoPlayer mPlayer;
    ZhyRecycleView mVideoList;
    TextView mDescribe;
    TextView mVideo;
    TextView mVideoName;
    TextView mRemark;
    TextView mTime;
    TextView mRemarkNum;
    private View mImageGridTitle;
    private View mImageGridLayout;
    private View mMaterialGridTitle;

    /**
     * Sub-videos that already have a URL, shown in the horizontal list; the adapter keeps this
     * same list instance, so it is cleared and refilled in place and never reassigned.
     */
    private final List<VideoItem> mDataList = new ArrayList<>();

    private RecyclerBaseAdapter<VideoItem> mAdapter;

    private TaskCoverUploadViewModel mTaskCoverUploadViewModel;
    private VideoTemplateViewModel mVideoTemplateViewModel;
    private VideoQuantityTagViewModel mVideoQuantityTagViewModel;
    private VideoScriptViewModel mVideoScriptViewModel;
    /**
     * Backing list for the cover grid, rebuilt from scratch by the covers observer on every
     * emission.
     */
    private List<ImageGridItem> mImageGridItems;
    private ImageGridAdapter mImageGridAdapter;

    /**
     * URL currently loaded into the player; item clicks compare against it so that tapping the
     * playing sub-video does not restart it.
     */
    private String mUrl;
    private long mVideoTaskId;
    /**
     * Latest detail delivered by the presenter; while it is still null, appending starts without a
     * script and with an empty video id and title.
     */
    private VideoDetail mVideoDetail;
    /** 等待脚本详情返回后用于启动录制的追加信息 */
    private VideoDetail mPendingVdAdditional;


    OrientationUtils mOrientationUtils;

    /**
     * Intent extra carrying the task id; without it the activity finishes as soon as setup ends.
     */
    public static final String EXTRA_VIDEO_TASK_ID = "extra_video_task_id";

    private VideoDetailPresenter mPresenter;
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * Preferred way to open this screen, since it puts the task id under the extra key that
     * initView requires.
     */
    public static void startNeedAddDetailActivity(Context context, long videoTaskId)
    {
        Intent intent = new Intent(context, MyEditingActivity.class);
        // Intent.FLAG_ACTIVITY_CLEAR_TOP: 清除这个activity上面的所有的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_VIDEO_TASK_ID, videoTaskId);  // 只需要承载一下videoTaskId参数
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_editing;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        //这是标题
        mStatusBar = findViewById(R.id.m_status_bar);
        mTitleReturn = findViewById(R.id.m_title_return);
        mTitleTitle = findViewById(R.id.m_title_title);


        mPlayer = findViewById(R.id.m_player);
        mVideoList = findViewById(R.id.m_video_list);
        mDescribe = findViewById(R.id.m_describe);
        mVideo = findViewById(R.id.docip_video_need_add_button);

        mVideoName = findViewById(R.id.m_video_name);
        mRemark = findViewById(R.id.m_remark);
        mTime = findViewById(R.id.m_time);
        mRemarkNum = findViewById(R.id.m_remark_num);

        mImageGridTitle = findViewById(R.id.docip_video_task_image_title);
        mImageGridLayout = findViewById(R.id.docip_video_task_image_layout);
        mMaterialGridTitle = findViewById(R.id.docip_video_task_material_title);

        // Only these two ids are routed to onViewClicked; the null check lets a layout leave
        // either one out.
        int views[] = {
                R.id.m_title_return,
                R.id.docip_video_need_add_button,
        };

        for (int viewId : views) {
            View v = findViewById(viewId);
            if (v != null)
                v.setOnClickListener(this::onViewClicked);
        }

        mTitleTitle.setText("视频详情");

        ViewModelProvider provider = new ViewModelProvider(this);

        mTaskCoverUploadViewModel = provider.get(TaskCoverUploadViewModel.class);
        mVideoTemplateViewModel = provider.get(VideoTemplateViewModel.class);
        mVideoQuantityTagViewModel = provider.get(VideoQuantityTagViewModel.class);
        mVideoScriptViewModel = provider.get(VideoScriptViewModel.class);

        mImageGridItems = new ArrayList<>();
        // The adapter is given the same list object that the covers observer clears and refills,
        // so notifyDataSetChanged is enough to refresh the grid.
        mImageGridAdapter = new ImageGridAdapter(mImageGridItems, 9, false);
        RecyclerView rv = findViewById(R.id.docip_video_task_image_grid);
        if (rv != null) {  // rv是显示封面图片的网格
            mImageGridAdapter.setHasStableIds(true);
            mImageGridAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Bounds check guards against a click position that no longer matches the list
                // after a rebuild.
                if (position >= 0 && position < mImageGridItems.size()) {
                    ImageGridItem item = mImageGridItems.get(position);
                    if (item.isAddButton()) {
                        return; // 排除"添加按钮"
                    } else {
                        //点击图片后, 跳转到 PhotoBrowserActivity 大图浏览界面.
                        ArrayList<PicBean> params = new ArrayList<>();
                        // Picture ids count only real images and skip add-button items, so items
                        // [image, add, image] yield ids "0" and "1".
                        int index = 0;
                        for (ImageGridItem loopItem : mImageGridItems) {
                            if (loopItem.isAddButton())
                                continue;
                            PicBean picBean = new PicBean();
                            picBean.setPicId(Integer.toString(index++));
                            picBean.setFilepath(loopItem.getLocalFilePath());
                            picBean.setQiniuPath(loopItem.getRemoteUrl());
                            params.add(picBean);
                        }

                        if (params.isEmpty())
                            return;

                        Intent intent = PhotoBrowserActivity.createPhotoBrowserIntent(
                                MyEditingActivity.this,
                                params,
                                position);
                        startActivity(intent);
                    }
                }
            });

            // Covers are laid out three per row.
            rv.setLayoutManager(new GridLayoutManager(this, 3));
            rv.setAdapter(mImageGridAdapter);
        }
        // Each emission replaces the whole grid; a null or empty list hides the grid layout and
        // leaves it with no items.
        mTaskCoverUploadViewModel.getCovers().observe(this, new Observer<List<TaskCover>>() {
            @Override
            public void onChanged(List<TaskCover> taskCovers) {
                mImageGridItems.clear();
                int visible = View.GONE; // 默认不显示
                if (taskCovers != null && !taskCovers.isEmpty()) {
                    for (TaskCover item : taskCovers) {
                        ImageGridItem item2 = new ImageGridItem();
                        item2.setLocalFilePath(item.getLocalFilePath());
                        item2.setRemoteUrl(item.getRemoteUrl());
                        mImageGridItems.add(item2);
                    }
                    visible = View.VISIBLE;
                }
                mImageGridAdapter.notifyDataSetChanged();

                if (mImageGridLayout != null) {
                    mImageGridLayout.setVisibility(visible);
                }

            }
        });

        // The material fragment is added once and found by its tag afterwards, so later emissions,
        // or a restored fragment after recreation, do not add a second copy; a null or empty list
        // only hides the title.
        mVideoTemplateViewModel.getCurrentTemplates().observe(this, new Observer<List<VideoOption>>() {

            @Override
            public void onChanged(List<VideoOption> videoOptions) {
                if (videoOptions != null && !videoOptions.isEmpty()) {
                    mMaterialGridTitle.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment materialGridFragment = fragmentManager.findFragmentByTag("material_grid");
                    if ((materialGridFragment == null)) {
                        try {
                            // 采用Transaction来管理Fragment的切换
                            FragmentTransaction trans = fragmentManager.beginTransaction();
                            materialGridFragment = EditOptionGridFragment.createInstance(1, true);
                            trans.replace(R.id.docip_video_task_material_grid, materialGridFragment, "material_grid");
                            trans.commit();
                        } catch (Exception e) { // 忽略添加失败
                        }
                    }
                } else {
                    mMaterialGridTitle.setVisibility(View.GONE);
                }
            }
        });

        // 初始化播放器
        mOrientationUtils = new OrientationUtils(this, mPlayer);

        Intent intent = getIntent();
        // Without the extra the presenter is never created and the page closes.
        if (intent.hasExtra(EXTRA_VIDEO_TASK_ID)) {
            mVideoTaskId = intent.getLongExtra(EXTRA_VIDEO_TASK_ID, -1L);

            mPresenter = new VideoDetailPresenter(this);

            getData();  // 会执行 showVideoDetail()
        } else {
            finish();
        }

        // Only RESULT_OK from the permission screen continues the append flow; any other result
        // leaves the page as it was.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        appendVideoStart();
                    }
                });

        // 拿到脚本详情后启动录制
        mVideoScriptViewModel.getScriptDetailData().observe(this, scriptDetailData -> {
            if (scriptDetailData != null && mPendingVdAdditional != null) {
                String scriptId = String.valueOf(scriptDetailData.getDoctorScriptId());
                String scriptType = String.valueOf(scriptDetailData.getDoctorScriptIdType());
                String scriptTitle = scriptDetailData.getDoctorScriptTitle();
                String scriptContent = scriptDetailData.getDoctorScriptContent();
                ScriptRecord record = null;
                // For example a script id of 0 passes scriptId "0" and a null record, so no script
                // is attached.
                if (scriptDetailData.getDoctorScriptId() > 0 && !TextUtils.isEmpty(scriptContent)) {
                    record = new ScriptRecord();
                    record.setScriptId(scriptId);
                    record.setScriptType(scriptType);
                    record.setContent(scriptContent);
                    record.setTitle(scriptTitle);
                }
                startRecordingWithScript(mPendingVdAdditional, record, scriptType, scriptId, scriptContent);
            }
        });
        // 脚本拉取失败时降级启动录制
        mVideoScriptViewModel.getFetchError().observe(this, error -> {
            if (Boolean.TRUE.equals(error) && mPendingVdAdditional != null) {
                VideoDetail vd = mPendingVdAdditional;
                mPendingVdAdditional = null;
                startRecordingWithScript(vd, null, "", "", "");
            }
        });

        // 剩余条数回调：优先从 RuntimeCache 取脚本, 否则拉取脚本详情后再启动录制
        mVideoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            // Every quantity result leads to a recording start, either at once or after a script
            // fetch or fetch error.
            VideoDetail vdAdditional = null;
            if (mVideoDetail != null) {
                // A copy of the current detail, shaped by the build flag, is placed in
                // RuntimeCache under a fixed key and also handed to the recorder.
                vdAdditional = new VideoDetail();
                vdAdditional.copyFrom(mVideoDetail, BuildConfig.DOCIP_APPEND_SHOW_ORIG);
                RuntimeCache.getInstance().put("docip-need-add-additional", vdAdditional);

                List<VideoItem> videoItems = mVideoDetail.getVideoItems();
                VideoItem scriptVideoItem = null;
                if (null != videoItems && !videoItems.isEmpty()) {
                    // Scans from the end so the last sub-video carrying a script wins; script ids
                    // [5, 0, 7] select the item with 7.
                    for (int i = videoItems.size() - 1; i >= 0; i--) {
                        VideoItem vi = videoItems.get(i);
                        if (vi.getDoctorScriptId() > 0) {
                            scriptVideoItem = vi;
                            break;
                        }
                    }
                }

                if (null != scriptVideoItem) {
                    long videoId = scriptVideoItem.getId();
                    // The key comes from the sub-video id, so id 42 looks up
                    // "video-detail-script-42"; a cached ScriptDetailData skips the network fetch.
                    String cacheKey = "video-detail-script-" + videoId;
                    Object cacheObj = RuntimeCache.getInstance().get(cacheKey);
                    if (cacheObj instanceof ScriptDetailData) {
                        ScriptDetailData scriptData = (ScriptDetailData) cacheObj;
                        String scriptId = String.valueOf(scriptData.getDoctorScriptId());
                        String scriptType = String.valueOf(scriptData.getDoctorScriptIdType());
                        String scriptTitle = scriptData.getDoctorScriptTitle();
                        String scriptContent = scriptData.getDoctorScriptContent();
                        ScriptRecord record = null;
                        if (scriptData.getDoctorScriptId() > 0 && !TextUtils.isEmpty(scriptContent)) {
                            record = new ScriptRecord();
                            record.setScriptId(scriptId);
                            record.setScriptType(scriptType);
                            record.setContent(scriptContent);
                            record.setTitle(scriptTitle);
                        }
                        startRecordingWithScript(vdAdditional, record, scriptType, scriptId, scriptContent);
                    } else {
                        // Stored before the fetch so that the script-detail or fetch-error
                        // observer can complete this append.
                        mPendingVdAdditional = vdAdditional;
                        mVideoScriptViewModel.fetchScriptDetail(videoId);
                    }
                    // Returning here keeps the no-script fallback below from also starting a
                    // recording.
                    return;
                }
            }
            // Reached when no detail is loaded or no sub-video has a positive script id.
            startRecordingWithScript(vdAdditional, null, "", "", "");
        });
    }

    /**
     * Shared click handler for the back arrow and the append button.
     */
    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.m_title_return) {
            finish();
        } else if (id == R.id.docip_video_need_add_button) { // 追加视频
            // When permissions are still needed, the append resumes only through
            // mPermissionLauncher's RESULT_OK callback.
            PermissionInfo[] permissionInfos = YiKuShortVideoSDK.getShortVideoPermissions();
            if (PermissionManager.needRequirePermissions(this, permissionInfos)) { //是否需要申请权限
                PermissionManager.requirePermissions(mPermissionLauncher, this, permissionInfos); //申请权限
            } else {
                appendVideoStart(); // 获取剩余追加的短视频条数
            }
        }
    }

    // 获取剩余可追加条数, 结果在 getSurplusData() 的回调中启动录制
    private void appendVideoStart() {
        mVideoQuantityTagViewModel.getQuantity(userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
    }

    /**
     * Reads the quantity result already stored in the view model; audio-only quotas open audio
     * recording, and a missing result or any other quota opens short-video recording.
     */
    private void startRecordingWithScript(VideoDetail vdAdditional, ScriptRecord scriptRecord, String scriptType, String scriptId, String scriptContent) {
        String videoId = "";
        String videoTitle = "";
        if (mVideoDetail != null) {
            videoId = String.valueOf(mVideoDetail.getId());
            videoTitle = mVideoDetail.getTitle();
        }
        SurplusData surplusData = mVideoQuantityTagViewModel.getSurplusData().getValue();

        if (surplusData != null && surplusData.onlyUploadAudio()) { // 启动音频录制
            AudioRecordActivity.startSupplement(
                    /* activity = */ this,
                    /* companyId = */ String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                    /* signType = */ String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                    /* enlistTypeId = */ String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                    /* scriptType = */ scriptType,
                    /* scriptId = */ scriptId,
                    /* scriptContent = */ scriptContent,
                    /* videoId */ videoId,
                    /* videoTitle */ videoTitle);
        } else {  // 跳转到短视频录制
            // Request code 965 is the value onActivityResult checks to close this page.
            YiKuShortVideoSDK.startRecordToUpdate(
                    /* fromActivity = */ this,
                    /* requestCode = */ 965,
                    /* biz = */ "to_create_task",
                    /* vdAdditional = */ vdAdditional,
                    /* maxVideoCount = */ BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS,
                    /* scriptRecord = */ scriptRecord);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Other request codes or a cancelled recording leave the page open.
        if (requestCode == 965 && resultCode == RESULT_OK) { // 短视频录制确认追加后, 关闭当前页面
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getData() {
        // The presenter reports back through the VideoDetailView callbacks of this activity.
        mPresenter.loadVideoDetail(this, mVideoTaskId);
    }

    /**
     * The adapter is built on the first call only; later calls just refresh it because it already
     * holds mDataList.
     */
    private void showData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter = new RecyclerBaseAdapter<VideoItem>(mActivity, mVideoList, mDataList, R.layout.item_video_list) {
            @Override
            public void convert(RecycleHolder helper, VideoItem item, int position) {
                // The spacer views show only on the first and last items, padding the two ends of
                // the strip.
                helper.getView(R.id.m_left_view).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                helper.getView(R.id.m_right_view).setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.docip_video_add_sub_video_title, item.getTitle());
                Glide.with(MyEditingActivity.this).load(item.getCover()).into((ImageView) helper.getView(R.id.m_image));
            }

            @Override
            protected void OnItemClick(RecycleHolder holder, VideoItem item, int position) {

                // Switching to another sub-video replaces the player source and starts it
                // immediately.
                String url = item.getUrl();
                if (TextUtils.equals(mUrl, url)) {
                    return;
                }

                mUrl = url;

                mPlayer.setUp(mUrl, true, "");
                mPlayer.startPlayLogic();
            }
        };
        mVideoList.setAdapter(mAdapter);
    }

    /**
     * With no URL the player is left unconfigured and the cover and button setup below is skipped.
     */
    private void initVideo() {
        if (null == mUrl || mUrl.isEmpty())
            return;
        mPlayer.setUp(mUrl, true, "");

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail image is loaded from the video URL itself.
        ImageLoad.loadImgDefault(mActivity, imageView, mUrl);
        mPlayer.setThumbImageView(imageView);
        //增加title
        mPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //隐藏返回键
        mPlayer.getBackButton().setVisibility(View.GONE);
        //是否可以滑动调整
        mPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        mPlayer.getBackButton().setOnClickListener(v -> onBackPressed());

        //初始化全屏播放按钮.
        mPlayer.getFullscreenButton().setOnClickListener(v -> {
            mPlayer.startWindowFullscreen(MyEditingActivity.this, true, true);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume keep playback tied to the activity lifecycle.
        mPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this page's.
        GSYVideoManager.releaseAllVideos();
        if (mOrientationUtils != null)
            mOrientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // Landscape is the fullscreen state, so the first back press leaves fullscreen and a
        // second one leaves the page.
        if (mOrientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPlayer.getFullscreenButton().performClick(); //此时的视频播放器处于 "全屏" 状态，现在执行：把播放器退出全屏
            return;
        }

        // Callbacks are cleared before leaving so none reach this activity after it closes.
        mPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void showErrorMessage(String method, int errorCode, String errorText) {
        if(!canProcessHandlerMessage())
            return;

    }

    @Override
    public void showProcessing(boolean processing) {
        if(!canProcessHandlerMessage())
            return;
    }

    @Override
    public void showVideoDetail(VideoDetail object) {
        // Null details and callbacks arriving when handler messages can no longer be processed are
        // ignored.
        if(null == object || !canProcessHandlerMessage())
            return;

        mVideoDetail = object;

        if ( null != mVideoName)
            mVideoName.setText(String.format("视频名称：%s", object.getTitle()));

        if ( null != mTime)
            mTime.setText(String.format("上传时间：%s", object.getCreateTime()));

        if (null != mDescribe)
            mDescribe.setText(object.getStatusMessage());

        if (null != mRemark)
            mRemark.setText(object.getIntroduce());

        // 初始化视频播放器
        List<VideoItem> videoItems = object.getVideoItems();
        // The merged final video wins; otherwise the first sub-video's URL is used, and with
        // neither mUrl keeps its earlier value.
        String finishedUrl = object.getFinishedUrl(); // 最终视频(多个子视频合一的那个)
        if (!TextUtils.isEmpty(finishedUrl)) {
            mUrl = finishedUrl;
        } else if (null != videoItems && !videoItems.isEmpty()) {
            VideoItem videoItem = videoItems.get(0); // 取第一个子视频
            if (null != videoItem) {
                mUrl = videoItem.getUrl();
            }
        }

        initVideo();

        // 准备RecyclerView需要的数据, 先清空原来的数据(因为可能是刷新后的数据)
        mDataList.clear();
        if (null != videoItems) {
            for (VideoItem item : videoItems) {
                // Items with a null URL are not finished yet and are left out of the strip.
                if (null != item.getUrl()) { // 没有url的视频项目, 表示该项还没有完成
                    mDataList.add(item);
                }
            }
        }

        // 显示子视频项目
        showData();

        // An empty or missing covers array leaves the cover grid as it was before.
        String[] covers = object.getCovers();
        if (null != covers && covers.length > 0) {
            // 用服务器返回的封面初始化封面列表
            mTaskCoverUploadViewModel.initRemoteCovers(covers);
        }

        List<VideoOption> videoOptions = object.getVideoMaterials();
        // Passed on even when null, since the materials observer hides the title for null or empty
        // input.
        mVideoTemplateViewModel.refreshCurrentTemplates(videoOptions);

    }
}
