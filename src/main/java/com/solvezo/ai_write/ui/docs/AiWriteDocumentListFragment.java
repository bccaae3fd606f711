/*
 * Shows the user's articles in a RecyclerView with pull-to-refresh and load-more on scroll, all
 * driven by AiWriteDocumentListViewModel. The view model owns the data. The fragment calls reload
 * when the view is created and on each swipe, and calls loadNext when scrolling reaches the end.
 * It copies each posted list into mArticles, which the adapter reads. The loading LiveData both
 * gates loadNext and stops the refresh spinner.
 */
package com.solvezo.ai_write.ui.docs;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.solvezo.ai_write.BR;
import com.solvezo.ai_write.R;
import com.solvezo.ai_write.adapter.RecyclerListBindingAdapter;
import com.solvezo.ai_write.bean.ArticleItem;
import com.zhy.zhyutil.view.recycleview.LoadScrollMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AiWriteDocumentListFragment extends Hilt_AiWriteDocumentListFragment {

    /**
     * This backing list is handed to the adapter and then changed in place, never replaced, so the
     * adapter reads whatever was last copied in.
     */
    private final List<ArticleItem> mArticles = new ArrayList<>();
    private RecyclerListBindingAdapter<ArticleItem> mAdapter;
    private ViewDataBinding mBinding;
    private SwipeRefreshLayout mRefreshLayout;
    private AiWriteDocumentListViewModel mViewModel;

    public AiWriteDocumentListFragment() {
        // Required empty public constructor
    }

    public static AiWriteDocumentListFragment newInstance(Bundle args) {
        AiWriteDocumentListFragment fragment = new AiWriteDocumentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.ai_write_document_list_fragment, container, false);
        // With the view lifecycle owner, data-bound LiveData stops updating the layout once the
        // view is destroyed, even while the fragment itself remains.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        // Scoped to the fragment rather than its view, so the view model and its list outlive view
        // recreation.
        mViewModel = new ViewModelProvider(this).get(AiWriteDocumentListViewModel.class);
        // Exposes the view model to the layout's data binding as the viewModel variable.
        mBinding.setVariable(BR.viewModel, mViewModel);
        mRefreshLayout = view.findViewById(R.id.ai_write_docs_refresh);
        mRefreshLayout.setOnRefreshListener(() -> mViewModel.reload());
        LifecycleOwner owner = getViewLifecycleOwner();
        final RecyclerView list = view.findViewById(R.id.ai_write_docs_list);
        // List setup is skipped if the layout has no view with this id.
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new RecyclerListBindingAdapter<ArticleItem>(mArticles) {
                @Override
                protected int getViewLayout(int viewType) {
                    return R.layout.ai_write_doc_item;
                }
            };
            // Stable ids tell RecyclerView that the adapter's item ids identify the same items
            // across full data changes.
            mAdapter.setHasStableIds(true);
            list.addOnScrollListener(new LoadScrollMoreListener() {
                @Override
                protected void onLoading(int countItem, int lastItem) {
                    // A null or false loading value means no fetch is in flight, so the next page
                    // is requested; scroll callbacks that arrive while a fetch runs do nothing.
                    Boolean loading = mViewModel.getLoading().getValue();
                    if (loading == null || !loading) {
                        mViewModel.loadNext();
                    }
                }
            });
            list.setAdapter(mAdapter);
        }

        // Only a false or null value stops the spinner; a true value leaves it as the swipe
        // gesture set it.
        mViewModel.getLoading().observe(owner, loading -> {
            if (loading == null || !loading) {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mViewModel.getArticles().observe(owner, articleItems -> {
            // Each emission is the complete list, either a first page or old and new pages merged,
            // so the local copy is cleared and refilled; a null list leaves the screen empty.
            mRefreshLayout.setRefreshing(false);
            mArticles.clear();
            if (articleItems != null) {
                mArticles.addAll(articleItems);
            }
            mAdapter.notifyDataSetChanged();
        });
        // Requests page 1 each time the view is created, replacing any list the view model still
        // holds.
        mViewModel.reload();
    }
}
