/*
 * Binds group members to rows showing an avatar and a display name. The adapter keeps the caller's
 * list by reference; setMlist swaps it wholesale and triggers a redraw, and getView reads each
 * member by position. The display name prefers the remark name and falls back to the nickname.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ContactGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group chat that match a search: picture and name.
 */
public class GroupAllMemberSearchAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<ContactGroup> list;

    public GroupAllMemberSearchAdapter(Context context, List<ContactGroup> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so getCount and getView never touch null.
        this.list = list == null ? new ArrayList<ContactGroup>() : list;
    }

    /**
     * Replaces the backing list (null becomes empty) and asks the widget to redraw with the new
     * rows.
     */
    public void setMlist(List<ContactGroup> list) {
        this.list = list == null ? new ArrayList<ContactGroup>() : list;
        notifyDataSetChanged();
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
        ViewHolder holder;
        // Child views are looked up once per inflated row and kept in the tag; a recycled row
        // reuses them, so only data binding runs for it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_member_search, parent, false);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.iv_member_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_member_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactGroup item = list.get(position);
        // The avatar comes from the member's image URL, with default_contacts_grey passed as the
        // drawable for this row.
        GlideUtils.display(context, holder.head, item.getGroupimUserImage(), R.drawable.default_contacts_grey);
        String name = item.getGroupimRemarkname();
        // The remark name wins when it is non-empty; null or empty falls back to the nickname,
        // e.g. remark "" and nickname "nick" shows "nick".
        if (name == null || name.length() == 0) {
            name = item.getGroupimNickName();
        }
        holder.name.setText(name);
        return convertView;
    }

    private static class ViewHolder {
        ImageView head;
        TextView name;
    }
}
