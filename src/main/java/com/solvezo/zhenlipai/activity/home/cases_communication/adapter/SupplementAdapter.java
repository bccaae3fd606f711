/*
 * Lists case supplements. Each row shows a type label with its order, the description and a line
 * with the create date and the number of added pictures. The description is shown in full or
 * masked to its first two characters, depending on a flag shared by all rows. setList swaps in a
 * new list and setShow changes the flag; both call notifyDataSetChanged, so every visible row is
 * rebound with the new state.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.adapter;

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

public class SupplementAdapter extends BaseAdapter {
    /**
     * Starts false, so rows show masked descriptions until setShow(true) is called.
     */
    private boolean isOpen=false;

    /**
     * Held by reference; setList replaces it rather than merging into it.
     */
    private List<supplementBean> supplementList  ;
    private Context context ;

    public SupplementAdapter(Context context, List<supplementBean> supplementList ) {
        this.context = context;
        this.supplementList = supplementList;
    }
    public void setList(List<supplementBean> caSupplementList){
        this.supplementList=caSupplementList;
        notifyDataSetChanged();
    }

    /**
     * Applies to every row at once, not to a single position.
     */
    public void setShow(boolean isOpen){
        this.isOpen=isOpen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return supplementList.size();
    }

    @Override
    public Object getItem(int position) {
        return supplementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // A new row is inflated and its five views are cached in the tag; a recycled row gets them
        // back from the tag, so findViewById runs only on inflation.
        if(convertView == null){
            viewHolder =new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.supplement_item,null);
            viewHolder.tv_supplement_number=convertView.findViewById(R.id.tv_supplement_number);
            viewHolder.tv_supplement_content=convertView.findViewById(R.id.tv_supplement_content);
            viewHolder.tv_pic_time_info=convertView.findViewById(R.id.tv_pic_time_info);
            viewHolder.ll_wenzi_apart=convertView.findViewById(R.id.ll_wenzi_apart);
            viewHolder.ll_tuwen_apart =convertView.findViewById(R.id.ll_tuwen_apart);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        supplementBean item=supplementList.get(position);
        // Type codes "0" to "3" pick one of four labels, each followed by the order value. For
        // example, type "2" with order 4 gives 病理补充4. A null type throws in the switch.
        switch (item.getType()){
            case "0":
                viewHolder.tv_supplement_number.setText("普通补充"+ item.getOrder());
                break;
            case "1":
                viewHolder.tv_supplement_number.setText("随访补充"+ item.getOrder());
                break;
            case "2":
                viewHolder.tv_supplement_number.setText("病理补充"+ item.getOrder());
                break;
            case "3":
                viewHolder.tv_supplement_number.setText("确诊补充"+ item.getOrder());
                break;
        }
        if (isOpen){
            // The description must not be null, since equals is called on it; an empty string
            // hides the text block in both modes.
            if (!item.getDescription().equals("")){
                viewHolder.ll_wenzi_apart.setVisibility(View.VISIBLE);
                viewHolder.tv_supplement_content.setText(item.getDescription());
            }else {
                viewHolder.ll_wenzi_apart.setVisibility(View.GONE);
            }
        }else {
            if (!item.getDescription().equals("")){
                // Math.min keeps substring in range. "abcdef" becomes "ab" plus 13 asterisks, and
                // a one-character "a" becomes "a" plus the same 13.
                viewHolder.ll_wenzi_apart.setVisibility(View.VISIBLE);
                // Collapsed: show only the beginning of the text, masked
                viewHolder.tv_supplement_content.setText(item.getDescription().substring(0,Math.min(2,item.getDescription().length()))+"*************");
            }else {
                viewHolder.ll_wenzi_apart.setVisibility(View.GONE);
            }
        }
        // Zero pictures hides the picture row. With 3 pictures the row shows the create date
        // followed by 新增3张图片.
        if (item.getPicNumber()==0){
            viewHolder.ll_tuwen_apart.setVisibility(View.GONE);
        }else {
            viewHolder.ll_tuwen_apart.setVisibility(View.VISIBLE);
            viewHolder.tv_pic_time_info.setText(item.getCreate_date()+" 新增"+item.getPicNumber()+"张图片");
        }
        return convertView;
    }

    /**
     * Caches each row's views so a recycled row can be rebound without looking them up again.
     */
    class ViewHolder{
        private TextView tv_supplement_number,tv_supplement_content,tv_pic_time_info;
        private LinearLayout ll_wenzi_apart,ll_tuwen_apart;
    }
}
