/*
 * Renders a two-level drug type list in which each MediEncycloDrugTypeItem is drawn as either a
 * parent or a child row, chosen by its stepNum. Each row inflates a single layout that holds both
 * a parent block (ll_parent) and a child block (ll_son). getView fills the name and the count in
 * both blocks and then shows only one of them, so a recycled row can switch level without being
 * inflated again. setList replaces the backing list by reference. The user id, token, context and
 * MediEncycloBusiness given to the constructor are stored in fields next to the list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;

import java.util.ArrayList;

public class MediEncycloDrugTypeAdapter extends BaseAdapter {
    /**
     * This initial empty list is replaced by the constructor's argument, so getCount reflects the
     * caller's list from the start.
     */
    private ArrayList<MediEncycloDrugTypeItem> mlist = new ArrayList<MediEncycloDrugTypeItem>();
    private LayoutInflater mInflater;
    private ArrayList<MediEncycloDrugTypeItem> mlist2 = new ArrayList<MediEncycloDrugTypeItem>();
    private Context context;

    private int userId;
    private String token;

    private MediEncycloBusiness meb;

    public MediEncycloDrugTypeAdapter(int userId, String token,
                                      Context context, ArrayList<MediEncycloDrugTypeItem> mlist, MediEncycloBusiness meb) {
        this.userId = userId;
        this.token = token;
        this.context = context;
        this.mlist = mlist;
        this.mInflater = LayoutInflater.from(context);
        this.mlist2 = new ArrayList<MediEncycloDrugTypeItem>();
        this.meb = meb;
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

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mediencyclo_drugtype_item, null);

            holder.iv_drugtypename = (ImageView) convertView.findViewById(R.id.iv_drugtypename);
            holder.tv_drugtypename = (TextView) convertView.findViewById(R.id.tv_drugtypename);

            holder.ll_son = (RelativeLayout) convertView.findViewById(R.id.ll_son);
            holder.tv_drugtypename_son = (TextView) convertView.findViewById(R.id.tv_drugtypename_son);
            holder.line_son = (ImageView) convertView.findViewById(R.id.line_son);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.drugnum0_tv = (TextView) convertView.findViewById(R.id.drugnum0_tv);
            holder.drugnum1_tv = (TextView) convertView.findViewById(R.id.drugnum1_tv);

            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        // Both count views receive the same value, e.g. getNum() of 5 shows "(5)" in the parent
        // block and in the child block alike.
        MediEncycloDrugTypeItem item = mlist.get(position);
        holder.drugnum0_tv.setText("("+item.getNum()+")");
        holder.drugnum1_tv.setText("("+item.getNum()+")");
        int stepNum = item.getStepNum();
        // The icon beside the parent name is hidden on every bind, whatever the item.
        holder.iv_drugtypename.setVisibility(View.GONE);
        String drugTypeName = item.getDrugTypeName();
        // Null, empty or "null" clears the parent label; any other name is parsed as HTML.
        if (drugTypeName != null && !drugTypeName.equals("") && !drugTypeName.equals("null")) {
            holder.tv_drugtypename.setText(Html.fromHtml(drugTypeName));
        } else {
            holder.tv_drugtypename.setText("");
        }
        // The same test is repeated for the child label, so whichever block ends up visible
        // carries the name.
        if (drugTypeName != null && !drugTypeName.equals("") && !drugTypeName.equals("null")) {
            holder.tv_drugtypename_son.setText(Html.fromHtml(drugTypeName));
        } else {
            holder.tv_drugtypename_son.setText("");
        }

        // Only a stepNum of 1 counts as top level, and 0, 2 or any other value is drawn as a child
        // row; both visibilities are set on every bind because a recycled view may come from the
        // other level.
        if (stepNum == 1) {
            holder.ll_parent.setVisibility(View.VISIBLE);
            holder.ll_son.setVisibility(View.GONE);
        } else {
            holder.ll_parent.setVisibility(View.GONE);
            holder.ll_son.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the views of both the parent and the child block, so one recycled row can serve
     * either level.
     */
    private final class ViewHolder {
        public ImageView iv_drugtypename;
        public TextView tv_drugtypename;
        public RelativeLayout ll_son;
        public TextView tv_drugtypename_son;
        public ImageView line_son;
        public LinearLayout ll_parent;
        public TextView drugnum0_tv;
        public TextView drugnum1_tv;
    }

    public void setList(ArrayList<MediEncycloDrugTypeItem> ReplysList) {
        this.mlist = ReplysList;
    }

}
