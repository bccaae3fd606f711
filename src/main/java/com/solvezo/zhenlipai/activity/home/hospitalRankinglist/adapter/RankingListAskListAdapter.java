/*
 * Binds AskListBean entries to rows with a title, an answer count, an answer button and follow
 * controls, in one of two modes chosen by dataType. In mode 0, focus_tv toggles following the
 * question through RankhosConn.focusAskToHttp. In any other mode, focus_btn asks for confirmation,
 * sends the cancel request, and on success removes the entry from the list. The answer button does
 * no work itself: it sends the supplied Handler a message with what 0, the position and the entry.
 * Network calls run on new threads and results come back through runOnUiThread, so the context
 * must be an Activity.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class RankingListAskListAdapter extends BaseAdapter {

    /**
     * Receives the answer-button messages; the adapter never handles them itself.
     */
    private Handler handler;
    private Context context;
    private List<AskListBean> list = new ArrayList<AskListBean>();
    private int userid;
    private String token;
    /**
     * Any value other than 0 takes the followed-list path with the confirm-to-cancel button.
     */
    private int dataType;//数据类型  0：答题数据   1：关注数据


    /**
     * The list is kept by reference, so a successful cancel removes the entry from the caller's
     * list too.
     */
    public RankingListAskListAdapter(int dataType, Handler handler, int userid, String token, Context context, List<AskListBean> list) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.userid = userid;
        this.token = token;
        this.dataType = dataType;
    }

    public void setItems(List<AskListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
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
            holder = (ViewHolder) convertView.getTag();
        }
        final AskListBean itembean = list.get(position);
        holder.asktitle_tv.setText(itembean.getAskTitle());
        // The count is joined with "回答"; for example, 3 gives "3回答".
        holder.answernum_tv.setText(itembean.getAnswerNum() + "回答");
        // A one-element array lets the final listeners change the row's next operation. A new
        // array is made on each bind, so a recycled view does not carry the previous entry's
        // state.
        final int[] rowFocusType = new int[1];
        if (dataType == 0) {
            holder.focus_btn.setVisibility(View.GONE);
            holder.focus_tv.setClickable(true);
            if (itembean.getIsFocus() == 1) {
                // rowFocusType is this row's operation sent on the next tap: 1 cancels the follow
                // and 0 follows.
                rowFocusType[0] = 1;
                holder.focus_tv.setText("已关注");
            } else {
                rowFocusType[0] = 0;
                holder.focus_tv.setText("关注问题");
            }
        } else {
            // In the followed-list mode, focus_tv is only a label and the separate focus_btn does
            // the cancel.
            holder.focus_btn.setVisibility(View.VISIBLE);
            holder.focus_tv.setClickable(false);
            holder.focus_tv.setText("已关注");
        }

        holder.answer_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The handler tells taps apart by what 0, and gets the row position in arg1 and
                // the entry in obj.
                Message message = new Message();
                message.arg1 = position;
                message.obj = itembean;
                message.what = 0;
                handler.sendMessage(message);
            }
        });

        final ViewHolder viewHolder = holder;
        holder.focus_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Blocks repeat taps while a request is in flight. Both the no-network path and
                // the result callback turn clicking back on.
                viewHolder.focus_tv.setClickable(false);//按钮不允许点击
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
                    viewHolder.focus_tv.setClickable(true);
                } else {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // An array so the UI runnable can read the value; -1 stays there as
                            // failure if the call throws.
                            final int[] result = {-1};
                            try {
                                // Sends the current rowFocusType, so the server gets 0 to follow
                                // or 1 to cancel according to what the row shows.
                                result[0] = RankhosConn.focusAskToHttp(userid, token, itembean.getAskId(), rowFocusType[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Re-enabled whatever the result, so a failed request
                                        // leaves the button usable with its text unchanged.
                                        viewHolder.focus_tv.setClickable(true);//按钮设置为可点击
                                        if (result[0] == 0) {//操作成功
                                            // The text and rowFocusType flip together, so the next
                                            // tap sends the opposite operation.
                                            if (rowFocusType[0] == 0) {
                                                viewHolder.focus_tv.setText("已关注");
                                                rowFocusType[0] = 1;
                                            } else {
                                                viewHolder.focus_tv.setText("关注问题");
                                                rowFocusType[0] = 0;
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        // setOnClickListener makes a view clickable, so this reset must come after it. Otherwise
        // focus_tv would respond to taps in the followed-list mode.
        holder.focus_tv.setClickable(dataType == 0);
        holder.focus_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stays disabled until the dialog resolves. Confirm with no network, confirm after
                // the request, the negative button and cancel all turn it back on.
                viewHolder.focus_btn.setClickable(false);//按钮不允许点击
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("确认取消关注该问答？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
                            viewHolder.focus_btn.setClickable(true);
                        } else {
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    final int[] result = {-1};
                                    try {
                                        // Always sends 1, the cancel operation, since every row in
                                        // this mode is already followed.
                                        result[0] = RankhosConn.focusAskToHttp(userid, token, itembean.getAskId(), 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewHolder.focus_btn.setClickable(true);//按钮设置为可点击
                                                if (result[0] == 0) {//取消关注成功
                                                    // On success the row is removed from the shared list
                                                    // and the list is redrawn. The Activity's result is
                                                    // set to RESULT_OK, so the caller can
                                                    // tell that the data changed.
                                                    list.remove(itembean);
                                                    RankingListAskListAdapter.this.notifyDataSetChanged();
                                                    ((Activity) context).setResult(Activity.RESULT_OK);
                                                }
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                });

                // Cancelling only restores the button; no request is sent.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        viewHolder.focus_btn.setClickable(true);
                    }
                });
                // Covers dismissal by back press or an outside tap, which does not call the
                // negative button's listener.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        viewHolder.focus_btn.setClickable(true);
                    }
                });
                dialog.show();

            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView asktitle_tv;
        private TextView answer_btn;//回答
        private TextView answernum_tv;//被回答数
        private TextView focus_tv;//关注问题
        private TextView focus_btn;//已关注
    }

}
