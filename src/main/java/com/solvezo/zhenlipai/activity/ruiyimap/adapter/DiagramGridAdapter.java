/*
 * Fills grid cells of map_diagram_gv_item from a list of ImagesDiagram objects. Each cell shows
 * the image GlideUtils loads from its path, a selected or unselected check icon, and the image's
 * number. Views are found once per inflated cell and kept in a ViewHolder on the cell's tag.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.model.ImagesDiagram;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：删除多张图片的gridview
 */
public class DiagramGridAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImagesDiagram> mImagesDiagrams = new ArrayList<>();

    /**
     * The list is kept by reference, so a checked flag changed in it shows once the grid redraws.
     */
    public DiagramGridAdapter(Context context, List<ImagesDiagram> imagesDiagrams){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImagesDiagrams = imagesDiagrams;
    }

    @Override
    public int getCount() {
        return mImagesDiagrams.size();
    }

    @Override
    public Object getItem(int position) {
        return mImagesDiagrams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only fresh cells are inflated and searched; recycled cells take their holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.map_diagram_gv_item, null);

            holder.map_diagram_gv_item_iv = (ImageView) convertView.findViewById(R.id.map_diagram_gv_item_iv);
            holder.map_diagram_gv_check_iv = (ImageView) convertView.findViewById(R.id.map_diagram_gv_check_iv);
            holder.map_diagram_gv_num_tv = (TextView) convertView.findViewById(R.id.map_diagram_gv_num_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImagesDiagram imagesDiagram = mImagesDiagrams.get(position);
        GlideUtils.display(mContext, holder.map_diagram_gv_item_iv, imagesDiagram.getDiagramPath());
        // Both branches set the icon, so a recycled cell never keeps the check state of the item
        // it showed before.
        if (imagesDiagram.isChecked()) {
            holder.map_diagram_gv_check_iv.setImageResource(R.drawable.map_image_selected_icon);
        } else {
            holder.map_diagram_gv_check_iv.setImageResource(R.drawable.map_image_noselect_icon);
        }
        // String concatenation turns the number into text, so setText shows it as characters; a
        // bare int passed to setText would be read as a string resource id. A number of 3 is shown
        // as 3.
        holder.map_diagram_gv_num_tv.setText(""+imagesDiagram.getImageNum());

        return convertView;
    }

    class ViewHolder {
        ImageView map_diagram_gv_item_iv;
        ImageView map_diagram_gv_check_iv;
        TextView map_diagram_gv_num_tv;
    }
}
