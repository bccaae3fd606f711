/*
 * Shows a reply's picture URLs in a grid, loading each one with GlideUtils. Tapping a picture
 * opens the picture viewer at that index with the whole list. It uses the same cell holder shape
 * as the topic picture grid but never shows the count label.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicReplayPicAdapter extends BaseAdapter {

    private Context mcontext;
    private List<String> allpic_url=new ArrayList<>();
    private LayoutInflater inflater = null;

    public TopicReplayPicAdapter(Context context, List<String> allpics) {
        this.mcontext = context;
        // The caller's list is kept as given, not copied. It must be an ArrayList, because the
        // click handler casts this same list when passing it to the viewer.
        this.allpic_url=allpics;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return allpic_url.size();
    }

    @Override
    public Object getItem(int i) {
        return allpic_url.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final HoderView hoderView;
        // A fresh cell is inflated and its holder stored as the view's tag. A recycled cell
        // returns its holder from that tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            hoderView = new HoderView();
            convertView = inflater.inflate(R.layout.topic_pic_item, null);
            hoderView.forumImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(hoderView);
            hoderView.imgNum = (TextView) convertView.findViewById(R.id.essay_images_numtv);
        } else {
            hoderView = (HoderView) convertView.getTag();
        }

        GlideUtils.display(mcontext,hoderView.forumImg,allpic_url.get(position));

        hoderView.forumImg.setOnClickListener((View view)->{
            Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>)allpic_url);
            mcontext.startActivity(intent);
        });

        // Hidden on every bind, so the label never appears in this grid, even on recycled cells.
        hoderView.imgNum.setVisibility(View.GONE);

        return convertView;
    }
    class HoderView {
        ImageView forumImg;
        TextView imgNum;
    }
}
