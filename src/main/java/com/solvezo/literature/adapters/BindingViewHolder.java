/*
 * Generic view holder that pushes one item into its view's data binding under a variable id fixed
 * at construction. bind does nothing when the view was not inflated through data binding.
 */
package com.solvezo.literature.adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<DT> extends RecyclerView.ViewHolder {
    private final int mDataVariableId;

    public BindingViewHolder(View view, int dataVariableId) {
        super(view);
        mDataVariableId = dataVariableId;
    }

    public void bind(DT item) {
        ViewDataBinding binding = DataBindingUtil.getBinding(itemView);
        if (binding != null) {
            binding.setVariable(mDataVariableId, item);
        }
    }
}
