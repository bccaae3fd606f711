/*
 * Shows the articles related to one article, which is identified by the pmid, title and language
 * passed through createFragment's arguments. onCreate reads those arguments, onCreateView hands
 * them to RelativeListViewModel through a Bundle-based factory and wires the adapter, item clicks
 * and observers, and onViewCreated sets up the list and starts the first load. A scroll listener
 * asks for the next page when the list comes to rest with the row after the last article fully
 * visible and the page info shows more pages. The onCreate, onCreateView, onViewCreated order
 * matters, because the view model must exist before the scroll listener and refreshList use it.
 */
package com.solvezo.literature.ui.relative;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.literature.LiteratureBaseFragment;
import com.solvezo.literature.LiteratureDetailActivity;
import com.solvezo.literature.R;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.ui.CollectionPresenter;
import com.solvezo.literature.ui.LanguageChangePresenter;
import com.solvezo.literature.ui.result.DefaultResultItemPresenter;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;
import com.solvezo.zhenlipai.common.viewmodel.BundleApplicationViewModelFactory;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;

public class RelativeListFragment extends LiteratureBaseFragment {

    /**
     * These keys are shared only by createFragment and onCreate, so their text just has to match
     * between the two.
     */
    private static final String ARG_PMID = "pmdi";
    private static final String ARG_TITLE = "title";

    private static final String ARG_LANG = "lang";

    private static final String ARG_FROM="from";
    /**
     * An origin value that is passed on to the detail screen; it is 0 when no argument gives one.
     */
    private int mFeatureFrom=0;
    private String mPmid;
    private String mTitle;

    private int mLanguage = 0;
    private ArticleListAdapter mAdapter;
    private RelativeListViewModel mViewModel;

    /**
     * Same as the four-argument form, with the origin value set to 0.
     */
    public static RelativeListFragment createFragment(String pmid, String title, int language) {
        return createFragment(pmid,title,language,0);
    }

    public static RelativeListFragment createFragment(String pmid, String title, int language,int from) {
        RelativeListFragment fragment = new RelativeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PMID, pmid);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_LANG, language);
        args.putInt(ARG_FROM,from);
        fragment.setArguments(args);
        return fragment;
    }

    public RelativeListFragment() {
    }


    private View mRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The containsKey checks leave mPmid and mTitle null when the caller omitted them.
            if (args.containsKey(ARG_PMID)) {
                mPmid = args.getString(ARG_PMID);
            }
            if (args.containsKey(ARG_TITLE)) {
                mTitle = args.getString(ARG_TITLE);
            }
            mLanguage = args.getInt(ARG_LANG, 0);
            mFeatureFrom=args.getInt(ARG_FROM,0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.literature_relative_list_fragment, container, false);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        binding.setLifecycleOwner(viewLifecycleOwner);
        mRoot = binding.getRoot();
        Application application = requireActivity().getApplication();
        // ViewModelProvider creates the view model itself, so its inputs travel in a Bundle that
        // the factory receives along with the Application.
        Bundle viewModelParams = RelativeListViewModel.createArguments(mPmid, mTitle, mLanguage);

        BundleApplicationViewModelFactory factory = new BundleApplicationViewModelFactory(application, viewModelParams);
        // If a view model already exists for this fragment, it is returned and the factory, with
        // its Bundle, goes unused.
        mViewModel = new ViewModelProvider(this, factory).get(RelativeListViewModel.class);
        mAdapter = new ArticleListAdapter();
        // The footer starts in the normal state, not loading, before any page has arrived.
        mAdapter.setLoadingState(LoadingState.LOADING_STATE_NORMAL);
        mAdapter.setHasStableIds(true);
        mAdapter.setPresenter(new DefaultResultItemPresenter(application,
                new CollectionPresenter(mViewModel),new LanguageChangePresenter(mViewModel)));
        mAdapter.setOnItemClickListener(item -> {
            // mFeatureFrom is forwarded so the detail screen gets the same origin value this
            // fragment was created with.
            LiteratureDetailActivity.startDetailActivity(requireActivity(), item,false,mFeatureFrom);
        });
        binding.setVariable(BR.adapter, mAdapter);
        binding.setVariable(BR.viewModel, mViewModel);

        mViewModel.getArticleList().observe(viewLifecycleOwner, articleItems -> {
            // Null and empty lists are ignored, so a load that returns nothing leaves the previous
            // items on screen.
            if(articleItems !=null && !articleItems.isEmpty()){
                mAdapter.submitList(articleItems, () -> {
                    // This rebinds every row, including rows whose item objects are the same
                    // instances as before.
                    mAdapter.notifyDataSetChanged();
                });
            }
        });

        mViewModel.getErrorInfo().observe(viewLifecycleOwner, errorInfo -> {
            if(errorInfo!=null && errorInfo.stateMessage !=null){
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });

        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = view.findViewById(R.id.literature_relative_list_view);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(requireContext()));
            // setOnScrollListener replaces any listener that was set earlier rather than adding to
            // it.
            listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Position realCount is treated as the row after the last article, which
                        // shows the loading state.
                        int realCount = mAdapter.getRealCount();
                        if (realCount > 0) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                                PageInfo pageInfo = mViewModel.getPageInfo().getValue();
                                // With 20 articles, at positions 0 to 19, loading continues only
                                // when the last fully visible position is 20 or more, meaning the
                                // footer row is entirely on screen.
                                if (pageInfo == null || lastCompletelyVisibleItemPosition < realCount) {
                                    return;
                                }
                                // For current page 2 of 5 the next page loads; for 5 of 5 the
                                // footer goes back to normal and nothing is requested.
                                boolean loadNext = pageInfo.getCurrentPage() < pageInfo.getTotalPage() &&
                                        pageInfo.getCurrentPage() + 1 <= pageInfo.getTotalPage();
                                if (loadNext) {
                                    mAdapter.setLoadingState(LoadingState.LOADING_STATE_LOADING);
                                } else {
                                    mAdapter.setLoadingState(LoadingState.LOADING_STATE_NORMAL);
                                }
                                // Only the footer row is redrawn to show its new state.
                                mAdapter.notifyItemChanged(realCount);
                                if (loadNext) {
                                    // The footer state is set before the request starts, so the
                                    // loading row is already showing while the next page is
                                    // fetched.
                                    mViewModel.loadNextPage();
                                }
                            }
                        }
                    }
                }
            });
        }
        // This runs after the listener is attached and again each time the view is re-created, so
        // the list is fetched anew.
        mViewModel.refreshList();
    }

}
