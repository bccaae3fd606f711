/*
 * Shows recent search keywords as a flow of text chips and popular keywords in a two-column grid,
 * and starts a simple search when either is tapped. It looks up a SearchProcessor on attach and
 * passes it to two listener classes, which turn a tapped text into SearchReq.createSimpleSearch.
 * The view model is keyed by the current user id and observed for histories and hot words. Each
 * history update rebuilds the chips, and each hot-word update resubmits the grid items.
 */
package com.solvezo.literature.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.adapters.SearchHotAdapter;
import com.solvezo.literature.bean.SearchHotItem;
import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.literature.databinding.LiteratureSearchHistoryFragmentBinding;
import com.solvezo.literature.ui.FlowClear;
import com.solvezo.literature.ui.SearchProcessor;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.viewmodel.StringArgumentsViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SearchHistoryFragment extends Hilt_SearchHistoryFragment {
    private SearchHistoryViewModel mViewModel;
    private LiteratureSearchHistoryFragmentBinding mBinding;
    private View mRoot;
    private SearchHotAdapter mHotsAdapter;


    private KeywordClickListener mKeywordClickListener;
    private KeywordStringClickListener mKeywordStringClickListener;

    private SearchProcessor mSearchProcessor;

    private static final String[] HOT_INDEX_COLORS = new String[]{"#FF6255", "#FF6255", "#FFA252", "#9AA3AA"};

    /**
     * The parent fragment is checked before the host context, so a nested fragment sends searches
     * to its parent; if neither implements SearchProcessor, attaching throws.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof SearchProcessor) {
            mSearchProcessor = (SearchProcessor) parent;
        } else if (context instanceof SearchProcessor) {
            mSearchProcessor = (SearchProcessor) context;
        } else {
            throw new IllegalStateException("Muse implements sp");
        }
    }

    @Override
    public void onDetach() {
        mSearchProcessor = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = LiteratureSearchHistoryFragmentBinding.inflate(inflater, container, false);
        LifecycleOwner owner = getViewLifecycleOwner();
        mBinding.setLifecycleOwner(owner);
        LoginUser user = mUserViewModel.getLoginUser().getValue();
        // Users who are absent or are guests share the "guess" id; only logged-in users get their
        // own history.
        String uid = "guess";
        if (user != null && !user.isGuess()) {
            // login
            uid = user.getUserId();
        }
        StringArgumentsViewModelFactory factory = new StringArgumentsViewModelFactory(requireActivity().getApplication(), uid);
        // The model is scoped to the activity, so ViewModelProvider returns any instance already
        // created there; the factory, and with it the uid, is used only for the first instance.
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(SearchHistoryViewModel.class);

        mBinding.setVariable(BR.viewModel, mViewModel);
        mKeywordClickListener = new KeywordClickListener(mSearchProcessor);
        mKeywordStringClickListener = new KeywordStringClickListener(mSearchProcessor);

        Context ctx = requireContext();

        mViewModel.getSearchHistories().observe(owner, this::updateSearchHistories);

        mBinding.literatureSearchHotsGrid.setLayoutManager(new GridLayoutManager(ctx, 2));
        mHotsAdapter = new SearchHotAdapter();
        mHotsAdapter.setHasStableIds(true);
        // Hot items are searched by their title text through the same processor as the history
        // chips.
        mHotsAdapter.setOnItemClickListener(item -> {
            CharSequence text = item.getTitle();
            mKeywordStringClickListener.clickItem(text);
        });
        mBinding.literatureSearchHotsGrid.setAdapter(mHotsAdapter);
        mViewModel.getSearchHots().observe(owner, this::updateSearchHotsGrid);

        mRoot = mBinding.getRoot();

        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void updateSearchHistories(List<String> histories) {
        // Chips from the previous update are removed first; without this, each update would add
        // the whole list again.
        FlowClear.clearFlow(mBinding.literatureSearchHistoryRecentArea);
        if (histories == null || histories.isEmpty()) {
            mBinding.literatureSearchHistoryRecent.setVisibility(View.GONE);
        } else {
            mBinding.literatureSearchHistoryRecent.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(requireActivity());
            View itemView;
            for (String history : histories) {
                itemView = inflater.inflate(R.layout.literature_search_history_text_item,
                        mBinding.literatureSearchHistoryRecentArea, false);
                // Items whose inflated root is not a TextView are skipped.
                if (itemView instanceof TextView) {
                    TextView tv = (TextView) itemView;
                    tv.setText(history);
                    // The flow helper tracks its views by id, so each inflated chip gets a fresh
                    // generated id before it is added to the area and to the flow.
                    tv.setId(View.generateViewId());
                    mBinding.literatureSearchHistoryRecentArea.addView(tv);
                    mBinding.literatureSearchHistoryRecentFlow.addView(tv);
                    tv.setOnClickListener(mKeywordClickListener);
                }
            }
        }
    }

    /**
     * Builds ranked items from the hot words. Ranks start at 1 because index is incremented before
     * each item is built, and only ranks 1 and 2 get true as the last argument. Colors: ranks 1
     * and 2 use "#FF6255", rank 3 uses "#FFA252", and rank 4 and later use "#9AA3AA".
     */
    private void updateSearchHotsGrid(List<String> hots) {
        if (hots == null || hots.isEmpty()) {
            mBinding.literatureSearchHots.setVisibility(View.GONE);
        } else {
            mBinding.literatureSearchHots.setVisibility(View.VISIBLE);

            List<SearchHotItem> items = new ArrayList<>();
            int index = 0;
            for (String hot : hots) {
                String color;
                // items past the color table reuse its last color
                if (index < HOT_INDEX_COLORS.length) {
                    color = HOT_INDEX_COLORS[index];
                } else {
                    color = HOT_INDEX_COLORS[HOT_INDEX_COLORS.length - 1];
                }
                ++index;
                SearchHotItem item = new SearchHotItem(index, color, hot, index < 3);
                items.add(item);
            }
            mHotsAdapter.submitList(items);
        }
    }

    /**
     * Turns a tap on a history chip into a simple search for the chip's trimmed text; taps on
     * views that are not TextViews, or taps with no processor, do nothing.
     */
    public static class KeywordClickListener implements View.OnClickListener {
        private SearchProcessor mSearchProcessor;

        public KeywordClickListener(SearchProcessor processor) {
            mSearchProcessor = processor;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString().trim();

                if (mSearchProcessor != null) {
                    mSearchProcessor.processSearch(SearchReq.createSimpleSearch(text), true);
                }
            }
        }
    }

    /**
     * Runs the same search as KeywordClickListener but takes the text directly, so the hot-word
     * adapter can call it with an item title.
     */
    public static class KeywordStringClickListener {
        private final SearchProcessor mSearchProcessor;

        public KeywordStringClickListener(SearchProcessor processor) {
            mSearchProcessor = processor;
        }

        public void clickItem(CharSequence cs) {
            if (mSearchProcessor != null) {
                mSearchProcessor.processSearch(SearchReq.createSimpleSearch(cs.toString().trim()), true);
            }
        }
    }
}
