/*
 * Searches script records by typed text and shows the matches in a paged list whose rows open
 * details or start recording. The editor action calls ScriptSearchViewModel.searchScript, and
 * scrolling to the end calls searchMore. Observers of the ViewModel's LiveData fill
 * mScriptRecords, the list the adapter shares. The start flow matches the script list screen: the
 * tapped record goes into mScriptRecord, permissions are checked, and the
 * VideoQuantityTagViewModel surplus observer opens audio or video recording. showErrorMessage
 * decides whether a message takes over the screen or appears only as a toast.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScriptSearchActivity extends Hilt_ScriptSearchActivity {
    /**
     * Optional intent extra; a missing or empty value falls back to "special" in initView.
     */
    public static final String EXTRA_SEARCH_SCRIPT_TYPE = "extra_search_script_type";

    private ScriptSearchViewModel mViewModel;

    private SwipeRefreshLayout mRefreshLayout;
    private ViewGroup mErrorLayer;
    private TextView mErrorTitle;
    private String mScriptType;
    private VideoQuantityTagViewModel mVideoQuantityTagViewModel;

    private List<ScriptRecord> mScriptRecords;
    private ScriptRecordAdapter mScriptRecordAdapter;

    private ProgressDialog mProgressDialog;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ScriptRecord mScriptRecord;

    /**
     * Layout the base class inflates for this screen.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.docip_script_search_activity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("脚本搜索");

        mScriptType = getIntent().getStringExtra(EXTRA_SEARCH_SCRIPT_TYPE);
        if (TextUtils.isEmpty(mScriptType)) {
            // 默认类型
            mScriptType = "special";
        }

        mVideoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        // A surplus marked onlyUploadAudio opens audio recording for mScriptRecord; any other
        // result, including null, opens the short-video recorder with the task-creation tag and
        // the BuildConfig sub-video limit.
        mVideoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            if (surplusData != null && surplusData.onlyUploadAudio()) {
                AudioRecordActivity.start(this, String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType), String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), mScriptRecord.getScriptType(), mScriptRecord.getScriptId(), mScriptRecord.getContent());
            } else {
                YiKuShortVideoSDK.startRecord(this, "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS, mScriptRecord);
            }
        });

        // After a RESULT_OK return from the permission screen, the flow resumes by requesting the
        // quantity for the saved record.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                if (mScriptRecord != null) {
                    mVideoQuantityTagViewModel.getQuantity(userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
                }
            }
        });

        mScriptRecords = new ArrayList<>();
        mScriptRecordAdapter = new ScriptRecordAdapter(mScriptRecords);
        MoreRecyclerView listView = findViewById(R.id.docip_script_search_list_view);
        if (listView != null) {
            mScriptRecordAdapter.setOnStartClickListener(position -> {
                // Cleared first so that an out-of-range position leaves no record from an earlier
                // tap.
                mScriptRecord = null;
                if (position >= 0 && position < mScriptRecords.size()) {
                    mScriptRecord = mScriptRecords.get(position);
                    PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
                    if (PermissionManager.needRequirePermissions(this, permissions)) {
                        PermissionManager.requirePermissions(mPermissionLauncher, this, permissions);
                    } else {
                        mVideoQuantityTagViewModel.getQuantity(userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
                    }
                }
            });
            mScriptRecordAdapter.setOnRecyclerViewItemClickListener(position -> {
                if (position >= 0 && position < mScriptRecords.size()) {
                    ScriptRecord record = mScriptRecords.get(position);
                    if (record != null) {
                        ScriptDetailActivity.startScriptDetailActivity(this, record);
                    }
                }
            });
            // Each load-more reads the company id from preferences again and asks for the next
            // page of the current search.
            listView.setOnLoadMoreListener(() -> {
                int companyId = spu.loadIntPrefer("doctorIdCompanyId");
                mViewModel.searchMore(String.valueOf(companyId));
            });
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(mScriptRecordAdapter);
        }

        mRefreshLayout = findViewById(R.id.docip_script_search_list_refresh);
        mErrorTitle = findViewById(R.id.docip_script_search_error_title);
        mErrorLayer = findViewById(R.id.docip_script_search_error_layer);

        String.valueOf(userId);
        mViewModel = new ViewModelProvider(this).get(ScriptSearchViewModel.class);
        // The ViewModel's processing flag toggles both the spinner and the progress dialog.
        mViewModel.getProcessing().observe(this, aBoolean -> {
            if (aBoolean != null) {
                showProcessing(aBoolean);
            }
        });
        mViewModel.getErrorMessage().observe(this, this::showErrorMessage);
        // A new search replaces all rows. An empty result passes through showErrorMessage, which
        // only toasts if rows are still on screen.
        mViewModel.getSearchResult().observe(this, scriptRecords -> {
            if (scriptRecords != null && !scriptRecords.isEmpty()) {
                showErrorMessage(null);
                mScriptRecords.clear();
                mScriptRecords.addAll(scriptRecords);
                mScriptRecordAdapter.notifyDataSetChanged();
            } else {
                showErrorMessage("未找到您搜索的记录");
            }
        });
        mViewModel.getMoreResult().observe(this, scriptRecords -> {
            if (scriptRecords != null && !scriptRecords.isEmpty()) {
                showErrorMessage(null);
                // Drops incoming records already shown, as judged by ScriptRecord's equals. This
                // changes the list taken from the LiveData. For example, with A and B shown and B
                // and C arriving, only C is appended, at index 2.
                for (ScriptRecord record : mScriptRecords) {
                    scriptRecords.remove(record);
                }
                if (!scriptRecords.isEmpty()) {
                    int startIndex = mScriptRecords.size();
                    mScriptRecords.addAll(scriptRecords);
                    mScriptRecordAdapter.notifyItemRangeInserted(startIndex, scriptRecords.size());
                } else {
                    showErrorMessage("没有更多记录啦");
                }
            } else {
                showErrorMessage("未找到您搜索的记录");
            }
        });

        EditText editText = findViewById(R.id.docip_script_search_text);
        if (editText != null) {
            // Searches on the trimmed text, or asks for input if nothing is left after trimming.
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            editText.setOnEditorActionListener((v, actionId, event) -> {
                String text = v.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    int companyId = spu.loadIntPrefer("doctorIdCompanyId");
                    mViewModel.searchScript(text, String.valueOf(companyId));
                } else {
                    Toast.makeText(this, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                }
                return false;
            });
        }
    }

    /**
     * An empty or null message clears the error title, hides the error layer and shows the list. A
     * non-empty message takes over the screen only when no rows are shown; otherwise it appears as
     * a toast.
     */
    private void showErrorMessage(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            if (mScriptRecords.isEmpty()) {
                if (mErrorTitle != null) {
                    mErrorTitle.setText(errorMessage);
                }
                if (mErrorLayer != null) {
                    mErrorLayer.setVisibility(View.VISIBLE);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mErrorTitle != null) {
                mErrorTitle.setText("");
            }
            if (mErrorLayer != null) {
                mErrorLayer.setVisibility(View.INVISIBLE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any existing dialog is dismissed before a new one is shown, so at most one is referenced at
     * a time. Errors from dismiss are ignored.
     */
    private void showProcessing(boolean visible) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(visible);
        }
        if (visible) {
            if (mProgressDialog != null) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    // nothing
                }
                mProgressDialog = null;
            }
            mProgressDialog = ProgressDialog.createDialog("搜索中...");
            mProgressDialog.show(getSupportFragmentManager(), "search-progress-dialog");
        } else {
            if (mProgressDialog != null) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    // nothing
                }
                mProgressDialog = null;
            }
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent event) {
        // 开始录制后关闭搜索页
        finish();
    }

    /**
     * Releases the launcher before destruction; any exception from unregister is ignored.
     */
    @Override
    protected void onDestroy() {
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
