/*
 * Shows the personal-center discussion page as a ListView of dated groups, each holding a grid of
 * image entries, through MapDiagramListAdapter. onCreate builds the seven groups once per fragment
 * instance, so the list is ready before onCreateView wraps it in an adapter. The root layout is
 * inflated on the first onCreateView and reused later, after being detached from any previous
 * parent. Pause, resume and visibility changes are forwarded to VdsAgent.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.center;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.adapter.MapDiagramListAdapter;
import com.solvezo.zhenlipai.activity.ruiyimap.model.ImagesDiagram;
import com.solvezo.zhenlipai.activity.ruiyimap.model.MapDiagramListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心--我的讨论
 */
@Instrumented
public class CenterDiscussionFragment extends Fragment{

    private LinearLayout main_layout;
    private LayoutInflater mInflater;

    private ListView map_discussion_image_lv;
    private List<MapDiagramListItem> mapDiagramListItems = new ArrayList<MapDiagramListItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled here, before any onCreateView, so initWidget finds all seven groups in place.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(main_layout == null){
            main_layout = (LinearLayout)inflater.inflate(R.layout.map_center_discussion_layout,null);
            mInflater = inflater;
            initWidget();
        }else{
            // A reused view may still sit in the old container; removing it avoids adding a View
            // that already has a parent.
            ViewGroup parent = (ViewGroup)main_layout.getParent();
            if(parent != null){
                parent.removeView(main_layout);
            }
        }

        return main_layout;
    }

    private void initData(){
        for(int i = 0; i < 7; i++){
            MapDiagramListItem mapDiagramListItem = new MapDiagramListItem();
            // Group labels go up in steps of two: i = 0 gives "0月" and i = 6 gives "12月".
            mapDiagramListItem.setTime(i * 2 + "月");
            List<ImagesDiagram> imagesDiagrams = new ArrayList<ImagesDiagram>();
            for(int j = 0; j < 9; j++){
                ImagesDiagram imagesDiagram = new ImagesDiagram();
                // Entries 1, 4 and 7 of each group of nine are marked checked.
                if(j % 3 == 1){
                    imagesDiagram.setChecked(true);
                }else{

                    imagesDiagram.setChecked(false);

                }
                // The number grows with both indexes: i = 2, j = 3 gives 54, and every entry in
                // group 0 gets 0.
                imagesDiagram.setImageNum(j * 9 * i);
                imagesDiagrams.add(imagesDiagram);
            }

            mapDiagramListItem.setImagesDiagrams(imagesDiagrams);
            mapDiagramListItems.add(mapDiagramListItem);
        }
    }

    private void initWidget(){

        map_discussion_image_lv = (ListView)main_layout.findViewById(R.id.map_discussion_image_lv);

        MapDiagramListAdapter diagramListAdapter = new MapDiagramListAdapter(getActivity(), mapDiagramListItems);
        map_discussion_image_lv.setDividerHeight(0);
        map_discussion_image_lv.setAdapter(diagramListAdapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
