package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class MyLookedAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which is stored
     * by reference.
     */
    private ArrayList<Magazine> list = new ArrayList<Magazine>();
    private LayoutInflater inflater;

    private Bitmap bitmap;
    /**
     * Read on every bind to decide how the read count is shown.
     */
    private SharedPreferenceUtil preferences;

    private Context context;

    public MyLookedAdapter(Context context, ArrayList<Magazine> list) {
        super();
        inflater = LayoutInflater.from(context);
        this.list = list;
        preferences = SharedPreferenceUtil.getInstance(context);
        this.context=context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.magazine_looked_list_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx01 = (TextView) convertView.findViewById(R.id.tx01);
            holder.tx02 = (TextView) convertView.findViewById(R.id.tx02);
            holder.tx03 = (TextView) convertView.findViewById(R.id.tx03);
            holder.tx04 = (TextView) convertView.findViewById(R.id.tx04);
            // The holder is kept in the tag so recycled rows reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Magazine magazine = list.get(position);
        if (!"".equals(magazine.getArticlePicPath())) {
            GlideUtils.display(context, holder.img, "http://"
                    + magazine.getArticlePicPath());
        } else {
            holder.img.setImageDrawable(null);
        }
        holder.tx01.setText(magazine.getTitle());
        holder.tx02.setText(magazine.getMagazineName());
        // Times of 16 or more characters show characters 5 to 15: "yyyy-MM-dd HH:mm:ss" becomes
        // "MM-dd HH:mm". Values of 5 to 15 characters show everything from index 5,
        // shorter values are shown whole, and a null time shows nothing.
        String publishTime = magazine.getArticlePublishTime();
        if (publishTime != null && publishTime.length() >= 16) {
            holder.tx03.setText(publishTime.substring(5, 16));
        } else if (publishTime != null && publishTime.length() >= 5) {
            holder.tx03.setText(publishTime.substring(5));
        } else {
            holder.tx03.setText(publishTime);
        }
        // Only the value 2 hides the real count; any other stored value, including one that was
        // never saved, shows the article's read count.
        if (preferences.loadIntPrefer("isTourist") != 2) {
            holder.tx04.setText(magazine.getReadCount());
        } else {
            holder.tx04.setText("0");
        }


        return convertView;
    }

    /**
     * A static holder, since it needs no reference to the adapter.
     */
    static class ViewHolder {
        public ImageView img;
        public TextView tx01;
        public TextView tx02;
        public TextView tx03;
        public TextView tx04;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it show up after the next
     * notifyDataSetChanged.
     */
    public ArrayList<Magazine> getList() {
        return list;
    }

    /**
     * Swaps the list reference without notifying the view.
     */
    public void setList(ArrayList<Magazine> list) {
        this.list = list;
    }


}
