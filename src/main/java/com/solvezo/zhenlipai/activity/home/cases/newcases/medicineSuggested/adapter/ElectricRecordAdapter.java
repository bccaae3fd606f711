/*
 * Shows a list of OrderBean records, one item_electric_record row each. A row shows the patient's
 * avatar and name, the add time, a bought or not-bought label, the total item count and the
 * order's first drug. The list is kept by reference and replaced through setLists. Tapping the
 * patient area opens a chat through FeatureRouter, and tapping tv_onekeygo starts
 * OneKeyOrderActivity with the order id. Rows are recycled, so getView rewrites every field and
 * both click listeners on each bind.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.OneKeyOrderActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class ElectricRecordAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> lists;

    public ElectricRecordAdapter(Context context, List<OrderBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Swaps the backing list and triggers a redraw. getCount calls size() on this list, so it must
     * not be null.
     */
    public void setLists(List<OrderBean> lists) {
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
        final ViewHolder holder;
        // New rows are inflated and their views cached in a ViewHolder stored as the tag. Recycled
        // rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electric_record, null);
            holder.rel_info = convertView.findViewById(R.id.rel_info);
            holder.img_head = convertView.findViewById(R.id.img_head);
            holder.img_pic = convertView.findViewById(R.id.img_pic);
            holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
            holder.tv_drugname = convertView.findViewById(R.id.tv_drugname);
            holder.tv_drugexplain = convertView.findViewById(R.id.tv_drugexplain);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.time = convertView.findViewById(R.id.time);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_onekeygo = convertView.findViewById(R.id.tv_onekeygo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click lambdas below capture this row's order. A recycled row gets
        // new lambdas bound to its new order.
        final OrderBean bean = lists.get(position);

        GlideUtils.display(context,holder.img_head,bean.getPatimg(),R.drawable.default_me_);

        // Codes are compared as strings. "0", "1", "4" and "5" all show 未购买; "2" and "3" show 已购买.
        // Any other code clears the status text. A null pay_status would throw here, but
        // the field starts as "".
        switch (bean.getPay_status()){
            case "5"://下单未选药
                holder.tv_status.setText("未购买");
                break;
            case "4"://未点击支付
                holder.tv_status.setText("未购买");
                break;
            case "1"://支付查询未支付
                holder.tv_status.setText("未购买");
                break;
            case "0"://未支付
                holder.tv_status.setText("未购买");
                break;
            case "2"://支付完成
                holder.tv_status.setText("已购买");
                break;
            case "3"://已发药
                holder.tv_status.setText("已购买");
                break;
            default://未知
                holder.tv_status.setText("");
                break;
        }

        holder.tv_nickname.setText(bean.getPatname());
        holder.time.setText(bean.getAddtime());

        // Sums selctedNumber over all drugs in the order, e.g. two drugs with 2 and 3 give "共5件".
        // An empty list gives "共0件".
        int totalnumber = 0;
        for(int i=0;i<bean.getDrugBeanList().size();i++){
            totalnumber += bean.getDrugBeanList().get(i).getSelctedNumber();
        }
        holder.tv_number.setText("共"+totalnumber+"件");

        // Only the first drug is shown. When the order has no drugs, the picture, name and price
        // are reset so a recycled row does not keep the previous order's drug.
        if(bean.getDrugBeanList().size()>0){
            GlideUtils.display(context,holder.img_pic,bean.getDrugBeanList().get(0).getHead_pic(),R.drawable.default_zz_list);
            holder.tv_drugname.setText(bean.getDrugBeanList().get(0).getProduct_title());
            holder.tv_drugexplain.setText("￥ "+bean.getDrugBeanList().get(0).getStore_price());
        }else{
            GlideUtils.display(context,holder.img_pic,R.drawable.default_zz_list);
            holder.tv_drugname.setText("");
            holder.tv_drugexplain.setText("");
        }

        holder.rel_info.setOnClickListener(v->{
            // The Intent only gathers the extras. Its Bundle is what FeatureRouter receives for
            // the "/chat/main" route.
            Intent intent = new Intent();
            intent.putExtra("chatType", 1);//单聊消传入1，群聊传入2；
            // The chat user id is patid with "lwx_" in front, e.g. patid "12" gives "lwx_12".
            intent.putExtra("imUserId", "lwx_"+bean.getPatid());
            intent.putExtra("imNickname", bean.getPatname());
            intent.putExtra("imUserImage", bean.getPatimg());
            intent.putExtra("remarkName", bean.getPatname());
            FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main", intent.getExtras());

        });

        holder.tv_onekeygo.setOnClickListener(v->{
            Intent intent = new Intent(context, OneKeyOrderActivity.class);
            // The order's id is passed under the key "recordid".
            intent.putExtra("recordid",bean.getId());
            context.startActivity(intent);
        });

        return convertView;
    }

    class ViewHolder {
        private RelativeLayout rel_info;
        private CircleImageView img_head;
        private ImageView img_pic;
        private TextView tv_nickname;
        private TextView tv_drugname;
        private TextView tv_drugexplain;
        private TextView tv_number;
        private TextView time;
        private TextView tv_status;
        private TextView tv_onekeygo;
    }
}
