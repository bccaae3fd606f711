/*
 * Fills each recommended-case row with its picture, keyword title and time text. A tap builds a
 * Casebean from the row's id and keywords and opens CaseDetailActivity with it under the key
 * Casebean.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.content.Intent;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaseRecommend;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;

import java.util.List;

public class CaseRecmmendAdapter extends MyBaseAdapter<CaseRecommend> {
    public CaseRecmmendAdapter(int layoutRes,
                               List<CaseRecommend> mData) {
        super(layoutRes, mData);
    }
    @Override
    public void bindView(final ViewHolder holder, final CaseRecommend obj) {
        System.out.println("" + holder.getItemPosition());
        holder.getItem().setOnClickListener(v -> {
            Casebean bean = new Casebean();
            // The recommendation's id is boxed into an Integer for the bean. Only id, keywords and
            // remark are filled in, so the bean's other fields keep their defaults.
            bean.setId(new Integer(obj.getId()));
            bean.setKeyWords(obj.getKeyWords());
            bean.setRemark(obj.getKeyWords());
            Intent intent = new Intent(context, CaseDetailActivity.class);
            intent.putExtra("Casebean",bean);
            context.startActivity(intent);
        });
        String url = obj.getPicUrl();
        if(url != null){
            holder.setImageUrl(R.id.img_iv,url, R.drawable.caselib_list_default_img);
        }
        String keyword = obj.getKeyWords();
        // Both text views are set on every bind, to an empty string when the value is null, so
        // text from an earlier bound item is cleared.
        if(keyword != null){
            holder.setText(R.id.title_tv,keyword);
        }else{
            holder.setText(R.id.title_tv,"");
        }
        String time = obj.getGetItTime();
        if(time != null){
            holder.setText(R.id.time_tv,time);
        }else{
            holder.setText(R.id.time_tv,"");
        }

    }
}
