/*
 * Binds a list of forum essays to list rows. getView inflates or reuses a row, caches its views in
 * a ViewHolder, and fills in several parts: the author header, a headline with optional top and
 * essence icons, and either a vote list or text with pictures and one audio clip split out of a
 * comma-separated attachment string. It also fills in up to two comments and the reward, like,
 * read and comment counts. Each bind attaches OnClick listeners that route to the contact detail,
 * open the essay detail, or like and unlike the essay; a like or unlike runs on a new thread and
 * posts its result to a WeakHandler, whose callback updates the shared Essay and the row if it
 * still shows that essay. One adapter-wide action flag lets only one such request run at a time,
 * and setList swaps the data without notifying, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircle1Fragment;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for essays. The list is the caller's own list, not a copy, so changes made to its
 * Essay objects (such as by the like callback) appear on the next bind.
 */
public class ForumCircleEssayAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 when the constructor receives null; otherwise the
     * constructor replaces it with the caller's list itself.
     */
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    private int userId;
    private String userToken;
    private ForumBusiness forumBusiness;
    private SharedPreferenceUtil preferences;// 缓存器
    private boolean action = true;
    /**
     * Holds the attachment paths of the row most recently bound; getView overwrites it on each
     * bind that has attachments and reads it only within that same call.
     */
    private List<String> accessoryPaths;

    private ForumCircle1Fragment circle1Fragment;

    /**
     * The fragment may be null; OnClick then skips recording the clicked position and never adds
     * the essayType extra. userId and userToken are passed to ForumBusiness calls, and userId also
     * decides whether a portrait tap does anything.
     */
    public ForumCircleEssayAdapter(ForumCircle1Fragment forumLatestReplayFragment, Context context, ForumBusiness forumBusiness,
                                   int userId, String userToken, ArrayList<Essay> essays) {

        this.context = context;
        this.circle1Fragment = forumLatestReplayFragment;
        this.forumBusiness = forumBusiness;
        this.userId = userId;
        this.userToken = userToken;
        if (essays != null)
            this.essays = essays;
        this.preferences = SharedPreferenceUtil.getInstance(context);
        this.mInflater = LayoutInflater.from(context);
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
        // Positions serve as ids, so an essay's id changes whenever the list order changes.
        return position;
    }

    /**
     * Replaces the list reference without notifying the view; call notifyDataSetChanged
     * afterwards. Passing null makes the next getCount throw a NullPointerException.
     */
    public void setList(ArrayList<Essay> essays) {
        this.essays = essays;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh row looks up its views; the ViewHolder is stored as the row's tag so later
        // binds of the same row skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.forum_1_fragment_essay_item, null);

            holder.headline = (TextView) convertView.findViewById(R.id.essay_title_tv);

            // 中间内容
            holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.essay_audio_layout);
            holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
            holder.audioDuration = (TextView) convertView.findViewById(R.id.essay_audio_text);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);

            holder.centerLayout_inside = (LinearLayout) convertView.findViewById(R.id.center_inside_layout);

            holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
            holder.essayImage0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
            holder.essay2ImgLayout = (LinearLayout) convertView.findViewById(R.id.essay_2images_layout);
            holder.essayImage1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
            holder.essayImages = (GridView) convertView.findViewById(R.id.essay_images);

            holder.message = (TextView) convertView.findViewById(R.id.essay_content_tv);

            // 投票
            holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
            holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num_tv);
            holder.mVoteMylistview = (ExpandFullListView) convertView.findViewById(R.id.vote_mylistview);

            // 赏
            holder.shangLayout = (RelativeLayout) convertView.findViewById(R.id.essay_shang_layout);
            holder.shangImage = (ImageView) convertView.findViewById(R.id.essay_shang_iv);
            holder.shangNum = (TextView) convertView.findViewById(R.id.essay_shang_tv);

            // 底部赞，阅读
            holder.goodLayout = (RelativeLayout) convertView.findViewById(R.id.essay_good_layout);
            holder.goodImage = (ImageView) convertView.findViewById(R.id.essay_good_iv);
            holder.goodNum = (TextView) convertView.findViewById(R.id.essay_goodnum_tv);
            holder.readLayout = (RelativeLayout) convertView.findViewById(R.id.essay_read_layout);
            holder.readNum = (TextView) convertView.findViewById(R.id.essay_readnum_tv);
            //顶部头像等
            holder.portrait = (CircleHeadView) convertView.findViewById(R.id.user_portrait_iv);
            holder.nickName = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.isCertification = (ImageView) convertView.findViewById(R.id.user_certification_iv);
            holder.resouce = (TextView) convertView.findViewById(R.id.user_source_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);

            holder.depTv = convertView.findViewById(R.id.essay_dep_tv);

            holder.underCommentLine = convertView.findViewById(R.id.comment_under_line);
            //评论
            holder.comment_new = (LinearLayout) convertView.findViewById(R.id.essay_comment_new);

            holder.commentNum = (TextView) convertView.findViewById(R.id.all_comments_num_tv);
            holder.comment_A = (LinearLayout) convertView.findViewById(R.id.essay_comment_A);
            holder.comment_nickname_A = (TextView) convertView.findViewById(R.id.essay_comment_nickname_A);
            holder.comment_message_A = (TextView) convertView.findViewById(R.id.essay_comment_message_A);

            holder.comment_B = (LinearLayout) convertView.findViewById(R.id.essay_comment_B);
            holder.comment_nickname_B = (TextView) convertView.findViewById(R.id.essay_comment_nickname_B);
            holder.comment_message_B = (TextView) convertView.findViewById(R.id.essay_comment_message_B);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The auto-link mask only affects text set after it, so it is applied before the message
        // and headline setText calls below.
        holder.message.setAutoLinkMask(Linkify.ALL);
        holder.headline.setAutoLinkMask(Linkify.ALL);
        // Final so the vote listener and click listeners created below can capture it.
        final Essay essay = essays.get(position);

        //显示发帖人科室
        if (essay.getBlongDep().equals("") || essay.getBlongDep().equals("null")) {
            holder.depTv.setVisibility(View.GONE);
        } else {
            holder.depTv.setVisibility(View.VISIBLE);
            holder.depTv.setText(essay.getBlongDep());
        }


        // 显示用户头像，姓名等
        GlideUtils.display(context, holder.portrait, essay.getPortrait(), R.drawable.ic_circle_contact_default);
        holder.nickName.setText(essay.getNickName());
        // The literal string "null" is treated as missing. In that case the view is cleared.
        if (!"null".equals(essay.getResource()))
            holder.resouce.setText(essay.getResource());
        else
            holder.resouce.setText("");

        // Any value other than 2 hides the certification badge.
        if (essay.getUserIsCertification() == 2)// 2 认证
            holder.isCertification.setVisibility(View.VISIBLE);
        else
            holder.isCertification.setVisibility(View.GONE);

        try {
            // When parsing, the single m and s letters still accept two-digit minutes and seconds.
            // On a ParseException the stack trace is printed and the time text is not set in this
            // bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            java.util.Date d = simpleDateFormat.parse(essay.getTime());

            String time = ConverterUtils.getTimestampString(d);
            holder.time.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //icon的图片获取方法，将图片加入到holder.headline里
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;

                // The source is a drawable resource id written as a decimal string by the img tags
                // below. Any other source, as a headline's own markup may give, shows no picture.
                try {
                    int id = Integer.parseInt(source);
                    drawable = context.getResources().getDrawable(id);
                } catch (NumberFormatException | Resources.NotFoundException e) {
                    return null;
                }
                // Html lays out the returned drawable by its bounds, so they are set to the
                // intrinsic size; with empty bounds the icon would take no space.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                return drawable;
            }
        };
        // A null headline, the string "null" and an empty headline all hide the view.
        if (null == essay.getHeadLine() || "null".equals(essay.getHeadLine()) || "".equals(essay.getHeadLine())) {
            holder.headline.setVisibility(View.GONE);
        } else {
            holder.headline.setVisibility(View.VISIBLE);
            // getTopPost() == 1 adds ic_circle_zhiding and getIsEssence() == 1 adds
            // ic_circle_jiajing; with both, ic_circle_zhiding comes first. Each icon is an img tag
            // whose src is the resource id in decimal, which imgGetter parses back into a
            // drawable.
            if (essay.getTopPost() == 1 && essay.getIsEssence() == 1) {

                // The space after the last img tag separates the icons from the headline text.
                String str = "<img src=\"" + R.drawable.ic_circle_zhiding + "\" /><img src=\"" + R.drawable.ic_circle_jiajing + "\" /> " + essay.getHeadLine();

                Spanned sp = Html.fromHtml(str, imgGetter, null);

                holder.headline.setText(sp);
            } else if (essay.getTopPost() == 1) {
                String str = "<img src=\"" + R.drawable.ic_circle_zhiding + "\" /> " + essay.getHeadLine();

                Spanned sp = Html.fromHtml(str, imgGetter, null);

                holder.headline.setText(sp);
            } else if (essay.getIsEssence() == 1) {
                String str = "<img src=\"" + R.drawable.ic_circle_jiajing + "\" /> " + essay.getHeadLine();

                Spanned sp = Html.fromHtml(str, imgGetter, null);

                holder.headline.setText(sp);
            } else {
                // No icon: the headline is still read as HTML, but without an image getter.
                holder.headline.setText(Html.fromHtml(essay.getHeadLine()));
            }
        }

        // 中间内容，图片，语音,投票
        if (essay.getPosttype() == 1 && essay.getVoteList() != null && essay.getVoteList().size() > 0) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            // Both branches set the inner layout's background, so a recycled row never keeps the
            // other kind's background.
            holder.centerLayout_inside.setBackgroundResource(R.drawable.bg_vote_grey_biankuang);
            holder.audioLayout.setVisibility(View.GONE);
            holder.essayImagesLayout.setVisibility(View.GONE);
            holder.message.setVisibility(View.GONE);
            // Concatenating with "" turns the int count into text; setText with a bare int would
            // be read as a string resource id.
            holder.voteNum.setText(essay.getVotejoincount() + "");

            // A new vote adapter is built on every bind for this essay.
            ForumCircleListviewVoteAdapter mForumCircleListviewVoteAdapter = new ForumCircleListviewVoteAdapter(context, forumBusiness, userId, userToken, essay);
            holder.mVoteMylistview.setAdapter(mForumCircleListviewVoteAdapter);
            // After a vote, the listener writes the new join count and options into the same
            // Essay, sets isjoinvote to 1, stores it back at its position and asks the list to
            // rebind, so the new numbers show.
            mForumCircleListviewVoteAdapter.setVoteListener((votejoincount, voteList) -> {
                essay.setVotejoincount(votejoincount);
                essay.setVoteList(voteList);
                essay.setIsjoinvote(1);
                essays.set(position, essay);
                notifyDataSetChanged();
            });

        } else {
            holder.voteLayout.setVisibility(View.GONE);
            holder.centerLayout_inside.setBackgroundColor(0xfff9f9f9);
            // 普通文本处理
            if (null != essay.getMessage() && !"null".equals(essay.getMessage()) && !"".equals(essay.getMessage())) {
                holder.message.setText(essay.getMessage());
                holder.message.setVisibility(View.VISIBLE);
            } else {
                holder.message.setVisibility(View.GONE);
            }

            // 图片,语音，附件内容处理
            if ((essay.getChartlet() != null) && !("".equals(essay.getChartlet()))) {

                // Example: "a/x.jpg,a/y.png,a/z.amr" gives two picture paths and one audio path,
                // since "amr" is not a picture type.
                accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
                List<String> imagesPaths = new ArrayList<String>();
                // Stays null when every path is a picture; when several paths are not pictures,
                // the last of them becomes the audio path.
                String audioPath = null;// 默认没有

                for (int j = 0; j < accessoryPaths.size(); j++) {
                    String accessoryPath = accessoryPaths.get(j);
                    // Takes the last 10 characters and keeps the text after the final dot as the
                    // type; a path shorter than 10 characters is taken whole.
                    // For example, ".../photo1.jpg" gives "photo1.jpg" and the type "jpg". Only
                    // lowercase jpg, png and jpeg count as images.
                    String shortedPath = accessoryPath.substring(Math.max(0, accessoryPath.length() - 10), accessoryPath.length());
                    String[] splitString = shortedPath.split("\\.");

                    // If the 10-character tail has no dot, the whole tail becomes the type, which
                    // is not a picture type, so the path is taken as audio.
                    String accessoryType = splitString[splitString.length - 1].toString();
                    if ("jpg".equals(accessoryType) || "png".equals(accessoryType) || "jpeg".equals(accessoryType)) {
                        imagesPaths.add(accessoryPath);
                    } else
                        audioPath = accessoryPath;

                }

                // 图片处理
                if (imagesPaths.size() > 0) {
                    // Tapping anywhere on the picture area opens ForumPicDetailActivity with all
                    // of this essay's picture paths, in attachment order, under "fourmPicPath".
                    holder.essayImagesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ForumPicDetailActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The cast holds because imagesPaths was created as an ArrayList just
                            // above.
                            intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) imagesPaths);
                            context.startActivity(intent);
                        }
                    });
                    holder.essayImagesLayout.setVisibility(View.VISIBLE);
                    // One picture uses essayImage0, two use essayImage1 and essayImage2 inside the
                    // two-image layout, and three or more go to the grid; each case hides the
                    // views of the other cases.
                    if (imagesPaths.size() == 1) {
                        GlideUtils.display(context, holder.essayImage0, imagesPaths.get(0));
                        holder.essayImage0.setVisibility(View.VISIBLE);
                        holder.essay2ImgLayout.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else if (imagesPaths.size() == 2) {
                        GlideUtils.display(context, holder.essayImage1, imagesPaths.get(0));
                        GlideUtils.display(context, holder.essayImage2, imagesPaths.get(1));
                        holder.essay2ImgLayout.setVisibility(View.VISIBLE);
                        holder.essayImage1.setVisibility(View.VISIBLE);
                        holder.essayImage2.setVisibility(View.VISIBLE);
                        holder.essayImages.setVisibility(View.GONE);
                        holder.essayImage0.setVisibility(View.GONE);
                    } else {
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essay2ImgLayout.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.VISIBLE);
                        // The grid gets a new adapter on each bind, built from this essay's
                        // picture paths.
                        holder.essayImages.setAdapter(new ForumCircleListviewGridVAdapter(context, imagesPaths));
                    }
                } else {
                    holder.essayImagesLayout.setVisibility(View.GONE);
                }

                // 语音处理
                if (null != audioPath) {

                    int duration = essay.getAudioDuration();
                    // The shown length is the duration capped at 30: 8 shows as 8", 25 as 25", and
                    // 45 as 30". Zero or negative values are shown as they are.
                    if (duration <= 10)// 如果不大于10秒
                        holder.audioDuration.setText(String.valueOf(duration) + "\"");
                    else {// 如果大于10秒
                        if (duration > 29) {// 如果大于29秒，则按30秒计算
                            holder.audioDuration.setText(30 + "\"");
                        } else {// 如果大于10秒，不大于29秒
                            holder.audioDuration.setText(String.valueOf(duration) + "\"");
                        }
                    }

                    // Audio files are cached under the forum/audio disk cache directory, whose
                    // path is resolved on each bind.
                    File file = FileSDcard.getDiskCacheDir(context, "forum", "audio");
                    String savePath = file.getAbsolutePath();
                    final ImageView imageView = holder.audioIcon;
                    final ProgressBar progressBar = holder.progressBar;

                    holder.audioLayout.setVisibility(View.VISIBLE);
                    holder.audioDuration.setVisibility(View.VISIBLE);
                    final String audioRealPath = audioPath;
                    // Each tap builds a new ForumAudioPlayClickListener with the cache path and
                    // this row's icon and progress bar, then plays the audio path found above.
                    holder.audioLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ForumAudioPlayClickListener mPlayClickListener = new ForumAudioPlayClickListener(savePath, imageView, progressBar);
                            mPlayClickListener.play(audioRealPath);
                        }
                    });
                } else {
                    holder.audioLayout.setVisibility(View.GONE);
                    holder.audioDuration.setVisibility(View.GONE);
                }
            } else {
                // Without attachments, both the audio area and the picture area are hidden.
                holder.audioLayout.setVisibility(View.GONE);
                holder.audioDuration.setVisibility(View.GONE);
                holder.essayImagesLayout.setVisibility(View.GONE);
            }
        }

        // 展示评论内容
        ArrayList<Comment> comments = essay.getComments();
        // Only list entries 0 and 1 are shown; the total shown below comes from getCommentNum, not
        // from this list's size.
        if (comments != null && comments.size() > 0) {
            holder.comment_new.setVisibility(View.VISIBLE);
            holder.underCommentLine.setVisibility(View.VISIBLE);
            // Two or more comments show the first two rows. A single comment shows only the
            // first.
            if (comments.size() >= 2) {
                // 第一条评论
                holder.comment_A.setVisibility(View.VISIBLE);
                filtration(holder.comment_nickname_A, holder.comment_message_A, comments.get(0));
                // 第二条评论
                holder.comment_B.setVisibility(View.VISIBLE);
                filtration(holder.comment_nickname_B, holder.comment_message_B, comments.get(1));
            } else {// 只有一条评论
                // 第一条评论
                holder.comment_A.setVisibility(View.VISIBLE);
                filtration(holder.comment_nickname_A, holder.comment_message_A, comments.get(0));
                // 第二条评论
                holder.comment_B.setVisibility(View.GONE);
            }
        } else {
            holder.comment_new.setVisibility(View.GONE);
            holder.underCommentLine.setVisibility(View.GONE);
        }

        // 赏
        int choicevote = essays.get(position).getYiShang();
        if (choicevote == 0) {// 没赏
            holder.shangLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
            holder.shangImage.setBackgroundResource(R.drawable.ic_circle_dashang_grey);
            holder.shangNum.setTextColor(0xffa0a0a0);
        } else if (choicevote == 1) {// 已赏
            holder.shangLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
            holder.shangImage.setBackgroundResource(R.drawable.ic_circle_dashang_blue);
            holder.shangNum.setTextColor(0xff6cc7e9);
        }

        // 点赞
        int operation = essays.get(position).getOperation();
        // 0 means liked. Any other value, -1 for not liked, shows the grey style.
        if (operation != 0) {// 没赞
            // processHandlerMessage repeats these grey and blue drawables and colors, so a like
            // applied in place matches what a later rebind draws; the two places must change
            // together.
            holder.goodLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
            holder.goodImage.setImageResource(R.drawable.ic_circle_zan_grey);
            holder.goodNum.setTextColor(0xffa0a0a0);
        } else {// 已赞
            holder.goodLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
            holder.goodImage.setImageResource(R.drawable.ic_circle_zan_blue);
            holder.goodNum.setTextColor(0xff6cc7e9);
        }

        // The count text is the number followed by a fixed suffix.
        holder.commentNum.setText(essay.getCommentNum() + "条评论");
        holder.goodNum.setText(String.valueOf(essay.getGood()));
        holder.readNum.setText(String.valueOf(essay.getReadedNum()));

        holder.shangNum.setText(String.valueOf(essay.getAllDashangNum()));

        // Three separate OnClick objects are made per bind, each with its own handler, and each
        // captures the position and essay as they are now.
        holder.portrait.setOnClickListener(new OnClick(holder, position));
        // The tag marks which essay this row shows. processHandlerMessage compares it by identity
        // before touching the row, because by the time a request ends the row may have been
        // recycled for another essay.
        holder.goodLayout.setTag(essay);
        holder.goodLayout.setOnClickListener(new OnClick(holder, position));
        holder.message.setOnClickListener(new OnClick(holder, position));

        return convertView;
    }

    /**
     * Puts a comment's author into nickname and its text into message. Text starting with the
     * three-character prefix 回复给 is shown unchanged; anything else, including text shorter than 3
     * characters, gets " : " in front, so "ok" shows as " : ok". The comment text must not be
     * null.
     */
    private void filtration(TextView nickname, TextView message, Comment comment) {

        nickname.setText(comment.getNickName());
        String messageStr = comment.getMessage();
        if (messageStr.length() >= 3) {//过滤
            if ("回复给".equals(messageStr.substring(0, 3))) {
                message.setText(messageStr);
            } else
                message.setText(" : " + messageStr);
        } else
            message.setText(" : " + messageStr);

    }

    /**
     * Views of one inflated row, looked up once and kept in the row's tag.
     */
    private final class ViewHolder {

        public RelativeLayout audioLayout;
        public ImageView audioIcon;
        public TextView audioDuration, message;
        public ProgressBar progressBar;
        public LinearLayout centerLayout_inside;
        public RelativeLayout essayImagesLayout;
        public ImageView essayImage0;
        private LinearLayout essay2ImgLayout;
        public ImageView essayImage1;
        public ImageView essayImage2;
        public GridView essayImages;
        public ImageView goodImage;
        public RelativeLayout goodLayout;
        public TextView goodNum;
        public RelativeLayout readLayout;
        public TextView readNum;

        public RelativeLayout shangLayout;
        public ImageView shangImage;
        public TextView shangNum;

        public CircleHeadView portrait;
        public ImageView isCertification;
        public TextView nickName, resouce, time, headline;
        public TextView commentNum;

        public LinearLayout comment_new;
        public LinearLayout comment_A;
        public LinearLayout comment_B;
        public TextView comment_nickname_A;
        public TextView comment_nickname_B;
        public TextView comment_message_A;
        public TextView comment_message_B;

        // 投票
        public LinearLayout voteLayout;
        public TextView voteNum;
        public ExpandFullListView mVoteMylistview;

        private TextView depTv;

        private ImageView underCommentLine;
    }

    /**
     * Click handler and receiver of request results for one row bind. It keeps the holder,
     * position and essay from when it was made, so a request started from it finishes against that
     * essay even if the row is rebound meanwhile.
     */
    private class OnClick implements View.OnClickListener, WeakHandler.MessageProcessor {

        private ViewHolder holder;
        private int position;
        private Essay essay;
        /**
         * The worker threads report results here with sendEmptyMessage, using the codes that
         * processHandlerMessage switches on.
         */
        private final Handler handler = new WeakHandler(this);



        /**
         * Reads the essay from the list at construction, so the position must be valid then.
         */
        public OnClick(ViewHolder holder, int position) {

            this.holder = holder;
            this.position = position;
            this.essay = essays.get(position);
        }

        @Override
        public void onClick(View view) {

            // The clicked view's id tells which of the three attached roles this instance is
            // serving.
            int id = view.getId();
            if (id == R.id.user_portrait_iv) {
                // 点击他人头像,跳到个人信息页面
                int userId = essay.getUserId();
                // Tapping one's own portrait does nothing. Another user's portrait opens the
                // contact detail route with a Contact holding their id as a string, nickname and
                // portrait, plus fromGroup true; the Intent only serves to build the extras
                // Bundle.
                if (ForumCircleEssayAdapter.this.userId != userId) {
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(userId));
                    contact.setImNickName(essay.getNickName());
                    contact.setImUserImage(essay.getPortrait());
                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
            } else if (id == R.id.essay_good_layout) {
                // getOperation -1 starts a like and 0 starts an unlike, both with type 0; any
                // other value ignores the tap.
                int operation = essay.getOperation();
                if (operation == -1) {// 没赞
                    operation(0);
                } else if (operation == 0) {// 已赞
                    operation_cancel(0);
                }
            } else if (id == R.id.essay_content_tv) {
                // An isTourist preference of 2 sends the user to the tourist login route instead
                // of the detail.
                if (preferences.loadIntPrefer("isTourist") == 2) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                } else {
                    // The position is recorded on the fragment class before leaving, and essayType
                    // 1 is added only for top posts when the fragment is present.
                    if (circle1Fragment != null)
                        ForumCircle1Fragment.setClickPosition(position);
                    // context must be an Activity here, since the detail is started for a result
                    // with request code 1.
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    if (null != circle1Fragment && essays.get(position).getTopPost() == 1)
                        intent.putExtra("essayType", 1);
                    intent.putExtra("essay", essay);
                    FeatureRouter.getInstance().startComponentForResult(activity, "/forum/v2/essay/detail", 1, intent.getExtras());
                }
            } else if (id == R.id.essay_pinglunnum_tv) {
                if (preferences.loadIntPrefer("isTourist") == 2) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                } else {
                    if (circle1Fragment != null)
                        ForumCircle1Fragment.setClickPosition(position);
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    if (null != circle1Fragment && essays.get(position).getTopPost() == 1)
                        intent.putExtra("essayType", 1);
                    intent.putExtra("essay", essay);
                    FeatureRouter.getInstance().startComponentForResult(activity, "/forum/v2/essay/detail", 1, intent.getExtras());
                }
            }


        }

        /**
         * Checks the tourist preference, then the network through NetworkDetector.note_Intent,
         * then the shared action flag, before calling operaction2Http on a new thread. A result of
         * 0 posts good_or_shang as the message code, so a like posts 0; any other result or an
         * exception posts 4. A tap while a request is pending is dropped silently.
         */
        private void operation(int good_or_shang) {// 0 为点赞

            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                if (NetworkDetector.note_Intent(context) != 0) {
                    if (action) {
                        // One flag is shared by every row, so only one like or unlike request can
                        // be pending at a time. It is set back to true when processHandlerMessage
                        // handles the request's result: 0 or 2 on success, 4 otherwise.
                        action = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int code = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(), good_or_shang);
                                    if (code == 0) {
                                        handler.sendEmptyMessage(good_or_shang);
                                    } else {
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Same checks as operation, calling operaction_cancel instead. Success posts 2 for type 0
         * and 3 for type 1; any other result or an exception posts 4.
         */
        private void operation_cancel(int good_or_shang) {

            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                if (NetworkDetector.note_Intent(context) != 0) {
                    if (action) {
                        action = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int code = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(), good_or_shang);
                                    if (code == 0 && good_or_shang == 0) {
                                        handler.sendEmptyMessage(2);
                                    } else if (code == 0 && good_or_shang == 1) {
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void processHandlerMessage(Message msg) {
            // Case 0 marks the essay liked (operation 0) and adds one to good. Case 2 marks it not
            // liked (-1) and subtracts one. Both update the holder directly without rebinding,
            // while it still shows this essay. Case 4, a failed request, only frees the flag.
            switch (msg.what) {

                case 0:
                    essay.setOperation(0);
                    // The count is changed on the Essay held in the adapter's list, so the next
                    // bind shows it even if the row has left the screen.
                    essay.setGood(essay.getGood() + 1);
                    if (holder.goodLayout.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));
                        holder.goodImage.setImageResource(R.drawable.ic_circle_zan_blue);
                        holder.goodLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
                        holder.goodNum.setTextColor(0xff6cc7e9);
                    }
                    action = true;
                    break;
                case 2:
                    essay.setOperation(-1);
                    essay.setGood(essay.getGood() - 1);
                    if (holder.goodLayout.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));
                        holder.goodImage.setImageResource(R.drawable.ic_circle_zan_grey);
                        holder.goodLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
                        holder.goodNum.setTextColor(0xffa0a0a0);
                    }
                    action = true;
                    break;
                case 4:
                    action = true;
                    break;

            }
        }

        @Override
        public boolean canProcessHandlerMessage() {
            return context != null;
        }
    }

    /**
     * convert string to arraylist
     */
    private List<String> convertStrToArray(String str) {

        List<String> arrayList = new ArrayList<String>();
        String[] strArray = null;

        strArray = str.split(",");

        for (int i = 0; i < strArray.length; i++) {
            arrayList.add(strArray[i]);
        }
        return arrayList;
    }

}
