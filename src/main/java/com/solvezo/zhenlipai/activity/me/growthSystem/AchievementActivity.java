/*
 * Shows the achievement grid for one user, who may be the signed-in user or someone else, with a
 * head image and star count taken from the launching intent. initInstance reads the intent, loads
 * four icon arrays from resources and builds the adapter over the shared achievementList, which
 * initWidget then attaches to the grid, so onCreate must call them in that order. initData fetches
 * the achievements on a worker thread, gives each one its icons and fills the list on the UI
 * thread. Grid taps open the detail screen, and a completed share on the user's own page triggers
 * a background experience request.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.growthSystem.adapter.AchievementAdapter;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.AchievementBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.MyAchieveBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AchievementActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;

    /**
     * Id of the user whose achievements are shown; compared with the inherited userId to decide
     * between own-page and visitor behaviour, and -1 when the intent has no such extra.
     */
    private int seluserid;

    private CircleHeadView userinfo_head_iv;
    private TextView tv_star_number;
    /**
     * nickName keeps its empty default on the user's own page, because it is only read from the
     * intent when seluserid differs from userId.
     */
    private String img, star, nickName = "";
    private ImageView img_share, img_rank;

    private MyGridView achievement_grid;
    private AchievementAdapter achievementAdapter;
    private User user;
    /**
     * Four parallel icon tables (small lit, large lit, large gray, small dark), each indexed by
     * achievement ID minus one.
     */
    private int[] lightIds;
    private int[] bigIds;
    private int[] bigGrayIds;
    private int[] darkIds;

    /**
     * Starts as an empty bean so the share click can read a share URL before the fetch finishes;
     * the worker thread replaces it once the request returns.
     */
    private MyAchieveBean myAchieveBean = new MyAchieveBean();
    private final List<AchievementBean> achievementList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement_main_activity);
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();
        img = intent.getStringExtra("img");
        star = intent.getStringExtra("star");
        seluserid = intent.getIntExtra("seluserid", -1);
        if (seluserid != userId) {
            nickName = intent.getStringExtra("nickName");
        }

        // getResourceId returns the given fallback drawable for any entry that is not a resource
        // reference. Each TypedArray is recycled right after copying, so only the plain int arrays
        // are kept.
        TypedArray imgs = getResources().obtainTypedArray(R.array.achievement_icon_h);
        int length = imgs.length();
        lightIds = new int[length];
        for (int i = 0; i < length; i++) {
            lightIds[i] = imgs.getResourceId(i, R.drawable.icon_zsyh);
        }
        imgs.recycle();

        TypedArray imgs1 = getResources().obtainTypedArray(R.array.achievement_icon_h_big);
        int length1 = imgs1.length();
        bigIds = new int[length1];
        for (int i = 0; i < length1; i++) {
            bigIds[i] = imgs1.getResourceId(i, R.drawable.icon_zsyh_big);
        }
        imgs1.recycle();

        TypedArray imgs2 = getResources().obtainTypedArray(R.array.achievement_icon_g);
        int length2 = imgs2.length();
        darkIds = new int[length2];
        for (int i = 0; i < length2; i++) {
            darkIds[i] = imgs2.getResourceId(i, R.drawable.icon_zsyh_g);
        }
        imgs2.recycle();

        TypedArray imgs3 = getResources().obtainTypedArray(R.array.achievement_icon_g_big);
        int length3 = imgs3.length();
        bigGrayIds = new int[length3];
        for (int i = 0; i < length3; i++) {
            bigGrayIds[i] = imgs3.getResourceId(i, R.drawable.icon_zsyh_big_gray);
        }
        imgs3.recycle();

        // The adapter wraps the same list instance that initData later fills, which is why that
        // list is final and only mutated in place.
        achievementAdapter = new AchievementAdapter(context, achievementList);

        try {
            // Lookup failures are swallowed and leave user null; the share click checks for this
            // and does nothing.
            user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The request runs off the main thread. Icons are set here; the list is filled and handed
        // to the adapter on the UI thread.
        new Thread(() -> {
            // Uses the inherited userId and token. The result is written to a field that the UI
            // thread also reads when sharing.
            myAchieveBean = Conn.getAchieveInfo(userId, token, seluserid);
            List<AchievementBean> achievementBeanList = myAchieveBean.getAchievementBeanList();
            if (achievementBeanList != null) {
                if (achievementList != null) {
                    if (achievementBeanList.size() > 0) {
                        for (int i = 0; i < achievementBeanList.size(); i++) {
                            // achievement IDs start at 1 and index the icon arrays
                            int ID = Integer.parseInt(achievementBeanList.get(i).getID()) - 1;
                            // Out-of-range indexes fall back to default drawables. For example, ID
                            // "3" gives index 2 and lightIds[2], while ID "0" gives -1 and
                            // R.drawable.icon_zsyh.
                            int light = (ID >= 0 && ID < lightIds.length ? lightIds[ID] : R.drawable.icon_zsyh);
                            int big = (ID >= 0 && ID < bigIds.length ? bigIds[ID] : R.drawable.icon_zsyh_big);
                            int dark = (ID >= 0 && ID < darkIds.length ? darkIds[ID] : R.drawable.icon_zsyh_g);
                            int gray = (ID >= 0 && ID < bigGrayIds.length ? bigGrayIds[ID] : R.drawable.icon_zsyh_big_gray);

                            achievementBeanList.get(i).setLightRes(light);
                            achievementBeanList.get(i).setBigRes(big);
                            achievementBeanList.get(i).setDarkRes(dark);
                            achievementBeanList.get(i).setBigGray(gray);
                        }

                        // Skips the UI update when the activity is already closing, so nothing is
                        // posted to a dead screen.
                        if (!this.isFinishing() && !this.isDestroyed()) {
                            this.runOnUiThread(() -> {
                                // The list is only mutated here on the UI thread, so the adapter
                                // and the click handler always see the same contents.
                                achievementList.addAll(achievementBeanList);
                                achievementAdapter.setList(achievementList);
                            });
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();


        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        userinfo_head_iv = (CircleHeadView) findViewById(R.id.userinfo_head_iv);
        GlideUtils.display(context, userinfo_head_iv, img, R.drawable.default_me_);

        tv_star_number = (TextView) findViewById(R.id.tv_star_number);
        tv_star_number.setText(star + "星成就");

        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        // Sharing is offered only on the user's own achievement page.
        if (seluserid == userId) {
            img_share.setVisibility(View.VISIBLE);
        } else {
            img_share.setVisibility(View.GONE);
        }

        img_rank = (ImageView) findViewById(R.id.img_rank);
        img_rank.setOnClickListener(this);

        achievement_grid = (MyGridView) findViewById(R.id.achievement_grid);
        achievement_grid.setAdapter(achievementAdapter);

        // position indexes achievementList directly because the adapter displays that same list.
        achievement_grid.setOnItemClickListener((parent, view, position, id) -> {
            // Own page: every item opens the detail screen with type 0, and the detail screen
            // looks up the nickname itself.
            if (seluserid == userId) {
                Intent intent = new Intent(context, AchievementDetailActivity.class);
                intent.putExtra("bean", achievementList.get(position));
                intent.putExtra("seluserid", seluserid);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                // Another user's page: items whose isGet is 0 ignore taps, and the rest open with
                // type 1 plus the nickname passed in here.
                if (achievementList.get(position).getIsGet() != 0) {
                    Intent intent = new Intent(context, AchievementDetailActivity.class);
                    intent.putExtra("bean", achievementList.get(position));
                    intent.putExtra("seluserid", seluserid);
                    intent.putExtra("type", 1);
                    intent.putExtra("nickName", nickName);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.img_share) {
            if (user == null) {
                return;
            }
            TipShareDialog tipShareDialog = new TipShareDialog(context);
            tipShareDialog.setTitle("我是" + user.getName() + "，获得了" + star + "星成就");
            tipShareDialog.setMessage("医库成就勋章，等你来点亮！");
            // The share URL comes from the fetched bean; before the fetch completes it is whatever
            // the empty initial bean returns.
            tipShareDialog.setUrl(myAchieveBean.getShareurl());
            tipShareDialog.setImageUrl("https://share.example/img/achieve/myrank.png");
            // Only a completed share awards experience; cancel and error are left empty on purpose
            // as no-ops.
            tipShareDialog.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if (!AchievementActivity.this.isFinishing() && !AchievementActivity.this.isDestroyed()) {
                        // The experience call is routed through the UI thread and only while the
                        // activity is still alive.
                        AchievementActivity.this.runOnUiThread(() -> addExp());
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }
            });
            tipShareDialog.show();
            tipShareDialog.isShowYiku(true);
        } else if (id == R.id.img_rank) {
            Intent intent = new Intent(context, LevelRankActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * Sends the share result for the current user off the main thread, since
     * CommonConnectionImpl.shareUback is a network call.
     */
    private void addExp() {
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
    }
}
