// Stand-in for UltimateRecyclerView: only what this app calls; built on AndroidX RecyclerView.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {
    /** Position of the item (headers not counted) last bound to this holder. */
    protected int position = -1;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}
