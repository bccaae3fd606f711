/*
 * Lists script records with title, content and creation time, plus a start button and a more
 * button whose clicks go to separate listeners. The start listener gets the row position, and the
 * more listener gets the ScriptRecord itself after a range check. The layout can be replaced, but
 * it is searched for the same view ids.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.view.View;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;

import java.util.List;

public class ScriptRecordAdapter extends BaseRecyclerViewAdapter<ScriptRecord> {

    /**
     * A layout given to the second constructor replaces this; views it lacks are simply skipped
     * because each lookup is null-checked.
     */
    private int mLayoutRes = R.layout.docip_script_item;
    private OnStartClickListener mOnStartClickListener;
    private OnMoreClickListener mOnMoreClickListener;

    public ScriptRecordAdapter(List<ScriptRecord> items) {
        super(items);
    }

    /**
     * 可自定义布局资源
     *
     * @param items
     * @param layoutRes
     */
    public ScriptRecordAdapter(List<ScriptRecord> items, int layoutRes) {
        super(items);
        mLayoutRes = layoutRes;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        View startBtn = holder.getView(R.id.docip_script_item_start_btn);
        if (startBtn != null) {
            // The start click passes the raw position read at click time, unchecked, so it can be
            // -1 for a row being removed.
            startBtn.setOnClickListener(v -> {
                if (mOnStartClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    mOnStartClickListener.onScriptStartClick(pos);
                }
            });
        }

        View moreBtn = holder.getView(R.id.docip_script_item_more_btn);
        if (moreBtn != null) {
            moreBtn.setOnClickListener(v -> {
                if (mOnMoreClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    // The more click checks the position range before reading the item, so a stale
                    // click is dropped rather than throwing.
                    if (pos >= 0 && pos < mItems.size()) {
                        mOnMoreClickListener.onMoreClick(mItems.get(pos));
                    }
                }
            });
        }

    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, ScriptRecord bean) {
        holder.setText(R.id.docip_script_item_title, bean.getTitle());
        holder.setText(R.id.docip_script_item_content, bean.getContent());
        holder.setText(R.id.docip_script_item_create_date, bean.getCreateTime());

        View moreBtn = holder.getView(R.id.docip_script_item_more_btn);
        if (moreBtn != null) {
            // INVISIBLE keeps the button's space in the layout, so rows line up whether or not the
            // button is shown.
            if (bean.isShowMore()) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the record's hashCode, so records with equal hashes share an id; an
        // out-of-range position or a null record returns -1.
        if (position >= 0 && position < mItems.size()) {
            ScriptRecord record = mItems.get(position);
            if (record != null) {
                return record.hashCode();
            }
        }
        return -1;
    }

    @Override
    protected int getViewLayout(int viewType) {
        return mLayoutRes;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public void setOnStartClickListener(OnStartClickListener onStartClickListener) {
        this.mOnStartClickListener = onStartClickListener;
    }

    public interface OnStartClickListener {
        void onScriptStartClick(int pos);
    }

    public interface OnMoreClickListener {
        void onMoreClick(ScriptRecord record);
    }
}
