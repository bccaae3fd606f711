/*
 * Lists the user's script history and starts a recording for a chosen script.
 * ScriptHistoryViewModel supplies ScriptItem lists, which are converted into ScriptRecord entries
 * in mItems for the adapter to display. A row click opens the detail screen. The start button
 * stores the row in mScriptRecord and asks VideoQuantityTagViewModel for the quantity; the result
 * then checks permissions and opens audio or video recording, shows a contract-signing dialog, or
 * shows an insufficient-quantity dialog. mScriptRecord is shared by the click, the quota observer
 * and the permission callback, so it must still hold the clicked row when those fire.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScriptHistoryListFragment extends Hilt_ScriptHistoryListFragment implements RenewTipDialog.CloseListener {

    private ScriptHistoryViewModel mViewModel;
    private ViewDataBinding mBinding;

    private ScriptRecordAdapter mAdapter;
    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * is started. Its callback resumes recording once the permission screen returns RESULT_OK.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * Backing list passed to the adapter. It is created in onCreate, before the adapter exists,
     * and is refilled in place whenever new script items arrive.
     */
    private ArrayList<ScriptRecord> mItems;

    /**
     * Record whose start button was pressed last, or null. The quota observer and the permission
     * result callback read it later.
     */
    private ScriptRecord mScriptRecord;

    private RenewTip mRenewTip;

    /**
     * Arguments are attached even when renewTip is null, so getArguments is non-null; the key
     * matches the extra the activity reads.
     */
    public static ScriptHistoryListFragment createFragment(RenewTip renewTip) {
        ScriptHistoryListFragment fragment = new ScriptHistoryListFragment();
        Bundle args = new Bundle();
        if (renewTip != null) {
            args.putParcelable("e_renew_tip", renewTip);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mItems = new ArrayList<>();

        Bundle args = getArguments();
        if (args != null && args.containsKey("e_renew_tip")) {
            mRenewTip = args.getParcelable("e_renew_tip");
        }

        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result, including cancelling the permission screen, leaves the recording
            // unstarted.
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                // 权限申请成功，跳转到视频/音频进行录制。
                if (mScriptRecord != null && mScriptRecord.getScriptId() != null) {
                    // Repeats the audio-or-video choice from startRecordWithScript using the
                    // current quota value, because the permission request interrupted that method
                    // before it could start recording.
                    SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
                    boolean isOnlyAudio = surplusData != null && surplusData.onlyUploadAudio();
                    if (isOnlyAudio) {
                        AudioRecordActivity.start(requireActivity(), VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId() + "",
                                String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                                String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                                mScriptRecord.getScriptType(), mScriptRecord.getScriptId(), mScriptRecord.getContent());
                    } else {
                        YiKuShortVideoSDK.startRecord(requireActivity(),
                                "to_create_task",
                                BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS,
                                mScriptRecord);
                    }
                }
            }
        });
        // Fragment-scoped; refreshList runs on every onCreate, and its loading flag gates the
        // start button below.
        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        mMultiContractLogicViewModel.refreshList();
        // canLoad starts false and becomes true only when the contract list reports that it is not
        // loading. Start clicks made before that, or during a reload, request no quota.
        mMultiContractLogicViewModel.getLoading().observe(this, loading -> canLoad = !loading);


        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        // Observed with the fragment's own lifecycle rather than the view's, so it stays active
        // across view recreation. Each new quota value drives the next step for mScriptRecord.
        videoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            if (surplusData != null && surplusData.isCanUpload()) {
                startRecordWithScript(mScriptRecord);
            } else if (videoQuantityTagViewModel.getErrorStatus().getValue() == 408) {
                MultiContractResp multiContractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                Bundle bundle = new Bundle();
                bundle.putParcelable("mclr", multiContractResp);
                bundle.putString("uid", String.valueOf(userId));
                bundle.putString("ut", token);
                bundle.putString("un", userName);
                MultiToSignDialog multiToSignDialog = new MultiToSignDialog();
                multiToSignDialog.setArguments(bundle);
                multiToSignDialog.show(getChildFragmentManager(),"tag");
            } else {
                // Any other outcome shows the view model's error message in an
                // InsufficientQuantityDialog.
                String msg = videoQuantityTagViewModel.getErrorMsg().getValue();
                new InsufficientQuantityDialog(getActivity(), msg).show();
            }
        });
    }

    private int dipCompanyId;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private boolean canLoad;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.docip_script_history_list_fragment, container, false);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String userIdText = String.valueOf(userId);
        mViewModel = new ViewModelProvider(this).get(ScriptHistoryViewModel.class);

        // The adapter, the click listeners and paging are set up only when the list view is found.
        MoreRecyclerView mListView = view.findViewById(R.id.docip_script_history_list);
        if (mListView != null) {
            mAdapter = new ScriptRecordAdapter(mItems);
            // Stable ids require the adapter to report a fixed id for each item, so RecyclerView
            // can keep rows matched across notifyDataSetChanged.
            mAdapter.setHasStableIds(true);

            mListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mListView.setAdapter(mAdapter);
            mAdapter.setOnStartClickListener(pos -> {

                //开始录制视频

                // 点击录制时重置为null。
                mScriptRecord = null;
                // An out-of-range position leaves mScriptRecord null, so a later quota result
                // starts nothing, because startRecordWithScript ignores null.
                if (pos >= 0 && pos < mItems.size()) {
                    mScriptRecord = mItems.get(pos);
                    // When canLoad is false, the row is remembered but no quota request is made.
                    if (canLoad){
                        videoQuantityTagViewModel.getQuantity(userId,
                                VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
                    }
                }
            });
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                if (position >= 0 && position < mItems.size()) {
                    ScriptRecord item = mItems.get(position);
                    if (item != null) {
                        ScriptDetailActivity.startScriptDetailActivity(requireActivity(), item, mRenewTip);
                    }
                }
            });
            mListView.setOnLoadMoreListener(() -> {
                //  「加载更多」回调。
                mViewModel.loadMore();
            });
        }

        mBinding.setVariable(BR.viewModel, mViewModel);
        // Swipe-to-refresh is bound through the layout variable and reloads the list from the view
        // model.
        mBinding.setVariable(BR.refreshListener, (SwipeRefreshLayout.OnRefreshListener) () -> mViewModel.refreshList());

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        mViewModel.getErrorInfo().observe(lifecycleOwner, params -> {
            if (params != null && params.stateMessage != null) {
                Toast.makeText(requireActivity(), params.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Each non-null emission replaces mItems entirely rather than appending to it, then
        // redraws every row with notifyDataSetChanged.
        mViewModel.getScriptItems().observe(lifecycleOwner, item -> {
            if (item != null) {
                mItems.clear();
                for (ScriptItem scriptOrm : item) {
                    ScriptRecord record = new ScriptRecord(scriptOrm);
                    record.setUserId(userIdText);
                    int scriptType = scriptOrm.getScriptType();
                    // Script type 1 maps to "special" and any other value maps to "private"; for
                    // example, both 0 and 2 give "private".
                    String type = scriptType == 1
                            ? "special" : "private";
                    record.setScriptType(type);
                    mItems.add(record);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Requests the list each time the view is created.
        mViewModel.refreshList();
    }

    /**
     * If any short-video permission is missing, this asks for permissions first, and the launcher
     * callback then finishes the job. With permissions granted and a non-null script id, it opens
     * audio recording when the quota allows only audio. Otherwise it opens the short-video
     * recorder with the configured maximum number of sub-videos.
     */
    private void startRecordWithScript(ScriptRecord scriptRecord) {
        if (scriptRecord != null) {
            PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
            FragmentActivity activity = requireActivity();
            if (PermissionManager.needRequirePermissions(activity, permissions)) {
                // The launcher callback uses mScriptRecord, which equals scriptRecord here because
                // the quota observer is the only caller.
                PermissionManager.requirePermissions(mPermissionLauncher, activity, permissions);
            } else if (scriptRecord.getScriptId() != null) {
                SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
                boolean onlyAudio = surplusData != null && surplusData.onlyUploadAudio();
                if (onlyAudio) {
                    AudioRecordActivity.start(activity, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId() + "",
                            String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                            String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                            scriptRecord.getScriptType(), scriptRecord.getScriptId(), scriptRecord.getContent());
                } else {
                    YiKuShortVideoSDK.startRecord(activity,
                            "to_create_task",
                            BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS,
                            scriptRecord);
                }
            }
        }
    }

    private void showRenewDialog(RenewTip renewTip, String prefExpDialog) {
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentByTag("expdialog");
        if (f != null) {
            try {
                if (f instanceof RenewTipDialog) {
                    ((RenewTipDialog) f).dismissAllowingStateLoss();
                } else {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(f);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception ignored) {
            }
        }

        RenewTipDialog dialog = RenewTipDialog.createDialog(renewTip);
        dialog.show(fm, "expdialog");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        spu.save(prefExpDialog, today);
    }

    @Override
    public void onDestroy() {
        // Unregisters the launcher before the fragment goes away; any exception is swallowed so
        // that super.onDestroy still runs.
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRenewTipDialogDismiss(RenewTip renewTip) {

    }
}
