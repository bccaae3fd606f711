/*
 * Lists drugs as one-line item_simple_drug rows showing name and quantity, and opens the drug
 * instruction feature when a row is tapped. The tap handler builds an InstructionDrug and a
 * CommonNameDrug from the same DrugBean, parsing its string ids and type into ints. It passes both
 * objects as Serializable extras to FeatureRouter's "/mediEncyclo/instruction" route. A static
 * helper returns a SpannableString with every match of a keyword coloured blue.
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
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleDrugAdapter extends BaseAdapter {
    private Context context;
    private List<DrugBean> lists;

    public SimpleDrugAdapter(Context context, List<DrugBean> lists) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_drug, null);
            holder.tv_drugname = convertView.findViewById(R.id.tv_drugname);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         final DrugBean bean = lists.get(position);
        // Name and quantity are joined, for example "Aspirin" and 2 give "Aspirin x2".
        holder.tv_drugname.setText(bean.getDrugName()+" x"+bean.getDrugNumber());
        // The whole row is the click target. The listener is replaced on every bind, so it always
        // reads the bean for the row's current position.
        convertView.setOnClickListener(v->{
            InstructionDrug instructionDrug = new InstructionDrug();
            instructionDrug.setProduceName(bean.getDrugName());
            // getRelateID, getDrugType and getNameID must hold decimal integers. Integer.parseInt
            // throws NumberFormatException on null, empty or non-numeric text, and that exception
            // escapes the click handler.
            instructionDrug.setDrugID(Integer.parseInt(bean.getRelateID()));
            instructionDrug.setDataType(Integer.parseInt(bean.getDrugType()));
            instructionDrug.setProduceCompany(String.valueOf(bean.getMsgType()));
            instructionDrug.setProduceCompany(bean.getProduceCompany());

            CommonNameDrug nameDrug = new CommonNameDrug();
            nameDrug.setCommonNameId(Integer.parseInt(bean.getNameID()));
            nameDrug.setCommonName(bean.getDrugName());
            // The same relate id becomes both the InstructionDrug's drug id and the
            // CommonNameDrug's instruction id, which ties the two objects together.
            nameDrug.setInstructionID(Integer.parseInt(bean.getRelateID()));
            nameDrug.setDatatype(Integer.parseInt(bean.getDrugType()));
            nameDrug.setCommonFlag(bean.getMsgType());
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
            bundle.putSerializable("commonNameDrug", nameDrug);
            bundle.putSerializable("InstructionDrug", instructionDrug);
            intent.putExtras(bundle);
            FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());
        });
        return convertView;
    }


    /**
     * Pattern.compile treats keyword as a regular expression, so characters such as '.' or '(' act
     * as regex syntax, not literal text. Each non-overlapping match gets a blue
     * ForegroundColorSpan over its start and end. For example, "aspirin tablets" with keyword "a"
     * colours index 0 and index 9. A text with no match comes back unstyled.
     */
    public static SpannableString getHighLightKeyWord(String text,String keyword){
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()){
            int index1 = matcher.start();
            int index2 = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),index1,index2, 0);


        }
        return spannableString;

    }

    class ViewHolder {
        private TextView tv_drugname;
        private TextView tv_desc;
    }
}
