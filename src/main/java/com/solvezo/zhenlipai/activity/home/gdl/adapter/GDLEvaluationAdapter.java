/*
 * Shows doctor evaluations in a list, one row per GDLEvaluation: a skill grid, collapsible text,
 * avatar, reformatted date, optional job title and hospital, and a like toggle. getView reuses
 * rows through a ViewHolder stored as the row's tag. The content TextView's own tag records which
 * evaluation it last showed, so the expand state survives rebinds of the same object. Tapping like
 * sends the request on a new thread. On status 0 the row's evaluation is flipped on the UI thread,
 * a static refresh flag on EvaluationsActivity is set and the whole list is redrawn.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.gdl.EvaluationsActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

public class GDLEvaluationAdapter extends BaseAdapter {

    private List<GDLEvaluation> evaluations;
    private Context context;
    private LayoutInflater inflater;
    /**
     * gdlBusiness and user are used only by the like request; user supplies the ID and token sent
     * with it.
     */
    private GDLBusiness gdlBusiness;
    private User user;

    /**
     * The evaluations list is kept as given, not copied. Like results are applied only when
     * context is an Activity that is not finishing.
     */
    public GDLEvaluationAdapter(Context context, List<GDLEvaluation> evaluations, GDLBusiness gdlBusiness, User user) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.evaluations = evaluations;
        this.gdlBusiness = gdlBusiness;
        this.user = user;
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
        // Item IDs are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated and its child views are cached in a
        // ViewHolder on the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_evaluation_item, null);
            holder.skills_gv = (GridView) convertView.findViewById(R.id.skills_gv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.contentMore_iv = (ImageView) convertView.findViewById(R.id.contentMore_iv);
            holder.avatar_iv = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
            holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
            holder.like_tv = (TextView) convertView.findViewById(R.id.like_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GDLEvaluation evaluation = evaluations.get(position);
        // A new skill adapter is built on every bind. With a null or empty skill list the grid is
        // set GONE, so a recycled row does not keep another evaluation's tags.
        if (evaluation.getSkills() != null && evaluation.getSkills().size() != 0) {//显示标签
            holder.skills_gv.setVisibility(View.VISIBLE);
            GDLEvaluationSkillAdapter adapter = new GDLEvaluationSkillAdapter(context, evaluation.getSkills());
            holder.skills_gv.setAdapter(adapter);
        } else {
            holder.skills_gv.setVisibility(View.GONE);
        }
        final TextView contentTv = holder.content_tv;
        contentTv.setText(evaluation.getContent());
        final ImageView contentMoreIv = holder.contentMore_iv;
        // A row keeps its expanded text while it shows the same evaluation, as after a like.
        if (contentTv.getTag() != evaluation) {
            // The tag is compared by reference, so a different GDLEvaluation object, even with
            // equal content, resets the row to 3 lines and the down arrow. Without this, a
            // recycled row would keep another item's expanded state.
            contentTv.setTag(evaluation);
            contentTv.setMaxLines(3);
            contentMoreIv.setImageResource(R.drawable.icon_arrow_down);
        }
        // The listener is replaced on each bind and captures this row's views, so it toggles
        // whichever evaluation the row now shows.
        holder.contentMore_iv.setOnClickListener(v -> {
            // Expanding lifts the line limit; collapsing returns to 3 lines. The row's own line
            // limit tells which. requestLayout makes the list remeasure the row.
            if (contentTv.getMaxLines() != Integer.MAX_VALUE) {
                //展开
                contentTv.setMaxLines(Integer.MAX_VALUE);
                contentTv.requestLayout();
                contentMoreIv.setImageResource(R.drawable.icon_arrow_up);
            } else {
                contentTv.setMaxLines(3);
                contentTv.requestLayout();
                contentMoreIv.setImageResource(R.drawable.icon_arrow_down);
            }

        });

        // loading avatar
        String avatarUrl = evaluation.getAvatar();
        if (avatarUrl != null && avatarUrl.length() > 4) {
            if (!avatarUrl.contains("http")) {
                avatarUrl = "http://" + avatarUrl;
            }
            GlideUtils.display(context, holder.avatar_iv, avatarUrl, R.drawable.gdl_default_avatar);
        } else {
            holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
        }
        holder.name_tv.setText(evaluation.getNickName());
        // getDate must be at least 10 characters, or substring throws. The dash left in MM-dd
        // becomes 月 and 日 is appended, giving MM月dd日.
        String data = evaluation.getDate().substring(5, 10);   // yyyy-MM-dd -> MM-dd
        holder.date_tv.setText(data.replace("-", "月") + "日");

        String jobTitle = evaluation.getJobTitle();
        // Job title and hospital are set GONE when null or empty, so recycled rows don't show old
        // text.
        if (jobTitle != null && jobTitle.length() > 0) {
            holder.jobTitle_tv.setText(jobTitle);
            holder.jobTitle_tv.setVisibility(View.VISIBLE);
        } else {
            holder.jobTitle_tv.setVisibility(View.GONE);
        }

        String hospital = evaluation.getHospital();
        if (hospital != null && hospital.length() > 0) {
            holder.hospital_tv.setText(hospital);
            holder.hospital_tv.setVisibility(View.VISIBLE);
        } else {
            holder.hospital_tv.setVisibility(View.GONE);
        }

        // like is captured at bind time. A value of 0 selects the gdl_good_grey drawable and
        // #c6c6c6 text; any other value selects the blue drawable. The same captured value is sent
        // with the request.
        final int like = evaluation.getLike();

        Drawable unLikeIcon = ContextCompat.getDrawable(context, R.drawable.gdl_good_grey);
        Drawable likeIcon = ContextCompat.getDrawable(context, R.drawable.gdl_good_blue);
        if (like == 0) {
            holder.like_tv.setTextColor(Color.parseColor("#c6c6c6"));
            // setCompoundDrawables needs explicit bounds, so the icon is sized to the grey
            // drawable's minimum width and height before it is set.
            unLikeIcon.setBounds(0, 0, unLikeIcon.getMinimumWidth(), unLikeIcon.getMinimumHeight());
            holder.like_tv.setCompoundDrawables(unLikeIcon, null, null, null);
        } else {
            holder.like_tv.setTextColor(Color.parseColor("#6cc7e9"));
            likeIcon.setBounds(0, 0, unLikeIcon.getMinimumWidth(), unLikeIcon.getMinimumHeight());
            holder.like_tv.setCompoundDrawables(likeIcon, null, null, null);
        }
        holder.like_tv.setOnClickListener(v -> {
            // The request runs off the UI thread; views and data are only touched inside
            // runOnUiThread.
            new Thread(() -> {
                int status = -1;
                try {
                    status = gdlBusiness.evaluationLike(user.getUserID().intValue(), user.getUsertoken(), evaluation.getId(), like);
                    // Only status 0 counts as success. A nonzero status returns early, and an
                    // exception leaves status at -1; in both cases the finally block does nothing.
                    if (status != 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (status == 0) {
                        // The update is dropped when context is not an Activity or the Activity is
                        // finishing.
                        if (context != null && context instanceof Activity) {
                            final Activity mActivity = (Activity) context;
                            if (!mActivity.isFinishing()) {
                                mActivity.runOnUiThread(() -> {
                                    EvaluationsActivity.evaluationRefresh = true;
                                    // The toggle reads the evaluation's current like value, not
                                    // the captured one, and moves likeNum by one in the same
                                    // direction. notifyDataSetChanged then rebinds, and the row
                                    // keeps its expanded text because the tag still matches.
                                    if (evaluation.getLike() == 0) {
                                        evaluation.setLike(1);
                                        evaluation.setLikeNum(evaluation.getLikeNum() + 1);
                                    } else {
                                        evaluation.setLike(0);
                                        evaluation.setLikeNum(evaluation.getLikeNum() - 1);
                                    }
                                    notifyDataSetChanged();
                                });
                            }
                        }

                    }

                }
            }).start();

        });

        return convertView;
    }

    /**
     * Only the list reference is swapped; the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setEvaluations(List<GDLEvaluation> evaluations) {
        this.evaluations = evaluations;
    }

    /**
     * Holds one row's child views, kept in the row's tag.
     */
    private final class ViewHolder {
        private TextView name_tv;
        private TextView date_tv;
        private TextView jobTitle_tv;
        private TextView hospital_tv;
        private TextView content_tv;
        private TextView like_tv;
        private CircleHeadView avatar_iv;
        private GridView skills_gv;
        private ImageView contentMore_iv;

    }


}
