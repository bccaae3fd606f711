/*
 * Binds ranked PracHospital rows for a ListView and turns a tap on a row's vote button into a
 * message for the handler. yearType picks the mode: at 0 each row shows its data score and a vote
 * button styled by the item's vote flag, and any other value shows the hot score and hides the
 * button. setItems swaps the list and the mode together and redraws. The handler's owner receives
 * what 3 with the row position in arg1 and must read that index against the same list the adapter
 * holds.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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

public class List2PracHosAdapter extends BaseAdapter {

    private Handler handler;
    private int yearType;
    private Context context;
    private List<PracHospital> mlist=new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * handler must be non-null, since every vote tap on a not-yet-voted item calls obtainMessage
     * on it.
     */
    public List2PracHosAdapter(Handler handler, Context context, int yearType, List<PracHospital> mlist) {
        this.handler=handler;
        this.yearType=yearType;
        this.context=context;
        this.mlist=mlist;
        inflater=LayoutInflater.from(context);
    }

    public void setItems(List<PracHospital> mlist,int yearType){
        this.mlist=mlist;
        this.yearType=yearType;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are reused through a ViewHolder kept as the view's tag, so child lookups
        // happen only when a row is first inflated.
        ViewHolder holder=null;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.newrank_list2_prachos_item,null);
            holder.indexTv=convertView.findViewById(R.id.index);
            holder.imageIv=convertView.findViewById(R.id.image);
            holder.titleTv=convertView.findViewById(R.id.title);
            holder.hotTv=convertView.findViewById(R.id.hot);
            holder.voteBtn=convertView.findViewById(R.id.vote_btn);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        PracHospital className=mlist.get(position);
        // The top three positions get badge drawables with empty text. Later rows show position+1
        // (position 7 shows "8") on a transparent background, which also clears a badge left on a
        // recycled view.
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

        if(className.getImageList().size()>0){
            GlideUtils.display(context,holder.imageIv, className.getImageList().get(0));
        }else {
            holder.imageIv.setImageResource(R.drawable.default_zz_list);
        }
        holder.titleTv.setText(className.getHospitalName());
        // Both vote styles set background, text colour and text every time, because a recycled row
        // may still carry the other state; a row reused from a voted item would otherwise keep the
        // grey "已投票" look.
        if(yearType==0){
            holder.voteBtn.setVisibility(View.VISIBLE);
            if(className.getIsVote()==1){
                holder.voteBtn.setBackgroundResource(R.drawable.bg_grey_roundcorner);
                holder.voteBtn.setTextColor(Color.WHITE);
                holder.voteBtn.setText("已投票");
            }else {
                holder.voteBtn.setBackgroundResource(R.drawable.blue2280ff_stroke_circlecorner_bg);
                holder.voteBtn.setTextColor(0xff2280ff);
                holder.voteBtn.setText("投票");
            }
            holder.hotTv.setText(className.getDataScore());
        }else {
            holder.hotTv.setText(className.getHotSource());
            holder.voteBtn.setVisibility(View.GONE);
        }
        // The listener is reattached on each bind so it captures this row's item and position, not
        // those of an earlier use of the view. Taps on an item whose vote flag is 1 do nothing;
        // other taps send what 3 with arg1 set to the position, so tapping the fifth row sends 4.
        holder.voteBtn.setOnClickListener((view)->{
            if(className.getIsVote()==1){
                return;
            }
            Message msg=handler.obtainMessage();
            msg.what=3;
            msg.arg1=position;
            handler.sendMessage(msg);
        });

        return convertView;
    }

    private class ViewHolder{
        private TextView indexTv;
        private ImageView imageIv;
        private TextView titleTv;
        private TextView hotTv;
        private TextView voteBtn;
    }
}
