/*
 * Lists FieldOption entries in data-bound rows. Each binding receives the shared
 * AdvanceSearchFilterPresenter once when it is created, and the row's option each time it is
 * bound. Position 0 has its own view type, so its holder is never recycled for other rows or the
 * reverse. Diffing matches rows by object identity and compares contents with equals.
 */
package com.solvezo.literature.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.bean.FieldOption;
import com.solvezo.literature.ui.search.AdvanceSearchFilterPresenter;

public class SearchFilterListAdapter extends ListAdapter<FieldOption, SearchFilterListAdapter.BindingViewHolder> {
    private static int VIEW_TYPE_NO_OPTION = 0;
    private static int VIEW_TYPE_WITH_OPTION = 1;
    /**
     * Set once in the constructor and given to every row's binding.
     */
    private AdvanceSearchFilterPresenter mFilterPresenter;

    public SearchFilterListAdapter(AdvanceSearchFilterPresenter filterPresenter) {
        super(new DIFF_CALLBACK());
        mFilterPresenter = filterPresenter;
    }

    @Override
    public long getItemId(int position) {
        // Uses the option's hash code as its id, falling back to the position when the item is
        // null.
        FieldOption item = super.getItem(position);
        if (item != null)
            return item.hashCode();
        return position;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == VIEW_TYPE_NO_OPTION) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.literature_filter_no_option,
                    parent,
                    false);
            // The presenter is the same for every row, so it is bound here once per holder rather
            // than on each bind.
            binding.setVariable(BR.filterPresenter, mFilterPresenter);
            view = binding.getRoot();
        } else {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.literature_filter_no_option,
                    parent,
                    false);
            binding.setVariable(BR.filterPresenter, mFilterPresenter);
            view = binding.getRoot();
        }
        return new BindingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            FieldOption item = getItem(position);
            // A null item skips the bind, leaving the view with whatever option it held before.
            if (item != null) {
                binding.setVariable(BR.fieldOption, item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets VIEW_TYPE_NO_OPTION; all later rows get VIEW_TYPE_WITH_OPTION.
        return position == 0 ? VIEW_TYPE_NO_OPTION : VIEW_TYPE_WITH_OPTION;
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        public BindingViewHolder(@NonNull View view) {
            super(view);
        }

        /**
         * Sets one binding variable. A view without a binding, or an exception thrown by
         * setVariable, leaves the view unchanged.
         */
        public void bind(int variableId, Object item) {
            ViewDataBinding binding = DataBindingUtil.getBinding(itemView);
            if (binding != null) {
                try {
                    binding.setVariable(variableId, item);
                } catch (Exception e) {
                }
            }
        }
    }

    public static class DIFF_CALLBACK extends DiffUtil.ItemCallback<FieldOption> {
        @Override
        public boolean areItemsTheSame(@NonNull FieldOption oldItem, @NonNull FieldOption newItem) {
            // A replaced list of equal but new FieldOption objects is treated as all-new rows.
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull FieldOption oldItem, @NonNull FieldOption newItem) {
            return oldItem.equals(newItem);
        }
    }
}
