/*
 * Renders a list of case replies in two row layouts: top-level replies, where parent_id is "0",
 * and indented child replies. How each row looks depends on three flags the owner sets: isGao,
 * isSelf and adoptionStatus. When isGao is on and isSelf is off, the content is masked and the
 * action areas are hidden. Taps on the adopt, reply and ll_shang areas and on the child reply
 * button do not act here. Each one posts a Message to the Handler passed to the constructor, with
 * what set to 11, 13 or 15, and that Handler's owner does the work.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicReplayPicAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CaseCommunicateReplyAdapter extends BaseAdapter {

    private List<replyBean> list;
    private Context context;
    /**
     * Receives every Message built by the row click listeners; sendMessage is called on it
     * directly, so it must be non-null before any row is tapped.
     */
    private Handler handler;
    /**
     * Starts false, so with isGao on every reply stays masked until setIsSelf(true) is called.
     */
    private boolean isSelf = false;
    private boolean isGao = true;
    /**
     * Values returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1 for
     * list view recycling to work.
     */
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    //采纳状态
    private String adoptionStatus;

    /**
     * isGao chooses the starting display mode; switchModel can change it later.
     */
    public CaseCommunicateReplyAdapter(Context context, List<replyBean> list, boolean isGao, Handler handler) {
        this.context = context;
        this.list = list;
        this.isGao = isGao;
        this.handler = handler;
    }

    /**
     * Replaces the backing list and redraws right away.
     */
    public void setList(List<replyBean> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself, so call it before setList or switchModel, or call
     * notifyDataSetChanged afterwards.
     */
    public void setIsSelf(boolean self) {
        isSelf = self;
    }

    //用于切换高清普通
    public void switchModel(boolean type) {
        isGao = type;
        notifyDataSetChanged();
    }

    //是否采纳
    public void setAdoptionStatus(String adoption) {
        // Only "1" and "2" are recognised; any other value, including null, hides the adopt area
        // on top-level rows. Like setIsSelf, it takes effect only on the next redraw.
        adoptionStatus = adoption;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public replyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One layout for top-level replies and one for child replies, matching TYPE_0 and TYPE_1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A parent_id of "0" marks a top-level reply and any other value a child reply; a null
        // parent_id throws a NullPointerException here.
        return getItem(position).getParent_id().equals("0") ? TYPE_0 : TYPE_1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolder holder = null;
        // A fresh view gets a new holder stored with setTag. The list view only hands back a
        // recycled view of the same type, so the holder read with getTag always matches this row's
        // layout. Child-row holders leave the top-level-only fields null.
        if (convertView == null) {

            if (type == 0) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.case_communicate_reply_item, null);
                holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                holder.userinfo_head_iv = (CircleHeadView) convertView.findViewById(R.id.userinfo_head_iv);
                holder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);
                holder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
                holder.userinfo_hospital_tv = (TextView) convertView.findViewById(R.id.userinfo_hospital_tv);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.images_gv = (MyGridView) convertView.findViewById(R.id.images_gv);
                holder.tv_caina_type = (TextView) convertView.findViewById(R.id.tv_caina_type);
                holder.img_gao = (ImageView) convertView.findViewById(R.id.img_gao);
                holder.img_caina = (ImageView) convertView.findViewById(R.id.img_caina);
                holder.userinfo_reward_tv = (TextView) convertView.findViewById(R.id.userinfo_reward_tv);
                holder.ll_shang = (LinearLayout) convertView.findViewById(R.id.ll_shang);
                holder.ll_caina = (LinearLayout) convertView.findViewById(R.id.ll_caina);
                holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
                holder.ll_operate = (LinearLayout) convertView.findViewById(R.id.ll_operate);
                convertView.setTag(holder);

            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.topic_detial_reply_child_item, null);
                holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                holder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);
                holder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.images_gv = (MyGridView) convertView.findViewById(R.id.images_gv);
                holder.reply_button_tv = (TextView) convertView.findViewById(R.id.reply_button_tv);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final replyBean bean = list.get(position);

        if (type == 0) {
            // The cast requires item_layout's parent in both layouts to be a LinearLayout. Margins
            // are in pixels: top-level rows sit flush, and child rows get a 25-pixel left indent.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.item_layout.setLayoutParams(lp);
            GlideUtils.display(context, holder.userinfo_head_iv,
                    bean.getMember().getHeadimg(), R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
            holder.userinfo_nick_tv.setText(bean.getMember().getName());
            holder.userinfo_time_tv.setText(bean.getCreate_time());
            // Joins hospital, department and title through getString, so empty parts drop out and
            // each present part is followed by a space.
            holder.userinfo_hospital_tv.setText(getString(bean.getMember().getHospital()) + getString(bean.getMember().getAdministrative()) + getString(bean.getMember().getZhicheng()));

            // Collects each picture's site URL for the grid. This runs before the isGao branch,
            // which may hide the grid again.
            if (bean.getPics().size() > 0) {
                List<String> urlLists = new ArrayList<String>();
                for (int i = 0; i < bean.getPics().size(); i++) {
                    urlLists.add(bean.getPics().get(i).getSite());
                }
                holder.images_gv.setVisibility(View.VISIBLE);
                holder.images_gv.setAdapter(new TopicReplayPicAdapter(context, urlLists));
            } else {
                holder.images_gv.setVisibility(View.GONE);
            }

            // If isGao is on, only the owner (isSelf) sees the full content and the adopt and
            // reply areas, and the img_gao marker is then made invisible. Others see masked text
            // with no pictures and no actions.
            if (isGao) {
                holder.img_gao.setVisibility(View.VISIBLE);
                if (isSelf) {
                    holder.img_gao.setVisibility(View.INVISIBLE);
                    holder.content_tv.setText(bean.getContent());
                    holder.ll_caina.setVisibility(View.VISIBLE);
                    holder.ll_reply.setVisibility(View.VISIBLE);
                    holder.images_gv.setVisibility(bean.getPics().size() > 0 ? View.VISIBLE : View.GONE);
                    // With status "2", a reply keeps the adopt area only when accept_time is not
                    // "0". It then shows the 已采纳 label and icon. With "1", every top-level reply
                    // shows a clickable 采纳 option.
                    if ("2".equals(adoptionStatus)) {
                        // accept_time must be non-null here, because equals is called on it.
                        if (bean.getAccept_time().equals("0")) {
                            holder.ll_caina.setVisibility(View.INVISIBLE);
                        } else {
                            holder.tv_caina_type.setText("已采纳");
                            holder.img_caina.setImageResource(R.drawable.icon_yicaina);
                            holder.ll_caina.setClickable(false);
                        }
                    } else if ("1".equals(adoptionStatus)) {
                        holder.tv_caina_type.setText("采纳");
                        holder.img_caina.setImageResource(R.drawable.icon_caina);
                        holder.ll_caina.setClickable(true);
                    } else {
                        holder.ll_caina.setVisibility(View.INVISIBLE);
                    }

                } else {
                    holder.images_gv.setVisibility(View.GONE);
                    // Keeps at most the first two characters, so "Hello" shows as "He" followed by
                    // asterisks, and an empty content shows only asterisks.
                    holder.content_tv.setText(bean.getContent().substring(0, Math.min(2, bean.getContent().length())) + "******************");
                    holder.ll_caina.setVisibility(View.INVISIBLE);
                    holder.ll_reply.setVisibility(View.INVISIBLE);
                }
            } else {
                // If isGao is off, everyone sees the full content, and pictures show whenever the
                // reply has any.
                holder.img_gao.setVisibility(View.INVISIBLE);
                holder.images_gv.setVisibility(bean.getPics().size() > 0 ? View.VISIBLE : View.GONE);
                holder.content_tv.setText(bean.getContent());

                if (isSelf) {
                    holder.ll_caina.setVisibility(View.VISIBLE);
                    holder.ll_reply.setVisibility(View.VISIBLE);
                    if ("2".equals(adoptionStatus)) {
                        if (bean.getAccept_time().equals("0")) {
                            holder.ll_caina.setVisibility(View.INVISIBLE);
                        } else {
                            holder.tv_caina_type.setText("已采纳");
                            holder.img_caina.setImageResource(R.drawable.icon_yicaina);
                            holder.ll_caina.setClickable(false);
                        }
                    } else if ("1".equals(adoptionStatus)) {
                        holder.tv_caina_type.setText("采纳");
                        holder.img_caina.setImageResource(R.drawable.icon_caina);
                        holder.ll_caina.setClickable(true);
                    } else {
                        holder.ll_caina.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Non-owners never see the adopt area but can still reply.
                    holder.ll_caina.setVisibility(View.INVISIBLE);
                    holder.ll_reply.setVisibility(View.VISIBLE);
                }
            }

            holder.ll_caina.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A reply whose member id equals String.valueOf(StringConstant.wechatid) only
                    // gets a short toast, and no message is sent.
                    if (bean.getMember().getId().equals(String.valueOf(StringConstant.wechatid))) {
                        Toast toast = Toast.makeText(context, "不能采纳自己的回答", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        return;
                    }
                    Message message = new Message();
                    message.what = 11;
                    // The reply id is passed as arg1 through Integer.parseInt, so an id that is
                    // not a decimal integer throws NumberFormatException in the click.
                    message.arg1 = Integer.parseInt(bean.getId());
                    handler.sendMessage(message);
                }
            });
            // setOnClickListener marks a view clickable, which would undo the earlier
            // setClickable(false). This line runs after it and leaves the area clickable for every
            // status except "2".
            holder.ll_caina.setClickable(!"2".equals(adoptionStatus));
            // Posts what 13 with the reply id String as obj. The child rows' reply button sends
            // the same message.
            holder.ll_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Message message = new Message();
                    message.what = 13;
                    message.obj = bean.getId();
                    handler.sendMessage(message);
                }
            });

            // Posts what 15 and passes the whole reply bean as obj rather than only its id.
            holder.ll_shang.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Message message = new Message();
                    message.what = 15;
                    message.obj = bean;
                    handler.sendMessage(message);
                }
            });

        } else if (type == 1) {


            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
            lp.setMargins(25, 0, 0, 0);
            holder.item_layout.setLayoutParams(lp);
            holder.userinfo_nick_tv.setText(bean.getMember().getName());
            holder.userinfo_time_tv.setText(bean.getCreate_time());
            // reply_who must be non-null. When it is non-empty, the text becomes "回复 " + reply_who
            // + "：" + content.
            if (!bean.getReply_who().equals("")) {
                String res = "回复 " + bean.getReply_who() + "：" + bean.getContent();
                if (isGao) {
                    if (isSelf) {
                        holder.content_tv.setText(PriStringUtil.setLinkData(context, res, holder.content_tv));
                        holder.images_gv.setVisibility(View.VISIBLE);
                    } else {
                        // substring(0, 2) cannot overflow because res always starts with "回复 ", so
                        // a masked child reply shows "回复" followed by asterisks and none of its
                        // content.
                        holder.content_tv.setText(res.substring(0, 2) + "**************");
                        holder.images_gv.setVisibility(View.GONE);
                    }
                } else {
                    holder.content_tv.setText(PriStringUtil.setLinkData(context, res, holder.content_tv));
                    holder.images_gv.setVisibility(View.VISIBLE);
                }
            } else {
                if (isGao) {
                    if (isSelf) {
                        holder.content_tv.setText(PriStringUtil.setLinkData(context, bean.getContent(), holder.content_tv));
                        holder.images_gv.setVisibility(View.VISIBLE);
                    } else {
                        holder.content_tv.setText(bean.getContent().substring(0, Math.min(2, bean.getContent().length())) + "**************");
                        holder.images_gv.setVisibility(View.GONE);
                    }
                } else {
                    holder.content_tv.setText(PriStringUtil.setLinkData(context, bean.getContent(), holder.content_tv));
                    holder.images_gv.setVisibility(View.VISIBLE);
                }
            }
            // This runs after the content branch, so the grid's final visibility on child rows
            // depends only on whether the reply has pictures.
            if (bean.getPics().size() > 0) {
                List<String> urlLists = new ArrayList<String>();
                for (int i = 0; i < bean.getPics().size(); i++) {
                    urlLists.add(bean.getPics().get(i).getSite());
                }
                holder.images_gv.setVisibility(View.VISIBLE);
                holder.images_gv.setAdapter(new TopicReplayPicAdapter(context, urlLists));
            } else {
                holder.images_gv.setVisibility(View.GONE);
            }

            holder.reply_button_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Message message = new Message();
                    message.what = 13;
                    message.obj = bean.getId();
                    handler.sendMessage(message);
                }
            });

        }


        return convertView;
    }

    //显示name现实空格
    public static String getString(String s) {
        // Returns "" for null, "" or the literal "null", and otherwise the value plus one space.
        // For example, "A", null and "B" join as "A B ".
        String res = "";
        if (s != null) {
            if (s.equals("") || s.equals("null")) {
                return "";
            } else {
                res = s + " ";
                return res;
            }
        } else {
            return "";
        }
    }

    /**
     * The fields that get filled depend on the row type. Child rows set reply_button_tv but none
     * of the head, hospital or adopt fields.
     */
    class ViewHolder {
        CircleHeadView userinfo_head_iv;
        TextView userinfo_nick_tv;
        TextView userinfo_time_tv;
        TextView userinfo_hospital_tv;
        TextView content_tv;
        MyGridView images_gv;
        TextView tv_caina_type;
        ImageView img_gao;
        ImageView img_caina;
        TextView userinfo_reward_tv;
        TextView reply_button_tv;
        LinearLayout ll_operate;
        LinearLayout ll_shang;              //打赏
        LinearLayout ll_caina;              //采纳
        LinearLayout ll_reply;
        RelativeLayout item_layout;

    }


}
