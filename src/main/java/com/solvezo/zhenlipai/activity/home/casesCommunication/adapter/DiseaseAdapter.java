/*
 * Lists diseases by name, with a letter header shown above the first row of each group that shares
 * the same PingYinUtil.converterToFirstSpell result. setMlist sorts the list with a Chinese-locale
 * Collator over those strings, so rows of one group end up next to each other. Each row's header
 * is decided by comparing it with the previous row. Setting search keywords colours the first
 * match in each name.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DiseaseAdapter extends BaseAdapter {

    private List<Disease> mlist;
    private Context mContext;
    /**
     * Scratch values overwritten on each getView call; they carry no state between rows.
     */
    private String catalog;
    private String showName;
    private String searchKeywords;//高亮
    private String lastCatalog;
    private boolean isShowCatalog;//是否显示catalog

    @Override
    public int getCount() {
        return mlist.size();
    }

    public DiseaseAdapter(Context context, List<Disease> list,boolean isShowCatalog) {
        this.mContext = context;
        this.mlist = list;
        this.isShowCatalog= isShowCatalog;
        searchKeywords=null;
    }

    /**
     * Sorts the given list in place and skips the sort when it is empty. It does not call
     * notifyDataSetChanged, so the caller must redraw.
     */
    public void setMlist(List<Disease> list) {
        this.mlist = list;
        if (list.size() > 0) {
            sortDate();
        }
    }

    private void sortDate() {
        // Compares the first-spell strings of the two names with a Collator for Locale.CHINESE
        // instead of comparing the raw names.
        Collections.sort(mlist, new Comparator<Disease>() {
            public int compare(Disease o1, Disease o2) {
                String one = "";
                if (o1.getDiseaseName() != null && !o1.getDiseaseName().equals("null") &&
                        !o1.getDiseaseName().equals("")) {
                    one = PingYinUtil.converterToFirstSpell(o1.getDiseaseName());
                }else {
                    one=  PingYinUtil.converterToFirstSpell(o1.getDiseaseName());
                }
                String two = PingYinUtil.converterToFirstSpell(o2.getDiseaseName());
                Comparator cmp = Collator.getInstance(Locale.CHINESE);
                return cmp.compare(one, two);
            }
        });
    }
    /**
     * Does not redraw by itself. null turns highlighting off, which is also the constructor's
     * default.
     */
    public void setKeywords(String keywords) {
        searchKeywords=keywords;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.disease_item, null);
            holder = new ViewHolder();
            holder.catalog = (TextView) view.findViewById(R.id.catalog);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Disease info = mlist.get(position);
        showName = info.getDiseaseName();
        holder.nickname.setText(showName);
        // The plain name is set first, so a name without a match, or with no keywords set, stays
        // unstyled.
        if (searchKeywords != null && showName != null) {
            setCorlorText(holder.nickname, showName);
        }
        catalog = PingYinUtil.converterToFirstSpell(showName);
        // A header shows only when this row's first-spell string differs from the previous row's.
        // The first row always gets one. For example, first-spell results "a", "a", "b" show
        // headers on rows 0 and 2.
        if (position != 0) {
            String nick = mlist.get(position - 1).getDiseaseName();
            if (nick != null && !nick.equals("null") &&
                    !nick.equals("")) {
                lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getDiseaseName());
            }else {
                lastCatalog= PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getDiseaseName());
            }
            if (catalog.equals(lastCatalog)) {
                holder.catalog.setVisibility(View.GONE);
            } else {
                holder.catalog.setText(catalog.toUpperCase());
                holder.catalog.setVisibility(View.VISIBLE);
            }
        } else {
            holder.catalog.setText(catalog.toUpperCase());
            holder.catalog.setVisibility(View.VISIBLE);
        }
        // The header is still worked out above but is hidden whenever the adapter was built with
        // isShowCatalog false.
        if(!isShowCatalog) {
            holder.catalog.setVisibility(View.GONE);
        }
        return view;
    }

    private static class ViewHolder {
        TextView nickname;
        TextView catalog;

    }

    //搜索列表高亮
    private void setCorlorText(TextView textView,String name) {
        // Colours only the first match. For "abcde" with keywords "cd", pos is 2 and len is 2, so
        // characters 2 to 4 (end exclusive) turn opaque blue.
        int pos = name.indexOf(searchKeywords);
        int len = searchKeywords.length();
        if (pos !=-1) {
            SpannableString spanttt = new SpannableString(name);
            spanttt.setSpan(new ForegroundColorSpan(0xff2280ff),
                    pos , len+pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spanttt);
        }
    }


}
