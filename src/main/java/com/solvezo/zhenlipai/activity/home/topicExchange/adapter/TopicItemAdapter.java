/*
 * Binds a list of TopicBean questions into rows of the item_topic_list layout, caching each row's
 * views in a ViewHolder stored as the row's tag. getView fills in the asker, the question and
 * description as HTML, the tag strip, the last extra reply, a status badge, the counters, and one
 * of three picture layouts chosen by picture count. Tapping the save area runs
 * TopicConnection.collectQuestion on a background thread. The result goes as a Message to handler,
 * a WeakHandler built around this adapter, and processHandlerMessage then flips the bean's collect
 * flag and count. The save area stays unclickable from the tap until that message has been
 * handled, and its tag holds the bound position so a result is drawn only on a row that still
 * shows that topic.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleListviewGridVAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.ExtBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.MemberBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.PiclogBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TagBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TimeUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class TopicItemAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {
    private Context context;
    /**
     * Starts empty, so a null list passed to the constructor still gives a count of zero.
     */
    private ArrayList<TopicBean> list=new ArrayList<>();
    private LayoutInflater mInflater = null;
    private SharedPreferenceUtil preferences;
    /**
     * Passed to TopicConnection.collectQuestion with the question id on each collect tap.
     */
    String role_id;

    public TopicItemAdapter(String role_id, Context context, ArrayList<TopicBean> list) {
        this.context = context;
        if(list!=null){
            this.list = list;
        }
        this.role_id = role_id;
        preferences = SharedPreferenceUtil.getInstance(context);
        mInflater = LayoutInflater.from(context);// 得到布局填充
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the attached view to rebind every
     * visible row.
     */
    public void setList(ArrayList<TopicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Row ids are just positions, so an id changes whenever the list is reordered or replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder per inflated row, kept as that row's tag, so findViewById runs only when a row is
     * first inflated, not each time it is rebound.
     */
    private final class ViewHolder {
        public TextView tv_stitle, message, nickName, time, tv_view, tv_kbnum, tv_help_status, tv_Level;
        public TextView tv_share, tv_comment, tv_save,tv_docmsg;
        public CircleHeadView forumHeadI;
        public ImageView essayImage0, essayImage1, essayImage2, vip_iv;
        public GridView essayImages;
        TextView buchong_images_numtv0,buchong_images_numtv10,buchong_images_numtv11;

        public YituTagView hot_tagview;
        public RelativeLayout essayImagesLayout;
        RelativeLayout essay_images_rl0;
        private LinearLayout essay2ImgLayout;
        LinearLayout ll_save;
        ImageView iv_save, iv_help_status;
        public ExpandFullListView custom_listview;
    }

    /**
     * Rows are recycled, so each branch below sets both the content and the visibility it needs
     * rather than relying on the layout's defaults.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_topic_list, null);
            holder.tv_stitle = (TextView) convertView.findViewById(R.id.tv_stitle);
            holder.essayImagesLayout = (RelativeLayout) convertView
                    .findViewById(R.id.essay_images_layout);
            holder.essayImage0 = (ImageView) convertView
                    .findViewById(R.id.essay_images_iv0);
            holder.essay_images_rl0 = (RelativeLayout) convertView
                    .findViewById(R.id.essay_images_rl0);
            holder.buchong_images_numtv0 = (TextView) convertView.findViewById(R.id.buchong_images_numtv0);
            holder.buchong_images_numtv10 = (TextView) convertView.findViewById(R.id.buchong_images_numtv10);
            holder.buchong_images_numtv11 = (TextView) convertView.findViewById(R.id.buchong_images_numtv11);

            holder.essay2ImgLayout = (LinearLayout) convertView
                    .findViewById(R.id.essay_2images_layout);
            holder.essayImage1 = (ImageView) convertView
                    .findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = (ImageView) convertView
                    .findViewById(R.id.essay_images_iv2);
            holder.essayImages = (GridView) convertView
                    .findViewById(R.id.essay_images);

            holder.message = (TextView) convertView
                    .findViewById(R.id.essay_title_tv);
            holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
            holder.tv_comment = (TextView) convertView
                    .findViewById(R.id.tv_comment);
            holder.tv_save = (TextView) convertView.findViewById(R.id.tv_save);
            holder.ll_save = (LinearLayout) convertView
                    .findViewById(R.id.ll_save);
            holder.iv_save = (ImageView) convertView
                    .findViewById(R.id.iv_save);
            holder.forumHeadI = (CircleHeadView) convertView
                    .findViewById(R.id.forumHeadI);
            holder.nickName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
            holder.time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.tv_view = (TextView) convertView.findViewById(R.id.tv_view);
            holder.tv_kbnum = (TextView) convertView.findViewById(R.id.tv_kbnum);
            holder.tv_help_status = (TextView) convertView.findViewById(R.id.tv_help_status);
            holder.iv_help_status = (ImageView) convertView.findViewById(R.id.iv_help_status);

            holder.hot_tagview = (YituTagView) convertView.findViewById(R.id.hot_tagview);
            holder.custom_listview = (ExpandFullListView) convertView.findViewById(R.id.custom_listview);
            holder.tv_docmsg = (TextView) convertView.findViewById(R.id.tv_docmsg);
            holder.vip_iv = (ImageView) convertView.findViewById(R.id.vip_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicBean item = list.get(position);
        // A null entry returns the row untouched, so a recycled row keeps whatever it showed for
        // its previous position.
        if (item == null) {
            return convertView;
        }

        MemberBean memberBean = item.getMemberBean();
        holder.tv_Level.setText(item.getGradeNum());
        holder.tv_Level.setVisibility(View.INVISIBLE);

        // 标签
        ArrayList<TagBean> tagBeens = item.getTagBeens();
        // Each non-null tag title becomes a YituTagView entry; with no tags the strip is hidden.
        if (tagBeens != null && tagBeens.size() > 0) {
            holder.hot_tagview.setVisibility(View.VISIBLE);
            ArrayList<YituTagBean> yituTagBeans = getTagBeanList(tagBeens);
            holder.hot_tagview.setTagList(yituTagBeans);

            holder.hot_tagview.setOnTagClickListener((view, pos) -> {

            });
        } else {
            holder.hot_tagview.setVisibility(View.GONE);
        }

        // 最后一条扩展回复信息
        ArrayList<ExtBean> extBeens = item.getExtBeens();
        // Only the newest extra reply is shown: with three ExtBeans only the one at index 2 goes
        // into this one-element list, and with none the list stays empty.
        ArrayList<ExtBean> extBeens2 = new ArrayList<ExtBean>();
        if (extBeens != null && extBeens.size() > 0) {
            extBeens2.add(extBeens.get(extBeens.size() - 1));
        }

        // A fresh adapter is built on every bind, and the nested list is made unfocusable,
        // unclickable and disabled so it does not react to taps.
        ExtMsgItemAdapter extMsgItemAdapter = new ExtMsgItemAdapter(R.layout.item_topic_extmsg, extBeens2);
        holder.custom_listview.setAdapter(extMsgItemAdapter);
        holder.custom_listview.setFocusable(false);
        holder.custom_listview.setClickable(false);
        holder.custom_listview.setPressed(false);
        holder.custom_listview.setEnabled(false);


        if (memberBean != null) {
            // An isrenzheng value of "1" shows the vip badge; any other value hides it.
            if (memberBean.getIsrenzheng().equals("1")) {
                holder.vip_iv.setVisibility(View.VISIBLE);
            } else {
                holder.vip_iv.setVisibility(View.GONE);
            }
            GlideUtils.display(context, holder.forumHeadI, memberBean.getHeadimg(), R.drawable.ic_circle_contact_default);
            String nickname = memberBean.getNickname();
            // The literal text "null" counts as missing, so a nickname of "null" with name "Li"
            // shows "Li", and if both are missing the row shows an empty name.
            if (nickname == null || nickname.equals("null") || nickname.length() == 0) {
                // 使用name字段
                nickname = memberBean.getName();
                if (nickname == null || nickname.equals("null") || nickname.length() == 0) {
                    nickname = "";
                }
            }
            holder.nickName.setText(nickname);

            holder.tv_docmsg.setText(memberBean.getDocmsg());
        } else {
            holder.vip_iv.setVisibility(View.GONE);
            GlideUtils.display(context, holder.forumHeadI, R.drawable.ic_circle_contact_default);
            holder.nickName.setText("");
            holder.tv_docmsg.setText("");
        }

        // addtime is passed to TimeUtil.fromStrLongToDataStr for display; null or empty gives a
        // blank time.
        if (item.getAddtime() != null && item.getAddtime().length() > 0) {
            holder.time.setText(TimeUtil.fromStrLongToDataStr(item.getAddtime()));
        } else {
            holder.time.setText("");
        }

        String question = item.getQuestion();
        // Null, empty or the text "null" blanks the title; any other question is prefixed with the
        // label and parsed as HTML, so tags in it are rendered rather than shown.
        if (question == null || "null".equals(question) || "".equals(question)) {
            holder.tv_stitle.setText("");
        } else {
            holder.tv_stitle.setText(Html.fromHtml("问题：" + question));
        }

         String description = item.getDescription();
        if (description == null || "null".equals(description) || "".equals(description)) {
            holder.message.setVisibility(View.GONE);
        } else {
            holder.message.setText(Html.fromHtml("描述：" + description));
            // Links become tappable only when the description holds an anchor tag and an absolute
            // http or https URL; every other case clears the movement method so a recycled row
            // drops link handling left from an earlier topic.
            if (description.contains("<a") && description.contains("</a>")) {
                if (description.contains("http://") || description.contains("https://")) {
                    holder.message.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.message.setMovementMethod(null);
                }
            } else {
                holder.message.setMovementMethod(null);
            }
            holder.message.setVisibility(View.VISIBLE);
        }

        if (item.getPiclogBeens() != null && item.getPiclogBeens().size() > 0) {
            // This local list of picture URLs shadows the adapter's list field inside this block.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < item.getPiclogBeens().size(); i++) {
                list.add(item.getPiclogBeens().get(i).getSite());
            }
            if (list.size() > 0) {
                holder.essayImagesLayout.setVisibility(View.VISIBLE);
                // One picture uses the single frame, and a pic_status of "2" marks it as a
                // supplementary picture with the label over it.
                if (list.size() == 1) {
                    GlideUtils.display(context, holder.essayImage0, list.get(0));

                    // 是否为补充图片
                    if(item.getPiclogBeens().get(0).getPic_status().equals("2")){
                        holder.buchong_images_numtv0.setVisibility(View.VISIBLE);
                    }else{
                        holder.buchong_images_numtv0.setVisibility(View.GONE);
                    }

                    holder.essay_images_rl0.setVisibility(View.VISIBLE);
                    holder.essay2ImgLayout.setVisibility(View.GONE);
                    holder.essayImage1.setVisibility(View.GONE);
                    holder.essayImage2.setVisibility(View.GONE);
                    holder.essayImages.setVisibility(View.GONE);
                } else if (list.size() == 2) {
                    GlideUtils.display(context, holder.essayImage1, list.get(0));
                    GlideUtils.display(context, holder.essayImage2, list.get(1));

                    holder.essay2ImgLayout.setVisibility(View.VISIBLE);
                    holder.essayImage1.setVisibility(View.VISIBLE);
                    holder.essayImage2.setVisibility(View.VISIBLE);

                    holder.essayImages.setVisibility(View.GONE);
                    holder.essay_images_rl0.setVisibility(View.GONE);

                    // 是否为补充图片
                    if(item.getPiclogBeens().get(0).getPic_status().equals("2")&&item.getPiclogBeens().get(1).getPic_status().equals("2")){
                        holder.buchong_images_numtv10.setText("补充1");
                        holder.buchong_images_numtv11.setText("补充2");
                        holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
                        holder.buchong_images_numtv11.setVisibility(View.VISIBLE);

                    }else{
                        holder.buchong_images_numtv11.setVisibility(View.GONE);
                        holder.buchong_images_numtv10.setVisibility(View.GONE);
                        if(item.getPiclogBeens().get(1).getPic_status().equals("2")){
                            holder.buchong_images_numtv11.setText("补充1");
                            holder.buchong_images_numtv11.setVisibility(View.VISIBLE);
                        }
                        if(item.getPiclogBeens().get(0).getPic_status().equals("2")){
                            holder.buchong_images_numtv10.setText("补充1");
                            holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.essay_images_rl0.setVisibility(View.GONE);
                    holder.essay2ImgLayout.setVisibility(View.GONE);
                    holder.essayImage1.setVisibility(View.GONE);
                    holder.essayImage2.setVisibility(View.GONE);
                    holder.essayImages.setVisibility(View.VISIBLE);
                    // 图片网格
                    ForumCircleListviewGridVAdapter gvAdapter1 = new ForumCircleListviewGridVAdapter(context, list);
                    holder.essayImages.setAdapter(gvAdapter1);
                }
            } else {
                holder.essayImagesLayout.setVisibility(View.GONE);
            }
        } else {
            holder.essayImagesLayout.setVisibility(View.GONE);
        }

        // clickidx is the picture index the preview opens at: the single image and the left image
        // of a pair start at 0, the right image of a pair at 1.
        holder.essayImage0.setOnClickListener(new OnClick(holder, position, 0));
        holder.essayImage1.setOnClickListener(new OnClick(holder, position, 0));
        holder.essayImage2.setOnClickListener(new OnClick(holder, position, 1));

        // Counters go through getIntByStrings, so a missing value shows as 0 rather than blank or
        // "null".
        holder.tv_view.setText(getIntByStrings(item.getShownum()));
        holder.tv_kbnum.setText(getIntByStrings(item.getK_price())+"积分");

        /*=============标签展示=====================*/
        if(item.getStatus()!=null&&item.getStatus().equals("2")){ //已解决
            holder.tv_help_status.setVisibility(View.VISIBLE);
            holder.iv_help_status.setVisibility(View.VISIBLE);
            holder.tv_help_status.setText("已解决");
            holder.iv_help_status.setImageResource(R.drawable.icon_issolve);
        }else if(item.getStatus()!=null&&item.getStatus().equals("1")){  //求助中
            holder.tv_help_status.setVisibility(View.VISIBLE);
            holder.iv_help_status.setVisibility(View.VISIBLE);
            holder.tv_help_status.setText("求助中");
            holder.iv_help_status.setImageResource(R.drawable.icon_qiuzhu);  //求助中
        }else{
            holder.tv_help_status.setVisibility(View.GONE);
            holder.iv_help_status.setVisibility(View.GONE);
        }

        holder.tv_share.setText(getIntByStrings(item.getGoods()));
        holder.tv_comment.setText(getIntByStrings(item.getAnswer_num()));
        holder.tv_save.setText(getIntByStrings(item.getShoucang_num()));


        holder.forumHeadI.setOnClickListener(new OnClick(holder, position));
        holder.ll_save.setOnClickListener(new OnClick(holder, position));
        // The bound position is kept on the save area so processHandlerMessage can tell whether
        // this row still shows the topic it collected.
        holder.ll_save.setTag(position);

        // A collect flag of "1" shows the filled save icon; any other value shows the empty one.
        if (item.getCurrent_user_is_collect().equals("1")) {
            holder.iv_save.setImageResource(R.drawable.icon_yishoucang);
        } else {
            holder.iv_save.setImageResource(R.drawable.icon_shoucang);
        }

        return convertView;
    }

    /**
     * Null, empty or "null" becomes "0"; any other string is returned as given without parsing, so
     * "12" stays "12" and "abc" stays "abc".
     */
    String getIntByStrings(String sss) {
        if (sss == null || sss.equals("") || sss.equals("null")) {
            sss = "0";
        }

        return String.valueOf(sss);
    }

    /**
     * Skips null beans and beans without a title, and builds every kept tag with 0 as its second
     * argument, so four tags with one null title give three entries.
     */
    private ArrayList<YituTagBean> getTagBeanList(List<TagBean> depstrlist) {
        ArrayList<YituTagBean> mList = new ArrayList<>();
        if (depstrlist != null && depstrlist.size() > 0) {
            for (int i = 0; i < depstrlist.size(); i++) {
                TagBean tagBean = depstrlist.get(i);
                if (tagBean == null || tagBean.getTitle() == null) {
                    continue;
                }
                mList.add(new YituTagBean(tagBean.getTitle(), 0));
            }
        }
        return mList;
    }

    /**
     * 设置评论人昵称和评论内容
     */
    private void filtration(TextView tv1, TextView tv2, Comment comment) {
        tv1.setText(comment.getNickName());

        String message = comment.getMessage();
        // A message whose first three characters are the reply prefix is shown as is; every other
        // message, including one shorter than three characters, is shown after " : ".
        if (message.length() >= 3) {
            if("回复给".equals(message.substring(0, 3))){
                tv2.setText(message);
            }else{
                tv2.setText(" : " + message);
            }

        } else {
            tv2.setText(" : " + message);
        }
    }


    /*点击收藏*/
    private void collectAction(final ViewHolder holder, final int position) {
        // The save area is disabled until processHandlerMessage re-enables it, so repeated taps
        // cannot start overlapping collect requests.
        holder.ll_save.setClickable(false);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Stays -1 if the request throws, and any status other than 0 leaves the bean
                // untouched when the message is handled.
                int status = -1;
                try {
                    // The network call runs off the main thread and reads the question id from the
                    // list at the tapped position.
                    status = TopicConnection.collectQuestion(role_id, list.get(position).getQuestion_id(), context);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    msg.what = 0;
                    // arg1 carries the status, arg2 the position and obj the holder of the row
                    // that was tapped.
                    msg.arg1 = status;
                    msg.arg2 = position;
                    msg.obj = holder;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }


    /**
     * 内部监听器
     */
    private class OnClick implements View.OnClickListener {

        private ViewHolder holder;
        private int position;
        /**
         * Picture index the preview opens at; the two-argument constructor leaves it at 0.
         */
        private int clickidx = 0;
        /**
         * Captured when the listener is built, so a picture tap uses the topic bound at that time.
         */
        private TopicBean topicBean;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
            this.topicBean = list.get(position);
        }

        public OnClick(ViewHolder holder, int position, int clickidx) {
            this.holder = holder;
            this.position = position;
            this.clickidx = clickidx;
            this.topicBean = list.get(position);
        }

        @Override
        public void onClick(View v) {
            // One listener class serves several views, and the view id picks the action.
            switch (v.getId()) {
                case R.id.ll_save:
                    //收藏此条话题
                    collectAction(holder, position);
                    break;

                case R.id.essay_content_tv:
                    // A stored isTourist value of 2 opens the tourist login route; any other value
                    // does nothing.
                    int i = preferences.loadIntPrefer("isTourist");
                    if (i == 2) {
                        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                    }
                    break;
                case R.id.essay_images_iv0:
                case R.id.essay_images_iv1:
                case R.id.essay_images_iv2 :
                    // Every picture URL of the topic is passed to the preview, with clickidx as
                    // the starting index.
                    List<String> list = new ArrayList<>();
                    for (int i1 = 0; i1 < topicBean.getPiclogBeens().size(); i1++) {
                        list.add(topicBean.getPiclogBeens().get(i1).getSite());
                    }
                    Intent in = new Intent(context, ForumPicDetailActivity.class);
                    in.putExtra("position", clickidx);
                    in.putStringArrayListExtra("fourmPicPath",(ArrayList<String>) list);
                    context.startActivity(in);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the collect results that the worker threads in collectAction send.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        // what 0 is the only message kind sent here, from collectAction.
        if (msg.what == 0) {
            int status = msg.arg1;
            int index = msg.arg2;
            ViewHolder holder = (ViewHolder) msg.obj;
            TopicBean item = list.get(index);
            int numCount = 0;
            // Status 0 toggles the flag: a count of "5" becomes 4 on uncollect and 6 on collect;
            // an unparsable count becomes 0, so uncollect stays at 0 and collect gives 1.
            if (status == 0) {
                //更新页面
                if (item.getCurrent_user_is_collect() != null && item.getCurrent_user_is_collect().equals("1")) {
                    Toast.makeText(context, "已取消收藏！", Toast.LENGTH_SHORT).show();
                    try {
                        numCount = Integer.parseInt(item.getShoucang_num());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The decrement is skipped at zero so the count never goes negative.
                    if (numCount > 0) {
                        numCount--;
                    }
                    item.setCurrent_user_is_collect("0");
                } else {
                    Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
                    try {
                        numCount = Integer.parseInt(item.getShoucang_num());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    numCount++;
                    item.setCurrent_user_is_collect("1");
                }

                item.setShoucang_num(String.valueOf(numCount));
                // The row may have been recycled for another topic. getView then shows this topic's
                // count when a row is bound to it again.
                if (Integer.valueOf(index).equals(holder.ll_save.getTag())) {
                    holder.tv_save.setText(item.getShoucang_num());
                    if (item.getCurrent_user_is_collect().equals("1")) {
                        holder.iv_save.setImageResource(R.drawable.icon_yishoucang);
                    } else {
                        holder.iv_save.setImageResource(R.drawable.icon_shoucang);
                    }
                }
            }
            // Re-enabled whatever the status, including the -1 from a failed request.
            holder.ll_save.setClickable(true);
        }
    }

    /**
     * Reports true only while a context is held.
     */
    @Override
    public boolean canProcessHandlerMessage() {
        return context != null;
    }
}
