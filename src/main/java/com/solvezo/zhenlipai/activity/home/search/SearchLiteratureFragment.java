/*
 * Shows a literature search screen that switches between a stored keyword history and an embedded
 * result list. Queries arrive through processContentSearch. An empty query reloads history from
 * searchBusiness, while a non-empty one is trimmed, stored if new, and handed to the child result
 * fragment tagged "lit". History loads and deletions post code 1 or -1 to handler, and
 * processHandlerMessage uses that code to toggle the history panel, the hint view and the child
 * fragment. searchBusiness is only set at the end of onViewCreated, so searches must not start
 * before the view exists.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.literature.ui.result.SearchResultListFragment;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.business.SearchBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SearchBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.search.ContentSearchProcessor;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SearchLiteratureFragment extends Hilt_SearchLiteratureFragment implements ContentSearchProcessor, SearchResultListFragment.OnSearchResultListener, AdapterView.OnItemClickListener {

    private ViewDataBinding mBinding;
    /**
     * The same instance is given to mHistoryAdapter in onViewCreated, so it is cleared and
     * refilled in place; replacing it would leave the adapter showing the old list.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();
    private ListView listview_History;
    private SearchHistoryAdapter mHistoryAdapter;
    private ViewGroup ll_history;
    private SearchViewModel mSearchViewModel;
    private String mLastKeyword;
    private TextView tishi;
    private SearchBusiness searchBusiness;
    private Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,R.layout.search_literature_fragment,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so searchKeyword is shared with anything else in that activity
        // that uses SearchViewModel.
        mSearchViewModel = new ViewModelProvider(activity,ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SearchViewModel.class);
        // On recreation the FragmentManager restores the child itself, so adding it again would
        // stack a second result list; the "lit" tag is how later code finds it.
        if(savedInstanceState == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.search_literature_result_fragment,SearchResultListFragment.createFragment(1),"lit");
            transaction.commit();
        }
        tishi = view.findViewById(R.id.search_nodata);
        ll_history = view.findViewById(R.id.search_history_layout);
        listview_History = view.findViewById(R.id.search_history_listview);
        View deleteView = view.findViewById(R.id.search_delete_history_ll);
        if(deleteView != null)
            deleteView.setOnClickListener(view1 -> {
                try {
                    // If the delete throws, historyList is not cleared, but the -1 message below
                    // still hides the history panel.
                    searchBusiness.deleteSearchRecordFromDb(0,userId,2);
                    historyList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(-1);
            });
        mHistoryAdapter = new SearchHistoryAdapter(R.layout.item_medicaltech_search,historyList);
        listview_History.setAdapter(mHistoryAdapter);
        listview_History.setOnItemClickListener(this);
        // This is assigned last, and both the delete listener and processContentSearch dereference
        // it, so neither may run before this point.
        searchBusiness = SearchBusinessImpl.getInstance(activity);
    }

    private void getHistoryData() {
        try {
            // This local list shadows the field; its entries are copied into the adapter's list
            // rather than swapped in.
            List<SearchHistoryBean> historyList = searchBusiness.querySearchRecordFromDb(userId, 2);
            this.historyList.clear();
            this.historyList.addAll(historyList);
            // If the query throws, no message is sent and the screen keeps its current state.
            if (this.historyList.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Codes other than 1 and -1 are ignored.
        switch (msg.what) {
            case 1:
                tishi.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                // The result list is hidden whenever history is shown, so the two never overlap.
                hideFragment();
                mHistoryAdapter.notifyDataSetChanged();
                break;
            case -1:
                allListViewHide();
                tishi.setBackgroundResource(R.drawable.search_tishi);
                tishi.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void hideFragment(){
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragmentById = childFragmentManager.findFragmentByTag("lit");
        if(fragmentById != null){
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.hide(fragmentById);
            transaction.commit();
        }
    }

    private void showSearching() {
        ll_history.setVisibility(View.GONE);
        tishi.setVisibility(View.GONE);
    }

    private void allListViewHide() {
        hideFragment();
        ll_history.setVisibility(View.GONE);
    }

    @Override
    public void processContentSearch(String content) {
        // Only null or "" reloads history; "   " passes this check, trims to "" and is then
        // searched as an empty keyword.
        if (content == null || content.isEmpty()) {
            getHistoryData();
        } else {
            // For example, "  cells " becomes "cells", which is stored once and then searched.
            content = content.trim();
            try {
                boolean exists = searchBusiness.isExists(content, 2, userId);
                if (!exists) {
                    SearchHistoryBean  shb=new SearchHistoryBean();
                    shb.setType(2);
                    shb.setKeyword(content);
                    searchBusiness.insertSearchRecordtoDb(shb, userId);
                }
            } catch (Exception e) {

            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment fragment = childFragmentManager.findFragmentByTag("lit");
            if(fragment != null){
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
                // showSearching runs only when the child has the expected type; otherwise the
                // history panel and the hint keep their visibility.
                if(fragment instanceof SearchResultListFragment){
                    SearchResultListFragment slf = (SearchResultListFragment) fragment;
                    slf.search(SearchReq.createSimpleSearch(content));

                    showSearching();
                }
             }
        }
        // This holds the trimmed keyword, or the null or empty input when history was reloaded.
        mLastKeyword = content;
    }

    @Override
    public void onSearchResult(boolean success) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent == listview_History) {
            // Positions outside historyList are ignored, and null or blank keywords are skipped.
            if (position >= 0 && position < historyList.size()) {
                String keyword = historyList.get(position).getKeyword();
                if (keyword != null) {
                    keyword = keyword.trim();
                    if (!keyword.isEmpty()) {
                        // Updates the shared searchKeyword, then takes the same path a typed query
                        // takes.
                        mSearchViewModel.searchKeyword.set(keyword);
                        processContentSearch(keyword);
                    }
                }
            }
        }
    }
}
