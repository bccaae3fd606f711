/*
 * Shows a doctor's video upload records in two lists, one for uploads in progress and one for
 * finished uploads. UploadListViewModel supplies the data as LiveData; each observer copies it
 * into a list owned by this fragment, and those lists back the two adapters. Progress and
 * completion events arrive over EventBus and patch the in-progress list in place, without a
 * reload. Retry, pause and delete requests go to DoctorIpUploadService. The finished-list
 * selection lives in the view model and is deleted in one batch after a confirmation dialog
 * reports back through onConfirmDeleteRecord(String).
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.UploadRecordsAdapter;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 医生视频上传记录
 */

@AndroidEntryPoint
public class UploadRecordsFragment extends Hilt_UploadRecordsFragment
        implements RecordOptionMenuDialog.RecordOptionMenuListener,
        DeleteRecordConfirmDialog.OnConfirmDeleteListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created in onViewCreated, so the
     * checkbox listener and onConfirmDeleteRecord(String) depend on the view having been created
     * first.
     */
    private UploadListViewModel mViewModel;

    private SwipeRefreshLayout mRefreshLayout;
    private NestedScrollView mScrollView;
    private View mEmptyLayout;

    // 其他状态显示及编辑链接
    private TextView mUnfinishedEmptyText;
    private TextView mFinishedEmptyText;
    private TextView mTextProcessingNum;
    private TextView mTextFinishedNum;
    // 处理中列表及数据源
    private ViewGroup mProcessingLayout;
    private UploadRecordsAdapter mUnfinishedAdapter;
    /**
     * Handed to the unfinished adapter when it is built. The observer clears and refills this same
     * instance rather than assigning a new list, and the EventBus handlers search it and change it
     * by position.
     */
    private ArrayList<UploadRecord> mUnfinishedUploadRecords;
    // 完成任务列表及数据源
    private ViewGroup mFinishedLayout;
    private UploadRecordsAdapter mFinishedAdapter;
    private TextView mFinishEditMenu;
    /**
     * Refilled on every finished-list emission, after which the checked flags are re-applied from
     * the view model's selection set.
     */
    private ArrayList<UploadRecord> mFinishedUploadRecords;

    /**
     * Read once in onCreate and passed unchanged to every refreshList and loadFinishedMore call.
     */
    private int dipCompanyId;

    private View mRoot;

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started; it is unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * Used to find and dismiss an existing unfinished-record confirmation before a new one is
     * shown.
     */
    public static final String TAG_DELETE_RECORD_DIALOG = "deleteRecordDialog";
    /**
     * Besides identifying the dialog, this tag is what onConfirmDeleteRecord(String) compares to
     * decide whether to run the batch delete.
     */
    public static final String TAG_DELETE_F_RECORD_DIALOG = "deleteFinishedRecordDialog";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events can arrive while no view exists;
        // the record lists are created just below for that reason.
        EventBus.getDefault().register(this);
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        mUnfinishedUploadRecords = new ArrayList<>();
        mFinishedUploadRecords = new ArrayList<>();

        // A RESULT_OK return does not resume the retry. It only shows a snackbar asking the user
        // to tap again. The snackbar uses mRoot, which is set in onViewCreated.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                        // 用户从应用管理界面授权返回，弹出提示要求用户重新点击上传按钮
                        Snackbar.make(mRoot, "权限开启，请重新操作", Snackbar.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_upload_records_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so the permission callback and the operation-error observer have a view to anchor
        // snackbars to.
        mRoot = view;
        mRefreshLayout = view.findViewById(R.id.docip_upload_records_refresh);
        mScrollView = view.findViewById(R.id.docip_upload_records_scroll);
        mEmptyLayout = view.findViewById(R.id.docip_upload_records_empty);
        mUnfinishedEmptyText = view.findViewById(R.id.docip_upload_records_processing_empty);
        mFinishedEmptyText = view.findViewById(R.id.docip_upload_records_finished_empty);
        mTextProcessingNum = view.findViewById(R.id.docip_upload_records_processing_num_text);
        mProcessingLayout = view.findViewById(R.id.docip_upload_records_processing_layout);
        mTextFinishedNum = view.findViewById(R.id.docip_upload_records_finished_num_text);
        mFinishedLayout = view.findViewById(R.id.docip_upload_records_finished_layout);
        mFinishEditMenu = view.findViewById(R.id.docip_upload_records_finished_edit_menu);
        // Each view lookup is null-checked so that a layout without that view only loses the
        // feature.
        if (mFinishEditMenu != null) {
            mFinishEditMenu.setOnClickListener(v -> showDeleteFinishedDialog());
        }
        RecyclerView unfinishedList = view.findViewById(R.id.docip_upload_records_processing_list);
        if (unfinishedList != null) {
            unfinishedList.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mUnfinishedAdapter = new UploadRecordsAdapter(mUnfinishedUploadRecords);
            // Stable ids let RecyclerView match rows across the full notifyDataSetChanged calls
            // made by the observers.
            mUnfinishedAdapter.setHasStableIds(true);
            mUnfinishedAdapter.setOnRecyclerViewItemClickListener(position -> {
                UploadRecord record = mUnfinishedUploadRecords.get(position);
            });
            // Upload state 2 is the value a status-20 progress event sets. Those records get no
            // menu, and the long click is consumed only when the menu is actually shown.
            mUnfinishedAdapter.setOnRecordLongClickListener((itemView, record) -> {
                if (record != null && record.getUploadState() != 2) {
                    showDeleteUnfinishedMenu(record);
                    return true;
                }
                return false;
            });
            // A retry first checks the read permission and then checks that the source file still
            // exists. Only when both checks pass is the service asked to upload again.
            mUnfinishedAdapter.setOnRetryClickListener(record -> {
                if (record != null) {
                    // 1、先判断权限
                    // 2、判断文件是否存在
                    Context context = requireContext();
                    // A null permission counts as granted, so the permission request is skipped.
                    String permission = PermissionManager.getReadVideosPermission();
                    boolean permissionOk = (permission == null) || (ContextCompat.checkSelfPermission(context,
                            permission) == PackageManager.PERMISSION_GRANTED);
                    if (!permissionOk) {
                        PermissionInfo permissionInfo = new PermissionInfo(permission,
                                "视频相册权限", true,
                                "上传视频需要访问\"相册\"权限",
                                "上传视频需要访问\"相册\"权限");
                        // This tap ends here. If the user returns from the settings screen with
                        // RESULT_OK, the launcher callback asks them to tap retry again.
                        PermissionManager.requirePermissions(mPermissionLauncher, requireActivity(), permissionInfo);
                    } else {
                        // 从 UploadRecord 中取本地文件地址，没有则取压缩文件地址
                        boolean fileOk = false;
                        // The local URI is preferred and the compressed URI is used only when it
                        // is null. If both are null, fileOk stays false and the deleted-file
                        // message is shown.
                        String path = record.getLocalUri();
                        if (path == null) {
                            path = record.getCompressedUri();
                        }
                        if (path != null) {
                            Cursor cursor = null;
                            try {
                                Uri uri = Uri.parse(path);
                                // A content URI counts as existing when the resolver query returns
                                // at least one row. Any other string, including one without a
                                // scheme, is checked as a file-system path.
                                if ("content".equals(uri.getScheme())) {
                                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        fileOk = true;
                                    }
                                } else {
                                    fileOk = new File(path).exists();
                                }
                            } catch (Exception e) {
                                // ~~
                            } finally {
                                // The cursor is closed in finally, so it is also released when
                                // moveToFirst or the query path throws. A close failure is
                                // swallowed.
                                if (cursor != null) {
                                    try {
                                        cursor.close();
                                    } catch (Exception e) {
                                        // ~~
                                    }
                                }
                            }
                        }
                        // Any exception during the check leaves fileOk false, so it is reported
                        // the same way as a deleted source.
                        if (fileOk) {
                            // 开始重试上传
                            DoctorIpUploadService.startUploadWithUploadRecord(context, record);
                        } else {
                            Snackbar.make(view, "本地素材已删除，请重新录制上传", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // Pausing needs no checks; the record is passed straight to the service.
            mUnfinishedAdapter.setOnPauseClickListener(record -> DoctorIpUploadService.pauseUploadWithUploadRecord(requireContext(), record));
            unfinishedList.setAdapter(mUnfinishedAdapter);
        }

        RecyclerView finishedList = view.findViewById(R.id.docip_upload_records_finished_list);
        if (finishedList != null) {
            finishedList.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mFinishedAdapter = new UploadRecordsAdapter(mFinishedUploadRecords);
            mFinishedAdapter.setHasStableIds(true);
            // The record's own flag is set for the row, and the view model's selection set is
            // updated too. The selection observer below uses that set for the delete menu's text
            // and visibility.
            mFinishedAdapter.setOnEditCheckedListener((record, checked) -> {
                record.setChecked(checked);
                mViewModel.checkChanged(record, checked);
            });
            // Opens the detail screen by task id, using the position to index the fragment's
            // finished list.
            mFinishedAdapter.setOnRecyclerViewItemClickListener(position -> {
                // 查看视频详情
                UploadRecord record = mFinishedUploadRecords.get(position);
                VideoDetailActivity.startVideoDetail(requireActivity(), record.getTaskId());
            });
            finishedList.setAdapter(mFinishedAdapter);
        }

        mViewModel = new ViewModelProvider(this).get(UploadListViewModel.class);

        // Every emission stops the refresh spinner. A null value keeps the previous contents, yet
        // the count, the empty text and the section visibility are still recomputed from them.
        mViewModel.getUnfinishedUploadRecords().observe(getViewLifecycleOwner(), uploadRecords -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            if (uploadRecords != null) {
                mUnfinishedUploadRecords.clear();
                mUnfinishedUploadRecords.addAll(uploadRecords);
                if (mUnfinishedAdapter != null) {
                    mUnfinishedAdapter.notifyDataSetChanged();
                }
            }
            int unfinished = mUnfinishedUploadRecords.size();
            if (mTextProcessingNum != null) {
                // For example, three records give "上传中(3)". Locale.CHINA fixes how the digits are
                // formatted.
                mTextProcessingNum.setText(String.format(Locale.CHINA, "上传中(%d)", unfinished));
            }
            if (mUnfinishedEmptyText != null) {
                if (mUnfinishedUploadRecords.isEmpty()) {
                    mUnfinishedEmptyText.setText("没有正在上传的任务～");
                    mUnfinishedEmptyText.setVisibility(View.VISIBLE);
                } else {
                    mUnfinishedEmptyText.setVisibility(View.INVISIBLE);
                }
            }
            // Both sizes are passed because the overall empty layout depends on both lists being
            // empty.
            showListLayout(mUnfinishedUploadRecords.size(), mFinishedUploadRecords.size());
        });

        mViewModel.getFinishedUploadRecords().observe(getViewLifecycleOwner(), uploadRecords -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            // Unlike the unfinished observer, this one clears the list even when the value is
            // null, so a null emission empties the finished section.
            mFinishedUploadRecords.clear();
            if (uploadRecords != null) {
                mFinishedUploadRecords.addAll(uploadRecords);

                // 刷新编辑选中状态
                Set<UploadRecord> selectedFinishedRecords = mViewModel.getSelectedFinishedRecords().getValue();
                if (selectedFinishedRecords != null && !selectedFinishedRecords.isEmpty()) {
                    // 恢复选中状态
                    Iterator<UploadRecord> iterator = selectedFinishedRecords.iterator();
                    UploadRecord record;
                    while (iterator.hasNext()) {
                        record = iterator.next();
                        int index = mFinishedUploadRecords.indexOf(record);
                        if (index > -1) {
                            mFinishedUploadRecords.get(index).setChecked(true);
                        }
                    }
                }
            }
            mFinishedAdapter.notifyDataSetChanged();
            int finished = mFinishedUploadRecords.size();
            if (mTextFinishedNum != null) {
                mTextFinishedNum.setText(String.format(Locale.CHINA, "已上传(%d)", finished));
            }

            if (mFinishedEmptyText != null) {
                if (finished == 0) {
                    mFinishedEmptyText.setText("没有已完成的任务～");
                    mFinishedEmptyText.setVisibility(View.VISIBLE);
                } else {
                    mFinishedEmptyText.setVisibility(View.INVISIBLE);
                }
            }
            showListLayout(mUnfinishedUploadRecords.size(), finished);
        });

        // A finished-list error only stops the spinner; nothing is shown to the user.
        mViewModel.getFinishedErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // The same applies to unfinished-list errors.
        mViewModel.getUnfinishedErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // The delete menu is visible only while at least one record is selected. For example, 2
        // selected records format docip_records_delete_finished with 2. If getString throws, the
        // previous text is kept but visibility still follows the count.
        mViewModel.getSelectedFinishedRecords().observe(getViewLifecycleOwner(), records -> {
            if (records != null) {
                int count = records.size();
                if (count > 0) {
                    try {
                        String menu = getString(R.string.docip_records_delete_finished, count);
                        mFinishEditMenu.setText(menu);
                    } catch (Exception e) {
                        // 忽略
                    }
                }
                mFinishEditMenu.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            } else {
                mFinishEditMenu.setVisibility(View.INVISIBLE);
            }
        });

        if (mRefreshLayout != null) {
            // Pull-to-refresh reloads both lists for the same company id used on first load.
            mRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshList(dipCompanyId));
        }

        if (mScrollView != null) {
            // Loads the next page of finished records when the content is taller than the viewport
            // and the scroll position equals the maximum. For example, a 2400 px child in a 1600
            // px view triggers at scrollY 800, and content shorter than the view never triggers.
            mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // 1、当前视图高度measuredHeight < rv高度measuredHeight
                // 2、当前视图滑动到底部
                if (v.getChildCount() > 0) {
                    int childHeight = v.getChildAt(0).getMeasuredHeight();
                    int parentHeight = v.getMeasuredHeight();
                    if ((parentHeight < childHeight) && (scrollY == (childHeight - parentHeight))) {
                        mViewModel.loadFinishedMore(dipCompanyId);
                    }
                }
            });
        }

        // Every operation error stops the spinner. A snackbar appears only when errorType is
        // "toast" and a message is present.
        mViewModel.getOperationErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            if (errorInfo != null) {
                mRefreshLayout.setRefreshing(false);
                if ("toast".equals(errorInfo.errorType)) {
                    if (errorInfo.stateMessage != null) {
                        Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The processing flag drives the spinner directly, and a null value counts as not
        // processing.
        mViewModel.getProcessing().observe(getViewLifecycleOwner(), aBoolean -> mRefreshLayout.setRefreshing(aBoolean != null && aBoolean));

        // 加载数据
        mViewModel.refreshList(dipCompanyId);
    }


    /**
     * 显示列表管理界面及空界面
     *
     * @param unfinished unfinished 上传中或待修复数量
     * @param finished   finished 已完成数量
     */
    private void showListLayout(int unfinished, int finished) {
        // An empty section is hidden with GONE, so it takes no space, while the overall empty
        // layout is hidden with INVISIBLE. Visibility is written only when it differs. For
        // example, unfinished 0 and finished 4 give processing GONE, finished VISIBLE and empty
        // INVISIBLE.
        int visibility = mProcessingLayout.getVisibility();
        if (unfinished > 0) {
            if (visibility != View.VISIBLE) {
                mProcessingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.GONE) {
                mProcessingLayout.setVisibility(View.GONE);
            }
        }
        visibility = mFinishedLayout.getVisibility();
        if (finished > 0) {
            if (visibility != View.VISIBLE) {
                mFinishedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.GONE) {
                mFinishedLayout.setVisibility(View.GONE);
            }
        }
        visibility = mEmptyLayout.getVisibility();
        if ((unfinished == 0) && (finished == 0)) {
            if (visibility != View.VISIBLE) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.INVISIBLE) {
                mEmptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示上传中在重试数据的菜单选择弹框
     */
    private void showDeleteUnfinishedMenu(UploadRecord record) {
        // Any menu already shown under the same tag is dismissed first, so only one menu is open
        // at a time. The scene "upload_r" is the value onRecordOptionMenuClick requires before it
        // acts.
        if (record != null) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag("record-option-menu");
            if (fragment instanceof RecordOptionMenuDialog) {
                RecordOptionMenuDialog dialog = (RecordOptionMenuDialog) fragment;
                dialog.dismiss();
            }
            RecordOptionMenuDialog dialog = RecordOptionMenuDialog.createDialog("upload_r", record);
            dialog.show(fm, "record-option-menu");
        }
    }

    /**
     * 显示上传中在重试页签中删除数据/取消上传的警告提示
     */
    private void showDeleteUnfinishedDialog(UploadRecord record) {
        // Replaces any open confirmation under the same tag, and a failed dismiss is ignored. The
        // record is passed to the dialog, and onConfirmDeleteRecord(Parcelable) deletes whatever
        // UploadRecord it receives.
        if (record != null) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag(TAG_DELETE_RECORD_DIALOG);
            if (fragment instanceof DeleteRecordConfirmDialog) {
                DeleteRecordConfirmDialog dialog = (DeleteRecordConfirmDialog) fragment;
                try {
                    dialog.dismiss();
                } catch (Exception ignore) {

                }
            }
            DeleteRecordConfirmDialog dialog = DeleteRecordConfirmDialog.createDialog(record);
            dialog.show(fm, TAG_DELETE_RECORD_DIALOG);
        }
    }

    /**
     * 显示上传完视频删除警告提示
     */
    private void showDeleteFinishedDialog() {
        // This dialog is built without a record. The batch delete is selected by its tag in
        // onConfirmDeleteRecord(String), and the records come from the view model's selection.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_DELETE_F_RECORD_DIALOG);
        if (fragment instanceof DeleteRecordConfirmDialog) {
            DeleteRecordConfirmDialog dialog = (DeleteRecordConfirmDialog) fragment;
            try {
                dialog.dismiss();
            } catch (Exception ignore) {

            }
        }
        DeleteRecordConfirmDialog dialog = new DeleteRecordConfirmDialog();
        dialog.show(fm, TAG_DELETE_F_RECORD_DIALOG);
    }

    // EventBus 监听视频上传取消
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskCancel(VideoUploadCancelEvent event) {
        long recordId = event.getRecordId();
        long videoId = event.getVideoId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordFinished(UploadCompleteEvent event) {
        // Records are matched by comparing the event's numeric ids as strings with the record's
        // video id and task id. For example, videoId 57 and recordId 9 match a record holding "57"
        // and "9". A match is only removed from the in-progress list; the finished list fills on
        // the next reload.
        long videoId = event.videoId;
        long recordId = event.recordId;

        UploadRecord record = null;
        String rVId;
        String rTaskId;
        for (UploadRecord r : mUnfinishedUploadRecords) {
            rVId = r.getVideoId();
            rTaskId = r.getTaskId();
            if ((String.valueOf(videoId).equals(rVId)) && (String.valueOf(recordId).equals(rTaskId))) {
                record = r;
                break;
            }
        }
        if (record != null) {
            // The index is taken before removal so the adapter is told the position the row held.
            int index = mUnfinishedUploadRecords.indexOf(record);
            if (index > -1) {
                mUnfinishedUploadRecords.remove(record);
                mUnfinishedAdapter.notifyItemRemoved(index);
            }
        }
    }

    // EventBus 监听并更新视频状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordStatus(UploadProgressEvent event) {
        // 上传状态，video, record id
        int status = event.status;
        // Events whose ids match no in-progress record are ignored until the next refresh. Status
        // 19 sets state -1 and, when message[1] exists, reads the progress from it; for example
        // {"x", "0.45"} gives 0.45. Status 20 sets state 2, status 21 sets state 3, and any other
        // status only redraws the row.
        long videoId = event.videoId;
        long recordId = event.recordId;
        String[] message = event.message;
        UploadRecord record = null;
        String rVId;
        String rTaskId;
        for (UploadRecord r : mUnfinishedUploadRecords) {
            rVId = r.getVideoId();
            rTaskId = r.getTaskId();
            if ((String.valueOf(videoId).equals(rVId)) && (String.valueOf(recordId).equals(rTaskId))) {
                record = r;
                break;
            }
        }
        // 不在记录列表中，则不做处理等待刷新
        if (record != null) {
            // 1、存在记录
            int state;
            switch (status) {
                case 19:
                    state = -1;
                    record.setUploadState(state);
                    // message[1] 为进度
                    if ((message != null) && (message.length > 1)) {
                        String messageType = message[0];
                        String progress = message[1];
                        // Empty or non-numeric progress text keeps the old progress value, but the
                        // state is still set to -1.
                        if ((progress != null) && (progress.length() > 0)) {
                            try {
                                double p = Double.parseDouble(progress);
                                record.setProgress(p);
                            } catch (NumberFormatException e) {
                                // ignore
                            }
                        }
                    }
                    break;
                case 20:
                    state = 2;
                    record.setUploadState(state);
                    break;
                case 21:
                    state = 3;
                    record.setUploadState(state);
                    break;
                default:
                    break;
            }
            // The row is redrawn only when the record is still in the list and the adapter exists,
            // since events can arrive before the view is created.
            int index = mUnfinishedUploadRecords.indexOf(record);
            if ((index > -1) && (mUnfinishedAdapter != null)) {
                mUnfinishedAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public boolean onRecordOptionMenuClick(RecordOptionItem menuItem, String scenes, Parcelable data) {
        // Only the delete item, in the "upload_r" scene, with an UploadRecord payload, is handled
        // here. Returning false leaves every other selection to the caller.
        if ((menuItem.getId() == R.id.docip_record_option_item_del) && ("upload_r".equals(scenes)) && (data
                instanceof UploadRecord)) {
            showDeleteUnfinishedDialog((UploadRecord) data);
            return true;
        }
        return false;
    }

    @Override
    public void onConfirmDeleteRecord(Parcelable data) {
        if (data instanceof UploadRecord) {
            // Deletion is done by the service; this list changes when the view model next emits.
            DoctorIpUploadService.deleteUploadWithUploadRecord(requireActivity(), (UploadRecord) data);
        }
    }

    @Override
    public void onConfirmDeleteRecord(String tag) {
        // Any other tag is ignored. Only the finished-records dialog starts the batch delete of
        // the selected records.
        if (TAG_DELETE_F_RECORD_DIALOG.equals(tag)) {
            // 多条任务删除警告框
            mViewModel.processSelectFinishEdit();
        }
    }

    @Override
    public void onDestroy() {
        // The launcher and the EventBus subscription are released before super.onDestroy, matching
        // their registration in onCreate. A failed unregister is ignored.
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception e) {
                // do nothing
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
