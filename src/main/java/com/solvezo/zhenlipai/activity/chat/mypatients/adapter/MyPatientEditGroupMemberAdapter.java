/*
 * Lists the members of a patient group, with an optional trailing "add" tile and "remove" tile
 * after them. When isNoAddReduce is false, the count is the member count plus two: position
 * list.size() is the add tile and list.size() + 1 is the remove tile. The public flag turns on
 * removal mode, which hides both tiles and shows a delete badge on each member. Confirming a
 * removal sends a Message with what 1 and the patient to the supplied handler, then removes that
 * patient from the list passed in and redraws. When isNoAddReduce is true, only members are shown
 * and nothing can be removed.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

public class MyPatientEditGroupMemberAdapter extends BaseAdapter {
    /**
     * Removal mode: when true, members show the delete badge and the add and remove tiles are
     * hidden.
     */
    public boolean flag = false;
    private Context context;
    private List<MyPatient> list;
    private LayoutInflater mInflater;
    /**
     * True for a read-only view: no extra tiles and no delete badges.
     */
    private boolean isNoAddReduce;

    public MyPatientEditGroupMemberAdapter(final Handler handler, Context context, List<MyPatient> list,
            boolean isNoAddReduce) {
        mInflater = LayoutInflater.from(context);
        this.handler = handler;
        this.context = context;
        this.list = list;
        this.isNoAddReduce = isNoAddReduce;
    }

    /**
     * Receives a what = 1 message carrying each patient whose removal is confirmed.
     */
    private Handler handler;

    @Override
    public int getCount() {
        // For example, 3 members give 5 rows, and positions 3 and 4 are the add and remove tiles.
        return isNoAddReduce ? list.size() : list.size() + 2;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.im_mypatient_editgroup_member_item, null);
            holder.image = (CircleHeadView) convertView.findViewById(R.id.image);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility, badge and image are reset on every bind because a recycled row may still
        // carry a hidden state, a badge or a photo from an earlier position.
        convertView.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.default_contacts);
        if (!isNoAddReduce) {
            // With 3 members, position 3 is the add tile.
            if (position == list.size()) {
                if (flag) {
                    convertView.setVisibility(View.GONE);
                }
                holder.image.setImageResource(R.drawable.im_mypatient_add_patient);
                holder.nickName.setText("添加");
            } else if (position == list.size() + 1) {
                if (flag) {
                    convertView.setVisibility(View.GONE);
                }
                holder.image.setImageResource(R.drawable.im_mypatient_reduce_patient);
                holder.nickName.setText("移除");
            } else if (position != list.size() && position != list.size() + 1) {
                MyPatient patient = list.get(position);
                GlideUtils.display(context, holder.image, patient.getImUserImage(), R.drawable.default_contacts);
                holder.nickName.setText(patient.getImNickName());
                if (flag) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }
            }
            // Attached in every editable row, but the badge is only made visible on member rows in
            // removal mode.
            holder.delete.setOnClickListener(v -> {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setMessage("移除该成员？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    Message message = new Message();
                    // The message takes the patient before removal, so obj holds the patient at
                    // this row.
                    message.obj = list.get(position);
                    message.what = 1;
                    handler.sendMessage(message);
                    // Removes by object from the list given to the constructor, which is the
                    // caller's list and not a copy, so the caller's list shrinks as well.
                    list.remove(list.get(position));
                    notifyDataSetChanged();
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            });
        } else {
            // Read-only mode: every position is a member.
            MyPatient patient = list.get(position);
            GlideUtils.display(context, holder.image, patient.getImUserImage(), R.drawable.default_contacts);
            holder.nickName.setText(patient.getImNickName());
            holder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CircleHeadView image;
        TextView nickName;
        ImageView delete;
    }

    public void setList(List<MyPatient> list) {
        // Only swaps the reference; the caller has to call notifyDataSetChanged for the rows to
        // change.
        this.list = list;
    }

}
