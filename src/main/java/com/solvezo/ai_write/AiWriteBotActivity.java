/*
 * Hosts the bot screen by inflating its layout and placing a new AiWriteBotFragment into the
 * container on a fresh start.
 */
package com.solvezo.ai_write;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.ai_write.ui.bot.AiWriteBotFragment;

public class AiWriteBotActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_write_bot_activity);
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AiWriteBotFragment.newInstance())
                    .commitNow();
        }
    }
}
