/*
 * Feeds a grid of proof image paths and binds one cell per path, caching each cell's image view in
 * a ViewHolder stored as the view tag. An empty-string path shows the add-picture icon, and any
 * other path is loaded through GlideUtils. Tapping any cell opens ForumPicDetailActivity with the
 * whole path list, the tapped position and the seeOnly extra set to true. setPaths swaps the list
 * and redraws the grid.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class ProofPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    private MyGridView mGridView;
    private Handler handler;
    /**
     * Every cell's measure listener writes into this one shared Point, so it only holds the size
     * most recently reported by any cell.
     */
    private Point mPoint=new Point(0, 0);

    public ProofPicAdapter(Context context,List<String> paths,MyGridView mGridView, Handler handler) {
        this.context = context;
        this.paths = paths;
        this.mGridView = mGridView;
        this.handler = handler;
    }

    /**
     * The list is held by reference, not copied, and the notify call makes the grid ask for every
     * cell again.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(final int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final String path = paths.get(position);
        ProofPicAdapter.ViewHolder viewHolder;

        // Only a newly inflated view gets a holder and a measure listener, so each view has one
        // listener however often it is recycled.
        if (converView == null) {
            viewHolder = new ProofPicAdapter.ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_proof_pic, parent, false);
            viewHolder.img = (MyImageView) converView.findViewById(R.id.img);
            viewHolder.img.setOnMeasureListener((width, height) -> mPoint.set(width, height));

            converView.setTag(viewHolder);
        } else {
            viewHolder = (ProofPicAdapter.ViewHolder) converView.getTag();
        }
        // 空路径显示添加图片图标，否则加载图片
        if ("".equals(paths.get(position))) {
            viewHolder.img.setImageResource(R.drawable.icon_case_add_picture);
        } else {
            GlideUtils.display(context,viewHolder.img, paths.get(position));
        }
        // The listener is set again on every bind, so a recycled view opens the position it shows
        // now rather than the one it showed before.
        converView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            // The intent extra needs an ArrayList, so paths must be one at runtime for this cast
            // to pass; the same list object is handed to the intent.
            ArrayList<String> list = (ArrayList<String>) paths;
            intent.putStringArrayListExtra("fourmPicPath", list);
            intent.putExtra("position", position);
            intent.putExtra("seeOnly",true);
            context.startActivity(intent);
        });
        return converView;
    }

    class ViewHolder {
        private MyImageView img;
    }

}
