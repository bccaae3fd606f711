/*
 * Shows option groups in a RecyclerView. Each row holds its own inner RecyclerView of single
 * options built from that group's key array list. Binding a row creates a
 * RecycleInnerSingleOptionAdapter and gives it the part and child positions fixed at construction,
 * the row's group index, the current group count, maxNum and canEdit. Each row also gets a new
 * FocusLinearLayoutManager.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.ArrayOptBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecycleGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This class only forwards it, together with the group count, to each inner adapter.
     */
    private final int maxNum;
    private List<ArrayOptBean> arrayOptBeanList = new ArrayList<>();
    private final Context mcontext;
    private final int partPostion;
    private int groupPostion;
    private final int childPostion;
    private final boolean canEdit;
    /**
     * The list is kept by reference and there is no setter, so whoever changes it must notify this
     * adapter for the rows to update.
     */
    public RecycleGroupsAdapter(Context mcontext, int partPostion, int childPostion, List<ArrayOptBean> arrayOptBeanList,int maxNum,boolean canEdit) {
        this.mcontext = mcontext;
        this.partPostion = partPostion;
        this.childPostion = childPostion;
        this.arrayOptBeanList = arrayOptBeanList;
        this.maxNum = maxNum;
        this.canEdit = canEdit;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type i is ignored; every row gets the same layout and holder class.
        HolderPart holder ;
        // Inflated with a null parent, so the item root's layout width and height attributes are
        // not turned into RecyclerView layout params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_yl_drug_recy_layout,null,false);
        holder = new HolderPart(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderPart, final int i) {

        ArrayOptBean arrayOptBean = arrayOptBeanList.get(i);

        // The group index i and arrayOptBeanList.size() are read at bind time. After groups are
        // added or removed, rows must be rebound for the inner adapters to see the new values.
        RecycleInnerSingleOptionAdapter adapter = new RecycleInnerSingleOptionAdapter(mcontext, arrayOptBean.getKeyarrayList(),partPostion,childPostion,i,arrayOptBeanList.size(),maxNum,canEdit);
        // A layout manager, animator and adapter are installed anew on each bind. Nested scrolling
        // is then turned off, so the inner list does not scroll on its own inside the outer one.
        FocusLinearLayoutManager manager = new FocusLinearLayoutManager(mcontext);
        ((HolderPart)holderPart).mylistview6.setLayoutManager(manager);
        ((HolderPart)holderPart).mylistview6.setItemAnimator(new DefaultItemAnimator());
        ((HolderPart)holderPart).mylistview6.setNestedScrollingEnabled(false);
        ((HolderPart)holderPart).mylistview6.setAdapter(adapter);
    }


    @Override
    public int getItemCount() {
        return arrayOptBeanList.size();
    }
    class HolderPart extends RecyclerView.ViewHolder {
        RecyclerView mylistview6;
        LinearLayout ll_view6;

        public HolderPart(View view) {
            super(view);
            mylistview6 = view.findViewById(R.id.mylistview6);
            ll_view6 = view.findViewById(R.id.ll_view6);
        }

    }

}
