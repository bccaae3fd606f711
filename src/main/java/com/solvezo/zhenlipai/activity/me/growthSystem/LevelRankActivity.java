/*
 * Shows a ranking whose kind is chosen by the Intent extra type. Type 0 loads Conn.getGraderank
 * and labels entries with grade and experience, and any other value loads Conn.getAchieveRank and
 * labels them with a star count. initData captures cpage and datatype, fetches on a new thread and
 * sends the reply to handler tagged with a request number; processHandlerMessage applies only the
 * reply carrying the latest requestId. On page 1 the first three users fill the header podium, the
 * bean's own top-level fields fill the viewer's row, and the remaining users go into AllInfoList;
 * later pages append every user they return. The two tabs switch datatype between 0 and 1 and
 * restart from page 1, and reaching the list end loads the next page.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.growthSystem.adapter.AchieveRankAdapter;
import com.solvezo.zhenlipai.activity.me.growthSystem.adapter.LevelRankAdapter;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.LevelRankBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.UserInfo;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class LevelRankActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    private LinearLayout ll_back;
    private ImageView img_share;
    private TextView tv_title;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView tv_all;
    private TextView tv_friend;
    private TextView tv_level_second;
    private TextView tv_name_second;
    private TextView tv_exp_second;

    private TextView tv_level_first;
    private TextView tv_name_first;
    private TextView tv_exp_first;

    private TextView tv_level_third;
    private TextView tv_name_third;
    private TextView tv_exp_third;

    private ImageView img_v_first;
    private ImageView img_v_second;
    private ImageView img_v_third;

    private CircleImageView img_second;
    private CircleImageView img_first;
    private CircleImageView img_third;

    private SmartListView lv_phb;
    private CircleImageView headImage;
    private ImageView img_v;
    private TextView tv_ph;
    private TextView tv_name;
    private TextView tv_level;
    private TextView tv_exp;

    private RelativeLayout rel_mine;

    /**
     * Holds up to three podium users in rank order. The podium click handlers check its size
     * before indexing, so an unfilled slot ignores taps.
     */
    private List<UserInfo> headThree = new ArrayList<>();
    /**
     * List rows below the podium, shared with achieveRankAdapter. Entry i is shown at list
     * position i + 1 because the header takes position 0.
     */
    private List<UserInfo> AllInfoList = new ArrayList<>();
    /**
     * Scratch list for the users of one reply before they are appended to AllInfoList.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();

    private AchieveRankAdapter achieveRankAdapter;
    private LevelRankAdapter rankAdapter;

    /**
     * The last reply that was applied. It is null until the first one arrives, and the share,
     * podium and own-row clicks check for that.
     */
    private LevelRankBean rankBean;

    /**
     * Read once from the Intent. It is passed to the adapter and checked again by every request
     * and reply.
     */
    private int type = 0;
    private int cpage = 1;
    /**
     * Set to 0 by the left tab and 1 by the right tab, and sent with every request.
     */
    private int datatype = 0;
    /**
     * Raised on each initData call. Only a reply or failure carrying the current value changes the
     * screen or cpage.
     */
    private int requestId = 0;

    /**
     * Local user record used for the share text. It stays null if the lookup throws.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_rank_activity);
        // initData runs before initWidget. It only starts a background request, and the header
        // views that processHandlerMessage fills are the ones initWidget binds.
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        type = getIntent().getIntExtra("type", 0);
        // The adapter is built over AllInfoList here, before the list view exists, so initWidget
        // can attach it directly.
        achieveRankAdapter = new AchieveRankAdapter(context, AllInfoList, type);
        try {
            user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // The endpoint depends on type, while cpage and datatype are read when the request starts. A
        // null result sends no message, so the lists, header and loading state stay as they were.
        final int req = ++requestId;
        final int page = cpage;
        final int dt = datatype;
        // Example: switching tabs while page 1 of the other tab is loading raises requestId from 1
        // to 2, so the older reply, tagged 1, is ignored when it arrives.
        new Thread(() -> {
            if (type == 0) {
                LevelRankBean bean = Conn.getGraderank(userId, token, page, dt);

                if (bean != null) {

                        // Message 0 is handled in processHandlerMessage, which stores the bean
                        // carried here in rankBean.
                        handler.sendMessage(handler.obtainMessage(0, req, 0, bean));
                } else if (page > 1) {
                    // A failed later page steps cpage back so the next scroll asks for the same
                    // page again; for example, a failed page 3 leaves cpage at 2, and the retry
                    // requests page 3. The requestId check stops a stale failure from moving the
                    // page of a newer request, and a failed page 1 leaves cpage unchanged.
                    handler.post(() -> { if (req == requestId) cpage--; });
                }
            } else {
                // Same flow as the branch above, but against the achievement ranking.
                LevelRankBean bean = Conn.getAchieveRank(userId, token, page, dt);

                if (bean != null) {

                        handler.sendMessage(handler.obtainMessage(0, req, 0, bean));

                } else if (page > 1) {
                    handler.post(() -> { if (req == requestId) cpage--; });
                }

            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        if (type == 0) {
            tv_title.setText("等级排行榜");
        } else {
            tv_title.setText("成就排行榜");
        }

        // Header holding the tabs, the podium for the first three users and the viewer's own row.
        // It scrolls with the list as position 0.
        View headView = LayoutInflater.from(context).inflate(R.layout.level_rank_ph_head, null, false);
        ll_left = (LinearLayout) headView.findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        ll_right = (LinearLayout) headView.findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        tv_all = (TextView) headView.findViewById(R.id.tv_all);
        tv_friend = (TextView) headView.findViewById(R.id.tv_friend);

        tv_level_second = (TextView) headView.findViewById(R.id.tv_level_second);
        tv_name_second = (TextView) headView.findViewById(R.id.tv_name_second);
        tv_exp_second = (TextView) headView.findViewById(R.id.tv_exp_second);

        tv_level_first = (TextView) headView.findViewById(R.id.tv_level_first);
        tv_name_first = (TextView) headView.findViewById(R.id.tv_name_first);
        tv_exp_first = (TextView) headView.findViewById(R.id.tv_exp_first);

        tv_level_third = (TextView) headView.findViewById(R.id.tv_level_third);
        tv_name_third = (TextView) headView.findViewById(R.id.tv_name_third);
        tv_exp_third = (TextView) headView.findViewById(R.id.tv_exp_third);

        img_second = (CircleImageView) headView.findViewById(R.id.img_second);
        img_second.setOnClickListener(this);
        img_first = (CircleImageView) headView.findViewById(R.id.img_first);
        img_first.setOnClickListener(this);
        img_third = (CircleImageView) headView.findViewById(R.id.img_third);
        img_third.setOnClickListener(this);


        rel_mine = (RelativeLayout) headView.findViewById(R.id.rel_mine);
        rel_mine.setOnClickListener(this);

        headImage = (CircleImageView) headView.findViewById(R.id.headImage);
        img_v_first = (ImageView) headView.findViewById(R.id.img_v_first);
        img_v_second = (ImageView) headView.findViewById(R.id.img_v_second);
        img_v_third = (ImageView) headView.findViewById(R.id.img_v_third);
        img_v = (ImageView) headView.findViewById(R.id.img_v);

        tv_ph = (TextView) headView.findViewById(R.id.tv_ph);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_level = (TextView) headView.findViewById(R.id.tv_level);
        tv_exp = (TextView) headView.findViewById(R.id.tv_exp);


        lv_phb = (SmartListView) findViewById(R.id.lv_phb);
        // Added as not selectable, so taps on the header are not delivered to the item click
        // listener; the header's own views carry their click handlers instead.
        lv_phb.addHeaderView(headView, null, false);
        lv_phb.setAdapter(achieveRankAdapter);
        lv_phb.setFocusable(false);

        lv_phb.setLoadAbale(true);
        lv_phb.setOnListViewLoadLinstener(this);
        lv_phb.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the header view
            Contact contact = new Contact();
            // Maps list position to data index: position 1 is AllInfoList entry 0, which on page 1
            // is the fourth-ranked user.
            contact.setImUserId(AllInfoList.get(position - 1).getUserID());
            contact.setImNickName(AllInfoList.get(position - 1).getNickName());
            contact.setImUserImage(AllInfoList.get(position - 1).getUserImage());

            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail", intent.getExtras());
        });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A reply whose tag differs from the latest requestId belongs to an older page or
                // tab. It is dropped before it can replace rankBean.
                if (msg.arg1 != requestId) {
                    break;
                }
                rankBean = (LevelRankBean) msg.obj;
                // Page 1 clears all three user lists and resets the podium to placeholder images
                // and blank text, so a tab switch never leaves the previous tab's users visible.
                if (cpage == 1) {
                    AllInfoList.clear();
                    userInfoList.clear();
                    headThree.clear();

                    GlideUtils.display(context, img_first, R.drawable.default_contacts_grey);
                    GlideUtils.display(context, img_second, R.drawable.default_contacts_grey);
                    GlideUtils.display(context, img_third, R.drawable.default_contacts_grey);

                    img_v_first.setVisibility(View.GONE);
                    tv_level_first.setVisibility(View.GONE);
                    tv_name_first.setText("");
                    tv_exp_first.setText("");

                    img_v_second.setVisibility(View.GONE);
                    tv_level_second.setVisibility(View.GONE);
                    tv_name_second.setText("");
                    tv_exp_second.setText("");

                    img_v_third.setVisibility(View.GONE);
                    tv_level_third.setVisibility(View.GONE);
                    tv_name_third.setText("");
                    tv_exp_third.setText("");

                    // Pushing the emptied list removes the old rows even when this reply brings no
                    // users.
                    achieveRankAdapter.setList(AllInfoList);
                }

                // Ends the load-more state so that reaching the end again can trigger the next
                // page.
                if (lv_phb.isLoading()) {
                    lv_phb.setLoading(false);
                }


                // This branch runs only when page 1 has users. An empty first page falls into the
                // append branch, adds nothing and leaves the cleared podium in place.
                if (cpage == 1 && rankBean.getUserList().size() > 0) {

                    int size = rankBean.getUserList().size();
                    if (size > 0) {

                        headThree.add(rankBean.getUserList().get(0));
                        GlideUtils.display(context, img_first, headThree.get(0).getUserImage(), R.drawable.default_contacts_grey);

                        // The badge is shown only when the certification value is 2.
                        if (headThree.get(0).getIsCertification() == 2) {
                            img_v_first.setVisibility(View.VISIBLE);
                        } else {
                            img_v_first.setVisibility(View.GONE);
                        }

                        // Type 0 shows the grade and experience strings; other types show the star
                        // count with a 星 suffix.
                        if (type == 0) {
                            tv_level_first.setVisibility(View.GONE);
                            tv_level_first.setText(headThree.get(0).getGradeNum());
                            tv_name_first.setText(headThree.get(0).getNickName());
                            tv_exp_first.setText(headThree.get(0).getExpNum());
                        } else {
                            tv_level_first.setVisibility(View.GONE);
                            tv_name_first.setText(headThree.get(0).getNickName());
                            tv_exp_first.setText(headThree.get(0).getStarNum() + "星");
                        }

                    }

                    // Each podium slot is filled only if the reply has that many users; for
                    // example, two users fill first and second and leave third blank.
                    if (size > 1) {

                        headThree.add(rankBean.getUserList().get(1));
                        GlideUtils.display(context, img_second, headThree.get(1).getUserImage(), R.drawable.default_contacts_grey);
                        if (headThree.get(1).getIsCertification() == 2) {
                            img_v_second.setVisibility(View.VISIBLE);
                        } else {
                            img_v_second.setVisibility(View.GONE);
                        }

                        if (type == 0) {
                            tv_level_second.setVisibility(View.VISIBLE);
                            tv_level_second.setText(headThree.get(1).getGradeNum());

                            tv_name_second.setText(headThree.get(1).getNickName());
                            tv_exp_second.setText(headThree.get(1).getExpNum());
                        } else {
                            tv_level_second.setVisibility(View.GONE);

                            tv_name_second.setText(headThree.get(1).getNickName());
                            tv_exp_second.setText(headThree.get(1).getStarNum() + "星");
                        }
                    }

                    if (size > 2) {


                        headThree.add(rankBean.getUserList().get(2));
                        GlideUtils.display(context, img_third, headThree.get(2).getUserImage(), R.drawable.default_contacts_grey);
                        if (headThree.get(2).getIsCertification() == 2) {
                            img_v_third.setVisibility(View.VISIBLE);
                        } else {
                            img_v_third.setVisibility(View.GONE);
                        }

                        if (type == 0) {
                            tv_level_third.setVisibility(View.VISIBLE);
                            tv_level_third.setText(headThree.get(2).getGradeNum());

                            tv_name_third.setText(headThree.get(2).getNickName());
                            tv_exp_third.setText(headThree.get(2).getExpNum());
                        } else {
                            tv_level_third.setVisibility(View.GONE);

                            tv_name_third.setText(headThree.get(2).getNickName());
                            tv_exp_third.setText(headThree.get(2).getStarNum() + "星");
                        }
                    }


                    // The viewer's rank, image, name and score come from the bean's top-level
                    // fields, not from its user list. They are refreshed only on page 1.
                    tv_ph.setText("第" + rankBean.getRankNum() + "名");

                    GlideUtils.display(context, headImage, rankBean.getUserImage(), R.drawable.default_contacts_grey);

                    if (rankBean.getIsCertification() == 2) {
                        img_v.setVisibility(View.VISIBLE);
                    } else {
                        img_v.setVisibility(View.GONE);
                    }

                    tv_name.setText(rankBean.getNickName());
                    if (type == 0) {
                        tv_level.setText(rankBean.getGradeNum());
                        tv_level.setVisibility(View.GONE);
                        tv_exp.setText(rankBean.getExpNum());
                    } else {
                        tv_level.setVisibility(View.GONE);
                        tv_exp.setText(rankBean.getStarNum() + "星");
                    }


                    // the first three are shown in the header, the rest go to the list
                    if (size > 3) {
                        // Example: 20 users on page 1 put indices 0–2 on the podium and 17 rows
                        // into the list. With exactly three users, the list stays empty.
                        for (int i = 3; i < size; i++) {
                            userInfoList.add(rankBean.getUserList().get(i));
                        }

                        AllInfoList.addAll(userInfoList);
                        achieveRankAdapter.setList(AllInfoList);
                    }


                } else {
                    // userInfoList is reused for every reply, so it is emptied before this page's
                    // users are copied in and appended after the existing rows.
                    userInfoList.clear();

                    if (rankBean.getUserList().size() > 0) {
                        for (int i = 0; i < rankBean.getUserList().size(); i++) {
                            userInfoList.add(rankBean.getUserList().get(i));
                        }

                        AllInfoList.addAll(userInfoList);
                        achieveRankAdapter.setList(AllInfoList);
                    }


                }


                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_left:
                // The left tab highlights itself, sets datatype 0 and reloads from page 1. The
                // podium and list are replaced when that reply arrives.
                tv_all.setTextColor(Color.parseColor("#ffffff"));
                tv_friend.setTextColor(Color.parseColor("#333333"));
                ll_left.setBackgroundResource(R.drawable.bg_gray_ellipse_left);
                ll_right.setBackgroundResource(R.drawable.bg_write_ellipse_right);
                datatype = 0;
                cpage = 1;
                initData();
                break;
            case R.id.ll_right:
                tv_all.setTextColor(Color.parseColor("#333333"));
                tv_friend.setTextColor(Color.parseColor("#ffffff"));
                ll_left.setBackgroundResource(R.drawable.bg_write_ellipse_left);
                ll_right.setBackgroundResource(R.drawable.bg_gray_ellipse_right);
                // Mirrors the left tab with datatype 1.
                datatype = 1;
                cpage = 1;
                initData();
                break;

            case R.id.img_first:
                // Each podium tap opens the contact detail for its slot, but only when the last
                // page-1 reply filled that slot.
                if (rankBean != null && headThree.size() > 0) {

                    Contact contact = new Contact();
                    contact.setImUserId(headThree.get(0).getUserID());
                    contact.setImNickName(headThree.get(0).getNickName());
                    contact.setImUserImage(headThree.get(0).getUserImage());

                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
                break;
            case R.id.img_second:
                if (rankBean != null && headThree.size() > 1) {
                    Contact contact = new Contact();
                    contact.setImUserId(headThree.get(1).getUserID());
                    contact.setImNickName(headThree.get(1).getNickName());
                    contact.setImUserImage(headThree.get(1).getUserImage());

                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
                break;
            case R.id.img_third:
                if (rankBean != null && headThree.size() > 2) {
                    Contact contact = new Contact();
                    contact.setImUserId(headThree.get(2).getUserID());
                    contact.setImNickName(headThree.get(2).getNickName());
                    contact.setImUserImage(headThree.get(2).getUserImage());

                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
                break;
            case R.id.img_share:
                // The share text is built from the local user's name and from the rank and share
                // URL of the last response received; without either, the tap does nothing.
                if (rankBean == null || user == null) {
                    break;
                }
                if (type == 0) {
                    // Type 0 uses the grade ranking title and image, and other types use the
                    // achievement title and image. The bean's shareurl is passed in two argument
                    // positions.
                    Bundle bundle = ShareUtil.createShareArguments("医库等级排行榜，看看谁的等级最高！",
                            "我是" + user.getName() + "，在医库等级排行榜中排名" + rankBean.getRankNum() + ",快来挑战！",
                            rankBean.getShareurl(),
                            rankBean.getShareurl(),
                            "https://share.example/img/achieve/grade.png",
                            "", "", "", "", "",
                            false
                    );
                    bundle.putString("desribe", "");
                    ShareUtil.shareTo(LevelRankActivity.this, bundle, new ShareUtil.ShareCallback());
                } else {
                    Bundle bundle = ShareUtil.createShareArguments("医库成就排行榜，看看谁的成就最高！",
                            "我是" + user.getName() + "，在医库成就排行榜中排名" + rankBean.getRankNum() + ",快来挑战！",
                            rankBean.getShareurl(),
                            rankBean.getShareurl(),
                            "https://share.example/img/achieve/achi.png",
                            "", "", "", "", "",
                            false
                    );
                    bundle.putString("desribe", "");
                    ShareUtil.shareTo(LevelRankActivity.this, bundle, new ShareUtil.ShareCallback());
                }
                break;
            case R.id.rel_mine:
                if (rankBean == null) {
                    break;
                }
                // The viewer's own row opens their contact detail, built from the bean's top-level
                // user fields.
                Contact contact = new Contact();
                contact.setImUserId(rankBean.getUserID());
                contact.setImNickName(rankBean.getNickName());
                contact.setImUserImage(rankBean.getUserImage());

                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());

                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // The page advances before fetching. If that fetch fails, initData's failure path steps it
        // back.
        cpage++;
        initData();
    }


    private void addExp() {
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
    }

    /**
     * Created during construction, so it already exists when onCreate calls initData.
     */
    Handler handler = new WeakHandler(this);
}
