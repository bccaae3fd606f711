/*
 * Lists questions with their title, answer count and follow state. dataType 0 shows every question
 * with a follow toggle; any other value shows followed questions only. The answer button posts
 * what=0 with the position and bean to the handler. Tapping the follow label sends
 * RankhosConn.focusAskToHttp on a new thread, flips the bean's isFocus when the result is 0, and
 * refreshes on the UI thread. In the followed-only list, that refresh also removes the now
 * unfollowed question. focus_btn runs a confirm dialog first; on success it removes the row and
 * sets the activity result to RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class RankingListAskListAdapter extends BaseAdapter {

    private int dataType; //0 全部  1移走
    private Context context;
    private List<AskListBean> list = new ArrayList<>();
    private Handler handler;
    private int userid;
    private String token;
    /**
     * Shared by every row and written by the confirm-dialog thread, then read on the UI thread. It
     * holds the result of the last such request.
     */
    private int focusResult;
    /**
     * Overwritten on every bind with the state of the row just bound, so it reflects only the most
     * recent bind.
     */
    private int focusType;

    public RankingListAskListAdapter(int dataType, Handler handler, int userid, String token, Context context, List<AskListBean> list) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.userid = userid;
        this.token = token;
        this.dataType = dataType;
    }


    public void setItems(List<AskListBean> items) {
        this.list = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_ask_list_item, null);
            holder.asktitle_tv = (TextView) convertView.findViewById(R.id.asktitle_tv);
            holder.answer_btn = (TextView) convertView.findViewById(R.id.answer_btn);
            holder.answernum_tv = (TextView) convertView.findViewById(R.id.answernum_tv);
            holder.focus_tv = (TextView) convertView.findViewById(R.id.focus_tv);
            holder.focus_btn = (TextView) convertView.findViewById(R.id.focus_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag(); //重用view
        }
        final AskListBean bean = list.get(position);
        holder.asktitle_tv.setText(bean.getAskTitle());
        // Shows the answer count followed by a fixed suffix, for example 3 becomes "3回答".
        holder.answernum_tv.setText(bean.getAnswerNum() + "回答");
        if (dataType == 0) {//区分已关注和未关注
            holder.focus_btn.setVisibility(View.GONE);
            holder.focus_tv.setClickable(true);
            if (bean.getIsFocus() == 1) {
                focusType = 1; //1 已关注
                holder.focus_tv.setText("已关注");
            } else {
                focusType = 0; //0 没有关注
                holder.focus_tv.setText("关注问题");
            }
        } else {
            holder.focus_btn.setVisibility(View.GONE);
            holder.focus_tv.setClickable(false);
            holder.focus_tv.setText("已关注");
            focusType = 1; //1 已关注
        }

        // Sends what=0 with arg1=position and obj=bean, so the handler knows which question to
        // answer.
        holder.answer_btn.setOnClickListener(v -> {
            Message message = new Message();
            message.arg1 = position;
            message.obj = bean;
            message.what = 0;
            handler.sendMessage(message);
        });

        //ViewHolder final和全局变量
        final ViewHolder viewHolder = holder;
        // Re-enabled on every bind because a tap disables it. A later notifyDataSetChanged rebinds
        // the row, and that is what makes the label tappable again.
        holder.focus_tv.setClickable(true);
        holder.focus_tv.setOnClickListener(v -> {
            // Disabled at once to block repeat taps while the request runs. With no network it
            // returns still disabled until the row is bound again.
            viewHolder.focus_tv.setClickable(false);
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
                return;
            }
            new Thread(() -> {
                try {
                    // The bean's current state is sent as is. On result 0 the state flips: 0
                    // becomes 1, and any other value becomes 0.
                    int isFocus = bean.getIsFocus();
                    int result = RankhosConn.focusAskToHttp(userid, token, bean.getAskId(), isFocus);
                    if (result == 0) {
                        int f = 0;
                        if (isFocus == 0) f = 1;
                        bean.setIsFocus(f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs only for an Activity context that is not finishing. Otherwise the bean
                    // may have flipped while the list does not refresh.
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                // Only in the followed-only list (dataType 1) is a question that
                                // is now unfollowed dropped. Any exception from remove is
                                // swallowed so the refresh still runs.
                                if (dataType == 1 && bean.getIsFocus() == 0) {
                                    try{
                                        list.remove(bean);
                                    }catch (Exception e1){
                                    }

                                }
                                notifyDataSetChanged();
                            });
                        }
                    }}
            }).start();

        });

        // Disables the button until the dialog is cancelled or the request completes.
        holder.focus_btn.setOnClickListener(v -> {
            viewHolder.focus_btn.setClickable(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确认取消关注该问答？");

            builder.setPositiveButton("确定", (dialog, which) -> {
                // With no network the dialog closes and the button stays disabled until the next
                // bind.
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
                    return;
                }

                new Thread(() -> {
                    try {
                        // Always sends 1 as the current state, the same value the toggle path
                        // sends for a followed question.
                        focusResult = RankhosConn.focusAskToHttp(userid, token, bean.getAskId(), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (context != null && context instanceof Activity) {
                            final Activity activity = (Activity) context;
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(() -> {
                                    // Re-enabled after every finished request, whether it
                                    // succeeded or failed.
                                    viewHolder.focus_btn.setClickable(true);
                                    // On result 0 the row is removed and the activity result is
                                    // set to RESULT_OK.
                                    if (focusResult == 0) {
                                        list.remove(bean);
                                        notifyDataSetChanged();
                                        activity.setResult(Activity.RESULT_OK);
                                    }
                                });
                            }
                        }
                    }
                }).start();

            });
            // Cancelling only re-enables the button; nothing is sent.
            builder.setNegativeButton("取消", (dialog, which) -> {
                viewHolder.focus_btn.setClickable(true);
            });
            builder.show();
        });


        return convertView;
    }


    /**
     * Caches the row's views so a recycled convertView skips the findViewById calls.
     */
    class ViewHolder {
        private TextView asktitle_tv;
        private TextView answernum_tv;
        private TextView focus_tv;
        private TextView focus_btn;
        private TextView answer_btn;
    }

}
