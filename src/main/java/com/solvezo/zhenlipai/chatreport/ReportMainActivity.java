/*
 * Screen for sending a report. It reads an extras Bundle and a feature type from the launching
 * Intent, builds a ReportViewModel with the user id, token and feature type, and binds it and a
 * ReportPresenter into report_main_activity. The presenter's submit hands the extras Bundle to
 * ReportViewModel.submit. Observers on submitting show or remove a progress dialog, and observers
 * on success close the screen after a successful send.
 */
package com.solvezo.zhenlipai.chatreport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;

public class ReportMainActivity extends BaseActivity {

    /**
     * Callers put a Bundle under EXTRA_INFO and a String under EXTRA_FEATURE_TYPE; without these
     * extras, mExtraInfo and mFeatureType stay null.
     */
    public static final String EXTRA_INFO = "infos";
    public static final String EXTRA_FEATURE_TYPE = "featureType";

    private ReportViewModel mViewModel;
    private ViewDataBinding mBinding;

    private Bundle mExtraInfo;
    private String mFeatureType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_INFO))
                mExtraInfo = intent.getBundleExtra(EXTRA_INFO);
            if (intent.hasExtra(EXTRA_FEATURE_TYPE)) {
                mFeatureType = intent.getStringExtra(EXTRA_FEATURE_TYPE);
            }
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.report_main_activity);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        mBinding.setLifecycleOwner(this);

        // The array order (user id, token, feature type) must match args[0] to args[2] in
        // ReportViewModel's constructor. The id and token come from inherited fields.
        final YiKuStringArgsViewModelFactory factory =
                new YiKuStringArgsViewModelFactory(getApplication(), new String[]{String.valueOf(this.userId), this.token, mFeatureType});
        mViewModel = new ViewModelProvider(this, factory).get(ReportViewModel.class);

        mBinding.setVariable(BR.viewModel, mViewModel);

        mViewModel.getSubmitting().observe(this, this::showSubmitting);

        mBinding.setVariable(BR.presenter, new ReportPresenter() {
            @Override
            public void submitReport() {
                mViewModel.submit(mExtraInfo);
            }

            @Override
            public void processBack() {
                ReportMainActivity.this.finish();
            }
        });

        // Success is posted only for a successful response, so the screen closes only then; after
        // a failure it stays open for another try.
        mViewModel.getSuccess().observe(this, it -> {
            if (it != null && it) {
                Toast.makeText(this, "提交成功，谢谢您的反馈", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        });
    }

    /**
     * First removes any fragment held under the tag, then shows a new SubmittingDialog only for
     * true. A false or null value therefore just clears the dialog, and repeated true values never
     * stack two dialogs.
     */
    private void showSubmitting(Boolean it) {
        FragmentManager manager = this.getSupportFragmentManager();
        final String tag = "report-submitting";
        Fragment tmp = manager.findFragmentByTag(tag);
        if (tmp != null) {
            if (tmp instanceof SubmittingDialog) {
                // Dismissing or committing a transaction can throw IllegalStateException once the
                // activity has saved its state. The empty catches keep the observer from crashing
                // the screen.
                try {
                    ((SubmittingDialog) tmp).dismiss();
                } catch (Exception ignored) {

                }
            } else {
                try {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(tmp);
                    transaction.commit();
                } catch (Exception ignored) {
                }
            }
        }

        if (it != null && it) {
            try {
                // The dialog is shown under the same tag searched above, so the next call can find
                // and remove it.
                new SubmittingDialog().show(manager, "report-submitting");
            } catch (Exception ignored) {
            }
        }
    }
}
