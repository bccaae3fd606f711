/*
 * Fills a grid of exam sets in which each cell shows a logo, a name and a countdown to the exam
 * date, with divider images between cells. The countdown comes from QuestionSetDaoImp.getLeftDays
 * applied to the set's start date. Tapping a logo saves the cell's 1-based position in shared
 * preferences, opens CountDownActivity with the set, and closes the hosting screen. For that
 * reason the context passed in must be an Activity.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.home.CountDownActivity;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.daoImpl.QuestionSetDaoImp;

/**
 * 考试列表
 *
 */
public class QuestionSetAdapter extends YikaoBaseAdapter<QuestionSetInfo> {


    /**
     * Used for Glide loading, the DAO, shared preferences and starting the activity; it must be an
     * Activity because the click handler casts it in order to finish it.
     */
    private Context context;

    public QuestionSetAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_questionset, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_questionset_item_grid);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_questionset_item_grid);
            holder.divView = (ImageView) convertView.findViewById(R.id.img_item_div);
            holder.hintTxt = (TextView) convertView.findViewById(R.id.tv_questionset_item_date_hint);
            // Renders the divider image with a software layer instead of hardware acceleration.
            holder.divView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuestionSetInfo item = this.itemList.get(position);
        // Sets without a logo fall back to the default grid image, which also replaces any picture
        // left by a recycled cell.
        if (item.getLogo() != null) {
            GlideUtils.display(context,holder.imageView,item.getLogo());
        } else {
            holder.imageView.setImageResource(R.drawable.def_grid_zz_list);
        }

        if (item.getStartDate() != null) {
            holder.hintTxt.setVisibility(View.VISIBLE);
            String leftDay = QuestionSetDaoImp.getInstance(context)
                    .getLeftDays(item.getStartDate());
            int days = 0;
            try {
                // If the day string does not parse, days stays 0 and the cell reads as an exam
                // today.
                days = Integer.valueOf(leftDay);
            } catch (Exception e) {
                Log.i(TAG, "when turnning string to int,failed.");
            }
            // Positive counts show the days left, negative ones show the expired label, and zero
            // means the exam is today.
            if (days > 0) {
                holder.hintTxt
                        .setText("距考试还有"
                                + QuestionSetDaoImp.getInstance(context).getLeftDays(
                                item.getStartDate()) + "天");
            } else if (days < 0) {
                holder.hintTxt.setText("已过期");
            } else {
                holder.hintTxt.setText("今天考试");
            }
        } else {
            holder.hintTxt.setVisibility(View.INVISIBLE);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps are ignored for sets without a type id.
                if (item.getTypeId() != null) {
                    // 图标点击进入考试倒计时页面
                    SharedPreferenceUtil.getInstance(context).save("yikaoId",position+1);

                    Intent intent = new Intent(context, CountDownActivity.class);
                    intent.putExtra("questionSetBean", item);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }

            }
        });
        // With more than two cells, the divider shows on all cells but the last one when the count
        // is odd, and on all but the last two when it is even. For example, with 5 cells positions
        // 0 to 3 show it, and with 4 cells only positions 0 and 1 do. With two or fewer cells, the
        // divider's visibility is not set here.
        if (itemList.size() > 2) {
            if (itemList.size() % 2 == 1
                    && position < itemList.size() - 1) {
                holder.divView.setVisibility(View.VISIBLE);
            } else if (itemList.size() % 2 == 0
                    && position < itemList.size() - 2) {
                holder.divView.setVisibility(View.VISIBLE);
            } else {
                holder.divView.setVisibility(View.GONE);
            }
        }

        holder.textView.setText(item.getName());
        return convertView;
    }


    public class ViewHolder {
        public ImageView imageView;
        public ImageView divView;
        public TextView textView;
        public TextView hintTxt;
    }
}
