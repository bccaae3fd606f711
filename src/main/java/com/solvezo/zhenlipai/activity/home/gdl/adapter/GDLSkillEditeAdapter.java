/*
 * Lists a doctor's skills for editing, numbering each row and offering two actions per row.
 * Tapping the name only posts a message with the row position to the supplied Handler. Tapping
 * delete asks for confirmation, then calls GDLBusiness on a new thread with the doctor id given at
 * construction. A successful delete is reported to the Handler from the UI thread; the adapter's
 * own list is not modified here.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.List;

public class GDLSkillEditeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GDLSkill> skills;
    private GDLBusiness gdlBusiness;
    private User user;
    private DefineProgressDialog progressDialog;
    private Handler handler;
    /**
     * The doctor id sent with every delete request, fixed for the adapter's lifetime.
     */
    private int docid;

    public GDLSkillEditeAdapter(Context context, List<GDLSkill> skills, GDLBusiness gdlBusiness, User user,
                                Handler handler, int docid) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.skills = skills;
        this.gdlBusiness = gdlBusiness;
        this.user = user;
        this.docid = docid;
        this.progressDialog = new DefineProgressDialog(context);
        this.progressDialog.setMessage("正在处理");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and false keeps the parent's layout params without
            // attaching the row, because the list attaches it itself.
            convertView = inflater.inflate(R.layout.gdl_skill_edite_item, parent, false);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.skill_idx_tv = (TextView) convertView.findViewById(R.id.skill_idx_tv);
            viewHolder.delete_rl = (RelativeLayout) convertView.findViewById(R.id.delete_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GDLSkill skill = skills.get(position);

        viewHolder.name_tv.setText(skill.getName());
        // Labels are 1-based, so position 0 shows 医术1.
        viewHolder.skill_idx_tv.setText("医术" + (position + 1));

        // Sending what 4 with arg1 set to the row position is all the name tap does; the Handler
        // decides the rest.
        viewHolder.name_tv.setOnClickListener(v -> {

            Message message = new Message();
            message.arg1 = position;
            message.what = 4;
            handler.sendMessage(message);
        });

        // The dialog text quotes the skill name. Only the 确定 button starts the request, and 取消
        // just closes the dialog.
        viewHolder.delete_rl.setOnClickListener(v -> {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle("提示")// 设置对话框的标题
                    .setMessage("确定删除\"" + skill.getName() + "\"？").setPositiveButton("确定", (dialog, which) -> {
                progressDialog.show();
                new Thread(() -> {
                    // Remains -1 if deleteSkill2Http throws, so the catch branch always returns.
                    int status = -1;
                    try {
                        status = gdlBusiness.deleteSkill2Http(user.getUserID(), user.getUsertoken(), docid, skill.getId());
                        // Returning from try or catch still runs the finally block, and that block
                        // dismisses the dialog on every path while the Activity is not finishing.
                        if (status != 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (status != 0) {
                            return;
                        }
                    } finally {
                        // Success dismisses the dialog and sends what 1 with the position, both on
                        // the UI thread. Any other status only dismisses the dialog. Nothing runs
                        // if the Activity is finishing.
                        if (status == 0) {
                            if (context != null && context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(() -> {
                                        progressDialog.dismiss();
                                        Message message = new Message();
                                        message.what = 1;
                                        message.arg1 = position;
                                        handler.sendMessage(message);
                                    });
                                }
                            }
                        } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
                            ((Activity) context).runOnUiThread(progressDialog::dismiss);
                        }
                    }
                }).start();


            }).setNegativeButton("取消", null);
            alertBuilder.create().show();


        });

        return convertView;
    }

    /**
     * Replaces the list reference only; rows redraw after notifyDataSetChanged.
     */
    public void setSkills(List<GDLSkill> skills) {
        this.skills = skills;
    }

    private final class ViewHolder {
        private TextView name_tv;
        private TextView skill_idx_tv;
        private RelativeLayout delete_rl;


    }


}
