/*
 * Shows SearchHotItem entries in data-bound rows and forwards a tapped row's item to a listener
 * that can be set at any time. Rows are diffed with EqualsDiffCallback, so submitting equal but
 * newly created items replaces the rows rather than keeping them.
 */
package com.solvezo.literature.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.bean.SearchHotItem;
import com.solvezo.zhenlipai.common.adapters.RecyclerOnItemClickListener;

public class SearchHotAdapter extends ListAdapter<SearchHotItem, SearchHotAdapter.HotHolder> {

    private RecyclerOnItemClickListener<SearchHotItem> mOnItemClickListener;

    public SearchHotAdapter() {
        super(new EqualsDiffCallback<>());
    }

    @Override
    public long getItemId(int position) {
        // Equal items with equal hash codes get the same id; getItem must return a non-null item
        // at this position.
        return getItem(position).hashCode();
    }

    @NonNull
    @Override
    public HotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = DataBindingUtil.inflate(inflater, R.layout.literature_search_hot_item, parent, false).getRoot();
        HotHolder holder = new HotHolder(view);
        // One listener per holder reads the position at click time. NO_POSITION, for example while
        // a removed row is still animating, is ignored, as is any tap made before a listener is
        // set.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClick(getItem(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener<SearchHotItem> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }



    public static class HotHolder extends RecyclerView.ViewHolder {

        public HotHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Views without a data binding are left unchanged.
         */
        public void bind(SearchHotItem item) {
            ViewDataBinding binding = DataBindingUtil.getBinding(itemView);
            if (binding != null) {
                binding.setVariable(BR.item, item);
            }
        }
    }
}
