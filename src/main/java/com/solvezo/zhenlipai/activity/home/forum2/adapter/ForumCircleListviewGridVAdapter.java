/*
 * Feeds a grid of up to three image previews for one post. The third cell is overlaid with the
 * total picture count. Tapping any cell opens the picture viewer at that index with the full list.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ForumCircleListviewGridVAdapter extends BaseAdapter {

    private Context mcontext;
    private List<String> allpics;
    /**
     * Holds the first three paths of allpics, and the grid shows only these.
     */
    private List<String> beans = new ArrayList<String>();
    private LayoutInflater inflater = null;

    public ForumCircleListviewGridVAdapter(Context context, List<String> allpic) {
        this.mcontext = context;
        this.allpics = allpic;
        // 最多显示前三张
        for (int i = 0; i < allpics.size(); i++) {
            if (i < 3) {
                beans.add(allpics.get(i));
            }
        }
        inflater = LayoutInflater.from(mcontext);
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HoderView hoder = null;
        if (convertView == null) {
            hoder = new HoderView();
            convertView = inflater.inflate(R.layout.forum_lietview_image_item, null);
            hoder.forumImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            hoder.imgNum = (TextView) convertView.findViewById(R.id.essay_images_numtv);
            convertView.setTag(hoder);
        } else {
            hoder = (HoderView) convertView.getTag();
        }
        // The third cell carries the total count label, such as 共5张 for five pictures. Other cells
        // hide the label explicitly because views are recycled.
        if (position == 2) {
            hoder.imgNum.setVisibility(View.VISIBLE);
            if (allpics != null) {
                hoder.imgNum.setText("共" + allpics.size() + "张");
            }
        } else {
            hoder.imgNum.setVisibility(View.GONE);
        }
        GlideUtils.display(mcontext,hoder.forumImg,beans.get(position));
        // Passes the full list rather than the three previews, along with the tapped index. The
        // cast requires the caller to have passed an ArrayList.
        hoder.forumImg.setOnClickListener(v -> {
            Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) allpics);
            mcontext.startActivity(intent);
        });

        return convertView;
    }

    class HoderView {
        ImageView forumImg;
        TextView imgNum;
    }


}
