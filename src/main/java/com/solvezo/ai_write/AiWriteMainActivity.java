/*
 * Hilt-injected activity that forwards its launching intent's extras to a new AiWriteMainFragment
 * on first creation, so that fragment receives whatever the caller put in the intent.
 */
package com.solvezo.ai_write;

import android.os.Bundle;

import com.solvezo.ai_write.ui.main.AiWriteMainFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AiWriteMainActivity extends Hilt_AiWriteMainActivity {
    /**
     * Key for an intent extra; this class never reads it itself and only passes the whole extras
     * bundle on.
     */
    public static final String EXTRA_PROJECT_ID = "projectId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ai_write_main_activity);
        if (savedInstanceState == null) {
            // The extras are null when the intent carries none, and are passed to the factory
            // unchanged.
            Bundle extras = getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AiWriteMainFragment.newInstance(extras))
                    .commitNow();
        }
    }
}
