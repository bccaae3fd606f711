/*
 * Feedback screen for a plan, bound to a RejectFeedbackViewModel through data binding. start()
 * packs the plan id and a maximum length into the Intent. onCreate inflates the layout, reads the
 * plan id and gets the activity-scoped view model. It then observes three LiveData values: the
 * submitting flag drives a progress view, success shows a toast and closes the screen, and each
 * error shows its message.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.databinding.DocipRejectFeedbackActivityBinding;
import com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RejectFeedbackActivity extends Hilt_RejectFeedbackActivity {
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_MAX_LENGTH = "max_length";

    private DocipRejectFeedbackActivityBinding mBinding;
    private RejectFeedbackViewModel mViewModel;
    private View mRoot;

    private String mPlanId;

    /**
     * Uses a default maximum length of 200.
     */
    public static void start(Context context,String planId){
        start(context,planId, 200);
    }

    public static void start(Context context,String planId, int maxLength){
        Intent intent = new Intent(context,RejectFeedbackActivity.class);
        intent.putExtra(EXTRA_PLAN_ID,planId);
        //最大长度不小于10
        if(maxLength<10){
            maxLength = 10;
        }
        // With the clamp above, a request of 5 is sent as 10, while 200 is sent unchanged.
        intent.putExtra(EXTRA_MAX_LENGTH,maxLength);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a context that isn't an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. Android throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DocipRejectFeedbackActivityBinding.inflate(getLayoutInflater());
        mRoot = mBinding.getRoot();
        setContentView(mRoot);
        // Without a lifecycle owner, LiveData expressions in the bound layout would not update.
        mBinding.setLifecycleOwner(this);
        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_PLAN_ID)){
            mPlanId = intent.getStringExtra(EXTRA_PLAN_ID);
        }
        // Scoped to this activity, so the view model and its submission state survive
        // configuration changes.
        mViewModel = new ViewModelProvider(this).get(RejectFeedbackViewModel.class);
        mBinding.setViewModel(mViewModel);
        mViewModel.getSubmitting().observe(this,isSubmitting -> {
            // A null value counts as not submitting, so the progress view stays hidden before the
            // first value arrives.
            if(isSubmitting!=null&&isSubmitting){
                mBinding.docipRejectFeedbackSubmitting.show();
            }else{
                mBinding.docipRejectFeedbackSubmitting.hide();
            }
        });

        mViewModel.getReportSuccess().observe(this,reportSuccess -> {
            // Only an explicit true closes the screen, so a null or false value is ignored.
            if(reportSuccess!=null&&reportSuccess){
                Toast.makeText(RejectFeedbackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        mViewModel.getErrorInfo().observe(this,errorInfo -> {
            if(errorInfo!=null){
                Toast.makeText(RejectFeedbackActivity.this,errorInfo.stateMessage,Toast.LENGTH_SHORT).show();
            }
        });

        // findViewById returns null when the layout has no view with this id, hence the guards
        // before using the title views.
        View backIcon = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if(backIcon!=null){
            // Tapping the back icon closes the screen whatever the report state is.
            backIcon.setOnClickListener(v -> {
                Boolean reportSuccess = mViewModel.getReportSuccess().getValue();
                if(reportSuccess!=null&&reportSuccess){
                }
                finish();
            });
        }
        TextView titleTxt = mRoot.findViewById(R.id.docip_common_title_text);
        if(titleTxt!=null){
            titleTxt.setText("反馈");
        }
    }
}
