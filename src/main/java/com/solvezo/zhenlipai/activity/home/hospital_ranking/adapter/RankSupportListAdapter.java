/*
 * Shows the supporters of a hospital ranking, each with an avatar, name, hospital, department, job
 * title and a follow button. Tapping a row opens the contact detail feature through FeatureRouter
 * with a Contact built from the supporter. Tapping follow checks the network, then calls
 * forumBusiness.focusUserOrBBSSection on a new thread. The result is posted back to the UI thread,
 * and the label changes only if the holder still shows the same supporter. The userid and token
 * given at construction both authenticate that request and hide the follow button on the viewer's
 * own row.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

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
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class RankSupportListAdapter extends BaseAdapter {


    private Context context;
    private List<HosSupporter> list = new ArrayList<>();
    /**
     * Compared as a string against each supporter's user id to spot the viewer's own row, and sent
     * as the requesting user in follow calls.
     */
    private int userid;
    private String token;
    private SharedPreferenceUtil spu;
    private ForumBusiness forumBusiness;//关注

    public RankSupportListAdapter(SharedPreferenceUtil spu, int userid, String token, Context context, List<HosSupporter> list) {
        this.spu = spu;
        this.context = context;
        this.list = list;
        this.userid = userid;
        this.token = token;
        // Fetched once per adapter and shared by all follow requests it starts.
        this.forumBusiness = ForumBusinessImpl.getInstance(context);
    }


    /**
     * Replaces the list and refreshes at once, unlike the constructor, which only stores it.
     */
    public void setItems(List<HosSupporter> list) {
        this.list = list;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
            holder = (ViewHolder) convertView.getTag(); //重用view
        }
        final HosSupporter supporter = list.get(position);
        // Shows ic_circle_contact_default as the placeholder for the avatar URL.
        GlideUtils.display(context, holder.headView,
                supporter.getUserImage(), R.drawable.ic_circle_contact_default);
        // setViewData hides any field that is blank, so rows with missing data collapse those
        // lines.
        setViewData(holder.name, supporter.getNickName());
        setViewData(holder.hospital, supporter.getHospitalName());

        setViewData(holder.docdep, supporter.getPartemntName());
        // The title is cut at its first full-width or ASCII opening bracket. For example, "A（B）"
        // and "A(B)" both become "A". The ASCII split escapes the bracket because split takes a
        // regex. A title that starts with a bracket becomes "", and setViewData then hides it.
        String jobTitle = supporter.getDoctorTitle();
        if (jobTitle.contains("（")) {
            jobTitle = supporter.getDoctorTitle().split("（")[0];
        } else if (jobTitle.contains("(")) {
            jobTitle = supporter.getDoctorTitle().split("\\(")[0];
        } else {
            jobTitle = supporter.getDoctorTitle();
        }
        setViewData(holder.jobtitle, jobTitle);

        // Any isFocus value other than 0 or 1 also hides the follow button.
        if (supporter.getIsFocus() == 0) {//0代表未关注，1代表已关注，2表示自己
            holder.guanzhuLl.setVisibility(View.VISIBLE);
            holder.guanzhuTv.setText("加关注");
            holder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);
        } else if (supporter.getIsFocus() == 1) {
            holder.guanzhuLl.setVisibility(View.VISIBLE);
            holder.guanzhuTv.setText("已关注");
            holder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus_);
        } else {
            holder.guanzhuLl.setVisibility(View.GONE);
        }
        // The viewer's own row always hides the follow button, whatever isFocus says.
        if (String.valueOf(userid).equals(supporter.getUserId())) {
            holder.guanzhuLl.setVisibility(View.GONE);
        }

        // Builds a Contact from the supporter and opens "/contacts/detail" with it and
        // fromGroup=true as extras.
        holder.allLayout.setOnClickListener(v -> {
            //跳转到联系人详情页面
            Contact informat = new Contact();
            informat.setImUserId(supporter.getUserId() + "");
            informat.setImNickName(supporter.getNickName());
            informat.setImUserImage(supporter.getUserImage());
            Intent intent = new Intent();
            intent.putExtra("contact", informat);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail",intent.getExtras());
        });
        //ViewHolder final和全局变量
        final ViewHolder viewHolder = holder;
        // The tag is reset to the current supporter on every bind. When a recycled row is rebound
        // for someone else, the tag no longer matches and the callback drops its stale result.
        holder.guanzhuLl.setTag(supporter);
        holder.guanzhuLl.setOnClickListener(v -> {
            // A note_Intent result of 0 counts as no connection: a toast is shown and no request
            // is made.
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
                return;
            }
            // Parsed on the UI thread, so a non-numeric user id throws here before any thread
            // starts.
            final int myUserId = Integer.parseInt(supporter.getUserId());
            // The request runs off the main thread, and its result is kept local to this
            // request. A failed request leaves a non-zero result.
            new Thread(() -> {
                int result = -1;
                try {
                    // Sends the viewer's userid and token with the target's id.
                    result = forumBusiness.focusUserOrBBSSection(userid, token, myUserId, 1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Copied into a final local so the UI lambda can read the value result held at
                    // the end of the try.
                    final int shownResult = result;
                    // UI updates need an Activity context that is not finishing; otherwise the
                    // result is dropped.
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                if (viewHolder.guanzhuLl.getTag() != supporter) {
                                    return;
                                }
                                // Only 0 shows the followed state. Any other value, including the
                                // -1 left by an exception, shows the unfollowed state.
                                if (shownResult == 0) {
                                    viewHolder.guanzhuTv.setText("已关注");
                                    viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus_);
                                } else {
                                    viewHolder.guanzhuTv.setText("加关注");
                                    viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);
                                }
                            });
                        }
                    }
                }
            }).start();
        });

        return convertView;
    }

    /**
     * Hides the view when the value is null, "" or the literal "null"; otherwise sets the text and
     * makes it visible again, since rows are recycled.
     */
    private void setViewData(TextView textView, String data) {
        if (data == null || data.equals("") || data.equals("null")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(data);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the row's views so a recycled convertView skips the findViewById calls.
     */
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


}
