/*
 * Lists hospital search results so the user can add one to a ranking being built in
 * RankSortActivity. A row is marked as added when the activity's getBeans2 list holds a bean with
 * the same hosId, or when it was tapped here. Marked rows are drawn grey with the "after" image.
 * Tapping an unmarked row while the activity's isCanadd is true posts what=4 to the handler, marks
 * the row and refreshes. The context must be a RankSortActivity, because getView and clickAction
 * cast it.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.ArrayList;
import java.util.List;

public class RankSortSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * This empty list is replaced by the constructor's argument, so the given list is used
     * directly.
     */
    private List<HosSortBean> mList = new ArrayList<>();
    private Handler handler;
    /**
     * Marks keyed by row position, not by hosId. Entries are only ever set to true, and a missing
     * key reads as false. The marks are cleared only by setData.
     */
    private SparseBooleanArray insertPoslist = new SparseBooleanArray();

    public RankSortSearchAdapter(Context context, List<HosSortBean> list, Handler handler) {
        this.context = context;
        this.mList = list;
        this.handler = handler;
    }

    /**
     * The marks are cleared because positions in the new list refer to different hospitals. This
     * method does not call notifyDataSetChanged, so the caller must refresh.
     */
    public void setData(List<HosSortBean> list) {
        this.mList = list;
        this.insertPoslist.clear();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, which is why the row's views are looked up once here
            // and cached in the holder's tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_sort_item, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rank_layout);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.hosName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.rank_iv = (ImageView) convertView.findViewById(R.id.rank_iv);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag(); //重用view
        }
        final HosSortBean bean = mList.get(position);
        // These views are set on every bind whether or not the view is recycled: the search icon
        // shown, the rank number hidden, and the add button shown.
        holder.rank_iv.setImageResource(R.drawable.search_icon);
        holder.rank_iv.setVisibility(View.VISIBLE);
        holder.rank_tv.setVisibility(View.GONE);
        holder.image1.setVisibility(View.VISIBLE);

        // A linear scan over the activity's current ranking. A match on hosId marks this position;
        // null entries and null ids are skipped. No match never clears a mark, so marks set by
        // taps survive rebinding.
        List<HosSortBean> beans = ((RankSortActivity) context).getBeans2();
        for (int i = 0; i < beans.size(); i++) {
            HosSortBean sortBean = beans.get(i);
            if (sortBean!=null && sortBean.getHosId()!=null && sortBean.getHosId().equals(bean.getHosId())) {
                insertPoslist.put(position, true);
                break;
            }
        }
        // A marked row shows grey text and the "after" image. clickAction checks the same mark, so
        // a marked row never sends a second message.
        if (insertPoslist.get(position)) {
            holder.hosName.setTextColor(Color.parseColor("#aaaaaa"));
            holder.image1.setImageResource(R.drawable.hosrank_sort_after);
            holder.image1.setClickable(false);
        } else {
            holder.hosName.setTextColor(Color.parseColor("#333333"));
            holder.image1.setImageResource(R.drawable.hosrank_sort_befor);
            holder.image1.setClickable(true);
        }

        holder.hosName.setText(bean.getHosName());
        // The whole row and the add button both go through clickAction with the same position and
        // bean.
        holder.itemLayout.setOnClickListener(v -> {
            clickAction(position, bean);
        });
        holder.image1.setOnClickListener(v -> {
            clickAction(position, bean);
        });
        return convertView;
    }

    /**
     * When the activity reports room, an unmarked row sends what=4 with the position and bean. It
     * is then marked before notifyDataSetChanged, so the rebind draws it as added. When the
     * activity reports no room, a toast asks the user to remove an entry first.
     */
    private void clickAction(int position, HosSortBean bean) {
        if (((RankSortActivity) context).isCanadd()) {
            if (!insertPoslist.get(position)) {
                Message message = new Message();
                message.what = 4;
                message.arg1 = position;
                message.obj = bean;
                handler.sendMessage(message);
                insertPoslist.put(position,true);
                notifyDataSetChanged();
            }
        } else {
            Toast.makeText(context, "排列上限已满，删除后可继续添加", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches the row's views so a recycled convertView skips the findViewById calls.
     */
    class ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView rank_iv;
        private TextView rank_tv;
        private TextView hosName;
        private ImageView image1;
    }

}
