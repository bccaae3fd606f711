/*
 * Binds a list of HosSupporter entries to rows showing avatar, name, hospital, department, a
 * shortened job title and a follow button whose state comes from each entry's isFocus value.
 * Tapping a row opens ContactsDetialActivity with a Contact built from the entry. Tapping the
 * follow button, once the network check passes, calls forumBusiness.focusUserOrBBSSection on a new
 * thread and posts the result back with runOnUiThread, so the context must be an Activity. Rows
 * are reused through a ViewHolder stored in the view tag. The follow button's own tag holds the
 * bound entry, so a late result can tell whether the row now shows another entry.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class RankSupportListAdapter extends BaseAdapter {

    private SharedPreferenceUtil spu;
    private Context context;
    private List<HosSupporter> list = new ArrayList<HosSupporter>();
    /**
     * userid and token are sent with each follow request; userid also hides the follow button on
     * the row for the same user.
     */
    private int userid;
    private String token;
    private ForumBusiness forumBusiness;

    /**
     * The list is kept by reference, so changes the caller makes to it show after the next
     * notifyDataSetChanged.
     */
    public RankSupportListAdapter(SharedPreferenceUtil spu, int userid, String token, Context context, List<HosSupporter> list) {
        this.spu = spu;
        this.context = context;
        this.list = list;
        this.userid = userid;
        this.token = token;
        forumBusiness = ForumBusinessImpl.getInstance(context);
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged so the ListView rebinds every visible
     * row.
     */
    public void setItems(List<HosSupporter> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_supportlist_item, null);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.docdep = (TextView) convertView.findViewById(R.id.docdep);
            holder.jobtitle = (TextView) convertView.findViewById(R.id.jobtitle);
            holder.hospital = (TextView) convertView.findViewById(R.id.hospital);
            holder.guanzhuLl = (LinearLayout) convertView.findViewById(R.id.guanzhu_ll);
            holder.guanzhuIv = (ImageView) convertView.findViewById(R.id.guanzhu_iv);
            holder.guanzhuTv = (TextView) convertView.findViewById(R.id.guanzhu_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HosSupporter itembean = list.get(position);
        GlideUtils.display(context, holder.headView, itembean.getUserImage(), R.drawable.ic_circle_contact_default);
        setViewData(holder.name, itembean.getNickName());
        setViewData(holder.hospital, itembean.getHospitalName());
        setViewData(holder.docdep, itembean.getPartemntName());
        String jobtitle;
        // Keeps only the text before the first full-width or ASCII opening bracket, e.g.
        // "Title（note）" gives "Title". A title that starts with a bracket gives an empty string,
        // which setViewData hides.
        if (itembean.getDoctorTitle().contains("（")) {
            String[] array = itembean.getDoctorTitle().split("（");
            jobtitle = array[0];
        } else if (itembean.getDoctorTitle().contains("(")) {
            // split takes a regex, so the ASCII bracket has to be escaped.
            String[] array = itembean.getDoctorTitle().split("\\(");
            jobtitle = array[0];
        } else {
            jobtitle = itembean.getDoctorTitle();
        }
        setViewData(holder.jobtitle, jobtitle);

        // isFocus 0 shows the follow label and icon, 1 shows the followed ones, and any other
        // value hides the button.
        if (itembean.getIsFocus() == 0) {//未加关注
            holder.guanzhuLl.setVisibility(View.VISIBLE);
            holder.guanzhuTv.setText("加关注");
            holder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);
        } else if (itembean.getIsFocus() == 1) {//已加关注
            holder.guanzhuLl.setVisibility(View.VISIBLE);
            holder.guanzhuTv.setText("已关注");
            holder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus_);
        } else {//其他状态，隐藏关注按钮
            holder.guanzhuLl.setVisibility(View.GONE);
        }

        // getUserId is compared as text against the viewer's id. This runs after the isFocus
        // branch, so it always hides the button on the viewer's own row.
        if (String.valueOf(userid).equals(itembean.getUserId())) {
            holder.guanzhuLl.setVisibility(View.GONE);
        }

        holder.allLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到好医友详情
                Contact contact = new Contact();
                contact.setImUserId(String.valueOf(itembean.getUserId()));
                contact.setImNickName(itembean.getNickName());
                contact.setImUserImage(itembean.getUserImage());
                Intent i = new Intent(context, ContactsDetialActivity.class);
                i.putExtra("contact", contact);
                i.putExtra("fromGroup", true);
                context.startActivity(i);
            }
        });

        // The inner listeners need a final reference to the holder that is bound now.
        final ViewHolder viewHolder = holder;
        // The tag marks which entry this button belongs to. A recycled row gets a new tag on its
        // next bind, which the result check at the end relies on.
        holder.guanzhuLl.setTag(itembean);
        holder.guanzhuLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // note_Intent returning 0 is treated as no connection, and no request is sent.
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
                } else {
                    // The id is parsed before the thread starts, so the worker only gets an int.
                    final int intent_imUserId = Integer.parseInt(itembean.getUserId());
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Starts at -1, so an exception leaves a non-zero result and the
                            // button falls back to the unfollowed look.
                            int result = -1;
                            try {
                                result = forumBusiness.focusUserOrBBSSection(userid, token, intent_imUserId, 1, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally, so the button is updated whether the call
                                // returned or threw.
                                final int requestResult = result;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // If the row was rebound to another entry while the
                                        // request ran, the result is dropped so it cannot
                                        // overwrite that entry's button.
                                        if (viewHolder.guanzhuLl.getTag() != itembean) {
                                            return;
                                        }
                                        // Only 0 counts as success. Any other value, including the
                                        // -1 default, shows the unfollowed state.
                                        if (requestResult == 0) {//加关注成功
                                            viewHolder.guanzhuTv.setText("已关注");
                                            viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus_);
                                        } else {
                                            viewHolder.guanzhuTv.setText("加关注");
                                            viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView;
        private TextView name;
        private TextView docdep;
        private TextView jobtitle;
        private TextView hospital;
        private LinearLayout guanzhuLl;
        private ImageView guanzhuIv;
        private TextView guanzhuTv;
    }

    /**
     * Hides the view for null, empty or the literal text "null". Otherwise it sets the text and
     * makes the view visible again, which a recycled row hidden on an earlier bind needs.
     */
    private void setViewData(TextView view, String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(str);
            view.setVisibility(View.VISIBLE);
        }
    }


}
