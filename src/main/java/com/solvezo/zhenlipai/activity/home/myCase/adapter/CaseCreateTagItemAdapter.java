/*
 * Lays out case tag group names for a list, four per row. The constructor and setMlist both split
 * the given tags into ArrayStr rows of exactly four strings, padding the last row with empty
 * strings. getView binds one row to four text views and hides each slot whose text is null, empty
 * or the literal "null". Tapping a filled slot sends a Message to the caller's Handler with what
 * 100 and arg1 set to that tag's index in the list that was passed in, so the receiver can look
 * the tag up again.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 功能：新建标签适配器
 *
 */
public class CaseCreateTagItemAdapter extends BaseAdapter {
    /**
     * Only used to get a LayoutInflater when a row view is first created.
     */
    private Context mContext;
    /**
     * Rows of four names; a tag's index in the source list is row position times four plus its
     * slot.
     */
    private List<ArrayStr> aList;
    /**
     * Receives the tap messages; it must be non-null by the time a filled slot is tapped.
     */
    private Handler handler;

    /**
     * Rebuilds the rows from a new tag list; a null or empty list gives zero rows. The list view
     * shows the new rows only after notifyDataSetChanged is called.
     */
    public void setMlist(List<CaseTagBean> mlist) {
        aList = new ArrayList<>();
        if (mlist != null && mlist.size() > 0) {
            // Integer ceiling of size/4: 6 tags give (5)/4+1 = 2 rows, 4 tags give 1. The size
            // guard above matters because in Java (0-1)/4+1 is 1, which would build one row of
            // four blanks.
            for (int i = 0; i < (mlist.size() - 1) / 4 + 1; i++) {
                ArrayStr arrayStr = new ArrayStr();
                ArrayList<String> arrayList = new ArrayList<>();
                // Slot j runs over the four source indices of row i, from i*4 to i*4+3.
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    if (j >= mlist.size()) {
                        // Padding keeps every row at four entries, so getView's get(0) to get(3)
                        // never go out of range.
                        arrayList.add("");
                    } else {
                        // A null group name is stored as null; getView treats it like a blank
                        // slot.
                        arrayList.add(mlist.get(j).getGroupName());
                    }
                }
                arrayStr.setList(arrayList);
                aList.add(arrayStr);
            }
        }

    }

    /**
     * Builds the rows the same way setMlist does and also keeps the context and the handler for
     * later binds.
     */
    public CaseCreateTagItemAdapter(Context context, List<CaseTagBean> mlist, Handler mhandler) {
        mContext = context;
        this.handler = mhandler;
        aList = new ArrayList<>();
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < (mlist.size() - 1) / 4 + 1; i++) {
                ArrayStr arrayStr = new ArrayStr();
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    if (j >= mlist.size()) {
                        arrayList.add("");
                    } else {
                        arrayList.add(mlist.get(j).getGroupName());
                    }
                }
                arrayStr.setList(arrayList);
                aList.add(arrayStr);
            }
        }

    }

    @Override
    public int getCount() {
        // The count is rows, not tags: 6 tags give 2.
        return aList.size();
    }

    @Override
    public Object getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The four TextViews are looked up once per inflated view and cached in its tag for reuse.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.mycase_create_tag_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_item0 = view.findViewById(R.id.tv_item0);
            viewHolder.tv_item1 = view.findViewById(R.id.tv_item1);
            viewHolder.tv_item2 = view.findViewById(R.id.tv_item2);
            viewHolder.tv_item3 = view.findViewById(R.id.tv_item3);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (aList.size() > 0) {
            ArrayList<String> list = aList.get(position).getList();
            // Each row always has exactly four entries because setMlist and the constructor pad
            // them.
            String item0_title = list.get(0);
            String item1_title = list.get(1);
            String item2_title = list.get(2);
            String item3_title = list.get(3);
            // The text is cleared as well as hidden because a recycled view may still hold the
            // previous row's text.
            if (item0_title == null || item0_title.equals("") || item0_title.equals("null")) {
                viewHolder.tv_item0.setText("");
                viewHolder.tv_item0.setVisibility(View.GONE);
            } else {
                viewHolder.tv_item0.setText(item0_title);
                viewHolder.tv_item0.setVisibility(View.VISIBLE);
            }
            if (item1_title == null || item1_title.equals("") || item1_title.equals("null")) {
                viewHolder.tv_item1.setText("");
                viewHolder.tv_item1.setVisibility(View.GONE);
            } else {
                viewHolder.tv_item1.setText(item1_title);
                viewHolder.tv_item1.setVisibility(View.VISIBLE);
            }
            if (item2_title == null || item2_title.equals("") || item2_title.equals("null")) {
                viewHolder.tv_item2.setText("");
                viewHolder.tv_item2.setVisibility(View.GONE);
            } else {
                viewHolder.tv_item2.setText(item2_title);
                viewHolder.tv_item2.setVisibility(View.VISIBLE);
            }
            if (item3_title == null || item3_title.equals("") || item3_title.equals("null")) {
                viewHolder.tv_item3.setText("");
                viewHolder.tv_item3.setVisibility(View.GONE);
            } else {
                viewHolder.tv_item3.setText(item3_title);
                viewHolder.tv_item3.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on every bind, so each one captures this row's titles and
            // position, not those of a row the view showed before.
            viewHolder.tv_item0.setOnClickListener(v -> {
                if (item0_title != null && !item0_title.equals("") && !item0_title.equals("null")) {
                    Message message = new Message();
                    message.what = 100;
                    // Slot 0 of row 1 sends arg1 4, the fifth tag.
                    message.arg1 = position * 4;
                    handler.sendMessage(message);
                }
            });
            viewHolder.tv_item1.setOnClickListener(v -> {
                if (item1_title != null && !item1_title.equals("") && !item1_title.equals("null")) {
                    Message message = new Message();
                    message.what = 100;
                    // Slot 1 of row 1 sends arg1 5.
                    message.arg1 = position * 4 + 1;
                    handler.sendMessage(message);
                }
            });
            viewHolder.tv_item2.setOnClickListener(v -> {
                if (item2_title != null && !item2_title.equals("") && !item2_title.equals("null")) {
                    Message message = new Message();
                    message.what = 100;
                    // Slot 2 of row 2 sends arg1 10.
                    message.arg1 = position * 4 + 2;
                    handler.sendMessage(message);
                }
            });
            viewHolder.tv_item3.setOnClickListener(v -> {
                if (item3_title != null && !item3_title.equals("") && !item3_title.equals("null")) {
                    Message message = new Message();
                    message.what = 100;
                    // Slot 3 of row 1 sends arg1 7; a padded blank slot sends nothing because of
                    // the check above.
                    message.arg1 = position * 4 + 3;
                    handler.sendMessage(message);
                }
            });
        }
        return view;
    }

    /**
     * Holds the four slot views of one row in left-to-right order.
     */
    private static class ViewHolder {
        TextView tv_item0, tv_item1, tv_item2, tv_item3;
    }

    /**
     * Wraps one row's four names; setList swaps in the list built by the grouping loop.
     */
    class ArrayStr {
        ArrayList<String> list;

        public ArrayStr() {
            list = new ArrayList<>();
        }

        public ArrayList<String> getList() {
            return list;
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }
    }
}
