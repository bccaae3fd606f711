/*
 * Fills a grid with one text cell per GDLSkill, showing the skill's name. GDLEvaluationAdapter
 * builds a new instance for each evaluation row that has skills.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.common.entites.GDLSkill;

import java.util.List;

/**
 * 评论页面 评分标签 adapter
 */
public class GDLEvaluationSkillAdapter extends BaseAdapter {
    /**
     * The list is kept as given, not copied, and must be non-null because getCount calls size on
     * it.
     */
    private List<GDLSkill> skills;
    private LayoutInflater inflater;

    public GDLEvaluationSkillAdapter(Context context, List<GDLSkill> skills) {
        inflater = LayoutInflater.from(context);
        this.skills = skills;
    }


    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each inflated cell keeps its TextView in a ViewHolder tag, so a reused cell only needs
        // setText.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_evalation_skill_item, null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GDLSkill skill = skills.get(position);
        holder.name_tv.setText(skill.getName());
        return convertView;
    }


    private final class ViewHolder {
        private TextView name_tv;
    }
}
