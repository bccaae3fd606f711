/*
 * Lists users found by a search, each with an avatar, a name and an identity badge, by reusing the
 * forum's liked-user row layout. getView binds through a recycled ViewHolder and hides the
 * layout's reward-count view. The list is held by reference and can be swapped with setMlist.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, so a null argument makes getCount
     * throw.
     */
    private List<User> mlist = new ArrayList<>();
    private Context context;

    public SearchUserAdapter(Context context,List<User> userLikeds) {
        this.context = context;
        this.mlist = userLikeds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist .size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.forum_essay_user_liked_item,null);
            holder.portrait = (CircleHeadView) convertView.findViewById(R.id.portrait);
            holder.name =  (TextView) convertView.findViewById(R.id.name);
            holder.attestationIv = (ImageView) convertView.findViewById(R.id.attestation_iv);
            holder.dashangNum = (TextView) convertView.findViewById(R.id.dashang_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        User user = mlist.get(position);


        // The avatar URL is handed to GlideUtils along with default_me_ as the fallback drawable.
        GlideUtils.display(context, holder.portrait, user.getUserImg(), R.drawable.default_me_);
        // null, an empty string and the literal text "null" all count as no name; the text is
        // blanked so a recycled row does not show the previous user's name.
        if(user.getName() !=null && !user.getName().equals("") && !user.getName().equals("null")){
            holder.name.setText(user.getName());
        }else{
            holder.name.setText("");
        }

        // Only an attestation value of exactly 2 shows the badge; every other value hides it.
        if(user.getAttestation() == 2){
            holder.attestationIv.setVisibility(View.VISIBLE);
        }else{
            holder.attestationIv.setVisibility(View.GONE);
        }

        // The shared layout has a reward-count field that this list always hides.
        holder.dashangNum.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
         private CircleHeadView portrait;                  //头像
        private TextView name;                                    //名字
        private ImageView attestationIv;                    //认证
        private TextView dashangNum;                          //打赏次数
    }

    public List<User> getMlist() {
        return mlist;
    }

    /**
     * Swaps the list without refreshing; call notifyDataSetChanged afterwards.
     */
    public void setMlist(List<User> mlist) {
        this.mlist = mlist;

    }
}
