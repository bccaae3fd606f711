/*
 * Binds each BodySystem to a recycler row. The entry named "更多" shows a bundled icon, every other
 * entry loads its logo from a URL, and every row shows the name.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.BodySystem;

import java.util.List;

public class BodySystemAdapter extends BaseRecyclerViewAdapter<BodySystem> {

    public BodySystemAdapter(int mLayoutRes, List<BodySystem> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void setBindViewHolder(BaseViewHolder helper, BodySystem item) {
        // equals is called on the literal, so a null name goes to the URL branch.
        if ("更多".equals(item.getBodySystem_name())) {
            //显示图标，不显示网络请求图片
            helper.setImageResource(R.id.bodySystem_item_iv_logo, R.drawable.duty_main_more);
        } else {
            helper.setImageUrl(R.id.bodySystem_item_iv_logo, item.getBodySystem_logo());
        }
        helper.setText(R.id.bodySystem_item_tv_name, item.getBodySystem_name());
    }
}
