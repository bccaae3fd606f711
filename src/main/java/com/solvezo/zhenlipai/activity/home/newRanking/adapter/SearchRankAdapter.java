/*
 * Binds HomeList rows into a search result list, with each row showing the rank name and a status
 * word chosen by comparing the row's EndTime, taken as whole epoch seconds, with the current time.
 * When a search keyword is set, the first place it occurs in the trimmed name is coloured blue.
 * The keyword and the list are shared by all rows and are replaced together by setItems, which
 * does not itself trigger a redraw.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRankAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeList> mlist = new ArrayList<>();
    /**
     * Search text to highlight, and null or empty means the names are shown plain.
     */
    private String keywords;

    public SearchRankAdapter(Context context,String keywords, List<HomeList> mlist) {
this.keywords = keywords;
        this.context = context;
        this.mlist = mlist;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View conView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        if (conView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.newrank_search_rank_item, null);
            holder.titleTv = (TextView) view.findViewById(R.id.rankName);
            holder.statusTv = (TextView) view.findViewById(R.id.status_tv);

            view.setTag(holder);
        } else {
            view = conView;
            holder = (ViewHolder) view.getTag();
        }

        HomeList bean  = mlist.get(i);
        holder.titleTv.setText(bean.getRankName());

        // EndTime must be a decimal string of epoch seconds, or parseLong throws; for example,
        // EndTime "100" against a current time of 200000 ms (200 s) gives "已结束".
        if (Long.parseLong(bean.getEndTime()) > System.currentTimeMillis()/1000) {
            holder.statusTv.setText("进行中");
        } else {
            holder.statusTv.setText("已结束");
        }
        // The plain name set above is always written first, so a recycled row does not keep the
        // previous row's highlighting when this name lacks the keyword.
        if (!CheckUtils.isEmptyOrNull(keywords)){

            setCorlorText(holder.titleTv, bean.getRankName().trim());
        } 

        return view;
    }

    /**
     * Only the first occurrence is coloured; for example, txt "ABCBC" with keyword "BC" gives pos
     * 1 and colours the characters 1 to 2 (span end 3). If the keyword is absent, the title keeps
     * the untrimmed text set in getView.
     */
    private void setCorlorText(TextView titleTv,String  txt) {

        int pos = txt.indexOf(keywords);
        int length = keywords.length();
        if (pos != -1) {
            SpannableString s = new SpannableString(txt);
            s.setSpan(new ForegroundColorSpan(0xff2280ff), pos, pos + length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleTv.setText(s);
        }
    }

    private class ViewHolder {
        private TextView titleTv;
        private TextView statusTv;

    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so for the new list and keyword to
     * show.
     */
    public void setItems(List<HomeList> mlist,String keywords) {
        this.keywords =keywords;
        this.mlist = mlist;
    }
}
