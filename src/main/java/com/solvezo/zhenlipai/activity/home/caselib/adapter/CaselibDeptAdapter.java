/*
 * Shows each department as an image and a name, and a tap opens CaseLibDepartSonsActivity with the
 * tapped CaselibDept under the key CaselibDept.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.content.Intent;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.CaseLibDepartSonsActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;

import java.util.List;

public class CaselibDeptAdapter extends MyBaseAdapter<CaselibDept> {
    public CaselibDeptAdapter(int layoutRes,
                              List<CaselibDept> mData) {
        super(layoutRes, mData);
    }

    @Override
    public void bindView(final ViewHolder holder, final CaselibDept obj) {
        System.out.println("" + holder.getItemPosition());
        holder.getItem().setOnClickListener(v -> {
            Intent intent = new Intent(context, CaseLibDepartSonsActivity.class);
            // The whole department object travels as the extra, so putExtra only accepts it
            // because CaselibDept is Parcelable or Serializable.
            intent.putExtra("CaselibDept", obj);
            context.startActivity(intent);
        });
        String url = obj.getDeptImg();
        // A null image URL skips loading, so no placeholder is applied either; a null name becomes
        // empty text.
        if(url != null){
            holder.setImageUrl(R.id.img,url, R.drawable.caselib_more_dep);
        }
        String title = obj.getDeptName();
        if(title != null){
            holder.setText(R.id.title,title);
        }else{
            holder.setText(R.id.title,"");
        }
    }
}
