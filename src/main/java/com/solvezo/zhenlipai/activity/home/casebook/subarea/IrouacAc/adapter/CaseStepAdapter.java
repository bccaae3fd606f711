/*
 * Binds a list of case steps (CourseBean) into rows showing step name, submit time, status and an
 * action link. The link's label and type depend on the getIsShow code. Taps are not handled here;
 * they are posted as Messages to the owner's handler. A row tap sends what 5 with the position in
 * arg1. An action tap sends what 6 with the position in arg1 and the type in arg2 (0 for 修改, 1 for
 * 填写). setList swaps the backing list and refreshes.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

public class CaseStepAdapter extends BaseAdapter {
    private List<CourseBean> list = new ArrayList<>();
    /**
     * Scratch value written while binding a row; it is shared by all rows, so each row copies it
     * into rowType for its own listener.
     */
    private int type = 0;
    private final Context mcontext;
    private final Handler handler;
    public CaseStepAdapter(Context context, List<CourseBean> list, Handler handler) {
        this.mcontext = context;
        this.list = list;
        this.handler=handler;
    }

    /**
     * Keeps the caller's list by reference and redraws every visible row.
     */
    public void setList(List<CourseBean> list) {
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_case_step, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseBean courseBean = list.get(position);

        holder.tvStepName.setText(courseBean.getStepName());
        holder.tvTime.setText("提交时间：" + courseBean.getCourseTime());
        // Code "12" shows an empty status instead of the status name.
        if (courseBean.getIsShow().equals("12")) {
            holder.tvStatus.setText("");
        } else {
            holder.tvStatus.setText(courseBean.getStatusName());
        }


        // Codes "6" and "2" offer 修改 with type 0; codes "12" and "11" offer 填写 with type 1; any
        // other code hides the link. In that last case type keeps the previous row's value, but
        // the hidden link cannot be tapped.
        if (courseBean.getIsShow().equals("6") || courseBean.getIsShow().equals("2")) {
            holder.relChange.setVisibility(View.VISIBLE);
            holder.tvChange.setText("修改");
            type = 0;

        }else if (courseBean.getIsShow().equals("12") || courseBean.getIsShow().equals("11")){
            holder.relChange.setVisibility(View.VISIBLE);
            holder.tvChange.setText("填写");
            type=1;
        }else {
            holder.relChange.setVisibility(View.GONE);
        }
        // 每行记住自己的操作类型
        int rowType = type;


        // Both listeners are replaced on every bind, so a recycled view reports its current
        // position rather than the one it showed before.
        holder.relInfo.setOnClickListener(v -> {
            Message message=new Message();
            message.what=5;
            message.arg1=position;
            handler.sendMessage(message);

        });

        holder.tvChange.setOnClickListener(v -> {
            Message message=new Message();
            message.what=6;
            message.arg1=position;
            // For example, a row at position 3 with code "11" sends what 6, arg1 3, arg2 1.
            message.arg2=rowType;

            handler.sendMessage(message);
        });


        return convertView;
    }


    class ViewHolder {
        RelativeLayout relInfo;
        TextView tvStepName;
        TextView tvChange;
        TextView tvTime;
        TextView tvStatus;
        RelativeLayout relChange;

        ViewHolder(View view) {
            initViews(view);
        }

        private void initViews(View view) {
            relInfo=(RelativeLayout) view.findViewById(R.id.rel_info);
            tvStepName=(TextView) view.findViewById(R.id.tv_stepName);
            tvChange=(TextView) view.findViewById(R.id.tv_change);
            tvTime=(TextView) view.findViewById(R.id.tv_time);
            tvStatus=(TextView) view.findViewById(R.id.tv_status);
            relChange=(RelativeLayout) view.findViewById(R.id.rel_change);
        }

    }



}
