/*
 * Inflates R.layout.fragment_medica_check as its view and keeps no state or data.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.R;

/**
 * 知识库药物检查查看全部
 */

public class MedicaCheckFragment extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the view comes back unattached, and the fragment host places it in
        // container.
        return inflater.inflate(R.layout.fragment_medica_check,null);
    }
}
