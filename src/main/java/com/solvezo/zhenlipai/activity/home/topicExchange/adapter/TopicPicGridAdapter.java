/*
 * Shows a grid of topic pictures, each loaded from its site URL, and labels the ones whose
 * pic_status is "2" with a running number. The constructor walks the PiclogBean list once. It
 * copies each URL into beans and records in buchongidx either 0 or the next count. getView reads
 * these parallel lists by position, and a tap opens the picture viewer with the full URL list.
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
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.PiclogBean;

import java.util.ArrayList;
import java.util.List;

public class TopicPicGridAdapter extends BaseAdapter {

    private Context mcontext;
    private List<String> beans=new ArrayList<>();
    private LayoutInflater inflater = null;
    private List<PiclogBean> allpics=new ArrayList<>();
    /**
     * Parallel to allpics: 0 means no label; otherwise it is the 1-based order of that picture
     * among those with status "2". For example, statuses "1","2","1","2" give 0,1,0,2.
     */
    private List<Integer> buchongidx=new ArrayList<>();
    /**
     * Running counter for buchongidx. It is pre-incremented, so the first picture with status "2"
     * gets 1.
     */
    int bc=0;

    public TopicPicGridAdapter(Context context, List<PiclogBean> allpics) {
        this.mcontext = context;
        this.allpics=allpics;
        for (int i=0;i<allpics.size();i++){
            beans.add(allpics.get(i).getSite());
            // Each pic_status must be non-null, because equals is called on it.
            if(allpics.get(i).getPic_status().equals("2"))
            {
                buchongidx.add(++bc);
            }else
            {
                buchongidx.add(0);
            }
        }
        inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return allpics.size();
    }

    @Override
    public Object getItem(int i) {
        return allpics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final HoderView hoderView;
        if (convertView == null) {
            hoderView = new HoderView();
            convertView = inflater.inflate(R.layout.topic_gridview_image_item, null);
            hoderView.forumImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(hoderView);
            hoderView.imgNum = (TextView) convertView.findViewById(R.id.essay_images_numtv);
        } else {
            hoderView = (HoderView) convertView.getTag();
        }
        // Both branches set visibility because a recycled cell may still show the label it had for
        // an earlier position.
        if(buchongidx.get(position)==0)
        {
            hoderView.imgNum.setVisibility(View.GONE);
        }else
        {
            hoderView.imgNum.setVisibility(View.VISIBLE);
            hoderView.imgNum.setText("补充"+String.valueOf(buchongidx.get(position)));
        }

        GlideUtils.display(mcontext,hoderView.forumImg,allpics.get(position).getSite());

        hoderView.forumImg.setOnClickListener((View view)->{
            Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
            // The viewer gets the tapped index together with every URL in grid order, so position
            // indexes into fourmPicPath.
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) beans);
            mcontext.startActivity(intent);
        });

        return convertView;
    }
    class HoderView {
        ImageView forumImg;
        TextView imgNum;
    }
}
