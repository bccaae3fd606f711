/*
 * Shows the user's collected articles as a paged list backed by a SimpleListViewModel created for
 * the collects list type. onCreateView builds the adapter and points its row presenter at the view
 * model, then wires three paths. A scroll listener asks for the next page once the row after the
 * last article is fully visible. A data-bound swipe-refresh listener reloads from page one.
 * LiveData observers push items, load-more state and error messages back into the adapter and a
 * Snackbar. The mLoadingNextPage flag, set by the scroll listener and cleared by the load-more
 * observer, keeps one next-page request in flight at a time.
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

public class CollectListFragment extends LiteratureBaseFragment {
    private View mRoot;
    private ArticleListAdapter mAdapter;
    private SimpleListViewModel mViewModel;
    /**
     * True from the moment a next-page request is issued until the view model's load-more state
     * reports anything other than LOADING; it stops repeated idle scroll events from firing
     * duplicate requests.
     */
    private boolean mLoadingNextPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding view = DataBindingUtil.inflate(inflater, R.layout.literature_simple_list_layout, container, false);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        view.setLifecycleOwner(viewLifecycleOwner);

        // The factory passes LIST_TYPE_COLLECTS as the view model's first string argument, which
        // decides whether it fetches collections or downloads; scoping the provider to this
        // fragment returns the same instance after a view recreation.
        StringArgumentsViewModelFactory factory = new StringArgumentsViewModelFactory(requireActivity().getApplication(),
                SimpleListViewModel.LIST_TYPE_COLLECTS);

        mViewModel = new ViewModelProvider(this, factory).get(SimpleListViewModel.class);
        mAdapter = new ArticleListAdapter();
        mAdapter.setHasStableIds(true);

        // loading & loading-more
        mAdapter.setLoadingState(LoadingState.LOADING_STATE_NORMAL);

        // Both presenters receive mViewModel, which implements the collection and language-change
        // callbacks that update the matching item and re-post the list.
        mAdapter.setPresenter(new DefaultResultItemPresenter(requireActivity().getApplication(),
                new CollectionPresenter(mViewModel), new LanguageChangePresenter(mViewModel)));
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
                        // Nothing is requested while the adapter holds no articles, or before a
                        // first page has arrived: refreshList clears the page info and it is
                        // posted again only when a page returns data.
                        if (realItemCount > 0) {
                            PageInfo pageInfo = mViewModel.getPageInfo().getValue();
                            if (pageInfo != null) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (linearLayoutManager != null) {
                                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                    // The row at position realItemCount sits just past the last
                                    // article and is the one redrawn as the loading row. With 20
                                    // articles, positions 0 to 19 are articles, so a last fully
                                    // visible position of 20 triggers the load.
                                    if (lastCompletelyVisibleItemPosition >= realItemCount && !mLoadingNextPage) {
                                        mLoadingNextPage = true;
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
        mViewModel.getArticleItems().observe(viewLifecycleOwner, list -> {
            mAdapter.submitList(list, mAdapter::notifyDataSetChanged);
        });
        mViewModel.getLoadMoreState().observe(viewLifecycleOwner, loadingState -> {
            if (loadingState != LoadingState.LOADING_STATE_LOADING) {
                mLoadingNextPage = false;
            }
            mAdapter.setLoadingState(loadingState);
            mAdapter.notifyDataSetChanged();
        });
        // Runs on every view creation, so returning to the fragment reloads from page one even
        // though the view model is kept.
        mViewModel.refreshList();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
