/*
 * Binds forum Essay entries to list rows showing a user's circle posts: a headline with optional
 * badge icons, a section name, the post time, and then either a vote block or the text with image
 * and audio attachments. getView reuses rows through a ViewHolder kept in each view's tag. It then
 * sets every field from the essay at that position and hides views that have no data, so a reused
 * row shows none of the previous post. Vote posts get a nested vote adapter whose callback writes
 * new counts back into the inherited essays list and redraws all rows. Tapping the headline or
 * message opens the post detail for a result, or sends tourists to the login route; tapping images
 * opens a picture viewer, and tapping audio starts playback from a disk cache folder.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.OtherDataBaseAdapter;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleListviewVoteAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherMainCircleEssayAdapter extends OtherDataBaseAdapter {

    private Context context;
    private int userId;
    private String userToken;
    private LayoutInflater mInflater;
    private SharedPreferenceUtil preferences;
    /**
     * Overwritten on each bind that has attachments, so it only ever holds the split attachment
     * list of the most recently bound row.
     */
    private List<String> accessoryPaths;
    private boolean action = true;
    private ForumBusiness forumBusiness;

    /**
     * uid and token are passed on to every vote adapter this class creates. The context is later
     * cast to Activity when a headline or message is tapped, so it must be an Activity.
     */
    public OtherMainCircleEssayAdapter(Context context, ForumBusiness forumBusiness, int uid, String token, ArrayList<Essay> essayList) {
        this.context = context;
        this.forumBusiness = forumBusiness;
        this.userId = uid;
        this.userToken = token;
        // A null list leaves in place whatever list the base adapter already holds, so getCount
        // still reads that list.
        if (essayList != null) {
            this.essays = essayList;
        }
        preferences = SharedPreferenceUtil.getInstance(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return essays.size();
    }

    @Override
    public Object getItem(int position) {
        return essays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches every child view in the holder stored as
        // its tag; reused rows read the holder back and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.other_main_circleessay_item, null);
            holder.headline = (TextView) convertView.findViewById(R.id.essay_title_tv);
            holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.essay_audio_layout);
            holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
            holder.audioDuration = (TextView) convertView.findViewById(R.id.essay_audio_text);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);
            holder.centerLayout = (LinearLayout) convertView.findViewById(R.id.center_layout);
            holder.centerLayout_vote = (LinearLayout) convertView.findViewById(R.id.center_inside_layout);
            holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
            holder.essayImages = (ImageView) convertView.findViewById(R.id.essay_images_iv);
            holder.essayImagesText = (TextView) convertView.findViewById(R.id.essay_images_tv);
            holder.message = (TextView) convertView.findViewById(R.id.essay_content_tv);
            holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
            holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num_tv);
            holder.mVoteMylistview = (ExpandFullListView) convertView.findViewById(R.id.vote_mylistview);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.section_name_tv = (TextView) convertView.findViewById(R.id.section_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so URLs, e-mail addresses and phone numbers in headline and message
        // become tappable links.
        holder.message.setAutoLinkMask(Linkify.ALL);
        holder.headline.setAutoLinkMask(Linkify.ALL);
        final Essay essay = essays.get(position);
//        初始化数据

        try {
            // On a ParseException the error is only logged, and the time view is cleared.
            SimpleDateFormat stringDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            String time = essays.get(position).getTime();
            // When parsing, SimpleDateFormat accepts one or two digits for the single m and s
            // letters, so two-digit minutes and seconds still parse; the Date is then turned into
            // display text by ConverterUtils.
            Date date = stringDateFormat.parse(time);
            String timestampString = ConverterUtils.getTimestampString(date);
            holder.time.setText(timestampString);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }
        // 通过Html.ImageGetter获得需要显示的图片
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                int id;
                try {
                    // The img src carries a drawable resource id written as decimal text; a source
                    // that is not a number returns null, and Html then draws no image for that
                    // tag.
                    id = Integer.parseInt(source);
                } catch (NumberFormatException e) {
                    return null;
                }
                drawable = context.getResources().getDrawable(id);
                // Html.fromHtml places the drawable using its bounds, so they are set to the
                // intrinsic size; unset bounds would leave the badge at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        Html.ImageGetter imgGetter2 = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                int id = Integer.parseInt(source);
                drawable = context.getResources().getDrawable(id);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        String headLine = essays.get(position).getHeadLine();
        // The headline is shown only when it is non-null, non-empty and not the literal text
        // "null"; otherwise its view is hidden.
        if (null != headLine && !"null".equals(headLine) && !"".equals(headLine)) {
            holder.headline.setVisibility(View.VISIBLE);
            // Badge choice, for example: topPost=1, top=1, isEssence=1 puts both icons before the
            // headline; topPost=1, top=1, isEssence=0 puts only the first; topPost=1, top=0,
            // isEssence=1 puts only the second.
            if (essays.get(position).getTopPost() == 1 && essays.get(position).getTop() ==  1 && essays.get(position).getIsEssence() == 1) {
                String str = "<img src=\"2131232267\" /><img src=\"2131232313\" /> " + essays.get(position).getHeadLine() ;
                holder.headline.setText(Html.fromHtml(str, imgGetter, null));
            } else if (essays.get(position).getTopPost() == 1 && essays.get(position).getTop() == 1 ) {
                String str = "<img src=\"2131232267\" /> " + essays.get(position).getHeadLine() ;
                holder.headline.setText(Html.fromHtml(str, imgGetter, null));

            } else if (essays.get(position).getIsEssence() == 1) {
                String str = "<img src=\"2131232313\" /> " + essays.get(position).getHeadLine() ;
                holder.headline.setText(Html.fromHtml(str, imgGetter, null));
            } else {
                // With no badge, the headline is still parsed as HTML, but without an image
                // getter.
                holder.headline.setText(Html.fromHtml(essays.get(position).getHeadLine()));
            }
        } else {
            holder.headline.setVisibility(View.GONE);
        }
//        section_name
        holder.section_name_tv = (TextView) convertView.findViewById(R.id.section_name_tv);
        // Same rule as the headline: a null, empty or "null" section name hides the label.
        if (null != essays.get(position).getSectionName() && essays.get(position).getSectionName().length() > 0 && !essays.get(position).getSectionName().equals("") && !essays.get(position).getSectionName().equals("null")) {
            holder.section_name_tv.setText(essays.get(position).getSectionName());
            holder.section_name_tv.setVisibility(View.VISIBLE);
        } else {
            holder.section_name_tv.setVisibility(View.GONE);
        }
//       投票贴
        if (essays.get(position).getPosttype() == 1 && essays.get(position).getVoteList() != null && essays.get(position).getVoteList().size() > 0) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            holder.centerLayout_vote.setBackgroundResource(R.drawable.bg_vote_grey_biankuang);
            // The two branches swap backgrounds: here the inner layout gets the bordered drawable
            // and the outer one flat grey, and the else branch does the reverse.
            holder.centerLayout.setBackgroundColor(0xfff9f9f9);
            // Audio, images and message are hidden because a reused row may have shown them for an
            // earlier post.
            holder.audioLayout.setVisibility(View.GONE);
            holder.essayImagesLayout.setVisibility(View.GONE);
            holder.message.setVisibility(View.GONE);
            holder.voteNum.setText(essays.get(position).getVotejoincount() + "");
            // A fresh vote adapter is built on every bind, bound to the essay at this position.
            final ForumCircleListviewVoteAdapter forumCircleListviewVoteAdapter = new ForumCircleListviewVoteAdapter(context, forumBusiness, userId, userToken, essays.get(position));
            holder.mVoteMylistview.setAdapter(forumCircleListviewVoteAdapter);
            // After a vote, the essay takes the new participant count and list and is marked as
            // joined (1), then put back at its position. notifyDataSetChanged rebinds every row,
            // so the count text and the vote adapter are rebuilt from the updated essay.
            forumCircleListviewVoteAdapter.setVoteListener((personNum, voteList) -> {
                essay.setVotejoincount(personNum);
                essay.setVoteList(voteList);
                essay.setIsjoinvote(1);
                essays.set(position,essay);
                notifyDataSetChanged();
            });
        } else {
            holder.voteLayout.setVisibility(View.GONE);
            holder.centerLayout_vote.setBackgroundColor(0xfff9f9f9);
            holder.centerLayout.setBackgroundResource(R.drawable.bg_vote_grey_biankuang);
//           内容
            String message = essays.get(position).getMessage();
            // Same null, empty and "null" check as the headline; the message hides when it fails.
            if (null != message && !"null".equals(message) && !"".equals(message)) {
                holder.message.setText(message);
                holder.message.setVisibility(View.VISIBLE);
            } else {
                holder.message.setVisibility(View.GONE);
            }
//        音频或者一些附件
            if (null != essays.get(position).getChartlet() && !"".equals(essays.get(position).getChartlet())) {
                accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
                String audioPath = null;
                List<String> imgPaths = new ArrayList<String>();
                for (int i = 0; i < accessoryPaths.size(); i++) {
                    String accessoryPath = accessoryPaths.get(i);
                    // The extension comes from at most the last 10 characters, split on dots. For
                    // example, "a/b/photo.jpg" gives "/photo.jpg", then ["/photo", "jpg"], then
                    // "jpg". The match is case-sensitive, and any path not ending in jpg, png or
                    // jpeg counts as audio, with the last such path winning.
                    String str = accessoryPath.substring(Math.max(0, accessoryPath.length() - 10), accessoryPath.length());
                    String strs[] = str.split("\\.");
                    String strFormat = strs[strs.length - 1].toString();
                    if ("jpg".equals(strFormat) || "png".equals(strFormat) || "jpeg".equals(strFormat)) {
                        imgPaths.add(accessoryPath);
                    } else {
                        audioPath = accessoryPath;
                    }
                }
//                显示图片
                if (imgPaths.size() > 0) {
                    holder.essayImagesLayout.setVisibility(View.VISIBLE);
                    // Only the first image is loaded as the cover, through GlideUtils.
                    GlideUtils.display(context, holder.essayImages, imgPaths.get(0));
                    if (imgPaths.size() > 1) {
                        // The count label appears only for more than one image; for example, 3
                        // images give 共3张.
                        holder.essayImagesText.setText("共" + imgPaths.size() + "张");
                        holder.essayImagesText.setVisibility(View.VISIBLE);
                    } else {
                        holder.essayImagesText.setVisibility(View.GONE);
                    }
                    holder.essayImagesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ForumPicDetailActivity.class);
                            // NEW_TASK lets the viewer start even when the context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The cast holds because imgPaths was created as an ArrayList; the
                            // click passes every image path, not only the cover.
                            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) imgPaths);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.essayImagesLayout.setVisibility(View.GONE);
                }
//                显示语音
                if (null != audioPath) {
                    int audioDuration = essays.get(position).getAudioDuration();
                    // Durations up to 29 show as they are, and anything above 29 is capped at 30.
                    // For example, 12 gives 12" and 45 gives 30"; the first and last branches
                    // produce the same text.
                    if (audioDuration <= 10) {
                        holder.audioDuration.setText(String.valueOf(audioDuration) + "\"");
                    } else if (audioDuration > 29) {
                        holder.audioDuration.setText("30\"");
                    } else {
                        holder.audioDuration.setText(String.valueOf(audioDuration) + "\"");
                    }
                    // The cache folder is resolved at bind time, and each tap builds a new
                    // ForumAudioPlayClickListener with this row's icon and progress bar.
                    final String audioParentPath = FileSDcard.getDiskCacheDir(context, "forum", "audio").getAbsolutePath();
                    final ImageView audioIcon = holder.audioIcon;
                    final ProgressBar progressBar = holder.progressBar;
                    final String finalAudioPath = audioPath;
                    holder.audioLayout.setVisibility(View.VISIBLE);
                    holder.audioDuration.setVisibility(View.VISIBLE);
                    holder.audioLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForumAudioPlayClickListener forumAudioPlayClickListener = new ForumAudioPlayClickListener(audioParentPath, audioIcon, progressBar);
                            forumAudioPlayClickListener.play(finalAudioPath);
                        }
                    });
                } else {
                    holder.audioLayout.setVisibility(View.GONE);
                    holder.audioDuration.setVisibility(View.GONE);
                }
                //                没有附件时隐藏语音和图片
            } else {
                holder.audioLayout.setVisibility(View.GONE);
                holder.audioDuration.setVisibility(View.GONE);
                holder.essayImagesLayout.setVisibility(View.GONE);
            }
        }
        //         头条和内容文字的点击事件

        holder.message.setOnClickListener(new OnClick(holder, position));
        // The headline and the message each get their own OnClick, which captures the position and
        // the essay as they were at bind time.
        holder.headline.setOnClickListener(new OnClick(holder, position));
        return convertView;
    }

    /**
     * One holder exists per inflated row and lives in the row's tag for as long as the row is
     * reused.
     */
    private final class ViewHolder {
        RelativeLayout audioLayout;
        ImageView audioIcon;
        TextView audioDuration;
        ProgressBar progressBar;
        TextView headline;
        RelativeLayout essayImagesLayout;
        ImageView essayImages;
        TextView essayImagesText;
        TextView message;
        TextView time;
        LinearLayout voteLayout;
        TextView voteNum;
        ExpandFullListView mVoteMylistview;
        LinearLayout centerLayout;
        LinearLayout centerLayout_vote;
        TextView section_name_tv;
    }

    /**
     * A plain comma split with no trimming. String.split drops trailing empty parts, so "a,b,"
     * yields two entries, while an empty middle part such as "a,,b" stays as an empty string.
     */
    private List<String> convertStrToArray(String str) {
        List<String> list = new ArrayList<String>();
        String[] strArray = str.split(",");
        for (int i = 0; i < strArray.length; i++) {
            list.add(strArray[i]);
        }
        return list;
    }

//    头条和内容的点击监听事件
    private class OnClick implements View.OnClickListener {


        private ViewHolder holder;
        private int position;
        /**
         * Captured in the constructor, so a tap sends the essay object read from the list when the
         * row was bound; a vote update rebinds the rows and creates new listeners.
         */
        private Essay essay;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
            essay = essays.get(position);
        }

        @Override
        public void onClick(View v) {
            // Both the headline and the content ids lead to the same action; clicks from any other
            // view id do nothing.
            switch (v.getId()) {
                case R.id.essay_title_tv:
                case R.id.essay_content_tv:
                    // A stored isTourist value of 2 sends the user to the tourist login route
                    // instead of the detail screen.
                    if (preferences.loadIntPrefer("isTourist") == 2) {
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    } else {
                        // The cast requires the adapter's context to be an Activity. The essay
                        // travels as an intent extra, so Essay must be Serializable or Parcelable,
                        // and the result comes back with request code 0.
                        Activity activity = (Activity) context;
                        Intent in = new Intent(context, ForumEssayDetialActivity.class);
                        in.putExtra("essay", essay);
                        activity.startActivityForResult(in, 0);
                    }
                    break;

            }
        }
    }
}
