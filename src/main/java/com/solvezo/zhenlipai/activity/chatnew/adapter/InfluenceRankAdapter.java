/*
 * Binds a ranking of people to rows of the imnew_influence_rank_item layout. Each row shows the
 * person's place, avatar, nickname, invite and certification counts, and a role label taken from
 * the user type code. The first three places get a medal image in place of the number. Tapping the
 * avatar opens a contact detail screen through FeatureRouter, built from the row's person. Rows
 * are reused through a ViewHolder kept in the view tag, and setmList swaps the data and redraws.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluencePerson;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class InfluenceRankAdapter extends BaseAdapter {
    private Context context;
    private List<InfluencePerson> mList = new ArrayList<>();

    public InfluenceRankAdapter(Context context, List<InfluencePerson> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Stores the given list reference as is and notifies observers, so the ListView rebuilds its
     * rows from the new list.
     */
    public void setmList(List<InfluencePerson> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.imnew_influence_rank_item, null);
            holder = new ViewHolder();
            holder.ranknum_iv = convertView.findViewById(R.id.ranknum_iv);
            holder.ranknum_tv = convertView.findViewById(R.id.ranknum_tv);
            holder.circleHead_iv = convertView.findViewById(R.id.circlehead_iv);
            holder.usernickname_tv = convertView.findViewById(R.id.name_tv);
            holder.invited_num_tv = convertView.findViewById(R.id.invited_num_tv);
            holder.jobtitle_tv = convertView.findViewById(R.id.jobtitle_tv);
            holder.certification_num_tv = convertView.findViewById(R.id.certifition_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Indexes 0, 1 and 2 show gold, silver and copper images. The number text is set
        // INVISIBLE, so it keeps its space and the layout stays aligned. Each branch sets the
        // visibility of both views because a recycled row may come from the other case.
        if (position == 0) {
            holder.ranknum_iv.setImageResource(R.drawable.icon_gold_one);
            holder.ranknum_iv.setVisibility(View.VISIBLE);
            holder.ranknum_tv.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            holder.ranknum_iv.setImageResource(R.drawable.icon_silver_two);
            holder.ranknum_iv.setVisibility(View.VISIBLE);
            holder.ranknum_tv.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            holder.ranknum_iv.setImageResource(R.drawable.icon_copper_three);
            holder.ranknum_iv.setVisibility(View.VISIBLE);
            holder.ranknum_tv.setVisibility(View.INVISIBLE);
        } else {
            // From index 3 on, the place is the index plus one, so index 3 shows "4". The medal
            // image is GONE and takes no space.
            holder.ranknum_tv.setText(String.valueOf(position + 1));
            holder.ranknum_tv.setVisibility(View.VISIBLE);
            holder.ranknum_iv.setVisibility(View.GONE);
        }

        // The person is read after the rank views are set; the rank depends only on position, not
        // on any field of the person.
        final InfluencePerson person = mList.get(position);
        GlideUtils.display(context, holder.circleHead_iv, person.getUserImage(), R.drawable.default_contacts_grey);
        CheckUtils.setTextViewData(holder.usernickname_tv, person.getNickName());

        // The counts are concatenated into fixed label text, so a count of 5 appears between the
        // prefix and suffix as "5".
        CheckUtils.setTextViewData(holder.invited_num_tv, "已邀请" + person.getInviteNum() + "人");
        CheckUtils.setTextViewData(holder.certification_num_tv, "已认证" + person.getCertNum() + "人");

        // 查看好友名片
        holder.circleHead_iv.setOnClickListener(v -> {
            // The Intent only gathers the extras; its Bundle from getExtras is what the router
            // receives. The Contact is filled from the person captured when the row was bound, and
            // the listener is set again on every bind, so a recycled avatar always opens the
            // current row's person.
            Intent intent = new Intent();
            Contact contact = new Contact();
            contact.setImUserId(person.getUserID());
            contact.setImNickName(person.getNickName());
            contact.setImUserImage(person.getUserImage());
            intent.putExtra("contact", contact);
            intent.putExtra("fromGroup", true);//标记来自群成员
            intent.putExtra("isIM", true);
            // Routes by the "/contacts/detail" path with the contact plus the group-member and IM
            // flags set above.
            FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
        });
        // Maps the string codes "0" through "9" to fixed role labels, one case each; the value is
        // compared as a string, so a number such as 3 must arrive as "3".
        switch (person.getUserType()) {
            case "0":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "医生");
                break;
            case "1":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "护士");
                break;
            case "2":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "医药行业");
                break;
            case "3":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "医学生");
                break;
            case "4":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "赔付宝用户");
                break;
            case "5":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "其他");
                break;
            case "6":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "实习医生");
                break;
            case "7":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "村医");
                break;
            case "8":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "技师");
                break;
            case "9":
                CheckUtils.setTextViewData(holder.jobtitle_tv, "药师");
                break;
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView ranknum_iv;
        private TextView ranknum_tv;
        private CircleHeadView circleHead_iv;
        private TextView usernickname_tv;
        private TextView certification_num_tv;
        private TextView invited_num_tv;
        private TextView jobtitle_tv;
    }

}
