/*
 * Shows the user's saved (favourited) literature records as a paged list with pull-to-refresh and
 * load-more. Each trigger (first display, a "REFRESH" event for this tag, a swipe or a scroll to
 * the end) sets mPage and then calls getData. The reply appends to or replaces mDataList, and
 * showData builds the adapter once and afterwards only notifies it. mPage is shared state:
 * listeners change it before a request, and callbacks read it again when the reply arrives.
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
 * 文献 -- 收藏记录
 */
public class CollectListFragment extends ZhyBaseFragment {

    public static final String TAG = "CollectListFragment";

    LoadView mLoadView;

    ZhyRecycleView mList;

    MSwipeRefreshLayout mRefresh;

    private List<LiteratureRecordBean.DataBean> mDataList = new ArrayList<>();

    /**
     * One-based page number sent with each request; it is reset to 1 for a fresh load and
     * increased for load-more.
     */
    private int mPage = 1;

    /**
     * Page size, sent as "size" and used to decide whether another page may exist.
     */
    private int mPageNum = 20;

    private RecyclerBaseAdapter<LiteratureRecordBean.DataBean> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);
        // Binds the view fields, which initListener and getData use directly, so this must run
        // before them.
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
        // Any "REFRESH" message posted under this fragment's TAG reloads from the first page;
        // other payloads are ignored.
        ZhyEvent.newInstance().register(TAG, (o) -> {
            if ("REFRESH".equals(o)) {
                mPage = 1;
                getData();
            }
        });

        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            getData();
            // Hides the spinner after one second whatever the request is doing; exceptions from
            // the view are swallowed.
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
            // Advances the page before the request; error() steps it back if the fetch fails.
            mPage++;
            getData();
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        mLoadView.showLoadingView();
        // The page and size parameters are read when the request is built, but the callbacks read
        // mPage again when the reply arrives.
        new HttpPostNet<LiteratureRecordBean>(mActivity, LiteratureRecordBean.class, new HttpPostNet.IPostCallBack<LiteratureRecordBean>() {
            @Override
            public void success(LiteratureRecordBean obj, String json) {
                FragmentActivity activity = getActivity();
                // View updates run only while the hosting activity exists and is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    // 加载数据...
                    mLoadView.showContentView();
                    mList.stopLoad();
                    // 判断是否成功
                    if (obj.getCode() == 200) {
                        // 添加数据...
                        if (mPage == 1) {
                            // A first-page result replaces the list; later pages are appended.
                            mDataList.clear();
                        }
                        // More data is assumed only when every page so far came back full: with
                        // mPage 2 and 40 items the list can load more, with 35 it stops.
                        mDataList.addAll(obj.getData());
                        // 是否有更多数据
                        mList.isMoreData(mDataList.size() == mPage * mPageNum);
                        // 没有数据时显示空视图
                        if (mDataList.size() == 0) {
                            // The empty view is shown after showContentView above, so an empty
                            // first page ends on the empty state.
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
                        // Undoes the increment from load-more so the next attempt asks for the
                        // same page again; page 1 never drops below 1.
                        mPage--;
                    }
                    toast(msg);
                }
            }
        }).get(NetworkConfig.url("http://docs.api.example/yiku/docs/favouriteList"), TAG, new HttpParamsUtils("收藏记录")
                .put("page", mPage)
                .put("size", mPageNum + ""));
    }

    /**
     * 展示数据...
     */
    private void showData() {
        // After the first build, new data only needs a notify, because the adapter was constructed
        // with mDataList, which is cleared and refilled rather than reassigned.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter = new RecyclerBaseAdapter<LiteratureRecordBean.DataBean>(mActivity, mList, mDataList, R.layout.item_liter_record_list) {
            @Override
            public void convert(RecycleHolder holder, LiteratureRecordBean.DataBean data, int position) {
                // First, middle and last rows get different backgrounds: with 3 items, row 0 is
                // top, row 1 plain, row 2 bottom; a single item gets the top background and also
                // shows m_last_view.
                holder.getView(R.id.m_top_view).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_parent_view).setBackgroundResource(position == 0 ? R.drawable.white_top_bg_12
                        : position == mDataList.size() - 1 ? R.drawable.white_buttom_bg_12 : R.drawable.white_bg);
                holder.getView(R.id.m_last_view).setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.m_bottom_view).setVisibility(position == mDataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.m_journal, data.getJournal()); // 期刊
                holder.setText(R.id.m_title, data.getTitle());
                // Authors are joined with commas after the label.
                holder.setText(R.id.m_author, "作者：" + ConverterUtils.contactString(data.getAuthorList(), ","));
            }

            @Override
            protected void OnItemClick(RecycleHolder holder, LiteratureRecordBean.DataBean data, int position) {
                Intent intent = new Intent();
                // The Intent is used only to build an extras Bundle holding the record id for the
                // router.
                intent.putExtra("id", data.getId());
                FeatureRouter.getInstance().startFeatureComponent(mActivity, "/literature/old/detail",intent.getExtras());
            }
        };
        mList.setAdapter(mAdapter);
    }

    private void _initViews_gen(View view) {
        mLoadView = (LoadView) view.findViewById(R.id.m_load_view);
        mList = (ZhyRecycleView) view.findViewById(R.id.m_list);
        mRefresh = (MSwipeRefreshLayout) view.findViewById(R.id.m_refresh);
    }
}
