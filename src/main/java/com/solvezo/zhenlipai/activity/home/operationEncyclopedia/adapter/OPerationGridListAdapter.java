/*
 * Shows a flat list of OperationBean items as rows of two cells each, so adapter row i binds items
 * 2i and 2i+1 of mlist. getCount and getView both read the same shared mlist, which setMlist can
 * replace. Each bound cell gets a click listener that posts a Message (what 10, the item's flat
 * index and the bean) to the Handler given to the constructor, so the caller's handler decides
 * what a tap does.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.ArrayList;
import java.util.List;

public class OPerationGridListAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    private List<OperationBean> mlist=new ArrayList<>();
    private int muserId;
    private String muserToken;
    Handler mhandler;
    protected Context mContext;
    private ExcellentCasesBusiness excellentBusiness;

    /**
     * Keeps the caller's list reference and Handler as given; the Handler must be non-null because
     * every cell click sends to it.
     */
    public OPerationGridListAdapter(int userId,String sessionModuleToken,Context con,List<OperationBean> list,Handler mhandler){

        mInflater = LayoutInflater.from(con);
        this.muserId=userId;
        this.muserToken=sessionModuleToken;
        this.mlist=list;
        mContext=con;
        excellentBusiness= ExcellentCasesBusinessImpl.getInstance(con);
        this.mhandler=mhandler;
        
    }

    @Override
    public int getCount() {

        // each row shows two items
        return mlist.size() % 2 == 0? mlist.size() / 2: mlist.size() / 2 + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up views only for a new row; a recycled row reuses the holder stored
        // in its tag, so every visibility and text below must be set on each bind to clear the
        // state left by an earlier row.
        if (view == null){
            view  = mInflater.inflate(R.layout.operation_gridlist_item, null);
            holder = new ViewHolder();
           holder.layout1=(LinearLayout)view.findViewById(R.id.layout1);
            holder.checkBox=(CheckBox) view.findViewById(R.id.checkbox);
            holder.img=(ImageView) view.findViewById(R.id.img);
            holder.title=(TextView) view.findViewById(R.id.title);
            holder.time=(TextView) view.findViewById(R.id.time);
            holder.score_tv=(TextView) view.findViewById(R.id.score_tv);
            holder.new_tv=(TextView) view.findViewById(R.id.new_tv);

            holder.layout2=(LinearLayout)view.findViewById(R.id.layout2);
            holder.checkBox1=(CheckBox) view.findViewById(R.id.checkbox1);
            holder.img1=(ImageView) view.findViewById(R.id.img1);
            holder.title1=(TextView) view.findViewById(R.id.title1);
            holder.time1=(TextView) view.findViewById(R.id.time1);
            holder.score1_tv=(TextView) view.findViewById(R.id.score1_tv);
            holder.new1_tv=(TextView) view.findViewById(R.id.new1_tv);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The left cell's flat index is twice the row, e.g. row 2 binds mlist index 4.
        int position=i*2;
        OperationBean item=mlist.get(position);
        GlideUtils.display(mContext, holder.img, item.getSurgeryImg());
        holder.title.setText(Html.fromHtml(item.getTypeName()));
        // Both branches are needed because a recycled row may still show the badge from a previous
        // item.
        if(item.getIsNew()==1){
            holder.new_tv.setVisibility(View.VISIBLE);
        }else{
            holder.new_tv.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the rounded float into text, e.g. 4.26 shows as
        // "4.3".
        holder.score_tv.setText(""+getFloatScore(item.getSurgeryScore()));
        clickPosition1(holder,item,position);


        // last row of an odd-sized list has no second item
        if(mlist.size()%2!=0&&i == (mlist.size()/2)){
            // INVISIBLE keeps the right cell's space in the layout, whereas GONE would remove it.
            holder.layout2.setVisibility(View.INVISIBLE);
        }else {
            // The visibility is reset here because a recycled view may be the hidden last row of
            // an earlier bind.
            holder.layout2.setVisibility(View.VISIBLE);
            // The right cell's flat index is 2i+1, e.g. row 1 binds index 3.
            int position2=2*i+1;
            OperationBean item2=mlist.get(position2);
            GlideUtils.display(mContext, holder.img1, item2.getSurgeryImg());
            holder.title1.setText(Html.fromHtml(item2.getTypeName()));
            if(item2.getIsNew()==1){
                holder.new1_tv.setVisibility(View.VISIBLE);
            }else{
                holder.new1_tv.setVisibility(View.GONE);
            }
            holder.score1_tv.setText(""+getFloatScore(item2.getSurgeryScore()));
            clickPosition2(holder,item2,position2);
        }

        return view;
    }

    // rounds the score to one decimal place
    private float getFloatScore(float itemScore) {

        // Math.round on a float returns an int, so dividing by 10f restores one decimal: 3.14
        // becomes 31.4, rounds to 31, then 3.1.
        return Math.round(itemScore*10)/10f;
    }

    /**
     * Caches the left (layout1) and right (layout2) cell views of one row so findViewById runs
     * only once per inflated view.
     */
    class ViewHolder{
       LinearLayout layout1;
        CheckBox checkBox;
        ImageView img;
        TextView title;
        TextView time;
        TextView score_tv;
        TextView new_tv;

        LinearLayout layout2;
        CheckBox checkBox1;
        ImageView img1;
        TextView title1;
        TextView time1;
        TextView score1_tv;
        TextView new1_tv;
    }

    /**
     * The listener is replaced on each bind so a tap reports the item bound now, not one from the
     * view's earlier use.
     */
    private void clickPosition2(final ViewHolder holder,final OperationBean item,final int i) {
        final CheckBox view = holder.checkBox1;
        holder.layout2.setOnClickListener(v -> {
            clickPosition(item,view,i);
        });
    }

    private void clickPosition1(final ViewHolder holder,final OperationBean item,final int i) {
        final CheckBox view = holder.checkBox;
        holder.layout1.setOnClickListener(v -> {
            clickPosition(item,view,i);
        });
    }

    private void clickPosition(OperationBean obj,CheckBox view,int position) {

        enterDetial(obj,position);
    }
    /**
     * arg1 carries the index in mlist, not the row, so the receiver can look the item up in the
     * flat list.
     */
    private void enterDetial(OperationBean obj,int position){
        Message m = new Message();
        m.what = 10;
        m.arg1 = position;
        m.obj = obj;
        mhandler.sendMessage(m);
    }

    /**
     * Only swaps the reference; getCount and getView read the new list from their next call
     * onward.
     */
    public void setMlist(List<OperationBean> mlist) {
        this.mlist = mlist;
    }
}
