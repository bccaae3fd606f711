/*
 * Binds a list of top-level comments (UserAnalysis) to rows that show author, text, time, like
 * state and up to two replies, and wires each row's actions. Replying opens PtInputDialogFragment
 * with level 2 and the comment's aid, using shared fields set just before the dialog is built; a
 * successful reply calls OnRefreshListener. Likes flip the item's model and the row at once, then
 * send PtConnection.ClickZan on a worker thread. Deleting runs on a worker thread and comes back
 * through mhandler to processHandlerMessage, which removes the row; opening the replies screen and
 * a successful delete also post messages 101 and 13 to the caller's handler.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.PtInputDialogFragment;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.utils.PtConnection;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserReply;
import com.solvezo.zhenlipai.adapter.ExamReplyforReplyAdapter;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class PlatformReplyAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {
    /**
     * Used for inflating, dialogs and routing; it must be an Activity for likes to do anything and
     * a FragmentActivity for the reply dialog cast.
     */
    private Context context;
    private List<UserAnalysis> lists;
    private String dataid = "";
    /**
     * fatherid, editHintStr, level and discussid are shared by all rows: a reply tap overwrites
     * them and toastDialogFragment reads them straight away.
     */
    private String fatherid = "";
    private String editHintStr = "";
    private int level = 1;
    private String discussid = "";
    private int datatype;
    private String userId = "";
    private String token = "";
    private PtInputDialogFragment inputDialogFragment;
    private OnRefreshListener onRefreshListener;
    /**
     * Routes delete results from the worker thread back to processHandlerMessage on this adapter.
     */
    Handler mhandler = new WeakHandler(this);
    private ClipboardManager cm;
    /**
     * Caller-supplied handler; it receives 101 with the row position before the replies screen
     * opens, and 13 with a removed-row count after a delete.
     */
    private Handler handler;

    public PlatformReplyAdapter(Context context, List<UserAnalysis> lists, String dataid, String userid, String token,
                                int datatype, ClipboardManager cm, Handler handler) {
        super();
        this.context = context;
        this.lists = lists;
        this.dataid = dataid;
        this.userId = userid;
        this.token = token;
        this.datatype = datatype;
        this.cm = cm;
        this.handler = handler;
    }

    /**
     * Swaps in the given list reference and redraws.
     */
    public void setLists(List<UserAnalysis> objects) {
        this.lists = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when a row above it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view;
        // A new row gets an empty holder stored in its tag; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pt_analyze_item, parent, false);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        /**
         * 绑定id
         */
        mHolder.headimage = (CircleHeadView) view.findViewById(R.id.headimage);
        // All views are looked up again on every call, recycled or not, so the holder always
        // points at this view's children.
        mHolder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        mHolder.level = (TextView) view.findViewById(R.id.level);
        mHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        mHolder.img_renqi = (ImageView) view.findViewById(R.id.img_renqi);
        mHolder.lv_reply = (ExpandFullListView) view.findViewById(R.id.lv_reply);
        mHolder.ll_userreply = (LinearLayout) view.findViewById(R.id.ll_userreply);
        mHolder.ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);
        mHolder.img_reply = (ImageView) view.findViewById(R.id.img_reply);
        mHolder.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
        mHolder.img_zan = (ImageView) view.findViewById(R.id.img_zan);
        mHolder.zan_num = (TextView) view.findViewById(R.id.zan_num);
        mHolder.tv_more = (TextView) view.findViewById(R.id.tv_more);

        final UserAnalysis item = lists.get(position);
        // A fresh list on each bind, holding at most the replies shown inline.
        List<UserReply> replys = new ArrayList<>();

        /**
         * 设置内容
         */
        GlideUtils.display(context, mHolder.headimage, item.getUserImage(),R.drawable.default_me_);
        String userName = item.getUserName();
        mHolder.tv_nickname.setText(userName);
        mHolder.level.setText(item.getUserGrand());
        String content;
        // An empty touser marks a direct comment; otherwise the text is prefixed with the reply
        // target and that @name part is colored.
        if (item.getTouser().equals("")) {
            content = item.getContent();
            mHolder.tv_content.setText(content);
        } else {
            content = "回复@" + item.getTouser() + ":" + item.getContent();
            setCorlorText(mHolder.tv_content, content, "@" + item.getTouser());
        }
        mHolder.tv_time.setText(item.getTime());
        // getZanNum and getReplynum must hold integer strings, since both are parsed during
        // binding.
        int zan = Integer.parseInt(item.getZanNum());
        mHolder.zan_num.setText(zan > 0 ? item.getZanNum() : "0");
        // Like flag "0" means not liked by the current user: grey icon and grey count; any other
        // value shows the highlighted icon and a blue count.
        if (item.getLike().equals("0")) {
            mHolder.img_zan.setImageResource(R.drawable.icon_av_zan);
            mHolder.zan_num.setTextColor(Color.parseColor("#a0a0a0"));
        } else {
            mHolder.img_zan.setImageResource(R.drawable.icon_av_zan_h);
            mHolder.zan_num.setTextColor(Color.parseColor("#2280ff"));
        }
        // Only the first two replies are shown inline; with five replies the nested list gets
        // indices 0 and 1.
        if (item.getUserReplyList().size() > 2) {
            replys.add(item.getUserReplyList().get(0));
            replys.add(item.getUserReplyList().get(1));

        } else {
            replys.addAll(item.getUserReplyList());
        }
        // A new ExamReplyforReplyAdapter is set on every bind, built from the trimmed reply list.
        ExamReplyforReplyAdapter replyAadpter = new ExamReplyforReplyAdapter(context, replys);
        mHolder.lv_reply.setAdapter(replyAadpter);
        // Tapping any inline reply does the same as tapping ll_userreply: message 101 with this
        // row's position, then the replies screen with the comment's aid as replyid.
        mHolder.lv_reply.setOnItemClickListener((parent12, view1, position1, id) -> {
            //进入方法里面的所有用户回复界面

            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = position;
            handler.sendMessage(msg);
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("size", item.getReplynum());
            extras.putString("replyid", item.getAid());
            extras.putString("Eid", dataid);
            extras.putString("userid", userId);
            extras.putInt("datatype",datatype);
            intent.putExtras(extras);
            FeatureRouter.getInstance().startFeatureComponent(context, "/training/reply/more",intent.getExtras());
        });
        String pcNum = item.getReplynum();
        // A reply count above 0 shows the reply block and the see-all text with that count; 0 or
        // less hides the whole block.
        if (Integer.parseInt(pcNum) > 0) {
            mHolder.ll_userreply.setVisibility(View.VISIBLE);
            mHolder.tv_more.setVisibility(View.VISIBLE);
            mHolder.tv_more.setText("查看全部" + pcNum + "条回复>");
        } else {
            mHolder.ll_userreply.setVisibility(View.GONE);
        }

        /**
         * 设置监听
         */
        mHolder.headimage.setOnClickListener(view12 -> {
            // An avatar tap builds a Contact from the comment's author and opens the contact
            // detail route with fromGroup set.
            Contact contact = new Contact();
            contact.setImUserId(item.getUserid());
            contact.setImNickName(item.getUserName());
            contact.setImUserImage(item.getUserImage());
            Intent intent = new Intent();
            intent.putExtra("contact",contact);
            intent.putExtra("fromGroup",true);
            FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail",intent.getExtras());
        });
        mHolder.ll_userreply.setOnClickListener(v -> {
            //进入方法里面的所有用户回复界面
            Message msg = new Message();
            msg.what = 101;
            msg.arg1 = position;
            handler.sendMessage(msg);
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("size", item.getReplynum());
            extras.putString("replyid", item.getAid());
            extras.putString("Eid", dataid);
            extras.putString("userid", userId);
            extras.putInt("datatype",datatype);
            intent.putExtras(extras);
            FeatureRouter.getInstance().startFeatureComponent(context, "/training/reply/more",intent.getExtras());
        });
        // Both reply targets set the shared fields the same way: a level-2 reply whose father and
        // discussion ids are this comment's aid, so aid "7" gives fatherId "7" and discussid "7".
        mHolder.ll_reply.setOnClickListener(view13 -> {
            editHintStr = "回复@" + item.getUserName();
            level = 2;// 2表示二级回复
            fatherid = item.getAid();
            discussid = item.getAid();
            toastDialogFragment();
        });
        mHolder.img_reply.setOnClickListener(view14 -> {
            editHintStr = "回复@" + item.getUserName();
            level = 2;// 2表示二级回复
            fatherid = item.getAid();
            discussid = item.getAid();
            toastDialogFragment();

        });
        // Like toggling runs on a new thread; the model changes there, views change only inside
        // runOnUiThread, and nothing happens if context is not an Activity or is finishing.
        mHolder.ll_zan.setOnClickListener(view15 -> new Thread(() -> {
            try {
                if(context != null && context instanceof Activity){
                    Activity mActivity = (Activity) context;
                    if(!mActivity.isFinishing()) {
                        // Liking turns a count of "4" into "5" and the flag into "1"; the row is
                        // redrawn before the server call, which clickZan fires on yet another
                        // thread.
                        if (item.getLike().equals("0")) {
                            item.setLike("1");
                            int num = Integer.parseInt(item.getZanNum()) + 1;
                            item.setZanNum(num + "");
                            mActivity.runOnUiThread(() -> {
                                mHolder.zan_num.setText(Integer.parseInt(item.getZanNum()) > 0 ? item.getZanNum() : "0");
                                mHolder.img_zan.setImageResource(R.drawable.icon_av_zan_h);
                                mHolder.zan_num.setTextColor(Color.parseColor("#2280ff"));
                            });
                            clickZan(item.getAid());

                        } else {
                            // Unliking subtracts one but clamps at zero, so "1" and "0" both end
                            // as "0".
                            item.setLike("0");
                            int num = Integer.parseInt(item.getZanNum()) - 1;
                            item.setZanNum(num > 0 ? num + "" : "0");
                            mActivity.runOnUiThread(() -> {
                                mHolder.zan_num.setText(item.getZanNum());
                                mHolder.img_zan.setImageResource(R.drawable.icon_av_zan);
                                mHolder.zan_num.setTextColor(Color.parseColor("#a0a0a0"));
                            });
                            clickZan(item.getAid());

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a non-numeric count, is printed and stops the toggle at
                // the step where it happened.
                e.printStackTrace();
            }
        }).start());
        // Repeats the ll_zan toggle for taps on the icon itself.
        mHolder.img_zan.setOnClickListener(view16 -> new Thread(() -> {
            try {
                if(context != null && context instanceof Activity){
                    Activity mActivity = (Activity) context;
                    if(!mActivity.isFinishing()) {
                        if (item.getLike().equals("0")) {
                            item.setLike("1");
                            int num = Integer.parseInt(item.getZanNum()) + 1;
                            item.setZanNum(num + "");
                            mActivity.runOnUiThread(() -> {
                                mHolder.zan_num.setText(Integer.parseInt(item.getZanNum()) > 0 ? item.getZanNum() : "0");
                                mHolder.img_zan.setImageResource(R.drawable.icon_av_zan_h);
                                mHolder.zan_num.setTextColor(Color.parseColor("#2280ff"));
                            });
                            clickZan(item.getAid());

                        } else {
                            item.setLike("0");
                            int num = Integer.parseInt(item.getZanNum()) - 1;
                            item.setZanNum(num > 0 ? num + "" : "0");
                            mActivity.runOnUiThread(() -> {
                                mHolder.zan_num.setText(item.getZanNum());
                                mHolder.img_zan.setImageResource(R.drawable.icon_av_zan);
                                mHolder.zan_num.setTextColor(Color.parseColor("#a0a0a0"));
                            });
                            clickZan(item.getAid());

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start());
        // Long press offers copy to everyone and delete only when the comment's userid equals the
        // current userId; item index 0 copies the text and index 1 deletes.
        view.setOnLongClickListener(v -> {
            if(lists!=null&&lists.size()>0){
                final UserAnalysis analysis = lists.get(position);
                AlertDialog.Builder builders = new AlertDialog.Builder(context);
                String[] str=null;
                if(analysis.getUserid().equals(userId)){
                    str=new String[]{"复制","删除"};
                }else{
                    str=new String[]{"复制"};
                }
                builders.setItems(str,
                        (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    cm.setText(analysis.getContent());// 复制
                                    break;
                                case 1:
                                    // A result of 0 from note_Intent is taken as no connection and
                                    // gives a toast instead of the delete request.
                                    int n = NetworkDetector.note_Intent(context);
                                    if (n != 0) {
                                        deletePl(analysis.getAid());
                                    } else {
                                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                builders.create().show();
            }
            return true;
        });
        return view;
    }

    /**
     * The result of ClickZan is not read, and userId must parse as an int for the call to run.
     */
    private void clickZan(final String id) {
        new Thread(() -> {
            int type2 = 3;
            PtConnection.ClickZan(Integer.parseInt(userId), token, id, type2);
        }).start();
    }

    /**
     * 删除评论
     */
    private void deletePl(final String id) {
        new Thread(() -> {
            // 0 from deleteDiscuss counts as success and sends message 3 carrying the deleted id;
            // any other code sends 4.
            int r2 = PtConnection.deleteDiscuss(userId, token, id);
            if (r2 == 0) {
                mhandler.sendMessage(mhandler.obtainMessage(3, id));
            } else {
                mhandler.sendEmptyMessage(4);

            }

        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // Runs after a delete succeeds. arg1 counts the comment plus its loaded replies:
                // two replies give 3. The row whose aid was deleted is then removed.
                String deletedId = (String) msg.obj;
                // Finds the loaded comment whose aid matches; if it is no longer in the list,
                // nothing follows the toast.
                UserAnalysis filce = null;
                for (UserAnalysis a : lists) {
                    if (deletedId.equals(a.getAid())) {
                        filce = a;
                        break;
                    }
                }
                if (filce != null) {
                    int pl = filce.getUserReplyList().size();
                    Message msgs = new Message();
                    msgs.what = 13;
                    msgs.arg1 = pl + 1;
                    handler.sendMessage(msgs);
                    // Removal and redraw run on the main thread, after the caller's handler has
                    // been sent message 13.
                    lists.remove(filce);
                    notifyDataSetChanged();
                }

                break;
            case 4:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Holds a row's child views; getView refills it on every call.
     */
    class ViewHolder {
        CircleHeadView headimage;
        TextView tv_nickname;
        TextView level;
        TextView tv_content;
        TextView tv_time;
        ImageView img_renqi;
        ExpandFullListView lv_reply;
        LinearLayout ll_userreply;
        LinearLayout ll_reply;
        ImageView img_reply;
        LinearLayout ll_zan;
        ImageView img_zan;
        TextView zan_num;
        TextView tv_more;
    }

    /**
     * 点击写回复
     */
    private void toastDialogFragment() {
        // Each reply tap builds a new dialog and passes the shared fields as arguments under the
        // keys PtInputDialogFragment reads in initInstance.
        inputDialogFragment = new PtInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", "" + userId);
        bundle.putString("token", token);
        bundle.putString("dataid", dataid);
        bundle.putString("fatherId", fatherid);
        bundle.putInt("level", level);
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("datatype", datatype);
        bundle.putString("discussid", discussid);
        inputDialogFragment.setArguments(bundle);
        // context must be a FragmentActivity here, or the cast fails.
        inputDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "tag");
        // Registered right after show; the status arrives later, when the post finishes: 0 shows
        // the success toast and calls Refresh, anything else shows the failure toast.
        inputDialogFragment.setDialogLisener(i -> {
            if (i == 0) {
                Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT).show();
                if (null != onRefreshListener) {
                    onRefreshListener.Refresh();
                }
            } else {
                Toast.makeText(context, "回复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 给文本中指定的部分着色
     *
     * @param textView
     * @param text
     * @param text1
     */
    private void setCorlorText(TextView textView, String text, String text1) {

        // For "回复@ab:hi" and "@ab", start is 2 and stop is the length 3, so characters 2 to 4 are
        // colored; if text1 is not found, the TextView is not changed.
        int start = text.indexOf(text1);
        int stop = text1.length();
        if (start != -1) {
            SpannableString sp = new SpannableString(text);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start,
                    start + stop, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(sp);
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Messages are processed while context is non-null; context is assigned only in the
        // constructor.
        return context != null;
    }

    public interface OnRefreshListener {
        void Refresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
}
