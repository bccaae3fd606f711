/*
 * Same adapter contract as CommonAdapter, but rows are recycled. getView inflates a layout and
 * attaches a ZhyViewHolder as its tag only when convertView is null, then rebinds that holder with
 * convert. In single-refresh mode it keeps the position-to-holder map in step with recycling.
 * notifyDataSetChanged(int) then rebinds a visible row in place, and falls back to a full refresh
 * for positions whose holder has moved on.
 */
package com.zhy.zhyutil.tools.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ZhyCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    private boolean mIsSingleRefresh = false;//是否开启单行刷新
    /**
     * At most one entry points to any given holder, because getView removes older entries for a
     * holder before recording its new position.
     */
    private Map<Integer, ZhyViewHolderBean> mViewHolderMap = new HashMap<>();//用于item单独刷新

    public ZhyCommonAdapter(Context context, List<T> datas, int itemLayoutId, boolean isSingleRefresh) {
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
        mDatas.clear();
    }

    public ZhyCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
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
        for (int i = 0; i < mDatas.size(); i++) {
            notifyDataSetChanged(i);
        }
    }

    /**
     * 单行刷新
     * @param position
     */
    public void notifyDataSetChanged(int position) {

        if(!mIsSingleRefresh){
            throw new RuntimeException("请在构造方法中先设置开启单行刷新");
        }
        if (mViewHolderMap.get(position) == null) {
            this.notifyDataSetChanged();
            return;
        }
        convert(mViewHolderMap.get(position).getViewHolder(), getItem(mViewHolderMap.get(position).getPosition()), mViewHolderMap.get(position).getPosition());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ZhyViewHolder viewHolder;
        // Only a fresh view gets a new holder; a recycled view keeps the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, viewGroup, false);
            convertView.setTag(new ZhyViewHolder(convertView));
        }
        viewHolder = (ZhyViewHolder) convertView.getTag();
        if (mIsSingleRefresh) {
            // Drops stale entries for this holder. If holder H showed position 0 and is reused for
            // position 12, entry 0 is removed and 12 mapped to H. A later notifyDataSetChanged(0)
            // then refreshes the whole list instead of writing item 0 into the row now showing
            // item 12.
            for (Iterator<ZhyViewHolderBean> it = mViewHolderMap.values().iterator(); it.hasNext(); ) {
                if (it.next().getViewHolder() == viewHolder) {
                    it.remove();
                }
            }
            mViewHolderMap.put(position, new ZhyViewHolderBean(viewHolder, position));
        }
        convert(viewHolder, getItem(position), position);
        return convertView;
    }

    public abstract void convert(ZhyViewHolder holder, T item, int position);

}
