/*
 * Backs a list of patient cases with tick boxes, showing avatar, name, diagnosis, visit date, age,
 * sex icon and status name per row. Selection is kept in two places: each MyPatient's checkStatus
 * (1 means checked) and seletedIds, the list of checked case ids. Row taps, allPeriod and
 * allNoPeriod update both and then pass seletedIds to the OnCheckStatusListener.
 * getSeletedPatients and getSeletedPos rebuild their results from checkStatus on every call, so
 * they follow the current list order.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例列表适配器
 *
 */
public class WithdrawCaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * 病例数据源
     */
    private List<MyPatient> list = new ArrayList<>();
    /**
     * 已经选中的id集合
     */
    private List<String> seletedIds = new ArrayList<>();
    /**
     * 已经选中的数据源
     */
    private List<String> seletedPos = new ArrayList<>();
    /**
     * 已经选中的数据源
     */
    private List<MyPatient> seletedPatients = new ArrayList<>();
    private boolean isCheckBox;
    private Handler handler;
    private ArrayList<String> groupmember = new ArrayList<>();
    /**
     * Called after every selection change with the adapter's own seletedIds list, not a copy.
     */
    private OnCheckStatusListener onCheckStatusListener;

    public WithdrawCaseAdapter(Context context, List<MyPatient> list, Handler handler, OnCheckStatusListener onCheckStatusListener) {
        super();
        this.context = context;
        // The list is held by reference, so checkStatus changes made here write into the caller's
        // MyPatient objects.
        this.list = list;
        this.handler = handler;
        this.onCheckStatusListener = onCheckStatusListener;
    }

    /**
     * Swapping lists leaves seletedIds as it is, so ids from the old list stay in it until
     * allPeriod clears it.
     */
    public void setMyList(List<MyPatient> myList) {
        this.list = myList;
        this.notifyDataSetChanged();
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
        // 缓存对象
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 从模板中生成视图
            convertView = LayoutInflater.from(context).inflate(R.layout.withdraw_case_item, null);
            holder.checkbox_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.tv_nuload = (TextView) convertView.findViewById(R.id.tv_nuload);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.diagnosis_tv = (TextView) convertView.findViewById(R.id.diagnosis_tv);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.age = (TextView) convertView.findViewById(R.id.age);
            holder.time = (TextView) convertView.findViewById(R.id.time);

            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyPatient msg = list.get(position);
        //病例头像
        GlideUtils.display(context,holder.headView,msg.getImUserImage(),R.drawable.ic_circle_contact_default);
        CheckUtils.setTextViewData(holder.name, msg.getImNickName());
        // A null diagnosis is shown as empty text.
        CheckUtils.setTextViewData(holder.diagnosis_tv, msg.getDiagnosis() == null ? "" : msg.getDiagnosis());
        CheckUtils.setTextViewData(holder.time, CalendarUtils.getLongToDateString("yyyy-MM-dd", msg.getVisitDate()));
        // The literal text "null" counts as missing, the same as null or empty, and hides the age.
        if (msg.getBirthday() == null || msg.getBirthday().equals("") || msg.getBirthday().equals("null")) {
            holder.age.setVisibility(View.GONE);
        } else {
            holder.age.setVisibility(View.VISIBLE);
            CheckUtils.setTextViewData(holder.age, CalendarUtils.getAge(msg.getBirthday()));
        }
        // Visibility is reset first because a recycled row may have been hidden by the default
        // branch; sex 0 and 1 get icons, and any other value hides the icon.
        holder.sex.setVisibility(View.VISIBLE);
        switch (msg.getSex()) {
            case 0:
                holder.sex.setImageResource(R.drawable.case_sex_0);
                break;
            case 1:
                holder.sex.setImageResource(R.drawable.case_sex_1);
                break;
            default:
                holder.sex.setVisibility(View.GONE);
                break;
        }

        holder.tv_status.setText(msg.getStatusName());
        // The box is set from the model on every bind, since a recycled row may still show another
        // patient's state.
        if (msg.getCheckStatus() == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        final CheckBox checkBox = holder.checkBox;
        //条目监听事件
        holder.allLayout.setOnClickListener(v -> {
            if (list.get(position).getCheckStatus() == 0) {
                msg.setCheckStatus(1);
                seletedIds.add(msg.getCaseId());
                checkBox.toggle();
            } else {
                msg.setCheckStatus(0);
                seletedIds.remove(msg.getCaseId());
                checkBox.toggle();
            }
            onCheckStatusListener.checkStatus(seletedIds);
        });

        return convertView;
    }

    /**
     * 缓存类
     */
    class ViewHolder {
        CheckBox checkBox;
        LinearLayout checkbox_layout;
        /**
         * 头像
         */
        private ImageView headView;
        /**
         * 昵称
         */
        private TextView name;
        /**
         * 年龄
         */
        private TextView age;
        /**
         * 诊断
         */
        private TextView diagnosis_tv;
        /**
         * 性别
         */
        private ImageView sex;
        /**
         * 就诊时间
         */
        private TextView time;
        /**
         * 病例的状态名称
         */
        private TextView tv_status;
        private TextView tv_nuload;
        private RelativeLayout allLayout;
    }

    /**
     * Rebinds one row in place only if it is on screen. The child index is posi minus the first
     * visible position: if the first visible is 10 and posi is 12, child 2 is rebound. Rows off
     * screen are bound again when they scroll into view.
     */
    public void updataView(int posi, SmartListView listView) {
        int visiblePositionFirst = listView.getFirstVisiblePosition();
        int visiblePositionEnd = listView.getLastVisiblePosition();
        if (posi >= visiblePositionFirst && posi <= visiblePositionEnd) {
            View view = listView.getChildAt(posi - visiblePositionFirst);
            ViewHolder holder = (ViewHolder) view.getTag();
            getView(posi, view, null);
        }
    }

    /**
     * 是否有选中的病例
     */
    public boolean isCehck() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    public void allPeriod() {
        // Clearing first keeps ids from doubling: with three rows and one already checked, the
        // result is exactly three ids.
        seletedIds.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheckStatus(1);
            seletedIds.add(list.get(i).getCaseId());
        }
        onCheckStatusListener.checkStatus(seletedIds);
        this.notifyDataSetChanged();
    }

    public void allNoPeriod() {
        // Removes one occurrence of each row's id, so ids left over from an earlier list stay in
        // seletedIds.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheckStatus(0);
            seletedIds.remove(list.get(i).getCaseId());
        }
        onCheckStatusListener.checkStatus(seletedIds);
        this.notifyDataSetChanged();
    }

    /**
     * The returned list is the adapter's own field, refilled on each call, so a list returned
     * earlier changes too.
     */
    public List<MyPatient> getSeletedPatients() {
        fillSeleted();
        return seletedPatients;
    }


    public List<String> getSeletedPos() {
        fillSeleted();
        return seletedPos;
    }

    /**
     * Positions are stored as decimal strings of the row indexes: if rows 0 and 2 are checked,
     * seletedPos becomes ["0","2"].
     */
    private void fillSeleted() {
        seletedPatients.clear();
        seletedPos.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckStatus() == 1) {
                seletedPatients.add(list.get(i));
                seletedPos.add(String.valueOf(i));
            }
        }
    }

    /**
     * Receives the live seletedIds list after each row tap, select-all or clear-all.
     */
    public interface OnCheckStatusListener {
        void checkStatus(List<String> seletedIds);
    }


}
