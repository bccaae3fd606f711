/*
 * Shows a paged, pull-to-refresh list of remote video records of the "editing" type for the
 * company id kept in preferences. Tapping a record opens its detail screen. initView finds the
 * views, builds the presenter and wires the listeners; initData then requests the first page, so
 * it needs initView to have run. The presenter answers through the VideoListView methods:
 * refreshVideoList replaces the list, showMoreVideoList appends to it, and showErrorMessage shows
 * the error page or a toast. Each response updates mCurrentPage and mCountPage, which decide
 * whether scrolling asks for another page.
 */
package com.solvezo.zhenlipai.doctorip.videolist;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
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
public class VideoListEditingFragment extends Hilt_VideoListEditingFragment
        implements VideoListView {
    /**
     * Text put in the error page when a load leaves the list empty.
     */
    private static final String EMPTY_MESSAGE = "\u76ee\u524d\u6682\u65e0\u526a\u8f91\u4e2d\u7684\u89c6\u9891";

    public static VideoListEditingFragment createInstance() {
        return new VideoListEditingFragment();
    }

    /**
     * List type sent with every presenter request from this fragment.
     */
    private final String mVideoListType = "editing";
    SwipeRefreshLayout mRefreshLayout;
    View mErrorLayout;
    TextView mErrorTitle;
    MoreRecyclerView mRecyclerView;
    View mAlertLayout;
    TextView mAlertTitle;
    private VideoListPresenter mPresenter;
    private VideoListAdapter mAdapter;
    private ArrayList<RemoteVideoRecord> mItems;
    /**
     * Last page number reported by the server; stays 1 until a response sets it.
     */
    private int mCurrentPage = 1;
    /**
     * Stays 0 until a response arrives, and while it is 0 load-more does nothing.
     */
    private int mCountPage; // 总页数
    private int dipCompanyId;
    @Inject
    VideoListRepository mRepository;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_editing_fragment;
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Company id sent with every list request; it is read once, when the instance is set up.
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
        // Needs the injected repository, so injection must finish before initView runs.
        mPresenter = new VideoListPresenter(this, mRepository);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(
                    () -> mPresenter.refreshVideoList(getContext(), mVideoListType, dipCompanyId));
        }

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter shares this list, so every later change to it must be followed by an
            // adapter notify call.
            mItems = new ArrayList<>();
            mAdapter = new VideoListAdapter(mItems, R.layout.docip_video_list_item);
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Ignores positions outside the current list, such as a click that arrives after
                // the list shrank.
                if (position < 0 || position >= mItems.size()) {
                    return;
                }
                RemoteVideoRecord item = mItems.get(position);
                VideoDetailActivity.startVideoDetail(requireActivity(), String.valueOf(item.getId()),
                        getString(R.string.docip_main_editing_title));
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setOnLoadMoreListener(() -> {
                // Example: after page 2 of 3, page becomes 3 and is requested; after page 3 of 3,
                // page 4 is past the count and a toast is shown instead.
                int page = mCurrentPage + 1;
                // 总页数 > 0
                if (mCountPage > 0) {
                    if (page <= mCountPage) {
                        mPresenter.loadMoreVideoList(getContext(), mVideoListType, page, dipCompanyId);
                    } else {
                        // The tag "fvlLM" with code -3 is the one pair that showErrorMessage turns
                        // into a toast.
                        showErrorMessage("fvlLM", -3, "\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55\u5566~");
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.refreshVideoList(getContext(), mVideoListType, dipCompanyId);
    }

    @Override
    public void showProcessing(boolean visible) {
        // Like every callback here, it skips view work when canProcessHandlerMessage returns
        // false.
        if (canProcessHandlerMessage() && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(visible);
        }
    }

    @Override
    public void showErrorMessage(String from, int error, String message) {
        super.showErrorMessage(from, error, message);
        if (canProcessHandlerMessage()) {
            // Only the "fvlR" tag shows the error page; any other tag or code gets only the
            // base-class handling.
            if ("fvlR".equals(from)) {
                // 刷新列表出错时显示错误页面
                final boolean visible = mErrorLayout != null;
                if (visible) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                    if (mErrorTitle != null) {
                        mErrorTitle.setText(message);
                    }
                }
                // The list is hidden even when the error layout is missing.
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
            } else if ("fvlLM".equals(from) &&
                    error == -3) {
                // 加载更多时的toast提示
                if (message != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reverses the error state: hides the error page, shows the list and stops the refresh
     * spinner.
     */
    private void showNormalState() {
        if (canProcessHandlerMessage()) {
            if (mErrorLayout != null) {
                mErrorLayout.setVisibility(View.INVISIBLE);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showMoreVideoList(@Nullable VideoListResponse videoList) {
        if (!canProcessHandlerMessage()) {
            return;
        }
        showProcessing(false);
        // 服务器返回数据为空,对应空数据页面
        List<RemoteVideoRecord> items = null;
        if (videoList != null) {
            items = videoList.getData();
            // The paging fields are updated even when the page holds no records.
            mCurrentPage = videoList.getCurrentPage();
            mCountPage = videoList.getCountPage();
        }
        // When no records come back and the list already has items, the screen stays as it is;
        // only an empty list leads to the error page.
        if (items != null && !items.isEmpty()) {
            showNormalState();
            // 列表模型添加数据
            int sizeBeforeLoad = mItems.size();
            for (RemoteVideoRecord item : items) {
                if (!mItems.contains(item)) {
                    mItems.add(item);
                }
            }
            int sizeAfterLoad = mItems.size();
            mAdapter.notifyItemRangeInserted(sizeBeforeLoad, sizeAfterLoad - sizeBeforeLoad);
        } else {
            // 第一页与更新数据的时候响应弹框消息
            if (mItems.isEmpty()) {
                showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
            }
        }
    }

    @Override
    public void refreshVideoList(@Nullable VideoListResponse videoList) {
        if (!canProcessHandlerMessage()) {
            return;
        }
        showProcessing(false);
        // 服务器返回数据为空,对应空数据页面
        List<RemoteVideoRecord> items = null;
        if (videoList != null) {
            items = videoList.getData();
            mCurrentPage = videoList.getCurrentPage();
            mCountPage = videoList.getCountPage();
        }
        if (items != null && !items.isEmpty()) {
            showNormalState();
            // 列表模型添加数据
            mItems.clear();
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        } else {
            // 第一页与更新数据的时候响应弹框消息
            if (mItems.isEmpty()) {
                showErrorMessage("fvlR", -3, EMPTY_MESSAGE);
            }
        }
    }
}
