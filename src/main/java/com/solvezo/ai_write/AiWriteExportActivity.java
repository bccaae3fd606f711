/*
 * Hosts the export screen by loading its layout and, on first creation only, placing a new
 * AiWriteExportFragment in the container.
 */
package com.solvezo.ai_write;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.ai_write.ui.export.AiWriteExportFragment;

public class AiWriteExportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_write_export_activity);
        // A non-null state means the restored fragment is already present.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AiWriteExportFragment.newInstance())
                    .commitNow();
        }
    }
}
