/*
 * Diff callback that treats two items as the same row only when they are the same object, and as
 * unchanged when Objects.equals holds.
 */
package com.solvezo.literature.adapters;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class EqualsDiffCallback<DT> extends DiffUtil.ItemCallback<DT> {
    @Override
    public boolean areItemsTheSame(@NonNull DT oldItem, @NonNull DT newItem) {
        // A new object that equals the old one still counts as a different row, so it is removed
        // and inserted rather than kept.
        return oldItem == newItem;
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull DT oldItem, @NonNull DT newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
