package com.solvezo.ai_write.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.ai_write.BR;

import java.util.List;

/**
 * A RecyclerView adapter over a list the caller owns: each row is a data-binding layout from
 * getViewLayout whose "item" variable is set to the row's element. The caller changes the list in
 * place and notifies the adapter. A row's stable id is its element's hashCode.
 */
public abstract class RecyclerListBindingAdapter<T> extends RecyclerView.Adapter<RecyclerListBindingAdapter.BindingViewHolder> {

    private final List<T> mItems;

    public RecyclerListBindingAdapter(List<T> items) {
        mItems = items;
    }

    protected abstract int getViewLayout(int viewType);

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getViewLayout(viewType), parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        holder.getBinding().setVariable(BR.item, mItems.get(position));
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        T item = mItems.get(position);
        return item != null ? item.hashCode() : RecyclerView.NO_ID;
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding mBinding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }
    }
}
