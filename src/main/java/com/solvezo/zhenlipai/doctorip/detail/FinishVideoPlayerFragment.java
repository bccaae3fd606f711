/*
 * Shows the finished video for the task id passed in the arguments, and lets the user play it,
 * open the review board, confirm acceptance and download it. An activity-scoped
 * TaskDetailViewModel holds the VideoDetail, and its observer sets which review controls are
 * visible and loads the player. Downloading goes through a storage-permission check below Android
 * 13. It then either asks for confirmation first or calls VideoDownloadPresenter, whose result
 * comes back through showDownloadResult; when that arrives off the main thread it is sent through
 * mHandler as message 1 before startDownload. Confirming in the dialog calls doCheckCer, and the
 * hasCheck observer then reloads the detail.
 */
package com.solvezo.zhenlipai.doctorip.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.UpdateModifyIdea;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;
import com.solvezo.zhenlipai.doctorip.dialog.VideoConfirmDialog;
import com.solvezo.zhenlipai.doctorip.messageboard.ReviewBoardActivity;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.doctorip.presenter.VideoDownloadPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.VideoDownloadView;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskDetailViewModel;
import com.solvezo.zhenlipai.service.VideoDownloadService;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 视频播放UI，fragment
 */
@AndroidEntryPoint
public class FinishVideoPlayerFragment extends Hilt_FinishVideoPlayerFragment
        implements VideoDownloadView, VideoConfirmDialog.DeleteConfirmListener {

    /**
     * Bundle key that createInstance writes and initView reads back; without it initView wires up
     * none of the listeners or the view model.
     */
    private static final String ARG_TASK_ID = "arg_task_id";
    /**
     * Fragment tag used both when showing the acceptance dialog and in onDeleteCallback to tell
     * that dialog's result apart from others.
     */
    public static final String VIDEO_CONFIRM = "video-confirm";

    ViewGroup mRoot;

    StandardGSYVideoPlayer mVideoPlayer;

    View mReviewButton;
    View mDownloadButton;
    View mReviewLayout;
    // 更改提示
    View mReviewAlertLayout;
    // 确认验收
    View mReviewConfirmLayout;
    private PopupWindow mReviewPop;

    private String mTaskId;
    private TaskDetailViewModel mViewModel;
    private VideoDownloadPresenter mDownloadPresenter;
    private final boolean mDownloading = false;
    private ProgressDialog mProgressDialog;

    /**
     * Carries download results that arrive off the main thread back to it as message what=1, which
     * processHandlerMessage turns into startDownload.
     */
    private final Handler mHandler = new WeakHandler(this);

    /**
     * Its result callback runs when the user comes back from the storage permission flow started
     * by the download button.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    /**
     * Starts ReviewBoardActivity; an OK result reloads the video detail.
     */
    private ActivityResultLauncher<Intent> mReviewLauncher;

    /**
     * Stores the task id as a String argument; startDownload later parses it with Long.parseLong,
     * so it must be numeric or the download start throws.
     */
    public static FinishVideoPlayerFragment createInstance(String mTaskId) {
        FinishVideoPlayerFragment fragment = new FinishVideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TASK_ID, mTaskId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.docip_finish_video_player_fragment;
    }

    @Override
    public void initView() {
        super.initView();

        mRoot = (ViewGroup) findViewById(R.id.docip_finish_detail_root);
        mVideoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.docip_finish_player_video_view);

        mReviewButton = findViewById(R.id.docip_finish_player_video_review_btn);
        mDownloadButton = findViewById(R.id.docip_finish_player_video_download_btn);
        mReviewLayout = findViewById(R.id.docip_finish_player_video_review_layout);
        mReviewAlertLayout = findViewById(R.id.docip_finish_detail_modify_alert_layout);
        mReviewConfirmLayout = findViewById(R.id.docip_finish_detail_modify_confirm_layout);

        // Runs the same three-way choice as the download button once permission was granted:
        // showUpdateTip 1 downloads at once, an unconfirmed video (confirm != 1) opens the
        // acceptance dialog, and a confirmed one downloads. For example, showUpdateTip 0 and
        // confirm 0 shows the dialog. Any result other than RESULT_OK does nothing.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result == null) {
                return;
            }
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                VideoDetail detail = mViewModel.getVideoDetail().getValue();
                if (detail == null) {
                    return;
                }
                if (detail.getShowUpdateTip() == 1) {
                    downloadFinishProduct();
                } else if (detail.getConfirm() != 1) {
                    //显示确认弹窗
                    FragmentManager transaction = getChildFragmentManager();
                    VideoConfirmDialog dialog = VideoConfirmDialog.createInstance("确认验收后可下载成片", "是否确认验收");
                    dialog.show(transaction, VIDEO_CONFIRM);
                } else {
                    downloadFinishProduct();
                }
            }
        });


        Bundle intent = getArguments();
        // The assignment inside the condition sets mTaskId; when there are no arguments or no task
        // id, the listeners, observers and view model are all skipped.
        if (intent != null && (mTaskId = intent.getString(ARG_TASK_ID)) != null) {

            if (mReviewButton != null) {
                // Opens the review board with submitting allowed, unlike the alert layout, which
                // opens it read-only.
                mReviewButton.setOnClickListener(v -> showReviewPopupWithActivity(true));
            }

            if (mReviewConfirmLayout != null) {
                // Goes straight to the acceptance dialog with no permission check; the result
                // returns through onDeleteCallback.
                mReviewConfirmLayout.setOnClickListener(v -> {
                    FragmentManager transaction = getChildFragmentManager();
                    VideoConfirmDialog dialog = VideoConfirmDialog.createInstance("确认验收后可下载成片", "是否确认验收");
                    dialog.show(transaction, VIDEO_CONFIRM);
                });
            }

            if (mDownloadButton != null) {
                mDownloadButton.setOnClickListener(v -> {
                    PermissionInfo permissionInfo = new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "存储权限", true, "下载视频/音频需要保存到手机存储中，需要开启\"存储\"权限", "需要获取\"存储\"权限，已保证应用的正常使用");

                    // From Android 13 (TIRAMISU) on, the storage permission is not checked and the
                    // choice below runs directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (PermissionManager.needRequirePermissions(requireActivity(), permissionInfo)) {
                            // The flow continues in mPermissionLauncher's callback, which repeats
                            // the same choice on RESULT_OK.
                            PermissionManager.requirePermissions(mPermissionLauncher, requireActivity(), permissionInfo);
                        } else {
                            VideoDetail detail = mViewModel.getVideoDetail().getValue();
                            if (detail == null) {
                                return;
                            }
                            if (detail.getShowUpdateTip() == 1) {
                                downloadFinishProduct();
                            } else if (detail.getConfirm() != 1) {
                                //显示确认弹窗
                                FragmentManager transaction = getChildFragmentManager();
                                VideoConfirmDialog dialog = VideoConfirmDialog.createInstance("确认验收后可下载成片", "是否确认验收");
                                dialog.show(transaction, VIDEO_CONFIRM);
                            } else {
                                downloadFinishProduct();
                            }
                        }
                    } else {
                        VideoDetail detail = mViewModel.getVideoDetail().getValue();
                        if (detail == null) {
                            return;
                        }
                        if (detail.getShowUpdateTip() == 1) {
                            downloadFinishProduct();
                        } else if (detail.getConfirm() != 1) {
                            //显示确认弹窗
                            FragmentManager transaction = getChildFragmentManager();
                            VideoConfirmDialog dialog = VideoConfirmDialog.createInstance("确认验收后可下载成片", "是否确认验收");
                            dialog.show(transaction, VIDEO_CONFIRM);
                        } else {
                            downloadFinishProduct();
                        }
                    }
                });
            }

            // The factory receives userId as text and the task id. Scoping to requireActivity()
            // lets this fragment share one TaskDetailViewModel with anything else in the activity
            // that asks for the same class.
            ViewModelProvider.Factory factory = new YiKuStringArgsViewModelFactory(requireActivity().getApplication(),
                    String.valueOf(userId), mTaskId);
            mViewModel = new ViewModelProvider(requireActivity(), factory).get(TaskDetailViewModel.class);
            mDownloadPresenter = new VideoDownloadPresenter(this);

            // 隐藏返回图标和标题，全屏按钮进入全屏
            try {
                mVideoPlayer.getBackButton().setVisibility(View.INVISIBLE);
                mVideoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
                // The two true flags are passed to GSYVideoPlayer's window fullscreen call, which
                // opens the player fullscreen in the activity.
                mVideoPlayer.getFullscreenButton().setOnClickListener(v -> mVideoPlayer.startWindowFullscreen(requireActivity(), true, true));
            } catch (Exception e) {
                // ignore
            }

            // Runs on each new detail and re-applies every visibility rule, reattaching the alert
            // click listener and reloading the player each time.
            mViewModel.getVideoDetail().observe(getViewLifecycleOwner(), detail -> {
                if (detail != null) {
                    int canModify = detail.getCanModify();
                    int confirm = detail.getConfirm();

                    if (mReviewLayout != null) {
                        mReviewLayout.setVisibility(View.VISIBLE);

                        if (mReviewButton != null) {
                            // The review button shows only while the video is unconfirmed and
                            // editable: confirm 0 with canModify 1 shows it, while confirm 1 or
                            // canModify 0 hides it.
                            if (confirm != 1 && canModify == 1) {
                                mReviewButton.setVisibility(View.VISIBLE);
                            } else {
                                mReviewButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    if (mReviewConfirmLayout != null) {
                        if (confirm == 1) {
                            mReviewConfirmLayout.setVisibility(View.GONE);
                        } else {
                            mReviewConfirmLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // This step comes after the confirm-layout step on purpose: with showUpdateTip
                    // 1 it hides the confirm layout even when confirm != 1, overriding the choice
                    // made above.
                    if (mReviewAlertLayout != null) {
                        if (detail.getShowUpdateTip() == 1) {
                            mReviewAlertLayout.setVisibility(View.VISIBLE);
                            mReviewConfirmLayout.setVisibility(View.GONE);
                        } else {
                            mReviewAlertLayout.setVisibility(View.INVISIBLE);
                        }

                        mReviewAlertLayout.setOnClickListener(v -> {
                            if (mViewModel != null &&  mViewModel.getVideoDetail().getValue() != null) {
                                showReviewPopupWithActivity(false);
                            }
                        });
                    }

                    String url = detail.getFinishedUrl();
                    String title = detail.getTitle();
                    String thumb = detail.getCover();

                    // A detail with no finished URL leaves the player as it was.
                    if (url != null) {
                        loadVideo(url, title, thumb);
                    }
                }
            });

            // A true value comes after an acceptance request made through doCheckCer; reloading
            // then brings the new confirm state into the observer above.
            mViewModel.getHasCheck().observe(getViewLifecycleOwner(), hasChecked -> {
                if (hasChecked) {
                    //刷新数据
                    mViewModel.refreshVideoDetail();
                }
            });

            // Fetches only when no detail is cached, so a fragment recreated inside the same
            // activity reuses what the shared view model already holds.
            if (mViewModel.getVideoDetail().getValue() == null) {
                mViewModel.refreshVideoDetail();
            }
        }

        mReviewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.refreshVideoDetail();
            }
        });
    }

    /**
     * Reads the latest detail and returns silently if either the detail or its finished URL is
     * missing. The request's outcome comes back through this fragment's VideoDownloadView methods.
     */
    private void downloadFinishProduct() {
        VideoDetail detail = mViewModel.getVideoDetail().getValue();

        if (detail == null) {
            return;
        }

        String url = detail.getFinishedUrl();
        if (url == null) {
            return;
        }

        if (mDownloadPresenter != null) {
            mDownloadPresenter.requestDownload(requireActivity(), String.valueOf(userId), mTaskId, url, detail.getTitle());
        }

    }

    /**
     * Turns the detail's modify ideas into ReviewMessage records for ReviewBoardActivity;
     * canSubmit is passed along as an extra. When there are no ideas, explainList stays null and
     * null is what gets passed.
     */
    private void showReviewPopupWithActivity(boolean canSubmit) {
        VideoDetail detail = mViewModel.getVideoDetail().getValue();
        if (detail == null) {
            return;
        }

        List<UpdateModifyIdea> items = detail.getUpdateModifyIdeas();

        ArrayList<ReviewMessage> explainList = null;
        if (items != null && !items.isEmpty()) {
            explainList = new ArrayList<>();

            for (UpdateModifyIdea item : items) {
                ReviewMessage explain = new ReviewMessage();
                explain.setStatus("normal");
                explain.setContent(item.getContent());
                explain.setFeature("docip");
                explain.setUserId(String.valueOf(userId));
                explain.setContentId(String.valueOf(detail.getId()));
                // The time is in seconds and the record needs milliseconds, so 1700000000 becomes
                // 1700000000000; the long literal makes the product a long.
                explain.setCreateTime(item.getTime() * 1000L);
                explain.updateMaterials(item.getVideoOptions());

                // Type 1 becomes "self", type 2 becomes "ot", and any other value becomes "sys".
                switch (item.getType()) {
                    case 1: {
                        explain.setSource("self");
                    }
                    break;
                    case 2: {
                        explain.setSource("ot");
                    }
                    break;
                    default: {
                        explain.setSource("sys");
                    }
                }

                explainList.add(explain);
            }
        }

        Intent intent = ReviewBoardActivity.createStartIntent(requireActivity(),
                "docip", String.valueOf(detail.getId()), explainList);
        intent.putExtra("canSubmit", canSubmit);
        mReviewLauncher.launch(intent);
    }

    /**
     * A new centre-cropped thumbnail view is built and loaded through Glide only when thumb is
     * non-empty; otherwise the player's existing thumbnail is left as it is.
     */
    private void loadVideo(String url, String title, String thumb) {
        if (url == null || mVideoPlayer == null) {
            return;
        }

        if (!TextUtils.isEmpty(thumb)) {
            ImageView imageView = new ImageView(mVideoPlayer.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mVideoPlayer.setThumbImageView(imageView);
            RelativeLayout imageLayout = mVideoPlayer.getThumbImageViewLayout();
            if (imageLayout != null) {
                imageLayout.setVisibility(View.VISIBLE);
            }
            GlideUtils.showImage(imageView, thumb);
        }

        // 设置播放URL
        mVideoPlayer.setUpLazy(url, true, null, null, title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player state is held by GSYVideoManager, so resume and pause are forwarded to it to
        // follow the fragment.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases every player the manager holds, then unregisters both launchers. Unregister
        // errors are ignored so that super.onDestroy still runs.
        GSYVideoManager.releaseAllVideos();

        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception e) {
                // ignore;
            }
        }

        if (mReviewLauncher != null) {
            try {
                mReviewLauncher.unregister();
            } catch (Exception e) {
                // ignore;
            }
        }

        super.onDestroy();
    }

    @Override
    public void showDownloadResult(DownloadRequestResult result) {
        // Results that arrive when the fragment can no longer handle messages, or null results,
        // are dropped.
        if (!canProcessHandlerMessage()) {
            return;
        }

        if (result == null) {
            return;
        }

        // Compares thread ids to check whether this is the main thread; only the main thread
        // starts the download directly.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            startDownload(result);
        } else {
            Message message = mHandler.obtainMessage(1, result);
            mHandler.sendMessage(message);
        }
    }

    /**
     * A null downloadId ends here without any feedback.
     */
    private void startDownload(DownloadRequestResult requestResult) {
        final String downloadId = requestResult.getDownloadId();

        if (downloadId == null) {
            return;
        }

        // Anchored to mReviewLayout and shown for 3000 ms; its action opens the records screen on
        // the downloads tab.
        Snackbar snackbar = Snackbar.make(mReviewLayout, R.string.docip_download_task_toast_add_task, 3000);
        snackbar.setAction(R.string.docip_task_toast_action_see, v -> {
            DoctorIpRecordsActivity.showRecordActivity(requireActivity(), "downloads");
            snackbar.dismiss();
        });

        View sbView = snackbar.getView();
        // ARGB value whose 0x7C alpha gives a semi-transparent grey background.
        sbView.setBackgroundColor(0x7C999999);
        //设置Action文字颜色
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();

        // The snackbar is already shown by this point. The service starts only when the current
        // detail still has a finished URL, but it receives the URL from the request result.
        VideoDetail detail = mViewModel.getVideoDetail().getValue();

        if (detail == null || detail.getFinishedUrl() == null) {
            return;
        }

        VideoDownloadService.startDownload(requireActivity(), downloadId, Long.parseLong(mTaskId), requestResult.getFinishUrl(), detail.getTitle());
    }

    @Override
    public void showErrorMessage(String actionType, int code, String message) {
        // Runs the base handling first; a toast follows only when the fragment can still process
        // messages and there is a message to show.
        super.showErrorMessage(actionType, code, message);

        if (!canProcessHandlerMessage()) {
            return;
        }

        if (message == null) {
            return;
        }

        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (!canProcessHandlerMessage()) {
            return;
        }

        if (msg == null) {
            return;
        }

        // Only what=1, carrying a DownloadRequestResult, is handled; any other message is ignored.
        switch (msg.what) {
            case 1: {
                if (msg.obj instanceof DownloadRequestResult) {
                    startDownload((DownloadRequestResult) msg.obj);
                }
            }
            break;
        }
    }

    @Override
    public void onDeleteCallback(String cmd, String tag, Parcelable item) {
        // Only the "cm" command from the acceptance dialog sends the check request; the hasCheck
        // observer then reloads the detail.
        if ("cm".equals(cmd) && VIDEO_CONFIRM.equals(tag)) {
            mViewModel.doCheckCer();
        }
    }

}
