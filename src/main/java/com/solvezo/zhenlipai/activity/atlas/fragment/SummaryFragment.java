/*
 * Shows the summary tab for one acupoint. The AcupointInfo passed in its arguments fills an image
 * and four text fields, and a CommentFragment for the same data id and type is nested below them.
 * onCreateView inflates the layout once, keeps it, and returns the same view on later calls. The
 * picture loads asynchronously, and its listener switches between the image, the progress bar and
 * the empty-data text.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AcupointInfo;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentFragment;
import com.solvezo.zhenlipai.activity.atlas.listener.OnLoadImageListener;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;

import java.util.ArrayList;

/**
 * 描述：穴位-概述
 */
public class SummaryFragment extends Fragment {
    /**
     * Bundle key for the parcelable AcupointInfo; newInstance and onCreate must use the same key.
     */
    private static final String ACUPOINT_INFO = "AcupointInfo";

    private AcupointInfo mAcupointInfo;
    /**
     * typeID holds the value passed under the key dataid; both strings are forwarded unchanged to
     * the nested CommentFragment.
     */
    private String typeID, datatype;
    private ImageView summary_iv;
    private TextView no_data_tv;
    private ProgressBar waiting_pb;
    private TextView pinyin_tv;
    private TextView code_tv;
    private TextView nickname_tv;
    private TextView paraphrase_tv;
    private TextView function_tv;

    /**
     * Cached root view. Once it is non-null, later onCreateView calls reuse it instead of
     * inflating again, so the image is not reloaded.
     */
    private ScrollView mainLayout; // 标签的主布局
    private ListView listview; // 评论列表
    private ImageView img_comment; // 写评论图标
    private TextView tv_getMore; // 获取更多

    private RelativeLayout commentRl;







    /**
     * Packs the acupoint, data id and type into the arguments bundle, which the fragment manager
     * keeps when it re-creates the fragment; plain fields are not kept.
     */
    public static Fragment newInstance(AcupointInfo acupointInfo, String dataid,
                                       String datatype) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ACUPOINT_INFO, acupointInfo);
        bundle.putString("dataid",dataid);
        bundle.putString("datatype",datatype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        mAcupointInfo = getArguments().getParcelable(ACUPOINT_INFO);
        typeID=getArguments().getString("dataid");
        datatype=getArguments().getString("datatype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates the layout, looks up the views, loads the data and adds the
        // comment fragment.
        if (mainLayout == null) {
            mainLayout = (ScrollView) inflater.inflate(R.layout.meridian_acupoint_summary,
                    null);
            initWedgit();
            initData();
            CommentFragment commentFragment = (CommentFragment)CommentFragment.newInstance(datatype,typeID,false);
            // The comment list lives in a child fragment placed in R.id.container; because this
            // runs only on first inflation, a single instance is added.
            getChildFragmentManager().beginTransaction().replace(R.id.container, commentFragment).commit();
        } else {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before it is returned; adding it again while still attached throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }

        return mainLayout;
    }



    /**
     * Must run after mainLayout is inflated and before initData writes to these fields.
     */
    private void initWedgit() {
        no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
        waiting_pb = (ProgressBar) mainLayout.findViewById(R.id.waiting_pb);
        summary_iv = (ImageView) mainLayout.findViewById(R.id.summary_iv);
        pinyin_tv = (TextView) mainLayout.findViewById(R.id.pinyin_tv);
        code_tv = (TextView) mainLayout.findViewById(R.id.code_tv);
        nickname_tv = (TextView) mainLayout.findViewById(R.id.nickname_tv);
        paraphrase_tv = (TextView) mainLayout.findViewById(R.id.paraphrase_tv);
        function_tv = (TextView) mainLayout.findViewById(R.id.function_tv);
    }

    private void initData() {
        // With no acupoint info the image load is skipped and every field keeps its layout
        // default.
        if (mAcupointInfo != null) {
            loadBitmapToZoomview();
            // Each field shows whatever CheckUtils.isNullOrEmpty returns for the matching getter.
            pinyin_tv.setText(CheckUtils
                    .isNullOrEmpty(mAcupointInfo.getPinyin()));
            code_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo.getCode()));
            nickname_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo
                    .getNickname()));
            paraphrase_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo
                    .getParaphrase()));
            function_tv.setText(CheckUtils.isNullOrEmpty(mAcupointInfo
                    .getPointfunc()));
        }
    }

    /**
     * 加载穴位图
     */
    private void loadBitmapToZoomview() {
        // The progress bar stays visible until one of the two listener callbacks hides it.
        waiting_pb.setVisibility(View.VISIBLE);
        final ImageLoader imageLoader = ImageLoader.getInstance(getActivity(),
                1, ImageLoader.Type.LIFO);
        // The local cache path is derived from the picture URL. The loader gets both path and URL,
        // and the click handler derives the same path again to open the large image.
        String imgPath = ImageLoader.atlasImgCachePath(requireContext(), mAcupointInfo.getPicurl());
        imageLoader.loadImage(imgPath, mAcupointInfo.getPicurl(), summary_iv,
                1f, new OnLoadImageListener() {

                    @Override
                    public void onSuccess() {
                        no_data_tv.setVisibility(View.GONE);
                        waiting_pb.setVisibility(View.GONE);
                        summary_iv.setVisibility(View.VISIBLE);
                        // 点击查看大图
                        summary_iv.setOnClickListener(v -> {
                            // A click can arrive after the fragment is detached; without this
                            // return, requireContext below would throw.
                            if(getActivity()==null){
                                return;
                            }
                            Intent intent = new Intent(getActivity(), ForumPicDetailActivity.class);
                            // A one-element list opened at position 0, so the viewer shows just
                            // this cached image, view-only on a white background.
                            ArrayList<String> listPath = new ArrayList<>();
                            listPath.add(ImageLoader.atlasImgCachePath(requireContext(), mAcupointInfo.getPicurl()));
                            intent.putExtra("position", 0);
                            intent.putStringArrayListExtra("fourmPicPath",
                                    listPath);
                            intent.putExtra("seeOnly", true);
                            intent.putExtra("backColor", Color.WHITE);
                            startActivity(intent);
                        });
                    }

                    @Override
                    public void onFail() {
                        // On failure the empty-data text replaces the image, and no click listener
                        // is attached.
                        no_data_tv.setVisibility(View.VISIBLE);
                        waiting_pb.setVisibility(View.GONE);
                        summary_iv.setVisibility(View.GONE);
                    }
                });
    }
}
