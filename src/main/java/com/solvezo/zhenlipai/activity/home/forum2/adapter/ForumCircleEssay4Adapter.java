/*
 * Binds forum posts to list rows, each showing the author, time, a badge for top, essence or hot
 * posts, an optional vote block, the message, up to three image previews, the first two comments,
 * and like and view counts. getView fills a cached ViewHolder from the Essay at that index. Image
 * paths are parsed from the comma-separated chartlet field and filtered by extension before a
 * one-image, two-image or grid layout is chosen. Taps on the avatar and message go through the
 * inner OnClick, which opens contact or post detail pages via FeatureRouter, while a tap on the
 * row itself opens the circle detail page. The adapter reads the shared essays list, writes to it
 * after a vote, and holds the caller's list by reference rather than copying it.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircle1Fragment;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器
 */
public class ForumCircleEssay4Adapter extends MyCollectionBaseAdapter {

    private int userId;
    /**
     * Backing list. Both constructors and setList store the caller's list itself, so changes made
     * to it elsewhere show up on the next redraw.
     */
    private List<Essay> essays;
    private Context context;
    private String userToken;
    /**
     * Read to detect tourist accounts before a post detail page is opened.
     */
    private SharedPreferenceUtil preferences;
    private LayoutInflater mInflater;
    private ForumBusiness forumBusiness;
    /**
     * Holds the raw split chartlet paths of the row being bound, and is overwritten on each
     * getView call for a post with images.
     */
    private List<String> accessoryPaths;
    private boolean action = true;
    /**
     * Set only by the second constructor. When it is null, message clicks neither record the
     * clicked position nor add the top-post essayType extra.
     */
    private ForumCircle1Fragment circle1Fragment;

    /**
     * Constructor for use without the circle fragment. A null essays argument leaves an empty
     * list, so getCount returns zero.
     */
    public ForumCircleEssay4Adapter(Context context, ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
        this.essays = new ArrayList<>();
        this.context = context;
        this.forumBusiness = forumBusiness;
        this.userId = userId;
        this.userToken = userToken;
        if (null != essays) {
            this.essays = essays;
        }
        preferences = SharedPreferenceUtil.getInstance(context);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Constructor used from the circle fragment. The first argument is kept as circle1Fragment,
     * and context2 supplies resources, inflation and navigation. Message clicks cast context2 to
     * Activity, so it must be one.
     */
    public ForumCircleEssay4Adapter(ForumCircle1Fragment context, Context context2, ForumBusiness forumBusiness, int userId, String userToken, List essays) {
        this.essays = new ArrayList<>();
        this.context = context2;
        this.circle1Fragment = context;
        this.forumBusiness = forumBusiness;
        this.userId = userId;
        this.userToken = userToken;
        if (null != essays) {
            this.essays = essays;
        }
        preferences = SharedPreferenceUtil.getInstance(context2);
        mInflater = LayoutInflater.from(context2);
    }

    @Override
    public void setisDelete(boolean isDelete) {

    }

    public int getCount() {
        return this.essays.size();
    }

    @Override
    public Object getItem(int index) {
        return this.essays.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On a row's first use, the layout is inflated once and its child views are cached in a
        // ViewHolder stored as the view's tag. Later calls reuse the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_apart_new_circle, null);
            holder.tv_stitle = (TextView) convertView.findViewById(R.id.tv_stitle);
            holder.img_ctype = (ImageView) convertView.findViewById(R.id.img_ctype);
            holder.ll_jin_apart = (LinearLayout) convertView.findViewById(R.id.ll_jin_apart);
            holder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.essay_audio_layout);
            holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
            holder.audioDuration = (TextView) convertView.findViewById(R.id.essay_audio_text);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.essay_audio_progress);
            holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
            holder.essayImage0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
            holder.essay2ImgLayout = (LinearLayout) convertView.findViewById(R.id.essay_2images_layout);
            holder.essayImage1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
            holder.essayImages = (GridView) convertView.findViewById(R.id.essay_images);
            holder.message = (TextView) convertView.findViewById(R.id.essay_title_tv);
            //投票布局
            holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
            holder.voteNum = (TextView) convertView.findViewById(R.id.vote_num_tv);
            holder.mVoteMylistview = (ExpandFullListView) convertView.findViewById(R.id.vote_mylistview);
            //赞、浏览量
            holder.ll_views = (LinearLayout) convertView.findViewById(R.id.ll_views);
            holder.ll_zans = (LinearLayout) convertView.findViewById(R.id.ll_zans);
            holder.tv_view = (TextView) convertView.findViewById(R.id.tv_view);
            holder.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
            holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);

            holder.forumHeadI = (CircleHeadView) convertView.findViewById(R.id.forumHeadI);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.underCommentLine = (ImageView) convertView.findViewById(R.id.comment_under_line);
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
        final Essay essay = essays.get(index);
        // Tags the badge view with this essay's id so that the badge check below matches the essay
        // being bound.
        holder.img_ctype.setTag(essays.get(index).getEssayId());
        //加载图像
        GlideUtils.display(context, holder.forumHeadI, essay.getPortrait(), R.drawable.ic_circle_contact_default);
        holder.nickName.setText(essay.getNickName());
        // Drops the last three characters of the time string, so a value like 10:15:30 is shown as
        // 10:15.
        if (essay.getTime() != null && essay.getTime().length() > 0) {
            holder.time.setText(essay.getTime().substring(0, essay.getTime().length() - 3));
        } else {
            holder.time.setText("");
        }
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int rid = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(rid);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        //设置标题
        String headLine = essay.getHeadLine();
        // The headline counts as absent when it is null, empty or the literal text null. Otherwise
        // it is parsed as HTML, so any markup in it is rendered.
        if (null != headLine && !"null".equals(headLine) && !"".equals(headLine)) {
            holder.tv_stitle.setText(Html.fromHtml(essay.getHeadLine()));
        } else {
            holder.tv_stitle.setText("");
        }

        //判断帖子所属类型
        if (holder.img_ctype.getTag() != null && holder.img_ctype.getTag().equals(essay.getEssayId())) {
            if (essay.getTopPost() == 1) {
                holder.img_ctype.setVisibility(View.VISIBLE);
                holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_tops);
            } else if (essay.getIsEssence() == 1) {
                holder.img_ctype.setVisibility(View.VISIBLE);
                holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_jing);
            } else if (essay.getIsHot() == 1) {
                holder.img_ctype.setVisibility(View.VISIBLE);
                holder.img_ctype.setBackgroundResource(R.drawable.icon_forum_hotting);
            } else {
                holder.img_ctype.setVisibility(View.GONE);
            }
        }

        //投票数据赋值
        if (essay.getPosttype() == 1 && essay.getVoteList() != null && essay.getVoteList().size() > 0) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            holder.voteNum.setText(essay.getVotejoincount() + "");
            ForumCircleListviewVoteAdapter mVoteAdapter = new ForumCircleListviewVoteAdapter(context, forumBusiness, userId, userToken, essay);
            holder.mVoteMylistview.setAdapter(mVoteAdapter);
            // After a vote, the callback writes the new join count and options back into the essay
            // and marks it as voted. It then calls notifyDataSetChanged so the row redraws with
            // the updated totals.
            mVoteAdapter.setVoteListener((voteJoinCount, voteList) -> {
                essay.setVotejoincount(voteJoinCount);
                essay.setVoteList(voteList);
                essay.setIsjoinvote(1);
                essays.set(index, essay);
                notifyDataSetChanged();
            });
        } else {
            holder.voteLayout.setVisibility(View.GONE);
        }

        //设置消息内容
        String message = essay.getMessage();
        // Uses the same absence rule as the headline, but here the message view is hidden instead
        // of emptied.
        if (null != message && !"null".equals(message) && !"".equals(message)) {
            holder.message.setText(message);
            holder.message.setVisibility(View.VISIBLE);
        } else {
            holder.message.setVisibility(View.GONE);
        }

        //加载配图
        if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
            accessoryPaths = convertStrToArray(essays.get(index).getChartlet());
            // This local list shadows the field and keeps only image paths. The click listener and
            // the grid adapter capture it, so each row keeps its own list.
            final List<String> accessoryPaths = new ArrayList<>();
            for (int i = 0; i < this.accessoryPaths.size(); i++) {
                String path = this.accessoryPaths.get(i);
                // 判断是否是图片
                String head = path.substring(Math.max(0, path.length() - 10), path.length());
                String[] suffix = head.split("\\.");
                String end = suffix[suffix.length - 1].toString();
                if ("jpg".equals(end) || "png".equals(end) || "jpeg".equals(end))
                    accessoryPaths.add(path);
            }
            if (accessoryPaths.size() > 0) {

                // Tapping the image area opens the picture viewer with all image paths.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity. The cast holds because the list was created as an ArrayList.
                holder.essayImagesLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) accessoryPaths);
                    context.startActivity(intent);
                });
                holder.essayImagesLayout.setVisibility(View.VISIBLE);
                // One image uses the single large view and two images use the side-by-side pair.
                // Three or more use the grid, whose adapter shows at most three.
                if (accessoryPaths.size() == 1) {
                    GlideUtils.display(context, holder.essayImage0, accessoryPaths.get(0));
                    holder.essayImage0.setVisibility(View.VISIBLE);
                    holder.essay2ImgLayout.setVisibility(View.GONE);
                    holder.essayImage1.setVisibility(View.GONE);
                    holder.essayImage2.setVisibility(View.GONE);
                    holder.essayImages.setVisibility(View.GONE);
                } else if (accessoryPaths.size() == 2) {
                    GlideUtils.display(context, holder.essayImage1, accessoryPaths.get(0));
                    GlideUtils.display(context, holder.essayImage2, accessoryPaths.get(1));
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
                    final ForumCircleListviewGridVAdapter adapter = new ForumCircleListviewGridVAdapter(context, accessoryPaths);
                    holder.essayImages.setAdapter(adapter);
                }
            } else {
                holder.essayImagesLayout.setVisibility(View.GONE);
            }
        } else {
            holder.essayImagesLayout.setVisibility(View.GONE);
        }

        //设置回复
        final ArrayList<Comment> comments = essay.getComments();
        // The comment preview block is hidden when the essay has no comments list or an empty one.
        if (comments != null && comments.size() > 0) {
            holder.comment_new.setVisibility(View.VISIBLE);
            // Two or more comments show the first two. A single comment shows only the first.
            if (comments.size() >= 2) {
                Comment commentA = comments.get(0);
                holder.comment_A.setVisibility(View.VISIBLE);
                filtration(holder.comment_nickname_A, holder.comment_message_A, commentA);
                Comment commentB = comments.get(1);
                holder.comment_B.setVisibility(View.VISIBLE);
                filtration(holder.comment_nickname_B, holder.comment_message_B, commentB);
            } else {
                Comment commentA = comments.get(0);
                holder.comment_A.setVisibility(View.VISIBLE);
                filtration(holder.comment_nickname_A, holder.comment_message_A, commentA);
                holder.comment_B.setVisibility(View.GONE);
            }
        } else {
            holder.comment_new.setVisibility(View.GONE);
        }
        // The total comes from getCommentNum, not from the size of the previewed list, which shows
        // at most two comments.
        holder.commentNum.setText(String.valueOf(essay.getCommentNum()) +
                "条评论");

        //赞、浏览量赋值
        holder.tv_zan.setText(String.valueOf(essay.getGood()));
        holder.tv_view.setText(String.valueOf(essay.getReadedNum()));

        //跳转
        holder.forumHeadI.setOnClickListener(new OnClick(holder, index));
        holder.message.setOnClickListener(new OnClick(holder, index));

        // Tapping elsewhere on the row opens the circle detail page with the essay, plus essayType
        // 1 for top posts. Unlike the message click, this path does not check the tourist flag.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("essay", essay);
            if (essay.getTopPost() == 1) {
                intent.putExtra("essayType", 1);
            }
            FeatureRouter.getInstance().startFeatureComponent(context, "/forum/v2/circle/detail", intent.getExtras());
        });
        return convertView;
    }

    /**
     * Shows a comment as a nickname plus a message. Messages starting with 回复给 are shown as they
     * are; all others get a leading colon separator so they read as nickname : text. Messages
     * shorter than three characters always get the separator.
     */
    private void filtration(TextView comment_nicknamed_A, TextView comment_message_A, Comment comment_A) {
        comment_nicknamed_A.setText(comment_A.getNickName());
        String message = comment_A.getMessage();
        if (message.length() >= 3) {
            String substring = message.substring(0, 3);
            if ("回复给".equals(substring)) {
                comment_message_A.setText(message);
            } else {
                comment_message_A.setText(" : " + message);
            }
        } else {
            comment_message_A.setText(" : " + message);
        }
    }

    /**
     * 将字符串转换成数组（String）
     *
     * @param String
     * @return paths
     */
    private List<String> convertStrToArray(String String) {
        // String.split on commas drops trailing empty pieces but keeps inner ones. For example,
        // a.jpg,,b.png gives three entries, and the empty middle entry later fails the extension
        // check.
        List<String> paths = new ArrayList<String>();
        String[] strArray = null;
        strArray = String.split(",");
        for (int i = 0; i < strArray.length; i++) {
            paths.add(strArray[i]);
        }
        return paths;
    }

    /**
     * Caches one row's child views so that getView skips findViewById after the first inflation.
     */
    private final class ViewHolder {
        private ImageView underCommentLine;
        protected LinearLayout centerLayout_inside;
        public CircleHeadView forumHeadI;
        public ImageView isCertification;
        public TextView nickName;
        public TextView time;
        public TextView message;
        public RelativeLayout essayImagesLayout;
        public ImageView essayImage0;
        public LinearLayout essay2ImgLayout;
        public ImageView essayImage1;
        public ImageView essayImage2;
        public GridView essayImages;
        public RelativeLayout audioLayout;
        public TextView audioDuration;
        public ImageView audioIcon;
        public ProgressBar progressBar;
        public TextView resouce;
        public LinearLayout comment_new;
        public LinearLayout comment_A, comment_B;
        public TextView comment_nickname_A, comment_message_A,
                comment_nickname_B, comment_message_B, commentNum;

        //帖子类型等信息
        public TextView tv_stitle;
        public ImageView img_ctype;
        public LinearLayout ll_jin_apart;
        //赞、浏览量
        public LinearLayout ll_views, ll_zans;
        public TextView tv_view;
        public ImageView img_zan;
        public TextView tv_zan;
        private LinearLayout voteLayout;
        public TextView voteNum;
        public ExpandFullListView mVoteMylistview;
    }

    /**
     * Click handler shared by the avatar and message views, which dispatches on the clicked view's
     * id.
     */
    private class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        private Essay essay;
        private int position;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
            // The essay is captured when the listener is created, that is, at bind time.
            this.essay = essays.get(position);
        }

        @Override
        public void onClick(View view) {
            Contact contact;
            Intent intent;
            int id = view.getId();
            // The portrait branch opens contact details only for other users, so tapping your own
            // portrait does nothing.
            if (id == R.id.user_portrait_iv) {
                //跳转到联系人详细信息
                int imUserId = essay.getUserId();
                if (userId != imUserId) {
                    contact = new Contact();
                    contact.setImUserId(imUserId + "");
                    contact.setImNickName(essay.getNickName());
                    contact.setImUserImage(essay.getPortrait());
                    intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
            } else if (id == R.id.forumHeadI) {
                //跳转到联系人详细信息
                contact = new Contact();
                // The avatar branch opens contact details for any author, including the current
                // user, and also passes chatType 1.
                contact.setImUserId(essay.getUserId() + "");
                contact.setImNickName(essay.getNickName());
                contact.setImUserImage(essay.getPortrait());
                intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("chatType", 1);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
            } else if (id == R.id.essay_title_tv) {
                // Tourist accounts, stored as isTourist value 2, are sent to the tourist login
                // page instead of the post detail.
                if (preferences.loadIntPrefer("isTourist") == 2) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    return;
                } else {
                    if (circle1Fragment != null)
                        ForumCircle1Fragment.setClickPosition(position);
                    // The clicked position was recorded in the fragment first. The detail page is
                    // then started for result with request code 1 from context cast to Activity,
                    // so context must be an Activity.
                    Activity activity = (Activity) context;
                    Intent intent1 = new Intent();
                    if (circle1Fragment != null) {
                        if (essays.get(position).getTopPost() == 1) {
                            intent1.putExtra("essayType", 1);
                        }
                    }
                    intent1.putExtra("essay", essay);
                    FeatureRouter.getInstance().startComponentForResult(activity, "/forum/v2/essay/detail", 1, intent1.getExtras());
                }
            } else if (id == R.id.essay_pinglunnum_tv) {
                // Follows the same tourist check and detail flow as the message branch, triggered
                // from the comment-count view.
                if (preferences.loadIntPrefer("isTourist") == 2) {
                    FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    return;
                } else {
                    if (circle1Fragment != null)
                        ForumCircle1Fragment.setClickPosition(position);
                    Activity mActivity = (Activity) context;
                    Intent intentDetail = new Intent();
                    if (null != circle1Fragment) {
                        if (essays.get(position).getTopPost() == 1) {
                            intentDetail.putExtra("essayType", 1);
                        }
                    }
                    intentDetail.putExtra("essay", essay);
                    FeatureRouter.getInstance().startComponentForResult(mActivity, "/forum/v2/essay/detail", 1, intentDetail.getExtras());
                }
            }
        }
    }

    @Override
    public List<String> getSeletedIds() {
        return null;
    }

    /**
     * Replaces the list reference without notifying anyone, so callers must call
     * notifyDataSetChanged afterwards for the list to update.
     */
    public void setList(ArrayList<Essay> essays) {
        this.essays = essays;
    }
}
