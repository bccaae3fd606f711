/*
 * Lists reminders with their time and content, and can switch every row into a selection mode in
 * which a check icon slides into view. setmShow sets the mode and rebinds all rows. getView
 * compares the mode with each view's isOpen flag and animates only the rows whose state differs,
 * so a row slides once when the mode turns on and slides back once when it turns off. Row ids are
 * the reminder ids.
 */
package com.solvezo.zhenlipai.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Remind;

import java.util.List;

public class RemindListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Remind> mReminds;
    private boolean mShow;
    /**
     * This field is shared by all rows and overwritten on each bind, so an animation always uses
     * the width measured for the row being bound.
     */
    private float movingDistance;

    public RemindListAdapter(Context context, final List<Remind> list) {
        mContext = context;
        mReminds = list;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mReminds.size();
    }

    @Override
    public Object getItem(int i) {
        return mReminds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mReminds.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Remind remind = mReminds.get(i);
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.remind_item, null);
            holder = new ViewHolder();
            holder.remind_iv = (ImageView) view.findViewById(R.id.remind_iv);
            holder.remind_image_layout = (RelativeLayout) view.findViewById(R.id.remind_image_layout);
            holder.itemright_layout = (LinearLayout) view.findViewById(R.id.itemright_layout);
            holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
            holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The slide distance equals the width of the check-icon layout, read at bind time. A row
        // not yet laid out reports width 0, so its layout is measured to get the width.
        movingDistance = holder.remind_image_layout.getWidth() * 1.0f;
        if (movingDistance == 0f) {
            holder.remind_image_layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            movingDistance = holder.remind_image_layout.getMeasuredWidth() * 1.0f;
        }
        // 判断是否显示选中状态
        if (mShow == true) {
            // 选中的图标出现时才进行动画
            if (!holder.isOpen) {
                // The icon layout and the content layout move right by the same distance over 300
                // ms, so they shift together. An icon layout 60 pixels wide moves both from 0 to
                // 60.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.remind_image_layout, "translationX",
                        0f, movingDistance);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.itemright_layout, "translationX",
                        0f, movingDistance);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300);
                animatorSet.playTogether(animator1, animator2);
                animatorSet.start();
                holder.isOpen = true;
            }

            if (remind.isChecked() == true) {
                holder.remind_iv.setBackgroundResource(R.drawable.remind_list_checked);
            } else {
                holder.remind_iv.setBackgroundResource(R.drawable.remind_list_nochecked);
            }
        } else {
            // The reverse slide, from movingDistance back to 0, runs only for views that were
            // opened, and then the flag is cleared.
            if (holder.isOpen) {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.remind_image_layout, "translationX",
                        movingDistance, 0f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.itemright_layout, "translationX",
                        movingDistance, 0f);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300);
                animatorSet.playTogether(animator1, animator2);
                animatorSet.start();
                holder.isOpen = false;
            }
        }

        holder.time_tv.setText(remind.getTime());
        holder.content_tv.setText(remind.getContent());

        return view;
    }

    /**
     * Changing the mode calls notifyDataSetChanged so every visible row rebinds and runs its
     * slide.
     */
    public void setmShow(boolean mShow) {
        this.mShow = mShow;

        notifyDataSetChanged();
    }

    class ViewHolder {
        /**
         * True while this view's layouts are shifted. The flag belongs to the recycled view, not
         * to a reminder, so a reused view keeps its position and is animated only when the mode
         * differs.
         */
        boolean isOpen;
        ImageView remind_iv;
        TextView time_tv;
        TextView content_tv;
        RelativeLayout remind_image_layout;
        LinearLayout itemright_layout;
    }
}
