/*
 * Binds a list of PrescriptionBean records to a ListView, one item_recommend_record row per
 * record. getView reuses a recycled row through its ViewHolder tag. It then fills in the patient
 * avatar, name, store, time, pick-up status, total drug count and a preview of the first drug, and
 * wires two click targets. Tapping the patient block opens the chat feature through FeatureRouter
 * with the patient's IM details. Tapping the one-key button starts OneKeyGoActivity with the
 * record id.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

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
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore.OneKeyGoActivity;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class RecommendRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing records. setLists replaces this reference without copying, so a caller that mutates
     * the list in place must also call notifyDataSetChanged.
     */
    private List<PrescriptionBean> lists;

    public RecommendRecordAdapter(Context context, List<PrescriptionBean> lists) {
        this.context = context;
        this.lists = lists;
    }
    public void setLists(List<PrescriptionBean> lists) {
        this.lists = lists;
        // Without this call the ListView keeps showing rows built from the previous list until
        // something else triggers a redraw.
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
        // Row ids are plain positions, so an id does not follow a record across setLists calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflation and view lookup happen only when there is no recycled row. A recycled row
        // carries its holder in its tag, so findViewById runs once per row view rather than on
        // every scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_record, null);
            holder.rel_info = convertView.findViewById(R.id.rel_info);
            holder.img_head = convertView.findViewById(R.id.img_head);
            holder.img_pic = convertView.findViewById(R.id.img_pic);
            holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
            holder.tv_drugname = convertView.findViewById(R.id.tv_drugname);
            holder.tv_drugexplain = convertView.findViewById(R.id.tv_drugexplain);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_pharmacy = convertView.findViewById(R.id.tv_pharmacy);
            holder.time = convertView.findViewById(R.id.time);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_onekeygo = convertView.findViewById(R.id.tv_onekeygo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PrescriptionBean bean = lists.get(position);

        GlideUtils.display(context, holder.img_head, bean.getPatImg(),R.drawable.default_me_);
        // Only the exact string "1" counts as picked up (已取药); any other value shows not picked up
        // (未取药). getIsBuy must not return null here, since equals is called on it.
        if(bean.getIsBuy().equals("1")){
            holder.tv_status.setText("已取药");
        }else{
            holder.tv_status.setText("未取药");
        }
        holder.tv_nickname.setText(bean.getPatientName());
        holder.tv_pharmacy.setText(bean.getStoreName());
        holder.time.setText(bean.getCreateTime());
        // The total comes from getDrugnum, not from the size of the drug list. For example, 3
        // becomes "共3件".
        holder.tv_number.setText("共"+bean.getDrugnum()+"件");
        // The row previews only the first drug. Each record needs at least one entry in
        // getDrugBeanList, because get(0) throws IndexOutOfBoundsException on an empty list.
        GlideUtils.display(context, holder.img_pic, bean.getDrugBeanList().get(0).getDrugImg(),R.drawable.default_zz_list);
        // Name and quantity are joined, for example "Aspirin" and 2 give "Aspirin x2".
        holder.tv_drugname.setText(bean.getDrugBeanList().get(0).getDrugName()+" x"+bean.getDrugBeanList().get(0).getDrugNumber());
        holder.tv_drugexplain.setText(bean.getDrugBeanList().get(0).getDrugIndication());
        // Listeners are set again on every bind, so a recycled row acts on the bean for its
        // current position rather than the one it was first built for.
        holder.rel_info.setOnClickListener(
                v -> {
                    Intent intent = new Intent();
                    intent.putExtra("chatType", 1);
                    // The chat target id is the patient id with a "lwx_" prefix; for example,
                    // patient 42 becomes "lwx_42".
                    intent.putExtra("imUserId", "lwx_" + bean.getPatientID());
                    intent.putExtra("imNickname", bean.getPatientName());
                    intent.putExtra("imUserImage",bean.getPatImg());
                    intent.putExtra("remarkName", bean.getPatientName());
                    // Only the extras bundle is handed to the router; the Intent here just
                    // collects the extras.
                    FeatureRouter.getInstance().startFeatureComponent(v.getContext(), "/chat/main", intent.getExtras());
                }
        );
        holder.tv_onekeygo.setOnClickListener(
                v -> {
                    // Starts the activity from the adapter's context rather than the clicked
                    // view's context.
                    Intent intent = new Intent(context,OneKeyGoActivity.class);
                    intent.putExtra("recordid",bean.getRecordID());
                    context.startActivity(intent);
                }
        );
        return convertView;
    }

    /**
     * Caches the row's views so that rebinding a recycled row needs no layout search.
     */
    class ViewHolder {
        private RelativeLayout rel_info;
        private CircleImageView img_head;
        private ImageView img_pic;
        private TextView tv_nickname;
        private TextView tv_drugname;
        private TextView tv_drugexplain;
        private TextView tv_number;
        private TextView tv_pharmacy;
        private TextView time;
        private TextView tv_status;
        private TextView tv_onekeygo;
    }
}
