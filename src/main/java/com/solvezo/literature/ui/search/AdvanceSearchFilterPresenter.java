/*
 * Forwards delete requests from filter rows to the advance search view model and ignores null
 * rows; the fragment gives one instance to the filter list adapter.
 */
package com.solvezo.literature.ui.search;

import com.solvezo.literature.bean.FieldOption;

public class AdvanceSearchFilterPresenter {

    private AdvanceSearchViewModel mViewModel;

    public AdvanceSearchFilterPresenter(AdvanceSearchViewModel viewModel) {
        mViewModel = viewModel;
    }

    public void processFilterDelete(FieldOption filter) {
        if (filter != null) {
            mViewModel.processDelFilter(filter);
        }
    }
}
