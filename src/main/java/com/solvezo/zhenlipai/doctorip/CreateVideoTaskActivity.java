/*
 * Builds the screen that collects recorded, picked or cached video and audio files, a title, a
 * note and cover images, then submits them as one upload task, either a new record or an append to
 * an existing one. Pending media sit in mPendingVideos, shown by RecordVideoListAdapter; covers
 * live in TaskCoverUploadViewModel and are mirrored into the image grid. Submitting is a chain:
 * the submit click asks VideoQuantityTagViewModel for the remaining quota, its observer validates
 * the fields, covers are uploaded after a token is fetched, and CreateVideoTaskPresenter submits
 * the task. The presenter reports back through the CreateVideoTaskView methods; on success the
 * upload service starts, an EventBus event is posted and the screen closes.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.activity.photo.PhotoBrowserActivity;
import com.solvezo.zhenlipai.activity.photo.PicBean;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.adapters.RecordVideoListAdapter;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.bean.TaskCover;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.doctorip.dialog.CreateTaskDeleteAlertDialog;
import com.solvezo.zhenlipai.doctorip.dialog.DeleteItemConfirmDialog;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridAdapter;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.presenter.CreateVideoTaskPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.CreateVideoTaskView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel;
import com.solvezo.zhenlipai.events.CreateTaskDeleteConfirmEvent;
import com.solvezo.zhenlipai.events.VideoTaskCreateEvent;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.TextSizeWatcher;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 创建视频任务
 */
public class CreateVideoTaskActivity extends Hilt_CreateVideoTaskActivity implements CreateVideoTaskView, DeleteItemConfirmDialog.DeleteConfirmListener, MultiToSignDialog.CloseDialogListener {
    /**
     * Intent extra key for a single UGCKitResult; it is read both from the launch intent and from
     * recorder results in onActivityResult.
     */
    public static final String EXTRA_RECORD_VIDEO = "record_result";
    /**
     * Fragment tag for the cover delete dialog; onDeleteCallback acts only when the dialog reports
     * this same tag.
     */
    private static final String IMG_DEL_CONFIRM = "img-del-confirm";

    // 图片选择
    private static final int REQUEST_CODE_CHOICE_PICTURES = 961;
    // 录视频
    private static final int REQUEST_CODE_CHOICE_VIDEO = 963;

    // 录音频
    private static final int REQUEST_CODE_CHOICE_AUDIO = 958;

    /**
     * List of pending media files; it reads from mPendingVideos through mAdapter.
     */
    RecyclerView mRecyclerView;
    /**
     * Every insertion into mPendingVideos after the adapter exists is followed by a notify call on
     * this adapter so the list stays in step.
     */
    private RecordVideoListAdapter mAdapter;
    /**
     * Pending media in display order. Entries with isNew false come from the record being appended
     * to; they count toward the displayed total but cannot be deleted and do not count toward the
     * new-video limit.
     */
    private List<UGCKitResult> mPendingVideos;

    /**
     * Shows the size of mPendingVideos, refreshed by refreshUI.
     */
    TextView mUploadNumText;

    View mChoiceVideoBtn;
    /**
     * Receives this activity as its CreateVideoTaskView and calls back into it with the submit
     * result or errors.
     */
    private CreateVideoTaskPresenter mPresenter;

    /**
     * Disabled while a progress dialog is up, and enabled again by showProcessing(false) or
     * showErrorMessage.
     */
    View mSubmitButton;

    TextView mTextTitle;
    TextView mTextNote;
    TextView mTextNoteIndicator;

    private TaskCoverUploadViewModel mTaskCoverUploadViewModel;
    private ImageGridAdapter mImageGridAdapter;
    private List<ImageGridItem> mImageGridItems;
    private CreateTaskDeleteAlertDialog mDeleteAlertDialog;
    public static final String PROGRESS_DIALOG = "progress_dialog";
    /**
     * Progress dialog owned by this activity. It is null when no dialog is shown, and creation and
     * dismissal go through the two showProcessing methods.
     */
    private ProgressDialog mProgressDialog;
    // 视频模板的ViewModel
    private VideoTemplateViewModel mTemplateViewModel;
    // 需要追加视频的原记录
    private VideoDetail mOrigVideoDetail;
    /**
     * Supplies the contract data passed to MultiToSignDialog when the quota check fails with
     * status 408.
     */
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    /**
     * Gate for the submit button: true only after the contract loading LiveData has emitted false,
     * so clicks before the first emission or while reloading are ignored.
     */
    private boolean canLoad;
    /**
     * Its surplus data drives the submit chain and also feeds getProjectUploadType.
     */
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    /**
     * Company id read from preferences in initInstance and sent with both the quota query and the
     * task submission.
     */
    private int dipCompanyId;
    /**
     * Script id from the most recent result that carried one; getUsageScriptId reports it to the
     * presenter.
     */
    private String mLastScriptId;
    private String mLastScriptType;
    /**
     * Local copy of the bundled audio cover image, used as the cover path for audio files picked
     * through mAudioPickLauncher.
     */
    private File mAudioCoverFile;
    /**
     * Launcher for the system audio picker; its callback turns each picked URI into a pending
     * entry.
     */
    private ActivityResultLauncher<Intent> mAudioPickLauncher;

    /**
     * Copies the audio cover asset and registers the audio picker callback. Activity result
     * launchers must be registered before the activity reaches the started state, which is why
     * this happens here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The copy may return null, and the picker callback then uses an empty cover path.
        mAudioCoverFile = ConverterUtils.copyAssetsFile(this, "dip_audio_record_cover.png",
                new File(getFilesDir(), "dip_audio_record_cover.png"));

        // The picker returns either one URI in getData or several in ClipData when more than one
        // file is chosen; both cases are gathered into uriList.
        mAudioPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            List<Uri> uriList = new ArrayList<>();
                            Log.d("CreateVideoTaskActivity", "onActivityResult: " + data);
                            Uri audioUri = data.getData();
                            if (audioUri == null) {
                                ClipData clipData = data.getClipData();
                                if (clipData != null) {
                                    for (int i = 0; i < clipData.getItemCount(); ++i) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        Uri itemUri = item.getUri();
                                        if (itemUri != null) {
                                            uriList.add(itemUri);
                                        }
                                    }
                                }
                            } else {
                                uriList.add(audioUri);
                            }

                            // Each URI is copied into the cache and wrapped as a publishable
                            // result; URIs whose copy returns null are skipped. For example, with
                            // 3 entries pending and 2 audio files copied, the adapter is told
                            // about 2 items inserted at position 3.
                            if (!uriList.isEmpty()) {
                                List<UGCKitResult> resultList = new ArrayList<>();
                                // Captured before addAll, so it is the adapter position of the
                                // first new item.
                                int initPosition = mPendingVideos.size();
                                for (Uri uri : uriList) {
                                    File audioFile = ConverterUtils.readUriToCacheFile(this, uri);
                                    if (audioFile != null) {
                                        UGCKitResult kitResult = new UGCKitResult();
                                        kitResult.errorCode = 0;
                                        kitResult.coverPath = (mAudioCoverFile != null) ? mAudioCoverFile.getAbsolutePath() : "";
                                        kitResult.outputPath = audioFile.getAbsolutePath();
                                        kitResult.isPublish = true;
                                        resultList.add(kitResult);
                                    }
                                }

                                mPendingVideos.addAll(resultList);
                                mAdapter.notifyItemRangeInserted(initPosition, resultList.size());
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_create_video_task_activity;
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Read once per instance; the value is reused for every quota check and submission.
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    /**
     * Binds the views and ViewModels, builds the pending list from the launch intent and cache,
     * and wires every click and LiveData observer. Media loading happens before the adapter is
     * created, so none of it needs notify calls.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 总上传数目
        mUploadNumText = findViewById(R.id.docip_create_video_task_upload_num);
        // 即将上传的视频文件
        mRecyclerView = findViewById(R.id.docip_create_video_task_upload_videos);
        // 视频选择
        mChoiceVideoBtn = findViewById(R.id.docip_create_video_task_choice_video_btn);
        // 提交
        mSubmitButton = findViewById(R.id.docip_create_video_task_submit_btn);
        // 视频素材标题
        mTextTitle = findViewById(R.id.docip_create_video_task_title_text);
        // 视频素材说明
        mTextNote = findViewById(R.id.docip_create_video_task_note_text);
        // 视频素材说明最大可输入字符数指示器
        mTextNoteIndicator = findViewById(R.id.docip_create_video_task_note_indicator);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);

        // 封面上传
        mTaskCoverUploadViewModel = viewModelProvider.get(TaskCoverUploadViewModel.class);
        mTemplateViewModel = viewModelProvider.get(VideoTemplateViewModel.class);

        // 多合同逻辑
        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        // Loads the contract list at start; the loading observer below turns canLoad on only once
        // this finishes.
        mMultiContractLogicViewModel.refreshList();
        mMultiContractLogicViewModel.getLoading().observe(this, value -> {
            canLoad = !value;
        });

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);

        // Runs each time the quota query answers. If upload is allowed and checkSubmitFields
        // passes, it submits directly when there are no covers, or starts the token, cover upload
        // and submit chain. Otherwise it shows the contract signing dialog for status 408 and an
        // insufficient quantity dialog for anything else.
        videoQuantityTagViewModel.getSurplusData().observe(this, data -> {
            if (data != null && data.isCanUpload()) {
                if (checkSubmitFields()) {
                    List<TaskCover> covers = mTaskCoverUploadViewModel.getCovers().getValue();
                    // 没有封面时直接提交，否则先上传封面
                    if (covers == null || covers.isEmpty()) {
                        showProcessing(true);
                        List<VideoOption> options = mTemplateViewModel.getCurrentTemplates().getValue();
                        String uploadType = getProjectUploadType();
                        // With no covers an empty cover array is submitted, so this path skips the
                        // token request entirely.
                        mPresenter.submitVideoTask(context, String.valueOf(userId), new String[0], options, dipCompanyId, uploadType);
                    } else {
                        showProcessing(true, "\u56fe\u7247\u4e0a\u4f20\u4e2d...");
                        // The submission continues in the getUploadToken observer and then in the
                        // getFinishedCovers observer.
                        mTaskCoverUploadViewModel.refreshToken();
                    }
                }
            } else {
                // Compares the boxed status value with 408; a null status does not match, so it
                // falls through to the generic dialog.
                if (videoQuantityTagViewModel.getErrorStatus().getValue() == 408) {
                    MultiContractResp contractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                    Bundle bundle = new Bundle();
                    // The signing dialog receives the contract response plus user id, token and
                    // user name under short argument keys.
                    bundle.putParcelable("mclr", contractResp);
                    bundle.putString("uid", String.valueOf(userId));
                    bundle.putString("ut", token);
                    bundle.putString("un", userName);
                    MultiToSignDialog multiDialog = new MultiToSignDialog();
                    multiDialog.setArguments(bundle);
                    multiDialog.show(getSupportFragmentManager(), "tag");
                } else {
                    String errorMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                    new InsufficientQuantityDialog(context, errorMsg).show();
                }
            }
        });

        mPendingVideos = new ArrayList<>();
        mPresenter = new CreateVideoTaskPresenter(this);

        int inputHintColor = getResources().getColor(R.color.docip_add_input_text_hint_color);
        // Colors the note counter red when the input goes over the introduce limit, and in the
        // hint color otherwise.
        TextSizeWatcher watcher = new TextSizeWatcher(mTextNoteIndicator, BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT, Color.RED, inputHintColor);
        mTextNote.addTextChangedListener(watcher);

        // The launch intent is read for extras unless it says a cached result exists, in which
        // case the Intent stored in RuntimeCache is read instead. remove consumes the cached
        // value, so it is used at most once.
        Intent creationIntent = getIntent();
        if (creationIntent != null) {
            Intent data = creationIntent;
            boolean hasCachedResult = creationIntent.getBooleanExtra("docip_has_cached_result", false);
            if (hasCachedResult) {
                RuntimeCache runtimeCache = RuntimeCache.getInstance();
                Object cachedData = runtimeCache.remove("docip-create-task-result");
                if (cachedData instanceof Intent) {
                    data = (Intent) cachedData;
                }
            }

            // A VideoDetail left in the cache switches the screen to append mode; it is also
            // consumed with remove.
            Object remoteObject = RuntimeCache.getInstance().remove("docip-need-add-additional");
            VideoDetail remoteItem = null;
            if (remoteObject instanceof VideoDetail) {
                remoteItem = (VideoDetail) remoteObject;
            }
            if (remoteItem != null) {
                mOrigVideoDetail = remoteItem;
                // When the build flag is set, the original record's videos are listed as non-new
                // entries built from their cover and URL, so they show but cannot be deleted.
                if (BuildConfig.DOCIP_APPEND_SHOW_ORIG) {
                    List<VideoItem> remoteItems = remoteItem.getVideoItems();
                    if (remoteItems != null && !remoteItems.isEmpty()) {
                        for (VideoItem item : remoteItems) {
                            UGCKitResult result = new UGCKitResult();
                            result.isNew = false;
                            result.coverPath = item.getCover();
                            result.outputPath = item.getUrl();
                            result.errorCode = 0;
                            // Duplicates are skipped using the equals of UGCKitResult.
                            if (!mPendingVideos.contains(result)) {
                                mPendingVideos.add(result);
                            }
                        }
                    }
                }

                // In append mode the title and note come from the original record and are
                // disabled, so the submitted text matches it.
                if (mTextTitle != null) {
                    mTextTitle.setText(remoteItem.getTitle());
                    mTextTitle.setEnabled(false);
                }
                if (mTextNote != null) {
                    String introduce = remoteItem.getIntroduce();
                    mTextNote.setText(introduce);
                    mTextNote.setEnabled(false);
                    if (introduce != null) {
                        // The counter is set directly to length over limit; for example a 12
                        // character note with a limit of 200 shows 12/200.
                        mTextNoteIndicator.setText(String.format(Locale.CHINA, "%d/%d",
                                introduce.length(), BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT));
                    }
                }

                List<VideoOption> videoMaterials = remoteItem.getVideoMaterials();
                if (videoMaterials != null && !videoMaterials.isEmpty()) {
                    // Restores the original record's edit options into the template ViewModel that
                    // the submit call reads.
                    mTemplateViewModel.refreshCurrentTemplates(videoMaterials);
                }
            }

            // At most one of the three launch sources is used: a single recorded result, a list of
            // local videos, or a list of media items. Cached URIs are then added on top of
            // whichever applied.
            if (data.hasExtra(EXTRA_RECORD_VIDEO)) {
                UGCKitResult result = data.getParcelableExtra(EXTRA_RECORD_VIDEO);
                if (result != null) {
                    // Script id and type extras are attached to the result and remembered as the
                    // latest, so the presenter can report them.
                    if (data.hasExtra("extra_script_id")) {
                        String scriptId = data.getStringExtra("extra_script_id");
                        if (scriptId != null) {
                            result.addAdditional("extra_script_id", scriptId);
                            mLastScriptId = scriptId;
                        }
                    }
                    if (data.hasExtra("extra_script_type")) {
                        String scriptType = data.getStringExtra("extra_script_type");
                        if (scriptType != null) {
                            result.addAdditional("extra_script_type", scriptType);
                            mLastScriptType = scriptType;
                        }
                    }

                    if (!mPendingVideos.contains(result)) {
                        mPendingVideos.add(result);
                    }
                }
            } else if (data.hasExtra("local_videos")) {
                ArrayList<TCVideoFileInfo> localVideos = data.getParcelableArrayListExtra("local_videos");
                if (localVideos != null && !localVideos.isEmpty()) {
                    // Takes only the first files up to the sub-video limit; for example 7 picked
                    // with a limit of 5 keeps the first 5.
                    final int requestCount = Math.min(localVideos.size(), BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS);
                    for (int i = 0; i < requestCount; ++i) {
                        TCVideoFileInfo info = localVideos.get(i);
                        UGCKitResult result = new UGCKitResult();
                        result.outputPath = info.getFilePath();
                        result.coverPath = info.getThumbPath();
                        result.errorCode = 0;
                        if (!mPendingVideos.contains(result)) {
                            mPendingVideos.add(result);
                        }
                    }
                }
            } else if (data.hasExtra("resuSeleItems")) {
                // Each media URI is resolved to a file. New items are skipped when mPendingVideos
                // already holds an equal entry, but they are not compared with each other.
                ArrayList<LocalMediaItem> localMediaItems = data.getParcelableArrayListExtra("resuSeleItems");
                if (localMediaItems != null) {
                    List<UGCKitResult> resultList = new ArrayList<>();

                    for (LocalMediaItem localMediaItem : localMediaItems) {
                        UGCKitResult result = new UGCKitResult();
                        result.outputPath = LocalMediaItem.queryVideoFile(this, localMediaItem.mediaUri).getAbsolutePath();
                        result.isPublish = true;
                        result.errorCode = 0;
                        if (!mPendingVideos.contains(result)) {
                            resultList.add(result);
                        }
                    }

                    mPendingVideos.addAll(resultList);
                }
            }

            // Its return value is not needed here because the adapter is created afterwards and
            // sees the full list.
            processCachedVideoUris(data);
        }

        // 返回按钮点击
        if (mTitleBarBackButton != null) {
            mTitleBarBackButton.setOnClickListener((v) -> {
                finish();
            });
        }

        // 提交
        if (mSubmitButton != null) {
            // The quota request is the only entry into submission; the surplus data observer
            // continues from there.
            mSubmitButton.setOnClickListener((v) -> {
                if (canLoad) {
                    videoQuantityTagViewModel.getQuantity(userId, dipCompanyId);
                }
            });
        }

        // 待上传列表
        if (mRecyclerView != null) {
            mAdapter = new RecordVideoListAdapter(mPendingVideos);
            // Plays the tapped entry from its outputPath, which is a local path for new files and
            // the record URL for original ones.
            mAdapter.setOnVideoClickListener(position -> {
                        if (position >= 0 && position < mPendingVideos.size()) {
                            UGCKitResult result = mPendingVideos.get(position);
                            VideoPlayerActivity.startPlayer(CreateVideoTaskActivity.this, Uri.parse(result.outputPath), null);
                        }
                    }
            );
            // Only new entries get the delete confirmation; original entries show a toast instead.
            // The actual removal happens in onDeleteConfirmEvent.
            mAdapter.setOnDeleteItemListener(position -> {
                if (position < 0 || position >= mPendingVideos.size()) {
                    return;
                }
                UGCKitResult result = mPendingVideos.get(position);
                if (result.isNew) {
                    showDeleteAlertDialog(position);
                } else {
                    Toast.makeText(this, "\u672c\u8bb0\u5f55\u5df2\u7ecf\u4e0a\u4f20\u5566", Toast.LENGTH_SHORT).show();
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(CreateVideoTaskActivity.this));
            mRecyclerView.setAdapter(mAdapter);
        }

        // 追加时载入原记录的封面
        if (mOrigVideoDetail != null) {
            String[] covers = mOrigVideoDetail.getCovers();
            if (covers != null && covers.length > 0) {
                // Seeds the cover list with the original record's remote covers, which the covers
                // observer then puts into the grid.
                mTaskCoverUploadViewModel.initRemoteCovers(covers);
            }
        }

        // 上传事件观察
        mTaskCoverUploadViewModel.getUploadTaskEvents().observe(this, events -> {
            if (events != null) {
                mTaskCoverUploadViewModel.notifyUploadEvent(events);
            }
        });

        // 封面列表
        mTaskCoverUploadViewModel.getCovers().observe(this, covers -> {
            if (covers != null) {
                mImageGridItems.clear();
                for (TaskCover cover : covers) {
                    ImageGridItem item = new ImageGridItem();
                    item.setLocalFilePath(cover.getLocalFilePath());
                    item.setRemoteUrl(cover.getRemoteUrl());
                    mImageGridItems.add(item);
                }
                mImageGridItems.add(new ImageGridItem(true));
                mImageGridAdapter.notifyDataSetChanged();
            }
        });

        // 封面上传出错
        mTaskCoverUploadViewModel.getErrorInfo().observe(this, info -> {
            showProcessing(false);
        });

        // 封面上传完成之后
        mTaskCoverUploadViewModel.getFinishedCovers().observe(this, finishedCovers -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG);
            if (fragment instanceof ProgressDialog) {
                ((ProgressDialog) fragment).setTitle("\u6b63\u5728\u63d0\u4ea4...");
            }

            List<VideoOption> options = mTemplateViewModel.getCurrentTemplates().getValue();
            String uploadType = getProjectUploadType();
            mPresenter.submitVideoTask(CreateVideoTaskActivity.this, String.valueOf(userId),
                    finishedCovers, options, dipCompanyId, uploadType);
        });

        // 获取上传凭证后上传封面
        mTaskCoverUploadViewModel.getUploadToken().observe(this, token -> {
            if (token != null) {
                mTaskCoverUploadViewModel.uploadCovers(token);
            } else {
                showProcessing(false);
            }
        });
        // 默认添加一个封面选择按钮
        RecyclerView imageGridView = findViewById(R.id.docip_create_video_task_choice_image_grid);
        if (imageGridView != null) {
            mImageGridItems = new ArrayList<>();
            mImageGridItems.add(new ImageGridItem(true));
            // Allows up to 9 covers shown in 3 columns, plus the add button.
            mImageGridAdapter = new ImageGridAdapter(mImageGridItems, 9);
            mImageGridAdapter.setHasStableIds(true);
            imageGridView.setLayoutManager(new GridLayoutManager(this, 3));
            imageGridView.setAdapter(mImageGridAdapter);

            // 点击事件
            mImageGridAdapter.setOnRecyclerViewItemClickListener(position -> {
                if (position < 0 || position >= mImageGridItems.size()) {
                    return;
                }
                if (mImageGridItems.get(position).isAddButton()) {
                    // The item count excludes the trailing add button. For example, with 4 covers
                    // the list size is 5, itemCount is 4, and the picker is allowed 9 - 4 = 5
                    // more.
                    final int itemCount = mImageGridItems.size() - 1;
                    final int maxItemCount = mImageGridAdapter.getMaxImageItem();
                    if (itemCount >= maxItemCount) {
                        Toast.makeText(this, "\u5df2\u8fbe\u6700\u5927\u6570\u91cf", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("MaxSize", maxItemCount - itemCount);
                        FeatureRouter.getInstance().startComponentForResult(this, "/photo/picker"
                                , REQUEST_CODE_CHOICE_PICTURES, intent.getExtras());
                    }
                } else {
                    // Builds the browser list from the cover items only, numbered from 0. Because
                    // the add button is always last, the tapped grid position equals the index of
                    // the same item in pics.
                    ArrayList<PicBean> pics = new ArrayList<>();
                    int index = 0;
                    for (ImageGridItem item : mImageGridItems) {
                        if (!item.isAddButton()) {
                            PicBean pic = new PicBean();
                            pic.setPicId(Integer.toString(index++));
                            pic.setFilepath(item.getLocalFilePath());
                            pic.setQiniuPath(item.getRemoteUrl());
                            pics.add(pic);
                        }
                    }
                    if (!pics.isEmpty()) {
                        startActivity(PhotoBrowserActivity.createPhotoBrowserIntent(this, pics, position));
                    }
                }
            });

            // 删除按钮点击
            mImageGridAdapter.setOnImageDeleteClickListener((item) -> {
                if (item != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Any earlier confirm dialog with the same tag is dismissed first, so only one
                    // is shown; failures while doing so are ignored.
                    try {
                        Fragment fragment = fragmentManager.findFragmentByTag(IMG_DEL_CONFIRM);
                        if (fragment instanceof DialogFragment) {
                            ((DialogFragment) fragment).dismiss();
                        }
                    } catch (Exception ignore) {
                    }

                    DeleteItemConfirmDialog deleteConfirmDialog = DeleteItemConfirmDialog.createInstance(item, "\u662f\u5426\u786e\u8ba4\u5220\u9664", "\u63d0\u793a");
                    deleteConfirmDialog.show(fragmentManager, IMG_DEL_CONFIRM);
                }
            });
        }

        // 视频选择按钮点击
        if (mChoiceVideoBtn != null) {
            mChoiceVideoBtn.setOnClickListener((v) -> {
                // Only new entries count toward the limit, so original entries in append mode
                // never block adding files.
                int counter = 0;
                for (UGCKitResult result : mPendingVideos) {
                    if (result.isNew) {
                        ++counter;
                    }
                }

                if (counter >= BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS) {
                    String msg = getString(R.string.docip_create_task_sub_video_max_limit, String.valueOf(BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS));
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The upload type is a string or JSON array text, so contains matches audio
                // anywhere in it, for example in ["video","audio"]. An empty type falls back to
                // video recording.
                String uploadType = getProjectUploadType();
                if (TextUtils.isEmpty(uploadType)) {
                    uploadType = "video";
                }
                if (uploadType.contains("audio")) {
                    // The audio recorder result comes back in onActivityResult under
                    // REQUEST_CODE_CHOICE_AUDIO.
                    AudioRecordActivity.startForResult(this,
                            String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                            String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                            String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                            "0",
                            "0",
                            "",
                            REQUEST_CODE_CHOICE_AUDIO);
                } else {
                    if (YiKuShortVideoSDK.hasInit(this)) {
                        // The recorder is told how many slots remain; for example a limit of 5
                        // with 2 new entries passes 3.
                        int initialTemplateCount = BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS - counter;
                        // 追加时带上原记录的信息
                        VideoDetail oldVideo = null;
                        if (mOrigVideoDetail != null) {
                            // In append mode the recorder gets a fresh VideoDetail filled by
                            // copyFrom, using the same show-original flag as the list above.
                            oldVideo = new VideoDetail();
                            oldVideo.copyFrom(mOrigVideoDetail, BuildConfig.DOCIP_APPEND_SHOW_ORIG);
                        }
                        YiKuShortVideoSDK.startRecordToUpdate(this, REQUEST_CODE_CHOICE_VIDEO, null, oldVideo, initialTemplateCount);
                    } else {
                        Toast.makeText(this, "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u60a8\u5c1d\u8bd5\u9000\u51fa\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // When the build enables edit options, the option pane is shown and the grid fragment is
        // placed only if no fragment tagged option-grid is found. Failures are swallowed, so the
        // screen still works without it.
        if (BuildConfig.DOCIP_WITH_EDIT_OPTION) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                EditOptionGridFragment editOptionGridFragment = (EditOptionGridFragment) fragmentManager.findFragmentByTag("option-grid");
                if (editOptionGridFragment == null) {
                    View choiceTemplateView = findViewById(R.id.docip_create_video_task_option_pane);
                    if (choiceTemplateView != null) {
                        choiceTemplateView.setVisibility(View.VISIBLE);
                        editOptionGridFragment = EditOptionGridFragment.createInstance();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.docip_create_video_task_option_grid, editOptionGridFragment);
                        transaction.commit();
                    }
                }
            } catch (Exception ignore) {
            }
        }

        refreshUI();
    }

    /**
     * Returns the project upload type as text. It prefers the quota response's type array,
     * serialized as a JSON array string such as ["video"]. Without quota data it reads
     * project_upload_type from the cached current project, which may be a string or a list. If
     * quota data exists but its array is empty, it returns an empty string with no fallback.
     */
    private String getProjectUploadType() {
        String uploadType = "";
        SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
        if (surplusData != null) {
            String[] strings = surplusData.getProjectUploadTypes();
            if (strings != null && strings.length > 0) {
                JSONArray array = new JSONArray();
                for (String s : strings) {
                    array.put(s);
                }
                uploadType = array.toString();
            }
        } else {
            Object obj = RuntimeCache.getInstance().get("docip-current-project");
            if (obj instanceof ProjectInfo) {
                Map<String, Object> configRuleMap = ((ProjectInfo) obj).getConfigRuleMap();
                if (configRuleMap != null && configRuleMap.containsKey("project_upload_type")) {
                    Object type = configRuleMap.get("project_upload_type");
                    if (type instanceof String) {
                        uploadType = (String) type;
                    } else if (type instanceof List) {
                        try {
                            // A list is serialized the same way as the quota array, so callers see
                            // one format; any conversion failure leaves the empty string.
                            JSONArray array = new JSONArray((List<?>) type);
                            uploadType = array.toString();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return uploadType;
    }

    /**
     * Opens the system picker for local, openable audio files; the result reaches the callback
     * registered in onCreate.
     */
    private void pickAudioToAppend() {
        mAudioPickLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("audio/*")
                .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                .addCategory(Intent.CATEGORY_OPENABLE)
        );
    }

    /**
     * Adds recorder or picker results to the pending list or the cover list by request code. Each
     * list insertion is paired with an adapter notify, and the count text is refreshed whatever
     * the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOICE_AUDIO) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra(EXTRA_RECORD_VIDEO)) {
                    UGCKitResult result = data.getParcelableExtra(EXTRA_RECORD_VIDEO);
                    if (data.hasExtra("extra_script_id")) {
                        String scriptId = data.getStringExtra("extra_script_id");
                        if (scriptId != null) {
                            result.addAdditional("extra_script_id", scriptId);
                            mLastScriptId = scriptId;
                        }
                    }
                    if (data.hasExtra("extra_script_type")) {
                        String scriptType = data.getStringExtra("extra_script_type");
                        if (scriptType != null) {
                            result.addAdditional("extra_script_type", scriptType);
                            mLastScriptType = scriptType;
                        }
                    }
                    // Taken before add, so it is the position of the inserted item.
                    int index = mPendingVideos.size();
                    mPendingVideos.add(result);
                    mAdapter.notifyItemInserted(index);
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOICE_VIDEO) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra(EXTRA_RECORD_VIDEO)) {
                    UGCKitResult result = data.getParcelableExtra(EXTRA_RECORD_VIDEO);
                    if (data.hasExtra("extra_script_id")) {
                        String scriptId = data.getStringExtra("extra_script_id");
                        if (scriptId != null) {
                            result.addAdditional("extra_script_id", scriptId);
                            mLastScriptId = scriptId;
                        }
                    }
                    if (data.hasExtra("extra_script_type")) {
                        String scriptType = data.getStringExtra("extra_script_type");
                        if (scriptType != null) {
                            result.addAdditional("extra_script_type", scriptType);
                            mLastScriptType = scriptType;
                        }
                    }
                    int index = mPendingVideos.size();
                    mPendingVideos.add(result);
                    mAdapter.notifyItemInserted(index);
                } else if (!data.hasExtra("local_videos") && data.hasExtra("resuSeleItems")) {
                    ArrayList<LocalMediaItem> localMediaItems = data.getParcelableArrayListExtra("resuSeleItems");
                    if (localMediaItems != null) {
                        List<UGCKitResult> resultList = new ArrayList<>();

                        int initPosition = mPendingVideos.size();
                        for (LocalMediaItem localMediaItem : localMediaItems) {
                            UGCKitResult result = new UGCKitResult();
                            result.outputPath = LocalMediaItem.queryVideoFile(this, localMediaItem.mediaUri).getAbsolutePath();
                            result.isPublish = true;
                            result.errorCode = 0;
                            resultList.add(result);
                        }

                        mPendingVideos.addAll(resultList);
                        mAdapter.notifyItemRangeInserted(initPosition, resultList.size());
                    }
                }

                // Cached URIs are added after the other sources; the returned count gives the
                // range at the end of the list to notify.
                final int newAddedVideoCount = processCachedVideoUris(data);
                if (newAddedVideoCount > 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyItemRangeInserted(mPendingVideos.size() - newAddedVideoCount, newAddedVideoCount);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOICE_PICTURES) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("selectedImgs")) {
                    ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
                    if (selectedImgs != null) {
                        // Selected images go to the cover ViewModel, and its covers observer
                        // updates the grid.
                        mTaskCoverUploadViewModel.appendSelectedImages(selectedImgs);
                    }
                }
            }
        }

        refreshUI();
    }

    /**
     * Consumes the URI list stored in RuntimeCache when the intent flag is set, copies each URI
     * into the cache and appends new entries. It returns how many were actually added, 0 when the
     * flag is missing or the cached value is not a List.
     */
    private int processCachedVideoUris(Intent data) {
        if (data != null) {
            boolean hasCachedVideoUris = data.getBooleanExtra("docip_has_cached_video_uris", false);
            if (hasCachedVideoUris) {
                RuntimeCache runtimeCache = RuntimeCache.getInstance();
                Object cachedObject = runtimeCache.remove("docip-picked-video-uris");
                if (!(cachedObject instanceof List)) {
                    return 0;
                }

                @SuppressWarnings("unchecked")
                List<Uri> uriListWithUnknownType = (List<Uri>) cachedObject;
                // Holds the starting size for now and becomes the count after the loop. For
                // example, starting at 3 with 2 copied files, one of them already present, it
                // gives 4 - 3 = 1.
                int newAddedVideoCount = mPendingVideos.size();
                for (Uri uri : uriListWithUnknownType) {
                    File copiedFile = ConverterUtils.readUriToCacheFile(this, uri);
                    if (copiedFile != null) {
                        UGCKitResult result = new UGCKitResult();
                        result.outputPath = copiedFile.getAbsolutePath();
                        result.isPublish = true;
                        result.errorCode = 0;
                        if (!mPendingVideos.contains(result)) {
                            mPendingVideos.add(result);
                        }
                    }
                }
                newAddedVideoCount = mPendingVideos.size() - newAddedVideoCount;
                return newAddedVideoCount;
            }
        }
        return 0;
    }

    /**
     * Shows the total pending count, including original entries in append mode.
     */
    public void refreshUI() {
        if (mUploadNumText != null) {
            mUploadNumText.setText(getString(R.string.docip_create_task_pending_num, mPendingVideos.size()));
        }
    }

    /**
     * Called by the quota observer before any upload. It checks in order: a non-empty list, a
     * non-blank trimmed title, a note within the length limit, and at least one new entry. It
     * shows a toast and stops at the first failure. In append mode a list holding only original
     * entries fails the last check.
     */
    @Override
    public boolean checkSubmitFields() {
        // Returns false without a toast when the base activity says it cannot handle messages.
        if (!canProcessHandlerMessage()) {
            return false;
        }

        // 从视频上传列表或是添加的视频列表中判断
        if (mPendingVideos == null || mPendingVideos.isEmpty()) {
            Toast.makeText(this, "\u8bf7\u60a8\u5f55\u5236\u6216\u9009\u62e9\u89c6\u9891\u8fdb\u884c\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
            return false;
        }

        String title = mTextTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u6807\u9898", Toast.LENGTH_SHORT).show();
            return false;
        }

        String note = mTextNote.getText().toString().trim();
        int maxInputCount = BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT;
        if (note.length() > maxInputCount) {
            Toast.makeText(this, String.format("\u5907\u6ce8\u6700\u957f\u652f\u6301%d\u5b57\u7b26", maxInputCount), Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean verified = false;
        for (UGCKitResult result : mPendingVideos) {
            if (result.isNew) {
                verified = true;
                break;
            }
        }

        if (!verified) {
            Toast.makeText(this, "\u8bf7\u60a8\u8865\u5145\u62cd\u6444\u89c6\u9891\u8fdb\u884c\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
        }
        return verified;
    }

    /**
     * Variant that also sets the dialog title. If a dialog already exists, its title is updated,
     * which is how the cover chain relabels the same dialog.
     */
    private void showProcessing(boolean processing, String title) {
        if (!canProcessHandlerMessage()) {
            return;
        }

        mSubmitButton.setEnabled(!processing);
        if (processing) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("argDialogTitle", title);

                mProgressDialog.setArguments(bundle);
                mProgressDialog.show(getSupportFragmentManager(), PROGRESS_DIALOG);
            } else {
                try {
                    mProgressDialog.setTitle(title);
                } catch (Exception ignore) {
                }
            }
        } else {
            if (mProgressDialog != null) {
                try {
                    // dismissAllowingStateLoss avoids the exception a normal dismiss throws after
                    // the state is saved, and the field is cleared so the next call creates a new
                    // dialog.
                    mProgressDialog.dismissAllowingStateLoss();
                } catch (Exception ignored) {
                }
                mProgressDialog = null;
            }
        }
    }


    @Override
    public void showProcessing(boolean processing) {
        if (!canProcessHandlerMessage()) {
            return;
        }

        mSubmitButton.setEnabled(!processing);
        if (processing) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("argDialogTitle", "\u6b63\u5728\u63d0\u4ea4...");

                mProgressDialog.setArguments(bundle);
                mProgressDialog.show(getSupportFragmentManager(), PROGRESS_DIALOG);
            }
        } else {
            if (mProgressDialog != null) {
                try {
                    mProgressDialog.dismissAllowingStateLoss();
                } catch (Exception ignored) {
                }
                mProgressDialog = null;
            }
        }
    }

    @Override
    public String getInputTitle() {
        if (mTextTitle != null) {
            try {
                return mTextTitle.getText().toString().trim();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    @Override
    public String getInputIntroduce() {
        if (mTextNote != null) {
            try {
                return mTextNote.getText().toString().trim();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    @Override
    public List<UGCKitResult> getSelectedNewVideos() {
        List<UGCKitResult> results = new ArrayList<>();
        if (mPendingVideos != null) {
            for (UGCKitResult result : mPendingVideos) {
                if (result.isNew) {
                    results.add(result);
                }
            }
        }
        return results;
    }

    @Override
    public void showCreateResult(VideoRecordCreateResponse response) {
        if (!canProcessHandlerMessage()) {
            return;
        }

        showProcessing(false);
        if (response != null) {
            Snackbar snackbar = Snackbar.make(mRecyclerView, R.string.docip_upload_task_toast_add_task, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.docip_task_toast_action_see, (v) -> {
                DoctorIpRecordsActivity.showRecordActivity(this, "uploads");
            });
            snackbar.getView().setBackgroundColor(0x7c999999);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();

            DoctorIpUploadService.startUploadWithCreateRecord(this, response);
            if (mOrigVideoDetail != null) {
                EventBus.getDefault().post(new VideoTaskCreateEvent("SATT"));
            } else {
                EventBus.getDefault().post(new VideoTaskCreateEvent("SCNT"));
            }
            finish();
        }
    }

    @Override
    public void showErrorMessage(String from, int errorType, String message) {
        if (!canProcessHandlerMessage()) {
            return;
        }

        mSubmitButton.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(PROGRESS_DIALOG);
        ProgressDialog dialog = fragment instanceof ProgressDialog ? ((ProgressDialog) fragment) : null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignore) {
            }
        }
        mProgressDialog = null;
    }

    /**
     * Replaces any open delete dialog with one that carries the item position, which comes back in
     * CreateTaskDeleteConfirmEvent.
     */
    public void showDeleteAlertDialog(final int itemPosition) {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        if (mDeleteAlertDialog != null) {
            mDeleteAlertDialog.dismiss();
            mDeleteAlertDialog = null;
        }
        mDeleteAlertDialog = CreateTaskDeleteAlertDialog.createDialog(itemPosition);
        mDeleteAlertDialog.show(fragmentManager, "create_task_create_alert_tag");
    }


    /**
     * Delivered on the main thread. It rechecks the position range and the isNew flag, because the
     * list may have changed since the dialog opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConfirmEvent(CreateTaskDeleteConfirmEvent event) {
        if (event == null) {
            return;
        }
        if (canProcessHandlerMessage()) {
            int targetPosition = event.getPosition();
            int size = mPendingVideos.size();
            if (targetPosition >= 0 && targetPosition < size) {
                UGCKitResult result = mPendingVideos.get(targetPosition);
                if (result == null || !result.isNew) {
                    return;
                }

                // Removes by object, so the first entry equal to it is removed. The whole adapter
                // is refreshed and the count text updated.
                mPendingVideos.remove(result);
                mAdapter.notifyDataSetChanged();
                refreshUI();
            }
        }
    }

    @Override
    public void onDeleteCallback(String dialogType, String dialogTag, Parcelable payload) {
        if ("cm".equals(dialogType) && IMG_DEL_CONFIRM.equals(dialogTag) && (payload instanceof ImageGridItem)) {
            mTaskCoverUploadViewModel.removeImage((ImageGridItem) payload);
        }
    }

    @Override
    public VideoDetail getOrigVideoDetail() {
        return mOrigVideoDetail;
    }

    @Override
    public String getUsageScriptId() {
        return mLastScriptId != null ? mLastScriptId : "0";
    }

    @Override
    public String getUsageScriptType() {
        return mLastScriptType != null ? mLastScriptType : "3";
    }

    @Override
    public void onMultiDialogDismiss(boolean isShow) {

    }
}
