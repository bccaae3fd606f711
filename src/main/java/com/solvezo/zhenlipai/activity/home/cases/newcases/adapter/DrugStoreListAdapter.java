package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Pharmacies to choose one from: name (the search word highlighted) and address. Tapping a row
 * marks it chosen and sends what 3 with the row index in arg1 to the handler.
 */
public class DrugStoreListAdapter extends BaseAdapter {
    private final Context context;
    private final Handler handler;
    private List<DrugStoreBean> lists;
    private String keyWord;
    private int selectPosition = -1;

    public DrugStoreListAdapter(Context context, List<DrugStoreBean> lists, String keyWord, Handler handler) {
        this.context = context;
        this.lists = lists;
        this.keyWord = keyWord;
        this.handler = handler;
    }

    /**
     * A new list clears the choice.
     */
    public void setLists(List<DrugStoreBean> lists, String keyWord) {
        this.lists = lists;
        this.keyWord = keyWord;
        this.selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drug_store, parent, false);
            holder.rel_bg = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
            holder.img_select_status = (ImageView) convertView.findViewById(R.id.img_select_status);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrugStoreBean bean = lists.get(position);
        String name = bean.getStoreName() == null ? "" : bean.getStoreName();
        if (!TextUtils.isEmpty(keyWord)) {
            holder.tv_name.setText(DrugMultiSelectAdapter.getHighLightKeyWord(name, Pattern.quote(keyWord)));
        } else {
            holder.tv_name.setText(name);
        }
        holder.tv_address.setText(bean.getStoreAddress());
        holder.img_select_status.setVisibility(View.VISIBLE);
        holder.img_select_status.setBackgroundResource(position == selectPosition
                ? R.drawable.icon_store_selected : R.drawable.icon_store_unselected);
        holder.rel_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        View.OnClickListener choose = v -> {
            selectPosition = position;
            notifyDataSetChanged();
            Message message = new Message();
            message.what = 3;
            message.arg1 = position;
            handler.sendMessage(message);
        };
        holder.ll.setOnClickListener(choose);
        holder.ll_detail.setOnClickListener(choose);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rel_bg;
        ImageView img_select_status;
        LinearLayout ll, ll_detail;
        TextView tv_name, tv_address;
    }
}
