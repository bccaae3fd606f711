/*
 * Shows the finished-video list and keeps it in step with a VideoListViewModel. initView binds the
 * views and creates the view model. It then registers LiveData observers that copy items into
 * mVideoItems, drive the refresh spinner, show toast-type errors and show or hide the alert bar.
 * Swipe-refresh, keyboard search, load-more and the resume hook all call the view model with
 * dipCompanyId, which initInstance reads from preferences. The view model publishes each result
 * back through the observers. An EventBus handler removes the item whose task id matches a
 * submitted review, updating the shared list and adapter in place.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.common.utils.common.InputMethodUtil;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity;
import com.solvezo.zhenlipai.doctorip.adapters.VideoItemAdapter;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;
import com.solvezo.zhenlipai.doctorip.events.ReviewSubmitSuccessEvent;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoListFinishedFragment extends Hilt_VideoListFinishedFragment {

    private static final String EMPTY_MESSAGE = "目前暂无成片";

    private VideoListViewModel mViewModel;

    private VideoItemAdapter mAdapter;

    View mRoot;
    View mErrorLayout;
    TextView mErrorTitle;
    SwipeRefreshLayout mRefreshLayout;
    MoreRecyclerView mRecyclerView;

    View mAlertLayout;
    TextView mAlertTitle;
    TextView mAlertIndicator;
    View mAlertButton;

    /**
     * The same list instance is handed to the adapter, so every change made here must be followed
     * by an adapter notify call before the next layout pass.
     */
    private List<VideoListItem> mVideoItems;

    /**
     * Read once in initInstance; each view-model request sends the value as it is when the
     * listener fires.
     */
    private int dipCompanyId;

    /**
     * Stores listType in the arguments bundle under the key "listType".
     */
    public static VideoListFinishedFragment createInstance(String listType) {
        VideoListFinishedFragment f = new VideoListFinishedFragment();
        Bundle args = new Bundle();
        args.putString("listType", listType);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_finished_fragment;
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    @Override
    public void initView() {
        super.initView();
        mRoot = findViewById(R.id.docip_video_list_root);

        mErrorLayout = findViewById(R.id.docip_video_list_error_layout);
        mErrorTitle = (TextView) findViewById(R.id.docip_video_list_error_title);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.docip_video_list_refresh_layout);
        mRecyclerView = (MoreRecyclerView) findViewById(R.id.docip_video_list_view);
        mAlertLayout = findViewById(R.id.docip_video_list_alert_layout);
        mAlertTitle = (TextView) findViewById(R.id.docip_video_list_alert_title);
        mAlertIndicator = (TextView) findViewById(R.id.docip_video_list_alert_indicator);
        mAlertButton = findViewById(R.id.docip_video_list_alert_button);

        // Created before the observers and the adapter so that both work on one shared instance.
        mVideoItems = new ArrayList<>();

        String.valueOf(userId);
        mViewModel = new ViewModelProvider(this).get(VideoListViewModel.class);

        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshList(dipCompanyId));
        }

        // Replaces the contents instead of reassigning the field, which keeps the adapter's
        // reference valid; a null emission leaves the current list on screen.
        mViewModel.getVideoItems().observe(this, items -> {
            if (items != null) {
                mVideoItems.clear();
                mVideoItems.addAll(items);
                mAdapter.notifyDataSetChanged();
            }
        });

        // A null value counts as not processing, so the spinner stops.
        mViewModel.getProcessing().observe(this, b -> mRefreshLayout.setRefreshing(b != null && b.booleanValue()));

        // A Snackbar anchored on mRoot appears only for errors with source "video-list", type
        // "toast" and a non-null message; every other error is ignored here.
        mViewModel.getErrorInfo().observe(this, error -> {
            if (error != null && error.source.equals("video-list")) {
                if (error.errorType.equals("toast")) {
                    if (error.stateMessage != null) {
                        Snackbar.make(mRoot, error.stateMessage, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A null count is treated as 0. For example, 3 shows the layout with the indicator text
        // "3", while 0 or a negative count hides the whole layout, and the indicator with it.
        mViewModel.getAlertNumber().observe(this, value -> {
            int number = (value != null) ? value.intValue() : 0;
            if (mAlertLayout != null) {
                if (number > 0) {
                    mAlertLayout.setVisibility(View.VISIBLE);
                    if (mAlertIndicator != null) {
                        mAlertIndicator.setVisibility(View.VISIBLE);
                        mAlertIndicator.setText(String.valueOf(number));
                    }
                } else {
                    mAlertLayout.setVisibility(View.GONE);
                }
            }
        });

        TextView txtSearch = (TextView) findViewById(R.id.docip_video_list_finished_search_txt);
        if (txtSearch != null) {
            // Reacts only to the search action: it hides the keyboard, trims the query ("  abc "
            // becomes "abc") and returns true so the IME does no more. Other actions return false.
            txtSearch.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtil.hideInputMethod(requireActivity(), v);
                    String s = v.getText().toString().trim();
                    mViewModel.searchVideoList(s, dipCompanyId);
                    handled = true;
                }
                return handled;
            });
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshList(dipCompanyId));
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // setHasStableIds must be called before setAdapter, because RecyclerView throws
            // IllegalStateException if it is called once the adapter has observers.
            mAdapter = new VideoItemAdapter(mVideoItems, R.layout.docip_video_list_item_binding);
            mAdapter.setHasStableIds(true);
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                // The bounds check drops clicks whose position no longer exists, for example after
                // onReviewSubmitSuccess has removed an item.
                if (position > -1 && position < mVideoItems.size()) {
                    String taskId = mVideoItems.get(position).getTaskId();
                    FinishVideoDetailActivity.startFinishVideoDetailActivity(getContext(), taskId, "成片");
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            // Paging state lives in the view model; this fragment only forwards the load-more
            // request.
            mRecyclerView.setOnLoadMoreListener(() -> mViewModel.loadMoreList(dipCompanyId));
        }
        if (mAlertButton != null) {
            mAlertButton.setOnClickListener(v -> {
                if (mAlertLayout != null) {
                    Intent intent = new Intent(getContext(), VideoModifyingListActivity.class);
                    // With CLEAR_TOP, if VideoModifyingListActivity is already in the task, the
                    // activities above it are finished instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so the list reflects changes made on other screens, such as
        // the detail screen.
        mViewModel.refreshList(dipCompanyId);
    }

    @Override
    public void showProcessing(boolean processing) {
        if (!canProcessHandlerMessage()) return;
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(processing);
    }

    @Override
    public void showErrorMessage(String source, int code, String message) {
        // Runs the base handling first, so it happens even when the guard below returns early.
        super.showErrorMessage(source, code, message);

        if (!canProcessHandlerMessage()) return;

        // For "fvlR" the error layout shows the message and the list goes INVISIBLE, keeping its
        // layout space. For "fvlLM" only code -3 with a message produces a Toast. Any other source
        // is left to the base class.
        if ("fvlR".equals(source)) {
            if (mErrorLayout != null) {
                mErrorLayout.setVisibility(View.VISIBLE);
                if (mErrorTitle != null) mErrorTitle.setText(message);
            }
            if (mRecyclerView != null) mRecyclerView.setVisibility(View.INVISIBLE);
        }
        else if ("fvlLM".equals(source)) {
            if (code == -3) {
                if (message != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delivered on the main thread so the list and adapter are changed on the UI thread; events
     * arrive only while this object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewSubmitSuccess(ReviewSubmitSuccessEvent event) {
        if (event == null) return;
        String taskId = event.getTaskId();
        if (taskId == null) return;
        // A linear search for the first item with a matching task id; retIndex stays -1 and
        // nothing changes when none matches or the list is empty.
        int retIndex = -1;
        VideoListItem hitItem = null;
        int size = mVideoItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                VideoListItem item = mVideoItems.get(i);
                if (item.getTaskId().equals(taskId)) {
                    hitItem = item;
                    retIndex = i;
                    break;
                }
            }

            if (hitItem != null) {
                // Removes the item by object, then notifies with its recorded index, so the
                // adapter animates one removal instead of rebinding the whole list.
                mVideoItems.remove(hitItem);
                try{
                    mAdapter.notifyItemRemoved(retIndex);
                }
                catch (Exception e) {
                    // failures of the removal notification are ignored
                }
            }
        }
    }
}
