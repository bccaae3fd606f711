/*
 * Shows a pull-to-refresh, paged list of script records and starts recording when a row's start
 * button is tapped. ScriptListViewModel publishes full and extra pages, which the observers copy
 * into mScriptRecords, the same list the adapter was built on. A start tap saves the record in
 * mScriptRecord and checks the short-video permissions. If any are missing, it asks for them
 * through mPermissionLauncher. Then startRecordWithScript asks VideoQuantityTagViewModel for a
 * quantity, and its surplus observer opens either audio recording or video recording.
 * mScriptRecord must stay set until that result arrives, because both callbacks read it.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScriptListFragment extends Hilt_ScriptListFragment {
    /**
     * Argument keys read back in onCreate; a missing key leaves the field at its default.
     */
    public static final String ARG_SCRIPT_LIST_TYPE = "arg_script_list_type";
    // 分类类型
    public static final String ARG_SCRIPT_CATEGORY = "arg_script_category";
    // 强制更多标签的选项
    public static final String ARG_FORCE_MORE = "arg_force_more";

    /**
     * Values for ARG_FORCE_MORE: NORMAL keeps each record's own show-more flag, SHOW forces it
     * true on every loaded record, HIDE forces it false.
     */
    public static final int FORCE_MORE_NORMAL = 0;
    public static final int FORCE_MORE_SHOW = 1;
    public static final int FORCE_MORE_HIDE = 2;

    private String mScriptType;
    private String mCategory;
    private int mForceMore = FORCE_MORE_NORMAL;
    private ScriptListViewModel mViewModel;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * The adapter holds this exact instance, so it is changed in place with clear/addAll and never
     * reassigned.
     */
    private List<ScriptRecord> mScriptRecords;
    private ScriptRecordAdapter mAdapter;

    private ViewGroup mErrorLayout;
    private TextView mErrorTitle;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    /**
     * Record whose start button was tapped last; the permission callback and the surplus observer
     * both read it.
     */
    private ScriptRecord mScriptRecord;

    /**
     * Uses 0, which is FORCE_MORE_NORMAL.
     */
    public static ScriptListFragment createScriptListFragment(String type, String category) {
        return createScriptListFragment(type, category, 0);
    }

    public static ScriptListFragment createScriptListFragment(String type, String category, int forceMore) {
        ScriptListFragment fragment = new ScriptListFragment();
        Bundle argb = new Bundle();
        argb.putString(ARG_SCRIPT_LIST_TYPE, type);
        // 同时写入旧的键名
        argb.putString("listType", type);
        // With a null category neither category key is written, so onCreate leaves mCategory null.
        if (category != null) {
            argb.putString(ARG_SCRIPT_CATEGORY, category);
            argb.putString("cat", category);
        }
        argb.putInt(ARG_FORCE_MORE, forceMore);
        fragment.setArguments(argb);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than onCreateView, so the list and adapter belong to the
        // fragment instance and outlive a recreated view.
        mScriptRecords = new ArrayList<>();
        mAdapter = new ScriptRecordAdapter(mScriptRecords);

        // 获取类型
        Bundle argb = getArguments();
        if (argb != null) {
            if (argb.containsKey(ARG_SCRIPT_LIST_TYPE)) {
                mScriptType = argb.getString(ARG_SCRIPT_LIST_TYPE);
            }
            if (argb.containsKey(ARG_SCRIPT_CATEGORY)) {
                mCategory = argb.getString(ARG_SCRIPT_CATEGORY);
            }
            if (argb.containsKey(ARG_FORCE_MORE)) {
                mForceMore = argb.getInt(ARG_FORCE_MORE);
            }
        }

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        // Observed with the fragment as lifecycle owner. A surplus marked onlyUploadAudio opens
        // AudioRecordActivity with the account ids and the script's type, id and content. A null
        // or other surplus opens the short-video recorder for the same record, using the
        // task-creation tag and the sub-video limit from BuildConfig.
        videoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            // No pending start tap, for example after an out-of-range position cleared the record.
            if (mScriptRecord == null) {
                return;
            }
            if (surplusData != null && surplusData.onlyUploadAudio()) {
                AudioRecordActivity.start(requireActivity(), String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType), String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), mScriptRecord.getScriptType(), mScriptRecord.getScriptId(), mScriptRecord.getContent());
            } else {
                YiKuShortVideoSDK.startRecord(requireActivity(), "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS, mScriptRecord);
            }
        });
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started. Only a RESULT_OK return with a saved record goes on to the quantity
        // request.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK && mScriptRecord != null) {
                startRecordWithScript(mScriptRecord);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_script_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity act = requireActivity();
        String.valueOf(userId);

        // Fragment-scoped ViewModel, so its LiveData values survive view recreation; the check at
        // the end of this method depends on that.
        mViewModel = new ViewModelProvider(this).get(ScriptListViewModel.class);

        mRefreshLayout = view.findViewById(R.id.docip_script_list_refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> {
                // The company id is read from preferences on each pull, unlike load-more, which
                // uses the value captured below.
                int companyId = spu.loadIntPrefer("doctorIdCompanyId");
                mViewModel.refreshScriptList(String.valueOf(companyId));
            });
        }

        mErrorLayout = view.findViewById(R.id.docip_list_error_layout);
        mErrorTitle = view.findViewById(R.id.docip_list_error_title);

        // A full result replaces the rows. A null or empty result shows the "no script data" error
        // but leaves any earlier rows in the adapter.
        mViewModel.getScriptList().observe(getViewLifecycleOwner(), scriptRecords -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            if (scriptRecords != null && !scriptRecords.isEmpty()) {
                mScriptRecords.clear();
                // 强制显示或隐藏更多标签
                if (mForceMore == FORCE_MORE_SHOW || mForceMore == FORCE_MORE_HIDE) {
                    for (ScriptRecord item : scriptRecords) {
                        // For example, with mForceMore 2 every incoming record gets
                        // setShowMore(false) before it is added.
                        item.setShowMore(mForceMore == FORCE_MORE_SHOW);
                    }
                }
                mScriptRecords.addAll(scriptRecords);
                mAdapter.notifyDataSetChanged();
                mErrorLayout.setVisibility(View.INVISIBLE);
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorTitle.setText("没有发现脚本数据");
            }
        });
        mViewModel.getMoreList().observe(getViewLifecycleOwner(), scriptRecords -> {
            if (scriptRecords != null && !scriptRecords.isEmpty()) {
                // Appended rows start after the current ones, for example 20 shown plus 10 more
                // gives notifyItemRangeInserted(20, 10).
                int startIndex = mScriptRecords.size();
                // 强制显示或隐藏更多标签
                if (mForceMore == FORCE_MORE_SHOW || mForceMore == FORCE_MORE_HIDE) {
                    for (ScriptRecord item : scriptRecords) {
                        item.setShowMore(mForceMore == FORCE_MORE_SHOW);
                    }
                }
                mScriptRecords.addAll(scriptRecords);
                mAdapter.notifyItemRangeInserted(startIndex, scriptRecords.size());
                mErrorLayout.setVisibility(View.INVISIBLE);
                mRefreshLayout.setRefreshing(false);
            }
        });

        // The ViewModel's loading flag drives the refresh spinner directly; null values are
        // ignored.
        mViewModel.getLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(aBoolean);
                }
            }
        });

        // Read once here and captured by the load-more listener and the first load below.
        int companyId = spu.loadIntPrefer("doctorIdCompanyId");

        MoreRecyclerView listView = view.findViewById(R.id.docip_script_list_view);
        if (listView != null) {
            listView.setOnLoadMoreListener(() -> {
                PageInfo pageInfo = mViewModel.getPageInfo().getValue();
                if (pageInfo != null) {
                    // Another page is requested only while one remains. For example, currentPage 3
                    // of totalPage 3 gives 4 <= 3, which is false, so only the "no more records"
                    // toast shows. Without page info a full refresh runs instead.
                    if (pageInfo.getCurrentPage() + 1 <= pageInfo.getTotalPage()) {
                        mViewModel.loadMoreList(String.valueOf(companyId));
                    } else {
                        Toast.makeText(act, "没有更多的记录啦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mViewModel.refreshScriptList(String.valueOf(companyId));
                }
            });
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Guards against positions that no longer match the list after a refresh.
                if (position >= 0 && position < mScriptRecords.size()) {
                    ScriptRecord record = mScriptRecords.get(position);
                    if (record != null) {
                        ScriptDetailActivity.startScriptDetailActivity(act, record);
                    }
                }
            });
            mAdapter.setOnStartClickListener(position -> {
                // Cleared first so an invalid tap leaves no stale record for the permission or
                // surplus callbacks.
                mScriptRecord = null;
                if (position >= 0 && position < mScriptRecords.size()) {
                    ScriptRecord record = mScriptRecords.get(position);
                    if (record != null) {
                        mScriptRecord = record;
                        PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
                        // Missing permissions are requested through the launcher, whose callback
                        // in onCreate resumes the flow; otherwise recording starts at once.
                        if (PermissionManager.needRequirePermissions(act, permissions)) {
                            PermissionManager.requirePermissions(mPermissionLauncher, act, permissions);
                        } else {
                            startRecordWithScript(record);
                        }
                    }
                }
            });
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setAdapter(mAdapter);
        }

        // Fetches only when the ViewModel has no list yet; after view recreation the observer
        // above gets the kept value again, so no reload is needed.
        List<ScriptRecord> value = mViewModel.getScriptList().getValue();
        if (value == null) {
            mViewModel.refreshScriptList(String.valueOf(companyId));
        }
    }

    /**
     * Only requests the quantity; the actual screen is opened by the surplus observer in onCreate,
     * which uses mScriptRecord rather than this parameter. Records without a script id do nothing.
     */
    private void startRecordWithScript(ScriptRecord record) {
        if (record != null && record.getScriptId() != null) {
            videoQuantityTagViewModel.getQuantity(userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
        }
    }

    /**
     * Releases the launcher before destruction; any exception from unregister is ignored.
     */
    @Override
    public void onDestroy() {
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception e) {
                // nothing.
            }
        }
        super.onDestroy();
    }
}
