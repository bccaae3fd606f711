/*
 * Supplies the empty, retry and loading views for a LoadHolder. The empty view comes from a
 * caller-supplied layout whose content subclasses fill in through convert(), while retry and
 * loading use fixed library layouts. refresh() re-runs convert() on the same holder to update the
 * empty view in place.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zhy.zhyutil.R;
import com.zhy.zhyutil.view.loadview.LoadHolder;
import com.zhy.zhyutil.view.loadview.ViewHolder;

public abstract class LoadEmptyViewHolder extends LoadHolder {
    private int mLayoutId;
    private ViewHolder mEmptyHolder;
    public RelativeLayout mRetryParentView;
    public LoadEmptyViewHolder(Activity activity, int layoutId) {
        super(activity);
        mLayoutId=layoutId;
        // convert() first runs here, before any subclass constructor body, so a subclass's own
        // fields still hold default values on this call.
        setEmpty(activity);
    }

    @Override
    public View setEmpty(Context context) {
        // A layout id of 0 skips inflation and returns null; mEmptyHolder then stays null, and
        // refresh() passes null to convert().
        if(mLayoutId!=0){
            mEmptyView=LayoutInflater.from(context).inflate(mLayoutId,null);
            mEmptyHolder=new ViewHolder(mEmptyView);
            mEmptyView.setOnClickListener(v->{

            });
            convert(mEmptyHolder);
            return mEmptyView;
        }
        return null;
    }
    public abstract void convert(ViewHolder holder);
   //刷新数据
    public void refresh(){
        convert(mEmptyHolder);
    }
    // For the retry screen
    @Override
    public View setRetry(Context context) {
        View retryScreen = LayoutInflater.from(context).inflate(R.layout.base_retry, null);

        retryScreen.setOnClickListener(v -> {

        });
        return retryScreen;
    }

    // For the loading screen
    @Override
    public View setLoading(Context context) {
        View loadingScreen = LayoutInflater.from(context).inflate(R.layout.base_loading, null);
        mLoadingParentView = loadingScreen.findViewById(R.id.m_ll);
        ImageView imageView = loadingScreen.findViewById(R.id.m_load);
        // The m_load image must carry an AnimationDrawable, or this cast throws; the animation
        // starts as soon as the view is built.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        mLoadingParentView.setOnClickListener(v->{

        });
        return loadingScreen;
    }
    public interface ClickListener{
        void onListener();
    }
}
