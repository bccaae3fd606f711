/*
 * Shows one fixed forum section, the one given id 17, as a pull-to-refresh list of essays. Above
 * the list sits a header with moderators, joined members, post and reply counts, join and leave
 * buttons, and two tabs for all essays and essence essays. Network calls run on plain background
 * threads and report back to the handler by message code, so view changes happen on the main
 * thread in handleMessage. Pages of both essay lists build up in the trailing-underscore lists and
 * are copied into essays_all, the list the adapter shows, according to the selected tab. Essay
 * details, publishing, and camera or gallery picks for a section image come back through
 * onActivityResult, and a broadcast receiver active between onResume and onPause reloads the list
 * after a post is sent.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DensityUtil;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum.EssayPublishActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumSectionUserLikedActivity;
import com.solvezo.zhenlipai.activity.home.forum.UploadBBSSectionImageManager;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssay2Adapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ForumEssaysSectionAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own click, item-click, refresh/load-more and image-upload listener; the views these
 * callbacks touch are only looked up in initWidget, during onActivityCreated.
 */
public class MedicalTDiscussNewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener, UploadBBSSectionImageManager.UploadBBSSectionImageListener {
    private ImageView edite_iv, back_iv, headbg_iv;

    private ImageView return_;
    private TextView title_;
    private RelativeLayout form_data, head_rl, all_rl, jinghua_rl;
    private RelativeLayout allLayout;

    private TextView userlike_num_tv, section_title_tv, section_en_title_tv, guanzhu_tv, yiguanzhu_tv;
    private View header;
    private MyRecyclerView rv, recyclerView_ulist;
    private ForumEssaysSectionAdapter fsa;
    private ForumCircleEssay2Adapter essayAdapter;
    private ProgressBar progressBar;
    private TextView none, tv1, tv2, tv3, tv4;
    private ImageView iv3, iv4;
    private YListView listView;
    private ImageView more_user_iv;

    /**
     * Section id sent with every request; it stays -1 until onActivityCreated sets it to 17 from
     * the local BBSSection stub.
     */
    private int sectionId = -1;
    private boolean section = true, sectionAction = true, sectionRefresh = true;
    private String titleTv = "";
    /**
     * Page number for the essay requests. initData and onRefresh reset it to 1 and onLoadMore
     * increments it. Handler message 1 tests it to decide whether earlier pages are discarded.
     */
    private int page = 1;

    /**
     * essays_page holds only the last fetched page, and essays_page_ gathers all loaded pages of
     * the full list. essays_all is the list handed to the adapter, rebuilt from one of the
     * gathered lists on each load or tab change.
     */
    private ArrayList<Essay> essays_all = new ArrayList<Essay>(), essays_page = new ArrayList<Essay>(), essays_page_ = new ArrayList<Essay>();
    /**
     * Same split for the essence list: the last fetched page, and all loaded pages gathered
     * together.
     */
    private ArrayList<Essay> essays_page_essence = new ArrayList<Essay>(), essays_page_essence_ = new ArrayList<Essay>();
    private ArrayList<BBSSection> sections = new ArrayList<BBSSection>();

    private ForumBusiness forumBusiness;
    /**
     * bBSSection starts as the local stub built in onActivityCreated. It is replaced by
     * bBSSection_n once the section detail request returns a non-null result.
     */
    private BBSSection bBSSection, bBSSection_n;
    /**
     * Last user tapped in any of the horizontal user strips; each click listener overwrites it
     * before opening the contact page.
     */
    User u = null;
    private boolean isFinish = false;
    /**
     * Selected tab: 3 shows the full essay list, 4 the essence list. Handler message 1, the tab
     * clicks, item clicks and detail results all branch on it.
     */
    private int itemPosition = 3;
    private WindowManager.LayoutParams windowlp;

    /**
     * windowHeight is filled in initInstance just before initHeadSelectPopup sizes the popup from
     * it.
     */
    private int windowHeight,
            screenWidth;        //屏幕的高宽
    /**
     * Bottom popup offering camera, album or cancel as the source of a new section image.
     */
    private PopupWindow headSelectPopup;
    /**
     * Shared upload manager; initInstance registers this fragment as its listener, so upload
     * results arrive in setUploadBBSSectionImageListener.
     */
    private UploadBBSSectionImageManager uploadBBSSectionImageManager;

    /**
     * File path of the last cropped section image; the upload callback deletes this file when the
     * upload reports no network or failure.
     */
    private String imgPath;
    private Bitmap bitmap;
    /**
     * Members who joined the section. getUserLikeListData fills it from page 1 of the remote list,
     * and handler message 9 shows it.
     */
    private ArrayList<User> userLikeList = new ArrayList<User>();

    /**
     * Only inflates the layout; every view lookup waits for onActivityCreated, where getView()
     * already returns this view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medical_test_disscuss_new_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Builds a local section stub so the title and id are known before any request
            // returns; the detail request later replaces it.
            bBSSection = new BBSSection();
            bBSSection.setName("检验讨论区");
            bBSSection.setId(17);
            sectionId = bBSSection.getId();
            titleTv = bBSSection.getName();
            // Order matters: initInstance creates the adapter and popup that initWidget uses, and
            // initData touches views that initWidget looks up. An exception at any step is only
            // logged, which can leave the screen partly set up.
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Exception", "Exception=" + e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so the receiver only listens
        // while the fragment is in the foreground.
        registerOcrReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any forum audio clip still playing through the shared static listener when the
        // screen is left.
        if (ForumAudioPlayClickListener.currentPlayListener != null && ForumAudioPlayClickListener.isPlaying)
            ForumAudioPlayClickListener.currentPlayListener.stop();
        section = true;
        // Pairs with registerOcrReceiver in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        getActivity().unregisterReceiver(br);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the cropped section image bitmap kept since the last camera or crop result.
        if (bitmap != null) {
            if (!bitmap.isRecycled())
                bitmap.recycle();

            bitmap = null;
        }
        // Resets the shared static list position so a later instance does not start with this
        // one's last tapped row.
        position = 0;
    }

    @Override
    protected void initData() {
        super.initData();
        // First load. It always starts from page 1 and also starts the member-list and
        // section-detail requests, which answer with their own codes.
        int netWork = NetworkDetector.note_Intent(context);
        // A result of 0 from note_Intent is handled as offline; any other value counts as
        // connected.
        if (netWork != 0) {
            page = 1;
            // Runs both essay requests in sequence on one worker thread; the results go into
            // fields that the handler reads on the main thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        essays_page = forumBusiness.getEssaysOfBBSection(userId, token, sectionId, page);
                        essays_page_essence = forumBusiness.getEssenceEssayList2Http(userId, token, page, sectionId);
                        Log.i("获取分类板块帖子", "==userid==" + userId);
                        // Every outcome here posts message 1, including empty results and
                        // exceptions. So the first load always shows the list, or the no-data
                        // toast, instead of turning off load-more as getData does.
                        if (essays_page.size() <= 0 && essays_page_essence.size() <= 0)
                            handler.sendEmptyMessage(1);
                        else
                            handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                }
            });
            thread.start();
            // These two requests run on their own threads alongside the essay thread, so messages
            // 9, 19 and 1 can arrive in any order.
            getUserLikeListData();
            getSectionDetailData();
        } else {
            Toast toast = Toast.makeText(context, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT);
            // The instanceof test holds for any non-null Toast, so the toast is always displayed
            // through VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            // Offline: show the empty notice and hide both the spinner and the list.
            none.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }


    /**
     * Reloads with the current page value; pull-to-refresh and load-more call it. Unlike initData,
     * it posts message 2 when both lists come back empty or a request throws, which stops the list
     * animations and turns off pulling for more.
     */
    private void getData() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        essays_page = forumBusiness.getEssaysOfBBSection(userId, token, sectionId, page);
                        essays_page_essence = forumBusiness.getEssenceEssayList2Http(userId, token, page, sectionId);
                        // Example: onLoadMore moves page from 2 to 3. If page 3 of both lists is
                        // empty, message 2 ends the load. A non-empty result instead appends page
                        // 3 through message 1.
                        if (essays_page.size() <= 0 && essays_page_essence.size() <= 0)
                            handler.sendEmptyMessage(2);
                        else
                            handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                }
            });
            thread.start();
            // The member list and section detail are fetched again on every refresh and every
            // extra page.
            getUserLikeListData();
            getSectionDetailData();
        } else {
            Toast toast = Toast.makeText(context, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            none.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches page 1 of the members who joined the section. A non-empty list posts 9; null, empty
     * or any exception posts -9, which clears the count label.
     */
    private void getUserLikeListData() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    userLikeList = forumBusiness.getUserlistBySectionLoveFromHttp(userId, token, sectionId, 1);
                    if (userLikeList != null && userLikeList.size() > 0) {
                        handler.sendEmptyMessage(9);
                    } else {
                        handler.sendEmptyMessage(-9);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-9);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-9);
                }
            }
        });
        thread.start();
    }

    /**
     * Fetches the section detail by id, passed as a string. On success it replaces bBSSection
     * before posting 19, so the handler and later detail intents use the fresh copy; null or an
     * exception posts -19.
     */
    private void getSectionDetailData() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    bBSSection_n = forumBusiness.getBBSSectionById(userId, token, "" + sectionId);
                    if (bBSSection_n != null) {
                        // Assigned on the worker thread before the message is sent, so
                        // handleMessage for 19 already sees the new object.
                        bBSSection = bBSSection_n;
                        handler.sendEmptyMessage(19);
                    } else {
                        handler.sendEmptyMessage(-19);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-19);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-19);
                }
            }
        });
        thread.start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter is created here around essays_all, the same list object that later loads
        // clear and refill.
        forumBusiness = ForumBusinessImpl.getInstance(context);
        essayAdapter = new ForumCircleEssay2Adapter(null, context, forumBusiness, userId, token, essays_all);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        windowHeight = display.getHeight();
        allLayout = (RelativeLayout) getView().findViewById(R.id.all_layout);
        // Needs windowHeight, read just above, and the hosting activity's window, whose attributes
        // the popup's dismiss listener restores.
        initHeadSelectPopup();

        uploadBBSSectionImageManager = UploadBBSSectionImageManager.getInstance();
        // From here on, upload results from this manager are delivered to this fragment.
        uploadBBSSectionImageManager.setListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        return_ = (ImageView) getView().findViewById(R.id.forum_top_return);
        return_.setOnClickListener(this);
        title_ = (TextView) getView().findViewById(R.id.forum_top_title);

        // titleTv gets the section name in onActivityCreated, so the fallback title only shows if
        // that name is null.
        if (titleTv == null)
            title_.setText("最新话题");
        else
            title_.setText(titleTv);

        header = LayoutInflater.from(context).inflate(R.layout.medical_test_forum_section_header, null);
        userlike_num_tv = (TextView) header.findViewById(R.id.userlike_num_tv);
        section_title_tv = (TextView) header.findViewById(R.id.section_title_tv);
        section_en_title_tv = (TextView) header.findViewById(R.id.section_en_title_tv);
        guanzhu_tv = (TextView) header.findViewById(R.id.guanzhu_tv);
        yiguanzhu_tv = (TextView) header.findViewById(R.id.yiguanzhu_tv);
        back_iv = (ImageView) header.findViewById(R.id.back_iv);
        edite_iv = (ImageView) header.findViewById(R.id.edite_iv);
        headbg_iv = (ImageView) header.findViewById(R.id.headbg_iv);
        head_rl = (RelativeLayout) header.findViewById(R.id.head_rl);
        // The header image is loaded only when the section has a non-empty image URL; otherwise
        // the layout's own background stays.
        if (bBSSection != null && bBSSection.getSectionImg() != null && bBSSection.getSectionImg().length() > 0) {
            GlideUtils.display(context, headbg_iv, bBSSection.getSectionImg(), R.drawable.forum_section_head_bg);
        }
        // Exactly one of the join and joined buttons is visible. Message 19 reapplies this choice
        // using the fetched section.
        if (bBSSection.getIsfocus() == 0) {
            guanzhu_tv.setVisibility(View.VISIBLE);
            yiguanzhu_tv.setVisibility(View.GONE);
        } else {
            guanzhu_tv.setVisibility(View.GONE);
            yiguanzhu_tv.setVisibility(View.VISIBLE);
        }
        more_user_iv = (ImageView) header.findViewById(R.id.more_user_iv);
        more_user_iv.setOnClickListener(this);
        // Hidden until message 9 reports that there are members to list.
        more_user_iv.setVisibility(View.GONE);

        section_title_tv.setText(titleTv);
        guanzhu_tv.setOnClickListener(this);
        yiguanzhu_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        edite_iv.setOnClickListener(this);
        rv = (MyRecyclerView) header.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(context);

        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(lm);
        // The moderator strip is sized to its content: each avatar gets 40 dp, so 3 moderators
        // give dip2px of 120 dp. With no moderators it falls back to a fixed 100 pixels.
        if (bBSSection != null && bBSSection.getModerators() != null && bBSSection.getModerators().size() > 0) {
            int imageWidth = DensityUtil.dip2px(context, bBSSection.getModerators().size() * 40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            rv.setLayoutParams(params);
            fsa = new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item, bBSSection.getModerators());
            fsa.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {

                @Override
                public void onRecyclerClick(int position) {
                    // The tapped position indexes the same moderator list the adapter was built
                    // from; tapping one's own avatar does nothing.
                    u = bBSSection.getModerators().get(position);
                    if (u.getUserID() != userId) {
                        Contact contact = new Contact();
                        contact.setImUserId("" + u.getUserID());
                        contact.setImNickName(u.getName());
                        contact.setImUserImage(u.getUserImg());
                        Intent i = new Intent(context, ContactsDetialActivity.class);
                        i.putExtra("contact", contact);
                        i.putExtra("fromGroup", true);
                        context.startActivity(i);
                    }
                }

                @Override
                public boolean onRecyclerLongClick(int position) {
                    return false;
                }
            });
            rv.setAdapter(fsa);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
            rv.setLayoutParams(params);
        }
        recyclerView_ulist = (MyRecyclerView) header.findViewById(R.id.recyclerView_ulist);
        LinearLayoutManager lm2 = new LinearLayoutManager(context);
        lm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_ulist.setLayoutManager(lm2);
        tv1 = (TextView) header.findViewById(R.id.tv1);
        tv2 = (TextView) header.findViewById(R.id.tv2);
        // Counts show the stub's values until message 19 rewrites them from the fetched section.
        if (bBSSection != null) {
            tv1.setText(bBSSection.getNum() + "帖子");
            tv2.setText(bBSSection.getPlcount() + "回复");
        } else {
            tv1.setText(" ");
            tv2.setText(" ");
        }
        tv3 = (TextView) header.findViewById(R.id.tv3);
        tv4 = (TextView) header.findViewById(R.id.tv4);
        iv3 = (ImageView) header.findViewById(R.id.iv3);
        iv4 = (ImageView) header.findViewById(R.id.iv4);
        all_rl = (RelativeLayout) header.findViewById(R.id.all_rl);
        all_rl.setOnClickListener(this);
        jinghua_rl = (RelativeLayout) header.findViewById(R.id.jinghua_rl);
        jinghua_rl.setOnClickListener(this);
        form_data = (RelativeLayout) getView().findViewById(R.id.form_data);
        progressBar = (ProgressBar) getView().findViewById(R.id.forumEssay_progressBar);
        none = (TextView) getView().findViewById(R.id.forumessays_none);
        listView = (YListView) getView().findViewById(R.id.forumEssays_list);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // The header is added before setAdapter so it sits above the essays; it is one of the rows
        // that onItemClick skips when mapping positions.
        listView.addHeaderView(header);
        listView.setAdapter(essayAdapter);
        listView.setDividerHeight(0);
    }

    /**
     * Returns true as soon as any moderator's id equals the logged-in user's id. The moderator
     * list must be non-null, since it is iterated directly.
     */
    private boolean isModerator(BBSSection bbsSection) {
        for (User u : bbsSection.getModerators()) {
            if (u.getUserID() == userId) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends the spinner and both list animations first, whatever the outcome of the
                // merge below.
                case 1:
                    progressBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    essays_all.clear();
                    // A first page drops the essays gathered so far; later pages append. Example:
                    // page 1 with 10 essays and then page 2 with 10 more leave 20 in essays_page_,
                    // and on the all tab essays_all holds the same 20.
                    if (page == 1) {
                        essays_page_.clear();
                        essays_page_essence_.clear();
                    }
                    essays_page_.addAll(essays_page);
                    essays_page_essence_.addAll(essays_page_essence);
                    // Only the selected tab's gathered list is copied into essays_all; the other
                    // list keeps growing and is shown when its tab is tapped.
                    if (itemPosition == 3) {
                        essays_all.addAll(essays_page_);
                    } else {
                        essays_all.addAll(essays_page_essence_);
                    }
                    // Load-more is enabled only when the shown list is non-empty. An empty result
                    // only shows a no-data toast, without notifying the adapter.
                    if (essays_all.size() > 0) {
                        listView.setPullLoadEnable(true, true);
                        essayAdapter.setList(essays_all);
                        essayAdapter.notifyDataSetChanged();
                        listView.setRefreshTime(CalendarUtils.getTime());
                    } else {
                        try {
                            Toast toast = Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case -1:
                    progressBar.setVisibility(View.GONE);
                    try {
                        none.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Sent by getData for an empty or failed page. It ends the refresh and load-more
                // animations and turns pull-up loading off until a later non-empty load turns it
                // back on in message 1.
                case 2:
                    progressBar.setVisibility(View.GONE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, false);
                    break;

                case 9:
                    try {
                        Log.i("userLikeList", "userLikeList+size=" + userLikeList.size());
                        // This local adapter shadows the fsa field, so the moderator adapter
                        // stored in the field is left untouched.
                        ForumEssaysSectionAdapter fsa = new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item, userLikeList);
                        fsa.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {

                            @Override
                            public void onRecyclerClick(int position) {
                                u = userLikeList.get(position);
                                if (u.getUserID() != userId) {
                                    Contact contact = new Contact();
                                    contact.setImUserId("" + u.getUserID());
                                    contact.setImNickName(u.getName());
                                    contact.setImUserImage(u.getUserImg());
                                    Intent i = new Intent(context, ContactsDetialActivity.class);
                                    i.putExtra("contact", contact);
                                    i.putExtra("fromGroup", true);
                                    context.startActivity(i);
                                }
                            }

                            @Override
                            public boolean onRecyclerLongClick(int position) {
                                return false;
                            }
                        });
                        recyclerView_ulist.setAdapter(fsa);
                        // The count is the size of page 1 of the member list, since only that page
                        // is requested.
                        userlike_num_tv.setText(userLikeList.size() + "人加入");
                        // The arrow to the full member page appears only when at least one member
                        // was returned.
                        more_user_iv.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eeeevv:", "" + e.toString());
                    }
                    break;

                case -9:
                    userlike_num_tv.setText("");
                    more_user_iv.setVisibility(View.GONE);
                    break;
                // Rebuilds the moderator strip from the fetched section with the same 40 dp per
                // avatar rule as initWidget, then refreshes counts, join state and header image.
                // bBSSection already points to bBSSection_n at this point.
                case 19:
                    if (bBSSection_n.getModerators() != null && bBSSection_n.getModerators().size() > 0) {
                        int imageWidth = DensityUtil.dip2px(context, bBSSection_n.getModerators().size() * 40);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rv.setLayoutParams(params);
                        fsa = new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item, bBSSection_n.getModerators());
                        fsa.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {

                            @Override
                            public void onRecyclerClick(int position) {
                                u = bBSSection_n.getModerators().get(position);
                                if (u.getUserID() != userId) {
                                    Contact contact = new Contact();
                                    contact.setImUserId("" + u.getUserID());
                                    contact.setImNickName(u.getName());
                                    contact.setImUserImage(u.getUserImg());
                                    Intent i = new Intent(context, ContactsDetialActivity.class);
                                    i.putExtra("contact", contact);
                                    i.putExtra("fromGroup", true);
                                    context.startActivity(i);
                                }
                            }

                            @Override
                            public boolean onRecyclerLongClick(int position) {
                                return false;
                            }
                        });
                        rv.setAdapter(fsa);
                    }
                    tv1.setText(bBSSection_n.getNum() + "帖子");
                    tv2.setText(bBSSection_n.getPlcount() + "回复");
                    if (bBSSection.getIsfocus() == 0) {
                        guanzhu_tv.setVisibility(View.VISIBLE);
                        yiguanzhu_tv.setVisibility(View.GONE);
                    } else {
                        guanzhu_tv.setVisibility(View.GONE);
                        yiguanzhu_tv.setVisibility(View.VISIBLE);
                    }
                    if (bBSSection_n.getSectionImg() != null && bBSSection_n.getSectionImg().length() > 0) {
                        GlideUtils.display(context, headbg_iv, bBSSection_n.getSectionImg(), R.drawable.forum_section_head_bg);
                    }
                    break;
                case -19:
                    // no section detail: reset the moderator list to its default size
                    rv = (MyRecyclerView) header.findViewById(R.id.recyclerView);
                    LinearLayoutManager lm = new LinearLayoutManager(context);
                    lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv.setLayoutManager(lm);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rv.setLayoutParams(params);
                    break;
                // Joining succeeded: switch to the joined button and report result code 27 to the
                // activity's caller. The members are then fetched again so the count reflects the
                // change.
                case 27:
                    guanzhu_tv.setVisibility(View.GONE);
                    yiguanzhu_tv.setVisibility(View.VISIBLE);
                    Toast toast = Toast.makeText(context, "加入成功！", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    getActivity().setResult(27);
                    getUserLikeListData();
                    break;
                case -27:
                    Toast toastqq = Toast.makeText(context, "加入失败！", Toast.LENGTH_SHORT);
                    if (!(toastqq instanceof Toast)) {
                        toastqq.show();
                    } else {
                        VdsAgent.showToast(toastqq);
                    }
                    break;
                // Leaving succeeded: the mirror of 27, with result code 28 for the caller.
                case 28:
                    guanzhu_tv.setVisibility(View.VISIBLE);
                    yiguanzhu_tv.setVisibility(View.GONE);
                    Toast toast2 = Toast.makeText(context, "取消加入成功！", Toast.LENGTH_SHORT);
                    if (!(toast2 instanceof Toast)) {
                        toast2.show();
                    } else {
                        VdsAgent.showToast(toast2);
                    }
                    getActivity().setResult(28);
                    getUserLikeListData();
                    break;
                case -28:
                    Toast toast3 = Toast.makeText(context, "取消加入失败！", Toast.LENGTH_SHORT);
                    if (!(toast3 instanceof Toast)) {
                        toast3.show();
                    } else {
                        VdsAgent.showToast(toast3);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the image source popup once. Its buttons start the camera with request code 3 or the
     * gallery with request code 4, and both paths end in the requestCode 3 branch of
     * onActivityResult.
     */
    private void initHeadSelectPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.me_personal_head_select, null);
        Button photograph = (Button) view.findViewById(R.id.me_head_photograph);
        Button album = (Button) view.findViewById(R.id.me_head_album);
        Button cancel = (Button) view.findViewById(R.id.me_head_cancel);
        // Full width and two fifths of the window height, for example 768 pixels in a
        // 1920-pixel-high window.
        headSelectPopup = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, windowHeight * 2 / 5);
        headSelectPopup.setFocusable(true);
        headSelectPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
        // The window attributes are kept so onDismiss can set their alpha back to fully opaque.
        windowlp = getActivity().getWindow().getAttributes();
        headSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowlp.alpha = 1f;
                getActivity().getWindow().setAttributes(windowlp);
            }
        });
        photograph.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The camera is started only when external storage exists, because the resulting
                // image is saved there before upload.
                if (FileSDcard.isexistSDcard()) {
                    //点击系统拍照的onClick事件
                    headSelectPopup.dismiss();
                    //调用系统的拍照功能
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // No output Uri is given, so the camera returns its picture as a small bitmap
                    // in the data extra that onActivityResult reads.
                    startActivityForResult(camera, 3);
                } else {
                    Toast toast = Toast.makeText(context, "SD卡不存在,操作失败!", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                headSelectPopup.dismiss();
                // The picked image's Uri comes back in data.getData() under request code 4 and is
                // then sent to the system crop screen.
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 4);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                headSelectPopup.dismiss();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.forum_top_return:
                getActivity().finish();
                break;
            case R.id.forum_top_create:
                // Guest users, stored with isTourist 2, are sent to registration instead of the
                // publish screen.
                if(spu.loadIntPrefer("isTourist")==2){
                    touristRegister(context,0);
                    break;
                }
                Intent intent_prefect = new Intent(context, EssayPublishActivity.class);
                intent_prefect.putExtra("sectionId", sectionId);
                intent_prefect.putExtra("titleTv", titleTv);
                intent_prefect.putExtra("isGuipeiOrTest", true);
                // Request code 1: a RESULT_OK reply reloads the list in onActivityResult.
                startActivityForResult(intent_prefect, 1);
                break;

            case R.id.edite_iv:
                if(spu.loadIntPrefer("isTourist")==2){
                    touristRegister(context,0);
                    break;
                }
                Intent intent_prefect1 = new Intent(context, EssayPublishActivity.class);
                intent_prefect1.putExtra("sectionId", sectionId);
                intent_prefect1.putExtra("titleTv", titleTv);
                intent_prefect1.putExtra("isGuipeiOrTest", true);
                startActivityForResult(intent_prefect1, 1);
                break;
            // The joined button leaves the section (flag 1) and the join button joins it (flag 0).
            case R.id.yiguanzhu_tv:
                guanZhuAction(1);
                break;
            case R.id.guanzhu_tv:
                guanZhuAction(0);
                break;
            case R.id.more_user_iv:
                Intent in = new Intent(context, ForumSectionUserLikedActivity.class);
                in.putExtra("sectionId", sectionId);
                startActivity(in);
                break;
            // Tab switches rebuild essays_all from the pages already gathered, without a network
            // request.
            case R.id.all_rl:
                itemPosition = 3;
                tv3.setTextColor(0xFF29B8EE);
                tv4.setTextColor(0xffB2B2B2);
                iv3.setImageResource(R.drawable.ic_circle_all_blue);
                iv4.setImageResource(R.drawable.section_jinghua);
                essays_all.clear();
                essays_all.addAll(essays_page_);
                essayAdapter.setList(essays_all);
                essayAdapter.notifyDataSetChanged();
                break;
            case R.id.jinghua_rl:
                itemPosition = 4;
                tv3.setTextColor(0xffB2B2B2);
                tv4.setTextColor(0xFF29B8EE);
                iv3.setImageResource(R.drawable.ic_circle_all_grey);
                iv4.setImageResource(R.drawable.section_jinghua_s);
                essays_all.clear();
                essays_all.addAll(essays_page_essence_);
                essayAdapter.setList(essays_all);
                essayAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        switch (parent.getId()) {
            case R.id.forumEssays_list:
                //跳转到帖子详情页
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                    break;
                }
                // The list places two rows ahead of the first essay, so list position 2 maps to
                // essays_all index 0. Taps on rows 0 and 1 give a negative index and are ignored.
                position = position - 2;
                // Stored in the static field so onActivityResult knows which essay the detail
                // screen was opened for.
                MedicalTDiscussNewFragment.position = position;
                if (position >= 0) {
                    try {
                        Essay essay = essays_all.get(position);
                        Log.i("essay", "getReadedNum=" + essay.getReadedNum());
                        Intent i = new Intent(context, ForumCircleDetailActivity.class);
                        // On the essence tab the essay object is marked with
                        // setIsEssencePosition(1) before it is passed to the detail screen.
                        if (itemPosition == 4) {
                            essay.setIsEssencePosition(1);
                        }
                        i.putExtra("essay", essay);
                        i.putExtra("BBSSection", bBSSection);
                        // Request code 0: the detail screen's result either removes this essay
                        // (result code 4) or returns an updated copy in the data Intent.
                        startActivityForResult(i, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so every instance of this fragment shares it and it outlives any single instance.
     * onItemClick writes it and onActivityResult reads it for request code 0.
     */
    static public int position = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is returned after a post is published.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                initData();
            }

        }
        if (requestCode == 0) {
            // Result 4 removes the essay at the stored position from the shown list and from both
            // gathered lists. Removal by object leaves a list unchanged when it does not contain
            // that essay.
            if (resultCode == 4) {
                Essay essayDelete = essays_all.get(position);
                essays_all.remove(essayDelete);
                essays_page_.remove(essayDelete);
                essays_page_essence_.remove(essayDelete);
                essayAdapter.setList(essays_all);
                essayAdapter.notifyDataSetChanged();
            } else {
                if (data != null) {
                    Essay essay = null;
                    if (data != null) {
                        essay = (Essay) data.getParcelableExtra("essay");
                    }
                    if (essay != null) {
                        // The returned essay replaces the stored position in the shown list and in
                        // the gathered list of the current tab; the indexes line up because
                        // essays_all is filled from that list in the same order.
                        essays_all.set(position, essay);
                        if (itemPosition == 3) {
                            essays_page_.set(position, essay);
                        } else {
                            essays_page_essence_.set(position, essay);
                        }
                        essayAdapter.setList(essays_all);
                        essayAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Image results need the returned Intent; without it nothing is saved or uploaded.
        if (data != null) {
            if (requestCode == 3) {
                //获取返回数据
                Bitmap newbitmap = (Bitmap) data.getExtras().get("data");
                // Camera and crop results both arrive here. The bitmap from the data extra is cut
                // to a centered square, written to a file named after the section id, then
                // uploaded.
                bitmap = ImageCrop(newbitmap);
                imgPath = FileSDcard.path(StringConstant.BBSSECTIONIMG("sectionImg"), sectionId + "sectionimg.jpg");
                //保存图片到本地
                ImageManage.writes(bitmap, 5, imgPath);
                //上传图片到服务器
                uploadBBSSectionImageManager.startUpload(userId, token, imgPath, sectionId);
            }
            // The gallery pick is not uploaded directly: it goes to the crop screen, whose output
            // returns under request code 3.
            if (requestCode == 4) {
                Uri uri;
                uri = data.getData();
                startPhotoZoom(uri);
            }
        }
    }

    /**
     * Cuts the largest centered square from the bitmap. Example: 400 by 300 gives side 300, x
     * offset 50 and y offset 0; 300 by 400 gives side 300, x 0 and y 50.
     */
    public static Bitmap ImageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
        int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
        int retY = w > h ? 0 : (h - w) / 2;
        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
    }

    public void startPhotoZoom(Uri uri) {

        // Asks the system crop screen for a square 270 by 270 crop returned inline as data.
        // Request code 3 makes the result follow the camera path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 270);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onRefresh() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            listView.stopRefresh();
            Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            listView.stopLoadMore();
            Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            page++;
            getData();
        }
    }

    /**
     * Listens for the post-sent broadcast: status 0 reloads from page 1, status 4 reports that
     * posting is not allowed in this section, and other statuses are ignored. A missing status
     * extra reads as 0 and also reloads.
     */
    BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.solvezo.zhenlipai.forumsend".equals(intent.getAction())) {
                int status = intent.getIntExtra("status", 0);
                if (status == 0) {
                    initData();
                } else if (status == 4) {
                    Toast toast = Toast.makeText(context, "该版块没有发帖权限", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            }
        }

    };

    private void registerOcrReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.forumsend");
        // Registered on the hosting activity, so it must be unregistered from that same activity,
        // as onPause does.
        getActivity().registerReceiver(br, filter);
    }


    @Override
    public void setUploadBBSSectionImageListener(int result, String imageUrl) {
        switch (result) {
            case 0:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }

                        // Removes the image that could not be uploaded, so the next capture for
                        // this section writes a fresh file at the same path.
                        File file = new File(imgPath);
                        file.delete();
                    }
                });
                break;
            case -1:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }

                        File file = new File(imgPath);
                        file.delete();
                    }
                });
                break;
            case 1:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("头像上传结束", "头像上传结束");
                    }
                });
                break;
        }
    }

    /**
     * Joins (joinflag 0) or leaves (joinflag 1) the section on a worker thread. A server result of
     * 0 posts 27 or 28; any other result posts -27 or -28.
     */
    private void guanZhuAction(final int joinflag) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast toast = Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        int result = forumBusiness.focusUserOrBBSSection(userId, token, sectionId, 0, joinflag);
                        if (result == 0) {
                            if (joinflag == 0) {
                                handler.sendEmptyMessage(27);
                            } else {
                                handler.sendEmptyMessage(28);
                            }
                        } else {
                            if (joinflag == 0) {
                                handler.sendEmptyMessage(-27);
                            } else {
                                handler.sendEmptyMessage(-28);
                            }
                        }
                    } catch (Exception e) {
                        // On an exception the failure message for the requested action is sent.
                        e.printStackTrace();
                        if (joinflag == 0) {
                            handler.sendEmptyMessage(-27);
                        } else {
                            handler.sendEmptyMessage(-28);
                        }
                    }
                }
            }).start();
        }
    }


}
