/*
 * Lists a doctor's skill entries. When the signed-in user id matches the doctor's claim status,
 * that user can also add, edit and delete them. Adding and editing both open SkillAddActivity with
 * request code 1, and onActivityResult updates the in-memory list on the doctor object. Deletion
 * removes an entry from that list after the server answers. Each change sets the static
 * skillsRefresh flag, and finish_ (used by both the header back button and the hardware back key)
 * returns a copy of the list only when that flag is set.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLSkillAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/*
* 医术特长（增加、编辑、删除）
* */

public class SkillsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    // 控件
    private LinearLayout top_ll;
    private ImageView back_iv;
    private TextView title_tv;
    private ImageView add_iv;
    private ListView skills_lv;

    // 参数
    public static boolean skillsRefresh = false;

    private GDL gdl;
    /**
     * When true, the add screen opens at once, and the first OK result closes this screen too.
     */
    private boolean information;// 是否是完善信息进入的

    // 业务逻辑
    private GDLBusiness gdlBusiness;
    private UserBusiness userBusiness;

    private GDLSkillAdapter skillAdapter;
    private DefineProgressDialog progressDialog;

    private int topnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_skills);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        skillsRefresh = false;//重置
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        gdl = getIntent().getParcelableExtra("doctor");
        information = getIntent().getBooleanExtra("information", false);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        User user = null;
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets the user with this activity's id and token set on it, plus the handler
        // whose messages processHandlerMessage reads.
        user.setUserID(userId);
        user.setUsertoken(token);
        // The adapter starts with the doctor's own skills list. Later changes modify that same
        // list and hand it over again through setSkills.
        skillAdapter = new GDLSkillAdapter(context, gdl.getSkills(),gdlBusiness,user, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);

        back_iv = findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = findViewById(R.id.title);
        title_tv.setText("医术认可");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);

        // Comparing userId with getClaimStatus decides ownership. Only when they match is the add
        // icon shown and long-press deletion attached, and processHandlerMessage repeats the same
        // check for edits.
        if (userId == gdl.getClaimStatus()) {// 认领宣传的
            add_iv = findViewById(R.id.btn2_iv);
            add_iv.setImageResource(R.drawable.gdl_skill_add);
            add_iv.setVisibility(View.VISIBLE);
        }

        skills_lv = findViewById(R.id.skills_lv);
        if (userId == gdl.getClaimStatus()) {// 认领宣传的
            skills_lv.setOnItemLongClickListener(this);
        }
        skills_lv.setAdapter(skillAdapter);

        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在删除");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // In information mode the add screen opens straight after setup, with no tap needed.
        if (information) {
            Intent intent = new Intent(context, SkillAddActivity.class);
            intent.putExtra("doctor", gdl);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn1_iv == v.getId()) {//返回
            finish_();
        } else if (R.id.btn2_iv == v.getId()) {// 可添加
            // Adding is allowed while fewer than 10 entries exist. With 9 the add screen opens and
            // may create the tenth; with 10 the limit toast shows instead.
            if (gdl.getSkills().size() < 10) {
                Intent intent = new Intent(context, SkillAddActivity.class);
                intent.putExtra("doctor", gdl);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(context, "上限10项", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除\"" + gdl.getSkills().get(position).getName() + "\"？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            progressDialog.show();
            new Thread(() -> {
                // status starts at -1, so a thrown exception counts as a failure; only 0 from the
                // server counts as deleted.
                int status = -1;
                try {
                    status = gdlBusiness.deleteSkill2Http(userId, token, gdl.getId(), gdl.getSkills().get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final int result = status;
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            if (result == 0) {
                                skillsRefresh = true;
                                // position is the index long-pressed when the dialog opened. The
                                // entry at that index is removed from the shared list, then the
                                // adapter is given the list and refreshed.
                                gdl.getSkills().remove(position);
                                skillAdapter.setSkills(gdl.getSkills());
                                skillAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results change nothing here, including a SkillAddActivity submission that waits
        // for review.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (data != null) {
                skillsRefresh = true;
                GDLSkill gdlSkill = data.getParcelableExtra("skill");
                boolean editflag=data.getBooleanExtra("editflag",false);
                if(editflag){
                    int position=data.getIntExtra("position",0);
                    gdl.getSkills().set(position,gdlSkill);
                }else{
                    gdl.getSkills().add(gdlSkill);
                }
                // In information mode the updated list goes straight back through finish_;
                // otherwise the adapter is refreshed and the screen stays open.
                if (information) {// 完善信息进入，直接退出该界面
                    finish_();
                } else {// 更新列表数据
                    skillAdapter.setSkills(gdl.getSkills());
                    skillAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the back key through finish_ makes it return the list the same way as the header
        // back button; returning true marks the key as handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回
                finish_();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finish_() {
        if (skillsRefresh) {
            Intent data = new Intent();
            ArrayList<GDLSkill> skills = new ArrayList<>();
            // The skills are copied into a new ArrayList because putParcelableArrayListExtra takes
            // an ArrayList.
            skills.addAll(gdl.getSkills());
            data.putParcelableArrayListExtra("skills", skills);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Created during field initialization, before onCreate runs, so it already exists when
     * initInstance passes it to the adapter.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        // Message 4 carries a list position in arg1. The size check skips positions no longer in
        // the list, and the claim check matches the one in initWidget. For a valid entry the edit
        // screen opens with the skill and its position, and both come back in the result.
        if (msg.what == 4) {//编辑动作
            int position = msg.arg1;
            if (gdl != null && gdl.getSkills()!=null){
                if(gdl.getSkills().size()>position&&userId == gdl.getClaimStatus() ){// 认领状态并且有数据才进行修改
                    GDLSkill gdlSkill = gdl.getSkills().get(position);
                    if(gdlSkill!=null){
                        Intent intent = new Intent(context, SkillAddActivity.class);
                        intent.putExtra("doctor", gdl);
                        intent.putExtra("editGdlSkill", gdlSkill);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        }
    }
}
