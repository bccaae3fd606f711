/*
 * Shows a progress dialog that cannot be cancelled by the user and whose title comes from a
 * ProgressDialogViewModel through data binding. createDialog puts an optional title into the
 * fragment arguments, onCreate obtains the view model, and onCreateView binds it to the layout.
 * setTitle later pushes new titles to the view model, and the bound layout redraws them while the
 * lifecycle is active.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ProgressDialog extends Hilt_ProgressDialog {

    private ProgressDialogViewModel mViewModel;
    /**
     * Same key string as ProgressDialogViewModel.ARG_DIALOG_TITLE, which the view model reads from
     * its SavedStateHandle; the two must stay equal for the title to be found.
     */
    public static final String ARG_DIALOG_TITLE = "argDialogTitle";

    public static ProgressDialog createDialog(String title) {
        ProgressDialog dialog = new ProgressDialog();
        // A null title leaves the arguments unset, so the view model keeps its default title.
        if(title != null){
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DIALOG_TITLE, title);
            dialog.setArguments(bundle);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.VideoManagerAds_PopDialog);
        // Back presses and outside taps do not close it, so whoever shows it must dismiss it.
        setCancelable(false);

        // Must run before onCreateView, which binds this field to the layout.
        mViewModel = new ViewModelProvider(this).get(ProgressDialogViewModel.class);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.video_manager_progress_dialog, container, false);
        // A lifecycle owner lets the bound LiveData title update the view without manual
        // refreshes.
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.viewModel, mViewModel);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setTitle (String title) {
        // Before onCreate the view model is null, so calls made that early change nothing.
        if(mViewModel != null){
            try {
                mViewModel.updateTitle(title);
            } catch (Exception e){

            }

        }
    }
}
