/*
 * Pairs a ZhyViewHolder with the position it was last bound to. The adapters store these pairs in
 * their single-refresh maps and read both fields back to rebind one row through convert.
 */
package com.zhy.zhyutil.tools.adapter;

/**
 * item刷新时，对应item的ViewHolder与相应的position意外丢失所需要保存的对象
 */
public class ZhyViewHolderBean {

    private ZhyViewHolder viewHolder;
    private int position;

    public ZhyViewHolderBean(ZhyViewHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ZhyViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setViewHolder(ZhyViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
