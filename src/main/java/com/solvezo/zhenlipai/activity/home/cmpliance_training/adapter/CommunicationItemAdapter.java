/*
 * Binds a list of forum essays to list rows. Each row is either a compact pinned row showing a
 * headline or message, or a full card with author, time, reward badge, text, up to three images,
 * an audio clip, location, device, counters and the first two comments. getView inflates the row's
 * views once, caches them in a ViewHolder, and fills them from the Essay at that position. Clicks
 * go through a per-row OnClick, which opens a contact page, the detail screen or the tourist
 * login, or sends a like or unlike request on a worker thread. The request result comes back
 * through a WeakHandler to processHandlerMessage, which updates the shared Essay and the row. The
 * adapter-wide action flag keeps like requests to one at a time.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CommunicationDetialActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*消息时间轴*/
public class CommunicationItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;

    private ForumBusiness forumBusiness;
    /**
     * Current user's id, sent with like requests and compared with an essay's author id to decide
     * whether tapping a portrait opens a contact page.
     */
    private int userId;
    private String userToken;
    private SharedPreferenceUtil preferences;
    /**
     * Set to false when a like or unlike request starts, and back to true when
     * processHandlerMessage handles result 0, 2 or 4. While it is false, taps on the good button
     * send nothing.
     */
    private boolean action = true;
    /**
     * Backing list for getCount, getItem and getView. The constructor keeps this empty list when
     * it is given null, while setList stores whatever it receives.
     */
    private ArrayList<Essay> essays = new ArrayList<Essay>();

    /**
     * Overwritten on each bind of a row that has a chartlet, so it holds the split paths of the
     * row bound last.
     */
    private List<String> accessoryPaths;

    /**
     * Points to the grid adapter created for the most recently bound row with images. Each such
     * bind creates a new instance.
     */
    public CommunicationItemGridAdapter adapter;

    /**
     * The passed list is kept by reference, not copied, so changes the caller makes to it show up
     * here after the list refreshes.
     */
    public CommunicationItemAdapter(Context context, ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
        this.context = context;
        this.forumBusiness = forumBusiness;
        this.userId = userId;
        this.userToken = userToken;
        if (essays != null) {
            this.essays = essays;
        }
        preferences = SharedPreferenceUtil.getInstance(context);
        mInflater = LayoutInflater.from(context);
    }


    public int getCount() {
        return essays.size();
    }

    public Object getItem(int position) {
        return essays.get(position);
    }

    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot rather than the essay when the
        // list changes.
        return position;
    }

    /**
     * Creates the ViewHolder only when there is no view to recycle, and otherwise reads it back
     * from the tag. Visibility is set on both sides of each condition below because a recycled
     * view may still carry the previous essay's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_guipei_communi_section, null);
            holder.portrait = (CircleHeadView) convertView.findViewById(R.id.essay_portrait);
            holder.nickName = (TextView) convertView.findViewById(R.id.essay_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.essay_date);
            holder.reward = (LinearLayout) convertView.findViewById(R.id.essay_reward);
            holder.reward_img0 = (ImageView) convertView.findViewById(R.id.essay_reward_img0);
            holder.reward_img1 = (ImageView) convertView.findViewById(R.id.essay_reward_img1);
            holder.reward_text = (TextView) convertView.findViewById(R.id.essay_reward_text);
            holder.headline = (TextView) convertView.findViewById(R.id.essay_headline);
            holder.audio = (RelativeLayout) convertView.findViewById(R.id.essay_audio);
            holder.audioIcon = (ImageView) convertView.findViewById(R.id.essay_audio_image);
            holder.duration = (TextView) convertView.findViewById(R.id.essay_audio_text);
            holder.progressBar = convertView.findViewById(R.id.essay_audio_progress);
            holder.message = (TextView) convertView.findViewById(R.id.essay_message);
            holder.images = (GridView) convertView.findViewById(R.id.essay_images);
            holder.location = (LinearLayout) convertView.findViewById(R.id.essay_location_layout);
            holder.location_text = (TextView) convertView.findViewById(R.id.essay_location_text);
            holder.device = (TextView) convertView.findViewById(R.id.essay_device);
            holder.good = (RelativeLayout) convertView.findViewById(R.id.essay_good);
            holder.goodImage = (ImageView) convertView.findViewById(R.id.essay_good_image);
            holder.goodNum = (TextView) convertView.findViewById(R.id.essay_good_text);
            holder.readedNum = (TextView) convertView.findViewById(R.id.essay_readed_text);
            holder.comment = (RelativeLayout) convertView.findViewById(R.id.essay_comment);
            holder.commentNum = (TextView) convertView.findViewById(R.id.essay_comment_text);
            holder.comment_new = (LinearLayout) convertView.findViewById(R.id.essay_comment_new);
            holder.comment_A = (LinearLayout) convertView.findViewById(R.id.essay_comment_A);
            holder.comment_nickname_A = (TextView) convertView.findViewById(R.id.essay_comment_nickname_A);
            holder.comment_message_A = (TextView) convertView.findViewById(R.id.essay_comment_message_A);
            holder.comment_B = (LinearLayout) convertView.findViewById(R.id.essay_comment_B);
            holder.comment_nickname_B = (TextView) convertView.findViewById(R.id.essay_comment_nickname_B);
            holder.comment_message_B = (TextView) convertView.findViewById(R.id.essay_comment_message_B);
            holder.readedNum = (TextView) convertView.findViewById(R.id.essay_readed_text);

            holder.resouce = (TextView) convertView.findViewById(R.id.essay_source);
            holder.normalLay = (LinearLayout) convertView.findViewById(R.id.normalLay);
            holder.topLay = (RelativeLayout) convertView.findViewById(R.id.topLay);
            holder.topTv = (TextView) convertView.findViewById(R.id.topTv);
            holder.shang = (RelativeLayout) convertView.findViewById(R.id.essay_shang);
            holder.shangImage = (ImageView) convertView.findViewById(R.id.essay_shang_image);
            holder.shangNum = (TextView) convertView.findViewById(R.id.essay_shang_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
        // text clickable.
        holder.message.setAutoLinkMask(Linkify.ALL);
        holder.headline.setAutoLinkMask(Linkify.ALL);

        final Essay essay = essays.get(position);
        // A row counts as pinned only when both getTopPost and getTop are 1. It then shows topLay
        // with the headline, falling back to the message, and hides the full card. No click
        // listeners are set for pinned rows in this method.
        if (essay.getTopPost() == 1 && essay.getTop() == 1) {
            holder.topLay.setVisibility(View.VISIBLE);
            holder.normalLay.setVisibility(View.GONE);

            String headLine = essay.getHeadLine();
            // Null, the empty string and the literal text "null" all count as absent. The same
            // three-way test is used for the message, location and device.
            if (null == headLine || "null".equals(headLine) || "".equals(headLine)) {
                String message = essay.getMessage();
                if (null == message || "null".equals(message) || "".equals(message)) {
                    holder.topTv.setText("");
                } else {
                    holder.topTv.setText(message);
                }
            } else {
                holder.topTv.setText(headLine);
            }
        } else {
            holder.topLay.setVisibility(View.GONE);
            holder.normalLay.setVisibility(View.VISIBLE);

            GlideUtils.display(context, holder.portrait, essay.getPortrait(), R.drawable.default_contacts);
            // The literal "null" clears the text.
            if (!"null".equals(essay.getResource())) {
                holder.resouce.setText(essay.getResource());
            } else {
                holder.resouce.setText("");
            }
            holder.readedNum.setText(essay.getReadedNum());
            holder.nickName.setText(essay.getNickName());

            // Parses the time with the pattern yyyy-MM-dd HH:m:s. When parsing, single m and s
            // still accept two-digit minutes and seconds, so "2020-01-02 09:05:30" parses.
            // ConverterUtils then formats the Date for display. On a ParseException the stack
            // trace is printed and the time text is left unchanged.
            try {
                String essayTimeString = ConverterUtils.getTimestampString(new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(essay.getTime()));
                holder.time.setText(essayTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // A nonzero value shows the badge with the amount followed by 分, e.g. 20 becomes
            // "20分". getIsFinish of 0 picks the pink icons and #e84973 text; any other value picks
            // the grey set.
            int isReward = essay.getIsReward();
            if (isReward != 0) {
                holder.reward.setVisibility(View.VISIBLE);
                holder.reward_img0.setVisibility(View.VISIBLE);
                holder.reward_text.setText(isReward + "分");

                if (essay.getIsFinish() == 0) {
                    holder.reward_img0.setBackgroundResource(R.drawable.adoption_icon0);
                    holder.reward_img1.setBackgroundResource(R.drawable.reward_icon0);
                    holder.reward_text.setTextColor(Color.parseColor("#e84973"));
                } else {
                    holder.reward_img0.setBackgroundResource(R.drawable.adoption_icon1);
                    holder.reward_img1.setBackgroundResource(R.drawable.reward_icon1);
                    holder.reward_text.setTextColor(Color.parseColor("#b2b2b2"));
                }
            } else {
                holder.reward.setVisibility(View.GONE);
                holder.reward_img0.setVisibility(View.GONE);
            }

            String headLine = essay.getHeadLine();
            if (null == headLine || "null".equals(headLine) || "".equals(headLine)) {
                holder.headline.setVisibility(View.GONE);
            } else {
                holder.headline.setVisibility(View.VISIBLE);
                holder.headline.setText(headLine);
            }
            String message = essay.getMessage();
            if (null == message || "null".equals(message) || "".equals(message)) {
                holder.message.setVisibility(View.GONE);
            } else {
                holder.message.setText(message);
                holder.message.setVisibility(View.VISIBLE);
            }

            // chartlet is a comma-separated list of attachment paths. A path counts as an image
            // when the extension in its last ten characters is jpg, png or jpeg. Any other path
            // becomes the audio path, and if several do, the last one wins. For example,
            // "a.jpg,b.png,c.amr" gives images a.jpg and b.png and audio c.amr.
            if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {

                accessoryPaths = convertStrToArray(essays.get(position).getChartlet());// 图片/音频字段
                String filePath = null;

                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < accessoryPaths.size(); i++) {
                    String filePath2 = accessoryPaths.get(i);
                    // Math.max keeps the start index at zero for paths shorter than ten
                    // characters. Splitting on the dot then takes the last piece as the extension;
                    // a tail with no dot yields the whole tail, which matches no image type.
                    String substring = filePath2.substring(Math.max(0, filePath2.length() - 10), filePath2.length());
                    String[] split = substring.split("\\.");
                    String string = split[split.length - 1].toString();
                    if ("jpg".equals(string) || "png".equals(string) || "jpeg".equals(string)) {
                        imageList.add(filePath2);
                    } else {
                        filePath = filePath2;
                    }

                }

                // At most three images are shown. A longer list is cut to its first three before
                // the grid adapter is built, so a five-image essay displays images one to three.
                if (imageList.size() > 0) {
                    List<String> imageListTem = new ArrayList<>();
                    if (imageList.size() > 3) {
                        imageListTem.add(imageList.get(0));
                        imageListTem.add(imageList.get(1));
                        imageListTem.add(imageList.get(2));
                        imageList = imageListTem;
                    }
                    adapter = new CommunicationItemGridAdapter(context, imageList);
                    adapter.setBeans(imageList);
                    holder.images.setAdapter(adapter);
                    holder.images.setVisibility(View.VISIBLE);
                } else {
                    holder.images.setVisibility(View.GONE);
                }

                // The label is the duration followed by a double quote, and any value above 29 is
                // shown as 30". For example, 12 shows 12" and 45 shows 30".
                if (filePath != null) {
                    int duration = essay.getAudioDuration();
                    if (duration <= 10) {
                        holder.duration.setText(String.valueOf(duration) + "\"");
                    } else if (duration > 29) {
                        holder.duration.setText("30\"");
                    } else {
                        holder.duration.setText(String.valueOf(duration) + "\"");
                    }
                    // The audio cache directory is resolved here during binding and captured by
                    // the click lambda below.
                    String path = FileSDcard.getDiskCacheDir(context, "forum", "audio").getAbsolutePath();
                    // The icon and progress bar are copied into final locals so the lambda keeps
                    // the views from this bind.
                    final ImageView audioIcon = holder.audioIcon;
                    final ProgressBar progressBar = holder.progressBar;
                    holder.audio.setVisibility(View.VISIBLE);
                    holder.duration.setVisibility(View.VISIBLE);
                    final String finalFilePath = filePath;
                    // Each tap creates a new ForumAudioPlayClickListener tied to this row's icon,
                    // progress bar and cache directory, then asks it to play the audio path.
                    holder.audio.setOnClickListener(v -> {
                        ForumAudioPlayClickListener clickListener = new ForumAudioPlayClickListener(path, audioIcon, progressBar);
                        clickListener.play(finalFilePath);
                    });
                } else {
                    holder.audio.setVisibility(View.GONE);
                    holder.duration.setVisibility(View.GONE);
                }
            } else {
                holder.audio.setVisibility(View.GONE);
                holder.duration.setVisibility(View.GONE);
                holder.images.setVisibility(View.GONE);
            }

            String location = essay.getLocation();
            if (null == location || "".equals(location) || "null".equals(location)) {
                holder.location.setVisibility(View.GONE);
            } else {
                holder.location_text.setText(location);
                holder.location.setVisibility(View.VISIBLE);
            }

            String device = essay.getDevice();
            if (null == device || "".equals(device) || "null".equals(device)) {
                holder.device.setVisibility(View.GONE);
            } else {
                holder.device.setText("来自" + device);
                holder.device.setVisibility(View.VISIBLE);
            }

            // Operation -1 means not yet liked and 0 means liked; this matches the click handling
            // in OnClick. Any other value shows the not-liked icon.
            switch (essays.get(position).getOperation()) {
                case -1:
                default:
                    holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
                    break;
                case 0:
                    holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
                    break;
            }
            holder.goodNum.setText(String.valueOf(essay.getGood()));
            holder.readedNum.setText(String.valueOf(essay.getReadedNum()));
            holder.commentNum.setText(String.valueOf(essay.getCommentNum()));

            // A positive tip count shows the number; zero or less shows the label 赏 instead.
            // getYiShang of 1 selects the highlighted tip icon, and any other value selects the
            // plain one.
            if (essay.getAllDashangNum() > 0) {
                holder.shangNum.setText(String.valueOf(essay.getAllDashangNum()));
            } else {
                holder.shangNum.setText("赏");
            }
            if (essay.getYiShang() == 1) {
                holder.shangImage.setBackgroundResource(R.drawable.bg_zlp_lt_shang_s);
            } else {
                holder.shangImage.setBackgroundResource(R.drawable.bg_zlp_lt_shang);
            }

            // A null or empty comment list hides the whole comment preview block.
            ArrayList<Comment> comments = essay.getComments();
            if (comments != null && comments.size() > 0) {
                holder.comment_new.setVisibility(View.VISIBLE);
                // Two or more comments fill both rows with the first two. A single comment shows
                // only the first row.
                if (comments.size() >= 2) {
                    holder.comment_A.setVisibility(View.VISIBLE);
                    Comment comment = comments.get(0);
                    filtration(holder.comment_nickname_A, holder.comment_message_A, comment);
                    holder.comment_B.setVisibility(View.VISIBLE);
                    Comment comment2 = comments.get(1);
                    filtration(holder.comment_nickname_B, holder.comment_message_B, comment2);
                } else {
                    holder.comment_A.setVisibility(View.VISIBLE);
                    Comment comment = comments.get(0);
                    filtration(holder.comment_nickname_A, holder.comment_message_A, comment);
                    holder.comment_B.setVisibility(View.GONE);
                }
            } else {
                holder.comment_new.setVisibility(View.GONE);
            }

            // Listener后绑定
            holder.portrait.setOnClickListener(new OnClick(holder, position));
            // The tag records which Essay this holder currently shows. processHandlerMessage
            // compares it by identity, so a late result does not repaint a recycled row that now
            // shows another essay.
            holder.good.setTag(essay);
            holder.good.setOnClickListener(new OnClick(holder, position));
            holder.comment.setOnClickListener(new OnClick(holder, position));
            holder.shang.setOnClickListener(new OnClick(holder, position));

        }
        return convertView;
    }


    /**
     * Text that starts with 回复给 is shown as it is. Anything else, including text shorter than
     * three characters, gets a " : " prefix, so "hi" becomes " : hi". The length check keeps
     * substring(0, 3) from running on shorter strings.
     */
    private void filtration(TextView commentNickName, TextView commentMessage, Comment comment) {
        commentNickName.setText(comment.getNickName());
        String commentStr = comment.getMessage();
        if (commentStr.length() >= 3) {
            if ("回复给".equals(commentStr.substring(0, 3))) {
                commentMessage.setText(commentStr);
            } else {
                commentMessage.setText(" : " + commentStr);
            }
        } else {
            commentMessage.setText(" : " + commentStr);
        }

    }

    /**
     * Holds the child views found once per inflated row. It is stored as the row's tag and also
     * captured by each OnClick, so results can update the row directly.
     */
    private final class ViewHolder {
        public CircleHeadView portrait;
        public TextView nickName;
        public TextView time;
        public LinearLayout reward;
        public ImageView reward_img0, reward_img1;
        public TextView reward_text;
        public TextView message;
        public TextView headline;
        public GridView images;
        public RelativeLayout audio;
        public ImageView audioIcon;
        public TextView duration;
        public ProgressBar progressBar;
        private TextView device;
        private LinearLayout location;
        private TextView location_text;
        public RelativeLayout good;
        public ImageView goodImage;
        public TextView goodNum;
        public TextView readedNum;
        public RelativeLayout comment;
        public TextView commentNum;
        public LinearLayout comment_new;
        public LinearLayout comment_A;
        public TextView comment_nickname_A;
        public TextView comment_message_A;
        public LinearLayout comment_B;
        public TextView comment_nickname_B;
        public TextView comment_message_B;
        TextView resouce;
        RelativeLayout topLay;
        TextView topTv;
        LinearLayout normalLay;
        public RelativeLayout shang;
        public ImageView shangImage;
        public TextView shangNum;

    }

    /**
     * One instance is created per clickable view on each bind. It reads the Essay from essays when
     * it is constructed, so later changes to the list do not retarget it. Its WeakHandler is built
     * with this object as the MessageProcessor that receives worker results.
     */
    private class OnClick implements View.OnClickListener, WeakHandler.MessageProcessor {

        private ViewHolder holder;
        private int position;
        private Essay essay;
        private final Handler handler = new WeakHandler(this);

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
            this.essay = essays.get(position);
        }

        @Override
        public void onClick(View v) {
            // This local shadows the adapter's userId field, so the current user is reached
            // through CommunicationItemAdapter.this.
            int userId = -1;
            switch (v.getId()) {
                // Tapping another user's portrait opens /contacts/detail with a Contact built from
                // the essay's author fields. Tapping the current user's own portrait does nothing.
                case R.id.essay_portrait:
                    userId = essay.getUserId();
                    if (CommunicationItemAdapter.this.userId != userId) {
                        String userImage = essay.getPortrait();
                        String userNickName = essay.getNickName();
                        Contact contact = new Contact();
                        contact.setImUserId(String.valueOf(userId));
                        contact.setImNickName(userNickName);
                        contact.setImUserImage(userImage);

                        Intent intent = new Intent();
                        intent.putExtra("contact", contact);
                        intent.putExtra("fromGroup", true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                    }
                    break;
                case R.id.essay_good:
                    // Operation -1 sends a like and operation 0 sends an unlike, both with type 0.
                    // Any other value ignores the tap.
                    switch (essay.getOperation()) {
                        case -1:
                            operation(0);
                            break;
                        case 0:
                            operation_cancel(0);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.essay_comment:
                // The comment and tip buttons both open the detail screen for a result with
                // request code 0, unless isTourist is 2, which routes to the tourist login
                // instead. context must be an Activity for the cast to succeed.
                case R.id.essay_shang:
                    if (preferences.loadIntPrefer("isTourist") == 2) {
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    } else {
                        Activity activity = (Activity) context;
                        Intent intent = new Intent(context, CommunicationDetialActivity.class);
                        intent.putExtra("essay", essay);
                        activity.startActivityForResult(intent, 0);
                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * The checks run in order: tourist state, then the network (note_Intent returning 0 shows
         * a toast), then the action flag. A tap while another request is running is dropped
         * without feedback.
         */
        private void operation(final int type) {
            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter-wide action flag allows only one like or unlike request at a
                    // time across all rows. It is set back to true when processHandlerMessage
                    // handles the result: message 0 or 2 on success, 4 otherwise.
                    if (action) {
                        action = false;
                        new Thread(() -> {
                            try {
                                // The network call runs on a worker thread. A result of 0 posts
                                // the requested type as the message's what; any other, 4.
                                int operaction = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(), type);
                                if (operaction == 0) {
                                    handler.sendEmptyMessage(type);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                handler.sendEmptyMessage(4);
                                e.printStackTrace();
                            }

                        }).start();
                    }
                }
            }
        }

        /**
         * Uses the same checks as operation. On success, type 0 posts message 2 and type 1 posts
         * message 3. Any other result or an exception posts message 4.
         */
        private void operation_cancel(final int type) {
            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    if (action) {
                        action = false;
                        new Thread(() -> {
                            try {
                                int operaction_cancel = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(), type);
                                if (operaction_cancel == 0 && type == 0) {
                                    handler.sendEmptyMessage(2);
                                } else if (operaction_cancel == 0 && type == 1) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                handler.sendEmptyMessage(4);
                                e.printStackTrace();
                            }

                        }).start();
                    }
                }
            }
        }

        @Override
        public void processHandlerMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Updates the cached Essay, and this holder's views while they still show it,
                    // directly, without notifyDataSetChanged.
                    essay.setOperation(0);
                    essay.setGood(essay.getGood() + 1);
                    if (holder.good.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));
                        holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
                    }
                    action = true;
                    break;
                case 2:
                    essay.setOperation(-1);
                    essay.setGood(essay.getGood() - 1);
                    if (holder.good.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));
                        holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
                    }
                    action = true;
                    break;
                // A failure only reopens the action flag, leaving the Essay and the row as they
                // were.
                case 4:
                    action = true;
                    break;
                default:
                    break;
            }

        }

        @Override
        public boolean canProcessHandlerMessage() {
            return context != null;
        }
    }

    /**
     * Splits on commas into a new mutable list. String.split drops trailing empty strings, so
     * "a,b," yields [a, b], while "a,,b" keeps an empty entry in the middle.
     */
    private List<String> convertStrToArray(String str) {
        List<String> strArray = new ArrayList<>();
        String[] strArray1 = str.split(",");
        for (int i = 0; i < strArray1.length; i++) {
            strArray.add(strArray1[i]);
        }

        return strArray;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to trigger
     * the redraw.
     */
    public void setList(ArrayList<Essay> essays) {
        this.essays = essays;
    }
}
