/*
 * Shows a user's video download records in two lists, in-progress and finished. Both lists are fed
 * by DownloadListViewModel LiveData and refreshed by a swipe, by scrolling to the bottom (more
 * finished records), and once each time the view is created. The observers refill the two record
 * lists in place, notify their adapters, and then recompute the section counts, the per-section
 * placeholders and the shared empty layout from both sizes. In-progress items can be paused,
 * retried after a storage-permission check, or long-pressed to get a delete menu. Finished items
 * can be checked for a batch delete, or tapped to share the file or open its detail screen.
 * Deletes go through child confirm dialogs whose callbacks pass the work to VideoDownloadService
 * or the view model.
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.adapters.DownloadRecordsAdapter;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel;
import com.solvezo.zhenlipai.service.VideoDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements both dialog listener interfaces so the child dialogs shown from
 * getChildFragmentManager can call back into this fragment; RecordOptionMenuDialog finds it
 * through getParentFragment.
 */
public class DownloadRecordsFragment extends Hilt_DownloadRecordsFragment
        implements RecordOptionMenuDialog.RecordOptionMenuListener,
        DeleteRecordConfirmDialog.OnConfirmDeleteListener {
    /**
     * Fragment tag for the single-record (in-progress) delete confirm dialog; a dialog already
     * under this tag is dismissed before a new one is shown.
     */
    public static final String TAG_DELETE_RECORD_DIALOG = "deleteRecordDialog";
    /**
     * Tag for the batch delete of checked finished records; onConfirmDeleteRecord(String) compares
     * the incoming action against this value.
     */
    public static final String TAG_DELETE_F_RECORD_DIALOG = "deleteFinishedRecordDialog";
    private DownloadListViewModel mViewModel;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ViewGroup mProcessingLayout;
    private DownloadRecordsAdapter mProcessingAdapter;
    private TextView mFinishedNum;
    private TextView mFinishedEmpty;
    private TextView mFinishedEditMenu;
    private DownloadRecordsAdapter mFinishedAdapter;
    private ViewGroup mFinishedLayout;
    private View mEmptyLayout;
    /**
     * Backing list handed to mProcessingAdapter; the unfinished-records observer edits it in
     * place, either per position or by full replacement, then notifies the adapter.
     */
    private List<DownloadRecord> mProcessingRecords;
    /**
     * Backing list handed to mFinishedAdapter; the observer always clears and refills it, and the
     * item click handler reads it by position.
     */
    private List<DownloadRecord> mFinishedRecords;
    /**
     * Company id read once in onCreate and passed to every refresh and load-more request.
     */
    private int dipCompanyId;
    private TextView mProcessingNum;
    private TextView mProcessingEmpty;
    private View mRoot;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists, so the refresh calls set up in onViewCreated already have
        // the id.
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        // 新建、或者屏幕旋转重新创建时
        mFinishedRecords = new ArrayList<>();
        mProcessingRecords = new ArrayList<>();
        // Registered in onCreate because an activity result launcher must be registered before the
        // fragment is started; the callback only reports success, and checks mRoot because the
        // view may be gone when the result arrives.
        mPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                                if (mRoot != null) {
                                    Snackbar.make(mRoot, "权限开启，请重新操作", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_download_records_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as the snackbar anchor for permission results, which can arrive outside the view
        // callbacks.
        mRoot = view;
        mEmptyLayout = view.findViewById(R.id.docip_download_records_empty);
        mProcessingLayout = view.findViewById(R.id.docip_download_records_processing_layout);
        mFinishedLayout = view.findViewById(R.id.docip_download_records_finished_layout);
        // Scoped to the fragment rather than its view, so the view model outlives view recreation.
        mViewModel = new ViewModelProvider(this).get(DownloadListViewModel.class);
        mRefreshLayout = view.findViewById(R.id.docip_download_records_refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshList(dipCompanyId));
        }
        NestedScrollView scrollView = view.findViewById(R.id.docip_download_records_scroll);
        if (scrollView != null) {
            // 滚动到底部时加载更多已完成记录
            scrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY,
                            oldScrollX, oldScrollY) -> {
                        if (v.getChildCount() > 0) {
                            View child = v.getChildAt(0);
                            int scrollHeight = child.getMeasuredHeight();
                            int measuredHeight = v.getMeasuredHeight();
                            // Fires only when the content is taller than the viewport and the
                            // scroll offset equals the maximum; e.g. content 2000 px in an 800 px
                            // view triggers at scrollY 1200, and it never fires when the content
                            // fits.
                            if (measuredHeight < scrollHeight && scrollY == scrollHeight
                                    - measuredHeight) {
                                mViewModel.loadFinishedMore(dipCompanyId);
                            }
                        }

                    });
        }
        mProcessingNum = view.findViewById(R.id.docip_download_records_processing_num_text);
        mProcessingEmpty = view.findViewById(R.id.docip_download_records_processing_empty);
        RecyclerView processingList = view.findViewById(R.id.docip_download_records_processing_list);
        if (processingList != null) {
            processingList.setLayoutManager(new LinearLayoutManager(requireContext()));
            mProcessingAdapter = new DownloadRecordsAdapter(mProcessingRecords);
            // Stable ids keep item views matched to records across the full notifyDataSetChanged
            // refreshes below.
            mProcessingAdapter.setHasStableIds(true);
            processingList.setAdapter(mProcessingAdapter);
            // Pause is handed to VideoDownloadService together with the clicked record.
            mProcessingAdapter.setOnPauseClickListener(
                    item -> VideoDownloadService.pauseTask(requireContext(), item));
            mProcessingAdapter.setOnRetryClickListener(item -> {
                // 判断权限
                if (item == null) {
                    return;
                }
                int granted = ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // From Android 13 (TIRAMISU) the storage check is skipped and the retry proceeds
                // whatever the grant state; below that, WRITE_EXTERNAL_STORAGE must already be
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || granted == PackageManager.PERMISSION_GRANTED) {
                    String remoteTaskId = item.getRemoteTaskId();
                    String remoteVideoId = item.getRemoteVideoId();
                    // Long.parseLong throws on a null or non-numeric remote task id; the exception
                    // is swallowed, so such a retry does nothing visible.
                    try {
                        VideoDownloadService.startDownload(requireContext(), remoteVideoId,
                                Long.parseLong(remoteTaskId), item.getVideoUri(),
                                item.getTitle());
                    } catch (Exception neverHappen) {
                    }
                } else {
                    // Without the grant, PermissionManager gets the launcher registered in
                    // onCreate, whose callback only tells the user to try again; the download is
                    // not restarted automatically.
                    PermissionInfo permissionInfo = new PermissionInfo(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储",
                            true, "下载视频需要访问\"存储\"权限",
                            "下载视频需要访问\"存储\"权限");
                    PermissionManager.requirePermissions(mPermissionLauncher, requireActivity(),
                            permissionInfo);
                }
            });
            // Long press opens the option menu and returns true to consume the event.
            mProcessingAdapter.setOnRecordLongClickListener((itemView, record) -> {
                showRecordOptionMenu(itemView, record);
                return true;
            });
        }
        mFinishedNum = view.findViewById(R.id.docip_download_records_finished_num_text);
        mFinishedEmpty = view.findViewById(R.id.docip_download_records_finished_empty);
        mFinishedEditMenu = view.findViewById(R.id.docip_download_records_finished_edit_menu);
        // Opens the batch delete confirm for the checked finished records; the button is only
        // visible while the selection is non-empty.
        mFinishedEditMenu.setOnClickListener(v -> showDeleteFinishedDialog());
        RecyclerView finishedList = view.findViewById(R.id.docip_download_records_finished_list);
        if (finishedList != null) {
            finishedList.setLayoutManager(new LinearLayoutManager(requireContext()));
            mFinishedAdapter = new DownloadRecordsAdapter(mFinishedRecords);
            mFinishedAdapter.setHasStableIds(true);
            finishedList.setAdapter(mFinishedAdapter);
            // Each check toggle updates the view model's selection, which in turn drives the edit
            // menu label through getSelectedFinishedRecords.
            mFinishedAdapter.setOnEditCheckedListener(
                    (item, checked) -> mViewModel.processFinishedCheckChange(item, checked));
            mFinishedAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Guards the position against the current list, which the observer may have
                // refilled since the click.
                if (position > -1 && position < mFinishedRecords.size()) {
                    DownloadRecord record = mFinishedRecords.get(position);
                    if (record != null) { // taskId
                        String remoteTaskId = record.getRemoteTaskId();
                        // The build flag chooses between sharing the local file and always opening
                        // the detail screen.
                        if (BuildConfig.DOCIP_DOWNLOAD_VIDEO_OPEN) {
                            // Only a record with status 2 yields a path; any other status, a null
                            // path or a missing file falls through to the detail activity.
                            String targetPath =
                                    record.getStatus() == 2 ?
                                            record.getTargetPath() : null;
                            File videoFile = targetPath != null ? new File(targetPath) : null;
                            if (videoFile != null && videoFile.exists()) {
                                String mime = record.getMime();
                                if (mime == null) {
                                    // Defaults to video/mp4 when the record stores no mime type.
                                    mime = "video/mp4";
                                }
                                Intent intentShare = new Intent(Intent.ACTION_SEND);
                                // getUriForFile throws IllegalArgumentException when the file lies
                                // outside the provider's configured paths; the fallback then
                                // shares a plain file URI without a read grant.
                                try {
                                    Uri shareUri = FileProvider.getUriForFile(context,
                                            context.getPackageName() + ".fileprovider",
                                            videoFile);
                                    intentShare.putExtra(Intent.EXTRA_STREAM, shareUri);
                                    intentShare.setType(mime);
                                    intentShare.addFlags(
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } catch (Exception e) {
                                    Uri shareUri = Uri.fromFile(videoFile);
                                    intentShare.putExtra(Intent.EXTRA_STREAM, shareUri);
                                    intentShare.setType(mime);
                                }
                                intentShare.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Wrapped in a chooser so the user picks the target app each time.
                                Intent shareIntent =
                                        Intent.createChooser(intentShare, "分享");
                                context.startActivity(shareIntent);
                            } else {
                                FinishVideoDetailActivity.startFinishVideoDetailActivity(context,
                                        remoteTaskId);
                            }
                        } else {
                            FinishVideoDetailActivity.startFinishVideoDetailActivity(
                                    requireActivity(), remoteTaskId);
                        }
                    }
                }
            });
        }
        mViewModel.getFinishedRecords().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                mFinishedRecords.clear(); // 总是全量刷新，因为按列表页大小刷新
                mFinishedRecords.addAll(list);
                // Checked state is re-applied because the new list holds new record objects;
                // selected records are matched by a userId-taskId-videoId key, e.g. user 7, task
                // 123, video v9 gives "7-123-v9".
                LiveData<Set<DownloadRecord>> selectedRecordsLiveData =
                        mViewModel.getSelectedFinishedRecords();
                if (selectedRecordsLiveData != null) {
                    Set<DownloadRecord> selectedRecords = selectedRecordsLiveData.getValue();
                    if (selectedRecords != null) {
                        Map<String, DownloadRecord> map = new HashMap<>();
                        for (DownloadRecord record : list) { // new list
                            String sbKey =
                                    record.getUserId() + "-" + record.getRemoteTaskId() + "-"
                                            + record.getRemoteVideoId();
                            map.put(sbKey, record);
                        }
                        for (DownloadRecord selected : selectedRecords) {
                            String sbKey =
                                    selected.getUserId() + "-" + selected.getRemoteTaskId() + "-"
                                            + selected.getRemoteVideoId();
                            if (map.containsKey(sbKey)) {
                                DownloadRecord item = map.get(sbKey);
                                if (item != null) {
                                    item.setChecked(true);
                                }
                            }
                        }
                    }
                }
                // A full refresh is used because both the list contents and the checked flags may
                // have changed.
                mFinishedAdapter.notifyDataSetChanged();
            }
            // Runs even when list is null, so the counts and empty views reflect the current
            // mFinishedRecords.
            int size = mFinishedRecords.size();
            if (size > 0) {
                mFinishedEmpty.setVisibility(View.INVISIBLE);
            } else {
                mFinishedEmpty.setText("没有下载完成的任务～");
                mFinishedEmpty.setVisibility(View.VISIBLE);
            }
            mFinishedNum.setText(
                    getString(R.string.docip_download_records_finished_num, size));

            // Both sizes are read so the shared empty layout reflects both sections, whichever
            // observer fires.
            int childSize = mProcessingRecords.size();
            int parentSize = mFinishedRecords.size();
            updateFinishedInfo(parentSize);
            updateEmptyLayout(childSize, parentSize);
        });
        mViewModel.getUnfinishedRecords().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                Set<Integer> rangeSet = null;
                boolean sameTasks = false;
                int oldSize = mProcessingRecords.size();
                int newSize = list.size();
                // In-place updates are tried only when the sizes match and are non-zero; e.g. old
                // [A,B,C] and new [A,B',C], where B' equals B but hasUpdate is true, gives
                // rangeSet {1} and a single notifyItemChanged(1).
                if (newSize > 0 && oldSize == newSize) { // size一样，可以用change list
                    rangeSet =
                            new TreeSet<>(); // set排序[index少到多]，index从小到大修改，可以少动画，性能高点
                    sameTasks = true;
                    for (int i = 0; i < newSize; i++) {
                        DownloadRecord oldItem = mProcessingRecords.get(i);
                        DownloadRecord newItem = list.get(i);
                        // Any position whose record is not equal means the set or order of tasks
                        // changed, so the partial path is abandoned.
                        if (!oldItem.equals(newItem)) { // 记录不同，全刷新
                            rangeSet.clear();
                            sameTasks = false;
                            break;
                        } else {
                            if (oldItem.hasUpdate(newItem)) {
                                rangeSet.add(i);
                            }
                        }
                    }
                }
                // When sameTasks is true but no record has an update, rangeSet is empty and
                // nothing is notified.
                if (sameTasks) {
                    // 只更新有变化的条目
                    for (Integer i : rangeSet) {
                        DownloadRecord item = list.get(i);
                        mProcessingRecords.set(i, item);
                        // The new item is passed as the change payload for that position.
                        mProcessingAdapter.notifyItemChanged(i, item);
                    }
                } else {
                    // A size change, an empty new list or a differing record replaces the whole
                    // list.
                    mProcessingRecords.clear();
                    mProcessingRecords.addAll(list);
                    mProcessingAdapter.notifyDataSetChanged();
                }
            }
            int size = mProcessingRecords.size();
            if (size > 0) {
                mProcessingEmpty.setVisibility(View.INVISIBLE);
            } else {
                mProcessingEmpty.setText("没有正在下载的任务～");
                mProcessingEmpty.setVisibility(View.VISIBLE);
            }
            mProcessingNum.setText(
                    getString(R.string.docip_download_records_processing_num, size));

            int childSize = mProcessingRecords.size();
            int parentSize = mFinishedRecords.size();
            updateUnfinishedInfo(childSize);
            updateEmptyLayout(childSize, parentSize);
        });
        // Drives the swipe spinner; a null value counts as not refreshing.
        mViewModel.getProcessing().observe(getViewLifecycleOwner(),
                aBoolean -> mRefreshLayout.setRefreshing(aBoolean != null && aBoolean));
        // The edit menu shows the selected count, and hides when the selection is null or empty.
        mViewModel.getSelectedFinishedRecords().observe(getViewLifecycleOwner(), list -> {
            if (list != null && !list.isEmpty()) {
                String text =
                        getString(R.string.docip_records_delete_finished, list.size());
                mFinishedEditMenu.setText(text);
                mFinishedEditMenu.setVisibility(View.VISIBLE);
            } else {
                mFinishedEditMenu.setVisibility(View.INVISIBLE);
            }
        });
        // Only errors from the finished-record delete and the load-more request are shown; other
        // sources are ignored.
        mViewModel.getOperationErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            if (errorInfo != null) {
                String source = errorInfo.source;
                if ("download-finish-del".equals(source)) {
                    String stateMessage = errorInfo.stateMessage;
                    if (stateMessage != null) {
                        Snackbar.make(view, stateMessage, Snackbar.LENGTH_SHORT).show();
                    }
                } else if ("download-finished-more".equals(source)) {
                    String stateMessage = errorInfo.stateMessage;
                    if (stateMessage != null) {
                        Snackbar.make(view, stateMessage, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Initial load for the company, started once per view creation after all observers are
        // attached.
        mViewModel.refreshList(dipCompanyId);
    }

    /**
     * Shows the in-progress section when it has records and sets it GONE when empty; setVisibility
     * is skipped when the state already matches.
     */
    private void updateUnfinishedInfo(int childSize) {
        int visibility = mProcessingLayout.getVisibility();
        if (childSize > 0) {
            if (visibility != View.VISIBLE) {
                mProcessingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.GONE) {
                mProcessingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as updateUnfinishedInfo, applied to the finished section.
     */
    private void updateFinishedInfo(int parentSize) {
        int visibility = mFinishedLayout.getVisibility();
        if (parentSize > 0) {
            if (visibility != View.VISIBLE) {
                mFinishedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.GONE) {
                mFinishedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The shared empty layout shows only when both sections are empty; e.g. sizes (0,3) hide it
     * and (0,0) show it.
     */
    private void updateEmptyLayout(int childSize, int parentSize) {
        int visibility = mEmptyLayout.getVisibility();
        if (childSize == 0 && parentSize == 0) {
            if (visibility != View.VISIBLE) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.GONE) {
                mEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses any menu already under the same tag so at most one option menu is open, then shows
     * a new one tagged as a download-record action.
     */
    private void showRecordOptionMenu(View itemView, DownloadRecord record) {
        final FragmentManager fm = getChildFragmentManager();
        final Fragment fragment =
                fm.findFragmentByTag("download-option-dialog");

        if (fragment instanceof RecordOptionMenuDialog) {
            ((RecordOptionMenuDialog) fragment).dismiss();
        }

        RecordOptionMenuDialog dialog =
                RecordOptionMenuDialog.createDialog(RecordOptionMenuDialog.ACTION_TYPE_DOWNLOAD_RECORD,
                        record);
        dialog.show(fm, "download-option-dialog");
    }

    /**
     * Handles only request code 953 with the first permission granted; the launcher path reports
     * grants through its own callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 953 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(mRoot, "权限开启，请重新操作", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only for the delete item on a download-record action that carries a DownloadRecord;
     * always returns false.
     */
    @Override
    public boolean onRecordOptionMenuClick(RecordOptionItem item, String action,
            Parcelable record) {
        if (item.getId() == R.id.docip_record_option_item_del) {
            if (action.equals(RecordOptionMenuDialog.ACTION_TYPE_DOWNLOAD_RECORD)) {
                if (record instanceof DownloadRecord) {
                    showDeleteUnfinishedDialog((DownloadRecord) record);
                }
            }
        }
        return false;
    }

    /**
     * Replaces any open batch-delete dialog; this one carries no record, so confirmation comes
     * back through onConfirmDeleteRecord(String).
     */
    private void showDeleteFinishedDialog() {
        final FragmentManager fm = getChildFragmentManager();
        final Fragment fragment =
                fm.findFragmentByTag(TAG_DELETE_F_RECORD_DIALOG);

        if (fragment instanceof DeleteRecordConfirmDialog) {
            DeleteRecordConfirmDialog dialog = (DeleteRecordConfirmDialog) fragment;
            try {
                dialog.dismiss();
            } catch (Exception exception) {
                // never happen
            }
        }
        DeleteRecordConfirmDialog dialog = new DeleteRecordConfirmDialog();
        dialog.show(fm, TAG_DELETE_F_RECORD_DIALOG);
    }

    /**
     * Null records are ignored; otherwise any open single-record dialog is replaced by one
     * carrying the record.
     */
    private void showDeleteUnfinishedDialog(DownloadRecord record) {
        if (record == null) {
            return;
        }
        final FragmentManager fm = getChildFragmentManager();
        final Fragment fragment =
                fm.findFragmentByTag(TAG_DELETE_RECORD_DIALOG);

        if (fragment instanceof DeleteRecordConfirmDialog) {
            DeleteRecordConfirmDialog dialog = (DeleteRecordConfirmDialog) fragment;
            try {
                dialog.dismiss();
            } catch (Exception exception) {
                // never happen
            }
        }
        DeleteRecordConfirmDialog dialog = DeleteRecordConfirmDialog.createDialog(record);
        dialog.show(fm, TAG_DELETE_RECORD_DIALOG);
    }

    /**
     * Single-record confirm: deletion is handed to VideoDownloadService, and other Parcelable
     * types are ignored.
     */
    @Override
    public void onConfirmDeleteRecord(@NonNull Parcelable record) {
        if (record instanceof DownloadRecord) {
            // 由service删除
            VideoDownloadService.deleteTask(requireContext(), (DownloadRecord) record);
        }
    }

    /**
     * Batch confirm: only the finished-records tag triggers the view model's processFinishedEdit.
     */
    @Override
    public void onConfirmDeleteRecord(@NonNull String action) {
        // finished record delete
        if (TAG_DELETE_F_RECORD_DIALOG.equals(action)) {
            mViewModel.processFinishedEdit();
        }
    }

    /**
     * Unregisters the launcher before the fragment is destroyed; any exception from that call is
     * ignored.
     */
    @Override
    public void onDestroy() {
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception exception) {
                // never happen
            }
        }
        super.onDestroy();
    }
}
