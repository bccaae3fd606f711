/*
 * Lists showcase items in a pull-to-refresh RecyclerView and opens a content page for a tapped
 * item. A ShowcaseListViewModel scoped to the fragment loads the list. The fragment observes its
 * loading flag, error info and list response with the view lifecycle, and copies each response
 * into mShowcaseItems, the list handed to the adapter. The inherited mEmptyView shows empty or
 * error text and reloads when tapped. reloadList starts each load, from first view creation, swipe
 * refresh and the empty view alike.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.adapters.ShowcaseListAdapter;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AdsTabShowcaseFragment extends Hilt_AdsTabShowcaseFragment {

    private MSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mListView;
    private ShowcaseListAdapter mAdapter;
    private List<ShowcaseItem> mShowcaseItems;
    private ShowcaseListViewModel mViewModel;
    /**
     * Set back to 1 whenever a load starts.
     */
    private int mPage = 1;

    public static AdsTabShowcaseFragment newInstance() {
        return new AdsTabShowcaseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before onCreateView hands it to the adapter, and kept across view
        // recreation so showRefreshList clears and refills this same list.
        mShowcaseItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_manager_ads_tab_showcase_fragment, container, false);

        mRefreshLayout = (MSwipeRefreshLayout) v.findViewById(R.id.video_manager_showcase_refresh);
        if(mRefreshLayout != null){
            // A swipe calls reloadList, which needs mViewModel; that field is assigned in
            // onViewCreated, which runs right after this method.
            mRefreshLayout.setOnRefreshListener(()-> reloadList());
        }

        mListView = (RecyclerView) v.findViewById(R.id.video_manager_showcase_list);
        if(mListView != null) {
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new ShowcaseListAdapter(mShowcaseItems);
            mListView.setAdapter(mAdapter);

            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                final List<ShowcaseItem> items = mShowcaseItems;
                if(items != null) {
                    final int len = items.size();
                    // Positions outside the current list, such as -1, are ignored.
                    if(position >= 0 && position < len){
                        final ShowcaseItem item = mShowcaseItems.get(position);
                        // Opens the content page with type "showCase" and the item's id as a
                        // string; example: id 42 is passed as "42".
                        VideoManagerContentShowActivity.showContentActivity(getContext(), "showCase", String.valueOf(item.getId()), R.string.video_manager_showcase_title);
                    }
                }
            });
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(mEmptyView != null) {
            mEmptyView.setOnClickListener((v) -> reloadList());
        }

        // Scoped to the fragment rather than its view, so the view model and its last response
        // survive view recreation.
        mViewModel = new ViewModelProvider(this).get(ShowcaseListViewModel.class);

        // Observers bound to the view lifecycle are removed when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        mViewModel.getLoading().observe(viewLifecycleOwner, (loadingState) -> {
            // A null loading value counts as not loading, which stops the spinner.
            if(loadingState != null && loadingState){
                if(mEmptyView != null){
                    mEmptyView.setVisibility(View.INVISIBLE);
                }
                mPage = 1;
                mRefreshLayout.setRefreshing(true);
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });

        mViewModel.getErrorInfo().observe(viewLifecycleOwner, (errInfo) -> {
            // 仅当列表为空时才呈现文本错误信息
            if (mShowcaseItems.isEmpty()) {
                if (mEmptyView != null){
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(errInfo.stateMessage);
                }
            }
        });

        // Every response replaces the list, whether it came from the first load, a swipe or an
        // empty view tap.
        mViewModel.getItemsResp().observe(viewLifecycleOwner, (response) -> {
            showRefreshList(response);
        });

        // The first load starts only after all three observers are registered; the loading
        // observer then shows the refresh spinner.
        reloadList();
    }

    private void reloadList() {
        mViewModel.refreshList();
    }

    /**
     * Replaces the whole list with the response rows; example: a null response or one with 0 rows
     * clears the list and shows the empty-data text, while 5 rows hide the empty view and show 5
     * items.
     */
    private void showRefreshList(ListPageResponse<ShowcaseItem> response) {
        if(mEmptyView != null){
            mEmptyView.setVisibility(View.INVISIBLE);
        }

        mShowcaseItems.clear();
        if(response != null) {
            final List<ShowcaseItem> rows = response.getData();
            if (rows != null && ! rows.isEmpty()) {
                mShowcaseItems.addAll(rows);
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(R.string.video_manager_err_empty_data);
                }
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(R.string.video_manager_err_empty_data);
            }
        }

        // A full refresh is needed because the list was cleared and refilled, not changed item by
        // item.
        mAdapter.notifyDataSetChanged();
    }


}
