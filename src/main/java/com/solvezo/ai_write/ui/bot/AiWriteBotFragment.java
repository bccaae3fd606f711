/*
 * Fragment that shows the bot layout and gets an AiWriteBotViewModel scoped to itself.
 */
package com.solvezo.ai_write.ui.bot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.ai_write.R;

public class AiWriteBotFragment extends Fragment {

    private AiWriteBotViewModel mViewModel;

    public static AiWriteBotFragment newInstance() {
        return new AiWriteBotFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) ties the view model to this fragment, so the same instance
        // survives configuration changes and is cleared when the fragment is finally destroyed.
        mViewModel = new ViewModelProvider(this).get(AiWriteBotViewModel.class);
        // TODO: Use the ViewModel
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ai_write_bot_fragment, container, false);
    }

}
