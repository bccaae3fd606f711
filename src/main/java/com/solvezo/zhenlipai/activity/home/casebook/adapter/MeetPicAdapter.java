/*
 * Shows picture paths in cells that reuse the forum selected-image layout, with its delete button
 * hidden. Each bind loads the path through GlideUtils and sets a click listener. That listener
 * starts ForumPicDetailActivity with a copy of the whole list, the tapped position and a view-only
 * flag. setList replaces the paths and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures attached to a meeting application; a tap opens them full size.
 */
public class MeetPicAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, and both the constructor and setList turn null into an empty list, so getCount
     * never sees null.
     */
    private List<String> list = new ArrayList<>();

    public MeetPicAdapter(List<String> list, Context context) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_imgselected_item, parent, false);
            // The delete button is hidden once, when the cell is inflated. Recycled cells come
            // only from this adapter, so they already have it hidden.
            convertView.findViewById(R.id.delete_selected_image).setVisibility(View.GONE);
        }
        image = (ImageView) convertView.findViewById(R.id.selected_image);
        GlideUtils.display(context, image, list.get(position));
        // The listener is replaced on every bind, so a recycled cell opens the position it now
        // shows, not the one it showed first.
        image.setOnClickListener(v -> {
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            // Copies into a new ArrayList because putStringArrayListExtra takes an ArrayList,
            // while the field may hold any List passed in.
            intent.putStringArrayListExtra("fourmPicPath", new ArrayList<>(list));
            intent.putExtra("position", position);
            intent.putExtra("seeOnly", true);
            context.startActivity(intent);
        });
        return convertView;
    }
}
