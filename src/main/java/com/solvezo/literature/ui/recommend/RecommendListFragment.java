/*
 * Builds the recommended-articles list screen: it inflates a data-bound layout, gets a
 * RecommendListViewModel scoped to this fragment and wires an ArticleListAdapter whose item
 * presenter sends collect and language actions back to that view model. The view model's article
 * LiveData fills the adapter, its error LiveData appears as a short Snackbar, and both
 * swipe-to-refresh and the first load call refreshList. All setup happens in onCreateView, so the
 * observers follow the view lifecycle and stop when the view is destroyed.
 */
package com.solvezo.literature.ui.recommend;

import android.os.Bundle;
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

public class RecommendListFragment extends LiteratureBaseFragment {


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public RecommendListFragment() {
    }


    /**
     * Kept so the error observer has a view to anchor the Snackbar to.
     */
    private View mRoot;
    private ArticleListAdapter mAdapter;
    private RecommendListViewModel mViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.literature_recommend_list_fragment, container, false);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        binding.setLifecycleOwner(viewLifecycleOwner);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication());
        // The view model is scoped to this fragment, so it survives configuration changes;
        // AndroidViewModelFactory builds it through its Application constructor.
        mViewModel = new ViewModelProvider(this, factory).get(RecommendListViewModel.class);
        mAdapter = new ArticleListAdapter();
        // refreshList fetches a single unpaged list, so the adapter's more option is turned off.
        mAdapter.setMoreEnabled(false);
        // This must be set before the adapter gets observers, which happens once the binding
        // attaches it to the RecyclerView below.
        mAdapter.setHasStableIds(true);
        // Both presenters call back into the same view model, which implements both callback
        // interfaces, so collect and translate results change its list.
        mAdapter.setPresenter(new DefaultResultItemPresenter(requireActivity().getApplication(),
                new CollectionPresenter(mViewModel),new LanguageChangePresenter(mViewModel)));

        binding.setVariable(BR.viewModel, mViewModel);
        binding.setVariable(BR.adapter, mAdapter);
        // The cast gives the lambda a target type, since setVariable takes a plain Object.
        binding.setVariable(BR.onRefreshListener, (SwipeRefreshLayout.OnRefreshListener) () -> {
            mViewModel.refreshList();
        });
        mRoot = binding.getRoot();
        RecyclerView listView = mRoot.findViewById(R.id.literature_recommend_list);
        // The null check tolerates a layout that has no view with this id.
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        mAdapter.setOnItemClickListener(item -> {
            //去详情
            LiteratureDetailActivity.startDetailActivity(requireActivity(), item);
        });



        // Only errors that carry a message are shown; the view model also posts the collect
        // success tip on this channel.
        mViewModel.getErrorInfo().observe(viewLifecycleOwner, errorInfo -> {
            if (errorInfo != null && errorInfo.stateMessage != null) {
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });

        mViewModel.getArticleItems().observe(viewLifecycleOwner, articleItems -> {
            if (articleItems != null) {
                // The view model reposts the same list instance after changing items in place, so
                // a diff finds nothing new; the full notify makes the changed rows redraw.
                mAdapter.submitList(articleItems, () -> {
                    mAdapter.notifyDataSetChanged();
                });
            }
        });

        // This runs on every view creation, so coming back to the screen fetches again.
        mViewModel.refreshList();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
