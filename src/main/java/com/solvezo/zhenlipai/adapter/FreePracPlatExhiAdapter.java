/*
 * Fills list rows with the fields of Practice entries: platform name, department, job title, work
 * unit, contact person, phone, mail and a hospital URL, each in its own TextView. getView inflates
 * a row once and keeps its nine TextViews in a ViewHolder set as the row's tag. It then sets the
 * text of every view on each bind.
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

public class FreePracPlatExhiAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, so passing null makes getCount
     * throw a NullPointerException.
     */
    private List<Practice> list = new ArrayList<Practice>();
    private LayoutInflater mInflater;


    public FreePracPlatExhiAdapter(Context context, List<Practice> list) {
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
        // Ids equal positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no row to reuse, the layout is inflated without a parent and its views are looked
        // up once. The holder is stored as the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    mInflater.inflate(R.layout.free_platform_exhibition_item, null);
            holder.tx00 = (TextView) convertView.findViewById(R.id.tx0);
            holder.tx01 = (TextView) convertView.findViewById(R.id.tx1);
            holder.tx02 = (TextView) convertView.findViewById(R.id.tx2);
            holder.tx03 = (TextView) convertView.findViewById(R.id.tx3);
            holder.tx04 = (TextView) convertView.findViewById(R.id.tx4);
            holder.tx05 = (TextView) convertView.findViewById(R.id.tx5);
            holder.tx06 = (TextView) convertView.findViewById(R.id.tx6);
            holder.tx07 = (TextView) convertView.findViewById(R.id.tx7);
            holder.tx08 = (TextView) convertView.findViewById(R.id.tx8);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Practice ubean = list.get(position);
        // A field equal to the text "null" clears the view instead. Because every branch sets
        // text, a recycled row never keeps the previous entry's values.
        if (!"null".equals(ubean.getPlatfromName())) {
            holder.tx00.setText(ubean.getPlatfromName());
        } else {
            holder.tx00.setText("");
        }


        // tx01 is also filled from the platform name, so tx00 and tx01 show the same value.
        if (!"null".equals(ubean.getPlatfromName())) {
            holder.tx01.setText(ubean.getPlatfromName());
        } else {
            holder.tx01.setText("");
        }
        if (!"null".equals(ubean.getDepName())) {
            holder.tx02.setText(ubean.getDepName());
        } else {
            holder.tx02.setText("");
        }

        if (!"null".equals(ubean.getJobTitle())) {
            holder.tx03.setText(ubean.getJobTitle());
        } else {
            holder.tx03.setText("");
        }

        if (!"null".equals(ubean.getWorkUnit())) {
            holder.tx04.setText(ubean.getWorkUnit());
        } else {
            holder.tx04.setText("");
        }

        if (!"null".equals(ubean.getLinkPersion())) {
            holder.tx05.setText(ubean.getLinkPersion());
        } else {
            holder.tx05.setText("");
        }

        if (!"null".equals(ubean.getLinkPhone())) {
            holder.tx06.setText(ubean.getLinkPhone());
        } else {
            holder.tx06.setText("");
        }
        if (!"null".equals(ubean.getLinkMail())) {
            holder.tx07.setText(ubean.getLinkMail());
        } else {
            holder.tx07.setText("");
        }
        if (!"null".equals(ubean.getHosUrl())) {
            holder.tx08.setText(ubean.getHosUrl());
        } else {
            holder.tx08.setText("");
        }

        return convertView;
    }


    /**
     * Holds the row's views bound to ids tx0 to tx8, looked up once per inflated row.
     */
    public final class ViewHolder {
        public TextView tx00;
        public TextView tx01;
        public TextView tx02;
        public TextView tx03;
        public TextView tx04;
        public TextView tx05;
        public TextView tx06;
        public TextView tx07;
        public TextView tx08;
    }


    /**
     * Only the reference is swapped. The list view shows the new data after notifyDataSetChanged
     * is called.
     */
    public void setList(List<Practice> list) {
        this.list = list;
    }
}
