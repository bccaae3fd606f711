/*
 * Feeds a list widget with recommended-task rows. getView inflates or reuses a mission_item row,
 * binds one RecommendedTaskBean's icon, title, experience gain, description and action label to
 * it, and wires the action label to the Handler passed to the constructor. A tap sends a Message
 * with arg1 0 and obj set to that task's id, so the owner of the Handler decides what happens
 * next. setList replaces the backing list and asks the widget to redraw, and a null list gives
 * zero rows.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.RecommendedTaskBean;

import java.util.List;

public class RecommendTaskAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendedTaskBean> missionList;
    private Handler handler;

    /**
     * The list is kept by reference, so later changes to it appear only after notifyDataSetChanged
     * or setList.
     */
    public RecommendTaskAdapter(Context context, List<RecommendedTaskBean> list, Handler handler) {
        this.context = context;
        missionList = list;
        this.handler = handler;
    }

    public void setList(List<RecommendedTaskBean> list) {
        missionList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (missionList != null) {
            return missionList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (missionList != null) {
            return missionList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not stay with a task if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row does the view lookups; the holder stored as the tag lets reused rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mission_item, null);
            holder.img_sign = (ImageView) convertView.findViewById(R.id.img_sign);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_jfen = (TextView) convertView.findViewById(R.id.tv_jfen);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only called for positions below getCount, so the list is non-null here.
        final RecommendedTaskBean mission = missionList.get(position);
        holder.img_sign.setImageResource(mission.getTaskIconRes());
        holder.tv_title.setText(mission.getTaskTitle());
        // The gain is shown with a plus sign, e.g. 5 becomes "+5".
        holder.tv_jfen.setText("+" + mission.getTaskSingleExp());
        holder.tv_content.setText(mission.getTaskContent());
        holder.tv_status.setText(mission.getTaskOperate());
        holder.tv_status.setBackgroundResource(R.drawable.bg_blue_ellipse);
        // The listener is set again on each bind because rows are reused; the captured mission
        // makes a reused row report its current task's id rather than the one it first showed.
        holder.tv_status.setOnClickListener(v -> {
            Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = mission.getId();
            handler.sendMessage(msg);
        });
        return convertView;
    }

    class ViewHolder {
        ImageView img_sign;
        TextView tv_title;
        TextView tv_jfen;
        TextView tv_content;
        TextView tv_status;
    }
}
