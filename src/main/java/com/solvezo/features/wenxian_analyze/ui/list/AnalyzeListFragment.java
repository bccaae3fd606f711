/*
 * Shows a project's analysed documents as a paged, pull-to-refresh list and opens a detail screen
 * when a row is tapped. onCreate gets AnalyzeListViewModel, subscribes to its documents, loading
 * and error LiveData, and asks for page 1. onViewCreated then builds the adapter over
 * mDocumentItems, adds the load-more and refresh listeners, and finds the empty and refresh views.
 * Each posted document list is copied into mDocumentItems and the adapter is notified, so the
 * adapter, built over that same list, shows the change. The loading observer decides whether the
 * empty layout shows once a request ends.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.features.wenxian_analyze.AnalyzeDetailActivity;
import com.solvezo.features.wenxian_analyze.R;
import com.solvezo.features.wenxian_analyze.data.DocumentItem;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.zhy.zhyutil.view.recycleview.LoadScrollMoreListener;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class AnalyzeListFragment extends Hilt_AnalyzeListFragment {

    /**
     * Holds the same string as AnalyzeListViewModel.EXTRA_PROJECT_ID, the key the view model reads
     * from its SavedStateHandle.
     */
    public static final String EXTRA_PROJECT_ID = "projectId";
    private AnalyzeListViewModel mViewModel;

    private BaseRecyclerViewAdapter<DocumentItem> mDocumentsAdapter;
    private View mEmptyLayout;
    private TextView mEmptyTitle;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * The adapter is built over this instance, so it must stay the same object; only the documents
     * observer changes its contents.
     */
    private final List<DocumentItem> mDocumentItems = new ArrayList<>();
    /**
     * Used as the size of every request and as the divisor loadNextPageDocuments uses to work out
     * the next page number.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * With null args the fragment has no arguments, so the item click copies no extra arguments
     * into the detail intent.
     */
    public static AnalyzeListFragment newInstance(Bundle args) {
        AnalyzeListFragment fragment = new AnalyzeListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so its document list, title and LiveData
        // belong to this fragment instance.
        mViewModel = new ViewModelProvider(this).get(AnalyzeListViewModel.class);

        final LiveData<List<DocumentItem>> documents = mViewModel.getDocuments();
        // The fragment itself is the owner here, not its view lifecycle. A null or empty list
        // clears the rows but does not show the empty layout; the loading observer decides that.
        documents.observe(this, docs -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }

            mDocumentItems.clear();
            if (docs != null && !docs.isEmpty()) {
                mEmptyLayout.setVisibility(View.GONE);
                mDocumentItems.addAll(docs);
            }

            mDocumentsAdapter.notifyDataSetChanged();
        });

        final LiveData<Boolean> loadingLiveData = mViewModel.getLoading();
        // Only the end of a request changes the empty view, based on the documents value at that
        // moment. Loading=false is posted before the new list, so this can see the previous value;
        // the documents observer hides the empty layout again when a non-empty list arrives.
        loadingLiveData.observe(this, loading -> {
            if (loading != null) {
                if (loading) {
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    List<DocumentItem> value = mViewModel.getDocuments().getValue();
                    if (value == null || value.isEmpty()) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mEmptyTitle.setText("暂无数据");
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        final LiveData<ErrorInfo> errorInfoLiveData = mViewModel.getErrorInfo();
        errorInfoLiveData.observe(this, errorInfo -> {
            // Any error, shown to the user or not, stops the refresh spinner.
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            // Only "no more content" style messages while paging are shown to the user
            if (errorInfo != null && "more".equals(errorInfo.source)
                    && "ui".equals(errorInfo.errorType) && errorInfo.stateMessage != null) {
                Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Loads page 1 each time onCreate runs, so a recreated fragment reloads from the first
        // page.
        mViewModel.fetchDocuments(1, PAGE_SIZE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.analyze_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        // Without this view, no adapter, scroll listener or click listener is set up.
        RecyclerView listView = view.findViewById(R.id.analyze_list);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(context));
            mDocumentsAdapter = new BaseRecyclerViewAdapter<DocumentItem>(mDocumentItems) {

                @Override
                protected int getViewLayout(int viewType) {
                    return R.layout.analyze_document_item;
                }

                @Override
                protected void setBindViewHolder(BaseRecyclerViewHolder holder, DocumentItem entity) {
                    holder.setText(R.id.doc_item_title, entity.getDocumentTitle());
                    holder.setText(R.id.doc_item_time, entity.getCreatedTime());
                }

                @Override
                public long getItemId(int position) {
                    // Row ids come from DocumentItem.hashCode(), or 0 when getItem returns null.
                    // setHasStableIds below makes RecyclerView use these ids to match rows after
                    // notifyDataSetChanged.
                    DocumentItem entity = getItem(position);
                    return entity != null ? entity.hashCode() : 0;
                }
            };
            mDocumentsAdapter.setHasStableIds(true);
            listView.setAdapter(mDocumentsAdapter);
            listView.addOnScrollListener(new LoadScrollMoreListener() {
                @Override
                protected void onLoading(int countItem, int lastItem) {
                    // countItem and lastItem are ignored; the view model works out the next page
                    // from how many documents it already holds.
                    mViewModel.loadNextPageDocuments(PAGE_SIZE);
                }
            });

            mDocumentsAdapter.setOnRecyclerViewItemClickListener(position -> {
                // The bounds check skips a position that no longer exists in mDocumentItems, for
                // example after a refresh cleared it.
                if (position >= 0 && position < mDocumentItems.size()) {
                    final DocumentItem entity = mDocumentItems.get(position);
                    Intent intent = new Intent(requireActivity(), AnalyzeDetailActivity.class);
                    // The fragment arguments go in first, so the extras put below replace any keys
                    // with the same name, such as projectId.
                    Bundle args = getArguments();
                    if (args != null) {
                        intent.putExtras(args);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    final String title = mViewModel.getProjectTitle();
                    if (title != null) {
                        intent.putExtra("projectTitle", title);
                    }

                    // The project id comes from the tapped item, not from the fragment argument,
                    // and both ids are sent as strings.
                    intent.putExtra(AnalyzeListViewModel.EXTRA_PROJECT_ID, String.valueOf(entity.getProjectId()));
                    intent.putExtra("documentId", String.valueOf(entity.getDocumentId()));
                    intent.putExtra("documentTitle", entity.getDocumentTitle());
                    intent.putExtra("documentTime", entity.getCreatedTime());
                    startActivity(intent);
                }
            });
        }

        // These views are found only here. The observers from onCreate use mEmptyLayout and
        // mEmptyTitle directly, while mRefreshLayout is null-checked.
        mEmptyLayout = view.findViewById(R.id.analyze_list_empty_layout);
        mEmptyTitle = view.findViewById(R.id.analyze_list_empty_title);
        mRefreshLayout = view.findViewById(R.id.analyze_refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> {
                // Pull-to-refresh asks for page 1, which replaces the whole list if results come
                // back; an empty result posts an error and keeps the old rows. In both cases an
                // observer stops the spinner.
                mViewModel.fetchDocuments(1, PAGE_SIZE);
            });
        }
    }

    private void setEmptyLayout(boolean matchSearchKey) {
    }
}
