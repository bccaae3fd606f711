/*
 * Binds a list of PracHospital rows into a ranked hospital list, with each row showing its 1-based
 * rank, its first image, its name and a score line. The int opertype switches every row between
 * two layouts: a voting layout (values 1 and 2) with a vote button and a flame-icon score, and a
 * plain layout with an average-reputation line. Clicks on the vote button of a row not yet voted
 * are passed to the owning screen through the Handler as message 3, carrying the row position. The
 * list, the mode and the handler are shared by all rows, and setItems swaps the list and the mode
 * together.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class SearchHosAdapter extends BaseAdapter {

    /**
     * Holds the list reference passed to the constructor or setItems, not a copy, so later changes
     * the caller makes to that list appear on the next redraw.
     */
    private List<PracHospital> mlist = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    /**
     * Values 1 and 2 select the voting layout in getView, and any other value selects the
     * reputation layout.
     */
    private int opertype ;
    /**
     * Receives what=3 with arg1 set to the clicked row position, so the receiver must look the row
     * up in the same list this adapter is showing.
     */
    private Handler handler;

    public SearchHosAdapter(Handler handler,Context context ,int opertype,
                            List<PracHospital> mlist) {
this.handler=handler;
        this.opertype = opertype;
        this.context = context;
        this.mlist = mlist;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and the mode together and then asks the ListView to redraw, so no row is
     * drawn with a new list under an old mode.
     */
    public void setItems(List<PracHospital> mlist ,int opertype){
        this.opertype = opertype;
        this.mlist =mlist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it is only stable while the list is unchanged.
        return i;
    }

    @Override
    public View getView(final int i, View conView, ViewGroup viewGroup) {

        View view;
        ViewHolder holder;
        // A recycled row keeps its child views in the tag, so findViewById runs once per inflated
        // row rather than once per bind.
        if (conView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.newrank_search_hos_item, null);
            holder.indexTv = (TextView) view.findViewById(R.id.index);
            holder.imageIv = (ImageView) view.findViewById(R.id.image);
            holder.titleTv = (TextView) view.findViewById(R.id.title);
            holder.hotTv = (TextView) view.findViewById(R.id.hot);
            holder.voteBtn = (TextView) view.findViewById(R.id.vote_btn);
            view.setTag(holder);
        } else {
            view = conView;
            holder = (ViewHolder) view.getTag();
        }

        final PracHospital bean = mlist.get(i);

        // Rank is position plus one, so position 0 shows "1".
        holder.indexTv.setText("" + (i + 1));
        // Both branches set the image, because a recycled row would otherwise keep the previous
        // hospital's picture when this one has no images.
        if (bean.getImageList().size() > 0) {
            GlideUtils.display(context, holder.imageIv, bean.getImageList().get(0));
        } else {
            holder.imageIv.setImageResource(R.drawable.default_zz_list);
        }

        holder.titleTv.setText(bean.getHospitalName());

        // Every view touched here is also reset in the else branch, so a recycled row never
        // carries the other mode's button, text or icon.
        if (opertype == 1 || opertype == 2) {
            holder.voteBtn.setVisibility(View.VISIBLE);
            if (bean.getIsVote() == 1) {
                holder.voteBtn.setBackgroundResource(R.drawable.bg_grey_roundcorner);
                holder.voteBtn.setTextColor(Color.WHITE);
                holder.voteBtn.setText("已投票");
            } else {
                holder.voteBtn.setBackgroundResource(R.drawable.blue2280ff_stroke_circlecorner_bg);
                holder.voteBtn.setTextColor(0xff2280ff);
                holder.voteBtn.setText("投票");
            }
            holder.hotTv.setText(bean.getDataScore());
            Drawable drawableLeft2 = context.getResources().getDrawable(R.drawable.ic_newrank_hot);
            // 一定要写下面这句,否则图标显示不出来
            drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
            // The drawable shows only because setCompoundDrawables uses the bounds set just above.
            holder.hotTv.setCompoundDrawables(drawableLeft2, null, null, null);
        } else {
            holder.voteBtn.setVisibility(View.GONE);

            holder.hotTv.setText("平均声誉" + bean.getHotSource() + "分");
            // Clears the flame icon that a recycled row may still carry from the voting layout.
            holder.hotTv.setCompoundDrawables(null, null, null, null);
        }

        // The listener captures this bind's bean and i, and rows already voted (isVote 1) send
        // nothing, so a second tap cannot vote twice from this view.
        holder.voteBtn.setOnClickListener(v -> {
            if (bean.getIsVote() ==1){
                return;
            }
            // obtainMessage reuses a pooled Message bound to this handler.
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.arg1 = i;
            handler.sendMessage(msg);
        });

        return view;
    }


    /**
     * Caches one row's child views, and is stored as the row's tag.
     */
    private class ViewHolder {
        private TextView indexTv; // 排名数字
        private ImageView imageIv;
        private TextView titleTv;
        private TextView hotTv;
        private TextView voteBtn; //投票按钮
    }
}
