/*
 * Inflates R.layout.fragment_cases as its whole view and keeps no state.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.R;

public class CasesFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root returns the view unattached, and the fragment host then adds
        // it to container.
        return inflater.inflate(R.layout.fragment_cases,null);
    }
}
