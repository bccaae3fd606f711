/*
 * Binds a list of strings into grid cells of item_grid_mediencyclo_highsearch, each cell a single
 * TextView reused through a ViewHolder kept in the view's tag. setMlist replaces the list
 * reference without notifying the adapter, so the caller must trigger the refresh.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.List;

public class MediEncycloHighSearchAdapter extends BaseAdapter {
    private List<String> mlists;
    private LayoutInflater inflater;

    public MediEncycloHighSearchAdapter(Context context, List<String> lists) {
        // 构造方法中为全局变量赋值。
        inflater = LayoutInflater.from(context);// 在构造方法中，获得布局填充器
        mlists = lists;
    }

    @Override
    public int getCount() {
        return mlists.size();
    }

    @Override
    public Object getItem(int position) {
        return mlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The grid asks only for positions below getCount, so the list is indexed directly without a
     * size check.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_mediencyclo_highsearch, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.item_grid_highsearch_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String s = mlists.get(position);
        // Null, empty or the text "null" clears the cell; any other string is parsed as HTML, so
        // tags are rendered and entities decoded.
        if (s != null && !s.equals("") && !s.equals("null")) {
            holder.text.setText(Html.fromHtml(s));
        } else {
            holder.text.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView text;
    }

    public void setMlist(List<String> mlist) {
        mlists = mlist;
    }

}
