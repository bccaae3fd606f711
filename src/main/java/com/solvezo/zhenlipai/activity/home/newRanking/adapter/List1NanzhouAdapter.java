/*
 * Feeds a ListView with ranked PracHospital rows, each showing a rank badge or number, the first
 * image, the hospital name and a score line. getView reads mlist and the isAllDep flag, and
 * setItems replaces both. The constructor sets only the list and the flag starts false, so the
 * average-score wording ("平均声誉") is used until setItems passes true.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class List1NanzhouAdapter extends BaseAdapter {
    private Context context;
    private List<PracHospital> mlist=new ArrayList<>();
    private LayoutInflater inflater;

    public List1NanzhouAdapter(Context context,List<PracHospital> mlist) {
        this.context=context;
        this.mlist=mlist;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row view is inflated once and then reused: a new view caches its children in a
        // ViewHolder stored as its tag, and a recycled view gets that holder back, so findViewById
        // runs only on first inflation.
        ViewHolder holder=null;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.newrank_list1_nanzhou_item,null);
            holder.indexTv=convertView.findViewById(R.id.index);
            holder.imageIv=convertView.findViewById(R.id.image);
            holder.titleTv=convertView.findViewById(R.id.title);
            holder.scoreTv=convertView.findViewById(R.id.score_tv);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        PracHospital className=mlist.get(position);
        // Positions 0 to 2 show a badge drawable with empty text. From position 3 on, the text is
        // position+1 (position 3 shows "4"), and the background is set transparent so a recycled
        // view that showed a badge loses it.
        if(position==0) {
            holder.indexTv.setText("");
            holder.indexTv.setBackgroundResource(R.drawable.ic_newrank_rank1);
        }else if(position==1) {
            holder.indexTv.setText("");
            holder.indexTv.setBackgroundResource(R.drawable.ic_newrank_rank2);
        }else if(position==2) {
            holder.indexTv.setText("");
            holder.indexTv.setBackgroundResource(R.drawable.ic_newrank_rank3);
        }else {
            holder.indexTv.setText((position+1)+"");
            holder.indexTv.setBackgroundColor(Color.TRANSPARENT);
        }

        // An empty image list falls back to the default drawable; otherwise only the first entry
        // is passed to GlideUtils.display.
        if(className.getImageList().size()>0){
            GlideUtils.display(context,holder.imageIv, className.getImageList().get(0));
        }else {
            holder.imageIv.setImageResource(R.drawable.default_zz_list);
        }
        holder.titleTv.setText(className.getHospitalName());
        // true selects the overall wording ("综合声誉"), false the average wording, both wrapped
        // around getHotSource with a trailing "分".
        if(isAllDep){
            holder.scoreTv.setText("综合声誉"+className.getHotSource()+"分");
        }else {
            holder.scoreTv.setText("平均声誉"+className.getHotSource()+"分");
        }

        return convertView;
    }
    private boolean isAllDep;
    /**
     * Replaces the list and the mode without calling notifyDataSetChanged, so visible rows change
     * only when the list view is next refreshed.
     */
    public void setItems(boolean isAllDep,List<PracHospital> mlist){
        this.isAllDep=isAllDep;
        this.mlist=mlist;
    }

    private class ViewHolder{
        private TextView indexTv;
        private ImageView imageIv;
        private TextView titleTv;
        private TextView scoreTv;
    }
}
