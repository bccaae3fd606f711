/*
 * Binds each image URL string to the R.id.pic view of a picture list row, loading it with Glide as
 * a bitmap.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * Description：排行榜图片列表
 */

public class RankHospitalPicsAdapter extends MyBaseAdapter<String> {

    public RankHospitalPicsAdapter(int mLayoutRes, List<String> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, final String obj) {
        final ImageView imageView = (ImageView) holder.getView(R.id.pic);
        //显示网络图片
        try {
            // The custom target sets the bitmap directly. When loading fails, it logs the URL and
            // shows the default picture.
            BitmapImageViewTarget target = new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Log.e("医院详情页，医院图片加载失败：", " url: " + obj);
                    imageView.setImageResource(R.drawable.default_zz_list);
                }
            };
            Glide.with(context).asBitmap().load(obj).into(target);
        }catch (Exception e){
            GlideUtils.display(context, imageView, obj);
            e.printStackTrace();
        }

    }


}
