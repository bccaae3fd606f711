/*
 * Shows a list of VideoBean items in an AdapterView, reusing row views through a ViewHolder.
 * Tapping a row opens that item's detail URL in a web component through FeatureRouter. The user id
 * and token given to the constructor go with every tap, inside a map passed under the headers
 * extra. setList swaps in new data and triggers a redraw.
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

public class VideoLAdapter extends BaseAdapter {
    private String token;
    private String userid;
    private Context context;
    /**
     * Must be non-null, because getCount, getItem and getView all read it without a check.
     */
    private List<VideoBean > list;

    public VideoLAdapter(List<VideoBean> list, Context context, String userid, String token) {
        this.list = list;
        this.context = context;
        this.userid = userid;
        this.token = token;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
        // Without this notification the widget keeps showing rows for the old list until something
        // else forces a redraw.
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
        // The position doubles as the id, so ids do not follow an item when setList reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. A recycled view already carries
        // its ViewHolder as its tag, which spares repeated findViewById calls.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_case_video_l,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        VideoBean bean = list.get(position);
        GlideUtils.display(context,holder.cornerImage,bean.getClasspic());//设置图片
        holder.tvTime.setText(bean.getDuration());
        holder.tvTitle.setText(bean.getSubtitle());
        holder.tvView.setText(bean.getPageview());
        holder.tvComment.setText(bean.getReplynum());
        // The listener is set again on every bind, so a recycled row opens the item it now shows
        // rather than the one it held before.
        convertView.setOnClickListener(v -> {
            Map<String,String >  map1 = new HashMap<String,String >();
            // Joins user id, token and the WiFi check with hyphens. User id 12 and token abc give
            // 12-abc- followed by the text of the WiFi result.
            String string = userid + "-"
                    + token + "-" + NetworkDetector.isWIFI(context);
            map1.put("bang",string);
            // The Intent only collects the extras into a bundle; that bundle, not the Intent, is
            // what reaches the router.
            Intent intent = new Intent();
            intent.putExtra("url",bean.getDetailurl() );//访问链接
            intent.putExtra("name",bean.getSubtitle());//标题
            intent.putExtra("img",bean.getClasspic());//封面
            intent.putExtra("headers",(Serializable) map1);
            // 在X5网页组件中打开
            FeatureRouter.getInstance().startFeatureComponent(context,"/web/x5/main", intent.getExtras());
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvView, tvTime, tvComment, tvTitle;
        RoundImageView cornerImage;
        RelativeLayout rel;

        ViewHolder(View view) {
            initViews(view);
        }

        private void initViews(View view) {
            tvView = view.findViewById(R.id.tv_view);
            tvTime = view.findViewById(R.id.tv_time);
            tvComment = view.findViewById(R.id.tv_comment);
            cornerImage = view.findViewById(R.id.cornerImage);
            tvTitle = view.findViewById(R.id.tv_title);
            rel = view.findViewById(R.id.rel);
        }
    }
}
