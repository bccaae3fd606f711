/*
 * Fills doctor rows of a list from Practice entries, showing platform name, work unit, department,
 * job title, phone and mail in seven TextViews. getView inflates a row once and caches the views
 * in a ViewHolder set as its tag. It then sets every view on each bind.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Practice;

import java.util.ArrayList;
import java.util.List;

public class FreePracPlatExhiDoctorAdapter extends BaseAdapter {

    /**
     * The constructor overwrites this empty list, so a null argument makes getCount throw a
     * NullPointerException.
     */
    private List<Practice> list = new ArrayList<Practice>();
    private LayoutInflater mInflater;

    public FreePracPlatExhiDoctorAdapter(Context context,
            List<Practice> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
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
        // Ids are positions and do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Holder fields tx08 to tx14 map to view ids tx8 to tx14 of this layout.
            convertView =
                    mInflater.inflate(R.layout.free_platform_exhi_doc_item, null);
            holder.tx08 = (TextView) convertView.findViewById(R.id.tx8);
            holder.tx09 = (TextView) convertView.findViewById(R.id.tx9);
            holder.tx10 = (TextView) convertView.findViewById(R.id.tx10);
            holder.tx11 = (TextView) convertView.findViewById(R.id.tx11);
            holder.tx12 = (TextView) convertView.findViewById(R.id.tx12);
            holder.tx13 = (TextView) convertView.findViewById(R.id.tx13);
            holder.tx14 = (TextView) convertView.findViewById(R.id.tx14);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Practice ubean = list.get(position);
        // A value equal to the text "null" clears the view. Every branch sets text, so a recycled
        // row never keeps its previous entry's text.
        if (!"null".equals(ubean.getPlatfromName())) {
            holder.tx08.setText(ubean.getPlatfromName());
        } else {
            holder.tx08.setText("");
        }


        // tx09 also gets the platform name, so tx08 and tx09 show the same value.
        if (!"null".equals(ubean.getPlatfromName())) {
            holder.tx09.setText(ubean.getPlatfromName());
        } else {
            holder.tx09.setText("");
        }
        if (!"null".equals(ubean.getWorkUnit())) {
            holder.tx10.setText(ubean.getWorkUnit());
        } else {
            holder.tx10.setText("");
        }

        if (!"null".equals(ubean.getDepName())) {
            holder.tx11.setText(ubean.getDepName());
        } else {
            holder.tx11.setText("");
        }

        if (!"null".equals(ubean.getJobTitle())) {
            holder.tx12.setText(ubean.getJobTitle());
        } else {
            holder.tx12.setText("");
        }

        if (!"null".equals(ubean.getLinkPhone())) {
            holder.tx13.setText(ubean.getLinkPhone());
        } else {
            holder.tx13.setText("");
        }

        if (!"null".equals(ubean.getLinkMail())) {
            holder.tx14.setText(ubean.getLinkMail());
        } else {
            holder.tx14.setText("");
        }


        return convertView;
    }

    public final class ViewHolder {
        public TextView tx08;
        public TextView tx09;
        public TextView tx10;
        public TextView tx11;
        public TextView tx12;
        public TextView tx13;
        public TextView tx14;
    }

    /**
     * Replaces only the reference. Call notifyDataSetChanged afterwards for the list view to
     * redraw with the new entries.
     */
    public void setList(List<Practice> list) {
        this.list = list;
    }
}
