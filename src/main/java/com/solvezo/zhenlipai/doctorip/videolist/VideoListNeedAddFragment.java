/*
 * Shows a paged, pull-to-refresh list of remote video records of the "need_add" type and opens a
 * detail screen for a tapped record. The fragment is the VideoListView of a VideoListPresenter
 * built in initView from the injected repository. It asks the presenter for pages, and the
 * presenter answers through refreshVideoList or showMoreVideoList. Those two callbacks change
 * mItems, the list the adapter shows, and store mCurrentPage and mCountPage, which decide whether
 * reaching the end of the list asks for another page. Resuming, swiping down, a matching
 * task-created event or an upload-complete event each trigger a full reload.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.doctorip.MyEditingActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.adapters.VideoListAdapter;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.presenter.VideoListPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.VideoListView;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.events.VideoTaskCreateEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marked for Hilt injection, so mRepository is set by the members injector; the field is
 * package-private because that injector assigns it from another class.
 */
@AndroidEntryPoint
public class VideoListNeedAddFragment
        extends Hilt_VideoListNeedAddFragment
        implements VideoListView {

    /**
     * View references looked up in initView; every use below is null-checked before touching them.
     */
    View mErrorLayout;
    TextView mErrorTitle;
    SwipeRefreshLayout mRefreshLayout;
    MoreRecyclerView mRecyclerView;
    View mAlertLayout;
    TextView mAlertTitle;

    private VideoListAdapter mAdapter;
    /**
     * Page number of the last response; it starts at 1, is overwritten by each response, and
     * load-more asks for this plus one.
     */
    private int mCurrentPage;
    /**
     * Total page count from the last response; while it is 0, as before any response arrives,
     * load-more does nothing.
     */
    private int mCountPage;
    /**
     * Company id read from preferences in initInstance and passed with every presenter request.
     */
    private int dipCompanyId;
    private static final String EMPTY_MESSAGE = "目前没有需要补充的视频";
    /**
     * Backing list handed to the adapter, created in initView; only the two presenter callbacks
     * change it, and each change is followed by an adapter notify call.
     */
    private ArrayList<RemoteVideoRecord> mItems;
    private VideoListPresenter mPresenter;

    /**
     * List type passed with every presenter request for this fragment.
     */
    private final String mVideoListType = "need_add";

    @Inject
    VideoListRepository mRepository;

    /**
     * Paging starts at page 1 until a response supplies the real page.
     */
    public VideoListNeedAddFragment() {
        this.mCurrentPage = 1;
    }

    public static VideoListNeedAddFragment createInstance() {
        return new VideoListNeedAddFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_need_add_fragment;
    }

    protected void initInstance() {
        super.initInstance();
        // Reads the company id stored under the "doctorIdCompanyId" preference key.
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    @Override
    public void initView() {
        super.initView();

        this.mErrorLayout = findViewById(R.id.docip_video_list_error_layout);
        this.mErrorTitle = (TextView) findViewById(R.id.docip_video_list_error_title);
        this.mRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.docip_video_list_refresh_layout);
        this.mRecyclerView = (MoreRecyclerView) findViewById(R.id.docip_video_list_view);
        this.mAlertLayout = findViewById(R.id.docip_video_list_alert_layout);
        this.mAlertTitle = (TextView) findViewById( R.id.docip_video_list_alert_title);

        // The presenter takes this fragment as its view plus the injected repository, so
        // mRepository must already be injected when initView runs.
        this.mPresenter = new VideoListPresenter(this, this.mRepository);

        // Swipe-down asks for a full reload; mCurrentPage keeps its old value until the response
        // overwrites it.
        if (this.mRefreshLayout != null)
            this.mRefreshLayout.setOnRefreshListener(() ->
                    this.mPresenter.refreshVideoList(getContext(), this.mVideoListType, dipCompanyId));

        // Adapter, click handling and paging are wired only when the list view exists; otherwise
        // mItems and mAdapter stay null.
        if (this.mRecyclerView != null) {
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.mItems = new ArrayList<>();
            this.mAdapter = new VideoListAdapter(this.mItems, R.layout.docip_video_list_item);
            // The position indexes mItems directly, and the detail screen opens with the record id
            // only while the fragment still has a context.
            this.mAdapter.setOnRecyclerViewItemClickListener(position -> {
                RemoteVideoRecord video = this.mItems.get(position);
                Context context = getContext();
                if (context != null) {
                    MyEditingActivity.startNeedAddDetailActivity(context, video.getId());
                }
            });
            this.mRecyclerView.setAdapter(this.mAdapter);
            // Example: after page 2 of 3, current is 3 and that page is requested; after page 3 of
            // 3, current is 4, which is over 3, so a short "no more records" toast is shown
            // through the fvlLM key instead.
            this.mRecyclerView.setOnLoadMoreListener(() -> {
                int current = this.mCurrentPage + 1;
                int max = this.mCountPage;
                if (max > 0) {
                    if (current <= max) {
                        this.mPresenter.loadMoreVideoList(getContext(), this.mVideoListType, current, dipCompanyId);
                    } else {
                        this.showErrorMessage("fvlLM", -3, "没有更多记录啦~");
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first; mPresenter is assigned only in initView,
        // so this relies on initView having run first.
        this.mPresenter.refreshVideoList(getContext(), this.mVideoListType, dipCompanyId);
    }

    @Override
    public void showProcessing(boolean v) {
        // Toggles the refresh spinner only when canProcessHandlerMessage() allows UI work.
        if (this.canProcessHandlerMessage()) {
            if (this.mRefreshLayout != null) {
                this.mRefreshLayout.setRefreshing(v);
            }
        }
    }

    @Override
    public void showErrorMessage(String key, int errorCode, String errMsg) {
        // Forwards to the base handler first. Key fvlR then replaces the list with the error
        // layout and uses errMsg as its title. Key fvlLM with code -3 shows errMsg as a short
        // toast. Other keys get only the base handling.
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
     * Undoes the fvlR error state: hides the error layout, shows the list again and stops the
     * spinner.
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
     * Appends one page and skips any record already in mItems, as judged by contains and therefore
     * equals. Example: with 10 items held, a page of 10 that has 2 repeats adds 8 and calls
     * notifyItemRangeInserted(10, 8).
     */
    @Override
    public void showMoreVideoList(VideoListResponse response) {
        if (this.canProcessHandlerMessage()) {
            this.showProcessing(false);
            List<RemoteVideoRecord> list = null;
            if (response != null) {
                list = response.getData();
                // Paging state follows the response even when its data is empty; a null response
                // leaves it unchanged.
                this.mCurrentPage = response.getCurrentPage();
                this.mCountPage = response.getCountPage();
            }

            if (list != null && !list.isEmpty()) {
                this.showNormalState();
                int previewsCount = this.mItems.size();
                for (RemoteVideoRecord item : list) {
                    // contains scans the whole list, so each page costs about (items held × page
                    // size) comparisons.
                    if (!this.mItems.contains(item)) {
                        this.mItems.add(item);
                    }
                }

                int currentCount = this.mItems.size();
                this.mAdapter.notifyItemRangeInserted(previewsCount, currentCount - previewsCount);
            } else {
                // 分页加载时， 没有更多记录
                if (this.mItems.isEmpty()) {
                    // An empty page switches to the empty-message error layout only when nothing
                    // is shown yet; otherwise the current items stay visible.
                    this.showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
                }
            }
        }
    }

    /**
     * Replaces the whole list with the response data and redraws it all. Missing or empty data
     * keeps the old items and shows the empty message only when none are held.
     */
    @Override
    public void refreshVideoList(VideoListResponse response) {
        if (this.canProcessHandlerMessage()) {
            this.showProcessing(false);
           List<RemoteVideoRecord> list = null;
            if (response != null) {
                list = response.getData();
                this.mCurrentPage = response.getCurrentPage();
                this.mCountPage = response.getCountPage();
            }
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

    /**
     * EventBus delivers this on the main thread; only events whose source is "SATT" trigger a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppendTaskEvent(VideoTaskCreateEvent event) {
        if (this.canProcessHandlerMessage()) {
            if (event != null) {
                String source = event.getSource();
                if ("SATT".equals(source)) {
                    this.mPresenter.refreshVideoList(getContext(), this.mVideoListType, dipCompanyId);
                }
            }
        }
    }

    /**
     * Any non-null upload-complete event reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadCompleteEvent(UploadCompleteEvent event) {
        if (this.canProcessHandlerMessage()) {
            if (event != null) {
                this.mPresenter.refreshVideoList(getContext(), this.mVideoListType, dipCompanyId);
            }
        }
    }
}
