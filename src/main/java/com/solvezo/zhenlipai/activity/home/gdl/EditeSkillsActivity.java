/*
 * Lets the user add, rename and delete the skills of one doctor, passed in as the "doctor" extra,
 * up to that doctor's skill cap. The list adapter gets the handler and can post row actions back:
 * what 4 opens the edit dialog and what 1 deletes. Adding starts from the submit button. New or
 * changed names go through editContent's input dialog, then submit sends them to the server on a
 * worker thread and applies the returned skill on the UI thread. Each change sets the static
 * skillsRefresh flag, so finish_ returns the whole skill list to the caller; onDestroy clears the
 * flag again.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLSkillEditeAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.GdladdSkillResultBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class EditeSkillsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_iv;
    private TextView title_tv;
    private LinearLayout top_ll;
    private Button tijao_bt;
    private DefineProgressDialog progressDialog;
    private TextView tips_tv;
    /**
     * Cap on the number of skills, read from the doctor in getIntentData; it stays 0 when no
     * doctor was read.
     */
    private int topnum;

    private ListView skills_lv;
    private UserBusiness userBusiness;
    private GDLBusiness gdlBusiness;
    private GDL gdl;
    private GDLSkillEditeAdapter skillAdapter;

    private int status = -1;

    /**
     * Handed to the skill adapter in initInstance so the adapter can post row actions back to this
     * screen.
     */
    Handler handler = new WeakHandler(this);

    /**
     * 只有满足以下条件 skillsRefresh为true 点返回或者手机物理键 ，才会更新列表
     * 1、 修改技能，添加技能 2、删除技能
     */
    public static boolean skillsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_skills_edite);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is static and shared by every instance, so it is reset here. This keeps one
        // screen's edits from making a later instance return a list it never changed.
        skillsRefresh = false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        try {
            // Any exception while reading the extra is swallowed, which leaves gdl null and topnum
            // at 0.
            gdl = (GDL) getIntent().getParcelableExtra("doctor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gdl != null) {
            topnum = gdl.getSkilltopnum();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        this.userBusiness = UserBusinessImpl.getInstance(context);
        this.gdlBusiness = GDLBusinessImpl.getInstance(context);
        User user = null;
        try {
            user = userBusiness.getUserById(this.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the stored user can't be loaded, a blank User is made so the adapter still gets the
        // current id and token set below.
        if (user == null) {
            user = new User();
        }
        user.setUserID(userId);
        user.setUsertoken(token);
        // The adapter starts with the doctor's skill list and id. Each later change to gdl's list
        // is handed to it again through setSkills before notifyDataSetChanged.
        skillAdapter = new GDLSkillEditeAdapter(context, gdl.getSkills(), gdlBusiness, user, handler, gdl.getId());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tijao_bt = findViewById(R.id.tijao_bt);
        tijao_bt.setOnClickListener(this);
        tips_tv = findViewById(R.id.tips_tv);
        tips_tv.setText("Tip:" + "最多可添加" + topnum + "个医术技能");
        tips_tv.setTextColor(0xffd80930);
        top_ll = findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = findViewById(R.id.title);
        title_tv.setText("编辑医术");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);

        skills_lv = findViewById(R.id.skills_lv);
        // The adapter is created in initInstance, so onCreate must call that before initWidget, as
        // it does.
        skills_lv.setAdapter(skillAdapter);
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在提交");
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but a touch outside it can't.
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1_iv) {
            finish_();
        } else if (id == R.id.tijao_bt) {
            //添加技能
            if (gdl != null && gdl.getSkills() != null) {
                // Adding is allowed only below the cap: with topnum 5 and 5 skills, the tip dialog
                // opens instead. The new skill's position is the current size, so submit later
                // appends it.
                if (gdl.getSkills().size() < topnum) {
                    editContent(gdl.getSkills().size(), true, null);
                } else {
                    tipsMethod("最多只能添" + topnum + "个医术技能");
                }
            }
        }
    }

    /**
     * Shows a one-button dialog with the given message; tapping the yes text only dismisses it.
     */
    void tipsMethod(String contentmsg) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.gdl_tip_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView msg_tv = layout.findViewById(R.id.tip_msg_tv);
        TextView yes_tv = layout.findViewById(R.id.yes_tv);
        msg_tv.setText("" + contentmsg);
        yes_tv.setOnClickListener((v) -> dialog.dismiss());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list and the refresh flag untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://添加和编辑技能的页面回传数据
                if (data != null) {
                    skillsRefresh = true;
                    GDLSkill gdlSkill = data.getParcelableExtra("skill");
                    // With editflag true, the returned skill replaces the one at position, which
                    // defaults to 0; with editflag false, it is appended.
                    boolean editflag = data.getBooleanExtra("editflag", false);
                    if (editflag) {
                        int position = data.getIntExtra("position", 0);
                        gdl.getSkills().set(position, gdlSkill);
                    } else {
                        gdl.getSkills().add(gdlSkill);
                    }
                    skillAdapter.setSkills(gdl.getSkills());
                    skillAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish_();
                return true;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only when something changed does the caller get RESULT_OK with a copy of the skills in an
     * ArrayList, as putParcelableArrayListExtra needs. Otherwise no result is set, so the caller
     * sees the default cancelled result.
     */
    private void finish_() {
        if (skillsRefresh) {
            Intent intent = new Intent();
            ArrayList<GDLSkill> skills = new ArrayList<GDLSkill>();
            skills.addAll(gdl.getSkills());
            intent.putParcelableArrayListExtra("skills", skills);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 4: // 编辑技能
                int byid = msg.arg1;
                // arg1 is the row index and is used only when it falls inside the current list.
                // The edit dialog opens only when this user's id equals the doctor's claim status
                // value.
                if (gdl != null && gdl.getSkills() != null && gdl.getSkills().size() > byid) {
                    if (this.userId == gdl.getClaimStatus()) {
                        GDLSkill skillbyid = gdl.getSkills().get(byid);
                        if (skillbyid != null) {
                            editContent(byid, false, skillbyid);
                        }
                    }
                }
                break;
            case 1: // 删除技能
                int bydel = msg.arg1;
                if (gdl != null && gdl.getSkills() != null && gdl.getSkills().size() > bydel) {
                    // Removal here changes only the local list and the adapter; setting the flag
                    // makes finish_ return the shortened list.
                    skillsRefresh = true;
                    gdl.getSkills().remove(bydel);
                    skillAdapter.setSkills(gdl.getSkills());
                    skillAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void editContent(int position, boolean isadd, GDLSkill editGdlSkill) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText et = new EditText(this);
        // The hint numbers skills from one: position 0 shows 医术技能1.
        et.setHint("医术技能" + (position + 1));
        String title = "";
        if (isadd) {
            title = "请填写医术技能";
        } else {
            et.setText(gdl.getSkills().get(position).getName());
            title = "请编辑医术技能";
        }
        et.setBackgroundColor(Color.TRANSPARENT);
        SoftInputManage.show(et, 200l);
        builder.setView(et);
        builder.setTitle(title)
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    // For an add, a blank name or one exactly equal to an existing skill name is
                    // dropped without a message. For example, typing " A " when "A" exists trims
                    // to "A" and matches.
                    if (isadd) {
                        boolean has = false;
                        String trim = et.getText().toString().trim();

                        for (int i1 = 0; i1 < gdl.getSkills().size(); i1++) {
                            String name = gdl.getSkills().get(i1).getName();
                            if (name.equals(trim)) {
                                has = true;
                                break;
                            }
                        }
                        if (!"".equals(trim) && !has) {
                            submit(trim, position, editGdlSkill);
                        }
                    } else {
                        // For an edit, blank or unchanged text is dropped, so only a real rename
                        // reaches the server.
                        String name = gdl.getSkills().get(position).getName();
                        String trim = et.getText().toString().trim();
                        if (!"".equals(trim) && !name.equals(trim)) {
                            submit(trim, position, editGdlSkill);
                        }
                    }
                    // The keyboard is closed whether or not anything was submitted.
                    SoftInputManage.close(context, et);
                });
        builder.setNegativeButton("取消", null);
        builder.create().show();

    }

    /**
     * The request runs off the UI thread. Only this request's own result skill and flag are used
     * afterwards, on the UI thread.
     */
    private void submit(final String msg, final int position, final GDLSkill editGdlSkill) {
        progressDialog.show();
        new Thread(() -> {
            // 本次提交的结果
            GDLSkill resultSkill = null;
            int resultFlag = 0;
            try {
                int gdlSkillId = 0;
                int skillid = 0;
                try {
                    // An add passes a null skill from editContent, so skillid stays 0; an edit
                    // sends the existing skill's id.
                    if (editGdlSkill != null) {
                        skillid = editGdlSkill.getId();
                    }
                    GdladdSkillResultBean gdladdSkillResultBean = gdlBusiness.addSkill2Http(userId, token, gdl.getId(), msg, skillid);
                    if (gdladdSkillResultBean != null) {
                        gdlSkillId = gdladdSkillResultBean.getData();
                        // The returned datatype decides below whether the skill shows at once or
                        // waits for review.
                        resultFlag = gdladdSkillResultBean.getDatatype();
                    }
                    // Only a positive returned id counts as success. A null result or an exception
                    // leaves resultSkill null, and "请求失败" is shown.
                    if (gdlSkillId > 0) {
                        resultSkill = new GDLSkill();
                        resultSkill.setId(gdlSkillId);
                        resultSkill.setDoctorId(gdl.getId());
                        resultSkill.setName(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                final GDLSkill doneSkill = resultSkill;
                final int doneFlag = resultFlag;
                // The UI step is skipped once the activity is finishing or destroyed, so the
                // dialog and list are not touched after that.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        if (doneSkill != null) {
                            // Flag 0 means the skill was taken for review: only a notice is shown
                            // and the local list is left as it was. Any other flag applies the
                            // skill at once.
                            if (doneFlag == 0) {
                                tipsMethod("提交成功，审核通过后即显示在该医生良医主页");
                            } else {
                                // A position below the size replaces an entry (edit), and a
                                // position equal to the size appends (add). For example, with 3
                                // skills an add uses position 3; 3 > 3 fails, so the skill is
                                // appended.
                                if (gdl.getSkills().size() > position) {
                                    gdl.getSkills().set(position, doneSkill);
                                } else {
                                    gdl.getSkills().add(doneSkill);
                                }
                                skillsRefresh = true;
                                skillAdapter.setSkills(gdl.getSkills());
                                skillAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
