/*
 * Displays one category of medical videos in a list. The hosting activity passes the category's
 * MedicalvideoType list under the "list" argument key. onViewCreated then reads it in initInstance
 * to build the adapter, and initWidget binds that adapter to the list view.
 */
package com.solvezo.zhenlipai.activity.home.medicalvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.Medicalvideo2Adapter;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 <p>医学视频分类fragment</p>
 **/
public class MedicalVideoClassifyFragment extends BaseFragment {
    private ExpandFullListView mListView;
    private Medicalvideo2Adapter adapter;
    private List<MedicalvideoType> medicalvideoTypes = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.medical_vedio_classify_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls run after inflation, because initWidget finds the list through getView(),
        // which is set only once onCreateView has returned.
        initInstance();
        initWidget();
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        // Requires arguments holding a "list" entry, as MedicalVideoClassifyActivity supplies. A
        // missing entry leaves the adapter with a null list.
        medicalvideoTypes = (List<MedicalvideoType>) getArguments().getSerializable("list");
        adapter = new Medicalvideo2Adapter(context, userId, token, medicalvideoTypes);

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mListView = getView().findViewById(R.id.mListView);
        mListView.setAdapter(adapter);
    }

}
