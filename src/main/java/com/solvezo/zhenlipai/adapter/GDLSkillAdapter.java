/*
 * Shows a list of GDLSkill items: the skill name, up to three avatars from its avatar list, the
 * recognized count capped at 99+, and a button that toggles the current user's recognition. A tap
 * shows a shared progress dialog, then calls GDLBusiness.recognized2Http on a new thread with the
 * skill's current state. When the result is 0, the UI thread flips the skill's flag and adjusts
 * its count and avatar list by the user's image. It then sets SkillsActivity.skillsRefresh and
 * sends a message to the caller's Handler. In every case the dialog is dismissed and the list
 * redrawn.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.SkillsActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.List;

/**
 * 集锦技能
 */
public class GDLSkillAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because the click handler posts its result through runOnUiThread.
     */
    private Context context;
    private LayoutInflater inflater;

    private List<GDLSkill> skills;
    private GDLBusiness gdlBusiness;
    private User user;
    /**
     * One dialog, built in the constructor and shared by all rows; the back key closes it but a
     * touch outside does not.
     */
    private DefineProgressDialog progressDialog;
    /**
     * Supplied by the caller, and gets a message after each toggle whose result is 0.
     */
    private Handler handler;

    public GDLSkillAdapter(Context context, List<GDLSkill> skills, GDLBusiness gdlBusiness, User user, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.skills = skills;
        this.gdlBusiness = gdlBusiness;
        this.user = user;
        this.progressDialog = new DefineProgressDialog(context);
        this.progressDialog.setMessage("正在处理");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.handler = handler;
    }

    /**
     * Only swaps the reference, so call notifyDataSetChanged to show the new list.
     */
    public void setSkills(List<GDLSkill> skills) {
        this.skills = skills;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; later binds take them from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_skill_item, null);
            //技能名
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            //头像区域
            holder.avatar_rl = (RelativeLayout) convertView.findViewById(R.id.avatar_rl);
            //前三头像
            holder.avatar0_iv = (CircleHeadView) convertView.findViewById(R.id.avatar0_iv);
            holder.avatar1_iv = (CircleHeadView) convertView.findViewById(R.id.avatar1_iv);
            holder.avatar2_iv = (CircleHeadView) convertView.findViewById(R.id.avatar2_iv);
            //认可数量
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            //认可
            holder.recognized_rl = (RelativeLayout) convertView.findViewById(R.id.recognized_rl);
            holder.recognized_tv = (TextView) convertView.findViewById(R.id.recognized_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click handler can use it.
        final GDLSkill gdlSkill = skills.get(position);
        /*绑定技能*/
        holder.name_tv.setText(gdlSkill.getName());
        //头像 有值才显示
        holder.avatar0_iv.setVisibility(View.GONE);
        holder.avatar1_iv.setVisibility(View.GONE);
        holder.avatar2_iv.setVisibility(View.GONE);
        if (gdlSkill.getAvatars().size() > 0) {
            holder.avatar_rl.setVisibility(View.VISIBLE);
            holder.avatar0_iv.setVisibility(View.VISIBLE);
            setAvatar(gdlSkill.getAvatars().get(0), holder.avatar0_iv);
        }
        if (gdlSkill.getAvatars().size() > 1) {
            holder.avatar1_iv.setVisibility(View.VISIBLE);
            setAvatar(gdlSkill.getAvatars().get(1), holder.avatar1_iv);
        }
        if (gdlSkill.getAvatars().size() > 2) {
            holder.avatar2_iv.setVisibility(View.VISIBLE);
            setAvatar(gdlSkill.getAvatars().get(2), holder.avatar2_iv);
        }
        //认可数
        String num;
        // The count is capped for display: 100 or more shows "99+", while 99 shows "99".
        if (gdlSkill.getRecognizedNum() > 99) {
            num = "99+";
        } else {
            num = String.valueOf(gdlSkill.getRecognizedNum());
        }
        holder.num_tv.setText(num);
        /*控制认可状态*/
        Resources res = context.getResources();
        // Both drawables are loaded on each bind, and bounds are set by hand because
        // setCompoundDrawables draws them with the bounds they already have.
        Drawable renkeDrawable = res.getDrawable(R.drawable.docpage_renke);
        Drawable renkeSelectedDrawable = res.getDrawable(R.drawable.docpage_renke_s);
        // Only 1 draws the recognized state, labeled 取消 with docpage_renke; 0 or any other value
        // draws the 认可 button with docpage_renke_s.
        if (gdlSkill.getRecognized() == 1) {
            holder.recognized_rl.setBackgroundResource(R.drawable.gdl_skill_renke_bg_s);
            renkeDrawable.setBounds(0, 0, renkeDrawable.getMinimumWidth(), renkeDrawable.getMinimumHeight());
            holder.recognized_tv.setCompoundDrawables(renkeDrawable, null, null, null);
            holder.recognized_tv.setText("取消");
            holder.recognized_tv.setTextColor(0xff87abc7);
        } else {
            holder.recognized_rl.setBackgroundResource(R.drawable.gdl_skill_renke_bg_);
            renkeSelectedDrawable.setBounds(0, 0, renkeSelectedDrawable.getMinimumWidth(), renkeSelectedDrawable.getMinimumHeight());
            holder.recognized_tv.setCompoundDrawables(renkeSelectedDrawable, null, null, null);
            holder.recognized_tv.setText("认可");
            holder.recognized_tv.setTextColor(0xff356d97);
        }
        holder.recognized_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is dismissed when the request finishes, whether it succeeds or fails.
                progressDialog.show();
                // Each tap starts its own thread and sends its own request.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception leaves result at -1, which skips the model update below
                        // but still dismisses the dialog.
                        int result = -1;
                        try {
                            /*认可接口*/
                            //status 0为成功
                            result = gdlBusiness.recognized2Http(user.getUserID(), user
                                    .getUsertoken(), gdlSkill.getDoctorId(), gdlSkill.getId(), gdlSkill
                                    .getRecognized());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // result is assigned again in the try, so it is not effectively final;
                            // this copy lets the UI-thread runnable read it.
                            final int code = result;
                            /*更新界面*/
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (code == 0) {
                                        //认可状态变化,标记技能列表需重新加载
                                        SkillsActivity.skillsRefresh = true;
                                        // Uses the skill's current recognized value, treating any
                                        // non-zero as recognized. Withdrawing subtracts one and
                                        // removes only the first avatar equal to the user's image.
                                        // getUserImg must not be null, since equals is called on
                                        // it.
                                        if (gdlSkill.getRecognized() != 0) {
                                            gdlSkill.setRecognizedNum(gdlSkill.getRecognizedNum() - 1);
                                            gdlSkill.setRecognized(0);
                                            for (int i = 0; i < gdlSkill.getAvatars().size(); i++) {
                                                if (user.getUserImg().equals(gdlSkill.getAvatars().get(i))) {
                                                    gdlSkill.getAvatars().remove(i);
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Recognizing adds one and appends the user's image,
                                            // so the image shows among the three avatar views only
                                            // if fewer than three were listed before.
                                            gdlSkill.setRecognizedNum(gdlSkill.getRecognizedNum() + 1);
                                            gdlSkill.setRecognized(1);
                                            gdlSkill.getAvatars().add(user.getUserImg());
                                        }
                                        /*发送消息,通知该项头像已变化*/
                                        Message message = new Message();
                                        // position is the row position from the getView call that
                                        // built this listener, sent as arg1 with what set to 44.
                                        message.arg1 = position;
                                        message.what = 44;
                                        handler.sendMessage(message);
                                    }
                                    // Runs for every result, including -1 after an exception;
                                    // notifyDataSetChanged then rebinds rows from the model, which
                                    // is unchanged on failure.
                                    progressDialog.dismiss();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        return convertView;
    }

    /**
     * Child views of one inflated row, found once and kept as that row's tag.
     */
    private final class ViewHolder {
        private TextView name_tv;
        private RelativeLayout avatar_rl;
        private CircleHeadView avatar0_iv;
        private CircleHeadView avatar1_iv;
        private CircleHeadView avatar2_iv;
        private TextView num_tv;
        private RelativeLayout recognized_rl;
        private TextView recognized_tv;
        private TextView noskill_tv;
    }

    private void setAvatar(String path, CircleHeadView avatarView) {
        if (path != null && path.length() > 4) {
            if (!path.contains("http")) {
                path = "http://" + path;
            }
            GlideUtils.display(context, avatarView, path, R.drawable.gdl_default_avatar);
        } else {
            avatarView.setImageResource(R.drawable.gdl_default_avatar);
        }
    }
}
