/*
 * Fills a list with the replies of one paid question, one row per replyBean. Each row is labelled
 * with the doctor's or the asker's name followed by a colon, then shows the reply's content and
 * creation time. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.solvezo.zhenlipai.activity.home.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange under a paid question: who wrote each reply (the doctor or the asker), what and when.
 */
public class AskedAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<replyBean> list;
    private final String askerName;
    private final String docName;

    public AskedAdapter(Context context, List<replyBean> list, String askerName, String docName) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<replyBean>() : list;
        this.askerName = askerName;
        this.docName = docName;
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
        // A recycled row already carries its ViewHolder as tag, so the TextViews are only looked
        // up after a fresh inflate.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_asked_reply, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_asked_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_asked_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_asked_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final replyBean item = list.get(position);
        // The writer is the reply member's name; a missing member gives null, which counts as the
        // asker.
        String writer = item.getMember() != null ? item.getMember().getName() : null;
        // Only an exact, case-sensitive match with docName marks the doctor. With docName "D", a
        // reply by member "D" shows "D:", while a reply by "E" or with no member shows askerName
        // plus ":".
        boolean byDoctor = writer != null && writer.equals(docName);
        holder.name.setText((byDoctor ? docName : askerName) + ":");
        holder.content.setText(item.getContent());
        holder.time.setText(item.getCreate_time());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView content;
        TextView time;
    }
}
