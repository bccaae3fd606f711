/*
 * Shows a grid of case pictures and marks any picture whose pic_status is not "1" with a numbered
 * badge. Each getView call rebuilds a shared list of every picture's site URL. Tapping any
 * thumbnail opens ForumPicDetailActivity with that whole list.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/*
参加病例的大图展示
 */
public class ShowPicGridAdapter extends BaseAdapter {

    private Context mcontext;
    /**
     * Reused URL list, cleared and refilled on every getView call, so it always holds every
     * picture's site in adapter order.
     */
    private List<String> beans = new ArrayList<String>();
    private List<pictureLogInfo> allpics = new ArrayList<pictureLogInfo>();

    public ShowPicGridAdapter(Context context, List<pictureLogInfo> pics) {
        mcontext = context;
        allpics = pics;
    }

    @Override
    public int getCount() {
        return allpics.size();
    }

    @Override
    public Object getItem(int position) {
        return allpics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HoderView hoderView = null;
        if (convertView == null) {
            hoderView = new HoderView();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.topic_gridview_image_item, null);
            hoderView.forumImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            hoderView.imgNum= (TextView) convertView.findViewById(R.id.essay_images_numtv);
            convertView.setTag(hoderView);
        } else {
            hoderView = (HoderView) convertView.getTag();
        }
        // Any pic_status other than "1" must parse as an integer, or parseInt throws. The badge
        // shows one less than the status, so "3" reads "补充2".
        if (!allpics.get(position).getPic_status().equals("1")) {
               hoderView.imgNum.setVisibility(View.VISIBLE);
               int num=Integer.parseInt(allpics.get(position).getPic_status());
            hoderView.imgNum.setText("补充"+(num-1));
        }else {
            hoderView.imgNum.setVisibility(View.GONE);
        }
        // All sites are collected on every row bind, so whichever thumbnail is tapped passes the
        // full list.
        beans.clear();
        for (int i = 0; i < allpics.size(); i++) {
            String imgadress = allpics.get(i).getSite();
            beans.add(imgadress);
        }
        GlideUtils.display(mcontext, hoderView.forumImg, allpics.get(position).getSite());

        hoderView.forumImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(mcontext, ForumPicDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast holds because beans is created as an ArrayList. The extra key
                // "fourmPicPath" must match the one ForumPicDetailActivity reads.
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) beans);
                mcontext.startActivity(intent);

            }
        });
        return convertView;

    }

    class HoderView {
        ImageView forumImg;
        TextView imgNum;
    }
}
