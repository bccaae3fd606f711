/*
 * Grid adapter for video tiles, each with a thumbnail, a duration and a subtitle, that opens the
 * video's detail page in the web component when tapped. ProForumAdapter builds one per section
 * bind and gives it at most four videos. It keeps the list it was given and offers no way to swap
 * it. Tiles reuse recycled views through a tagged holder. Each tap sends the detail URL, subtitle,
 * thumbnail and a "bang" header to the "/web/x5/main" router path.
 */
package com.solvezo.zhenlipai.activity.home.company_area.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.company_area.bean.VideoBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoGAdapter extends BaseAdapter {
    /**
     * Fixed for the adapter's life. getCount reads its size.
     */
    private List<VideoBean> list;
    private String userid;
    private String token;
    private Context context;

    public VideoGAdapter(List<VideoBean> list, Context context, String userid, String token) {
        this.list = list;
        this.context = context;
        this.userid=userid;
        this.token=token;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_case_video_g, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }
        VideoBean videoBean = list.get(i);
        // Every bind sets the thumbnail, duration and subtitle, so recycled tiles show the current
        // video.
        GlideUtils.display(context, holder.cornerImage, videoBean.getClasspic());
        holder.tvTime.setText(videoBean.getDuration());
        holder.tvTitle.setText(videoBean.getSubtitle());
        // The listener is reset on each bind and captures this position's video.
        view.setOnClickListener(onclick->{
            //跳转
            Map<String,String> headers=new HashMap<>();
            // Joins the user id, the token and the isWIFI result with hyphens, in the same order
            // CompanyAreaAdapter uses.
            headers.put("bang",this.userid+"-"+this.token+"-"+ NetworkDetector.isWIFI(context));
            Intent intent=new Intent();
            intent.putExtra("url",videoBean.getDetailurl());
            intent.putExtra("name",videoBean.getSubtitle());
            intent.putExtra("img",videoBean.getClasspic());
            // Cast to Serializable so the map can be put into the extras bundle.
            intent.putExtra("headers",(Serializable)headers);
            // Only the extras are handed over. The router path picks the screen.
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main",intent.getExtras());
        });

        return view;
    }

    /**
     * Caches the tile's views so recycled tiles skip the findViewById lookups.
     */
    static class ViewHolder {
        RoundImageView cornerImage;
        TextView tvTime;
        TextView tvTitle;
        RelativeLayout rel;
        ViewHolder(View view) {
            initViews(view);
        }
        private void initViews(View view){
            rel = (RelativeLayout) view.findViewById(R.id.rel);
            cornerImage = (RoundImageView) view.findViewById(R.id.cornerImage);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);

        }
    }
}
