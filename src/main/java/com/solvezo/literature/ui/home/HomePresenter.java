/*
 * Click handlers bound as the home layout's presenter: two open the search screen in simple or
 * advanced mode, and one asks the ViewModel to show the subscribe dialog.
 */
package com.solvezo.literature.ui.home;

import android.view.View;

import com.solvezo.literature.LiteratureSearchActivity;

public class HomePresenter {
    private HomeViewModel mViewModel;

    public HomePresenter(HomeViewModel viewModel) {
        mViewModel = viewModel;
    }

    public void jumpToSimpleSearch(View v) {
        LiteratureSearchActivity.startWithSimple(v.getContext());
    }

    public void jumpToAdvanceSearch(View v) {
        LiteratureSearchActivity.startWithAdvance(v.getContext());
    }
    public void showSubscribe(View v) {
        mViewModel.requestSubscribe();
    }
}
