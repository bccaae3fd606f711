/*
 * Binds a list of forum posts (Essay) to list rows and handles the taps on them. Rows use one of
 * two layouts: a pinned layout that shows only the headline or message, or a full layout with
 * author, time, reward, text, up to three images, an audio clip, location, device, counters and up
 * to two comments. getView reuses inflated rows through a ViewHolder kept in the view's tag, and
 * attaches new OnClick listeners on each bind. Like and unlike requests run on a new thread and
 * post a result code to a handler. That handler updates the Essay, and updates the row only if it
 * still shows that essay; the adapter-wide action flag keeps such requests to one at a time.
 */
package com.solvezo.zhenlipai.adapter;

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
import java.util.regex.Pattern;

public class ForumEssayAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Replaced on every bind of a row that has images, so it only ever refers to the grid adapter
     * built most recently.
     */
    public ForumDetailGridVAdapter adapter;
    /**
     * True while no like or unlike request is running; shared by every OnClick the adapter
     * creates.
     */
    private boolean action = true;

    private int userId;
    private String userToken;
    private SharedPreferenceUtil preferences;
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 when the constructor is given null.
     */
    private ArrayList<Essay> essays = new ArrayList<>();
    /**
     * Scratch list that each bind overwrites; only getView reads it, right after filling it.
     */
    private List<String> accessoryPaths;
    private ForumBusiness forumBusiness;

    /**
     * A non-null list is stored by reference, not copied, so later changes the caller makes to it
     * appear once the list is redrawn.
     */
    public ForumEssayAdapter(Context context, ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
        this.context = context;
        this.forumBusiness = forumBusiness;
        this.userId = userId;
        this.userToken = userToken;
        if (essays != null)
            this.essays = essays;

        this.preferences = SharedPreferenceUtil.getInstance(context);
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return essays.size();
    }

    public Object getItem(int position) {
        return essays.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled row reads its holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.forumessays_listview_item, null);
            holder.portrait = view.findViewById(R.id.essay_portrait);
            holder.nickName = view.findViewById(R.id.essay_nickname);
            holder.time = view.findViewById(R.id.essay_date);
            holder.reward = view.findViewById(R.id.essay_reward);
            holder.reward_img0 = view.findViewById(R.id.essay_reward_img0);
            holder.reward_img1 = view.findViewById(R.id.essay_reward_img1);
            holder.reward_text = view.findViewById(R.id.essay_reward_text);
            holder.headline = view.findViewById(R.id.essay_headline);
            holder.audio = view.findViewById(R.id.essay_audio);
            holder.audioIcon = view.findViewById(R.id.essay_audio_image);
            holder.duration = view.findViewById(R.id.essay_audio_text);
            holder.progressBar = view.findViewById(R.id.essay_audio_progress);
            holder.message = view.findViewById(R.id.essay_message);
            holder.images = view.findViewById(R.id.essay_images);
            holder.location = view.findViewById(R.id.essay_location_layout);
            holder.location_text = view.findViewById(R.id.essay_location_text);
            holder.device = view.findViewById(R.id.essay_device);
            holder.good = view.findViewById(R.id.essay_good);
            holder.goodImage = view.findViewById(R.id.essay_good_image);
            holder.goodNum = view.findViewById(R.id.essay_good_text);
            holder.readedNum = view.findViewById(R.id.essay_readed_text);
            holder.comment = view.findViewById(R.id.essay_comment);
            holder.commentNum = view.findViewById(R.id.essay_comment_text);
            holder.comment_new = view.findViewById(R.id.essay_comment_new);
            holder.comment_A = view.findViewById(R.id.essay_comment_A);
            holder.comment_nickname_A = view.findViewById(R.id.essay_comment_nickname_A);
            holder.comment_message_A = view.findViewById(R.id.essay_comment_message_A);
            holder.comment_B = view.findViewById(R.id.essay_comment_B);
            holder.comment_nickname_B = view.findViewById(R.id.essay_comment_nickname_B);
            holder.comment_message_B = view.findViewById(R.id.essay_comment_message_B);
            holder.readedNum = view.findViewById(R.id.essay_readed_text);

            holder.resouce = view.findViewById(R.id.essay_source);
            holder.normalLay = view.findViewById(R.id.normalLay);
            holder.topLay = view.findViewById(R.id.topLay);
            holder.topTv = view.findViewById(R.id.topTv);

            holder.shang = view.findViewById(R.id.essay_shang);
            holder.shangImage = view.findViewById(R.id.essay_shang_image);
            holder.shangNum = view.findViewById(R.id.essay_shang_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        // With Linkify.ALL, later setText calls on these two views turn URLs, e-mail addresses,
        // phone numbers and map addresses into links.
        holder.message.setAutoLinkMask(Linkify.ALL);
        holder.headline.setAutoLinkMask(Linkify.ALL);
        Essay essay = essays.get(position);

        // A post is pinned only when getTopPost and getTop are both 1. This branch binds only
        // topTv and hides the normal layout, and it attaches no listeners.
        if (essays.get(position).getTopPost() == 1 && essays.get(position).getTop() == 1) {
            holder.topLay.setVisibility(View.VISIBLE);
            holder.normalLay.setVisibility(View.GONE);
            String headline = essays.get(position).getHeadLine();
            // The headline is used unless it is null, empty or the literal "null". The message is
            // then tried with the same test, and the text is emptied if both fail.
            if (null != headline && !"null".equals(headline) && !"".equals(headline))
                holder.topTv.setText(headline);
            else {
                String msg = essays.get(position).getMessage();
                if (null != msg && !"null".equals(msg) && !"".equals(msg))
                    holder.topTv.setText(msg);
                else
                    holder.topTv.setText("");
            }
        } else {
            holder.topLay.setVisibility(View.GONE);
            holder.normalLay.setVisibility(View.VISIBLE);
            GlideUtils.display(context, holder.portrait, essays.get(position).getPortrait(), R.drawable.default_contacts);
            // Only the literal "null" is filtered out here, and clears the view; empty and other
            // values are set as given.
            if (!"null".equals(essay.getResource()))
                holder.resouce.setText(essay.getResource());
            else
                holder.resouce.setText("");
            // The read count is set again further down through String.valueOf, and that later
            // value is the one the row ends with.
            holder.readedNum.setText(essays.get(position).getReadedNum());
            holder.nickName.setText(essays.get(position).getNickName());

            try {
                // When parsing, a single m or s still accepts two digits, so a time such as
                // 08:05:30 parses. On a ParseException the trace is printed and the time view
                // keeps whatever text it already had.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                String timeSub = ConverterUtils.getTimestampString(dateFormat.parse(essays.get(position).getTime()));
                holder.time.setText(timeSub);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getIsReward holds the reward points. For example, 20 shows "20分" in pink with the
            // open icons while getIsFinish is 0, and the same text in grey with the finished icons
            // otherwise. reward_img1 only has its background changed here, never its visibility.
            int reward = essays.get(position).getIsReward();
            if (reward != 0) {
                holder.reward.setVisibility(View.VISIBLE);
                holder.reward_img0.setVisibility(View.VISIBLE);
                holder.reward_text.setText(reward + "分");
                if (essays.get(position).getIsFinish() == 0) {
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

            String headline = essays.get(position).getHeadLine();
            if (null != headline && !"null".equals(headline) && !"".equals(headline)) {
                holder.headline.setVisibility(View.VISIBLE);
                holder.headline.setText(headline);
            } else {
                holder.headline.setVisibility(View.GONE);
            }
            String message = essays.get(position).getMessage();
            if (null != message && !"null".equals(message) && !"".equals(message)) {
                holder.message.setText(message);
                holder.message.setVisibility(View.VISIBLE);
            } else {
                holder.message.setVisibility(View.GONE);
            }
            // The chartlet is a comma-separated list of attachment paths, which are sorted below
            // into images and one audio clip.
            if ((essays.get(position).getChartlet() != null) && (!"".equals(essays.get(position).getChartlet()))) {
                accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
                List<String> list_img = new ArrayList<>();
                String audio = null;
                for (int i = 0; i < accessoryPaths.size(); i++) {
                    String accessoryPath = accessoryPaths.get(i);
                    // Only the last 10 characters are examined, e.g. ".../pic123.jpg" gives
                    // "pic123.jpg" and extension "jpg". A path shorter than 10 characters is
                    // examined whole. split takes a regex, so the dot is quoted; an unquoted "."
                    // would match every character.
                    String str = accessoryPath.substring(Math.max(0, accessoryPath.length() - 10), accessoryPath.length());
                    //屏蔽集合中的语音
                    String[] split = str.split(Pattern.quote("."));
                    // A path with no dot in its last 10 characters splits into a single element,
                    // so it is treated as audio. The comparison is case-sensitive, so "JPG" is
                    // also treated as audio. When there are several non-image paths, the last one
                    // wins.
                    String last = split[split.length - 1].toString();
                    if ("jpg".equals(last) || "png".equals(last) || "jpeg".equals(last)) {
                        list_img.add(accessoryPath);
                    } else {
                        audio = accessoryPath;
                    }
                }
                if (list_img.size() > 0) {
                    List<String> list_img3 = new ArrayList<>();
                    // For example, 5 images keep indices 0, 1 and 2. With 3 or fewer, the list is
                    // used as it is.
                    if (list_img.size() > 3) {
                        list_img3.add(list_img.get(0));
                        list_img3.add(list_img.get(1));
                        list_img3.add(list_img.get(2));
                    } else {
                        list_img3 = list_img;
                    }
                    adapter = new ForumDetailGridVAdapter(context, list_img3);
                    adapter.setBeans(list_img3);
                    holder.images.setAdapter(adapter);
                    holder.images.setVisibility(View.VISIBLE);
                } else {
                    holder.images.setVisibility(View.GONE);
                }

                if (audio != null) {
                    // Durations up to 29 are shown as they are, and anything above 29 shows 30.
                    // For example, 12 shows 12" and 45 shows 30".
                    int duration = essay.getAudioDuration();
                    if (duration <= 10) {
                        holder.duration.setText(String.valueOf(duration) + "\"");
                    } else if (duration > 29) {
                        holder.duration.setText("30\"");
                    } else {
                        holder.duration.setText(String.valueOf(duration) + "\"");
                    }
                    // The forum audio cache directory, the icon and the progress bar are handed to
                    // a new ForumAudioPlayClickListener that is created on each tap.
                    String pathfile = FileSDcard.getDiskCacheDir(context, "forum", "audio").getAbsolutePath();
                    ImageView audioIcon = holder.audioIcon;
                    ProgressBar progressBar = holder.progressBar;
                    holder.audio.setVisibility(View.VISIBLE);
                    holder.duration.setVisibility(View.VISIBLE);
                    // The lambda needs an effectively final variable, and audio is reassigned
                    // inside the loop, so it is copied here first.
                    final String finalAudio = audio;
                    holder.audio.setOnClickListener(v -> new ForumAudioPlayClickListener(pathfile, audioIcon, progressBar).play(finalAudio));
                } else {
                    holder.audio.setVisibility(View.GONE);
                    holder.duration.setVisibility(View.GONE);
                }
            } else {
                holder.audio.setVisibility(View.GONE);
                holder.duration.setVisibility(View.GONE);
                holder.images.setVisibility(View.GONE);
            }
            final String location = essays.get(position).getLocation();
            // Location and device are each shown only when they are not null, not empty and not
            // the literal "null"; the device text gets the prefix 来自.
            if (null != location && !"".equals(location) && !"null".equals(location)) {
                holder.location_text.setText(location);
                holder.location.setVisibility(View.VISIBLE);
            } else {
                holder.location.setVisibility(View.GONE);
            }
            String device = essays.get(position).getDevice();
            if (null != device && !"".equals(device) && !"null".equals(device)) {
                holder.device.setText("来自" + device);
                holder.device.setVisibility(View.VISIBLE);
            } else {
                holder.device.setVisibility(View.GONE);
            }
            // -1 means the user has not liked the post and 0 means they have; the good click
            // handler toggles between them. Any other value shows the not-liked icon.
            int operation = essays.get(position).getOperation();
            switch (operation) {
                case -1:
                default:
                    holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
                    break;
                case 0:
                    holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
                    break;
            }
            holder.goodNum.setText(String.valueOf(essays.get(position).getGood()));
            holder.readedNum.setText(String.valueOf(essays.get(position).getReadedNum()));
            holder.commentNum.setText(String.valueOf(essays.get(position).getCommentNum()));
            // A positive tip total shows the number; otherwise the label 赏 is shown. getYiShang
            // equal to 1 picks the highlighted tip icon.
            if (essays.get(position).getAllDashangNum() > 0)
                holder.shangNum.setText(String.valueOf(essays.get(position).getAllDashangNum()));
            else
                holder.shangNum.setText("赏");
            if (essays.get(position).getYiShang() == 1)
                holder.shangImage.setBackgroundResource(R.drawable.bg_zlp_lt_shang_s);
            else
                holder.shangImage.setBackgroundResource(R.drawable.bg_zlp_lt_shang);

            // With no comments only the container is hidden; comment_A and comment_B keep their
            // earlier visibility.
            ArrayList<Comment> comments = essays.get(position).getComments();
            // At most two comments are shown. With two or more, both slots fill with the first
            // two; with one, only the first does.
            if (comments != null && comments.size() > 0) {
                holder.comment_new.setVisibility(View.VISIBLE);
                if (comments.size() >= 2) {
                    holder.comment_A.setVisibility(View.VISIBLE);
                    filtration(holder.comment_nickname_A, holder.comment_message_A, comments.get(0));
                    holder.comment_B.setVisibility(View.VISIBLE);
                    filtration(holder.comment_nickname_B, holder.comment_message_B, comments.get(1));
                } else {
                    holder.comment_A.setVisibility(View.VISIBLE);
                    filtration(holder.comment_nickname_A, holder.comment_message_A, comments.get(0));
                    holder.comment_B.setVisibility(View.GONE);
                }
            } else {
                holder.comment_new.setVisibility(View.GONE);
            }
            // Each bind creates new listeners that capture this holder and the essay at this
            // position.
            holder.portrait.setOnClickListener(new OnClick(holder, position));
            // The good view's tag records which essay the row currently shows;
            // processHandlerMessage compares against it before touching the row.
            holder.good.setTag(essay);
            holder.good.setOnClickListener(new OnClick(holder, position));
            holder.comment.setOnClickListener(new OnClick(holder, position));
            holder.shang.setOnClickListener(new OnClick(holder, position));
        }
        return view;
    }

    /**
     * Sets the commenter's name, and prefixes the message with " : " unless it starts with 回复给.
     * For example, "回复给A 好" is shown unchanged, while "好" becomes " : 好". Messages shorter than 3
     * characters are always prefixed.
     */
    private void filtration(TextView tv_nickname_B, TextView tv_message_B, Comment comment) {
        tv_nickname_B.setText(comment.getNickName());
        String msg_B = comment.getMessage();
        if (msg_B.length() >= 3) {
            String str = msg_B.substring(0, 3);
            if ("回复给".equals(str))
                tv_message_B.setText(msg_B);
            else
                tv_message_B.setText(" : " + msg_B);
        } else {
            tv_message_B.setText(" : " + msg_B);
        }
    }

    /**
     * Handles taps on a row's portrait, like, comment and tip views, and receives the result codes
     * of the like and unlike threads it starts.
     */
    private class OnClick implements View.OnClickListener, WeakHandler.MessageProcessor {
        private ViewHolder holder;
        private int position;
        private Essay essay;
        /**
         * The worker threads post only result codes to this handler and do not touch views
         * themselves.
         */
        Handler handler = new WeakHandler(this);

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
            // The essay is read once here, so the listener keeps acting on the essay that was
            // bound even after the list changes.
            this.essay = essays.get(position);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.essay_portrait:
                    int essay_userId = essay.getUserId();
                    Contact contact;
                    // Tapping your own portrait does nothing. For other users a Contact is built
                    // and routed to contact details, and the Intent serves only to build the
                    // extras Bundle.
                    if (userId != essay_userId) {
                        contact = new Contact();
                        contact.setImUserId(String.valueOf(essay_userId));
                        contact.setImNickName(essay.getNickName());
                        contact.setImUserImage(essay.getPortrait());

                        Intent intent = new Intent();
                        intent.putExtra("contact", contact);
                        intent.putExtra("fromGroup", true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                    }
                    break;
                case R.id.essay_good:
                    // An operation of -1 sends a like request and 0 sends an unlike request, both
                    // with operation code 0; any other value does nothing.
                    int operation = essay.getOperation();
                    switch (operation) {
                        case -1:
                            operation(0);
                            break;
                        case 0:
                            operation_cancel(0);
                            break;
                    }
                    break;
                case R.id.essay_comment:
                    // Comment and tip taps act only for tourists (isTourist equal to 2), who are
                    // sent to the tourist login screen.
                    if (preferences.loadIntPrefer("isTourist") == 2)
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    break;
                case R.id.essay_shang:
                    if (preferences.loadIntPrefer("isTourist") == 2)
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    break;
            }
        }


        /**
         * Tourists are sent to the tourist login and nothing is sent when note_Intent returns 0. A
         * tap that arrives while action is false is dropped.
         */
        private void operation(final int operation) {
            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                return;
            }
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // action belongs to the adapter, so only one like or unlike request runs at a time
            // across all rows. It is set back to true when the request's result is handled.
            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        // A result of 0 posts the operation code itself, which is 0 when called
                        // from onClick, and that code becomes the "liked" update. Any other result
                        // or an exception posts 4.
                        int result = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(), operation);
                        if (0 == result)
                            handler.sendEmptyMessage(operation);
                        else
                            handler.sendEmptyMessage(4);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(4);
                        e.printStackTrace();
                    }
                }).start();
            }
        }

        /**
         * Applies the same tourist, network and action checks as operation. A result of 0 posts 2
         * for operation 0 or 3 for operation 1; everything else posts 4.
         */
        private void operation_cancel(final int operation) {
            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                return;
            }
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }

            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        int result = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(), operation);
                        if (0 == result && operation == 0)
                            handler.sendEmptyMessage(2);
                        else if (0 == result && operation == 1)
                            handler.sendEmptyMessage(3);
                        else
                            handler.sendEmptyMessage(4);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(4);
                        e.printStackTrace();
                    }
                }).start();
            }
        }


        /**
         * Handles result messages from the worker threads and updates the essay, and the holder
         * captured when the listener was made while it still shows that essay. Message 0 marks
         * the post liked and adds one; message 2 marks it not liked and subtracts one; message 4,
         * a failed request, only frees the action flag.
         */
        @Override
        public void processHandlerMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    essay.setOperation(0);
                    essay.setGood((essay.getGood() + 1));
                    // The holder may have been reused for another row since the tap, so the
                    // reference check makes sure only a row still showing this essay is updated.
                    if (holder.good.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));
                        holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
                    }
                    action = true;
                    break;
                case 2:
                    essay.setOperation(-1);
                    essay.setGood((essay.getGood() - 1));
                    if (holder.good.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));
                        holder.goodImage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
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
            // Returns false only when the adapter has no context.
            if (context == null) {
                return false;
            }
            return true;
        }
    }

    /**
     * String.split drops trailing empty entries, so "a,b," gives [a, b], while "a,,b" keeps an
     * empty middle entry.
     */
    private List<String> convertStrToArray(String chartlet) {
        List<String> accessoryPaths = new ArrayList<>();
        String[] str2 = chartlet.split(",");
        for (int i = 0; i < str2.length; i++) {
            accessoryPaths.add(str2[i]);
        }
        return accessoryPaths;
    }

    /**
     * Only replaces the reference; callers must call notifyDataSetChanged themselves for the list
     * to redraw.
     */
    public void setList(ArrayList<Essay> essays) {
        this.essays = essays;
    }

    /**
     * Keeps the view references of one inflated row so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        public CircleHeadView portrait;
        public TextView nickName;
        public TextView time;

        public LinearLayout reward;
        public ImageView reward_img0;
        public ImageView reward_img1;
        public TextView reward_text;
        public TextView headline;
        public RelativeLayout audio;
        public ImageView audioIcon;
        public ProgressBar progressBar;
        public TextView duration;
        public TextView message;
        public GridView images;
        private LinearLayout location;
        private TextView location_text;
        private TextView device;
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

        public RelativeLayout shang;
        public ImageView shangImage;
        public TextView shangNum;

        TextView topTv;
        LinearLayout normalLay;
        RelativeLayout topLay;
        TextView resouce;
    }
}
