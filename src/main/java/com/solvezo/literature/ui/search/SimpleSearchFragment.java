/*
 * Runs a simple keyword search screen. It binds SimpleSearchViewModel to the layout and funnels
 * both keyboard search actions and the view model's pending requests into processSearch, which
 * passes the request to the child result-list fragment. That child reports back through
 * onSearchResult: on success the history child is hidden and the results child is shown, and the
 * busy flag is cleared either way. The view model's processing flag drives a progress dialog kept
 * under a fixed tag, and backToHistory swaps the two children back for a back press.
 */
package com.solvezo.literature.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.solvezo.literature.LiteratureBaseFragment;
import com.solvezo.literature.R;
import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.literature.databinding.LiteratureSearchSimpleFragmentBinding;
import com.solvezo.literature.ui.SearchProcessor;
import com.solvezo.literature.ui.result.SearchResultListFragment;
import com.solvezo.zhenlipai.common.dialogs.ProcessingDialog;

/**
 *
 * 简单搜索
 */
public class SimpleSearchFragment extends LiteratureBaseFragment
        implements SearchProcessor, SearchResultListFragment.OnSearchResultListener {


    /**
     * Tag under which the progress dialog is added to the child fragment manager, so
     * showProcessing can find and remove the previous one before showing another.
     */
    private static final String PROGRESS_TAG = "search_processing";


    /**
     * Root of the binding, assigned at the end of onCreateView; the error observer uses it as the
     * Snackbar anchor.
     */
    private View mRoot;
    private SimpleSearchViewModel mViewModel;




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LiteratureSearchSimpleFragmentBinding binding = LiteratureSearchSimpleFragmentBinding.inflate(inflater, container, false);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        binding.setLifecycleOwner(lifecycleOwner);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view and
        // are shared with the binding.
        mViewModel = new ViewModelProvider(this, factory).get(SimpleSearchViewModel.class);
        binding.setViewModel(mViewModel);
        // The listener returns true for every action, so all editor actions are consumed, not only
        // search. The text is trimmed but not checked for emptiness here, so an empty query still
        // reaches processSearch with fromUi true.
        binding.literatureHomeSearchInput.setOnEditorActionListener( (v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                CharSequence sequence = v.getText();
                processSearch(SearchReq.createSimpleSearch(sequence.toString().trim()),true);
            }
            return true;
        });
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // reattach to the same view model on recreation.
        mViewModel.getProcessing().observe(lifecycleOwner, this::showProcessing);
        mViewModel.getErrorInfo().observe(lifecycleOwner, errorInfo -> {
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.stateMessage)) {
                Snackbar.make(mRoot, errorInfo.stateMessage, BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        });
        // Requests posted by the view model's processSearch already come from searchContent, so
        // fromUi is false and the field is left alone. A recreated view receives the last posted
        // request again and re-runs that search.
        mViewModel.getPendingSearch().observe(lifecycleOwner, searchReq -> {
            if (searchReq != null) {
                processSearch(searchReq, false);
            }
        });

        mRoot = binding.getRoot();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void processSearch(SearchReq req, boolean fromUi) {
        if (req != null) {
            mViewModel.requireProcessing(true);
            String searchContent = req.getQueryString();
            if (fromUi) {
                mViewModel.searchContent.set(searchContent);
            }
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.literature_simple_search_result);
            if (fragment instanceof SearchResultListFragment) {
                ((SearchResultListFragment)fragment).search(req, fromUi);
            }
        }
    }


    /**
     * Hides history and shows results in a single transaction, touching each fragment only if it
     * is not already in the target state. Exceptions are swallowed, for example a commit after
     * state has been saved.
     */
    private void hideHistory() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment historyFragment = fragmentManager.findFragmentById(R.id.literature_simple_search_history);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (historyFragment != null && !historyFragment.isHidden()) {
                try {
                    transaction.hide(historyFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Fragment resultFragment = fragmentManager.findFragmentById(R.id.literature_simple_search_result);
            if (resultFragment != null && resultFragment.isHidden()) {
                transaction.show(resultFragment);
            }
            transaction.commit();
        } catch (Exception e) {

        }
    }


    /**
     * Any fragment under PROGRESS_TAG is removed first: a ProcessingDialog is dismissed allowing
     * state loss, and any other fragment is removed in a transaction. A new dialog is shown only
     * for true. So true followed by true replaces the dialog, while false or null just removes it.
     */
    private void showProcessing(Boolean processing) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(PROGRESS_TAG);
        if (fragment != null) {
            try {
                if (fragment instanceof ProcessingDialog) {
                    ((ProcessingDialog)fragment).dismissAllowingStateLoss();
                }else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            } catch (Exception e) {

            }
        }
        if (processing != null && processing) {
            try {
                ProcessingDialog.createDialog("检索中...").show(fragmentManager, PROGRESS_TAG);
            } catch (Exception e) {

            }
        }
    }



    @Override
    public void onSearchResult(boolean success) {
        if (success) {
            hideHistory();
        }
        mViewModel.finishSearching();
    }

    /**
     * 显示检索界面，如果从历史检索记录 -》 结果，点击返回返回历史检索记录界面
     * @return true 已回到历史检索记录界面，false，不需要操作
     */
    public boolean backToHistory() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment historyFragment = fragmentManager.findFragmentById(R.id.literature_simple_search_history);
        // Acts only when history exists and is hidden, which is the state hideHistory leaves after
        // a successful search. It returns true only if the transaction committed without throwing.
        if (historyFragment != null && historyFragment.isHidden()) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment resultFragment = fragmentManager.findFragmentById(R.id.literature_simple_search_result);
                if (resultFragment != null) {
                    transaction.hide(resultFragment);
                }
                transaction.show(historyFragment);
                transaction.commit();
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

}
