/*
 * Binds a list of forum essays to list rows showing a cover image, title, text, time, like, read
 * and comment counts, and a horizontal strip of liker avatars. getView recycles row views through
 * ViewHolder and attaches a fresh OnClick listener to the like button, the comment count and the
 * text on every bind. Tapping like or unlike starts a background thread that calls ForumBusiness;
 * the thread reports back only by message codes through a handler. processHandlerMessage then
 * updates both the essay and, if the row still shows that essay, its views. The adapter-wide
 * action flag allows one such request at a time across all rows.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.util.DensityUtil;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayUserLikedActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the essays list, which is the caller's list rather than a copy; a null list at
 * construction leaves the empty default in place.
 */
public class ForumActivitiesItemAdapter extends BaseAdapter {
    /**
     * Shared by every row: it is cleared before a like or unlike request starts and set back to
     * true in processHandlerMessage cases 0 and 2, or 4 when the request fails, so only one request
     * runs at a time across the whole list.
     */
    private boolean action = true;
    private Context context;
    private ForumBusiness forumBusiness;
    private LayoutInflater mInflater;
    private int userId;
    private String userToken;
    private ArrayList<Essay> essays = new ArrayList<Essay>();
    /**
     * Holds the comma-split chartlet paths of whichever row was bound last; it is overwritten on
     * every bind that has a chartlet.
     */
    private List<String> accessoryPaths;
    private SharedPreferenceUtil preferences;

    /**
     * The user id and token are passed unchanged to every like and unlike request made from any
     * row.
     */
    public ForumActivitiesItemAdapter(Context context, ForumBusiness forumBusiness, int userId, String userToken, ArrayList<Essay> essays) {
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
        // Ids are positions, so they change whenever the list changes order or length.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag; a recycled row reads the holder back from that tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.forum_activities_main_item, null);
            holder.essayImages = (ImageView) convertView.findViewById(R.id.activities_icon);//图片显示
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);//打赏列表
            holder.headline = (TextView) convertView.findViewById(R.id.activities_title);//标题

            holder.message = (TextView) convertView.findViewById(R.id.activities_content);//内容
            holder.joinNum = (TextView) convertView.findViewById(R.id.activities_joinnum_tv);//参与人数
            holder.commentNum = (TextView) convertView.findViewById(R.id.activities_pinglunnum_tv);//评论总数

            holder.goodLayout = (RelativeLayout) convertView.findViewById(R.id.activities_good_layout);//赞按钮

            holder.goodImage = (ImageView) convertView.findViewById(R.id.activities_good_iv);//赞按钮图片
            holder.goodNum = (TextView) convertView.findViewById(R.id.activities_goodnum_tv);//赞总数

            holder.readNum = (TextView) convertView.findViewById(R.id.activities_readnum_tv);//阅读量总数

            holder.time = (TextView) convertView.findViewById(R.id.activities_time_tv);//发表时间

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //处理内容
        holder.message.setAutoLinkMask(15);
        holder.headline.setAutoLinkMask(15);
        // Every field below is set again on each bind, because a recycled row still holds the
        // previous essay's views and state.
        final Essay essay = essays.get(position);
        //显示图片
        if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
            // The chartlet is a comma-separated list of paths, and only the first one ending in an
            // image extension is shown.
            accessoryPaths = convertStrToArray(essays.get(position).getChartlet());
            List<String> images = new ArrayList<String>();
            for (int i = 0; i < accessoryPaths.size(); i++) {
                String[] a = null;
                String str = accessoryPaths.get(i);
                // 只取末尾最多10个字符判断扩展名
                a = str.substring(Math.max(0, str.length() - 10), str.length()).split("\\.");
                String accessoryType = a[a.length - 1].toString();
                if ("jpg".equals(accessoryType) || "png".equals(accessoryType) || "jpeg".equals(accessoryType)) {
                    images.add(accessoryPaths.get(i));
                }
            }
            // The first image path is also rejected when it is the literal text "null" or "0",
            // which falls back to the default drawable.
            if (images.size() > 0 && (!images.get(0).equals("")) && (!images.get(0).equals("null")) && (!images.get(0).equals("0"))) {
                GlideUtils.display(context, holder.essayImages, images.get(0), R.drawable.default_zz_list);
            } else {
                holder.essayImages.setImageResource(R.drawable.default_zz_list);
            }
        } else {
            holder.essayImages.setImageResource(R.drawable.default_zz_list);
        }
        final List userIcons = essay.getUserLikeds();
        if (userIcons != null && userIcons.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // The strip is 40dp per avatar plus 3dp; for three likers that is 3 * 40 + 3 = 123dp
            // wide and 40dp tall.
            int width = (DensityUtil.dip2px(context, ((userIcons.size() * 40) + 3)));
            RelativeLayout.LayoutParams laps = new RelativeLayout.LayoutParams(width, DensityUtil.dip2px(context, 40));
            // The strip is right-aligned with the image and starts 19dp above its bottom edge, so
            // it overlaps the image. The margins use the image's measured size, so they are set
            // again once the row is laid out (a first bind sees the image with no size yet).
            laps.setMargins(holder.essayImages.getWidth() - width, holder.essayImages.getHeight() - DensityUtil.dip2px(context, 19), 0, 0);
            holder.recyclerView.setLayoutParams(laps);
            // The posted task compares the strip's current params with laps by identity, so a task
            // queued before the row was rebound to another essay does not overwrite the newer
            // layout.
            final ViewHolder boundHolder = holder;
            holder.essayImages.post(() -> {
                if (boundHolder.recyclerView.getLayoutParams() == laps) {
                    laps.setMargins(boundHolder.essayImages.getWidth() - width, boundHolder.essayImages.getHeight() - DensityUtil.dip2px(context, 19), 0, 0);
                    boundHolder.recyclerView.setLayoutParams(laps);
                }
            });
            // A click on any avatar opens the full liked-user list for this essay, with data type
            // 0; the clicked position is not passed.
            ForumDaShangUserBeanAdapter beanAdapter = new ForumDaShangUserBeanAdapter(context, R.layout.forum_1_essaydetial_dashanguser_item, userIcons);
            beanAdapter.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {
                @Override
                public void onRecyclerClick(int position) {
                    Intent intent = new Intent(context, ForumEssayUserLikedActivity.class);
                    intent.putExtra("dataid", essay.getEssayId());
                    intent.putExtra("datatype", 0);
                    context.startActivity(intent);
                }

                @Override
                public boolean onRecyclerLongClick(int position) {
                    return false;
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // Layout manager and adapter are replaced on every bind, so a recycled row never keeps
            // another essay's avatars.
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(beanAdapter);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        //显示标题
        String headLine = essay.getHeadLine();
        // A null, empty or literal "null" title hides the view instead of showing text; the
        // content below follows the same rule.
        if (headLine == null || "null".equals(headLine) || "".equals(headLine)) {
            holder.headline.setVisibility(View.GONE);
        } else {
            holder.headline.setVisibility(View.VISIBLE);
            holder.headline.setText(headLine);
        }


        //显示内容
        String message = essay.getMessage();
        if (message == null || "null".equals(message) || "".equals(message)) {
            holder.message.setVisibility(View.GONE);
        } else {
            holder.message.setText(message);
            holder.message.setVisibility(View.VISIBLE);
        }
        //处理时间
        try {
            // When parsing, SimpleDateFormat accepts one or more digits for the single-letter
            // minute and second fields, so "08" and "8" both parse. The parsed date is handed to
            // ConverterUtils for the display text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date dt = simpleDateFormat.parse(essay.getTime());
            String time = ConverterUtils.getTimestampString(dt);
            holder.time.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //处理是否赞过
        int operation = essays.get(position).getOperation();
        switch (operation) {

            case -1:
            default:
                holder.goodImage.setBackgroundResource(R.drawable.ic_circle_zan_grey);
                break;
            case 0:
                holder.goodImage.setBackgroundResource(R.drawable.ic_circle_zan_blue);
                break;
        }
        //处理赞总数
        holder.goodNum.setText(String.valueOf(essay.getGood()));
        holder.readNum.setText(String.valueOf(essay.getReadedNum()));//阅读总数
        holder.commentNum.setText(String.valueOf(essay.getCommentNum()));
        //绑定点赞事件
        holder.goodLayout.setTag(essay);
        // Each bind creates three new listeners, each with its own handler, tied to this holder
        // and to the essay at this position.
        holder.goodLayout.setOnClickListener(new OnClick(holder, position));
        holder.commentNum.setOnClickListener(new OnClick(holder, position));
        holder.message.setOnClickListener(new OnClick(holder, position));


        return convertView;
    }

    /**
     * 转换数组
     */
    private List<String> convertStrToArray(String str) {
        List<String> result = new ArrayList<String>();
        String[] strArray = str.split(",");
        for (int i = 0; i < strArray.length; i++) {
            result.add(strArray[i]);
        }
        return result;
    }

    /**
     * The new list is only stored; the caller must notify the adapter for the rows to redraw.
     */
    public void setList(ArrayList<Essay> essays) {
        this.essays = essays;
    }

    private final class ViewHolder {
        public ImageView essayImages;
        public TextView headline;//标题
        public TextView message;//文章内容
        public TextView joinNum;//参与数量
        public TextView commentNum;//评论数
        public TextView goodNum;//点赞数
        public TextView readNum;//阅读总数
        public RelativeLayout goodLayout;//点赞按钮
        public ImageView goodImage;
        public TextView time;
        public RecyclerView recyclerView;//打赏列表
    }

    /**
     * Serves as the click listener for three views of one row and as the processor of the request
     * results for that row's essay.
     */
    private class OnClick implements View.OnClickListener, WeakHandler.MessageProcessor {
        private ViewHolder holder;
        private int position;
        private Essay essay;
        Handler handler = new WeakHandler(this);

        public OnClick(ViewHolder goodLayout, int position) {
            this.holder = goodLayout;
            this.position = position;
            // The essay is read once here, so the listener keeps acting on this essay even if the
            // list changes afterwards.
            this.essay = essays.get(position);
        }

        @Override
        public void onClick(View v) {

            // One listener class serves the like button, the comment count and the text, so the
            // clicked view's id selects the action.
            switch (v.getId()) {
                case R.id.activities_good_layout:
                    int operation = essay.getOperation();
                    // 处理是否赞过
                    switch (operation) {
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
                case R.id.activities_pinglunnum_tv:
                case R.id.activities_content:
                    // A guest user, stored as isTourist 2, is sent to the guest login route
                    // instead of the detail page.
                    if (preferences.loadIntPrefer("isTourist") == 2) {
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    } else {
                        // The cast requires the adapter's context to be an Activity, since the
                        // detail page is opened for a result with request code 1.
                        Activity activity = (Activity) context;
                        Intent intent = new Intent(context, ForumEssayDetialActivity.class);
                        intent.putExtra("essay", essay);
                        intent.putExtra("essayType", 1);
                        activity.startActivityForResult(intent, 1);
                    }

                    break;

                default:
                    break;
            }
        }

        /**
         * 文章点赞
         */
        private void operation(final int type) {

            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                // A zero result from the network check shows a toast and sends no request.
                if (NetworkDetector.note_Intent(context) != 0) {

                    // While another row's request is still running, the tap is dropped without any
                    // message to the user.
                    if (action) {
                        action = false;
                        Thread thread = new Thread(() -> {
                            // An exception or a non-zero result sends message 4, which only
                            // frees the flag and leaves the row unchanged.
                            int state = 1;
                            try {
                                state = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(), type);
                                if (state == 0) {
                                    // On success the message code equals the type, so a like of
                                    // type 0 arrives as message 0.
                                    handler.sendEmptyMessage(type);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                handler.sendEmptyMessage(4);
                                e.printStackTrace();
                            }
                        });
                        thread.start();
                    }
                } else {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * 取消点赞 点踩
         */
        private void operation_cancel(final int type) {

            if (preferences.loadIntPrefer("isTourist") == 2) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
            } else {
                if (NetworkDetector.note_Intent(context) != 0) {
                    if (action) {
                        action = false;
                        Thread thread = new Thread(() -> {
                            int state = 1;
                            try {
                                state = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(), type);
                                // A successful unlike of type 0 arrives as message 2, which
                                // reverses what message 0 did.
                                if (state == 0 && type == 0) {
                                    handler.sendEmptyMessage(2);
                                } else if (state == 0 && type == 1) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                handler.sendEmptyMessage(4);
                                e.printStackTrace();
                            }
                        });
                        thread.start();
                    }
                } else {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void processHandlerMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The essay is updated as well as the views, so the next tap on this row
                    // chooses unlike. The views change only while the row still shows this essay.
                    essay.setOperation(0);
                    essay.setGood(essay.getGood() + 1);
                    if (holder.goodLayout.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));//处理赞总数
                        holder.goodImage.setBackgroundResource(R.drawable.ic_circle_zan_blue);//处理赞按钮
                    }
                    action = true;
                    break;
                // The unlike result sets the essay back to -1 and lowers its count by one, so the
                // next tap on this row likes again.
                case 2:
                    essay.setOperation(-1);
                    essay.setGood(essay.getGood() - 1);
                    if (holder.goodLayout.getTag() == essay) {
                        holder.goodNum.setText(String.valueOf(essay.getGood()));//处理赞总数
                        holder.goodImage.setBackgroundResource(R.drawable.ic_circle_zan_grey);//处理赞按钮
                    }
                    action = true;
                    break;
                // A failed request changes neither the essay nor the row; it only releases the
                // flag so the next tap can send a request.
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
}
