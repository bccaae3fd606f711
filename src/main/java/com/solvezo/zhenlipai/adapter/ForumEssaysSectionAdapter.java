/*
 * Shows users in a RecyclerView by loading each user's image URL into the chd view, passing
 * default_me_ as the default drawable; both ids come from the library's R, not the app's.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.R;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.common.entites.User;

import java.util.List;

public class ForumEssaysSectionAdapter extends BaseRecyclerViewAdapter<User> {

    public ForumEssaysSectionAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    public void setBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder helper, User item) {
        helper.setImageUrl(R.id.chd, item.getUserImg(), R.drawable.default_me_);
    }
}
