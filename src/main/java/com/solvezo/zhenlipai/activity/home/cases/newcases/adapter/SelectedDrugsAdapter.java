/*
 * Shows the drugs chosen so far as editable item_selected_drug rows, each with an image, name,
 * indication, delete button and AmountView quantity stepper. The adapter does not act on row
 * events itself. Taps on the image or the text area, and on delete, are posted to the owner's
 * Handler as Messages with the row position in arg1 and what set to 11 or 3 respectively. Quantity
 * changes are written straight into the bound DrugBean, so the owner's list holds current amounts
 * without any message being sent.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.AmountView;

import java.util.List;

public class SelectedDrugsAdapter extends BaseAdapter {
    private Context context;
    private List<DrugBean> lists;
    /**
     * Receives every row event. It must be non-null, because the click listeners call sendMessage
     * on it without a check.
     */
    private Handler handler;

    public SelectedDrugsAdapter(Context context, List<DrugBean> lists, Handler handler) {
        this.context = context;
        this.lists = lists;
        this.handler = handler;
    }
    public void setLists(List<DrugBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return lists.size();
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

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selected_drug, null);
            holder.img = convertView.findViewById(R.id.img);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_describe = convertView.findViewById(R.id.tv_describe);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.mAmountView = convertView.findViewById(R.id.mAmountView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         final DrugBean bean = lists.get(position);
        GlideUtils.display(context, holder.img, bean.getDrugImg(),R.drawable.default_zz_list);
        holder.tv_name.setText(bean.getDrugName());
        holder.tv_describe.setText(bean.getDrugIndication());
        // Loads the stored quantity into the stepper on every bind, so a recycled row never shows
        // the previous drug's amount.
        holder.mAmountView.setAmount(bean.getDrugNumber());

        // The image and the text area both send what=11 with the row position, so the owner cannot
        // tell which of the two was tapped.
        holder.img.setOnClickListener(
                v -> {
                    Message msg = new Message();
                    msg.what = 11;
                    // The position is captured at bind time. After the owner removes an item, it
                    // must refresh the list so that later taps carry the new positions.
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
        );

        holder.ll.setOnClickListener(
                v -> {
                    Message msg = new Message();
                    msg.what = 11;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
        );
        holder.delete.setOnClickListener(
                v -> {
                    Message msg = new Message();
                    // what=3 requests a delete. The adapter removes nothing itself: the owner must
                    // change the list and then call setLists or notifyDataSetChanged.
                    msg.what = 3;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
        );


        // The listener is replaced on every bind, so a recycled stepper updates only the bean now
        // shown in that row.
        holder.mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Changes the shared DrugBean in place; no redraw and no Handler message follow.
                bean.setDrugNumber(amount);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        LinearLayout ll;
        AmountView mAmountView;
        TextView tv_name;
        TextView tv_describe;
        TextView delete;
    }
}
