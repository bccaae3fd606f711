/*
 * Shows a list of CharSequence values in a data-binding layout, handing each one to the holder
 * under the BR.item variable. With HTML support on, each item's string form is parsed with
 * Html.fromHtml at bind time; otherwise the value is passed unchanged. Row clicks report the
 * original list item, not the parsed form, to the registered listener.
 */
package com.solvezo.literature.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.zhenlipai.common.adapters.RecyclerOnItemClickListener;

public class StringListAdapter extends ListAdapter<CharSequence, BindingViewHolder<CharSequence>> {
    public StringListAdapter() {
        // Rows match only for the same object; contents match when the string forms are equal, so
        // a String and styled text with the same characters count as unchanged.
        super(new DiffUtil.ItemCallback<CharSequence>() {
            @Override
            public boolean areItemsTheSame(@NonNull CharSequence oldItem, @NonNull CharSequence newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull CharSequence oldItem, @NonNull CharSequence newItem) {
                return oldItem.toString().equals(newItem.toString());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @NonNull
    @Override
    public BindingViewHolder<CharSequence> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.literature_string_list_item, parent, false);
        BindingViewHolder<CharSequence> holder = new BindingViewHolder<>(binding.getRoot(), BR.item);
        // Set once per holder and reads the position at click time, so it reports whichever item
        // the row shows now; NO_POSITION, as during a removal, is ignored.
        binding.getRoot().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClick(getItem(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<CharSequence> holder, int position) {
        CharSequence item = getItem(position);
        // The flag is read on each bind, so changing it affects only rows bound afterwards.
        if (mSupportHtml) {
            holder.bind(Html.fromHtml(item.toString()));
        } else {
            holder.bind(item);
        }
    }


    /**
     * Optional; with none set, clicks do nothing.
     */
    private RecyclerOnItemClickListener<CharSequence> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerOnItemClickListener<CharSequence> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private boolean mSupportHtml;

    public void setSupportHtml(boolean supportHtml) {
        mSupportHtml = supportHtml;
    }
}
