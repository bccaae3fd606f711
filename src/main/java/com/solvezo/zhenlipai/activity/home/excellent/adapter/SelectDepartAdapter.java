/*
 * Shows departments as rows, each with a parent title, an activity icon and a nested grid of child
 * departments. Tapping a parent title passes that Depart to the OnSelectDepartListener. The same
 * listener goes to each ChildDepartAdapter, so taps on a child reach the same callback. The
 * listener may be null, and then title taps do nothing.
 */
package com.solvezo.zhenlipai.activity.home.excellent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.activity.home.excellent.listener.OnSelectDepartListener;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.List;

public class SelectDepartAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Depart> mDeparts;
    /**
     * May be null, so it is checked before each call.
     */
    private OnSelectDepartListener mOnSelectDepartListener;

    public SelectDepartAdapter(Context context, List<Depart> departs, OnSelectDepartListener onSelectDepartListener) {
        mDeparts = departs;
        mContext = context;
        mOnSelectDepartListener = onSelectDepartListener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDeparts.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeparts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Child views are looked up only on first inflation, and recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.excellent_depart_select_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.parent_depart_tv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.activity_iv);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.children_depart_gv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mDeparts.get(position).getName());
        // An isActivity of 0 hides the icon, and any other value shows it.
        if (mDeparts.get(position).getIsActivity() == 0) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }

        //父控件标题点击监听
        holder.textView.setOnClickListener(v -> {
            if (mOnSelectDepartListener != null) {
                // The Depart is read again at click time by the captured position, so if the list
                // has changed, the tap selects whatever now sits at that index.
                mOnSelectDepartListener.select(mDeparts.get(position));
            }
        });
        //获取子控件集合
        List<Depart> departList = mDeparts.get(position).getChildrenDeparts();
        //设置子控件
        if (departList != null && departList.size() > 0) {
            // The grid appears only when there is at least one child, and a new ChildDepartAdapter
            // is built on every bind.
            holder.gridView.setVisibility(View.VISIBLE);
            ChildDepartAdapter adapter = new ChildDepartAdapter(mContext, departList, mOnSelectDepartListener);
            holder.gridView.setAdapter(adapter);
        } else {
            // Hidden for null or empty children, which also hides a grid a recycled row had left
            // visible.
            holder.gridView.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches a row's title, icon and child grid, and lives in the row's tag.
     */
    class ViewHolder {
        //父科室
        TextView textView;
        //是否有活动
        ImageView imageView;
        //子科室
        MyGridView gridView;
    }

}
