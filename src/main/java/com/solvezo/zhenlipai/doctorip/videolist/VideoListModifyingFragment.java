/*
 * Lists videos under modification using a presenter and view split. initView creates
 * VideoListPresenter from the injected mRepository. The presenter calls back into showProcessing,
 * showErrorMessage, refreshVideoList and showMoreVideoList. Each response updates mCurrentPage and
 * mCountPage. Load-more asks for the next page only while it does not exceed mCountPage. Results
 * accumulate in mItems, which the adapter shares, and refreshes replace them.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.adapters.VideoListAdapter;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.presenter.VideoListPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.VideoListView;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoListModifyingFragment extends Hilt_VideoListModifyingFragment implements VideoListView {

    /**
     * Shown in the error layout when a response carries no items and nothing is listed yet.
     */
    private static final String EMPTY_MESSAGE = "目前暂无修改中的视频";

    private VideoListPresenter mPresenter;

    private VideoListAdapter mAdapter;

    View mErrorLayout;
    TextView mErrorTitle;

    SwipeRefreshLayout mRefreshLayout;
    MoreRecyclerView mRecyclerView;

    /**
     * Sent with every presenter request to select which list the server returns.
     */
    private final String mVideoListType = "modifying";

    private ArrayList<RemoteVideoRecord> mItems;

    /**
     * mCurrentPage starts at 1 and is overwritten by each response. mCountPage stays 0 until the
     * first response, and while it is 0 load-more does nothing.
     */
    private int mCurrentPage = 1;
    private int mCountPage;

    View mAlertLayout;
    TextView mAlertTitle;

    @Inject
    VideoListRepository mRepository;

    private int dipCompanyId;

    public static VideoListModifyingFragment createInstance() {
        return new VideoListModifyingFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_modifying_fragment;
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    @Override
    public void initView() {
        super.initView();

        mErrorLayout = findViewById(R.id.docip_video_list_error_layout);
        mErrorTitle = (TextView) findViewById(R.id.docip_video_list_error_title);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.docip_video_list_refresh_layout);
        mRecyclerView = (MoreRecyclerView) findViewById(R.id.docip_video_list_view);
        mAlertLayout = findViewById(R.id.docip_video_list_alert_layout);
        mAlertTitle = (TextView) findViewById(R.id.docip_video_list_alert_title);

        // Needs mRepository already injected, so injection has to complete before initView runs.
        mPresenter = new VideoListPresenter(this, mRepository);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> mPresenter.refreshVideoList(getContext(), mVideoListType, dipCompanyId));
        }

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mItems = new ArrayList<>();
            mAdapter = new VideoListAdapter(mItems, R.layout.docip_video_list_item);
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                if (mItems == null) return;
                if (position >= 0 && position < mItems.size()) {
                    // The record's numeric id, converted to a string, serves as the code passed to
                    // the detail screen.
                    String videoCode = String.valueOf(mItems.get(position).getId());
                    FinishVideoDetailActivity.startFinishVideoDetailActivity(getContext(), videoCode, "成片修改中");
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setOnLoadMoreListener(() -> {
                // For example, with mCurrentPage 2 and mCountPage 3, page 3 is requested. At
                // mCurrentPage 3, nextPage 4 is past the last page, so the "fvlLM" -3 toast is
                // shown instead.
                int nextPage = mCurrentPage + 1;
                if (mCountPage > 0) {
                    if (nextPage <= mCountPage) {
                        mPresenter.loadMoreVideoList(getContext(), mVideoListType, nextPage, dipCompanyId);
                    } else {
                        showErrorMessage("fvlLM", -3, "没有更多记录啦~");
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, which resets paging through refreshVideoList.
        mPresenter.refreshVideoList(getContext(), mVideoListType, dipCompanyId);
    }

    @Override
    public void showProcessing(boolean processing) {
        if (!canProcessHandlerMessage()) return;
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(processing);
    }

    @Override
    public void showErrorMessage(String source, int code, String message) {
        super.showErrorMessage(source, code, message);

        if (!canProcessHandlerMessage()) return;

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
     * Undoes the error state: hides the error layout, shows the list and stops the spinner.
     */
    private void showNormalState() {
        if (!canProcessHandlerMessage()) return;

        if (mErrorLayout != null) mErrorLayout.setVisibility(View.INVISIBLE);
        if (mRecyclerView != null) mRecyclerView.setVisibility(View.VISIBLE);
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMoreVideoList(VideoListResponse response) {
        if (!canProcessHandlerMessage()) return;

        showProcessing(false);

        List<RemoteVideoRecord> items = null;
        if (response != null) {
            items = response.getData();
            // The page counters come from any non-null response, even one whose data is empty.
            mCurrentPage = response.getCurrentPage();
            mCountPage = response.getCountPage();
        }

        if (items != null && !items.isEmpty()) {
            showNormalState();
            // Skips records already present, according to RemoteVideoRecord.equals. For example,
            // with 10 listed and 5 arriving of which 2 are duplicates, the inserted range starts
            // at 10 with count 3, or count 0 if all are duplicates.
            int currentSize = mItems.size();
            for (RemoteVideoRecord r : items) {
                if (mItems.contains(r)) continue;
                mItems.add(r);
            }
            int newSize = mItems.size();
            mAdapter.notifyItemRangeInserted(currentSize, newSize - currentSize);
        } else {
            // An empty page shows the empty message only when nothing is listed; otherwise the
            // existing list stays.
            if (mItems.isEmpty()) showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
        }
    }

    @Override
    public void refreshVideoList(VideoListResponse response) {
        if (!canProcessHandlerMessage()) return;

        showProcessing(false);

        List<RemoteVideoRecord> items = null;
        if (response != null) {
            items = response.getData();
            mCurrentPage = response.getCurrentPage();
            mCountPage = response.getCountPage();
        }

        if (items != null && !items.isEmpty()) {
            showNormalState();
            // Refresh replaces the whole content, so the full-set change notification is used
            // instead of a range insert.
            mItems.clear();
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        } else {
            // If items are already listed, an empty refresh leaves them shown; the empty message
            // appears only when the list is empty.
            if (mItems.isEmpty()) showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
        }
    }
}
