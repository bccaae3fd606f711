/*
 * Binds a list of Medicalvideo items into grid cells that show a cover image and a title. A tap on
 * a cell opens the video's URL through FeatureRouter, but it checks the network first. With no
 * network it only shows a toast, on wifi it opens at once, and for any other result it asks for
 * confirmation in a dialog before opening. The list can be swapped with setList, which redraws the
 * grid.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class CTHomeGV1Adapter extends BaseAdapter {
    /**
     * Holds the caller's list reference, not a copy. The constructor and setList replace the
     * reference, so later changes to the caller's list show up after a redraw.
     */
    private List<Medicalvideo> mlist = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public CTHomeGV1Adapter(Context context, List<Medicalvideo> list) {
        mInflater = LayoutInflater.from(context);
        this.mlist = list;
        mContext = context;
    }

    /**
     * Replaces the whole data set and calls notifyDataSetChanged so the grid asks for counts and
     * views again.
     */
    public void setList(List<Medicalvideo> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 通过ViewHolder来优化GridView
        ViewHolder holder = null;
        // A recycled cell already carries its ViewHolder as the tag, so the findViewById lookups
        // run only when a cell is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ct_home_gridview1_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Medicalvideo medicalvideo = mlist.get(position);
        GlideUtils.display(mContext, holder.img, medicalvideo.getVideoPicUrl());
        // The video name is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown literally.
        holder.title.setText(Html.fromHtml(medicalvideo.getVideoName()));

        // The listener is set on every bind and replaces the one a recycled cell had, so each tap
        // acts on the video now bound at this position.
        holder.layout.setOnClickListener(v -> {
            // 0: 无网络, 1: wifi
            if (NetworkDetector.note_Intent(mContext) == 0) {
                Toast.makeText(mContext, R.string.network_unavailable,
                        Toast.LENGTH_SHORT).show();
            } else if(NetworkDetector.note_Intent(mContext) == 1) {
				// The extras are gathered in an Intent only to be read back with getExtras. This
				// gives a Bundle with url, name, img and a fixed share text, which is handed to
				// the route.
				Intent intent = new Intent();
				intent.putExtra("url", medicalvideo.getVideoUrl());
				intent.putExtra("name", medicalvideo.getVideoName());
				intent.putExtra("img", medicalvideo.getVideoPicUrl());
				intent.putExtra("content", "医库医学视频，海量收录各类医学健康视频，快下载医库APP体验一下吧！");
				FeatureRouter.getInstance().startFeatureComponent(mContext, "/web/x5/main", intent.getExtras());
			}else{
                // Any network result other than 0 or 1 builds the same extras, but only when the
                // user taps the positive button. The negative button has no listener and just
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("当前不是wifi环境，是否继续播放？");
                builder.setPositiveButton("是", (dialog, which) -> {
					Intent intent = new Intent();
					intent.putExtra("url", medicalvideo.getVideoUrl());
					intent.putExtra("name", medicalvideo.getVideoName());
					intent.putExtra("img", medicalvideo.getVideoPicUrl());
					intent.putExtra("content", "医库医学视频，海量收录各类医学健康视频，快下载医库APP体验一下吧！");
					FeatureRouter.getInstance().startFeatureComponent(mContext, "/web/x5/main", intent.getExtras());
				});
                builder.setNegativeButton("否", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        ImageView img;
        TextView title;
    }
}
