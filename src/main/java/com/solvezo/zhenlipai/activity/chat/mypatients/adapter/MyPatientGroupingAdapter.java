/*
 * Lists patient groups, each row showing the group name and either its patient count or, in
 * checkbox mode, a checkbox. The checked state is kept on each group as a string, where "0" means
 * unchecked. Tapping the checkbox area flips that state and redraws the rows. Tapping a row's edit
 * icon stores the row's position and starts the group-edit activity with request code 2 from the
 * hosting Activity. That activity reads getEditPosition in onActivityResult to know which row the
 * result applies to. The constructor context must therefore be an Activity.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.ImMypatientEditGroupActivity;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPatientGroupingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Replaced by the constructor's list, which is kept as given, not copied.
     */
    private List<MyPatientGroup> mlist = new ArrayList<MyPatientGroup>();

    private Context mContext;

    /**
     * 已经getseletedIds()的id集合
     */
    private List<String> seletedIds = new ArrayList<String>();

    // 用来记录当前修改得是哪一个位置，删除的时候，不然会出现位置不对的问题。
    private int editPosition = -1;

    /// 当前点选的分组所有已存在的人员
    private List<String> hasExisted = new ArrayList<String>();

    /**
     * has is kept as hasExisted; the grouping screen passes null here.
     */
    public MyPatientGroupingAdapter(Context pContext, List<MyPatientGroup> list, List<String> has) {
        mInflater = LayoutInflater.from(pContext);
        mlist = list;
        this.mContext = pContext;
        this.hasExisted = has;
    }

    /**
     * False by default, so the count is shown until setisCheckBox(true) is called.
     */
    private boolean isCheckBox;

    /**
     * Clears the selected ids before switching mode, then redraws every row.
     */
    public void setisCheckBox(boolean b) {
        seletedIds.clear();
        this.isCheckBox = b;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_mypatient_group_item, null);
            holder = new ViewHolder();
            holder.checkbox_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num);
            holder.enterEditGroup_iv = (ImageView) convertView.findViewById(R.id.enter_group_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyPatientGroup obj = mlist.get(position);
        holder.title_tv.setText(obj.getGroupName());
        // The count is wrapped in full-width parentheses, for example 5 patients shows as "（5）".
        CheckUtils.setTextViewData(holder.num_tv, "（" + obj.getGroupPatientNum() + "）");
        if (!isCheckBox) {
            holder.checkBox.setVisibility(View.GONE);
            holder.num_tv.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.num_tv.setVisibility(View.GONE);
            // Only the exact string "0" means unchecked; any other value, including null, shows as
            // checked.
            if ("0".equals(obj.getIsChecked())) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        }

        // Set in both modes; while the checkboxes are hidden, a tap still flips the stored state.
        holder.checkbox_layout.setOnClickListener(v -> {
            if ("0".equals(obj.getIsChecked())) {
                mlist.get(position).setIsChecked("1");
            } else {
                mlist.get(position).setIsChecked("0");
            }
            // Redrawing is what updates the checkbox, since the state lives on the group, not on
            // the view.
            notifyDataSetChanged();
        });
        holder.enterEditGroup_iv.setOnClickListener(v -> {
            // Must come before starting the activity, so that the position is already stored when
            // the result comes back.
            setEditPosition(position);
            enterEditGroup(obj);
        });
        return convertView;
    }

    /**
     * 进入编辑
     */
    private void enterEditGroup(final MyPatientGroup obj) {
        // The cast below needs the constructor context to be an Activity, and the result with
        // request code 2 goes back to that Activity's onActivityResult.
        Intent it = new Intent(mContext, ImMypatientEditGroupActivity.class);
        it.putExtra("mypatientgroup", obj);
        ((Activity) mContext).startActivityForResult(it, 2);
    }

    private void setEditPosition(int position) {
        this.editPosition = position;
    }

    public int getEditPosition() {
        // Returns -1 until an edit icon has been tapped.
        return editPosition;
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView title_tv;
        TextView num_tv;
        LinearLayout checkbox_layout;
        ImageView enterEditGroup_iv;
    }

    /**
     * 选中checkbox的id的集合
     */
    public List<String> getSeletedIds() {
        // Returns the live list; setisCheckBox clears it.
        return seletedIds;
    }

    /**
     * 设置列表
     */
    public void setMyList(List<MyPatientGroup> list) {
        // Does not redraw; callers such as the grouping screen call notifyDataSetChanged
        // afterwards.
        this.mlist = list;
    }
}
