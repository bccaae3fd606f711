/*
 * Lists CsBean cases as single-line rows showing their keywords, and opens the Detail_case screen
 * for the tapped case. The row listener is reset on every bind and captures that row's bean, so a
 * recycled row opens the case it currently shows.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_case;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;

import java.util.ArrayList;
import java.util.List;

public class CsblAdapter extends BaseAdapter{
    private final Context context;
    private List<CsBean> list = new ArrayList<>();

    public CsblAdapter(Context context, List<CsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list by reference and binds every row again.
     */
    public void setList(List<CsBean> list) {
        this.list = list;

        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cs_bl_single, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CsBean bean = list.get(i);
        viewHolder.tvName.setText(bean.getKeyWords());
        // The whole row is the click target, not just the text.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context,Detail_case.class);
            intent.putExtra("caseUrl","");
            // caseId is parsed from the string ID at tap time. A non-numeric ID therefore throws
            // NumberFormatException here, not during binding.
            intent.putExtra("caseId",Integer.parseInt(bean.getID()));
            intent.putExtra("caseTitle",bean.getKeyWords());
            // The cover picture, banner picture and group id are passed to the detail screen
            // exactly as the bean holds them.
            intent.putExtra("picInfo",bean.getCasepic());
            intent.putExtra("bannerPic",bean.getTopic());
            intent.putExtra("gid",bean.getGroupid());
            context.startActivity(intent);
        });
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        ViewHolder(View view) {
            _initViews_gen(view);
        }

        private void _initViews_gen(View view) {
            tvName = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_name);
        }
    }
}
