/*
 * Lays disease names out as a grid: the names are grouped into rows of exactly four cells, the
 * last row padded with empty strings, and each list item is one such row. The constructor builds
 * the rows from Disease objects via getDiseaseName, and setMlist rebuilds them from plain names.
 * getView hides blank cells and, for a non-blank cell, sends the handler a message with what 100
 * and arg1 set to the name's index in the flat input list, e.g. the third cell of row 1 gives 6.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.entites.Disease;

import java.util.ArrayList;
import java.util.List;

/**
 * 手术百科病种列表适配器
 */
public class OperationDiseaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<ArrayStr> aList; // N行4列数据
    /**
     * Receives the cell click messages built in getView.
     */
    private Handler handler;

    public OperationDiseaseAdapter(Context context, List<Disease> list, Handler handler) {
        mContext = context;
        this.handler = handler;
        aList = new ArrayList<>();

        if (null != list && list.size() > 0) {
            // Rounds up to whole rows: 4 names give 3 / 4 + 1 = 1 row, 5 names give 4 / 4 + 1 = 2,
            // and 6 names fill two cells of the second row and pad the other two.
            int count = (list.size() - 1) / 4 + 1;
            for (int i = 0; i < count; i++) {
                ArrayStr diseaseBean = new ArrayStr();
                ArrayList<String> lists = new ArrayList<>();
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    // Positions past the end get empty strings so every row has four entries for
                    // getView to read.
                    if (j >= list.size()) {
                        lists.add("");
                    } else {
                        lists.add(list.get(j).getDiseaseName());
                    }
                }
                diseaseBean.setList(lists);
                aList.add(diseaseBean);
            }

        }
    }

    /**
     * Replaces the rows with a new list built from plain names using the same four-per-row rule;
     * null or empty input leaves no rows.
     */
    public void setMlist(List<String> mlists) {
        aList = new ArrayList<>();
        if (null != mlists && mlists.size() > 0) {
            int count = (mlists.size() - 1) / 4 + 1;
            for (int i = 0; i < count; i++) {
                ArrayStr diseaseBean = new ArrayStr();
                ArrayList<String> lists = new ArrayList<>();
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    // 每行补足4列，getView按4列读取
                    if (j < mlists.size())
                        lists.add(mlists.get(j));
                    else
                        lists.add("");
                }
                diseaseBean.setList(lists);
                aList.add(diseaseBean);
            }

        }
    }

    @Override
    public int getCount() {
        return aList.size();
    }

    @Override
    public Object getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.operation_disease_item, null);
            holder = new ViewHolder();
            holder.tv_item0 = (TextView) convertView.findViewById(R.id.tv_item0);
            holder.tv_item1 = (TextView) convertView.findViewById(R.id.tv_item1);
            holder.tv_item2 = (TextView) convertView.findViewById(R.id.tv_item2);
            holder.tv_item3 = (TextView) convertView.findViewById(R.id.tv_item3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (aList.size() > 0) {
            // Each row always holds four strings, so reading indexes 0 to 3 stays in range.
            ArrayList<String> list = aList.get(position).getList();
            final String item0 = list.get(0);
            final String item1 = list.get(1);
            final String item2 = list.get(2);
            final String item3 = list.get(3);
            // Null, empty or the literal "null" counts as blank; blank cells are cleared and
            // hidden, others shown, and both branches set visibility because recycled views keep
            // their old state.
            if (null == item0 || item0.equals("") || item0.equals("null")) {
                holder.tv_item0.setText("");
                holder.tv_item0.setVisibility(View.GONE);
            } else {
                holder.tv_item0.setText(item0);
                holder.tv_item0.setVisibility(View.VISIBLE);
            }
            if (null == item1 || item1.equals("") || item1.equals("null")) {
                holder.tv_item1.setText("");
                holder.tv_item1.setVisibility(View.GONE);
            } else {
                holder.tv_item1.setText(item1);
                holder.tv_item1.setVisibility(View.VISIBLE);
            }
            if (null == item2 || item2.equals("") || item2.equals("null")) {
                holder.tv_item2.setText("");
                holder.tv_item2.setVisibility(View.GONE);
            } else {
                holder.tv_item2.setText(item2);
                holder.tv_item2.setVisibility(View.VISIBLE);
            }
            if (null == item3 || item3.equals("") || item3.equals("null")) {
                holder.tv_item3.setText("");
                holder.tv_item3.setVisibility(View.GONE);
            } else {
                holder.tv_item3.setText(item3);
                holder.tv_item3.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on every bind and capture this bind's cell values and
            // position; a blank cell ignores clicks.
            holder.tv_item0.setOnClickListener(view -> {
                if (null == item0 || item0.equals("") || item0.equals("null")) {

                } else {
                    Message message = new Message();
                    message.what = 100;
                    // arg1 maps the cell back to the flat input index, row position times four
                    // plus column, e.g. position 2, first cell gives 8.
                    message.arg1 = position * 4;
                    handler.sendMessage(message);
                }
            });
            holder.tv_item1.setOnClickListener(view -> {
                if (null == item1 || item1.equals("") || item1.equals("null")) {

                } else {
                    Message message = new Message();
                    message.what = 100;
                    message.arg1 = position * 4 + 1;
                    handler.sendMessage(message);
                }
            });
            holder.tv_item2.setOnClickListener(view -> {
                if (null == item2 || item2.equals("") || item2.equals("null")) {

                } else {
                    Message message = new Message();
                    message.what = 100;
                    message.arg1 = position * 4 + 2;
                    handler.sendMessage(message);
                }
            });
            holder.tv_item3.setOnClickListener(view -> {
                if (null == item3 || item3.equals("") || item3.equals("null")) {

                } else {
                    Message message = new Message();
                    message.what = 100;
                    message.arg1 = position * 4 + 3;
                    handler.sendMessage(message);
                }
            });
        }

        return convertView;
    }


    private static class ViewHolder {
        TextView tv_item0, tv_item1, tv_item2, tv_item3;

    }

    /**
     * Holds one row's four cell strings.
     */
    class ArrayStr {
        ArrayList<String> list = new ArrayList<>();

        public ArrayList<String> getList() {
            return list;
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }
    }

}
