/*
 * Shows paged literature search results in a list, with a favorites-selection mode, a
 * Chinese/English language toggle, a sort dialog and a full-screen statistics popup that builds
 * filter conditions. Each user action changes the last SearchReq held by SearchResultViewModel and
 * sends it back through search(), searchFilters() or the view model. The view model's LiveData
 * then updates the adapter, the radio buttons, the progress dialog, messages and the popup. The
 * list adapter and CollectionPresenter have to be switched into and out of favorite mode together.
 * Paging is driven by the scroll listener, which asks for the next page once the row after the
 * last article is fully visible.
 */
package com.solvezo.literature.ui.result;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.literature.LiteratureDetailActivity;
import com.solvezo.literature.R;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.adapters.StatisticInfoAdapter;
import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.literature.client.resp.StatisticInfo;
import com.solvezo.literature.ui.CollectionPresenter;
import com.solvezo.literature.ui.LanguageChangePresenter;
import com.solvezo.literature.ui.search.SearchHistoryViewModel;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;
import com.solvezo.zhenlipai.common.dialogs.ProcessingDialog;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.common.viewmodel.StringArgumentsViewModelFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SearchResultListFragment extends Hilt_SearchResultListFragment {

    /**
     * Decides whether the result RecyclerView takes part in nested scrolling; read from
     * ARG_IN_NESTED in onCreate and applied in onCreateView.
     */
    private boolean mNested = true;
    /**
     * Built over mViewModel each time the view is created; its favorite mode is kept in step with
     * mAdapter by every action that enters or leaves that mode.
     */
    private CollectionPresenter mCollectionPresenter;

    private SearchResultViewModel mViewModel;
    private ArticleListAdapter mAdapter;
    private SearchHistoryViewModel mHistoryViewModel;

    /**
     * Rebuilt whenever the statistic map changes and left null while there are no statistics, so
     * showStatistic does nothing until data arrives.
     */
    private PopupWindow mStatisticPopupWindow;
    /**
     * Belongs to the most recently built popup, and resetFilterOptions pushes the reset list into
     * it; it stays null until a popup with a list view has been built.
     */
    private StatisticInfoAdapter mStatisticInfoAdapter;

    /**
     * Set in onAttach from the parent fragment or the host and cleared in onDetach, so every
     * callback checks it for null before use.
     */
    private OnSearchResultListener mOnSearchResultListener;

    /**
     * Argument keys; ARG_SEARCH_REQUEST is put into the bundle only when a request is given, and
     * onCreateView checks for the key before running a search.
     */
    public static final String ARG_IN_NESTED = "arg_in_nested";
    public static final String ARG_IN_SHORT_EMPTY_POSITION = "arg_in_short_empty_position";
    public static final String ARG_FROM = "arg_from";
    public static final String ARG_SEARCH_REQUEST = "arg_s_req";

    private boolean mShortEmptyPosition = false;
    private RadioButton mLangCN, mLangEN;
    private View mRoot;

    /**
     * Passed through to LiteratureDetailActivity when an item is opened; the SearchReq factories
     * always set it to 0.
     */
    private int mFeatureFrom = 0;

    /**
     * Builds a nested fragment with no initial request, so nothing is searched until search() is
     * called from outside; featureFrom is used only when opening details.
     */
    public static SearchResultListFragment createFragment(int featureFrom) {
        SearchResultListFragment fragment = new SearchResultListFragment();
        Bundle args = new Bundle();

        args.putBoolean(ARG_IN_NESTED, true);
        args.putBoolean(ARG_IN_SHORT_EMPTY_POSITION, false);
        args.putInt(ARG_FROM, featureFrom);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建搜索结果列表滑动窗口内容
     */
    public static SearchResultListFragment createFragment(SearchReq init) {
        return createFragment(init, false, true);
    }

    public static SearchResultListFragment createFragment(SearchReq init, boolean shortEmptyPosition) {
        return createFragment(init, shortEmptyPosition, true);
    }

    /**
     * Main factory, which the other two SearchReq overloads call with nested true. A non-null init
     * is run as a search every time the fragment's view is created.
     */
    public static SearchResultListFragment createFragment(SearchReq init, boolean shortEmptyPosition, boolean nested) {
        SearchResultListFragment fragment = new SearchResultListFragment();
        Bundle args = new Bundle();

        if (init != null) {
            args.putParcelable(ARG_SEARCH_REQUEST, init);
        }

        args.putBoolean(ARG_IN_NESTED, nested);
        args.putBoolean(ARG_IN_SHORT_EMPTY_POSITION, shortEmptyPosition);
        args.putInt(ARG_FROM, 0);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnSearchResultListener) {
            mOnSearchResultListener = (OnSearchResultListener) parentFragment;
        } else {
            if (context instanceof OnSearchResultListener) {
                mOnSearchResultListener = (OnSearchResultListener) context;
            } else {
                throw new IllegalStateException("Must implement interface");
            }
        }
    }

    @Override
    public void onDetach() {
        mOnSearchResultListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Dismisses and drops the popup so it does not outlive the view it was shown over; a new
        // one is built from the statistic map when the view is created again.
        if (mStatisticPopupWindow != null) {
            if (mStatisticPopupWindow.isShowing()) {
                mStatisticPopupWindow.dismiss();
            }

            mStatisticPopupWindow = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The defaults match the field initialisers, so a fragment made without arguments
            // behaves as nested, centred-empty-view and featureFrom 0.
            mNested = arguments.getBoolean(ARG_IN_NESTED, true);
            mShortEmptyPosition = arguments.getBoolean(ARG_IN_SHORT_EMPTY_POSITION, false);
            mFeatureFrom = arguments.getInt(ARG_FROM, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.literature_search_result_list_fragment, viewGroup, false);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        binding.setLifecycleOwner(lifecycleOwner);

        mRoot = binding.getRoot();

        View viewById = mRoot.findViewById(R.id.literature_search_result_empty);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();

        // A short empty position pins the empty view to the top centre of its frame; otherwise it
        // sits in the middle both ways.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;

            if (mShortEmptyPosition) {
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                lp.gravity = Gravity.CENTER;
            }

            viewById.setLayoutParams(lp);
        }

        mLangCN = mRoot.findViewById(R.id.literature_search_result_lang_cn);
        mLangEN = mRoot.findViewById(R.id.literature_search_result_lang_en);

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());

        // Scoped to this fragment, so the results, page info and last request survive view
        // recreation but are not shared with sibling fragments.
        mViewModel = new ViewModelProvider(this, factory).get(SearchResultViewModel.class);
        binding.setVariable(BR.viewModel, mViewModel);
        binding.setVariable(BR.shortEmptyPosition, mShortEmptyPosition);

        mCollectionPresenter = new CollectionPresenter(mViewModel);

        // Signed-out or isGuess users share the history key "guess"; anyone else gets a history
        // keyed by their user id.
        LoginUser user = mUserViewModel.getLoginUser().getValue();
        String userId = (user != null && !user.isGuess()) ? user.getUserId() : "guess";

        StringArgumentsViewModelFactory initFactory = new StringArgumentsViewModelFactory(requireActivity().getApplication(), userId);
        // Scoped to the activity, so other fragments in the same activity that ask with this
        // factory get the same history object.
        mHistoryViewModel = new ViewModelProvider(requireActivity(), initFactory).get(SearchHistoryViewModel.class);

        binding.setVariable(BR.presenter, new SearchResultPresenter() {
            @Override
            public void submitMultiFavorites() {
                // Language index 1 when English is checked and 0 otherwise (also when neither is
                // checked); the adapter leaves favorite mode after the submit is handed to the
                // presenter.
                int language = 0;
                if (mLangEN.isChecked()) {
                    language = 1;
                } else if (mLangCN.isChecked()) {
                    language = 0;
                }

                mCollectionPresenter.submitMultiFavorites(language);
                mAdapter.resetFavoriteMode(false);
            }

            @Override
            public void switchInFavoriteMode() {
                // The adapter toggles its own mode and returns the new state, which is passed on
                // so the presenter matches it.
                boolean inFavoriteMode = mAdapter.switchFavoriteMode();
                mCollectionPresenter.switchFavoriteMode(inFavoriteMode);
            }

            @Override
            public void refreshList() {
                // Leaves favorite mode, then sends the last request again from page 1; with no
                // earlier search it only reports an error under the "list-refresh" key.
                mAdapter.resetFavoriteMode(false);
                mCollectionPresenter.switchFavoriteMode(false);

                SearchReq sr = mViewModel.getLastSearchRequest().getValue();

                if (sr != null) {
                    sr.setCurrentPage(1);
                    search(sr);
                } else {
                    mViewModel.showErrorMessage("list-refresh", "您还没有检索任何内容");
                }
            }

            @Override
            public void showStatistic() {
                // Does nothing while no statistics have produced a popup, or while the popup is
                // already showing, so repeated taps do not stack windows.
                if (mStatisticPopupWindow != null && !mStatisticPopupWindow.isShowing()) {
                    mStatisticPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void changeLanguage(int currentLanguage) {
                SearchReq sr = mViewModel.getLastSearchRequest().getValue();
                if (sr != null) {
                    int lastLanguage = sr.getLanguage();
                    // Puts the radio buttons to the chosen language first; values other than 0 or
                    // 1 leave them as they are but can still trigger a new search below.
                    if (currentLanguage == 0) {
                        mLangCN.setChecked(true);
                        mLangEN.setChecked(false);
                    } else if (currentLanguage == 1) {
                        mLangCN.setChecked(false);
                        mLangEN.setChecked(true);
                    }

                    if (currentLanguage != lastLanguage) {
                        // The language actually sent is set in search(), which reads the radio
                        // buttons changed just above, so the request goes out with language 0 when
                        // CN is checked and 1 when EN is checked.
                        sr.setLanguage(lastLanguage);
                        sr.setCurrentPage(1);
                        sr.setFirstSearch(1);

                        mAdapter.resetFavoriteMode(false);
                        mCollectionPresenter.switchFavoriteMode(false);
                        search(sr);
                    }
                }
            }

            @Override
            public void switchResultSort() {
                // Picking an entry changes the sort only when it differs from the last request,
                // resets to page 1 and leaves favorite mode; the dialog is dismissed in every
                // case, even with no last request.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                        .setTitle("排序方式")
                        .setItems(new String[] {"按标题", "按发表日期"}, (dialog, pos) -> {
                            SearchReq sr = mViewModel.getLastSearchRequest().getValue();

                            if (sr != null) {
                                int sortBy = sr.getSortBy();
                                int newSortBy = sortBy;

                                // List position 0 maps to sortBy 1 and position 1 to sortBy 3; any
                                // other position keeps the current value, so no search runs.
                                switch (pos) {
                                    case 0:
                                        newSortBy = 1;
                                        break;
                                    case 1:
                                        newSortBy = 3;
                                        break;
                                }

                                if (sortBy != newSortBy) {
                                    sr.setSortBy(newSortBy);
                                    sr.setFirstSearch(0);
                                    sr.setCurrentPage(1);

                                    mAdapter.resetFavoriteMode(false);
                                    mCollectionPresenter.switchFavoriteMode(false);
                                    search(sr);
                                }
                            }

                            dialog.dismiss();
                        });

                builder.show();
            }
        });

        RecyclerView listView = mRoot.findViewById(R.id.literature_search_result_list);
        if (listView != null) {

            listView.setNestedScrollingEnabled(mNested);

            mAdapter = new ArticleListAdapter();
            // Stable ids together with submitList let the adapter keep item views across page
            // appends.
            mAdapter.setHasStableIds(true);
            mAdapter.setLoadingState(LoadingState.LOADING_STATE_NORMAL);
            mAdapter.setPresenter(new DefaultResultItemPresenter(requireActivity().getApplication(), mCollectionPresenter,
                    new LanguageChangePresenter(mViewModel)));

            LinearLayoutManager llm = new LinearLayoutManager(requireActivity());
            listView.setLayoutManager(llm);
            listView.setAdapter(mAdapter);

            // Opens the detail screen for the tapped article, passing along the feature source
            // given at creation.
            mAdapter.setOnItemClickListener(item -> LiteratureDetailActivity.startDetailActivity(requireActivity(), item, false, mFeatureFrom));

            // 手写paging
            listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Hand-rolled paging runs only when scrolling stops, and only once there is a
                    // last request, at least one article and page info from the view model.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        SearchReq req = mViewModel.getLastSearchRequest().getValue();
                        if (req != null) {
                            // The row at position count sits just after the articles; its loading
                            // state is set here and it is refreshed with notifyItemChanged(count).
                            int count = mAdapter.getRealCount();

                            if (count > 0) {
                                PageInfo pageInfo = mViewModel.getPageInfo().getValue();

                                if (pageInfo != null) {

                                    int lastCompletelyItemPosition = llm.findLastCompletelyVisibleItemPosition();

                                    // With 20 articles (count 20), the next page is considered
                                    // only when position 20, the row after the last article, is
                                    // completely visible.
                                    if (lastCompletelyItemPosition >= count) {
                                        long currentPage = pageInfo.getCurrentPage();
                                        long totalPage = pageInfo.getTotalPage();

                                        long nextPage = 0;
                                        boolean canLoad = false;

                                        // With currentPage 2 and totalPage 5, nextPage becomes 3
                                        // and the footer shows loading; when currentPage equals
                                        // totalPage the footer goes back to normal and no request
                                        // is sent.
                                        if (currentPage < totalPage) {
                                            canLoad = true;
                                            nextPage = currentPage + 1;

                                            if (nextPage > totalPage) {
                                                canLoad = false;
                                            }
                                        }

                                        if (canLoad) {
                                            mAdapter.setLoadingState(LoadingState.LOADING_STATE_LOADING);
                                        } else {
                                            mAdapter.setLoadingState(LoadingState.LOADING_STATE_NORMAL);
                                        }

                                        mAdapter.notifyItemChanged(count);

                                        if (canLoad) {
                                            // Changes the request returned by getLastSearchRequest
                                            // to the next page and sends it through search(),
                                            // which also applies the language and may add history
                                            // again.
                                            req.setCurrentPage(nextPage);
                                            search(req);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }


        // Each change removes any existing progress dialog and shows a new one only for true.
        mViewModel.getProcessing().observe(lifecycleOwner, this::showProcessing);

        // A full notifyDataSetChanged is used so the footer row picks up the new state wherever it
        // is.
        mViewModel.getLoadingState().observe(lifecycleOwner, loadingState -> {
            mAdapter.setLoadingState(loadingState);
            mAdapter.notifyDataSetChanged();
        });

        mViewModel.getErrorInfo().observe(lifecycleOwner, errorInfo -> {
            // Any error emission, even a null one, tells the listener the search failed before any
            // message is shown.
            if (mOnSearchResultListener != null) {
                mOnSearchResultListener.onSearchResult(false);
            }

            if (errorInfo != null && errorInfo.stateMessage != null) {
                // An errorType of "toast" shows a Toast; anything else, including null, shows a
                // Snackbar on the root view.
                if ("toast".equals(errorInfo.errorType)) {
                    Toast.makeText(requireContext(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.getCollectState().observe(lifecycleOwner, message -> {
            if (message != null) {
                Snackbar.make(mRoot, message, Snackbar.LENGTH_SHORT).show();
            }
        });

        mViewModel.getArticleList().observe(lifecycleOwner, items -> {
            if (mOnSearchResultListener != null) {
                // A null list counts as a failed search for the listener and leaves the adapter
                // untouched.
                mOnSearchResultListener.onSearchResult(items != null);
            }

            if (items != null) {
                // notifyDataSetChanged runs as the commit callback, after the diffed list has been
                // applied.
                mAdapter.submitList(items, mAdapter::notifyDataSetChanged);

                // Syncs the radio buttons to the language of the request that produced these
                // results, changing them only when they differ, so the next search() sends the
                // same language.
                SearchReq sr = mViewModel.getLastSearchRequest().getValue();
                if (sr != null) {
                    int language = sr.getLanguage();

                    if (language == 0) {
                        if (!mLangCN.isChecked()) {
                            mLangCN.setChecked(true);
                            mLangEN.setChecked(false);
                        }
                    } else if (language == 1) {
                        if (!mLangEN.isChecked()) {
                            mLangEN.setChecked(true);
                            mLangCN.setChecked(false);
                        }
                    }
                }
            }
        });

        // The old popup is always dismissed and dropped; a new one is built only for a non-empty
        // map, so empty statistics leave showStatistic with nothing to show.
        mViewModel.getStatisticMap().observe(lifecycleOwner, infoMap -> {
            if (mStatisticPopupWindow != null) {
                if (mStatisticPopupWindow.isShowing()) {
                    mStatisticPopupWindow.dismiss();
                }

                mStatisticPopupWindow = null;
            }

            if (infoMap != null && !infoMap.isEmpty()) {
                mStatisticPopupWindow = generateStatisticPopup(infoMap);
            }
        });

        mViewModel.getResultSort().observe(lifecycleOwner, integer -> {
            if (integer != null) {
                integer.intValue();
            }
        });

        // Runs on every view creation, so a recreated view repeats the initial search; a failure
        // reading the parcelable is ignored and the list simply stays empty.
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_SEARCH_REQUEST)) {
            try {
                SearchReq sr = args.getParcelable(ARG_SEARCH_REQUEST);

                if (sr != null) {
                    search(sr);
                }
            } catch (Exception e) { }
        }

        return mRoot;
    }

    /**
     * Child-fragment tag used to find and replace the single progress dialog.
     */
    public static final String PROCESSING_TAG = "srl-pro";

    /**
     * Always clears an existing dialog first, closing a ProcessingDialog with state loss allowed
     * and removing any other fragment under the tag. Then it shows a new dialog only for
     * Boolean.TRUE. Exceptions from removing or showing are swallowed, so a failed dialog change
     * never stops the observer.
     */
    private void showProcessing(Boolean processing) {
        FragmentManager fm = getChildFragmentManager();

        Fragment p = fm.findFragmentByTag(PROCESSING_TAG);

        Log.d("PDLG", "showProcessing(" + processing + ")");

        if (p != null) {
            try {
                if (p instanceof ProcessingDialog) {
                    ((ProcessingDialog) p).dismissAllowingStateLoss();
                    Log.d("PDLG", "dismiss");
                } else {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(p);
                    ft.commit();
                    Log.d("PDLG", "remove");
                }
            } catch (Exception e) { }
        }

        if (processing != null && processing) {
            try {
                ProcessingDialog.createDialog("检索中...").show(fm, PROCESSING_TAG);
            } catch (Exception e) { }
        }
    }

    @Nullable
    private PopupWindow generateStatisticPopup(@Nullable Map<String, StatisticInfo> info) {
        if (info == null || info.isEmpty()) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View popRoot = null;
        final PopupWindow statisticWindow;

        try {
            popRoot = inflater.inflate(R.layout.literature_statistic_popup, null, false);
            if (popRoot == null) {
                return null;
            }

            RecyclerView listView = popRoot.findViewById(R.id.literature_statistic_pop_list_view);

            if (listView != null) {
                listView.setLayoutManager(new LinearLayoutManager(requireContext()));

                mStatisticInfoAdapter = new StatisticInfoAdapter();
                mStatisticInfoAdapter.setHasStableIds(true);
                listView.setAdapter(mStatisticInfoAdapter);

                // Fills the list from the map, leaving out null values and the "download" key.
                mStatisticInfoAdapter.submitList(generateStatisticInfoList(info));
            }

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            statisticWindow = new PopupWindow(popRoot, displayMetrics.widthPixels, displayMetrics.heightPixels, true);
        } catch (Exception e) {
            return null;
        }

        try {
            statisticWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            View cancelBtn = popRoot.findViewById(R.id.literature_statistic_pop_cancel);
            if (cancelBtn != null) {
                // Cancel clears every option back to its reset state but keeps the popup open.
                cancelBtn.setOnClickListener(v -> {
                    resetFilterOptions();
                });
            }

            View confirmBtn = popRoot.findViewById(R.id.literature_statistic_pop_confirm);
            if (confirmBtn != null) {
                confirmBtn.setOnClickListener(v -> {
                    // Collects the entries with checked options or typed range text; null or empty
                    // means nothing to filter, and the user gets a toast through the view model.
                    List<StatisticInfo> list = getModifiedInfoList();

                    if (list != null && !list.isEmpty()) {

                        StatisticInfo yearInfo = null;
                        StatisticInfo influenceScore = null;

                        // When several entries share a prefix, the last one in map order is the
                        // one that gets validated.
                        for (StatisticInfo si : list) {
                            String filterName = si.getPrefix();

                            if ("publicationDate".equals(filterName)) {
                                yearInfo = si;
                            } else if ("affectoiScore".equals(filterName) || "affectoi".equals(filterName)) {
                                influenceScore = si;
                            }
                        }

                        boolean yearValid = true;
                        boolean influenceValid = true;

                        // Years must fall in 1000 to the current year: "999" fails, as does any
                        // year after the current one. Empty or non-numeric text skips the check
                        // and goes into the filter unchanged.
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        int nowYear = calendar.get(Calendar.YEAR);

                        if (yearInfo != null) {
                            String startYearStr = yearInfo.getStartContent();

                            if (!startYearStr.isEmpty()) {
                                try {
                                    int startYear = Integer.parseInt(startYearStr);

                                    if (startYear < 1000 || startYear > nowYear) {
                                        yearValid = false;
                                    }
                                } catch (NumberFormatException e) {
                                    // 非数字内容不做校验
                                }
                            }

                            String endYearStr = yearInfo.getEndContent();

                            if (!endYearStr.isEmpty()) {
                                try {
                                    int endYear = Integer.parseInt(endYearStr);

                                    if (endYear < 1000 || endYear > nowYear) {
                                        yearValid = false;
                                    }
                                } catch (NumberFormatException e) {
                                    // 非数字内容不做校验
                                }
                            }
                        }

                        if (influenceScore != null) {
                            String startScoreStr = influenceScore.getStartContent();

                            // The influence score bounds accept numbers from 0 to 1000,
                            // decimals included: "3.5" passes, "1001" and "1000.5" are rejected.
                            if (!startScoreStr.isEmpty()) {
                                try {
                                    double startScore = Double.parseDouble(startScoreStr);

                                    if (startScore < 0 || startScore > 1000) {
                                        influenceValid = false;
                                    }
                                } catch (NumberFormatException e) {
                                    // 非数字内容不做校验
                                }
                            }

                            String endScoreStr = influenceScore.getEndContent();

                            if (!endScoreStr.isEmpty()) {
                                try {
                                    double endScore = Double.parseDouble(endScoreStr);

                                    if (endScore < 0 || endScore > 1000) {
                                        influenceValid = false;
                                    }
                                } catch (NumberFormatException e) {
                                    // 非数字内容不做校验
                                }
                            }
                        }

                        // Range errors block the search and keep the popup open; the year message
                        // wins when both ranges are invalid.
                        try {
                            if (!yearValid) {
                                Toast.makeText(requireActivity(), "请输入(1000-" + nowYear + ")范围内的年份", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (!influenceValid) {
                                Toast.makeText(requireActivity(), "请输入(0-1000)范围内的影响因子", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) { return; }

                        // Filtering runs before the popup closes, so the new search starts even if
                        // dismissing fails.
                        processFilterSearch(list);

                        statisticWindow.dismiss();
                    } else {
                        // 提示没有设置过滤条件
                        mViewModel.showErrorMessage("statistic", "toast", "未设置过滤条件");
                    }
                });
            }

            View closeBtn = popRoot.findViewById(R.id.literature_statistic_pop_close);
            if (closeBtn != null) {
                // Close resets the options like cancel does, so selections not yet confirmed are
                // dropped when the popup goes away.
                closeBtn.setOnClickListener(v -> {
                    resetFilterOptions();
                    statisticWindow.dismiss();
                });
            }
        } catch (Exception e) {
            // 按钮设置失败时仍返回已创建的弹窗
        }

        return statisticWindow;
    }

    /**
     * Turns the selected statistic entries into additional conditions on the last request and
     * sends it from page 1. It does nothing when there is no last request.
     */
    private void processFilterSearch(List<StatisticInfo> list) {
        SearchReq sr = mViewModel.getLastSearchRequest().getValue();

        if (sr != null && list != null) {
            // Earlier filter conditions are cleared so the new set replaces them instead of adding
            // to them.
            sr.clearAdditional();
            sr.setFirstSearch(0);
            sr.setCurrentPage(1);

            for (StatisticInfo si : list) {

                Map<String, Boolean> checkedStates = si.getCheckedStates();

                List<String> condition = new ArrayList<>();

                String startStr = si.getStartContent();
                String endStr = si.getEndContent();

                if (startStr != null) startStr = startStr.trim();
                if (endStr != null) endStr = endStr.trim();

                // A range with one side empty gets "*" for that side: start "2010" and end ""
                // become "2010~*", and start "" with end "5" becomes "*~5".
                if (!TextUtils.isEmpty(startStr) || !TextUtils.isEmpty(endStr)) {
                    startStr = TextUtils.isEmpty(startStr) ? "*" : startStr;
                    endStr = TextUtils.isEmpty(endStr) ? "*" : endStr;

                    startStr = String.format(Locale.CHINA, "%s~%s", startStr, endStr);

                    if (checkedStates == null) {
                        checkedStates = new HashMap<>();
                    }

                    // The range string is added as a checked option, so it goes into the same
                    // condition list as the checkbox choices below.
                    checkedStates.put(startStr, true);
                }

                // Only options whose value is true become conditions, in the map's key order.
                if (checkedStates != null && !checkedStates.isEmpty()) {
                    Set<String> nameSet = checkedStates.keySet();

                    for (String name : nameSet) {
                        Boolean options = checkedStates.get(name);

                        if (options != null && options) {
                            condition.add(name);
                        }
                    }
                }

                // An entry is added under its prefix only when it has at least one condition, so
                // an entry with everything unchecked adds nothing.
                if (!condition.isEmpty()) {
                    sr.updateAdditional(si.getPrefix(), condition);
                }
            }

            // Filter searches go straight to the view model and skip search(), so they neither
            // reapply the radio-button language nor record history.
            searchFilters(sr);
        }
    }

    /**
     * Resets every non-null entry's options and resubmits the list to the popup adapter; it does
     * nothing without statistics.
     */
    private void resetFilterOptions() {
        Map<String, StatisticInfo> m = mViewModel.getStatisticMap().getValue();

        if (m != null && !m.isEmpty()) {
            Collection<StatisticInfo> v = m.values();

            for (StatisticInfo si : v) {
                if (si != null) si.resetOptions();
            }

            mStatisticInfoAdapter.submitList(generateStatisticInfoList(m), mStatisticInfoAdapter::notifyDataSetChanged);
        }
    }

    private void searchFilters(int prevSearchType, JSONObject initSearchJson) {
        mViewModel.searchFilters(prevSearchType, initSearchJson);
    }

    private void searchFilters(SearchReq searchReq) {
        mViewModel.searchFilters(searchReq);
    }

    /**
     * Takes the language from whichever radio button is checked and leaves the request's own value
     * when neither is. Keyword searches (searchType 0) add their query to history before the
     * request goes to the view model.
     */
    public void search(SearchReq sr) {
        if (mLangCN.isChecked()) {
            sr.setLanguage(0);
        } else if (mLangEN.isChecked()) {
            sr.setLanguage(1);
        }

        if (sr.getSearchType() == 0) {
            String queryString = sr.getQueryString();
            mHistoryViewModel.addHistory(queryString);
        }

        mViewModel.search(sr);
    }

    /**
     * Same as search(SearchReq), but with moving true it also takes the adapter and presenter out
     * of favorite mode before searching.
     */
    public void search(SearchReq sr, boolean moving) {
        if (mLangCN.isChecked()) {
            sr.setLanguage(0);
        } else if (mLangEN.isChecked()) {
            sr.setLanguage(1);
        }

        if (sr.getSearchType() == 0) {
            String queryString = sr.getQueryString();
            mHistoryViewModel.addHistory(queryString);
        }

        if (moving) {
            mAdapter.resetFavoriteMode(false);
            mCollectionPresenter.switchFavoriteMode(false);
        }

        mViewModel.search(sr);
    }

    /**
     * 生成用于弹窗列表展示的统计数据，跳过"download"项
     */
    private List<StatisticInfo> generateStatisticInfoList(Map<String, StatisticInfo> info) {

        // The result follows the map's iteration order and contains no null values.
        Set<Map.Entry<String, StatisticInfo>> entries = info.entrySet();

        List<StatisticInfo> l = new ArrayList<>();
        for (Map.Entry<String, StatisticInfo> entry : entries) {
            StatisticInfo scin = entry.getValue();
            String key = entry.getKey();

            if (scin != null && !"download".equals(key)) {
                l.add(scin);
            }
        }

        return l;
    }

    @Nullable
    private List<StatisticInfo> getModifiedInfoList() {
        List<StatisticInfo> list = null;

        Map<String, StatisticInfo> data = mViewModel.getStatisticMap().getValue();

        if (data != null && !data.isEmpty()) {
            Collection<StatisticInfo> values = data.values();
            list = new ArrayList<>();

            for (StatisticInfo si : values) {
                if (si != null) {
                    Map<String, Boolean> checkedStates = si.getCheckedStates();

                    if (checkedStates != null && !checkedStates.isEmpty()) {
                        list.add(si);
                    } else {
                        String start = si.getStartContent();
                        String end = si.getEndContent();

                        if ((start != null && !start.isEmpty())
                                || (end != null && !end.isEmpty())) {
                            list.add(si);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Implemented by the parent fragment or the host; gets true when a non-null result list
     * arrives and false on a null list or any error.
     */
    public interface OnSearchResultListener {

        void onSearchResult(boolean result);
    }
}
