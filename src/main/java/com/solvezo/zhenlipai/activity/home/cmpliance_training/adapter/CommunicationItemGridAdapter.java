/*
 * Feeds one post's image URLs to a grid. Each cell loads its URL into an ImageView through
 * GlideUtils. Tapping a cell opens ForumPicDetailActivity with the tapped index and the whole URL
 * list, so the detail screen can start at that picture.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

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

public class CommunicationItemGridAdapter extends BaseAdapter {
    private Context mcontext;
    LayoutInflater inflater = null;
    /**
     * Replaced by the constructor and again by setBeans. When built by CommunicationItemAdapter,
     * it holds at most three entries.
     */
    private List<String> beans = new ArrayList<>();

    public CommunicationItemGridAdapter(Context context, List<String> beans) {
        this.mcontext = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HoderView holder;
        if (convertView == null) {
            holder = new HoderView();
            convertView = inflater.inflate(R.layout.item_guipei_communi_gridimage, null);
            holder.forumImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (HoderView) convertView.getTag();
        }

        GlideUtils.display(mcontext, holder.forumImg, beans.get(position));

        holder.forumImg.setOnClickListener(v -> {
            Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
            intent.putExtra("position", position);
            // beans is cast to ArrayList for putStringArrayListExtra, so the list passed in must
            // be an ArrayList or the tap throws ClassCastException.
            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) beans);
            mcontext.startActivity(intent);
        });
        return convertView;
    }

    class HoderView {
        ImageView forumImg;
    }

    public void setBeans(List<String> beans) {
        this.beans = beans;
    }

}
