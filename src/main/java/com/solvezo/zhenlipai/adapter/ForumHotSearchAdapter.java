/*
 * Lays out a flat list of hot search keywords in rows of four for an adapter view, and reports
 * taps to a Handler. The constructor and setMlist both cut the incoming list into four-slot
 * ArrayStr rows, padding the last row with empty strings. getView reads exactly four slots per
 * row, hides blank slots, and turns a tap into a message carrying the keyword's index in the
 * original flat list. The Handler passed in is shared by every cell's click listener.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛---搜索热门搜索词适配器
 *
 */
public class ForumHotSearchAdapter extends BaseAdapter {

    /**
     * One entry per displayed row, each holding exactly four strings, so getView can read indexes
     * 0 to 3 without bounds checks.
     */
    private List<ArrayStr> aList;
    class ArrayStr{
        ArrayList<String> list;
        ArrayStr(){
            list = new ArrayList<>();
        }

        public ArrayList<String> getList() {
            return list;
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }
    }

    private Handler handler;
    private Context mContext;

    /**
     * Builds the rows the same way setMlist does; a null or empty list leaves aList empty, so
     * getCount returns 0.
     */
    public ForumHotSearchAdapter(Context context, List<String> mlist, Handler handler) {
        mContext = context;
        this.handler = handler;
        aList = new ArrayList<>();
        if(mlist != null && mlist.size() > 0) {
            // Row count is the ceiling of size / 4. For example, 10 keywords give (10 - 1) / 4 + 1
            // = 3 rows, and 4 keywords give exactly 1 row.
            for (int i = 0; i < (mlist.size() - 1)/4 + 1; i++) {
                ArrayStr arrayStr = new ArrayStr();
                ArrayList<String> list = new ArrayList<>();
                for(int j = i * 4 ; j < i* 4 + 4; j++ ){
                    // Slots past the end of the list are padded with "". With 10 keywords, row 2
                    // covers indexes 8 to 11, and 10 and 11 become "".
                    if (j >= mlist.size()) {
                        list.add("");
                    } else {
                        list.add(mlist.get(j));
                    }
                }
                arrayStr.setList(list);
                aList.add(arrayStr);
            }
        }

    }

    /**
     * Replaces every row with ones rebuilt from the new list, using the same four-per-row padding
     * as the constructor.
     */
    public void setMlist(List<String> mlist) {
        aList = new ArrayList<>();
        if(mlist != null && mlist.size() > 0) {
            for (int i = 0; i < (mlist.size() - 1)/4 + 1; i++) {
                ArrayStr arrayStr = new ArrayStr();
                ArrayList<String> list = new ArrayList<>();
                for(int j = i * 4 ; j < i* 4 + 4; j++ ){
                    if (j < mlist.size()){
                        list.add(mlist.get(j));
                    } else {
                        // getView reads four entries per row
                        list.add("");
                    }
                }
                arrayStr.setList(list);
                aList.add(arrayStr);
            }
        }
    }

    @Override
    public int getCount() {
        // Counts rows, not keywords.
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
        // A new row view is inflated and its four TextViews are cached in a ViewHolder tag.
        // Recycled views reuse the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_hotserach_item, null);
            holder = new ViewHolder();
            holder.tv_item0 = (TextView) convertView.findViewById(R.id.tv_item0);
            holder.tv_item1 = (TextView) convertView.findViewById(R.id.tv_item1);
            holder.tv_item2 = (TextView) convertView.findViewById(R.id.tv_item2);
            holder.tv_item3 = (TextView) convertView.findViewById(R.id.tv_item3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no rows, the view is returned unbound.
        if (aList.size() > 0 ){
            //被搜索的关键词
            final ArrayList<String> list = aList.get(position).getList();
            final String name0 = list.get(0);
            final String name1 = list.get(1);
            final String name2 = list.get(2);
            final String name3 = list.get(3);
            // null, "" and the literal text "null" are all treated as blank. A blank cell is
            // cleared and set to GONE, so a recycled view never shows an old keyword.
            if (name0 == null || name0.equals("") || name0.equals("null")) {
                holder.tv_item0.setText("");
                holder.tv_item0.setVisibility(View.GONE);
            } else {
                holder.tv_item0.setText(name0);
                holder.tv_item0.setVisibility(View.VISIBLE);
            }
            if (name1 == null || name1.equals("") || name1.equals("null")) {
                holder.tv_item1.setText("");
                holder.tv_item1.setVisibility(View.GONE);
            } else {
                holder.tv_item1.setText(name1);
                holder.tv_item1.setVisibility(View.VISIBLE);
            }
            if (name2 == null || name2.equals("") || name2.equals("null")) {
                holder.tv_item2.setText("");
                holder.tv_item2.setVisibility(View.GONE);
            } else {
                holder.tv_item2.setText(name2);
                holder.tv_item2.setVisibility(View.VISIBLE);
            }
            if (name3 == null || name3.equals("") || name3.equals("null")) {
                holder.tv_item3.setText("");
                holder.tv_item3.setVisibility(View.GONE);
            } else {
                holder.tv_item3.setText(name3);
                holder.tv_item3.setVisibility(View.VISIBLE);
            }

            // Listeners are bound again on every getView because recycled views move between
            // positions. Each lambda captures this row's name and position, and a tap on a blank
            // cell sends nothing.
            holder.tv_item0.setOnClickListener(view -> {
                if(name0 != null && !name0.equals("") && !name0.equals("null")) {
                    Message msg = new Message();
                    msg.what = 100;
                    // arg1 maps the cell back to the flat list: row 2, cell 0 gives 8. Cells 1 to
                    // 3 below add 1 to 3, and what is 100 for every cell.
                    msg.arg1 = position * 4;
                    handler.sendMessage(msg);
                }
            });
            holder.tv_item1.setOnClickListener(view -> {
                if(name1 != null && !name1.equals("") && !name1.equals("null")) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.arg1 = position * 4 + 1;
                    handler.sendMessage(msg);
                }
            });
            holder.tv_item2.setOnClickListener(view -> {
                if(name2 != null && !name2.equals("") && !name2.equals("null")) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.arg1 = position * 4 + 2;
                    handler.sendMessage(msg);
                }
            });
            holder.tv_item3.setOnClickListener(view -> {
                if(name3 != null && !name3.equals("") && !name3.equals("null")) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.arg1 = position * 4 + 3;
                    handler.sendMessage(msg);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the four cell TextViews of one row, indexed left to right as slots 0 to 3.
     */
    private static class ViewHolder {
        TextView tv_item0;
        TextView tv_item1;
        TextView tv_item2;
        TextView tv_item3;
    }

}
