/*
 * Shows a list of GDLEvaluation items. Each row is inflated once and its child views are cached in
 * a ViewHolder kept as the row's tag. A row binds a nested skills grid, a comment text collapsed
 * to three lines with an arrow that expands it, the avatar, nickname, month and day, job title,
 * hospital and the like state. Tapping like calls GDLBusiness.evaluationLike on a new thread. When
 * the status is 0, the UI thread flips the evaluation's like flag and count, sets
 * EvaluationsActivity.evaluationRefresh and redraws the list.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.EvaluationsActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLEvaluationSkillAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

/**
 * 集锦评价
 */
public class GDLEvaluationAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because the like handler posts through runOnUiThread.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Read by getCount, getItem and getView, so it must not be null; the like handler edits its
     * items in place.
     */
    private List<GDLEvaluation> evaluations;
    /**
     * Only the like handler uses gdlBusiness and user, sending the request with this user's id and
     * token.
     */
    private GDLBusiness gdlBusiness;
    private User user;

    public GDLEvaluationAdapter(Context context, List<GDLEvaluation> evaluations, GDLBusiness gdlBusiness, User user) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.evaluations = evaluations;
        this.gdlBusiness = gdlBusiness;
        this.user = user;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged. Row tags are
     * compared by identity, so new objects reset each row's text to three lines.
     */
    public void setEvaluations(List<GDLEvaluation> evaluations) {
        this.evaluations = evaluations;
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The child views are looked up only when a row is first inflated; later binds take them
        // from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_evaluation_item, null);
            //gridView-添加-技能
            holder.skills_gv = (GridView) convertView.findViewById(R.id.skills_gv);
            //textview-评价
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            //imageview-更多
            holder.contentMore_iv = (ImageView) convertView.findViewById(R.id.contentMore_iv);
            //头像
            holder.avatar_iv = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
            //textview-姓名
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            //textview-时间
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            //职称
            holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
            //医院
            holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
            //点赞
            holder.like_tv = (TextView) convertView.findViewById(R.id.like_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click handlers built below can use it.
        final GDLEvaluation evaluation = evaluations.get(position);
        /*绑定GDLEvaluationSkillAdapter*/
        if (evaluation.getSkills() != null && evaluation.getSkills().size() != 0) {
            holder.skills_gv.setVisibility(View.VISIBLE);
            GDLEvaluationSkillAdapter adapter = new GDLEvaluationSkillAdapter(context, evaluation.getSkills());
            holder.skills_gv.setAdapter(adapter);
        } else {
            holder.skills_gv.setVisibility(View.GONE);
        }
        /*评论*/
        final TextView textView = holder.content_tv;
        textView.setText(evaluation.getContent());
        final ImageView imageView = holder.contentMore_iv;
        // A row keeps its expanded text while it shows the same evaluation, as after a like.
        if (textView.getTag() != evaluation) {
            // The check above compares references, so a different GDLEvaluation object collapses
            // the text to three lines and resets the arrow, even with equal content.
            textView.setTag(evaluation);
            textView.setMaxLines(3);
            imageView.setImageResource(R.drawable.icon_arrow_down);
        }
        //控制文本内容展开或收缩
        holder.contentMore_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The row's own line limit decides whether a tap expands or collapses it.
                if (textView.getMaxLines() != Integer.MAX_VALUE) {
                    // Integer.MAX_VALUE is the expanded marker that the check above looks for, and
                    // requestLayout makes the row measure again at its new height.
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.requestLayout();
                    imageView.setImageResource(R.drawable.icon_arrow_up);
                } else {
                    textView.setMaxLines(3);
                    textView.requestLayout();
                    imageView.setImageResource(R.drawable.icon_arrow_down);
                }
            }
        });

        /*绑定头像*/
        String avatar = evaluation.getAvatar();
        if (avatar != null && avatar.length() > 4) {
            if (!avatar.contains("http")) {
                avatar = "http://" + avatar;
            }
            GlideUtils.display(context, holder.avatar_iv, avatar, R.drawable.gdl_default_avatar);
        } else {
            holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
        }

        /*绑定姓名*/
        holder.name_tv.setText(evaluation.getNickName());
        /*绑定时间*/
        String date = evaluation.getDate().substring(5, 10);
        // getDate must have at least 10 characters, or substring throws. With a value laid out as
        // yyyy-MM-dd…, characters 5 to 9 give MM-dd, which is shown as MM月dd日.
        holder.date_tv.setText(date.replace("-", "月") + "日");
        /*绑定医生职称*/
        String jobTitle = evaluation.getJobTitle();
        // Job title and hospital are each hidden when null or empty and shown with their text
        // otherwise.
        if (jobTitle != null && jobTitle.length() > 0) {
            holder.jobTitle_tv.setText(jobTitle);
            holder.jobTitle_tv.setVisibility(View.VISIBLE);
        } else {
            holder.jobTitle_tv.setVisibility(View.GONE);
        }
        /*绑定医生所在医院*/
        String hospital = evaluation.getHospital();
        if (hospital != null && hospital.length() > 0) {
            holder.hospital_tv.setText(hospital);
            holder.hospital_tv.setVisibility(View.VISIBLE);
        } else {
            holder.hospital_tv.setVisibility(View.GONE);
        }
        /*绑定点赞部分*/
        //是否由该用户点赞,如果like为0,表示没有点赞
        final int like = evaluation.getLike();
        // Both drawables are loaded on each bind. setBounds is needed because
        // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws a drawable
        // with the bounds it already has.
        Drawable greyDrawable = ContextCompat.getDrawable(context, R.drawable.gdl_good_grey);
        Drawable blueDrawable = ContextCompat.getDrawable(context, R.drawable.gdl_good_blue);
        if (like == 0) {
            holder.like_tv.setTextColor(Color.parseColor("#c6c6c6"));
            greyDrawable.setBounds(0, 0, greyDrawable.getMinimumWidth(), greyDrawable.getMinimumHeight());
            holder.like_tv.setCompoundDrawables(greyDrawable, null, null, null);
        } else {
            holder.like_tv.setTextColor(Color.parseColor("#6cc7e9"));
            blueDrawable.setBounds(0, 0, greyDrawable.getMinimumWidth(), greyDrawable.getMinimumHeight());
            holder.like_tv.setCompoundDrawables(blueDrawable, null, null, null);
        }
        holder.like_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Each tap starts its own thread and sends its own request.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // status is local to this request, and the finally block reads it.
                        int status = -1;
                        try {
                            //status 0为成功
                            status = gdlBusiness.evaluationLike(user.getUserID(), user
                                    .getUsertoken(), evaluation.getId(), like);
                        } catch (Exception e) {
                            // Any exception leaves status at -1, so the model and list stay as
                            // they were.
                            e.printStackTrace();
                        } finally {
                            if (status == 0) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //重新加载集锦评论数据
                                        EvaluationsActivity.evaluationRefresh = true;
                                        // For example, like 0 with likeNum 5 becomes like 1 with
                                        // likeNum 6, and the reverse takes one away.
                                        if (evaluation.getLike() == 0) {
                                            evaluation.setLike(1);
                                            evaluation.setLikeNum(evaluation.getLikeNum() + 1);
                                        } else {
                                            evaluation.setLike(0);
                                            evaluation.setLikeNum(evaluation.getLikeNum() - 1);
                                        }
                                        // Redraws every row, and this row's text stays expanded
                                        // because its tag still points to the same evaluation.
                                        notifyDataSetChanged();
                                    }
                                });
                            }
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
        private GridView skills_gv;
        private TextView content_tv;
        private ImageView contentMore_iv;
        private CircleHeadView avatar_iv;
        private TextView name_tv;
        private TextView date_tv;
        private TextView jobTitle_tv;
        private TextView hospital_tv;
        private TextView like_tv;
    }
}
