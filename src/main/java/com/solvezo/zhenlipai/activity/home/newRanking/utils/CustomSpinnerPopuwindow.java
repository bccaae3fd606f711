/*
 * Shows a list of strings in a popup drop-down and reports which row the user picked. The
 * constructor stores the list and the current string, then init inflates the layout and binds them
 * to an inner adapter. A row click passes its index to the registered listener and closes the
 * popup. setmList and setData can later push new contents into that adapter and redraw the rows.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerPopuwindow extends PopupWindow {

    private List<String> mList = new ArrayList<>();//普通List
    private Context mContext;

    private MySpinnerAdapter adapter;
    private String currentStr;

    private SpinnerOnItemClickListener listener;
    /**
     * The listener is read at click time, so it can be set after construction; if none is set, a
     * click only dismisses the popup.
     */
    public void setSpinnerOnItemClickListener(SpinnerOnItemClickListener listener){
        this.listener = listener;
    }

    public CustomSpinnerPopuwindow(Context context, List<String> List, String currentStr) {
        super(context);
        this.mContext = context;
        this.mList = List;
        // Both fields must be assigned before init runs, because init hands them straight to the
        // new adapter.
        this.currentStr = currentStr;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newrank_spinner_popupwindow_layout, null);
        setContentView(view);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent background, so only the inflated layout's own drawing shows around
        // the list.
        setBackgroundDrawable(dw);

        adapter = new MySpinnerAdapter(mContext, mList, currentStr);

        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (listener != null){
                // The position indexes the adapter's current list, which after setmList may differ
                // from this class's mList field.
                listener.onItemClick(position);
            }
            // Dismissal happens whether or not a listener is registered, so every row click closes
            // the popup.
            dismiss();
        });

    }

    public void setmList(List<String> mList){
        // Only the adapter's list is replaced; the outer mList field keeps the list given to the
        // constructor.
        this.adapter.setmList(mList);
    }

    public void setData(String str){
        this.adapter.setData(str);
        this.adapter.notifyDataSetChanged();
    }

    //普通适配器
    private class MySpinnerAdapter extends BaseAdapter {
        private String currentStr;
        private Context mContext;
        private List<String> mList = new ArrayList<>();

        private MySpinnerAdapter(Context context, List<String> List, String currentStr) {
            this.mContext = context;
            this.mList = List;
            this.currentStr = currentStr;
        }

        public void setmList(List<String> stringList){
            this.mList = stringList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            // Rows are recycled: a new view is inflated only when none is offered, and its
            // ViewHolder is kept in the tag so later calls skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.newrank_spinner_popupwindow_item, null);

                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.textView = (TextView) view.findViewById(R.id.text);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.textView.setText(mList.get(position));
            // The icon is hidden on every bind, including on recycled rows, so each row shows text
            // only.
            holder.imageView.setVisibility(View.GONE);

            return view;
        }

        private class ViewHolder {
            private ImageView imageView;
            private TextView textView;
        }

        public void setData(String str){
            // This only stores the string; the outer setData calls notifyDataSetChanged afterwards
            // to redraw.
            this.currentStr = str;
        }
    }

    public interface SpinnerOnItemClickListener{
        void onItemClick(int p);
    }
}
