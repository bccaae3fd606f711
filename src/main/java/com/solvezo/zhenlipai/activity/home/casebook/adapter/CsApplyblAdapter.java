/*
 * Lists CsBean items that can be picked and opened. Only beans with islight equal to 1 get a white
 * background, a check icon from isChecked, and click listeners. Other beans are drawn grey with a
 * disabled icon and get their listeners removed. Selection lives on the beans through setChecked.
 * In single mode a click clears every bean, checks one and redraws; in multi mode a click toggles
 * just that bean and swaps its icon in place. A row click opens Detail_case and passes the gid
 * given to the constructor.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_case;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;

import java.util.List;

public class CsApplyblAdapter extends BaseAdapter {
    private final Context context;
    private final List<CsBean> list;
    /**
     * Starts in single-select mode; setSingle switches the mode and redraws the list.
     */
    private boolean isSingle = true;
    private final int oldPostion = -1;
    private int gid;

    public CsApplyblAdapter(final Context context, final List<CsBean> list, int gid) {
        this.context = context;
        this.list = list;
        this.gid = gid;
    }


    public void setSingle(boolean single) {
        isSingle = single;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_apply_bl, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CsBean csbean = list.get(position);
        // Only islight == 1 rows are active; the same test below decides whether click listeners
        // are attached.
        if (csbean.getIslight() == 1) {
            holder.rel.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.img.setVisibility(View.VISIBLE);
            // After any redraw, a checked bean shows these icons, which differ from the ones the
            // multi-mode click sets directly.
            if (csbean.isChecked()) {
                GlideUtils.display(context, holder.imgStatus, R.drawable.icon_std_check);
            } else {
                GlideUtils.display(context, holder.imgStatus, R.drawable.icon_std_uncheck);
            }
        } else {
            holder.rel.setBackgroundColor(Color.parseColor("#f2f2f2"));
            holder.img.setVisibility(View.INVISIBLE);
            GlideUtils.display(context, holder.imgStatus, R.drawable.icon_sss_unable);
        }
        holder.tvName.setText(csbean.getKeyWords());
        if (csbean.getIslight() == 1) {
            // A new listener is made on each bind, so it captures this row's position and bean
            // even when the view is recycled.
            holder.llStatus.setOnClickListener(v -> {
                if (isSingle) {
                    // In single mode it unchecks every bean and then checks this one. For example,
                    // with three beans and a click on position 1, only bean 1 ends up checked, and
                    // notifyDataSetChanged redraws every icon.
                    int size = list.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        notifyDataSetChanged();
                    }
                } else {
                    // Multi mode flips only this bean and sets the icon straight on the holder
                    // without redrawing the list.
                    if (csbean.isChecked()) {
                        GlideUtils.display(context, holder.imgStatus, R.drawable.icon_cs_ck_u);
                        csbean.setChecked(false);
                    } else {
                        GlideUtils.display(context, holder.imgStatus, R.drawable.icon_cs_ck_h);
                        csbean.setChecked(true);
                    }
                }
            });

            // The bean's string ID is parsed with Integer.parseInt, which throws on a non-numeric
            // value.
            convertView.setOnClickListener(v -> {
                Intent intent = new Intent(context, Detail_case.class);
                intent.putExtra("caseUrl", "");
                intent.putExtra("caseId", Integer.parseInt(csbean.getID()));
                intent.putExtra("caseTitle", csbean.getKeyWords());
                intent.putExtra("picInfo", csbean.getCasepic());
                intent.putExtra("bannerPic", "");
                intent.putExtra("gid", gid);
                context.startActivity(intent);
            });
        } else {
            // A recycled view may still carry listeners from an active row, so they are cleared to
            // keep inactive rows unclickable.
            holder.llStatus.setOnClickListener(null);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView img;
        ImageView imgStatus;
        RelativeLayout rel;
        TextView tvName;
        LinearLayout llStatus;

        ViewHolder(View view) {
            initViews(view);

        }

        private void initViews(View view) {
            tvName = view.findViewById(R.id.tv_name);
            img = view.findViewById(R.id.img);
            rel = view.findViewById(R.id.rel);
            imgStatus = view.findViewById(R.id.img_status);
            llStatus = view.findViewById(R.id.ll_status);


        }

    }

}
