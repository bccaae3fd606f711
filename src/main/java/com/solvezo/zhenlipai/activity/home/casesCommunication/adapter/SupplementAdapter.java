/*
 * Binds a list of supplement beans to list rows, one row per bean, and reuses row views through a
 * ViewHolder kept in each view's tag. Each row shows a label chosen from the bean's type plus its
 * order, an optional text part and an optional picture part. A shared isOpen flag, set through
 * setShow, decides whether descriptions show in full or cut to their first two characters and
 * masked. Both setList and setShow refresh every visible row.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.supplementBean;

import java.util.List;

/**
 * 类作用 : 补充adapter
 */
public class SupplementAdapter extends BaseAdapter {
    private Context context;
    private List<supplementBean> supplementList;
    /**
     * Starts false, so rows show masked descriptions until setShow(true) is called.
     */
    private boolean isOpen = false;

    public SupplementAdapter(Context context, List<supplementBean> list) {
        this.context = context;
        this.supplementList = list;
    }

    /**
     * Stores the caller's list itself, so changes the caller later makes to it appear on the next
     * refresh.
     */
    public void setList(List<supplementBean> list) {
        this.supplementList = list;
        notifyDataSetChanged();
    }

    public void setShow(boolean isOpen) {
        this.isOpen = isOpen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return supplementList.size();
    }

    @Override
    public Object getItem(int position) {
        return supplementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when setList reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.supplement_item, null);
            holder.tv_supplement_number = (TextView) convertView.findViewById(R.id.tv_supplement_number);
            holder.tv_supplement_content = (TextView) convertView.findViewById(R.id.tv_supplement_content);
            holder.tv_pic_time_info = (TextView) convertView.findViewById(R.id.tv_pic_time_info);
            holder.ll_wenzi_apart = (LinearLayout) convertView.findViewById(R.id.ll_wenzi_apart);
            holder.ll_tuwen_apart = (LinearLayout) convertView.findViewById(R.id.ll_tuwen_apart);
            // Keeping the holder in the tag lets a recycled convertView skip the five findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        supplementBean supplement = supplementList.get(position);
        // The type is compared as a string, and a value other than "0" to "3" sets no label, so a
        // recycled row keeps the label it last showed.
        switch (supplement.getType()){
            case "0":
                holder.tv_supplement_number.setText("普通补充" + supplement.getOrder());
                break;
            case "1":
                holder.tv_supplement_number.setText("随访补充" + supplement.getOrder());
                break;
            case "2":
                holder.tv_supplement_number.setText("病理补充" + supplement.getOrder());
                break;
            case "3":
                holder.tv_supplement_number.setText("确诊补充" + supplement.getOrder());
                break;
        }
        // In both modes an empty description hides the text part, and only non-empty text is
        // shown.
        if (isOpen) {
            if (!supplement.getDescription().equals("")) {
                holder.ll_wenzi_apart.setVisibility(View.VISIBLE);
                holder.tv_supplement_content.setText(supplement.getDescription());
            } else {
                holder.ll_wenzi_apart.setVisibility(View.GONE);
            }
        } else {
            if (!supplement.getDescription().equals("")) {
                holder.ll_wenzi_apart.setVisibility(View.VISIBLE);
                // 未展开时只显示描述的前两个字
                String description = supplement.getDescription();
                // For example, "abcdef" becomes "ab" followed by thirteen asterisks, while a
                // one-character "a" keeps just "a" because Math.min caps the end index at the
                // length.
                holder.tv_supplement_content.setText(description.substring(0, Math.min(2, description.length())) + "*************");
            } else {
                holder.ll_wenzi_apart.setVisibility(View.GONE);
            }
        }
        // With zero pictures the picture part is hidden; otherwise it shows the creation date and
        // the count, for example the date followed by " 新增3张图片" for three pictures.
        if (supplement.getPicNumber() == 0) {
            holder.ll_tuwen_apart.setVisibility(View.GONE);
        } else {
            holder.ll_tuwen_apart.setVisibility(View.VISIBLE);
            holder.tv_pic_time_info.setText(supplement.getCreate_date() + " 新增" + supplement.getPicNumber() + "张图片");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_supplement_number;  //   补充编号
        private LinearLayout ll_wenzi_apart;  //  图文分离补充文字部分
        private TextView tv_supplement_content; //   补充描述
        private LinearLayout ll_tuwen_apart; //图文分离补充图片部分
        private TextView tv_pic_time_info; //  补充时间+补充图片数量
    }
}
