/*
 * Shows drugs with a quantity control and keeps each bean's drugNumber in step with it. Edits go
 * straight into the beans of the caller's list, so the owner reads the updated quantities from
 * that list. Tapping a row builds instruction and common-name records from the bean and asks
 * FeatureRouter to open the instruction feature with them.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.AmountView;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrugNumberChangeAdapter extends BaseAdapter {
    private Context context;
    private List<DrugBean> lists;

    public DrugNumberChangeAdapter(Context context, List<DrugBean> lists) {
        this.context = context;
        this.lists = lists;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drug_number_change, null);
            holder.tv_drugname= (TextView) convertView.findViewById(R.id.tv_drugname);
            holder.tv_desc= (TextView) convertView.findViewById(R.id.tv_desc);
            holder.mAmountView= (AmountView) convertView.findViewById(R.id.mAmountView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DrugBean bean=lists.get(position);
        // The title is the name, " x" and the count; for example, a bean named A with drugNumber 2
        // shows "A x2".
        holder.tv_drugname.setText(bean.getDrugName()+" x"+bean.getDrugNumber());

        // The control starts at the bean's stored amount. The listener is then replaced on each
        // bind, so changes go to the bean this row shows now.
        holder.mAmountView.setAmount(bean.getDrugNumber());
        final ViewHolder finalHolder = holder;
        holder.mAmountView.setOnAmountChangeListener((view, amount) -> {
            bean.setDrugNumber(amount);
            // Refreshes the title through the holder captured at bind time, without a full
            // notifyDataSetChanged.
            finalHolder.tv_drugname.setText(bean.getDrugName()+" x"+bean.getDrugNumber());
        });
        convertView.setOnClickListener(v -> {
            // relateID, drugType and nameID are strings parsed with Integer.parseInt, so a tap
            // throws NumberFormatException if any of them is not a plain integer.
            InstructionDrug drug=new InstructionDrug();
            drug.setProduceName(bean.getDrugName());
            drug.setDrugID(Integer.parseInt(bean.getRelateID()));
            drug.setDataType(Integer.parseInt(bean.getDrugType()));
            drug.setProduceCompany(bean.getMsgType()+"");
            drug.setProduceCompany(bean.getProduceCompany());
            CommonNameDrug commonNameDrug=new CommonNameDrug();
            commonNameDrug.setCommonNameId(Integer.parseInt(bean.getNameID()));
            commonNameDrug.setCommonName(bean.getDrugName());
            commonNameDrug.setInstructionID(Integer.parseInt(bean.getRelateID()));
            commonNameDrug.setDatatype(Integer.parseInt(bean.getDrugType()));
            commonNameDrug.setCommonFlag(bean.getMsgType());
            //跳转到说明书页面
            Intent intent = new Intent();
            // The two objects travel as Serializable extras under the keys "commonNameDrug" and
            // "InstructionDrug". Only the extras bundle is passed to the router, not the Intent
            // itself.
            Bundle bundle = new Bundle();
            bundle.putSerializable("commonNameDrug",commonNameDrug);
            bundle.putSerializable("InstructionDrug",drug);
            intent.putExtras(bundle);
            FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());
        });
        return convertView;
    }

    /**
     * @param orginal  原始字符
     */
    public static SpannableString getHighLightKeyWord(String orginal, String keywords) {
        // Colors every match of keywords blue. keywords is compiled as a regular expression, so
        // pattern characters in it are not matched literally, and an invalid pattern throws
        // PatternSyntaxException.
        SpannableString s = new SpannableString(orginal);

        Pattern p = Pattern.compile(keywords);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, 0);
        }
        return s;
    }

    class ViewHolder {
        private AmountView mAmountView;
        private TextView tv_drugname,tv_desc;
    }
}
