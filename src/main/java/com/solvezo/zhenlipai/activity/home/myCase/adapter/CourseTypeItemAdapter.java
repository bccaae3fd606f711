/*
 * Shows each CourseItemBean's name in course_typename_tv of a row inflated from the layout
 * resource given to MyBaseAdapter.
 */
package com.solvezo.zhenlipai.activity.home.myCase.adapter;

import android.content.Context;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.common.entites.CourseItemBean;

import java.util.List;

public class CourseTypeItemAdapter extends MyBaseAdapter<CourseItemBean> {

    private Context context;
    private SkinDiseaseBusiness business;

    public CourseTypeItemAdapter(Context context, int mLayoutRes, List<CourseItemBean> mData) {
        super(mLayoutRes, mData);
        this.context = context;
    }

    @Override
    public void bindView(MyBaseAdapter.ViewHolder holder, final CourseItemBean obj) {

        // Concatenating with "" turns the name into text, so a null name shows as the word null
        // instead of failing.
        holder.setText(R.id.course_typename_tv,""+obj.getName());
    }
}
