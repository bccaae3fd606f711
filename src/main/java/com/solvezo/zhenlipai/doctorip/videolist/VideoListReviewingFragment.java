/*
 * Shows a paged, pull-to-refresh list of remote video records of the "origin_list" type and opens
 * the video detail screen for a tapped record. It is the VideoListView of a VideoListPresenter
 * built in initView from the injected repository. The presenter's refreshVideoList and
 * showMoreVideoList callbacks fill mItems and store mCurrentPage and mCountPage, which gate
 * load-more. Each response also carries an alert count that shows or hides an alert bar, and that
 * bar's button opens the need-add list screen. A full reload runs on every resume and on
 * swipe-down.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity;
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

/**
 * Marked for Hilt injection; mRepository stays package-private so the members injector can assign
 * it.
 */
@AndroidEntryPoint
public class VideoListReviewingFragment extends Hilt_VideoListReviewingFragment implements VideoListView {

    /**
     * View references looked up in initView and null-checked at each use.
     */
    View mErrorLayout;
    TextView mErrorTitle;
    SwipeRefreshLayout mRefreshLayout;
    MoreRecyclerView mRecyclerView;
    View mAlertLayout;
    TextView mAlertTitle;
    /**
     * Alert bar button and the badge that shows the alert count from the last response.
     */
    View mAlertButton;
    TextView mAlertIndicator;

    private VideoListAdapter mAdapter;
    /**
     * Page number of the last response; starts at 1, is reset to 1 on swipe-down, and load-more
     * requests this plus one.
     */
    private int mCurrentPage;
    /**
     * Total page count from the last response; 0 disables load-more.
     */
    private int mCountPage;
    private int dipCompanyId;
    private static final String EMPTY_MESSAGE = "目前暂无审核原片";
    private ArrayList<RemoteVideoRecord> mItems;
    private VideoListPresenter mPresenter;

    /**
     * List type passed with every presenter request for this fragment.
     */
    private String mVideoListType = "origin_list";

    @Inject
    VideoListRepository mRepository;

    public VideoListReviewingFragment() {
        this.mCurrentPage = 1;
    }

    public static VideoListReviewingFragment createInstance() {
        return new VideoListReviewingFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_reviewing_fragment;
    }

    protected void initInstance() {
        super.initInstance();
        // Reads the company id stored under the "doctorIdCompanyId" preference key; it is sent
        // with every request.
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    public void initView() {
        super.initView();

        this.mErrorTitle = (TextView) this.findViewById( R.id.docip_video_list_error_title);
        this.mErrorLayout = this.findViewById( R.id.docip_video_list_error_layout);
        this.mRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.docip_video_list_refresh_layout);
        this.mRecyclerView = (MoreRecyclerView) this.findViewById(R.id.docip_video_list_view);
        this.mAlertLayout = this.findViewById( R.id.docip_video_list_alert_layout);
        this.mAlertTitle = (TextView) this.findViewById( R.id.docip_video_list_alert_title);
        this.mAlertButton = this.findViewById( R.id.docip_video_list_alert_button);
        this.mAlertIndicator = (TextView)this.findViewById( R.id.docip_video_list_alert_indicator);

        // mRepository must already be injected here, because the presenter keeps it for all
        // requests.
        this.mPresenter = new VideoListPresenter(this, mRepository);

        if (this.mRefreshLayout != null)
            this.mRefreshLayout.setOnRefreshListener(() -> {
                // Resetting to 1 first means a load-more fired before the reload answers asks for
                // page 2, not a page after the old position.
                mCurrentPage = 1;
                this.mPresenter.refreshVideoList(getContext(), this.mVideoListType, dipCompanyId);
            });

        // Adapter, click handling and paging are wired only when the list view exists; otherwise
        // mItems and mAdapter stay null.
        if (this.mRecyclerView != null) {
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.mItems = new ArrayList<>();
            this.mAdapter = new VideoListAdapter(this.mItems, R.layout.docip_video_list_item);
            this.mAdapter.setOnRecyclerViewItemClickListener(position -> {
                RemoteVideoRecord video = this.mItems.get(position);
                // Opens the detail screen with the record id turned into a string and the "原片"
                // label.
                VideoDetailActivity.startVideoDetail(getActivity(), String.valueOf(video.getId()), "原片");
            });
            this.mRecyclerView.setAdapter(this.mAdapter);
            // Example: after page 1 of 2, page 2 is requested; after page 2 of 2, current becomes
            // 3, which is over 2, so the fvlLM "no more records" toast is shown.
            this.mRecyclerView.setOnLoadMoreListener(() -> {
                int current = this.mCurrentPage + 1;
                int max = this.mCountPage;
                if (max > 0)
                {
                    if (current <= max)
                    {
                        this.mPresenter.loadMoreVideoList(getContext(), this.mVideoListType, current, dipCompanyId);
                    }
                    else
                    {
                        this.showErrorMessage("fvlLM", -3, "没有更多记录啦~");
                    }
                }
            });
        }

        // The button opens the need-add list activity only when the alert bar was found.
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity forward and closes
        // activities above it, instead of stacking a new copy.
        if (this.mAlertButton != null)
            this.mAlertButton.setOnClickListener(view -> {
                View alertLayout = this.mAlertLayout;
                if (alertLayout != null) {
                    Intent intent = new Intent(getContext(), VideoNeedAddListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
    }

    @Override
    public void initData() {
        // Adds nothing beyond the base initData.
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the first; mPresenter is assigned only in initView,
        // which must therefore have run first.
        this.mPresenter.refreshVideoList(getContext(), this.mVideoListType, dipCompanyId);
    }

    @Override
    public void showProcessing(boolean v) {
        // Toggles the refresh spinner only when canProcessHandlerMessage() allows UI work.
        if (this.canProcessHandlerMessage()) {
            if (this.mRefreshLayout != null)
                this.mRefreshLayout.setRefreshing(v);
        }
    }

    @Override
    public void showErrorMessage(String key, int errorCode, String errMsg) {
        // Base handler first. Key fvlR then replaces the list with the error layout titled errMsg,
        // and key fvlLM with code -3 shows errMsg as a short toast. Any other key gets only the
        // base handling.
        super.showErrorMessage(key, errorCode, errMsg);
        if (this.canProcessHandlerMessage()) {
            if ("fvlR".equals(key)) {
                if (this.mErrorLayout != null) {
                    this.mErrorLayout.setVisibility(View.VISIBLE);
                    if (this.mErrorTitle != null)
                        this.mErrorTitle.setText(errMsg);
                }
                if (this.mRecyclerView != null)
                    this.mRecyclerView.setVisibility(View.INVISIBLE);
            } else if ("fvlLM".equals(key) && errorCode == -3) {
                if (errMsg != null)
                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Undoes the fvlR error state: hides the error layout, shows the list and stops the spinner.
     */
    private void showNormalState() {
        if (this.canProcessHandlerMessage()) {
            if (this.mErrorLayout != null)
                this.mErrorLayout.setVisibility(View.INVISIBLE);

            if (this.mRecyclerView != null)
                this.mRecyclerView.setVisibility(View.VISIBLE);

            if (this.mRefreshLayout != null)
                this.mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Appends one page, skipping records that contains reports as already held, and updates the
     * alert bar from the same response.
     */
    @Override
    public void showMoreVideoList(VideoListResponse response) {
        if (this.canProcessHandlerMessage()) {
            this.showProcessing(false);
           List<RemoteVideoRecord> list = null;
            // Defaults to 0, so a null response hides the alert bar.
            int alertNumber = 0;
            if (response != null) {
                list = response.getData();
                this.mCurrentPage = response.getCurrentPage();
                this.mCountPage = response.getCountPage();
                alertNumber = response.getAlertNumber();
            }

            View alertLayout = this.mAlertLayout;
            if (alertLayout != null)
            {
                // Example: an alertNumber of 3 shows the bar and sets the badge to "3"; 0 or less
                // sets the bar to GONE, so it takes no space.
                if (alertNumber > 0)
                {
                    alertLayout.setVisibility(View.VISIBLE);
                    if (this.mAlertIndicator != null)
                    {
                        this.mAlertIndicator.setVisibility(View.VISIBLE);
                        this.mAlertIndicator.setText(String.valueOf(alertNumber));
                    }
                }
                else
                {
                    alertLayout.setVisibility(View.GONE);
                }
            }

            if (list != null && !list.isEmpty()) {
                this.showNormalState();

                int previewsCount = this.mItems.size();
                for (RemoteVideoRecord item : list) {
                    if (!this.mItems.contains(item)) {
                        this.mItems.add(item);
                    }
                }

                int currentCount = this.mItems.size();
                // Example: with 5 items held and a page of 5 new ones, this calls
                // notifyItemRangeInserted(5, 5); if every record is a repeat, the count is 0.
                this.mAdapter.notifyItemRangeInserted(previewsCount, currentCount - previewsCount);
            } else {
                // 分页加载时， 没有更多记录
                if (this.mItems.isEmpty()) {
                    this.showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
                }
            }
        }
    }

    /**
     * Full reload: takes paging state and the alert count from the response, then replaces mItems
     * with its data.
     */
    @Override
    public void refreshVideoList(VideoListResponse response) {
        if (this.canProcessHandlerMessage()) {
            this.showProcessing(false);
            List<RemoteVideoRecord> list = null;
            int alertNumber = 0;
            if (response != null) {
                list = response.getData();
                this.mCurrentPage = response.getCurrentPage();
                this.mCountPage = response.getCountPage();
                alertNumber = response.getAlertNumber();
            }

            // The alert bar follows the same rule as in showMoreVideoList: visible with the count
            // badge when it is positive, GONE otherwise.
            View alertLayout = this.mAlertLayout;
            if (alertLayout != null)
            {
                if (alertNumber > 0)
                {
                    alertLayout.setVisibility(View.VISIBLE);
                    if (this.mAlertIndicator != null)
                    {
                        if (alertNumber > 0)
                        {
                            this.mAlertIndicator.setVisibility(View.VISIBLE);
                            this.mAlertIndicator.setText(String.valueOf(alertNumber));
                        }
                        else
                        {
                            this.mAlertIndicator.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else
                {
                    alertLayout.setVisibility(View.GONE);
                }
            }

            // Non-empty data replaces every item and redraws the list. Empty or missing data keeps
            // the existing items and shows the empty message only when none are held.
            if (list != null && !list.isEmpty()) {
                this.showNormalState();
                this.mItems.clear();
                this.mItems.addAll(list);
                this.mAdapter.notifyDataSetChanged();
            } else {
                if (this.mItems.isEmpty()) {
                    this.showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
                }
            }
        }
    }
}
