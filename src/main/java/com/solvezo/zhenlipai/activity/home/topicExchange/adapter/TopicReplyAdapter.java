/*
 * Binds a topic's reply list in two layouts. Top-level replies, whose parent_id is "0", get author
 * details, reward avatars and an adoption button; every other reply is drawn indented and prefixed
 * with its parent author's name when found. User actions are not handled here: the reply, adoption
 * and reward buttons post Messages with what 10, 11 and 12, and the TopicReply as obj, to the
 * Handler given to the constructor. setTopic_yikuid and setAdoptionStatus supply state that
 * getView reads on every bind, so they only affect rows bound after they are called.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.TopicShangDetialActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicReply;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicUserinfo;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class TopicReplyAdapter extends BaseAdapter {

    private Context context;
    private List<TopicReply> mList=new ArrayList<>();
    /**
     * Compared with topic_yikuid and with each reply author's yiku_id to decide whether the
     * adoption button is offered. It must be non-null when adoptionStatus is "1".
     */
    private String userid;
    private Handler handler;
    /**
     * Compared with userid; a reply can get the adoption button only when the two are equal.
     */
    private String topic_yikuid;
    private String adoptionStatus;//是否被采纳：1未被采纳 2已被采纳

    /**
     * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount()
     * minus 1.
     */
    private final  int TYPE_0=0;
    private final  int TYPE_1=1;

    public TopicReplyAdapter(Context context, String userid, List<TopicReply> mList, Handler handler) {
        this.context=context;
        this.userid=userid;
        this.mList=mList;
        this.handler=handler;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TopicReply getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types make ListView recycle each row only into a view of the same layout. A holder taken
     * from the tag therefore always has the fields its type filled in.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // parent_id must be non-null. Any value other than "0" selects the child layout.
        return getItem(position).getParent_id().equals("0") ? TYPE_0:TYPE_1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        int type=getItemViewType(position);
        ViewHolder holder=null;
        if (view==null)
        {
            holder=new ViewHolder();
            if (type==TYPE_0)
            {
                // The top-level layout fills every holder field. The child layout below fills only
                // the fields it binds, so the rest stay null in TYPE_1 holders.
                view= LayoutInflater.from(context).inflate(R.layout.topic_detial_reply_item,null);
                holder.item_layout=(RelativeLayout) view.findViewById(R.id.item_layout);
                holder.title=(TextView) view.findViewById(R.id.title);
                holder.userinfo_head_iv=(CircleHeadView) view.findViewById(R.id.userinfo_head_iv);
                holder.certification_iv=(ImageView) view.findViewById(R.id.certification_iv);
                holder.userinfo_nick_tv=(TextView) view.findViewById(R.id.userinfo_nick_tv);
                holder.tv_Level = (TextView) view.findViewById(R.id.tv_Level);
                holder.userinfo_time_tv=(TextView) view.findViewById(R.id.userinfo_time_tv);
                holder.reward_btn_layout=(LinearLayout) view.findViewById(R.id.reward_btn_layout);
                holder.reward_iv=(ImageView) view.findViewById(R.id.reward_iv);
                holder.reward_tv=view.findViewById(R.id.reward_tv);
                holder.userinfo_hospital_tv=(TextView) view.findViewById(R.id.userinfo_hospital_tv);
                holder.userinfo_dep_tv=(TextView) view.findViewById(R.id.userinfo_dep_tv);
                holder.userinfo_jobtitle_tv=(TextView) view.findViewById(R.id.userinfo_jobtitle_tv);
                holder.content_tv=(TextView) view.findViewById(R.id.content_tv);
                holder.gridView=(MyGridView) view.findViewById(R.id.images_gv);
                holder.adoption_button_layout=(LinearLayout) view.findViewById(R.id.adoption_button_layout);
                holder.adoption_button_iv=(ImageView) view.findViewById(R.id.adoption_button_iv);
                holder.adoption_button_tv=(TextView) view.findViewById(R.id.adoption_button_tv);
                holder.reply_button_tv=(TextView) view.findViewById(R.id.reply_button_tv);

                holder.reward_layout=(LinearLayout) view.findViewById(R.id.reward_layout);
                holder.reward_peoples_tv=(TextView) view.findViewById(R.id.reward_peoples_tv);
                holder.reward_peoples=(LinearLayout) view.findViewById(R.id.reward_peoples);
                view.setTag(holder);
            }else
            if (type==TYPE_1)
            {
                view=LayoutInflater.from(context).inflate(R.layout.topic_detial_reply_child_item,null);
                holder.item_layout=(RelativeLayout) view.findViewById(R.id.item_layout);
                holder.userinfo_nick_tv=(TextView) view.findViewById(R.id.userinfo_nick_tv);
                holder.userinfo_time_tv=(TextView) view.findViewById(R.id.userinfo_time_tv);
                holder.content_tv=(TextView) view.findViewById(R.id.content_tv);
                holder.gridView=(MyGridView) view.findViewById(R.id.images_gv);
                holder.reply_button_tv=(TextView) view.findViewById(R.id.reply_button_tv);
                view.setTag(holder);
            }
        }else holder=(ViewHolder) view.getTag();

        final TopicReply topicReply=mList.get(position);

        if (type==TYPE_0)
        {
            // Only the first row shows the section title. Rows are recycled, so both states are
            // set explicitly.
            if (position==0)
                holder.title.setVisibility(View.VISIBLE);
            else
                holder.title.setVisibility(View.GONE);
            // Top-level rows sit flush, while child rows get a 25-pixel left margin below.
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            holder.item_layout.setLayoutParams(layoutParams);

            if (topicReply.getUserinfo()!=null)
            {
                TopicUserinfo tus=topicReply.getUserinfo();
                GlideUtils.display(context,holder.userinfo_head_iv,tus.getHeadimg(),R.drawable.default_contacts_grey,R.drawable.default_contacts_grey);


                // Tapping the avatar builds a Contact from the author and routes to the contacts
                // detail feature with chatType 1 and fromGroup true.
                holder.userinfo_head_iv.setOnClickListener((View v) -> {
                    Contact contact = new Contact();
                    contact.setImUserId(tus.getYiku_id());
                    contact.setImNickName(tus.getName());
                    contact.setImUserImage(tus.getHeadimg());

                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                });


                holder.userinfo_nick_tv.setText(tus.getName());

                // The grade is bound but kept INVISIBLE, so the view still takes up its space in
                // the layout.
                holder.tv_Level.setText(topicReply.getGradeNum());
                holder.tv_Level.setVisibility(View.INVISIBLE);

                // getIsrenzheng must be non-null; only "1" shows the badge.
                if (tus.getIsrenzheng().equals("1")){
                    holder.certification_iv.setVisibility(View.VISIBLE);
                }else holder.certification_iv.setVisibility(View.GONE);

                CheckUtils.setTextViewData(holder.userinfo_hospital_tv,tus.getHospital());
                CheckUtils.setTextViewData(holder.userinfo_dep_tv,tus.getAdministrative());
                CheckUtils.setTextViewData(holder.userinfo_jobtitle_tv,tus.getZhicheng());
            }

            // Shows how many users are in the reward list. getReward_user must not be null here or
            // below.
            holder.reward_tv.setText(String.valueOf(topicReply.getReward_user().size()));
            // Posts what=12 with this reply for the Handler's owner to act on.
            holder.reward_btn_layout.setOnClickListener((View v) -> {
                Message msg=new Message();
                msg.what=12;
                msg.obj=topicReply;
                handler.sendMessage(msg);
            });
            holder.content_tv.setText(PriStringUtil.setLinkData(context,topicReply.getContent(),holder.content_tv));

            if (topicReply.getReward_user().size() > 0) {
                // Cleared first because a recycled row still holds the avatars of the reply it
                // showed before. Without this, avatars would pile up.
                holder.reward_peoples.removeAllViews();
                holder.reward_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < topicReply.getReward_user().size(); i++) {
                    CircleImageView proPic=new CircleImageView(context);
                    // Each avatar is 32dp square, converted to pixels. The 8-pixel side margins
                    // are given in raw pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,32),
                            DensityUtil.dip2px(context, 32));
                    params.setMargins(8,0,8,0);
                    proPic.setLayoutParams(params);

                    GlideUtils.displayForum(context,proPic, topicReply.getReward_user().get(i).getHeadimg(),R.drawable.default_contacts_grey);
                    holder.reward_peoples.addView(proPic);
                }
                holder.reward_layout.setOnClickListener((View v) -> {
                    Intent intent = new Intent(context, TopicShangDetialActivity.class);
                    // The cast requires getReward_user to return an ArrayList of Parcelable items.
                    intent.putParcelableArrayListExtra("rewardpeoples",(ArrayList<? extends Parcelable>)topicReply.getReward_user());
                    context.startActivity(intent);
                });
            }else
            {
                // Old avatars stay in reward_peoples but are hidden with their container. The next
                // reply with rewards clears them.
                holder.reward_layout.setVisibility(View.GONE);
            }


            // With status "2", only a reply whose accept_time is not "0" shows the adopted badge.
            // Others hide the button but keep its space. Any status other than "1" or "2",
            // including null, also hides it.
            if ("2".equals(adoptionStatus)) {//已设置采纳
                if (!topicReply.getAccept_time().equals("0")) {//=0没采纳，其它为采纳显示
                    holder.adoption_button_tv.setText("已采纳");
                    holder.adoption_button_iv.setImageResource(R.drawable.icon_yicaina);
                    holder.adoption_button_layout.setVisibility(View.VISIBLE);
                    holder.adoption_button_layout.setClickable(false);
                } else {
                    holder.adoption_button_layout.setVisibility(View.INVISIBLE);
                }
            } else if ("1".equals(adoptionStatus)) {//未设置采纳
                // The button appears only when userid equals topic_yikuid and the reply's author
                // yiku_id differs. So the topic owner sees it on others' replies but not their
                // own, and other users never see it. getUserinfo() is reached only in the owner
                // case, where it must be non-null.
                if (!userid.equals(topic_yikuid) || userid.equals(topicReply.getUserinfo().getYiku_id())) {//自已不显示
                    holder.adoption_button_layout.setVisibility(View.INVISIBLE);
                } else {
                    holder.adoption_button_tv.setText("采纳");
                    holder.adoption_button_iv.setImageResource(R.drawable.icon_caina);
                    holder.adoption_button_layout.setVisibility(View.VISIBLE);
                    holder.adoption_button_layout.setClickable(true);
                }
            }else
                holder.adoption_button_layout.setVisibility(View.INVISIBLE);

            // The lambda needs an effectively final copy of holder, which is reassigned above.
            final ViewHolder finalHolder1=holder;
            // setOnClickListener makes the layout clickable again, so setClickable(false) above
            // does not block taps. The text check is what keeps an adopted reply from posting
            // what=11.
            holder.adoption_button_layout.setOnClickListener((View v) -> {
                if (finalHolder1.adoption_button_tv.getText().toString().equals("已采纳"))
                    return;
                Message msg=new Message();
                msg.what=11;
                msg.obj=topicReply;
                handler.sendMessage(msg);
            });

        }else
        if (type==TYPE_1)
        {
            // The margin is in raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
            layoutParams.setMargins(25,0,0,0);
            holder.item_layout.setLayoutParams(layoutParams);

            // Only the nickname is bound from userinfo for child rows.
            if (topicReply.getUserinfo()!=null)
            {
                TopicUserinfo tus=topicReply.getUserinfo();
                holder.userinfo_nick_tv.setText(tus.getName());
            }

            // Compares parent_id with each reply's user id, and the last match wins. Replies
            // without userinfo are skipped; any other exception ends the scan early and keeps
            // whatever name was found so far.
            String replyName = "";
            try {
                for (int i=0;i<mList.size();i++){
                    if (mList.get(i).getUserinfo()!=null && topicReply.getParent_id().equals(mList.get(i).getUserinfo().getId())){
                        replyName = mList.get(i).getUserinfo().getName();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // With a found name, the text becomes "回复 " + name + "：" + content before link
            // processing. For example, name A and content hi give "回复 A：hi".
            if (!CheckUtils.isEmptyOrNull(replyName)){
                replyName = "回复 "+replyName+"：";
                replyName +=topicReply.getContent();
                holder.content_tv.setText(PriStringUtil.setLinkData(context,replyName,holder.content_tv));
            }else {
                holder.content_tv.setText(PriStringUtil.setLinkData(context,topicReply.getContent(),holder.content_tv));
            }
        }
        // Shared by both types, and getPics_url must be non-null. A new picture adapter is created
        // on every bind, so a recycled grid always shows this reply's pictures.
        if (topicReply.getPics_url().size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setAdapter(new TopicReplayPicAdapter(context,topicReply.getPics_url()));
        } else holder.gridView.setVisibility(View.GONE);

        // Both layouts contain userinfo_time_tv, so this binding works for either type.
        holder.userinfo_time_tv.setText(topicReply.getCreate_time());

        // Posts what=10 with this reply, for both row types.
        holder.reply_button_tv.setOnClickListener((View v) -> {
            Message msg=new Message();
            msg.what=10;
            msg.obj=topicReply;
            handler.sendMessage(msg);
        });
        return view;
    }

    public void setTopic_yikuid(String topic_yikuid) {
        this.topic_yikuid = topic_yikuid;
    }

    /**
     * Rows already on screen keep their old button state until they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setAdoptionStatus(String adoptionStatus) {
        this.adoptionStatus = adoptionStatus;
    }

    /**
     * Replaces the list reference only. It does not call notifyDataSetChanged itself.
     */
    public void setmList(List<TopicReply> list){
        mList = list;
    }

    /**
     * Holds the views of one row. TYPE_1 rows leave the top-level-only fields null.
     */
    class ViewHolder
    {
        private RelativeLayout item_layout;
        private TextView title;
        private CircleHeadView userinfo_head_iv;
        private ImageView certification_iv;
        private TextView userinfo_nick_tv,tv_Level;
        private TextView userinfo_time_tv;
        private LinearLayout reward_btn_layout;
        private ImageView reward_iv;
        private TextView reward_tv;
        private TextView userinfo_hospital_tv;
        private TextView userinfo_dep_tv;
        private TextView userinfo_jobtitle_tv;
        private TextView content_tv;
        private MyGridView gridView;
        private LinearLayout adoption_button_layout;
        private ImageView adoption_button_iv;
        private TextView adoption_button_tv;
        private TextView reply_button_tv;
        private LinearLayout reward_layout;
        private TextView reward_peoples_tv;
        private LinearLayout reward_peoples;
    }

}
