/*
 * Lists literature search results, one MedlineImd2 per row, recycling rows through a ViewHolder
 * kept in the view tag. Each row shows the journal and formatted publish date joined by a dot, the
 * title, and an author line that falls back to a placeholder.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.List;

public class SearchLiteratureAdapter extends SearchBaseAdapter {
    private Context mContext;

    public SearchLiteratureAdapter(Context context, List medlines) {
        this.mContext = context;
        this.searchList = medlines;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchLiteratureAdapter.ViewHolder vHolder;
        // Inflates a row and caches its three TextViews only when no view is offered for reuse.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_literature_item, null);
            vHolder = new SearchLiteratureAdapter.ViewHolder();
            vHolder.tx1 = (TextView) view.findViewById(R.id.tx1);
            vHolder.tx2 = (TextView) view.findViewById(R.id.tx2);
            vHolder.tx3 = (TextView) view.findViewById(R.id.tx3);
            view.setTag(vHolder);
        } else {
            vHolder = (SearchLiteratureAdapter.ViewHolder) view.getTag();
        }
        // Elements must be MedlineImd2, or this cast throws.
        MedlineImd2 medline = (MedlineImd2) searchList.get(position);
        StringBuffer sb=new StringBuffer();
        sb.append(medline.getJournal()).append(".").append(CalendarUtils.timeFormat(medline.getPubDate()));
        vHolder.tx1.setText(sb.toString());
        vHolder.tx2.setText(medline.getTitle());
        try{
            // A non-empty author list is concatenated as the list object itself, not joined field
            // by field. An empty list gets the placeholder.
            if(medline.getAuthorList().size()>0){
                vHolder.tx3.setText("作者:"+medline.getAuthorList());
            }else{
                vHolder.tx3.setText("作者:暂无");
            }
        }catch (Exception e){
            e.printStackTrace();
            vHolder.tx3.setText("作者:暂无");
        }
        return view;
    }


    private static class ViewHolder {
        TextView tx1;
        TextView tx2;
        TextView tx3;
    }
}
