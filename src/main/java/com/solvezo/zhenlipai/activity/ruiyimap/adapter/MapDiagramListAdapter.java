/*
 * Lists MapDiagramListItem groups, each row being a time label above a MyGridView of that group's
 * images. The inner grid is driven by a DiagramGridAdapter, so each image cell is drawn by that
 * adapter.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.model.MapDiagramListItem;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用于显示删除多张加点listView
 */
public class MapDiagramListAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MapDiagramListItem> mMapDiagramListItems = new ArrayList<>();

    /**
     * The list is held by reference, not copied.
     */
    public MapDiagramListAdapter(Context context, List<MapDiagramListItem> mapDiagramListItems){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMapDiagramListItems = mapDiagramListItems;
    }

    @Override
    public int getCount() {
        return mMapDiagramListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mMapDiagramListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and searched only when none is recycled; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.map_diagram_lv_item, null);

            holder.timeTextView = (TextView) convertView.findViewById(R.id.diagram_time_tv);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.map_diagram_gv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeTextView.setText(mMapDiagramListItems.get(position).getTime());
        // A new DiagramGridAdapter is made on every bind, so a recycled row's grid points at the
        // current group's image list instead of the one it showed before; that list is shared with
        // the group, not copied.
        DiagramGridAdapter gridAdapter = new DiagramGridAdapter(mContext, mMapDiagramListItems.get(position).getImagesDiagrams());
        holder.gridView.setAdapter(gridAdapter);

        return convertView;
    }

    class ViewHolder {
        TextView timeTextView;
        MyGridView gridView;
    }
}
