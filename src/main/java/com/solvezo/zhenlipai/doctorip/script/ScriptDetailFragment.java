/*
 * Shows one script record through a data-bound layout whose viewModel variable is an
 * activity-scoped ScriptDetailViewModel. The record arrives as a Parcelable argument read in
 * onCreate. If none was given, onViewCreated builds a blank private record with script id "0" for
 * the current user before handing it to the view model. Toast messages from the view model are
 * shown while the view exists, and operation results are only logged.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;

public class ScriptDetailFragment extends Hilt_ScriptDetailFragment {

    /**
     * Bundle key under which createInstance stores the record and onCreate reads it back.
     */
    public static final String ARG_SCRIPT_RECORD = "arg_script_record";

    private ScriptDetailViewModel  mViewModel;
    private ScriptRecord   mScriptRecord;

    public static ScriptDetailFragment createInstance(ScriptRecord scriptRecord) {
        ScriptDetailFragment fragment = new ScriptDetailFragment();
        // A null record leaves the fragment with no arguments, which onCreate and onViewCreated
        // then treat as creating a new script.
        if (scriptRecord != null) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_SCRIPT_RECORD, scriptRecord);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_SCRIPT_RECORD)) {
            mScriptRecord = args.getParcelable(ARG_SCRIPT_RECORD);
        }
    }

    @Override
    public void onDestroy() {
        // A recreated fragment reads the record again from its arguments in onCreate.
        mScriptRecord = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.docip_script_detail_fragment, container, false);
        // Ties binding updates to the view lifecycle, so LiveData bound in the layout stops
        // updating once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        Application app = activity.getApplication();
        final String userIdText = String.valueOf(userId);

        // Scoped to the host activity, so this instance is shared with the activity and with any
        // other fragment that requests it there.
        mViewModel = new ViewModelProvider(activity).get(ScriptDetailViewModel.class);

        if (mScriptRecord == null) {
            mScriptRecord = new ScriptRecord();
            mScriptRecord.setUserId(userIdText);
            mScriptRecord.setScriptType("private");
            mScriptRecord.setScriptId("0");
        }

        mViewModel.setScriptRecord(mScriptRecord);

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        mViewModel.getToastMessage().observe(lifecycleOwner, msg -> {
            if (msg != null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

        mViewModel.getOperation().observe(lifecycleOwner, op -> {

            Log.d("SDF", "Operation result: " + op);
        });

        // The view was inflated through DataBindingUtil in onCreateView, so its binding can be
        // looked up from the view here; the null check covers a view without one.
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding != null) {
            binding.setVariable(BR.viewModel, mViewModel);
        }
    }
}
