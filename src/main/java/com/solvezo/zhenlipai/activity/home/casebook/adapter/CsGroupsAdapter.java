/*
 * Shows each ArrayOptionBean group as an item holding its own nested RecyclerView. Every bind
 * builds a new CsInnerFormAdapter over that group's child options. It passes the outer
 * childPostion, the group's index, the total group count, maxNum and canEdit, and sets a
 * FocusLinearLayoutManager. Nested scrolling is turned off on the inner list so the outer list
 * handles the scroll.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.ArrayOptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.FocusLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CsGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    private List<ArrayOptionBean> optionBeanList  = new ArrayList<>();
    /**
     * Fixed at construction and passed unchanged to every inner adapter.
     */
    private int childPostion;
    private int groupPostion;
    private int maxNum;
    private boolean canEdit;

    public CsGroupsAdapter(Context mcontext, int childPostion, List<ArrayOptionBean> optionBeanList, int maxNum, boolean canEdit) {
        this.mcontext = mcontext;
        this.childPostion = childPostion;
        this.optionBeanList = optionBeanList;
        this.maxNum = maxNum;
        this.canEdit = canEdit;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Every item uses the same layout, whatever the viewType.
        return new HolderPart(LayoutInflater.from(mcontext).inflate(R.layout.item_yl_drug_recy_layout, null, false));

    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

        ArrayOptionBean arrayOptionBean = optionBeanList.get(position);


        // A fresh inner adapter is made on each bind, so a recycled holder drops whatever the
        // previous inner adapter held. The position and optionBeanList.size() let the inner
        // adapter know its group's index and the group count.
        final CsInnerFormAdapter mytumorSearchAdapter = new CsInnerFormAdapter(mcontext, arrayOptionBean.getChildOptBeanList(), childPostion, position, optionBeanList.size(), maxNum, canEdit);
        FocusLinearLayoutManager linearLayoutManager6 = new FocusLinearLayoutManager(mcontext);
        ((HolderPart) holder).mylistview6.setLayoutManager(linearLayoutManager6);
        ((HolderPart) holder).mylistview6.setItemAnimator(new DefaultItemAnimator());
        ((HolderPart) holder).mylistview6.setNestedScrollingEnabled(false);
        ((HolderPart) holder).mylistview6.setAdapter(mytumorSearchAdapter);

    }

    @Override
    public int getItemCount() {
        return optionBeanList.size();
    }

    /**
     * Holds the nested RecyclerView that onBindViewHolder sets up on every bind.
     */
    class HolderPart extends RecyclerView.ViewHolder {
        RecyclerView mylistview6;
        LinearLayout ll_view6;


        public HolderPart(@androidx.annotation.NonNull View itemView) {
            super(itemView);


            mylistview6 = itemView.findViewById(R.id.mylistview6);
            ll_view6 = itemView.findViewById(R.id.ll_view6);
        }
    }


}
