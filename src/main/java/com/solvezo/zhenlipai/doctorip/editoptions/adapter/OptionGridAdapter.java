/*
 * Feeds a RecyclerView with VideoOption cells, shown either as a fixed grid or as one scrolling
 * row, and caps how many cells appear. In editable mode it reserves one trailing slot for an add
 * button. getItemCount and getItemViewType decide whether that slot exists. getItem fills the slot
 * with a newly built add-button VideoOption, so the same binding code handles both kinds of cell.
 * Each cell gets its option through data binding. Unless the adapter is read-only, a cell's delete
 * button reports its option to the registered listener.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.adapters.OnItemDeleteListener;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;

import java.util.List;

public class OptionGridAdapter extends BaseRecyclerViewAdapter<VideoOption> {

    /**
     * 固定网格显示
     */
    public static final int SHOW_STYLE_GRID_FIX = 1;
    /**
     * 仅一行，多列可滑动
     */
    public static final int SHOW_STYLE_SINGLE_ROW_SCROLL = 2;
    /**
     * 素材数量
     */
    public static final int MAX_ITEM_COUNT = 6;
    /**
     * Positions inside mItems get VIEW_TYPE_ITEM; any position past them gets VIEW_TYPE_ADD.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD = 1;

    /**
     * 显示样式
     */
    private final int mStyle;

    /**
     * 最大条目数量
     */
    private final int mMaxCount;

    /**
     * 是否只读
     */
    private final boolean mReadOnly;

    /**
     * 添加按钮是否带标题
     */
    private final boolean mAddHasTitle;

    /**
     * Set through setOnItemDeleteListener; while it is null, delete clicks do nothing.
     */
    private OnItemDeleteListener<VideoOption> mOnItemDeleteListener;

    /**
     * Editable adapter whose add cell has no title.
     */
    public OptionGridAdapter(List<VideoOption> itemList, int style, int maxCount) {
        this(itemList, style, maxCount, false);
    }


    /**
     * Add cell without a title; readOnly true hides delete buttons and drops the add slot.
     */
    public OptionGridAdapter(List<VideoOption> itemList, int style, int maxCount, boolean readOnly) {
        this(itemList, style, maxCount, readOnly, false);
    }


    public OptionGridAdapter(List<VideoOption> itemList, int style, int maxCount, boolean readOnly, boolean addButtonHasTitle) {
        super(itemList);
        mReadOnly = readOnly;
        mMaxCount = maxCount;
        mStyle = style;
        mAddHasTitle = addButtonHasTitle;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (mReadOnly) {
            // Read-only shows min(items, max): with max 6, 4 items give 4 cells and 9 items give
            // 6.
            return (itemCount <= mMaxCount) ? itemCount : mMaxCount;
        } else {
            // Editable adds one add cell while below the cap: with max 6, 4 items give 5 cells
            // (the last is the add cell), while 6 or more items give exactly 6 cells with no add
            // cell.
            return (itemCount < mMaxCount) ? (itemCount + 1) : mMaxCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 real items, positions 0 to 2 are items and position 3 is the add slot.
        return position < mItems.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_ADD;
    }

    @Override
    public VideoOption getItem(int position) {
        VideoOption option = super.getItem(position);
        // When the base lookup yields null, a new add-button option carrying the title flag is
        // returned, so a new object is built on each call.
        return option == null ? new VideoOption(true, mAddHasTitle) : option;
    }

    @Override
    protected int getViewLayout(int viewType) {
        // The layout depends only on mStyle: single-row style uses the row layout, while grid
        // style and any other value use the grid layout.
        int layout = R.layout.docip_edit_opt_grid_item;
        if (mStyle == SHOW_STYLE_GRID_FIX) {
            layout = (viewType == VIEW_TYPE_ADD) ? R.layout.docip_edit_opt_grid_item : R.layout.docip_edit_opt_grid_item;
        } else if (mStyle == SHOW_STYLE_SINGLE_ROW_SCROLL) {
            layout = (viewType == VIEW_TYPE_ADD) ? R.layout.docip_edit_opt_row_item : R.layout.docip_edit_opt_row_item;
        }
        return layout;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        if (viewType == VIEW_TYPE_ITEM) {
            // A layout without this view returns null here, so the cell simply gets no delete
            // handling.
            View deleteButton = holder.getView(R.id.docip_edit_opt_grid_item_del);
            if (deleteButton != null) {
                if (!mReadOnly) {
                    deleteButton.setOnClickListener(v -> {
                        if (mOnItemDeleteListener != null) {
                            try {
                                // The position is read at click time, so the callback follows the
                                // cell after items move; any exception from the lookup or the
                                // listener is swallowed.
                                mOnItemDeleteListener.onItemDeleteClick(getItem(holder.getAdapterPosition()));
                            } catch (Exception ignore) {
                            }
                        }
                    });
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, VideoOption item) {
        // A null item is skipped; otherwise the option is set as the layout's item variable when a
        // binding exists for the view.
        if (item != null) {
            ViewDataBinding viewDataBinding = DataBindingUtil.bind(holder.itemView);
            if (viewDataBinding != null) {
                viewDataBinding.setVariable(BR.item, item);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        VideoOption item = getItem(position);
        // Ids come from VideoOption.hashCode, which uses only the id and the add-button flag, so
        // two options with the same id share an item id.
        return (item != null) ? item.hashCode() : position;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener<VideoOption> onItemDeleteListener) {
        mOnItemDeleteListener = onItemDeleteListener;
    }


}
