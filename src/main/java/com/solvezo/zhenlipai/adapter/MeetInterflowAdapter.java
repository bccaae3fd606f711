/*
 * Renders meeting exchange posts: portrait, nickname, formatted date, optional message, a picture
 * grid, and a delete button only on posts written by the logged-in user. Deleting asks for
 * confirmation, checks the network and the action flag, and then calls the server on a background
 * thread. The worker writes its result into the status field, and a UI-thread runnable reads it.
 * On status 0 that runnable removes the post and refreshes the list; otherwise it shows a failure
 * toast. The action flag stays false from confirmation until that runnable runs, which blocks a
 * second delete in the meantime.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.MeetingBusiness;
import com.solvezo.zhenlipai.common.entites.MeetInterflow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetInterflowAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MeetInterflow> list;
    private Context context;
    private MeetingBusiness meetingBusiness;
    private int    userId;
    private String token;
    /**
     * Cleared when a delete starts and set back to true in the UI-thread callback; while it is
     * false, confirming another delete only shows the network toast.
     */
    private        boolean action       = true;
    /**
     * Written by the delete worker thread and read by the UI runnable it posts; -1 means no result
     * or a thrown call, and 0 means the server accepted the delete.
     */
    private        int     status       = -1;
    /**
     * Holds the grid adapter of the most recently bound row that has pictures; each such bind
     * replaces it.
     */
    public         MeetInterflowGridViewAdapter adapter;

    /**
     * The list is kept by reference, so the removal done in delete also changes the caller's list.
     */
    public MeetInterflowAdapter(Context context,MeetingBusiness meetingBusiness, int userId,String token,List<MeetInterflow> list) {
        this.context = context;
        this.meetingBusiness = meetingBusiness;
        this.userId = userId;
        this.token = token;
        this.list = list;
        mInflater =  LayoutInflater.from(context);
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {// 创建一个viewHolder
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.meetinterflow_item, null);
            holder.portrait = (ImageView) convertView.findViewById(R.id.meetinterflow_item_portrait);
            holder.nickName = (TextView) convertView.findViewById(R.id.meetinterflow_item__nickName);
            holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
            holder.date = (TextView) convertView.findViewById(R.id.meetinterflow_item_date);
            holder.message = (TextView) convertView.findViewById(R.id.meetinterflow_item_message);
            holder.delete = (Button) convertView.findViewById(R.id.meetinterflow_item_delete);
            holder.images = (GridView) convertView.findViewById(R.id.meetinterflow_item_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is captured as final so the delete listener and the worker thread act on this
        // row's post even after the row view is recycled.
        final MeetInterflow bean = list.get(position);
        FileSDcard.getDiskCacheDir(context, "head",
                String.valueOf(bean.getUserId())).getAbsolutePath();
        GlideUtils.display(context,holder.portrait, bean.getPortrait());
        holder.nickName.setText(bean.getNickname());
        holder.tv_Level.setText(bean.getGradeNum());
        // The level text is filled in, but the view is hidden; INVISIBLE still keeps its space in
        // the layout.
        holder.tv_Level.setVisibility(View.INVISIBLE);
        // The server date must match "yyyy-MM-dd HH:mm:ss". If it fails to parse, the date view
        // is cleared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String dateStr = ConverterUtils.getTimestampString(sdf.parse(bean.getDate()));
            holder.date.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.date.setText("");
        }
        String message = bean.getMessage();
        // A null message, an empty message, or the literal text "null" all collapse the message
        // view with GONE.
        if (message != null && message.length() > 0
                && !"null".equals(message)) {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(message);
        } else {
            holder.message.setVisibility(View.GONE);
        }
        ArrayList<String> pictures = list.get(position).getPictures();
        // A non-empty picture list gets a fresh grid adapter on every bind; getPictures must not
        // return null.
        if(list.get(position).getPictures().size() > 0){
            adapter = new MeetInterflowGridViewAdapter(context, pictures);
            holder.images.setAdapter(adapter);
            holder.images.setVisibility(View.VISIBLE);
        }else{
            holder.images.setVisibility(View.GONE);
        }

        // The author id is compared with the logged-in user id; the click listener is set again on
        // each bind, so a recycled row never deletes the previous row's post.
        if (userId == list.get(position).getUserId()) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除这条交流内容？");
                // 设置确定按钮
                builder.setPositiveButton("确定",
                        (dialog, which) -> {
                            // A note_Intent result of 0 is treated as no connection; the same
                            // toast also appears while an earlier delete is still in progress.
                            if (NetworkDetector.note_Intent(context) == 0
                                    || !action) {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }

                            // Set before the thread starts, so a quick second confirmation is
                            // rejected by the check above.
                            action = false;

                            delete(bean);
                        }).setNegativeButton("取消", null);
                builder.create().show();
            });
        } else {
            holder.delete.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * The server call runs off the UI thread; the finally block makes sure a result is posted back
     * whether the call returns or throws.
     */
    private void delete(final MeetInterflow bean) {
        new Thread(() -> {
            // Reset first so a success value left over from an earlier delete is not reused when
            // this call throws.
            status = -1;
            try {
                status = meetingBusiness.deleteInterflow(userId, token, bean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The UI update is posted only when the context is an Activity that is not
                // finishing; otherwise nothing runs on the UI thread.
                if (context != null && context instanceof Activity) {
                    Activity mActivity = (Activity) context;
                    if (!mActivity.isFinishing()) {
                        mActivity.runOnUiThread(() -> {
                            if (status == 0) {
                                // Removes the post by object equality rather than by position,
                                // since positions may have shifted while the request was running.
                                list.remove(bean);
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            action = true;
                        });
                    }
                }
            }
        }).start();
    }

    private final class ViewHolder {
        public ImageView portrait;
        public TextView nickName;
        public TextView tv_Level;
        public TextView date;
        public TextView message;
        private Button delete;
        private GridView images;
    }

    /**
     * Replaces the reference only, so the caller must notify the adapter for the change to show.
     */
    public void setList(List<MeetInterflow> list) {
        this.list = list;
    }

}
