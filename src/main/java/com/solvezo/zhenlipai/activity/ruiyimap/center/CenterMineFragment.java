/*
 * Shows the personal-center "mine" page as a ListView of dated image groups drawn by
 * MapDiagramListAdapter. onCreate fills seven groups of nine entries once per fragment instance,
 * ahead of onCreateView. On the first onCreateView the root layout is inflated and initWidget
 * attaches the adapter. Later calls return the same cached view after detaching it from any old
 * parent. Pause, resume and visibility changes go to VdsAgent.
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
 * 个人中心--我的
 *
 */
@Instrumented
public class CenterMineFragment extends Fragment{
    /**
     * Kept as a field once initWidget creates it; bound to the list held in mapDiagramListItems.
     */
    private MapDiagramListAdapter diagramListAdapter;
    private LinearLayout main_layout;
    private LayoutInflater mInflater;

    private ListView map_mine_image_lv;
    private List<MapDiagramListItem> mapDiagramListItems = new ArrayList<MapDiagramListItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the adapter built in initWidget sees every group.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(main_layout == null){
            main_layout = (LinearLayout)inflater.inflate(R.layout.map_center_mine_layout,null);
            mInflater = inflater;
            initWidget();
        }else{
            // Reusing the cached root needs it detached first, since a View with a parent cannot
            // be added to another container.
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
            // Labels run 0月, 2月 and so on up to 12月 for i = 0 to 6.
            mapDiagramListItem.setTime(i * 2 + "月");
            List<ImagesDiagram> imagesDiagrams = new ArrayList<ImagesDiagram>();
            for(int j = 0; j < 9; j++){
                ImagesDiagram imagesDiagram = new ImagesDiagram();
                // Only entries 1, 4 and 7 of each group start checked.
                if(j % 3 == 1){
                    imagesDiagram.setChecked(true);
                }else{

                    imagesDiagram.setChecked(false);

                }
                // Group i = 3 with entry j = 4 gives 4 * 9 * 3 = 108; group 0 is all zeros.
                imagesDiagram.setImageNum(j * 9 * i);
                imagesDiagrams.add(imagesDiagram);
            }

            mapDiagramListItem.setImagesDiagrams(imagesDiagrams);
            mapDiagramListItems.add(mapDiagramListItem);
        }
    }

    private void initWidget(){

        map_mine_image_lv = (ListView)main_layout.findViewById(R.id.map_mine_image_lv);

        diagramListAdapter = new MapDiagramListAdapter(getActivity(), mapDiagramListItems);
        map_mine_image_lv.setDividerHeight(0);
        map_mine_image_lv.setAdapter(diagramListAdapter);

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
