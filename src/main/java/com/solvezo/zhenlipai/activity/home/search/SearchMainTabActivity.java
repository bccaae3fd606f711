/*
 * Hosts a search screen that opens on a history panel of up to five past keywords and, after a
 * search, switches to a tab bar and pager of two result fragments. Searches come from the keyboard
 * action, the layout's presenter or a history chip, and each goes through dispatchSearch. That
 * method trims the keyword, stores it as history, shows the result panel and hands the keyword to
 * the selected tab's fragment. The last keyword is kept so that changing tabs reruns it on the
 * newly shown fragment, while emptying the input sends an empty keyword to every fragment. History
 * is read, stored and deleted through SearchBusiness, keyed by userId and a fixed type tag.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.business.SearchBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SearchBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.search.ContentSearchContainer;
import com.solvezo.zhenlipai.common.search.ContentSearchProcessor;
import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchMainTabActivity extends Hilt_SearchMainTabActivity implements ContentSearchContainer {

    /**
     * Caps how many history chips loadHistory shows; for example, 8 stored records are cut to the
     * first 5.
     */
    private static final int MAX_HISTORY_COUNT = 5;
    /**
     * Type tag set on every history record this screen inserts, and passed as the type filter when
     * querying and deleting, so only records with this tag appear here.
     */
    private static final int INDEX_MAIN_HISTORY = 1001;

    private ArrayList<Fragment> mFragments;
    private SearchViewModel mViewModel;
    private TabLayout mTabBar;
    private ViewPager mPager;
    private EditText mEditText;

    private SearchBusiness mSearchBusiness;
    private List<SearchHistoryBean> mHistoryList = Collections.emptyList();
    private View mHistoryLayout;
    private FlowLayout mHistoryFlowLayout;
    private TextView mClearHistoryTv;

    /**
     * Set only by dispatchSearch after a non-blank keyword; processTabSelectedSearch reads it to
     * decide whether a tab change should rerun the search.
     */
    private boolean mHasSearchedOnce;
    private String mLastSearchedKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this,R.layout.search_main_tab_activity);
        dataBinding.setLifecycleOwner(this);

        mFragments = new ArrayList<>();

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        mViewModel = new ViewModelProvider(this, factory).get(SearchViewModel.class);
        // Any error the view model posts with a message is shown as a short toast; dispatchSearch
        // relies on this to report an empty keyword.
        mViewModel.getErrorInfo().observe(this,errorInfo -> {
            if(errorInfo != null && errorInfo.stateMessage != null) {
                Toast.makeText(SearchMainTabActivity.this,errorInfo.stateMessage,Toast.LENGTH_SHORT).show();
            }
        });
        dataBinding.setVariable(23, mViewModel);

        //初始化presenter
        SearchPresenter presenter = keyword -> dispatchSearch(keyword);
        dataBinding.setVariable(16, presenter);
        dataBinding.setVariable(1, this);

        //初始化Tab标题
        mFragments.add(SearchNormalFragment.createFragment(3));
        mFragments.add(SearchNormalFragment.createFragment(6));
        List<String> tabTitles = Arrays.asList(getResources().getStringArray(R.array.search_main_tab_titles));
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(getSupportFragmentManager(),mFragments,tabTitles);
        dataBinding.setVariable(15, tabTitleAdapter);

        View root = dataBinding.getRoot();
        View backBtn = root.findViewById(R.id.search_main_tab_back_btn);
        if(backBtn != null) {
            backBtn.setOnClickListener(v -> finish());
        }

        mTabBar = root.findViewById(R.id.search_main_tab_bar);
        mPager = root.findViewById(R.id.search_main_tab_pager);
        if(mPager != null) {
            if(mTabBar != null) {
                // Linking the tab bar to the pager keeps getSelectedTabPosition in step with the
                // pager page that dispatchSearch targets.
                mTabBar.setupWithViewPager(mPager);
            }
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // Rerunning the last keyword here is how a tab shown after the search receives
                    // results, since dispatchSearch only feeds the tab selected at that moment.
                    processTabSelectedSearch(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }

        mSearchBusiness = SearchBusinessImpl.getInstance(this);
        mHistoryLayout = root.findViewById(R.id.search_main_history_layout);
        mHistoryFlowLayout = root.findViewById(R.id.search_main_history_flow);
        mClearHistoryTv = root.findViewById(R.id.search_main_clear_history_tv);
        if (mClearHistoryTv != null) {
            mClearHistoryTv.setOnClickListener(v -> clearHistory());
        }

        //监听输入框变化，支持清空与自动聚焦
        mEditText = root.findViewById(R.id.search_et);
        if(mEditText != null) {
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field resets results on every tab by sending each processor an
                    // empty keyword.
                    if(s == null || s.length() == 0) {
                        clearAllTabSearch();
                    }
                }
            });
            //软键盘确定键回调
            mEditText.setOnEditorActionListener((v, actionId, event) -> {
                // Both the Search and Done IME actions trigger a search. The keyword is read from
                // the view model's searchKeyword, not from the EditText. Returning true consumes
                // the action.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideInputMethod(mEditText);
                    dispatchSearch(mViewModel.searchKeyword.get());
                    return true;
                }

                // Covers keyboards that send a raw Enter key instead of an IME action; only the
                // key-down event triggers, so one press searches once.
                if(event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideInputMethod(mEditText);
                    dispatchSearch(mViewModel.searchKeyword.get());
                    return true;
                }
                return false;
            });

            //自动请求焦点
            mEditText.requestFocus();
            // The show request is posted with a 500 ms delay so that it runs after onCreate has
            // finished, when the field can actually hold focus.
            showSoftInput(mEditText);
        }

        // The tab bar and pager stay hidden until the first successful search calls showContentUi.
        showHistoryUi();
    }

    private void hideInputMethod(EditText editText){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
        }
    }

    private void showSoftInput(EditText editText){
        if(editText == null) return;
        editText.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
            }
        },500);
    }

    private void clearAllTabSearch(){
        if(mFragments == null || mFragments.isEmpty()) return;
        for(Fragment fragment : mFragments) {
            if(fragment instanceof ContentSearchProcessor) {
                ((ContentSearchProcessor)fragment).processContentSearch("");
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it closes the screen just as the back
     * button does.
     */
    public void onCancelClick(View view) {
        finish();
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        // Null is ignored. Otherwise the keyword is copied into searchKeyword, which the keyboard
        // search later reads.
        if(keyword != null) {
            mViewModel.searchKeyword.set(keyword);
        }
    }

    private void dispatchSearch(String keyword) {
        // Blank input is rejected after trimming; for example, "  cat " is searched as "cat",
        // while "   " only raises the error toast.
        String text = keyword != null ? keyword.trim() : null;
        if(text == null || text.isEmpty()) {
            mViewModel.showErrorInfo("search", "ui", "请输入搜索内容");
            return;
        }

        mHasSearchedOnce = true;
        mLastSearchedKeyword = text;

        // History is saved before the fragment is asked to search, but the chips are not rebuilt
        // here, only when loadHistory runs again.
        insertHistory(text);
        showContentUi();

        int pos = -1;
        if(mTabBar != null) {
            // getSelectedTabPosition returns -1 when no tab is selected, so the pager's current
            // page is used as the fallback.
            pos = mTabBar.getSelectedTabPosition();
        }
        if(pos < 0 && mPager != null) {
            pos = mPager.getCurrentItem();
        }
        // Only the visible tab searches now; the other tab receives the keyword when it is
        // selected.
        if(pos >= 0 && pos < mFragments.size()) {
            Fragment fragment = mFragments.get(pos);
            if(fragment instanceof ContentSearchProcessor) {
                ((ContentSearchProcessor)fragment).processContentSearch(text);
            }
        }
    }

    /**
     * 切换 Tab 时复用上次关键词自动刷新（仅在已搜索过时生效）。
     */
    private void processTabSelectedSearch(int position) {
        if(!mHasSearchedOnce) return;

        String keyword = mLastSearchedKeyword;
        if(keyword == null || keyword.isEmpty()) return;

        if(position < 0 || position >= mFragments.size()) return;

        Fragment fragment = mFragments.get(position);
        if(fragment instanceof ContentSearchProcessor) {
            ((ContentSearchProcessor)fragment).processContentSearch(keyword);
        }
    }

    private void insertHistory(String keyword) {
        if(mSearchBusiness == null) return;
        // Storage failures are printed and swallowed, so a failed insert never blocks the search.
        try {
            SearchHistoryBean history = new SearchHistoryBean();
            history.setType(INDEX_MAIN_HISTORY);
            history.setKeyword(keyword);
            mSearchBusiness.insertSearchRecordtoDb(history,userId);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void clearHistory() {
        if(mSearchBusiness == null) return;
        try {
            // After the delete, whether it succeeded or failed, loadHistory rebuilds the chips and
            // hides the clear button when nothing remains.
            mSearchBusiness.deleteSearchRecordFromDb(0,userId, INDEX_MAIN_HISTORY);
        } catch(Exception e) {
            e.printStackTrace();
        }
        loadHistory();
    }

    private void loadHistory() {
        List<SearchHistoryBean> list = Collections.emptyList();
        if(mSearchBusiness != null) {
            try {
                list = mSearchBusiness.querySearchRecordFromDb(userId,INDEX_MAIN_HISTORY);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // The sublist is copied into a new list so that the kept list does not stay a view over
        // the queried list.
        if(list != null && list.size() > MAX_HISTORY_COUNT) {
            list = new ArrayList<>(list.subList(0,MAX_HISTORY_COUNT));
        }
        // A null query result becomes an empty list, so the loops below and the isEmpty check
        // never see null.
        mHistoryList = list != null ? list : Collections.emptyList();

        if(mHistoryFlowLayout != null) {
            final String[] keywords = new String[mHistoryList.size()];
            for(int i = 0; i < mHistoryList.size(); i++) {
                SearchHistoryBean history = mHistoryList.get(i);
                // A null record still gets an empty chip, so each chip index matches its index in
                // mHistoryList.
                keywords[i] = history == null ? "" : history.getKeyword();
            }
            mHistoryFlowLayout.buildLayout(LayoutInflater.from(this),R.layout.tag_gray_textview, keywords);
            // The listener captures this load's keywords array, so a chip position maps to the
            // keyword that chip displays. A click fills the input model, hides the keyboard and
            // runs the normal search path.
            mHistoryFlowLayout.setmOnClickTextListener(position -> {
                if(position < 0 || position >= keywords.length) return;
                String keyword = keywords[position];
                if(keyword == null) return;
                mViewModel.searchKeyword.set(keyword);
                hideInputMethod(mEditText);
                dispatchSearch(keyword);
            });
        }

        if(mClearHistoryTv != null) {
            // The clear button is hidden when there is no history to clear.
            mClearHistoryTv.setVisibility(mHistoryList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private void showHistoryUi() {
        if(mHistoryLayout != null) mHistoryLayout.setVisibility(View.VISIBLE);
        if(mTabBar != null) mTabBar.setVisibility(View.GONE);
        if(mPager != null) mPager.setVisibility(View.GONE);
        loadHistory();
    }

    private void showContentUi() {
        if(mHistoryLayout != null) mHistoryLayout.setVisibility(View.GONE);
        if(mTabBar != null) mTabBar.setVisibility(View.VISIBLE);
        if(mPager != null) mPager.setVisibility(View.VISIBLE);
    }
}
