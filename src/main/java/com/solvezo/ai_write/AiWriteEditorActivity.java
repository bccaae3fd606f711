/*
 * Hosts the editor screen, putting a new AiWriteEditorFragment into the container only when the
 * activity is first created.
 */
package com.solvezo.ai_write;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.ai_write.ui.editor.AiWriteEditorFragment;

public class AiWriteEditorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_write_editor_activity);
        if (savedInstanceState == null) {
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AiWriteEditorFragment.newInstance())
                    .commitNow();
        }
    }
}
