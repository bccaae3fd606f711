/*
 * Shows the user's literature download records as a paged list with pull-to-refresh and load-more.
 * Initial display, a "REFRESH" event for this tag, a swipe and a scroll to the end each set mPage
 * and call getData. Its callback merges the page into mDataList and calls showData, which creates
 * the adapter on first use and later only notifies it. Callbacks read mPage when the reply
 * arrives, so the page a listener sets is also the page whose data is merged.
 */
package com.solvezo.zhenlipai.zhy.literature.fragment;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.zhy.base.ZhyBaseFragment;
import com.solvezo.zhenlipai.zhy.bean.LiteratureRecordBean;
import com.solvezo.zhenlipai.zhy.utils.http.HttpPostNet;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.http.HttpParamsUtils;
import com.zhy.zhyutil.view.loadview.LoadView;
import com.zhy.zhyutil.view.recycleview.ZhyRecycleView;
import com.zhy.zhyutil.view.recycleview.adapter.RecycleHolder;
import com.zhy.zhyutil.view.recycleview.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录
 */
public class GetListFragment extends ZhyBaseFragment {

    public static final String TAG = "GetListFragment";

    LoadView mLoadView;

    ZhyRecycleView mList;

    MSwipeRefreshLayout mRefresh;

    /**
     * Backing list handed to the adapter; it is only cleared and appended to, never replaced.
     */
    private final List<LiteratureRecordBean.DataBean> mDataList = new ArrayList<>();

    /**
     * One-based page number; reset to 1 for a fresh load, increased for load-more, and decreased
     * again on failure.
     */
    private int mPage = 1;

    private final int mPageNum = 20;

    private RecyclerBaseAdapter<LiteratureRecordBean.DataBean> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_get_list, container, false);
        // The view fields must be bound here before initListener and getData touch them.
        _initViews_gen(view);
        return view;
    }

    @Override
    public void initView() {
        getData(); // 获取数据
    }

    @Override
    public void initListener() {
        super.initListener();
        // A "REFRESH" payload posted under this TAG reloads from page 1.
        ZhyEvent.newInstance().register(TAG, (o) -> {
            if ("REFRESH".equals(o)) {
                mPage = 1;
                getData();
            }
        });
        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            getData();
            // Stops the refresh spinner after one second, independent of the network reply; view
            // exceptions are ignored.
            new Handler().postDelayed(() -> {
                try {
                    if (mRefresh.isRefreshing()) {
                        mRefresh.setRefreshing(false);
                    }
                } catch (Exception e) {

                }
            }, 1000);
        });

        mList.setLoadMoreListener(() -> {

            // Next page is requested; error() restores the previous number if the fetch fails.
            mPage++;

            getData();
        });
    }

    /**
     * 下载记录
     */
    private void getData() {
        mLoadView.showLoadingView();
        // Request parameters capture mPage now; the callbacks use the field's value at reply time.
        new HttpPostNet<LiteratureRecordBean>(mActivity, LiteratureRecordBean.class, new HttpPostNet.IPostCallBack<LiteratureRecordBean>() {
            @Override
            public void success(LiteratureRecordBean obj, String json) {
                FragmentActivity activity = getActivity();
                // Skips all view work once the activity is gone or finishing.
                if (activity != null && !activity.isFinishing()) {
                    // 加载数据...
                    mLoadView.showContentView();
                    mList.stopLoad();
                    // 判断是否成功
                    if (obj.getCode() == 200) {
                        // 添加数据...
                        if (mPage == 1) {
                            // Page 1 replaces the list, later pages append to it.
                            mDataList.clear();
                        }
                        mDataList.addAll(obj.getData());
                        // 是否有更多数据
                        mList.isMoreData(mDataList.size() == mPage * 20);
                        // 没有数据时显示空视图
                        if (mDataList.size() == 0) {
                            // Runs after showContentView, so an empty first page leaves the empty
                            // view showing.
                            mLoadView.showEmptyView();
                        }
                        // 展示数据...
                        showData();
                    } else {
                        // 错误信息提示...
                        toast(obj.getMessage());
                    }
                }
            }

            @Override
            public void error(String msg) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    mLoadView.showContentView();
                    mList.stopLoad();
                    if (mPage > 1) {
                        // Rolls back the load-more increment so the same page is requested next
                        // time; no message is shown for the failure here.
                        mPage--;
                    }
                }
            }
        }).get(NetworkConfig.url("http://docs.api.example/yiku/docs/download"), TAG, new HttpParamsUtils("下载记录")
                .put("page", mPage)
                .put("size", "" + mPageNum));
    }

    /**
     * 展示数据...
     */
    private void showData() {
        // Only the first call builds and attaches the adapter; later calls refresh the rows it
        // already shows from mDataList.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter = new RecyclerBaseAdapter<LiteratureRecordBean.DataBean>(mActivity, mList, mDataList, R.layout.item_liter_record_list) {
            @Override
            public void convert(RecycleHolder holder, LiteratureRecordBean.DataBean data, int position) {
                // Row 0 gets the top background, the last row the bottom background and
                // m_last_view, and rows in between the plain one; a lone row counts as first.
                holder.getView(R.id.m_top_view).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_parent_view).setBackgroundResource(position == 0 ? R.drawable.white_top_bg_12
                        : position == mDataList.size() - 1 ? R.drawable.white_buttom_bg_12 : R.drawable.white_bg);
                holder.getView(R.id.m_last_view).setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_bottom_view).setVisibility(position == mDataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.m_journal, data.getJournal()); // 期刊
                holder.setText(R.id.m_title, data.getTitle());
                // Author names are joined with commas behind the label.
                holder.setText(R.id.m_author, "作者：" + ConverterUtils.contactString(data.getAuthorList(), ","));
            }

            @Override
            protected void OnItemClick(RecycleHolder holder, LiteratureRecordBean.DataBean data, int position) {
                Intent intent = new Intent();
                // The record id is placed in an Intent only to obtain an extras Bundle for the
                // feature router.
                intent.putExtra("id", data.getId());
                FeatureRouter.getInstance().startFeatureComponent(mActivity, "/literature/old/detail",intent.getExtras());
            }
        };
        mList.setAdapter(mAdapter);
    }

    private void _initViews_gen(View view) {
        // Looks up the three view fields from the inflated layout by id.
        mRefresh = (MSwipeRefreshLayout) view.findViewById(R.id.m_refresh);
        mLoadView = (LoadView) view.findViewById(R.id.m_load_view);
        mList = (ZhyRecycleView) view.findViewById(R.id.m_list);
    }
}
