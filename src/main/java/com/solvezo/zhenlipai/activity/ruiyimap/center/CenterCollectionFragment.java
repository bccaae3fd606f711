/*
 * Shows the personal-center collection list, a ListView fed by MapCollectionAdapter over
 * MapCollectionPost objects. The root layout is inflated once and kept in a field. The first
 * onCreateView builds it and its list; later calls detach the cached view from its old parent and
 * return it again. initWidget fills the posts through initData before making the adapter, so the
 * adapter sees all nine. Pause, resume and visibility changes are forwarded to VdsAgent.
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
import com.solvezo.zhenlipai.activity.ruiyimap.adapter.MapCollectionAdapter;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.MapCollectionPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心--收藏
 *
 */
@Instrumented
public class CenterCollectionFragment extends Fragment{

    /**
     * Root view kept across onCreateView calls; null until the first inflation.
     */
    private LinearLayout main_layout;
    private LayoutInflater mInflater;


    private MapCollectionAdapter mapCollectionAdapter;
    private ListView map_collectiong_lv;
    /**
     * Backing list shared with the adapter, filled once when the view is first built.
     */
    private List<MapCollectionPost> mapCollectionPosts = new ArrayList<MapCollectionPost>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (main_layout == null) {
            main_layout = (LinearLayout)inflater.inflate(R.layout.map_center_collection_layout,null);
            mInflater = inflater;
            initWidget();
        } else {
            // A cached view may still be attached to an earlier container, and a View can have
            // only one parent, so it is detached first.
            ViewGroup parent = (ViewGroup) main_layout.getParent();
            if (parent != null) {
                parent.removeView(main_layout);
            }
        }
        return main_layout;
    }

    private void initWidget(){
        map_collectiong_lv = (ListView)main_layout.findViewById(R.id.map_collectiong_lv);
        initData();
        mapCollectionAdapter = new MapCollectionAdapter(getActivity(),mapCollectionPosts);
        map_collectiong_lv.setDividerHeight(0);
        map_collectiong_lv.setAdapter(mapCollectionAdapter);
    }

    private void initData(){
        for (int i=0;i<9;i++){
            MapCollectionPost mapCollectionPost =new MapCollectionPost();
            // Marks posts 1, 4 and 7 of the nine as having new information.
            if (i%3==1){
                mapCollectionPost.setHasNewInfo(true);
            }
            mapCollectionPost.setPostAuthorName("医生"+i+":");
            mapCollectionPost.setPostContent("中国国家主席习近平将于10月19日至23日对英国进行国事访问，这是10年来中国国家主席首次对英国进行国事访问。习主席这次专程访问英国的“点穴式”外交，表明中国对于英国这一欧盟核心大国的重视。");
            mapCollectionPost.setTime("2015-10-20");
            mapCollectionPosts.add(mapCollectionPost);
        }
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
