/*
 * Lists departments for the standards view, and each row holds a nested ListView of that
 * department's entries shown through a new CTStandardAdapter2. Unlike the rule list, every row
 * starts expanded, because the constructor sets each position's flag in isClicked to true. A tap
 * on a header flips that flag, and notifyDataSetChanged rebinds the rows so the arrow and child
 * list follow the new state.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CTStandardAdapter1 extends BaseAdapter {
    private List<CTRuleOrStandard> mlist = new ArrayList<>();
    /**
     * Must be an Activity; it inflates the rows and is passed to each CTStandardAdapter2.
     */
    private final Activity mContext;
    private final HashMap<Integer, Boolean> isClicked = new HashMap<>();

    public CTStandardAdapter1(Activity context, List<CTRuleOrStandard> list) {
        mContext = context;
        mlist = list;
        // Only the initial list gets flags. getView unboxes isClicked.get(position), so a position
        // with no entry cannot be bound.
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                isClicked.put(i, true);
            }
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mlist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_standard_item1, null);
            holder.tvName = convertView.findViewById(R.id.tv_testname);
            holder.rlOpenOrcolse = convertView.findViewById(R.id.rl_layout);
            holder.ivOpenOrcolse = convertView.findViewById(R.id.iv_openOrclose);
            holder.listView = convertView.findViewById(R.id.listview_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CTRuleOrStandard mItem = mlist.get(position);
        holder.tvName.setText(mItem.getDepname());
        // Built fresh on every bind, so a recycled row holds the children of the department now at
        // this position.
        CTStandardAdapter2 adapter = new CTStandardAdapter2(mContext, mItem.getList());
        holder.listView.setAdapter(adapter);

        //根据标记，设置图片
        if (isClicked.get(position)) {
            // Expanded with entries, both the list and the arrow are shown. Expanded with no
            // entries, the list is hidden and the arrow is made INVISIBLE, which keeps its space.
            holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_up);
            if (mItem.getList().size() > 0) {
                holder.listView.setVisibility(View.VISIBLE);
                holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
            } else {
                holder.listView.setVisibility(View.GONE);
                holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ivOpenOrcolse.setImageResource(R.drawable.icon_arrow_down);
            // Collapsed rows always hide the list, and the down arrow shows only when there are
            // entries to expand.
            holder.listView.setVisibility(View.GONE);
            if (mItem.getList().size() > 0) {
                holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
            } else {
                holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
            }

        }

        //给父布局设置监听，当点击的位置，布尔值改变取反
        holder.rlOpenOrcolse.setOnClickListener(v -> {
            // Example: on the first tap, a true flag becomes false and the row collapses; a second
            // tap restores it.
            if (!isClicked.get(position)) {
                isClicked.put(position, true);
            } else {
                if (isClicked.get(position)) {
                    isClicked.put(position, false);
                }
            }
            notifyDataSetChanged();
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        RelativeLayout rlOpenOrcolse;
        ImageView ivOpenOrcolse;
        ListView listView;
    }
}
