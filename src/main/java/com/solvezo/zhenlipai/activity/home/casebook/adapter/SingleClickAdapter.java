/*
 * Shows a list of strings as single-choice rows, where only the row whose index equals
 * defaultPostion gets the checked icon. changeStatePostion moves that mark and redraws every row.
 * When canEdit is true, tapping a row reports its position to the ItemclickListener set through
 * setItemClickListener. The adapter does not move the mark itself on a tap, so the listener must
 * call changeStatePostion for the selection to change.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;

import java.util.List;

public class SingleClickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

   private final Context mcontext;
   private final List<String> list;
    private final boolean canEdit;
   /**
    * The index of the checked row. A value outside 0 to size−1, such as −1, leaves every row
    * unchecked.
    */
   private int defaultPostion;
   private int partPostion;
   private int childPostion;
   private ItemclickListener itemClickListener;
    public SingleClickAdapter(Context mcontext, List<String> list,int defaultPostion,boolean canEdit)
    {
        this.mcontext = mcontext;
        this.list = list;
        this.canEdit = canEdit;

        this.defaultPostion = defaultPostion;
    }

    /**
     * Redraws all rows, because both the old and the new checked row need a new icon.
     */
    public void changeStatePostion(int postion){
           this.defaultPostion = postion;
           notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderPart(LayoutInflater.from(mcontext).inflate(R.layout.item_single_click_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          final HolderPart part = (HolderPart) holder;
         part.tv_title.setText(list.get(position));
        // Both branches set the icon, so a reused holder never keeps a stale checked state.
        if (defaultPostion==position){
            part.img_status.setBackgroundResource(R.drawable.icon_irouac_option_checked);
        }else {
            part.img_status.setBackgroundResource(R.drawable.icon_irouac_option_uncheck);
        }
        // canEdit is final, so every holder either gets a listener or stays without one, and a
        // holder's stale listener never survives a change in mode.
        if (canEdit){
            part.ll_area.setOnClickListener(v->{
                // Reports the position given at bind time. setItemClickListener must be called
                // before the first tap when canEdit is true.
                itemClickListener.OnitemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HolderPart extends RecyclerView.ViewHolder implements View.OnClickListener{

      LinearLayout ll_area;
      ImageView img_status;
      TextView tv_title;

        public HolderPart(View itemView) {
            super(itemView);
            ll_area = itemView.findViewById(R.id.ll_area);
            img_status = itemView.findViewById(R.id.img_status);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {
             itemClickListener.OnitemClick(getAdapterPosition());
        }
    }
    public void setItemClickListener(ItemclickListener itemClickListener){
      this.itemClickListener = itemClickListener;
    }
    /**
     * The callback that receives the index of the tapped row.
     */
    public interface ItemclickListener{

        public void OnitemClick(int postion);
    }

}
