/*
 * Shows a doctor's skills as list rows: the skill name, up to three avatars of users who
 * recognized it, a capped recognition count, and a button that toggles the current user's
 * recognition. A tap shows a shared progress dialog and calls GDLBusiness on a new thread. The
 * result is applied back on the UI thread of the Activity passed as context. On success the
 * adapter updates the GDLSkill in place, raises SkillsActivity's refresh flag and posts a message
 * carrying the row position to the supplied Handler, then redraws the rows.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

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

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.gdl.SkillsActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.List;

public class GDLSkillAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GDLSkill> skills;
    private GDLBusiness gdlBusiness;
    private User user;
    /**
     * One dialog is built here and shared by all rows. setCancelable(true) lets the back key
     * dismiss it, while a touch outside does not.
     */
    private DefineProgressDialog progressDialog;
    /**
     * Receives the what 44 message after a successful toggle, so it must be non-null for that
     * path.
     */
    private Handler handler;

    public GDLSkillAdapter(Context context, List<GDLSkill> skills, GDLBusiness gdlBusiness, User user,
                           Handler handler) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_skill_item, null);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);

            viewHolder.avatar_rl = (RelativeLayout) convertView.findViewById(R.id.avatar_rl);
            viewHolder.avatar0_iv = (CircleHeadView) convertView.findViewById(R.id.avatar0_iv);
            viewHolder.avatar1_iv = (CircleHeadView) convertView.findViewById(R.id.avatar1_iv);
            viewHolder.avatar2_iv = (CircleHeadView) convertView.findViewById(R.id.avatar2_iv);
            viewHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            viewHolder.recognized_rl = (RelativeLayout) convertView.findViewById(R.id.recognized_rl);
            viewHolder.recognized_tv = (TextView) convertView.findViewById(R.id.recognized_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GDLSkill skill = skills.get(position);

        viewHolder.name_tv.setText(skill.getName());
        // All three avatar views are hidden first because a recycled row may still show avatars
        // from a skill with more recognizers. The checks below then re-show only as many as the
        // list holds, at most three.
        viewHolder.avatar0_iv.setVisibility(View.GONE);
        viewHolder.avatar1_iv.setVisibility(View.GONE);
        viewHolder.avatar2_iv.setVisibility(View.GONE);
        if (skill.getAvatars().size() > 0) {
            viewHolder.avatar_rl.setVisibility(View.VISIBLE);
            viewHolder.avatar0_iv.setVisibility(View.VISIBLE);
            setAvatar(skill.getAvatars().get(0), viewHolder.avatar0_iv);
        }
        if (skill.getAvatars().size() > 1) {
            viewHolder.avatar1_iv.setVisibility(View.VISIBLE);
            setAvatar(skill.getAvatars().get(1), viewHolder.avatar1_iv);
        }
        if (skill.getAvatars().size() > 2) {
            viewHolder.avatar2_iv.setVisibility(View.VISIBLE);
            setAvatar(skill.getAvatars().get(2), viewHolder.avatar2_iv);
        }

        String num = "";
        // Counts above 99 are capped in the badge: 120 shows 99+, while 7 shows 7.
        if (skill.getRecognizedNum() > 99) {
            num = "99+";
        } else {
            num = String.valueOf(skill.getRecognizedNum());
        }
        viewHolder.num_tv.setText(num);
        Resources resources = context.getResources();
        Drawable drawableY = resources.getDrawable(R.drawable.docpage_renke);
        Drawable drawableS = resources.getDrawable(R.drawable.docpage_renke_s);
        // A recognized value of 1 means the current user has already recognized this skill, so the
        // button offers 取消 on the highlighted background. Any other value shows 认可.
        if (skill.getRecognized() == 1) {
            viewHolder.recognized_rl.setBackgroundResource(R.drawable.gdl_skill_renke_bg_s);
            // The bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws with whatever bounds the drawable already has.
            drawableY.setBounds(0, 0, drawableY.getMinimumWidth(), drawableY.getMinimumHeight());
            viewHolder.recognized_tv.setCompoundDrawables(drawableY, null, null, null); //设置左图标
            viewHolder.recognized_tv.setText("取消");
            viewHolder.recognized_tv.setTextColor(0xff87ABC7);
        } else {
            viewHolder.recognized_rl.setBackgroundResource(R.drawable.gdl_skill_renke_bg_);
            drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
            viewHolder.recognized_tv.setCompoundDrawables(drawableS, null, null, null); //设置左图标
            viewHolder.recognized_tv.setText("认可");
            viewHolder.recognized_tv.setTextColor(0xff356D97);
        }

        // The listener captures this row's skill and position and is replaced on each bind, so a
        // recycled row's button acts on the skill it currently shows.
        viewHolder.recognized_rl.setOnClickListener(v -> {
            progressDialog.show();
            // The network call runs off the UI thread and sends the skill's current recognized
            // flag along with the user token and the doctor and skill ids.
            new Thread(() -> {
                // Stays -1 when the call throws, which leads to the no-change path below.
                int result = -1;
                try {
                    result = gdlBusiness.recognized2Http(user.getUserID(), user.getUsertoken(), skill.getDoctorId(), skill.getId(), skill.getRecognized());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int status = result;
                // The dialog, the skill and the views may only be touched on the UI thread, and
                // only while the Activity is not finishing. The dialog closes whatever the result;
                // local state changes only when this request's status is 0.
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            if (status == 0) {
                                SkillsActivity.skillsRefresh = true;
                                // Undo case: the count drops by one and the first avatar equal to
                                // the user's image is removed. The break stops after one removal,
                                // so a duplicate entry stays. For example, a count of 3 with the
                                // user's image at index 1 becomes a count of 2 and loses index 1.
                                if (skill.getRecognized() != 0) {
                                    skill.setRecognizedNum(skill.getRecognizedNum() - 1);
                                    skill.setRecognized(0);
                                    for (int i = 0; i < skill.getAvatars().size(); i++) {
                                        if (user.getUserImg().equals(skill.getAvatars().get(i))) {
                                            skill.getAvatars().remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    // Recognize case: the user's image is appended at the end, so
                                    // it shows only if it falls within the first three avatars.
                                    skill.setRecognizedNum(skill.getRecognizedNum() + 1);
                                    skill.setRecognized(1);
                                    skill.getAvatars().add(user.getUserImg());
                                }

                                // The Handler delivers what 44 with the row position on its own
                                // looper.
                                Message message = new Message();
                                message.arg1 = position;
                                message.what = 44;
                                handler.sendMessage(message);
                            }
                            // Runs for any status, so a failed request closes the dialog and
                            // redraws without changing the skill.
                            progressDialog.dismiss();
                            notifyDataSetChanged();
                        });
                    }
                }
            }).start();

        });

        return convertView;
    }

    private void setAvatar(String imgPath, CircleHeadView ImageView) {
        String url = null;
        if (imgPath != null && imgPath.length() > 4) {
            url = imgPath;
            if (!url.contains("http")) {
                url = "http://" + imgPath;
            }
            GlideUtils.display(context, ImageView,url,R.drawable.gdl_default_avatar);
        } else {
            ImageView.setImageResource(R.drawable.gdl_default_avatar);
        }
    }

    /**
     * Replaces the list reference only, so a notifyDataSetChanged call is needed to redraw.
     */
    public void setSkills(List<GDLSkill> skills) {
        this.skills = skills;
    }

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


}
