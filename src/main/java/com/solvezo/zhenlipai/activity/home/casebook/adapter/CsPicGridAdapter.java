/*
 * Shows picture sections in a RecyclerView, where each AslPicbean becomes one row with a title, a
 * required marker and a MyGridView of its pictures. Each row's grid is filled by a fresh
 * CsPicsAdapter over that section's picture list, sharing this adapter's handler. Tapping a
 * picture posts a Message whose two arguments locate it: the section row and the index inside that
 * section.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.AslPicbean;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CsPicGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private final Context mcontext;
    private List<AslPicbean> picinfo = new ArrayList<>();

    private int picPart;
    private final int maxNum;
    private final boolean canEdit;
    private final Handler handler;

    public CsPicGridAdapter(Context context, List<AslPicbean> picinfo, int maxNum, boolean canEdit, Handler handler) {
        this.mcontext = context;
        this.picinfo = picinfo;
        this.maxNum = maxNum;
        this.canEdit = canEdit;
        this.handler = handler;
    }

    /**
     * Replaces the sections by reference and binds every row again, which also rebuilds each inner
     * grid adapter.
     */
    public void setList(List<AslPicbean> picinfo) {
        this.picinfo = picinfo;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new HolderPart(LayoutInflater.from(mcontext).inflate(
                R.layout.item_cs_pic_grid, null, false));
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       AslPicbean picbean = picinfo.get(position);

       // An ismust of 1 shows the marker and any other value hides it. It is set on every bind
       // because holders are reused.
       if(picbean.getIsmust()==1){
           ((HolderPart)holder).tv_xing.setVisibility(View.VISIBLE);
       }else{
           ((HolderPart)holder).tv_xing.setVisibility(View.GONE);
       }
       ((HolderPart)holder).tv_pic_name.setText(picbean.getTitle());

        // A new inner adapter is built on each bind, so changes to a section's picture list appear
        // when that row is bound again.
        CsPicsAdapter csPicAdapter = new CsPicsAdapter(mcontext, picinfo.get(position).getPicsList(),handler);

        ((HolderPart)holder).lzgridview.setAdapter(csPicAdapter);
        ((HolderPart)holder).lzgridview.setOnItemClickListener((parent, view, i, id) -> {
                // Sends what 11 with arg1 as the section position and arg2 as the picture index.
                // For example, the third picture of the second section sends arg1 1 and arg2 2.
                Message message = new Message();
                message.what = 11;
                message.arg1 = position;
                message.arg2 = i;
                handler.sendMessage(message);
        });

    }

    @Override
    public int getItemCount() {
        return picinfo.size();
    }


    /**
     * Holds the views of one section row, found once when the holder is created.
     */
    class HolderPart extends RecyclerView.ViewHolder {
        TextView tv_xing;
        TextView tv_pic_name;
        MyGridView lzgridview;


        public HolderPart(View itemView) {
            super(itemView);
            this.tv_xing = itemView.findViewById(R.id.tv_xing);
            this.tv_pic_name = itemView.findViewById(R.id.tv_pic_name);
            this.lzgridview = itemView.findViewById(R.id.lzgridview);

        }
    }
}
