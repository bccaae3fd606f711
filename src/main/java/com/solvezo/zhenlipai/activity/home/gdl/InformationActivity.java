/*
 * Shows one doctor's brand profile, received as the "doctor" parcelable extra, and lets the viewer
 * share it, manage or browse its skills, evaluations and introduction, or open the owner's home
 * page. onCreate reads the extra, creates the business objects and the two list adapters, then
 * binds the views. Every onResume starts a background fetch whose result replaces the shared gdl
 * field, after which refresh() redraws every section on the UI thread. Child screens report back
 * through onActivityResult by request code (1 skills, 2 evaluations, 3 introduction), which
 * patches gdl and redraws one section.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLEvaluationAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLSkillAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Claim status is read the same way throughout: positive means claimed, negative means under
 * review, zero means unclaimed. The viewer is treated as the owner when userId equals that status.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {
    private UserBusiness userBusiness;
    private GDLBusiness gdlBusiness;
    private DefineProgressDialog progressDialog;

    /**
     * Signed-in viewer; initInstance overwrites its id and token from the base class fields, and
     * its name goes into the claim invitation message.
     */
    private User user;
    /**
     * Doctor on screen: set from the intent, replaced by each non-null fetch result in initData,
     * and patched in place by onActivityResult. It is written on the fetch thread and read on the
     * UI thread.
     */
    private GDL gdl;
    private int status = -1;

    private TextView title_tv;
    private RelativeLayout loading_rl;

    private CircleHeadView avatar_iv;
    private TextView readNum_tv;
    private TextView nickname_tv;
    private TextView claimStatus_tv;
    private TextView jobTitle_tv;
    private TextView department_tv;
    private TextView hospital_tv;
    private TextView score_tv;
    private TextView invite_tv;
    private LinearLayout claim_invite_ll;

    private LinearLayout skill_none_ll;
    private TextView addSkill_tv;
    private TextView skill_tv;
    private ListView skills_lv;
    private TextView skillAll_tv;

    private LinearLayout evaluation_none_ll;
    private LinearLayout evaluation_ll;
    private TextView inviteEvaluation_tv;
    private TextView evaluation_tv;
    private ListView evaluations_lv;
    private TextView evaluationAll_tv;


    private LinearLayout introduction_none_ll;
    private TextView addIntroduction_tv;
    private LinearLayout introduction_ll;
    private TextView ga_exp_tv;
    private TextView introduction_tv;

    private LinearLayout homePage_ll;
    private TextView homePage_tv;

    /**
     * Both adapters start with the full lists from the intent's doctor; the refresh methods later
     * narrow them to the rows shown on this page.
     */
    private GDLSkillAdapter skillAdapter;
    private GDLEvaluationAdapter evaluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_information);
        // Order matters: initInstance reads gdl from getIntentData to build the adapters, and
        // initWidget attaches those adapters to the list views.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onActivityResult returns from a child
        // screen. Each return therefore starts a fresh fetch that can replace the locally patched
        // gdl.
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // initInstance dereferences this value to build the adapters, so callers must supply the
        // doctor extra.
        gdl = getIntent().getParcelableExtra("doctor");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        try {
            user = userBusiness.getUserById(this.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loaded profile is stamped with the session id and token from the base class before
        // the adapters receive it.
        user.setUserID(userId);
        user.setUsertoken(token);

        // The handler passed here is the one whose message 4 processHandlerMessage turns into a
        // skill edit for the row index in arg1.
        skillAdapter = new GDLSkillAdapter(context, gdl.getSkills(), gdlBusiness, user, handler);
        evaluationAdapter = new GDLEvaluationAdapter(context, gdl.getEvaluations(), gdlBusiness, user);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        View back_iv = findViewById(R.id.gdl_info_back_iv);
        if (back_iv != null) {
            // The back button is optional in the layout, so its listener is set only when the view
            // exists.
            back_iv.setOnClickListener(view -> finish());
        }
        this.title_tv = (TextView)findViewById(R.id.title_tv);
        this.avatar_iv = (CircleHeadView)findViewById(R.id.avatar_iv);
        this.readNum_tv = (TextView)findViewById(R.id.readNum_tv);
        this.nickname_tv = (TextView)findViewById(R.id.nickname_tv);
        this.claimStatus_tv = (TextView)findViewById(R.id.claimStatus_tv);
        this.jobTitle_tv = (TextView)findViewById(R.id.jobTitle_tv);
        this.department_tv = (TextView)findViewById(R.id.department_tv);
        this.hospital_tv = (TextView)findViewById(R.id.hospital_tv);
        this.score_tv = (TextView)findViewById(R.id.score_tv);

        this.invite_tv = (TextView)findViewById(R.id.invite_tv);
        this.claim_invite_ll = (LinearLayout)findViewById(R.id.claim_invite_ll);

        this.skill_none_ll = (LinearLayout)findViewById(R.id.skill_none_ll);
        this.addSkill_tv = (TextView)findViewById(R.id.addSkill_tv);
        this.skill_tv = (TextView) findViewById(R.id.skill_tv);
        // Fake bold makes the section headings render bold through the paint.
        this.skill_tv.getPaint().setFakeBoldText(true);
        this.skills_lv = (ListView) findViewById(R.id.skills_lv);
        this.skills_lv.setAdapter(skillAdapter);
        this.skillAll_tv = (TextView)findViewById(R.id.skillAll_tv);

        this.evaluation_none_ll = (LinearLayout)findViewById(R.id.evaluation_none_ll);
        this.evaluation_ll = (LinearLayout)findViewById(R.id.evaluation_ll);
        this.inviteEvaluation_tv = (TextView) findViewById(R.id.inviteEvaluation_tv);
        this.evaluation_tv = (TextView) findViewById(R.id.evaluation_tv);
        this.evaluation_tv.getPaint().setFakeBoldText(true);
        this.evaluations_lv = (ListView) findViewById(R.id.evaluations_lv);
        this.evaluations_lv.setAdapter(evaluationAdapter);
        this.evaluationAll_tv = (TextView) findViewById(R.id.evaluationAll_tv);

        this.introduction_none_ll = (LinearLayout)findViewById(R.id.introduction_none_ll);
        this.addIntroduction_tv = (TextView)findViewById(R.id.addIntroduction_tv);
        this.introduction_ll = (LinearLayout)findViewById(R.id.introduction_ll);
        this.ga_exp_tv = (TextView)findViewById(R.id.ga_exp_tv);
        this.ga_exp_tv.getPaint().setFakeBoldText(true);
        this.introduction_tv = (TextView)findViewById(R.id.introduction_tv);

        this.homePage_ll = (LinearLayout)findViewById(R.id.homePage_ll);
        this.homePage_tv = (TextView)findViewById(R.id.homePage_tv);
        this.homePage_tv.getPaint().setFakeBoldText(true);

        this.loading_rl = (RelativeLayout)findViewById(R.id.loading_rl);

        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在处理");
        // The dialog can be dismissed with back, but not by touching outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fetch runs off the main thread. If it throws or returns null, gdl keeps its previous
        // value.
        new Thread(() -> {
            try {
                // The request starts only after a fixed three-second wait, during which loading_rl
                // stays visible.
                Thread.sleep(3000);
                GDL fetched = gdlBusiness.getDoctor2Http(userId, token, gdl.getId());
                if (fetched != null) {
                    gdl = fetched;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs after success, a null result or an exception alike. The
                // finishing and destroyed check keeps the UI update from touching the views of a
                // screen that is closing or gone.
                if(!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        loading_rl.setVisibility(View.GONE);
                        if(gdl != null) {
                            refresh();
                        }
                    });
                }
            }
        }).start();
    }

    private void claim() {
    }

    /**
     * A null title or message becomes an empty string. The doctor's share URL fills both URL
     * arguments, and the avatar is passed as the image.
     */
    private void share(String title, String msg) {
        ShareUtil.shareTo(InformationActivity.this, ShareUtil.createShareArguments(msg!=null?msg:"", title!=null?title:"", gdl.getShareUrl(), gdl.getShareUrl(), gdl.getAvatar(), "", "", "", "", "",false), new ShareUtil.ShareCallback());
    }

    @Override
    public void onClick(View view) {
        // Ids are matched with an if-else chain. Share branches build a title and message.
        // Navigation branches pass gdl as "doctor" and use a request code that selects the
        // matching case in onActivityResult.
        int id = view.getId();
        String title, msg;
        Intent intent;
        if (id == R.id.share_iv) {
            title = "良医榜，建立医生自己的品牌。";
            // Each missing hospital, department, name or job title becomes an empty string, so the
            // message keeps its fixed wording with gaps instead of the text null.
            msg = "快来看看" + (gdl.getHospital()!=null?gdl.getHospital():"") + (gdl.getDepartment()!=null && gdl.getDepartment().getDepartmentName()!=null?gdl.getDepartment().getDepartmentName():"") + "," + (gdl.getName()!=null?gdl.getName():"") + (gdl.getJobTitle()!=null?gdl.getJobTitle():"") + "的良医主页吧！";
            share(title, msg);
        } else if (id == R.id.claim_rl) {
            claim();
        } else if (id == R.id.invite_rl) {
            title = "邀请您认领自己的良医主页，创建自己的良医品牌！";
            msg = gdl.getName() + "医生您好，" + user.getName() + "在良医榜中邀请您认领自己，快来看看吧！";

            share(title, msg);
        } else if (id == R.id.invite_tv) {
            title = "良医榜，建立医生自己的品牌。";
            msg = "我在你眼中的形象如何？求点评";

            share(title, msg);
        } else if (id == R.id.addSkill_tv) {
            intent = new Intent(context, SkillsActivity.class);
            intent.putExtra("doctor", gdl);
            // The "information" flag marks entry from the add link; skillAll_tv opens the same
            // screen without it.
            intent.putExtra("information", true);
            startActivityForResult(intent, 1);
        } else if (id == R.id.skillAll_tv) {
            intent = new Intent(context, SkillsActivity.class);
            intent.putExtra("doctor", gdl);
            startActivityForResult(intent, 1);
        } else if (id == R.id.addEvaluation_tv) {
            intent = new Intent(context, EvaluationsActivity.class);
            intent.putExtra("doctor", gdl);
            intent.putExtra("information", true);
            startActivityForResult(intent, 2);
        } else if (id == R.id.inviteEvaluation_tv) {
            // The owner gets a share asking friends for reviews; anyone else goes to the
            // evaluation screen, the same way as addEvaluation_tv.
            if(userId == gdl.getClaimStatus()) {
                title = "良医榜，建立医生自己的品牌。";
                msg = "我在你眼中的形象如何？求点评";

                share(title, msg);
            } else {
                intent = new Intent(context, EvaluationsActivity.class);
                intent.putExtra("doctor", gdl);
                intent.putExtra("information", true);
                startActivityForResult(intent, 2);
            }
        } else if (id == R.id.evaluationAll_tv) {
            intent = new Intent(context, EvaluationsActivity.class);
            intent.putExtra("doctor", gdl);
            startActivityForResult(intent, 2);
        } else if (id == R.id.addIntroduction_tv || id == R.id.introduction_all_tv) {
            intent =  new Intent(context, IntroductionActivity.class);
            intent.putExtra("doctor", gdl);
            startActivityForResult(intent, 3);
        } else if (id == R.id.homePage_tv) {
            // The owner closes this screen with RESULT_OK, so the caller can show the home page.
            // Other viewers open the claimer's contact detail, using the claim status as the IM
            // user id.
            if(userId == gdl.getClaimStatus()) {
                //跳转到医生主页
                setResult(RESULT_OK);
                finish();
            } else {
                Contact contact = new Contact();
                contact.setImUserId(String.valueOf(gdl.getClaimStatus()));
                // This Intent only carries the extras Bundle handed to the router; it is never
                // started itself.
                Intent agoraIntent = new Intent();
                agoraIntent.putExtra("contact", contact);
                agoraIntent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(this, "/contacts/detail", agoraIntent.getExtras());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave gdl and the page untouched.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    GDLSkill skill = data.getParcelableExtra("skill");
                    boolean editflag = data.getBooleanExtra("editflag", false);
                    if(editflag) {
                        //编辑技能
                        int position = data.getIntExtra("position", 0);
                        gdl.getSkills().set(position, skill);
                        // The adapter receives the full list here, not the first three rows that
                        // refreshSkills limits it to. The view-all count is not updated in this
                        // branch.
                        skillAdapter.setSkills(gdl.getSkills());
                        skillAdapter.notifyDataSetChanged();

                        if(gdl.getSkills().size() > 0) {
                            this.skill_none_ll.setVisibility(View.GONE);
                        }
                    } else {
                        //新增技能
                        gdl.getSkills().add(skill);
                        skillAdapter.setSkills(gdl.getSkills());
                        skillAdapter.notifyDataSetChanged();

                        if(gdl.getSkills().size() > 0) {
                            this.skill_none_ll.setVisibility(View.GONE);
                        }
                    }

                }
                break;
            case 2:
                if(data != null) {
                    // This local gdl shadows the field. Only the evaluations and their count are
                    // copied into the field, so the rest of the doctor stays as loaded.
                    GDL gdl = data.getParcelableExtra("doctor");
                    this.gdl.setEvaluations(gdl.getEvaluations());
                    this.gdl.setEvaluationNum(gdl.getEvaluationNum());
                    this.refreshEvaluation();
                }
                break;
            case 3:
                if(data != null) {
                    GDL gdl = data.getParcelableExtra("doctor");
                    // Only the two introduction texts are copied back; refreshIntroduction then
                    // chooses which of them to show.
                    this.gdl.setGoodAt(gdl.getGoodAt());
                    this.gdl.setExperience(gdl.getExperience());
                    this.refreshIntroduction();
                }
                break;
            default:
                break;
        }
    }

    private void refresh() {
        // The title switches between the owner's wording and the visitor's wording.
        if(gdl.getClaimStatus() == userId) {
            this.title_tv.setText("我的品牌");
        } else {
            this.title_tv.setText("TA的品牌");
        }

        String avatar = gdl.getAvatar();
        if (avatar != null && avatar.length() > 4) {
            if (!avatar.contains("http")) {
                avatar = "http://" + avatar;
            }
            GlideUtils.display(context, this.avatar_iv, avatar, R.drawable.gdl_default_avatar);
        } else {
            this.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
        }
        this.readNum_tv.setText(gdl.getReadNum() + "人到访");
        this.nickname_tv.setText(gdl.getName());
        // There are three display states with their own text, colour and outline: positive is
        // claimed (blue), negative is pending review (grey), zero is unclaimed (grey).
        if (gdl.getClaimStatus() > 0) {
            this.claimStatus_tv.setText("已认领");
            this.claimStatus_tv.setTextColor(Color.parseColor("#29b8ee"));
            this.claimStatus_tv.setBackgroundResource(R.drawable.gdl_stroke_blue);
        } else if (gdl.getClaimStatus() < 0) {
            this.claimStatus_tv.setText("审核中");
            this.claimStatus_tv.setTextColor(Color.parseColor("#747474"));
            this.claimStatus_tv.setBackgroundResource(R.drawable.gdl_stroke_grey);
        } else {
            this.claimStatus_tv.setText("未认领");
            this.claimStatus_tv.setTextColor(Color.parseColor("#747474"));
            this.claimStatus_tv.setBackgroundResource(R.drawable.gdl_stroke_grey);
        }
        this.jobTitle_tv.setText(gdl.getJobTitle());
        this.department_tv.setText(gdl.getDepartment() != null ? gdl.getDepartment().getDepartmentName() : "");
        this.hospital_tv.setText(gdl.getHospital());
        this.score_tv.setText(String.valueOf(gdl.getScore()));
        // The claim-and-invite row appears only for unclaimed doctors (status 0); claimed and
        // pending doctors show invite_tv instead.
        if (gdl.getClaimStatus() == 0) {
            this.invite_tv.setVisibility(View.GONE);
            this.claim_invite_ll.setVisibility(View.VISIBLE);
        } else {
            this.invite_tv.setVisibility(View.VISIBLE);
            this.claim_invite_ll.setVisibility(View.GONE);
        }
        refreshSkills();
        refreshEvaluation();
        refreshIntroduction();

        // The home page row is shown only for claimed doctors. Its label then depends on whether
        // the viewer is the claimer.
        if(gdl.getClaimStatus() <= 0) {
            homePage_ll.setVisibility(View.GONE);
        } else {
            homePage_ll.setVisibility(View.VISIBLE);
            if(this.userId == gdl.getClaimStatus()) {
                homePage_tv.setText("个人主页");
            } else {
                homePage_tv.setText("TA的主页");
            }
        }
    }

    private void refreshSkills() {
        List<GDLSkill> gdlSkills = new ArrayList<>();
        if (gdl.getSkills() != null && gdl.getSkills().size() > 0) {
            // At most three skills are shown. With five skills the loop copies indexes 0 to 2,
            // while the view-all label still shows the full count, 5.
            for (int i = 0, iMax = gdl.getSkills().size() > 3 ? 3 : gdl.getSkills().size(); i < iMax; ++i) {
                gdlSkills.add(gdl.getSkills().get(i));
            }
            skillAdapter.setSkills(gdlSkills);
            skillAdapter.notifyDataSetChanged();

            skillAll_tv.setText("查看(" + gdl.getSkills().size() + ")");
            this.skill_none_ll.setVisibility(View.GONE);
        } else {
            this.skill_none_ll.setVisibility(View.VISIBLE);
            // This only hides the add link for non-owners; nothing in this method makes it visible
            // again.
            if(userId != gdl.getClaimStatus()) {
                this.addSkill_tv.setVisibility(View.GONE);
            }
        }
    }

    private void refreshEvaluation() {
        List<GDLEvaluation> gdlEvaluations = new ArrayList<>();
        if(gdl.getEvaluations() != null && gdl.getEvaluations().size() > 0) {
            // Only the first evaluation in the list is shown on this page.
            gdlEvaluations.add(gdl.getEvaluations().get(0));
            evaluationAdapter.setEvaluations(gdlEvaluations);
            evaluationAdapter.notifyDataSetChanged();

            // The count comes from getEvaluationNum rather than the list size, so it can exceed
            // the single row shown.
            evaluationAll_tv.setText("查看(" + gdl.getEvaluationNum() + ")");
            evaluation_none_ll.setVisibility(View.GONE);
            evaluation_ll.setVisibility(View.VISIBLE);
        } else {
            evaluation_none_ll.setVisibility(View.VISIBLE);
            evaluation_ll.setVisibility(View.GONE);
            if(userId == gdl.getClaimStatus()) {
                this.inviteEvaluation_tv.setText("邀请好友评价");
            } else {
                this.inviteEvaluation_tv.setText("写评价");
            }
        }
    }

    private void refreshIntroduction() {
        String goodAt = "";
        if(gdl.getGoodAt() != null) {
            goodAt = gdl.getGoodAt();
        }
        String experience = "";
        if(gdl.getExperience() != null) {
            experience = gdl.getExperience();
        }

        // A text counts as present only with at least four characters, and goodAt wins when both
        // qualify. Example: a 3-character goodAt with a 10-character experience shows experience;
        // if both are under 4, the empty-state block shows.
        if(goodAt.length() >= 4 || experience.length() >= 4) {
            if(goodAt.length() >= 4) {
                this.introduction_tv.setText(goodAt);
            } else {
                this.introduction_tv.setText(experience);
            }
            introduction_none_ll.setVisibility(View.GONE);
            introduction_ll.setVisibility(View.VISIBLE);
        } else {
            introduction_none_ll.setVisibility(View.VISIBLE);
            // As with skills, the add link is only ever hidden here, for viewers who are not the
            // owner.
            if(userId != gdl.getClaimStatus()) {
                addIntroduction_tv.setVisibility(View.GONE);
            }
            introduction_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 4:
                int position = msg.arg1;
                // Both the bounds check and the owner check must pass, so a stale position or a
                // click from a non-owner does nothing.
                if(gdl != null && gdl.getSkills() != null && gdl.getSkills().size() > position && userId == gdl.getClaimStatus() ) {
                    GDLSkill skill = gdl.getSkills().get(position);
                    if(skill != null) {
                        // The result returns under request code 1, where onActivityResult replaces
                        // the skill at the returned position when editflag is true.
                        Intent intent = new Intent(context, SkillAddActivity.class);
                        intent.putExtra("doctor", gdl);
                        intent.putExtra("editGdlSkill", skill);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
        }
    }

    /**
     * Created by the field initializer during construction, so it already exists when initInstance
     * hands it to the skill adapter.
     */
    Handler handler = new WeakHandler(this);
}
