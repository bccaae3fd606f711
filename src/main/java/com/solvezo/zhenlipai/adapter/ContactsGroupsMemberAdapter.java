/*
 * Lays out a group's members as tiles followed by an add tile and a remove tile, and removes a
 * member once their delete badge is confirmed. The public flag switches delete mode, which hides
 * both extra tiles and shows a delete badge on every member except the signed-in user. Removal
 * runs on a background thread, first through the EMClient group manager and then in the local
 * store. On success it updates this list, the hosting activity's static member collection and the
 * member-count TextView on the UI thread, and turns delete mode off.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsGroupsMemberActivity;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.util.List;

public class ContactsGroupsMemberAdapter extends BaseAdapter {
    /**
     * Delete mode. It is set from outside, read on every bind, and reset to false by a successful
     * removal.
     */
    public boolean flag = false;
    private Context context;
    private List<ContactGroup> list;
    private LayoutInflater mInflater;
    private String groupId;
    private String userId, groupImOwner;
    private User user;
    /**
     * The screen's member-count label, rewritten as "<size>人" after each removal.
     */
    private TextView mGroupNumTv;


    public ContactsGroupsMemberAdapter(Context context, List<ContactGroup> list, String userId, String userName, String groupImOwner, String groupId, TextView group_num_tv) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.userId = userId;
        this.groupImOwner = groupImOwner;
        this.groupId = groupId;
        this.mGroupNumTv = group_num_tv;
        try {
            user = UserBusinessImpl.getInstance(context).getUser(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Adds two positions after the members. With 3 members the count is 5: positions 0 to 2
        // are members, 3 is the add tile and 4 is the remove tile.
        return list.size() + 2;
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
            convertView = mInflater.inflate(R.layout.contacts_groups_member_item, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.nickName = convertView.findViewById(R.id.nickName);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may have been hidden or may still show a badge, so visibility is reset
        // before each position sets its own state.
        convertView.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.GONE);
        if (position == list.size()) {
            // The add tile is shown in every case except delete mode.
            if (flag) {
                convertView.setVisibility(View.GONE);
            }
            holder.image.setImageResource(R.drawable.schedule_pb_group_user_add);
            holder.nickName.setText("添加");
        } else if (position == (list.size() + 1)) {
            holder.image.setImageResource(R.drawable.schedule_pb_group_user_del);
            holder.nickName.setText("移除");
            // The remove tile appears only for the group owner, and only while delete mode is off.
            if (groupImOwner.equals(userId)) {
                if (flag) {
                    convertView.setVisibility(View.GONE);
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
        } else {
            String groupimUserId = list.get(position).getGroupimUserId();
            String groupimRemarkname = list.get(position).getGroupimRemarkname();
            // The signed-in user's own tile uses the User loaded in the constructor and never gets
            // a delete badge.
            if (userId.equals(groupimUserId)) {
                GlideUtils.display(context, holder.image, user.getUserImg());
                // The literal string "null" counts as no remark name, as do null and the empty
                // string.
                if (groupimRemarkname == null || groupimRemarkname.equals("null") || groupimRemarkname.equals("")) {
                    holder.nickName.setText(user.getName());
                } else {
                    holder.nickName.setText(groupimRemarkname);
                }
            } else {
                //不是自己
                if (flag) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }
                String groupimNickName = list.get(position).getGroupimNickName();
                String groupimUserImage = list.get(position).getGroupimUserImage();
                if (groupimUserImage != null) {
                    GlideUtils.display(context, holder.image, groupimUserImage);
                } else {
                    holder.image.setImageDrawable(null);
                }
                // The display name falls back from remark name to nickname to the raw IM user id.
                if (groupimRemarkname == null || groupimRemarkname.equals("null") || groupimRemarkname.equals("")) {
                    if (groupimNickName == null) {
                        holder.nickName.setText(list.get(position).getGroupimUserId());
                    } else {
                        holder.nickName.setText(groupimNickName);
                    }
                } else {
                    holder.nickName.setText(groupimRemarkname);
                }
            }
        }
        //删除群成员
        holder.delete.setOnClickListener(v -> {
            if (!NetUtils.hasNetwork(context)) {
                Toast.makeText(context, context.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("移除该成员？");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // Passes the position captured when this row was bound; the removal uses it as the
                // list index.
                deleteMembersFromGroup(position);
            });

            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
        return convertView;
    }

    private void deleteMembersFromGroup(final int position) {
        final DefineProgressDialog dialog = new DefineProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在移除...");
        dialog.show();
        new Thread(() -> {
            try {
                // 从服务器群组中移除成员
                EMClient.getInstance().groupManager().removeUserFromGroup(groupId, list.get(position).getGroupimUserId());
                // 本地数据库删除群成员
                ContactGroupBusinessImpl.getInstance(context).deleteMemberFromGroup(userId, groupId, list.get(position).getGroupimUserId());
                flag = false;

                if (context != null) {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                // The member's id is read from the list before
                                // list.remove(position), because after the removal that index
                                // points at the next member or past the end.
                                ContactsGroupsMemberActivity.mContactsGroupsMemberActivity.groupmember.remove(list.get(position).getGroupimUserId());
                                list.remove(position);
                                // For example, going from 4 members to 3 sets the label to "3人",
                                // and notifyDataSetChanged redraws the tiles with delete mode
                                // already off.
                                mGroupNumTv.setText(list.size() + "人");
                                notifyDataSetChanged();
                            });
                        }
                    }
                }
            } catch (Exception e) {
                if (context != null) {
                    // 提示失败
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
                        }
                    }
                }
            } finally {
                // Runs after both success and failure, so the progress dialog is dismissed either
                // way.
                dialog.dismiss();
            }
        }).start();
    }


    public List<ContactGroup> getList() {
        return list;
    }

    public void setList(List<ContactGroup> list) {
        this.list = list;
    }

    class ViewHolder {
        // 头像
        RoundCornerImageView image;
        TextView nickName;
        ImageView delete;
    }
}
