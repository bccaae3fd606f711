/*
 * Shows provinces with a letter header above each group whose pinyin first-spell differs from the
 * row before it. getPositionForSection lets an index bar jump to the first row of a letter.
 * setMlist sorts the list in place by first-spell under a Chinese collator, while the constructor
 * keeps the order it is given.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市的适配器
 *
 */
public class ChoiceCityAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private List<Province> mlist = new ArrayList<Province>();
    private String catalog;
    private String lastCatalog;

    public ChoiceCityAdapter(Context context, List<Province> list) {
        mContext = context;
        mlist = list;
    }

    public void setMlist(List<Province> list) {
        mlist = list;
        // An empty list is stored without sorting. A non-empty list is sorted in place, which also
        // reorders the caller's list.
        if (mlist.size() > 0) {
            sortDate();
        }
    }

    private void sortDate() {
        // 使用Collections自带的排序方法sort进行排序
        Collections.sort(mlist, (lhs, rhs) -> {
            // 拿到实体的name字段，转成拼音首字母
            String targetStr1 = PingYinUtil.converterToFirstSpell(lhs.getName());
            // Rows are compared by their first-spell strings, not by their names. Because
            // Collections.sort is stable, names with equal first-spells keep their incoming order.
            String targetStr2 = PingYinUtil.converterToFirstSpell(rhs.getName());
            // 按中文排序规则进行比较
            return Collator.getInstance(Locale.CHINESE).compare(targetStr1, targetStr2);
        });
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_city, null);
            holder.tvCatalog = convertView.findViewById(R.id.catalog);
            holder.cityName = convertView.findViewById(R.id.city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Province city = mlist.get(position);
        String mName = city.getName();

        // catalog and lastCatalog are only scratch values for this call and are recomputed for
        // every row.
        catalog = PingYinUtil.converterToFirstSpell(mName);

        // Headers compare the whole first-spell string, not just its first letter. For example,
        // "ab" after "ab" hides the header, while "ac" after "ab" shows "AC". Row 0 always shows
        // its header.
        if (position != 0) {
            lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getName());
            if (catalog.equals(lastCatalog)) {
                holder.tvCatalog.setVisibility(View.GONE);
            } else {
                holder.tvCatalog.setText(catalog.toUpperCase());
                holder.tvCatalog.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvCatalog.setText(catalog.toUpperCase());
            holder.tvCatalog.setVisibility(View.VISIBLE);
        }
        holder.cityName.setText(mName);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < mlist.size(); i++) {
            // sectionIndex is compared as a character code, so 66 matches rows starting with 'B'.
            // The loop returns the first such row, which is the start of that group only when the
            // list has been sorted, and returns -1 when no row matches.
            String l = PingYinUtil.converterToFirstSpell(mlist.get(i).getName()).toUpperCase().substring(0, 1);
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    private static class ViewHolder {
        TextView tvCatalog;
        TextView cityName;
    }
}
