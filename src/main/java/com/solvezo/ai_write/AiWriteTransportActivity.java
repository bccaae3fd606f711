/*
 * Hosts the transport screen by inflating its layout and installing a new AiWriteTransportFragment
 * in the container, except when recreated from saved state.
 */
package com.solvezo.ai_write;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.ai_write.ui.transport.AiWriteTransportFragment;

public class AiWriteTransportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_write_transport_activity);
        // Skipped on recreation so that the restored fragment is not replaced by a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AiWriteTransportFragment.newInstance())
                    .commitNow();
        }
    }
}
