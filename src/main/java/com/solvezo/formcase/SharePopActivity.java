/*
 * Shows a share popup layout and, once attached to a window, hands its intent extras to
 * ShareUtil.shareTo. Completion, errors and cancellation are only logged. The activity finishes
 * itself only when the popup is dismissed.
 */
package com.solvezo.formcase;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.unimanager.R;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.HashMap;

public class SharePopActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formcase_share_pop);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Bundle extras = getIntent().getExtras();
        // Runs on every window attach, so each attach starts a new share with the same extras.
        ShareUtil.shareTo(this, extras, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(final String platform, HashMap<String, Object> resultMap) {
                Log.d("FormCase", "Share Complete: " + platform + " " + resultMap);
            }

            @Override
            public void onError(Throwable error) {
                Log.d("FormCase", "Share Error");
                error.printStackTrace();
            }

            @Override
            public void onCancel() {
                Log.d("FormCase", "Share Cancel");
            }

            @Override
            public void onPopDismiss() {
                // Finishing here ties the activity's life to the popup, so it stays open until the
                // popup closes, whatever the share outcome.
                SharePopActivity.this.finish();
            }
        });
    }
}
