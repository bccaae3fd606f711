/*
 * Shows a fragment that inflates its transport layout and, in onCreate, obtains a ViewModel scoped
 * to itself; no data is bound to the views here.
 */
package com.solvezo.ai_write.ui.transport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.ai_write.R;

public class AiWriteTransportFragment extends Fragment {

    private AiWriteTransportViewModel mViewModel;

    public static AiWriteTransportFragment newInstance() {
        return new AiWriteTransportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this scopes the ViewModel to the fragment, so the same instance survives
        // configuration changes until the fragment is finally destroyed.
        mViewModel = new ViewModelProvider(this).get(AiWriteTransportViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.ai_write_transport_fragment, container, false);
    }

}
