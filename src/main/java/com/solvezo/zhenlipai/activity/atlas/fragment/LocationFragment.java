/*
 * Shows where one acupoint is located: an image loaded in the background, two texts and a comment
 * list. Arguments are packed by newInstance and read in onCreate. onCreateView inflates and fills
 * the view only on its first call and reuses it afterwards. During the image load a progress bar
 * is shown. On success the image appears and opens a full-screen viewer when tapped. On failure a
 * no-data text replaces the image.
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

public class LocationFragment extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreate; renaming it in only one place leaves
     * mAcupointInfo null.
     */
    private final static String ACUPOINT_INFO = "AcupointInfo";

    private TextView describe_tv, anatomic_tv, no_data_tv;

    private ImageView location_iv;

    private ProgressBar waiting_pb;

    private ScrollView mainLayout;

    private AcupointInfo mAcupointInfo;
    private String typeID;

    private String datatype;

    public static Fragment newInstance(AcupointInfo AcupointInfo, String typeID, String datatype) {
        Fragment fragment = new LocationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ACUPOINT_INFO, AcupointInfo);
        bundle.putString("dataid",typeID);
        bundle.putString("datatype",datatype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, and this line would
        // then throw.
        mAcupointInfo = getArguments().getParcelable(ACUPOINT_INFO);
        typeID = getArguments().getString("dataid");
        datatype = getArguments().getString("datatype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime, so the image load and text
        // binding happen once per instance.
        if(mainLayout == null) {
            mainLayout = (ScrollView) inflater.inflate(R.layout.meridian_acupoint_location,null);
            initWedgit();
            initData();
            // A new CommentFragment is built on every first inflation, but it is added only if the
            // container is empty. After a state restore the restored child is kept and this
            // instance is discarded.
            CommentFragment fragment = (CommentFragment) CommentFragment.newInstance(datatype,typeID,false);
            FragmentManager fm = getChildFragmentManager();
            if(fm.findFragmentById(R.id.container) == null)
                fm.beginTransaction().add(R.id.container,fragment).commit();
        } else {
            // The cached view is detached from its previous parent before being returned, because
            // a View can have only one parent.
            ViewGroup p = (ViewGroup) mainLayout.getParent();
            if(p != null)
                p.removeView(mainLayout);
        }
        return mainLayout;
    }

    private void initWedgit() {
        no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
        waiting_pb = (ProgressBar) mainLayout.findViewById(R.id.waiting_pb);
        location_iv = (ImageView) mainLayout.findViewById(R.id.location_iv);
        describe_tv = (TextView) mainLayout.findViewById(R.id.describe_tv);
        anatomic_tv = (TextView) mainLayout.findViewById(R.id.anatomic_tv);
    }
    private void initData(){
        // With null info nothing is loaded, and the progress bar, image and no-data text keep
        // their layout visibility.
        if(mAcupointInfo == null)
            return;
        //定位图
        loadBitmapToZoomview();
        // The texts are bound right after the load call starts, without waiting for the image
        // callbacks.
        describe_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo.getPositiondescribe()));
        anatomic_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo.getAnatomic()));
    }

    private void loadBitmapToZoomview(){
        // The spinner is shown before the asynchronous load; both callbacks hide it again.
        waiting_pb.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = ImageLoader.getInstance(getActivity(), 1, ImageLoader.Type.LIFO);
        // The cache path is built from positionpic, and the same path is used again when the image
        // is tapped, so the viewer opens the cached file.
        imageLoader.loadImage(ImageLoader.atlasImgCachePath(requireContext(),mAcupointInfo.getPositionpic()),mAcupointInfo.getPositionpic(), location_iv, 1f, new OnLoadImageListener(){
            @Override
            public void onSuccess() {
                no_data_tv.setVisibility(View.GONE);
                waiting_pb.setVisibility(View.GONE);
                location_iv.setVisibility(View.VISIBLE);
                // The tap handler is set only on success, so an image that failed to load is never
                // clickable.
                location_iv.setOnClickListener(v -> {
                    // A tap can arrive after the fragment has detached, and without an Activity
                    // there is nothing to start the viewer from.
                    if(getActivity() == null)
                        return;
                    Intent intent = new Intent(getActivity(), ForumPicDetailActivity.class);
                    // This is a single-entry list, so the extra "position" 0 selects that one
                    // image. The extra keys must match what ForumPicDetailActivity reads.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(ImageLoader.atlasImgCachePath(requireContext(),mAcupointInfo.getPositionpic()));
                    intent.putExtra("position",0);
                    intent.putStringArrayListExtra("fourmPicPath",imageUrls);
                    intent.putExtra("seeOnly",true);
                    intent.putExtra("backColor", Color.WHITE);
                    startActivity(intent);
                });
            }

            @Override
            public void onFail() {
                // On failure the no-data text takes the image's place and the spinner is removed.
                no_data_tv.setVisibility(View.VISIBLE);
                waiting_pb.setVisibility(View.GONE);
                location_iv.setVisibility(View.GONE);

            }
        });
    }
}
