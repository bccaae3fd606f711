/*
 * Renders each case summary row: picture, keyword title, remark, three counts and up to two tag
 * labels. Row taps are not handled here. They are posted to the Handler given at construction as
 * message 10, with the row position in arg1 and the Casebean in obj, so the owning screen decides
 * what a tap does.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;

import java.util.ArrayList;
import java.util.List;

public class CasebeanAdapter extends MyBaseAdapter<Casebean> {
    /**
     * Receives the row-tap messages and must be non-null, since the click listener calls it
     * without a check.
     */
    Handler handler;

    public CasebeanAdapter(int layoutRes,
                           List<Casebean> mData, Handler handler) {
        super(layoutRes, mData);
        this.handler=handler;
    }
    @Override
    public void bindView(final ViewHolder holder, final Casebean obj) {
        System.out.println("" + holder.getItemPosition());
        holder.getItem().setOnClickListener(v -> {
            Message msg =new Message();
            msg.what=10;
            msg.arg1=holder.getItemPosition();
            msg.obj=obj;
            handler.sendMessage(msg);
        });
        String url = obj.getPicUrl();
        if(url != null){
            holder.setImageUrl(R.id.img_iv,url, R.drawable.caselib_list_default_img);
        }
        String keyword = obj.getKeyWords();
        if(keyword != null){
            holder.setText(R.id.title_tv,keyword);
        }else{
            holder.setText(R.id.title_tv,"");
        }
        String remark = obj.getRemark();
        if(remark != null){
            holder.setText(R.id.remark_tv,remark);
        }else{
            holder.setText(R.id.remark_tv,"");
        }
        // Concatenating with an empty string turns each count into text for setText.
        holder.setText(R.id.plnum_tv,""+obj.getPlNum());
        holder.setText(R.id.zannum_tv,""+obj.getPraiseNum());
        holder.setText(R.id.readnum_tv,""+obj.getReadNum());
        
        ArrayList<String> tags = obj.getCasetaglist();
        // A null or empty tag list hides both labels, one tag shows only the first label, and two
        // or more show the first two tags. For example, tags [a, b, c] show a and b.
        if(tags == null || tags.size() ==0){
            holder.setVisibility(R.id.tag1_tv,View.GONE);
            holder.setVisibility(R.id.tag2_tv,View.GONE);
        }else{
            if(tags.size() == 1){
                // Visibility is set in every branch because a reused row may have had this label
                // hidden by an earlier bind.
                holder.setVisibility(R.id.tag1_tv,View.VISIBLE);
                holder.setText(R.id.tag1_tv,tags.get(0));

                holder.setVisibility(R.id.tag2_tv,View.GONE);
            }else{
                holder.setVisibility(R.id.tag1_tv,View.VISIBLE);
                holder.setText(R.id.tag1_tv,tags.get(0));

                holder.setVisibility(R.id.tag2_tv,View.VISIBLE);
                holder.setText(R.id.tag2_tv,tags.get(1));
            }
        }
    }
}
