/*
 * Entry activity that reads a feature name, a final-entry string and an argument bundle from its
 * launching intent. It hands the feature name to a BusinessAuthManager backed by
 * YikuOldStateChecker, and finishes at once if the feature-name extra is absent.
 */
package com.solvezo.authmanager;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BusinessLogicEntryActivity extends AppCompatActivity {
    /**
     * Callers must put the feature name under this key, or onCreate finishes the activity.
     */
    public static final String EXTRA_FEATURE_NAME = "efn";
    public static final String EXTRA_FEATURE_FINAL_ENTRY = "effe";
    public static final String EXTRA_FEATURE_ARGS = "efargs";

    private String mFeatureName;
    private String mFinalEntry;
    private Bundle mFeatureArgs;

    private BusinessAuthManager mAuthManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the key's presence is tested, so a key holding a null value still passes a null
        // name to requireStateWork.
        if (intent.hasExtra(EXTRA_FEATURE_NAME)) {
            mFeatureName = intent.getStringExtra(EXTRA_FEATURE_NAME);
            mFinalEntry = intent.getStringExtra(EXTRA_FEATURE_FINAL_ENTRY);
            mFeatureArgs = intent.getBundleExtra(EXTRA_FEATURE_ARGS);

            // Each onCreate, including one after the activity is recreated, builds a fresh manager
            // and checker.
            mAuthManager = new BusinessAuthManager(new YikuOldStateChecker());
            mAuthManager.requireStateWork(mFeatureName);
        } else {
            // The feature fields and the manager stay null on this path.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
