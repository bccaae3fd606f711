/*
 * Backs an expandable list of patient groups for a chat screen. Each group row shows a name, a
 * member count and an arrow, and each child row shows one patient's avatar, nickname, remark, age
 * and sex icon. setMyList replaces the groups and records in isOpen which group should start
 * expanded, and the overridden notifyDataSetChanged then expands or collapses the
 * ExpandableListView to match, so a caller needs both calls in that order. In selection mode,
 * tapping a row's checkbox area keeps seletedIds and seletedPatients in step, and
 * getSeletedPatients hands the picked patients out. A long press offers deletion, which removes
 * the patient on the IM server, in the local database and over HTTP on a background thread, then
 * refreshes the list.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.ImMypatientDetialActivity;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.init.MainActivity;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * IM患者列表适配器
 *
 */
public class MyPatientListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Holds the list reference passed in rather than a copy, so the caller shares it;
     * deleteContacts removes patients from it directly.
     */
    private List<MyPatientGroup> list = new ArrayList<>();
    /**
     * The doctor's user id, passed as a string to the removal notice and used as the owner key
     * when deleting from the local database.
     */
    private int userid;
    private boolean isCheckBox;
    /**
     * Patient ids kept as strings; the checkbox area adds and removes them together with
     * seletedPatients, so both lists hold the same patients in the same order.
     */
    private List<String> seletedIds = new ArrayList<>();// 保存被选中的患者
    private List<MyPatient> seletedPatients = new ArrayList<>();// 保存被选中的患者
    /**
     * Ids of patients who are already group members; when this list is non-null, their rows hide
     * the checkbox with INVISIBLE, which keeps its space in the layout.
     */
    private ArrayList<String> groupmember = new ArrayList<>();
    /**
     * Filled from the doctor user's getNominationStatus value in the constructor; it stays null
     * when the lookup throws or returns no user, and is then passed on as is to the removal calls.
     */
    private String docid;

    // 扩展
    private HashMap<Integer, Boolean> isOpen = new HashMap<>();
    /**
     * notifyDataSetChanged expands and collapses groups on this view directly rather than through
     * the adapter.
     */
    private ExpandableListView expandableListView;
    /**
     * Set once the first non-empty group has been marked open, so setMyList opens at most one
     * group.
     */
    private boolean isSetOpenPos;

    /**
     * Looks up the doctor only to fill docid; any exception from the lookup is printed and
     * swallowed, so construction still succeeds.
     */
    public MyPatientListAdapter(int userid, Context ctx, List<MyPatientGroup> list, ArrayList<String> groupmember, ExpandableListView mlistView) {
        this.context = ctx;
        this.userid = userid;
        this.list = list;
        this.groupmember = groupmember;
        this.expandableListView = mlistView;
        User docUser = null;
        try {
            docUser = UserBusinessImpl.getInstance(ctx).getUserById(userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (docUser != null){
            docid = docUser.getNominationStatus();
        }
    }

    /**
     * Marks at most one group as open, the first whose member list is non-null and non-empty, and
     * all others as closed. For member counts [0, 3, 5], isOpen becomes {0: false, 1: true, 2:
     * false}. It does not refresh the view, so the caller follows with notifyDataSetChanged to
     * apply the new state.
     */
    public void setMyList(List<MyPatientGroup> list) {
        isSetOpenPos = false;
        this.list = list;
        // 自动展开
        for(int i=0;i<list.size();i++){
            isOpen.put(i, false);
            if (!isSetOpenPos){
                if(list.get(i).getMemberList()!=null && list.get(i).getMemberList().size() > 0){
                    isOpen.put(i, true);
                    isSetOpenPos = true;
                }
            }
        }
    }

    /**
     * Switching the mode in either direction drops any earlier selection before refreshing, so
     * getSeletedPatients is empty right after this call.
     */
    public void setisCheckBox(boolean show) {
        seletedIds.clear();
        seletedPatients.clear();
        isCheckBox = show;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getMemberList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getMemberList().size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            holderGroup = new ViewHolderGroup();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_mypatient_patientlist_title_item, null);
            holderGroup.tvName = (TextView) convertView.findViewById(R.id.title_tv);
            holderGroup.tvNum = (TextView) convertView.findViewById(R.id.num_tv);
            holderGroup.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
            holderGroup.line = convertView.findViewById(R.id.line);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        final MyPatientGroup group = list.get(groupPosition);
        holderGroup.tvName.setText(group.getGroupName());
        // The count is the member list size at bind time, so after a deletion it changes only once
        // the list is refreshed.
        holderGroup.tvNum.setText(String.valueOf(group.getMemberList().size()));
        // The arrow points up when the group is expanded and down when it is collapsed. It is made
        // INVISIBLE rather than GONE for empty groups, so it still takes up its space.
        if (isExpanded) {
            holderGroup.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
            if (group.getMemberList().size() > 0) {
                holderGroup.ivOpenOrcolse.setVisibility(View.VISIBLE);
            } else {
                holderGroup.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }
        } else {
            holderGroup.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
            if (group.getMemberList().size() > 0) {
                holderGroup.ivOpenOrcolse.setVisibility(View.VISIBLE);
            } else {
                holderGroup.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base refresh, replays isOpen onto the list view. Groups marked true are
        // expanded, and every other group, including any index with no isOpen entry, is collapsed.
        // As a result, a group the user opened or closed by hand is reset on every refresh.
        super.notifyDataSetChanged();
        // 自动展开
        int groupCount = getGroupCount();
        Log.i("-------", "groupCount=" + groupCount);
        super.notifyDataSetChanged();
        for (int i = 0; i < groupCount; i++) {
            // Guards the lookup by map size; the keys are the 0-based group indexes written by
            // setMyList.
            if (isOpen.size() > i) {
                if (isOpen.get(i) != null && isOpen.get(i)) {
                    expandableListView.expandGroup(i);
                } else {
                    expandableListView.collapseGroup(i);
                }
            } else {
                expandableListView.collapseGroup(i);
            }
        }
    }

    public static class ViewHolderGroup {
        TextView tvName;
        TextView tvNum;
        ImageView ivOpenOrcolse;
        View line;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_mypatient_patientlist_member_item, null);
            holder.checkbox_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listeners below are attached again on each bind because rows are recycled. Each
        // lambda captures this patient and group position, so a reused row acts on the patient it
        // currently shows.
        final MyPatient patient = list.get(groupPosition).getMemberList().get(childPosition);
        GlideUtils.display(context, holder.headView, patient.getImUserImage(), R.drawable.ic_circle_contact_default);
        setViewData(holder.name, patient.getImNickName());
        setViewData(holder.remark, patient.getPatientRemark());
        holder.time.setVisibility(View.GONE);

        // The birthday is passed to CalendarUtils.getAge as stored, and setViewData hides the age
        // when the result is null, empty or "null".
        setViewData(holder.age, CalendarUtils.getAge(patient.getBirthday()));
        holder.sex.setVisibility(View.VISIBLE);
        // A value of 0 picks the female icon and 1 the male icon; any other value leaves whatever
        // image the recycled row last held.
        switch (patient.getSex()) {
            case 0:
                holder.sex.setImageResource(R.drawable.im_mypatient_female);
                break;
            case 1:
                holder.sex.setImageResource(R.drawable.im_mypatient_male);
        }
        // 长按
        holder.allLayout.setOnLongClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("删除“" + patient.getImNickName() + "”及聊天记录");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialog, which) -> deleteContacts(patient, groupPosition));
            builder.show();
            return true;
        });
        // 单击
        holder.allLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, ImMypatientDetialActivity.class);
            intent.putExtra("mypatient", patient);
            intent.putExtra("mypatient_id", patient.getPatientId());
            ((Activity) context).startActivityForResult(intent, 1);
        });

        // The checked state is restored from seletedIds because a recycled row's CheckBox keeps
        // its old state.
        if (!isCheckBox) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(seletedIds.contains(patient.getPatientId()));
        }
        CheckBox mcheckBox = holder.checkBox;
        // The same seletedIds check decides both the toggle and the list update, so the visible
        // mark and the selection stay in agreement.
        holder.checkbox_layout.setOnClickListener(v -> {
            if (seletedIds.contains("" + patient.getPatientId())) {
                mcheckBox.toggle();
                seletedIds.remove("" + patient.getPatientId());
                seletedPatients.remove(patient);
            } else {
                mcheckBox.toggle();
                seletedIds.add("" + patient.getPatientId());
                seletedPatients.add(patient);
            }
        });
        // This runs after the isCheckBox branch, so when groupmember is non-null it alone decides
        // the checkbox's visibility: INVISIBLE for existing members and VISIBLE for everyone else.
        if (groupmember != null) {
            if (groupmember.contains(patient.getPatientId())) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Clears the unread count on the calling thread first, then does the remote and local removal
     * on a new thread. The steps run in order inside one try, so if the server delete or the
     * notice throws, the later steps are skipped, the patient stays in the list and a failure
     * toast is shown. The finally block refreshes the list in both cases.
     */
    private void deleteContacts(final MyPatient patient, final int groupPosition) {
        EMConversation tobeDeleteCons = EMClient.getInstance().chatManager().getConversation(patient.getImUserId());
        if (tobeDeleteCons != null) {
            tobeDeleteCons.markAllMessagesAsRead();
        }
        try {
            // Goes through the static MainActivity instance; any exception, including one raised
            // because that instance is not set, is printed and ignored so the deletion goes on.
            MainActivity.mMainActivity.updateUnreadLabel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(() -> {
            try {
                // 删除后台用户信息
                EMClient.getInstance().contactManager().deleteContact(patient.getImUserId());
                // The notice sends the IM user id without its first four characters; an id shorter
                // than four characters throws and lands in the catch.
                MyPatientConnection.wxSendRemind(userid + "", patient.getImUserId().substring(4), docid, "delete");
                // 本地删除
                ((Activity) context).runOnUiThread(() -> list.get(groupPosition).getMemberList().remove(patient));
                MypatientBusinessImpl.getInstance(context).deleteMypatientFromDb(2, userid, "", patient.getPatientId());

                MypatientBusinessImpl.getInstance(context).removelinkToHttp(docid, patient.getPatientOpenid());

            } catch (Exception e) {
                Activity docActivity = (Activity) this.context;
                if (docActivity != null && !docActivity.isFinishing()) {
                    docActivity.runOnUiThread(() -> Toast.makeText(docActivity, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
                }
            } finally {
                // Because both posts go through the same UI queue, the refresh runs after the
                // earlier removal post, once the patient is gone from the list.
                Activity docActivity = (Activity) this.context;
                if (docActivity != null && !docActivity.isFinishing()) {
                    docActivity.runOnUiThread(() -> MyPatientListAdapter.this.notifyDataSetChanged());
                }
            }
        }).start();

    }

    /**
     * Shows the text only when it carries content; null, an empty string and the literal string
     * "null" hide the view with GONE.
     */
    private void setViewData(TextView view, String msg) {
        if (msg != null && !msg.equals("") && !msg.equals("null")) {
            view.setText(msg);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Treats d as seconds since the epoch. For example, 86400 becomes 86,400,000 ms, which is one
     * day after the epoch in the default time zone; zero yields an empty string.
     */
    private String getLongToDateString(String format, long d) {
        if (d == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date currentTime_2 = new Date(d * 1000);
        return sdf.format(currentTime_2);
    }


    static class ViewHolder {
        LinearLayout checkbox_layout;
        CheckBox checkBox;
        private RelativeLayout allLayout;
        private ImageView headView;     // 头像
        private TextView name;  // 昵称
        private TextView remark;    // 备注
        private ImageView sex;  // 性别
        private TextView age;   // 年龄
        private TextView time;  // 时间
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns the field itself rather than a copy, so setisCheckBox clearing the selection also
     * empties what a caller holds.
     */
    public List<MyPatient> getSeletedPatients() {
        return seletedPatients;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
