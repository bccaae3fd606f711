/*
 * Fragment base that gives subclasses mUserViewModel, a UserViewModel taken from the host
 * activity's ViewModelProvider, so every fragment in one activity shares the activity's instance.
 */
package com.solvezo.literature;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.viewmodel.UserViewModel;

public class LiteratureBaseFragment extends Hilt_LiteratureBaseFragment {
    protected UserViewModel mUserViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireActivity throws if the fragment is not attached.
        FragmentActivity activity = requireActivity();
        mUserViewModel = new ViewModelProvider(activity)
                .get(UserViewModel.class);
    }
}
