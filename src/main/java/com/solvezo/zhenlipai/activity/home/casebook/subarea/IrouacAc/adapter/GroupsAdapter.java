/*
 * Lists option groups (ArrayOptBean) the same way DrugsAdapter lists drug groups. Each row hosts
 * an ExpandFullListView with a new InnerSingleOptionAdapter over the bean's keyarrayList. It
 * passes down the section positions, the group index, the group count, maxNum and canEdit.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.ArrayOptBean;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends BaseAdapter {
    /**
     * Passed unchanged to every inner adapter; this class does not apply it itself.
     */
    private final int maxNum;       //传递单选框和多选框一组能提交几项
    private final boolean canEdit;  //是否可编辑
    private final Context mcontext;
    private List<ArrayOptBean> arrayOptBeanList=new ArrayList<>();
    private final int partPostion;
    private final int childPostion;
    private int groupPostion;

    public GroupsAdapter(Context context, int partPostion, int childPostion, List<ArrayOptBean> arrayOptBeanList,int maxNum,boolean canEdit){
        this.mcontext=context;
        this.partPostion=partPostion;
        this.childPostion=childPostion;
        this.arrayOptBeanList=arrayOptBeanList;
        this.maxNum=maxNum;
        this.canEdit=canEdit;

    }

    @Override
    public int getCount() {
        return arrayOptBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayOptBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupsAdapter.ViewHolder holder = null;
        if (view == null) {
            // Reuses item_yl_drug_layout, the same row layout as DrugsAdapter, since only the
            // nested list view is needed.
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_yl_drug_layout, viewGroup, false);
            holder = new GroupsAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupsAdapter.ViewHolder) view.getTag();
        }

        ArrayOptBean arrayOptBean=arrayOptBeanList.get(i);
        //填充listview6
        InnerSingleOptionAdapter inner6 = new InnerSingleOptionAdapter(this.mcontext,arrayOptBean.getKeyarrayList(), partPostion, childPostion,i,arrayOptBeanList.size(),maxNum,canEdit);

        // A new inner adapter is built on each bind, so a recycled row never keeps another group's
        // options.
        holder.mylistview6.setAdapter(inner6);

        return view;
    }

    static class ViewHolder {

        LinearLayout llView6;

        ExpandFullListView mylistview6;

        ViewHolder(View view) {
            initViews(view);
        }

        private void initViews(View view) {
            llView6 = (LinearLayout) view.findViewById(R.id.ll_view6);
            mylistview6 = (ExpandFullListView) view.findViewById(R.id.mylistview6);
        }

    }
}
