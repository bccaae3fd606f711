/*
 * Base AdapterView adapter over a caller-owned List, where subclasses implement convert to fill
 * one row through a ZhyViewHolder. When single-row refresh is enabled in the constructor, getView
 * records which holder showed each position. notifyDataSetChanged(int) can then rebind just that
 * row by calling convert again with the current item. Without that flag, the per-row refresh
 * methods throw.
 */
package com.zhy.zhyutil.tools.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    private boolean mIsSingleRefresh = false;//是否开启单行刷新
    /**
     * Maps a position to the holder last bound to it; it is filled only in single-refresh mode,
     * and entries are only added or overwritten.
     */
    private Map<Integer, ZhyViewHolderBean> mViewHolderMap = new HashMap<>();//用于item单独刷新

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId, boolean isSingleRefresh) {
        this.mIsSingleRefresh = isSingleRefresh;
        this.mContext = context;
        try {
            mInflater = LayoutInflater.from(mContext);
        } catch (Exception e) {
            Log.e("ZhyCommonAdapter", "当前contxt已被销毁 ");
        }
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    public void cleanList() {
        // Clears the caller's own list, since mDatas is the object passed in, and does not notify
        // the view.
        mDatas.clear();
    }

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this(context, datas, itemLayoutId, false);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    //刷新所有item
    public void notifyDataSetChangedAll() {
        // Calls the single-row refresh once per item, so it throws when single refresh is off and
        // the list is non-empty. Each position with no recorded holder triggers a full
        // notifyDataSetChanged.
        for (int i = 0; i < mDatas.size(); i++) {
            notifyDataSetChanged(i);
        }
    }

    /**
     * 单行刷新
     *
     * @param position
     */
    public void notifyDataSetChanged(int position) {

        if (!mIsSingleRefresh) {
            throw new RuntimeException("请在构造方法中先设置开启单行刷新");
        }
        // A position never drawn has no holder, so the whole list is refreshed instead.
        if (mViewHolderMap.get(position) == null) {
            this.notifyDataSetChanged();
            return;
        }
        convert(mViewHolderMap.get(position).getViewHolder(), getItem(mViewHolderMap.get(position).getPosition()), mViewHolderMap.get(position).getPosition());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Each call inflates a new row and holder, so the holder recorded for a position is
        // whichever was created last for it.
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, viewGroup, false);
        view.setTag(new ZhyViewHolder(view));

        ZhyViewHolder viewHolder = (ZhyViewHolder) view.getTag();
        if (mIsSingleRefresh) {
            mViewHolderMap.put(position, new ZhyViewHolderBean(viewHolder, position));
        }
        convert(viewHolder, getItem(position), position);
        return view;
    }

    public abstract void convert(ZhyViewHolder holder, T item, int position);

}
