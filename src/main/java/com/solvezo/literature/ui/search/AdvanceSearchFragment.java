/*
 * Hosts the advance search form: it binds the layout to an AdvanceSearchViewModel scoped to this
 * fragment, shows the editable filter rows in a list, and turns the view model's output into UI.
 * Filter lists, error messages and pending search requests arrive as LiveData, and a non-null
 * request replaces the child result fragment. The two date fields open a range picker activity,
 * and its result is written back into the view model's startDate and endDate. Leaving the view
 * clears the pending request so that a recreated view does not rerun the last search.
 */
package com.solvezo.literature.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.adapters.SearchFilterListAdapter;
import com.solvezo.literature.ui.result.SearchResultListFragment;
import com.solvezo.zhenlipai.common.dialogs.DateRangeActivity;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AdvanceSearchFragment extends Hilt_AdvanceSearchFragment implements SearchResultListFragment.OnSearchResultListener {
    public static final String TAG_AFFECTOI_DIALOG = "affectoiDialog";

    private AdvanceSearchViewModel mViewModel;
    private View mRoot;
    private SearchFilterListAdapter mSearchFilterListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.literature_search_advance_fragment,
                container, false);
        LifecycleOwner owner= getViewLifecycleOwner();
        // 设置 binding 实例对象和生命周期拥有者
        binding.setLifecycleOwner(owner);
        // 创建 ViewModelFactory
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication());
        // 通过 ViewModelProvider 直接获取 ViewModel 实例
        mViewModel = new ViewModelProvider(this, factory).get(AdvanceSearchViewModel.class);
        // 在 binding 实例中设置 ViewModel
        binding.setVariable(BR.viewModel, mViewModel);

        mRoot = binding.getRoot();

        RecyclerView filterList = mRoot.findViewById(R.id.literature_advance_search_filter_list);
        if (filterList != null) {
            filterList.setLayoutManager(new LinearLayoutManager(requireActivity()));

            // The presenter sends row delete taps back into the same view model instance that owns
            // the filter list.
            mSearchFilterListAdapter = new SearchFilterListAdapter(new AdvanceSearchFilterPresenter(mViewModel));
            mSearchFilterListAdapter.setHasStableIds(true);
            filterList.setAdapter(mSearchFilterListAdapter);
        }
        // The view model changes its filter list in place and reposts the same instance, so the
        // commit callback calls notifyDataSetChanged to redraw the rows even when a list diff
        // would see no change.
        mViewModel.getFilters().observe(owner, list -> mSearchFilterListAdapter.submitList(list,
                mSearchFilterListAdapter::notifyDataSetChanged));

        mViewModel.getErrorInfo().observe(owner, errorInfo -> {
            if (errorInfo == null ||TextUtils.isEmpty(errorInfo.stateMessage)) {
                return;
            }
            // show error
            Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
        });

        // LiveData hands its latest value to each new observer, so a request left from an earlier
        // view would run again here; onDestroyView clears it, and this null check ignores the
        // cleared value.
        mViewModel.getPendingSearchRequest().observe(owner, searchReq -> {
            if (searchReq == null) {
                return;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            SearchResultListFragment f = SearchResultListFragment.createFragment(searchReq, true);
            transaction.replace(R.id.literature_advance_search_result_container, f);
            transaction.commit();
        });

        // Both date fields open the same range picker, which edits the start and end together.
        View startDateView = mRoot.findViewById(R.id.literature_advance_search_start_date);
        if (startDateView != null) {
            startDateView.setOnClickListener(v -> {
                startDateChooser();
            });
        }
        View endDateView = mRoot.findViewById(R.id.literature_advance_search_end_date);
        if (endDateView != null) {
            endDateView.setOnClickListener(v -> {
                startDateChooser();
            });
        }
        return mRoot;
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
    public void onDestroyView() {
        super.onDestroyView();
        mViewModel.clearLastRequest();
    }

    @Override
    public void onSearchResult(boolean hasResult) {
    }

    /**
     * Passes the current start and end texts to the picker as ASD and AED, trimmed, but only when
     * they are non-empty; request code 941 must match the check in onActivityResult.
     */
    private void startDateChooser() {
        String sdTxt = mViewModel.startDate.get();
        String edTxt = mViewModel.endDate.get();

        Intent intent = new Intent(requireActivity(), DateRangeActivity.class);

        if (sdTxt != null && !sdTxt.isEmpty()) {
            intent.putExtra("ASD", sdTxt.trim());
        }
        if (edTxt != null && !edTxt.isEmpty()) {
            intent.putExtra("AED", edTxt.trim());
        }
        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(intent, 941);
    }


    /**
     * Reads rsy and rey from the picker's result, each 0 when absent, puts them in order and
     * writes back only positive values. Example: rsy 2018 with rey missing gives 2018 and 0; the
     * swap turns them into 0 and 2018, so startDate is left as it is and endDate becomes "2018".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 941 && resultCode == Activity.RESULT_OK) {
            if(data != null) {

                int rsy = 0;
                int rey = 0;
                if (data.hasExtra("rsy")) {
                    rsy = data.getIntExtra("rsy", 0);
                }
                if (data.hasExtra("rey")) {
                    rey = data.getIntExtra("rey", 0);
                }

                // A negative value on either side discards the whole result.
                if (rsy > -1 && rey > -1 ) {
                    // keep the range ordered: start year not after end year
                    if (rsy > rey) {
                        int t = rsy;
                        rsy = rey;
                        rey = t;
                    }
                    if (rsy > 0) {
                        mViewModel.startDate.set(String.valueOf(rsy));
                    }
                    if (rey > 0) {
                        mViewModel.endDate.set(String.valueOf(rey));
                    }
                }
            }
        }

    }
}
