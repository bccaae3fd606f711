/*
 * Shows a list of schedule entries, each row giving an entry's time and content in two text views.
 * setLists swaps the backing list without notifying the view, and getLists returns the same list
 * object the adapter reads, so changes made through it appear on the next redraw.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ScheduleRc;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRcEveryDayAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context mContext;
    private List<ScheduleRc> lists = new ArrayList<ScheduleRc>();

    public ScheduleRcEveryDayAdapter(Context context, List<ScheduleRc> lists) {
        mContext = context;
        this.lists = lists;
        inflater = LayoutInflater.from(mContext);
    }

	public List<ScheduleRc> getLists() {
		return lists;
	}

	public void setLists(List<ScheduleRc> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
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
    public View getView(int pos, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if (arg1 == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is created without the list's layout
            // parameters.
            arg1 = inflater.inflate(R.layout.home_everyday_txing_item, null);
            holder.timeTx = (TextView) arg1.findViewById(R.id.item01Tx);
            holder.contentTx = (TextView) arg1.findViewById(R.id.item02Tx);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        // The position comes from the list view, so it stays below getCount, the current list's
        // size.
        ScheduleRc bean = lists.get(pos);
        holder.timeTx.setText(bean.getTime());
        holder.contentTx.setText(bean.getContent());
        return arg1;
    }

    public class ViewHolder {
        TextView timeTx, contentTx; 
    }
}
