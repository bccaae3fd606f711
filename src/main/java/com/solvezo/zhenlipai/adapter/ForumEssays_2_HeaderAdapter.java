/*
 * Shows forum sections in a RecyclerView, with each section's name in tv and its picture loaded
 * into img using default_zz_list as the default drawable; the resource ids come from the app's own
 * R.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BBSSection;

import java.util.List;

public class ForumEssays_2_HeaderAdapter extends BaseRecyclerViewAdapter<BBSSection> {

    public ForumEssays_2_HeaderAdapter(int layoutResId, List<BBSSection> data) {
        super(layoutResId, data);
    }

    @Override
    public void setBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder helper, BBSSection item) {
        helper.setText(R.id.tv , item.getName());
        helper.setImageUrl(R.id.img , item.getPic() , R.drawable.default_zz_list);
    }
}
