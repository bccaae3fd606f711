/*
 * Binds each image URL string to the R.id.pic ImageView of a row, using the layout given to
 * MyBaseAdapter, which also supplies the holder and the context.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class RankHospitalPicsAdapter extends MyBaseAdapter<String> {
    public RankHospitalPicsAdapter(int mLayoutRes, List<String> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(MyBaseAdapter.ViewHolder holder, final String obj) {
        final ImageView imageView = (ImageView) holder.getView(R.id.pic);
        try {
            // Loads the URL as a Bitmap into a BitmapImageViewTarget so success and failure are handled
            // here. A failed load logs the URL and shows the default image.
            Glide.with(context).asBitmap()
                    .load(obj)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Sets the decoded bitmap directly instead of calling super, so the
                            // transition argument is not applied.
                            imageView.setImageBitmap(resource);
                        }


                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // super runs the target's own failure handling first; the default
                            // picture then replaces whatever it set.
                            super.onLoadFailed(errorDrawable);
                            Log.e("医院详情页，医院图片加载失败：", " url: " + obj);
                            imageView.setImageResource(R.drawable.default_zz_list);
                        }
                    });
        } catch (Exception e) {
            // If setting up the Glide request throws, the image is passed to GlideUtils.display
            // instead and the error is printed.
            GlideUtils.display(context, imageView, obj);
            e.printStackTrace();
        }
    }
}
