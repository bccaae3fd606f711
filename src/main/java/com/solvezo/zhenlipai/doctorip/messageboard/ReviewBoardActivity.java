/*
 * Hosts a message board fragment in an activity that closes itself when a review submission
 * succeeds or when its root view is tapped. createStartIntent packs the feature, content id and
 * optional prior messages into extras, and onCreate reads them back, observes the activity-scoped
 * MessageBoardViewModel and adds the fragment once. While the view model reports a send in
 * progress, the root stops accepting taps, so the board cannot be dismissed mid-send.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ReviewBoardActivity extends Hilt_ReviewBoardActivity {

    /**
     * Messages are added only when the list is non-empty, so onCreate reads null for both null and
     * empty input. No canSubmit extra is set here, so a board started from this intent has submit
     * disabled.
     */
    public static Intent createStartIntent(Context context, String feature, String contentId,
                                           ArrayList<ReviewMessage> origMessages) {
        Intent intent = new Intent(context, ReviewBoardActivity.class);
        intent.putExtra("feature", feature);
        intent.putExtra("contentId", contentId);
        if (origMessages != null && !origMessages.isEmpty()) {
            intent.putParcelableArrayListExtra("messages", origMessages);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private String mFeature;
    private String mContentId;

    private View mRoot;

    private MessageBoardViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.docip_review_board_activity);

        mViewModel = new ViewModelProvider(this).get(MessageBoardViewModel.class);

        ArrayList<ReviewMessage> origMessages = null;
        boolean canSubmit = false;
        // Without extras, mFeature and mContentId stay null rather than taking the defaults, and
        // canSubmit stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFeature = bundle.getString("feature", "docip");
            mContentId = bundle.getString("contentId", "0");
            origMessages = bundle.getParcelableArrayList("messages");
            canSubmit = bundle.getBoolean("canSubmit", false);
        }

        // Only an errorType of exactly "success" closes the board with RESULT_OK; null and every
        // other value leave it open.
        mViewModel.getSubmitInfo().observe(this, errorInfo -> {
            if (errorInfo != null && "success".equals(errorInfo.errorType)) {
                setResult(RESULT_OK);
                finish();
            }
        });

        mRoot = findViewById(R.id.review_board_root);
        if (mRoot != null) {
            // A null value counts as not sending, so the root is clickable unless the flag is
            // explicitly true.
            mViewModel.getSending().observe(this, sending -> {
                if (sending != null && sending) {
                    mRoot.setClickable(false);
                } else {
                    mRoot.setClickable(true);
                }
            });
            mRoot.setOnClickListener(v -> finish());
        }

        // On recreation the fragment manager restores the existing fragment, and replacing it
        // again would throw away its state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MessageBoardFragment fragment = MessageBoardFragment.newInstance(mFeature, mContentId, canSubmit, origMessages);
            transaction.replace(R.id.review_board_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the closing transition has no animation.
        overridePendingTransition(0, 0);
    }

}
