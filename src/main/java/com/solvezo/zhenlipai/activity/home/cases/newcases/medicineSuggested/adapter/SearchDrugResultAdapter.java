package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugMultiSelectAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Drugs found by a search: picture, name and format (the search word highlighted), store price and
 * stock ("缺货" when none is left). Taps are handled by the list's item click.
 */
public class SearchDrugResultAdapter extends BaseAdapter {
    private final Context context;
    private List<DrugBean> lists;
    private String keyword;

    public SearchDrugResultAdapter(Context context, List<DrugBean> lists, String keyword) {
        this.context = context;
        this.lists = lists;
        this.keyword = keyword;
    }

    public void setLists(List<DrugBean> lists, String keyword) {
        this.lists = lists;
        this.keyword = keyword;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ms_drug_det, parent, false);
            holder.cornerImage = convertView.findViewById(R.id.cornerImage);
            holder.tv_drugname = convertView.findViewById(R.id.tv_drugname);
            holder.tv_drugexplain = convertView.findViewById(R.id.tv_drugexplain);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrugBean bean = lists.get(position);
        GlideUtils.display(context, holder.cornerImage, bean.getHead_pic());
        String name = bean.getProduct_title() + " " + bean.getFormat();
        if (!TextUtils.isEmpty(keyword)) {
            holder.tv_drugname.setText(DrugMultiSelectAdapter.getHighLightKeyWord(name, Pattern.quote(keyword)));
        } else {
            holder.tv_drugname.setText(name);
        }
        holder.tv_drugexplain.setText("￥ " + bean.getStore_price());
        int quantity = 0;
        try {
            quantity = Integer.parseInt(bean.getQuantity());
        } catch (NumberFormatException ignored) {
        }
        holder.tv_number.setText(quantity > 0 ? "库存" + quantity : "缺货");
        return convertView;
    }

    class ViewHolder {
        private ImageView cornerImage;
        private TextView tv_drugname, tv_drugexplain, tv_number;
    }
}
