/*
 * Binds each case picture into a list cell by loading its path into the image view. A tap gathers
 * the picture paths of every item in the adapter's list and opens the picture-list detail route at
 * the tapped position.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.content.Intent;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CasePicMsg;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例内容图片
 */

public class CaseContentPicAdapter extends MyBaseAdapter<CasePicMsg> {
    /**
     * Same list handed to the superclass, kept here so the click handler can read every item and
     * not just the bound one.
     */
    List<CasePicMsg> mData;

    public CaseContentPicAdapter(int layoutRes,
                                 List<CasePicMsg> mData) {
        super(layoutRes, mData);
        this.mData = mData;
    }
    @Override
    public void bindView(final ViewHolder holder, final CasePicMsg obj) {
        System.out.println("" + holder.getItemPosition());
        holder.getItem().setOnClickListener(v -> {
            // Read when the tap happens rather than when the row is bound.
            int position = holder.getItemPosition();
            ArrayList<String> Urls = new ArrayList<>();
            // With a null or empty list the route still opens, with an empty path list and the
            // tapped position.
            if (mData != null && mData.size()>0){
                for (int i = 0; i < mData.size(); i++) {
                    String ccesseryName=mData.get(i).getCcesseryName();
                    System.out.println("imgurls "+i+"="+ccesseryName);
                    Urls.add(ccesseryName);
                }
                System.out.println("imgurls size ="+Urls.size());
            }
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("fourmPicPath", Urls);

            FeatureRouter.getInstance().startFeatureComponent(context, "/operation/enc/detail/pic/list", intent.getExtras());
        });
        String url = obj.getCcesseryName();
        // With a null path, no image or placeholder is set for this row.
        if(url != null){
            holder.setImageUrl(R.id.img,url, R.drawable.caselib_detail_tuijian_default);
        }
    }
}
