/*
 * Shows the user's downloaded articles with the same paging, refresh and error handling as
 * CollectListFragment, but with a SimpleListViewModel created for the downloads list type.
 * onCreateView wires the adapter's presenter and click handler and a scroll listener that requests
 * the next page once the row after the last article is fully visible. It also binds a
 * swipe-refresh listener and adds observers that feed load-more state, items and errors back to
 * the adapter and a Snackbar. mLoadingMore, set by the scroll listener and cleared by the
 * load-more observer, limits the list to one next-page request at a time.
 */
package com.solvezo.literature.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.literature.BR;
import com.solvezo.literature.LiteratureBaseFragment;
import com.solvezo.literature.LiteratureDetailActivity;
import com.solvezo.literature.R;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.ui.CollectionPresenter;
import com.solvezo.literature.ui.LanguageChangePresenter;
import com.solvezo.literature.ui.result.DefaultResultItemPresenter;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.common.viewmodel.StringArgumentsViewModelFactory;

public class DownloadListFragment extends LiteratureBaseFragment {
    private View mRoot;
    private ArticleListAdapter mAdapter;
    private SimpleListViewModel mViewModel;
    /**
     * Set when a next-page request is sent and cleared as soon as the load-more state is anything
     * but LOADING, so repeated idle scroll events cannot start a second request.
     */
    private boolean mLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding view = DataBindingUtil.inflate(inflater, R.layout.literature_simple_list_layout, container, false);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        view.setLifecycleOwner(viewLifecycleOwner);

        // LIST_TYPE_DOWNLOADS makes the view model fetch download records; the provider is scoped
        // to this fragment, so the instance survives view recreation.
        StringArgumentsViewModelFactory factory = new StringArgumentsViewModelFactory(requireActivity().getApplication(),
                SimpleListViewModel.LIST_TYPE_DOWNLOADS);

        mViewModel = new ViewModelProvider(this, factory).get(SimpleListViewModel.class);
        mAdapter = new ArticleListAdapter();
        mAdapter.setPresenter(new DefaultResultItemPresenter(requireActivity().getApplication(),
                new CollectionPresenter(mViewModel), new LanguageChangePresenter(mViewModel)));
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(item -> LiteratureDetailActivity.startDetailActivity(requireActivity(), item));

        mRoot = view.getRoot();
        RecyclerView recyclerView = mRoot.findViewById(R.id.literature_simple_list_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int realItemCount = mAdapter.getRealCount();
                        if (realItemCount > 0) {
                            PageInfo pageInfo = mViewModel.getPageInfo().getValue();
                            // A null page info means no page has arrived since the last refresh,
                            // so there is no current page to advance from.
                            if (pageInfo != null) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (linearLayoutManager != null) {
                                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                    // Position realItemCount is the row just past the last
                                    // article, redrawn here as loading; with 15 downloads it is
                                    // position 15, fully visible only when the user has scrolled
                                    // to the very end.
                                    if (lastCompletelyVisibleItemPosition >= realItemCount && !mLoadingMore) {
                                        mLoadingMore = true;
                                        mAdapter.setLoadingState(LoadingState.LOADING_STATE_LOADING);
                                        mAdapter.notifyItemChanged(realItemCount);

                                        mViewModel.loadNextPage();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        view.setVariable(BR.adapter, mAdapter);
        view.setVariable(BR.viewModel, mViewModel);
        view.setVariable(BR.refreshListener, (SwipeRefreshLayout.OnRefreshListener) () -> mViewModel.refreshList());
        mViewModel.getErrorInfo().observe(viewLifecycleOwner, errorInfo -> {
            if (!TextUtils.isEmpty(errorInfo.stateMessage)) {
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT)
                        .show();
            }
        });
        // The view model posts NORMAL after every result, empty page or error, and that is what
        // releases mLoadingMore here.
        mViewModel.getLoadMoreState().observe(viewLifecycleOwner, loadingState -> {
            if (loadingState != LoadingState.LOADING_STATE_LOADING) {
                mLoadingMore = false;
            }
            mAdapter.setLoadingState(loadingState);
            mAdapter.notifyDataSetChanged();
        });
        // notifyDataSetChanged is passed as the completion step so every row is redrawn after each
        // submission, which matters because the view model often re-posts the same list after
        // changing items in place.
        mViewModel.getArticleItems().observe(viewLifecycleOwner, list -> {
            mAdapter.submitList(list, mAdapter::notifyDataSetChanged);
        });
        // Loads page one each time the view is created.
        mViewModel.refreshList();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
