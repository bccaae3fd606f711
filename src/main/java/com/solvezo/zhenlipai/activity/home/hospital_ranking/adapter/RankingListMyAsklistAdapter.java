/*
 * Lists the user's questions, each with a title, an answer count and a delete button. Delete asks
 * for confirmation in an AlertDialog, then checks connectivity. It then calls
 * deleteCommentFromHttp on a background thread with the user id, token, numeric ask id and
 * commentType. On result 0 it removes the item on the UI thread, refreshes the list and sets
 * RESULT_OK on the host activity, so the list only changes on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class RankingListMyAsklistAdapter extends BaseAdapter {

    private Context context;
    private List<AskListBean> list = new ArrayList<AskListBean>();
    private int userid;
    private String token;
    /**
     * Passed unchanged to the delete request.
     */
    private int commentType;

    public RankingListMyAsklistAdapter(int commentType, int userid, String token, Context context, List<AskListBean> list) {
        this.context = context;
        this.list = list;
        this.commentType = commentType;
        this.userid = userid;
        this.token = token;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_myask_list_item, null);
            holder.asktitle_tv = (TextView) convertView.findViewById(R.id.asktitle_tv);
            holder.answernum_tv = (TextView) convertView.findViewById(R.id.answernum_tv);
            holder.delete_btn = (TextView) convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AskListBean bean = list.get(position);
        holder.asktitle_tv.setText(bean.getAskTitle());
        // Shows the count followed by a unit suffix, e.g. count 3 gives "3" plus the suffix.
        holder.answernum_tv.setText(bean.getAnswerNum() + "回答");
        // Bound on each getView so a recycled row deletes the question it currently shows.
        holder.delete_btn.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确认删除？");
            builder.setPositiveButton("确定", (dialog, which) -> deleteAction(bean));
            // A null listener on the negative button just dismisses the dialog.
            builder.setNegativeButton("取消", null);
            builder.show();
        });

        return convertView;
    }

    class ViewHolder {
        private TextView asktitle_tv;
        private TextView answernum_tv;
        private TextView delete_btn;
    }

    private void deleteAction(final AskListBean bean) {

        // A return of 0 from note_Intent is taken as no connection, and the method stops before
        // any thread starts.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs off the main thread because Android does not allow network calls there.
        new Thread(() -> {
            int result = -1;
            try {
                // If the ask id is not numeric, parseInt throws, the catch leaves result at -1,
                // and nothing is removed.
                result = CommonBusinnessImpl.getInstance().deleteCommentFromHttp(userid, token, Integer.parseInt(bean.getAskId()), "-1", commentType);
            } catch (Exception e) {
                e.printStackTrace();
                // a failed request must not count as a successful delete
                result = -1;
            } finally {
                // The result is posted even after an exception, but only while the host activity
                // is not finishing, so a closing screen is not updated.
                if (context != null && context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        final int finalResult = result;
                        ((Activity) context).runOnUiThread(() -> {
                            if (finalResult == 0) {
                                // Runs on the UI thread so the backing list and the ListView
                                // change together; remove(Object) drops the first element equal to
                                // the captured bean.
                                list.remove(bean);
                                notifyDataSetChanged();
                                ((Activity) context).setResult(Activity.RESULT_OK);

                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the change to
     * show.
     */
    public void setItems(List<AskListBean> list) {
        this.list = list;
    }
}
