/*
 * Shows the export screen by inflating its fixed layout, and on creation obtains an
 * AiWriteExportViewModel scoped to this fragment through ViewModelProvider, so the same instance
 * is returned after configuration changes.
 */
package com.solvezo.ai_write.ui.export;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.ai_write.R;

public class AiWriteExportFragment extends Fragment {

    private AiWriteExportViewModel mViewModel;

    public static AiWriteExportFragment newInstance() {
        return new AiWriteExportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(AiWriteExportViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ai_write_export_fragment, container, false);
    }

}
