/*
 * Lists lecture entries (BasicLvDemand) in an AdapterView, each row showing a portrait and four
 * text fields. The list given to the constructor or setLectures is kept by reference and read
 * directly by getCount, getItem and getView. A null list there makes getCount throw.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;

import java.util.ArrayList;
import java.util.List;

public class LecturesAdapter extends BaseAdapter{

    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    private List<BasicLvDemand> lectures = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    public LecturesAdapter(Context context,List<BasicLvDemand> lectures) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.lectures = lectures;
    }

    /**
     * Only swaps the reference. The caller must still call notifyDataSetChanged for the view to
     * redraw with the new list.
     */
    public void setLectures(List<BasicLvDemand> lectures){
        this.lectures = lectures;
    }
    @Override
    public int getCount() {
        return lectures.size();
    }

    @Override
    public Object getItem(int position) {
        return lectures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lectures_item,null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.lectures_item_iv);
            holder.name = (TextView) convertView.findViewById(R.id.lectures_item_tv0);
            holder.jobTitle = (TextView) convertView.findViewById(R.id.lectures_item_tv1);
            holder.title = (TextView) convertView.findViewById(R.id.lectures_item_tv3);
            holder.address = (TextView) convertView.findViewById(R.id.lectures_item_tv4);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        BasicLvDemand lvDemand = lectures.get(position);
        String url = lvDemand.getPortrait();
        if (url != null && url.length() > 4){
            if(!url.contains("http://") && !url.contains("https://")){
                url = "http://" + url;
            }
            GlideUtils.display(context,holder.imageView,url);
        }else {
            // Clearing the drawable keeps a recycled row from showing the previous lecture's
            // portrait.
            holder.imageView.setImageDrawable(null);
        }
        String name = lvDemand.getName();
        // A text field that is null or contains "null" anywhere clears its view.
        if(name != null && !name.contains("null")){
            holder.name.setText(name);
        }else {
            holder.name.setText("");
        }
        String jobTitle = lvDemand.getJobTitle();
        // Each text field is always set, either to its value or to empty text, so no stale text
        // survives row recycling.
        if(jobTitle != null && !jobTitle.contains("null")){
            holder.jobTitle.setText(jobTitle);
        }else {
            holder.jobTitle.setText("");
        }
        String title = lvDemand.getTitle();
        if(title != null && !title.contains("null")){
            holder.title.setText(title);
        }else {
            holder.title.setText("");
        }
        String address = lvDemand.getAddress();
        if( address != null && !address.contains("null")){
            holder.address.setText(address);
        }else {
            holder.address.setText("");
        }
        return convertView;
    }


    /**
     * Caches the five row views so findViewById runs only when a row is first inflated, not on
     * every scroll.
     */
    private final class ViewHolder{
        private ImageView imageView;
        private TextView name;
        private TextView jobTitle;
        private TextView title;
        private TextView address;
      

    }
}
