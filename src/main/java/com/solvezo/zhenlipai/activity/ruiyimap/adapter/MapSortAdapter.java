/*
 * Fills a grid with one map_sort_part_item cell per BodyPart, showing an icon, a name and a
 * subscribed or unsubscribed marker. A part whose name is empty gets a blank cell with no click
 * handling. Every other cell shows its part and, when tapped, pops a short toast with the part's
 * name. Views are found once per inflated cell and kept in a ViewHolder on the cell's tag.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.BodyPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：地图-分类加载身体部位类别GridView
 */
public class MapSortAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BodyPart> mBodyParts = new ArrayList<>();

    /**
     * The list is kept by reference and replaces the field's initial empty list.
     */
    public MapSortAdapter(Context context, List<BodyPart> bodyParts){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mBodyParts = bodyParts;
    }

    @Override
    public int getCount() {
        return mBodyParts.size();
    }

    @Override
    public Object getItem(int position) {
        return mBodyParts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.map_sort_part_item, null);

            holder.partIcon = (ImageView) convertView.findViewById(R.id.map_sort_item_icon);
            holder.partName = (TextView) convertView.findViewById(R.id.map_sort_item_name);
            holder.partSubscribe = (ImageView) convertView.findViewById(R.id.map_sort_item_subscribe);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final lets the click listener below capture this cell's part.
        final BodyPart bodyPart = mBodyParts.get(position);
        // A part with a null or empty name is drawn as a blank cell: all three views are hidden
        // and any click listener is cleared.
        if (TextUtils.isEmpty(bodyPart.getName())) {
            holder.partIcon.setVisibility(View.GONE);
            holder.partName.setVisibility(View.GONE);
            holder.partSubscribe.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        } else {
            // Visibility is restored here because a recycled cell may have been hidden by the
            // blank branch.
            holder.partIcon.setVisibility(View.VISIBLE);
            holder.partName.setVisibility(View.VISIBLE);
            holder.partSubscribe.setVisibility(View.VISIBLE);
            // getImagePath is passed to setImageResource, so it holds a drawable resource id
            // rather than a file path.
            holder.partIcon.setImageResource(bodyPart.getImagePath());
            holder.partName.setText(bodyPart.getName());
            // The marker is set in both branches so a recycled cell does not keep another part's
            // subscription state.
            if (bodyPart.isSubscribe()) {
                holder.partSubscribe.setImageResource(R.drawable.map_sort_part_subscribed);
            } else {
                holder.partSubscribe.setImageResource(R.drawable.map_sort_part_nosubscribe);
            }
            // A new listener is set on each bind and replaces whatever a recycled cell had, so a
            // tap always reports the part now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Toast toast = Toast.makeText(mContext, bodyPart.getName(), Toast.LENGTH_SHORT);
                    // Toast.makeText returns a Toast, so the negated test is false and the toast
                    // is shown through VdsAgent.showToast; the toast.show() branch is not taken.
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        ImageView partIcon;
        TextView partName;
        ImageView partSubscribe;
    }
}
