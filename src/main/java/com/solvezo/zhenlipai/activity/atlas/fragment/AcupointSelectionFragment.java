/*
 * Shows one acupoint's picture and two text fields, with a comments list in a child container
 * below. newInstance packs the AcupointInfo, data id and data type into the arguments, and
 * onCreate unpacks them. The first onCreateView inflates the layout, binds the widgets, fills them
 * and adds a CommentFragment for that data type and id. The view is built once and reused, and a
 * tap on a loaded picture opens it full size in a view-only ForumPicDetailActivity.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentFragment;
import com.solvezo.zhenlipai.activity.atlas.listener.OnLoadImageListener;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AcupointSelectionFragment extends Fragment {

    private ScrollView mainLayout;

    private TextView no_data_tv;
    private ProgressBar waiting_pb;
    private ImageView summary_iv;
    private TextView pinyin_tv;
    private TextView code_tv;


    private static final String ACUPOINT_INFO = "AcupointInfo";

    private AcupointInfo mAcupointInfo;
    private String typeID; //dataid
    private String datatype;//数据类型


    /**
     * The keys written here are the ones onCreate reads back; typeID is stored under dataid and
     * later passed to CommentFragment together with datatype.
     */
    public static Fragment newInstance(AcupointInfo info,String typeID,String datatype){

        AcupointSelectionFragment fragment=new AcupointSelectionFragment();
        Bundle args=new Bundle();
        args.putParcelable(ACUPOINT_INFO,info);
        args.putString("dataid",typeID);
        args.putString("datatype",datatype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance, which the fragment keeps across recreation.
        Bundle arguments = getArguments();
        mAcupointInfo=arguments.getParcelable(ACUPOINT_INFO);
        typeID=arguments.getString("dataid");
        datatype=arguments.getString("datatype");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated ScrollView is cached in mainLayout, so widget lookup, data binding and the
        // comment setup run only on the first call and later calls reuse the same view.
        if(mainLayout==null){
            mainLayout= (ScrollView) inflater.inflate(R.layout.fragment_acupoint_selection,null);

            initWedgit();
            initData();

            //加载评论列表
            FragmentManager fragmentManager = getChildFragmentManager();//管理者
            // The child fragment manager restores its fragments after recreation, so this check
            // keeps a second CommentFragment from being added to the container.
            if(fragmentManager.findFragmentById(R.id.container)==null){
                CommentFragment commentFragment= (CommentFragment) CommentFragment.newInstance(datatype,typeID,false);
                fragmentManager.beginTransaction().add(R.id.container,commentFragment).commit();
            }

        }else {

            // A View may have only one parent, so the cached layout is detached from its previous
            // container before it is returned again.
            ViewGroup oldParentView= (ViewGroup) mainLayout.getParent();
            if(oldParentView!=null){
                oldParentView.removeView(mainLayout);
            }

        }
        return mainLayout;
    }

    private void initWedgit() {
        no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
        waiting_pb = (ProgressBar) mainLayout.findViewById(R.id.waiting_pb);
        summary_iv = (ImageView) mainLayout.findViewById(R.id.summary_iv);
        pinyin_tv=(TextView)mainLayout.findViewById(R.id.pinyin_tv);
        code_tv=(TextView)mainLayout.findViewById(R.id.code_tv);
    }

    private void initData() {
        // With no AcupointInfo nothing is loaded and the widgets keep their layout defaults.
        if(mAcupointInfo!=null){
                loadBitmapToZoomview();
            pinyin_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo.getAcupointdescribe()));
            code_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo.getNeedmoxibuse()));
        }
    }



    private void loadBitmapToZoomview() {
        // The spinner stays visible until one of the loader callbacks hides it.
        waiting_pb.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = ImageLoader.getInstance(getActivity(),
                1, ImageLoader.Type.LIFO);
        // Loads into summary_iv at scale 1.0, using the picture value as the source and the cache
        // path derived from it as the local file.
        imageLoader.loadImage(ImageLoader.atlasImgCachePath(requireContext(), mAcupointInfo.getAcupointpic()), mAcupointInfo.getAcupointpic(), summary_iv, 1.0f, new OnLoadImageListener() {
            @Override
            public void onSuccess() {
                no_data_tv.setVisibility(View.GONE);
                waiting_pb.setVisibility(View.GONE);
                summary_iv.setVisibility(View.VISIBLE);

                summary_iv.setOnClickListener(v -> {
                    // The tap can arrive after the fragment is detached, when requireContext below
                    // would throw, so it returns early without an activity.
                    if (getActivity() == null) return;
                    Intent intent = new Intent(getActivity(), ForumPicDetailActivity.class);
                    List<String> fourmPicPath = new ArrayList<>();
                    // The viewer gets a one-item list holding the cached file path, opened at
                    // position 0; the cast holds because the list is created as an ArrayList.
                    fourmPicPath.add(ImageLoader.atlasImgCachePath(requireContext(), mAcupointInfo.getAcupointpic()));
                    // 点击放大原始图片
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) fourmPicPath);
                    intent.putExtra("seeOnly", true);// 进入后只能查看，不进行删除添加等操作
                    intent.putExtra("backColor", Color.WHITE);
                    startActivity(intent);
                });
            }

            @Override
            public void onFail() {
                // On failure the placeholder text replaces the picture and no click handler is
                // attached.
                no_data_tv.setVisibility(View.VISIBLE);
                waiting_pb.setVisibility(View.GONE);
                summary_iv.setVisibility(View.GONE);
            }
        });
    }
}
