/*
 * Lists interactive surveys, greying out those whose status is not 0 and, for status 0, showing an
 * icon for the user's progress. getView picks colours and visible views from the survey's status,
 * then chooses the icon and label from the user's status. The list is held by reference and can be
 * swapped with setList.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;

import java.util.ArrayList;

/**
 * 互动调查
 */
public class SurveyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The constructor replaces this default with the caller's list, so a null argument would make
     * getCount fail.
     */
    private ArrayList<InteractiveSurvey> list = new ArrayList<InteractiveSurvey>();

    public SurveyAdapter(Context context, ArrayList<InteractiveSurvey> arrayList) {
        this.list = arrayList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置列表
     */
    public void setList(ArrayList<InteractiveSurvey> arrayList) {
        // Only swaps the reference; the list does not redraw until notifyDataSetChanged is called.
        this.list = arrayList;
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
        // The row's position doubles as its id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.survey_listview_item, null);
            holder.headline = (TextView) convertView.findViewById(R.id.surveys_headline);
            holder.num = (TextView) convertView.findViewById(R.id.surveys_num);
            holder.status = (TextView) convertView.findViewById(R.id.surveys_status);

            holder.status_user_image = (ImageView) convertView.findViewById(R.id.surveys_status_user_image);
            holder.status_user_text = (TextView) convertView.findViewById(R.id.surveys_status_user_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InteractiveSurvey bean = list.get(position);

        // Status 0 draws the survey as open, with dark text, the status label hidden and the user
        // icon shown. Any other status greys the text and shows the status label instead of the
        // icon.
        if (bean.getStatus() == 0) {
            holder.headline.setTextColor(Color.parseColor("#000000"));
            holder.num.setTextColor(Color.parseColor("#696969"));
            holder.status.setVisibility(View.GONE);
            holder.status_user_image.setVisibility(View.VISIBLE);
            // The user-status text view is hidden for every survey status, even though the switch
            // below still fills it.
            holder.status_user_text.setVisibility(View.GONE);
        } else {
            holder.headline.setTextColor(Color.parseColor("#B7B7B7"));
            holder.num.setTextColor(Color.parseColor("#B7B7B7"));
            holder.status.setVisibility(View.VISIBLE);
            holder.status_user_image.setVisibility(View.GONE);
            holder.status_user_text.setVisibility(View.GONE);
        }

        holder.headline.setText(bean.getHeadline());
        // Shows the participant count after a fixed label.
        holder.num.setText("参与人数 : " + bean.getNum());

        // User status -1, 0 and 1 each choose an icon, a colour and a label; any other value
        // leaves whatever a recycled row already had.
        switch (bean.getUserStatus()) {
            case -1: {
                holder.status_user_image.setImageResource(R.drawable.survey_question);
                holder.status_user_text.setTextColor(Color.parseColor("#696969"));
                holder.status_user_text.setText("(未参与)");
            }
            break;
            case 0: {
                holder.status_user_image.setImageResource(R.drawable.survey_unfinished);
                holder.status_user_text.setTextColor(Color.parseColor("#1C86EE"));
                holder.status_user_text.setText("(待完成)");
            }
            break;
            case 1: {
                holder.status_user_image.setImageResource(R.drawable.survey_isfinished);
                holder.status_user_text.setTextColor(Color.parseColor("#008B00"));
                holder.status_user_text.setText("(已完成)");
            }
            break;
            default:
                break;
        }

        return convertView;
    }


    /**
     * Holds the row's views in the row's tag so recycled rows skip the lookups.
     */
    public final class ViewHolder {
        public TextView headline;
        public TextView num;
        public TextView status;

        public ImageView status_user_image;
        public TextView status_user_text;
    }
}
