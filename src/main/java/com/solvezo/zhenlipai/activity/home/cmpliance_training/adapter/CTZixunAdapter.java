/*
 * Binds each DynamicInformation to a row of the layout passed to the constructor. The row shows
 * the title rendered from HTML and the comment and read counts as text, and a tap on the row opens
 * DynamicInformationDetialActivity for that item.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.DynamicInformationDetialActivity;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;

import java.util.List;

/**
 * 咨询adapter
 *
 */
public class CTZixunAdapter extends MyBaseAdapter<DynamicInformation> {
    private final Context context;

    public CTZixunAdapter(Context context, int mLayoutRes, List<DynamicInformation> mData) {
        super(mLayoutRes, mData);
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, final DynamicInformation obj) {
        holder.setText(R.id.tv_title, Html.fromHtml(obj.getDynamicInfoTitle()));
        holder.setText(R.id.tv_pinglun, obj.getCommentCount() + "");
        holder.setText(R.id.tv_read, obj.getReadNum() + "");
        // The item travels as a Serializable extra under "dynamicinfo". FLAG_ACTIVITY_NEW_TASK
        // lets the stored context start the activity even when it is not an Activity.
        holder.setOnClickListener(R.id.item_layout, v -> {
            Intent intent = new Intent(context, DynamicInformationDetialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamicinfo", obj);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }


}
