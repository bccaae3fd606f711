/*
 * Shows the essays of one forum section, which arrives as the "BBSSection" intent extra, under a
 * header with the section's moderators and follow and publish buttons. Background threads fetch
 * the section essays and the essence essays for the current page, and processHandlerMessage
 * handles the result codes they send. It collects page after page in essays_page_ and copies them
 * into essays_all, the list the adapter shares, so refresh, load-more and the page counter must
 * stay in step. The screen also offers a more menu with a report action, following the section,
 * and, for moderators, picking and square-cropping a section image that
 * UploadBBSSectionImageManager uploads and reports failures back on. A local broadcast receiver is
 * registered in onResume and unregistered in onPause, and it reloads the list after a post is
 * sent.
 */
package com.solvezo.zhenlipai.activity.home.forum;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.util.DensityUtil;
import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleEssayAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumEssaysSectionAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumActivityEssaysActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener, UploadBBSSectionImageManager.UploadBBSSectionImageListener {
    /**
     * Pull-to-refresh list; its header is the inflated section header and its rows come from
     * essayAdapter.
     */
    private YListView listView;
    private ForumCircleEssayAdapter essayAdapter;
    private ForumBusiness forumBusiness;
    private final DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();

    /**
     * Texts of the more-menu entries last built by getPopupWindowData, kept so the menu's click
     * handler can map a clicked position back to its text.
     */
    private final List<String> list = new ArrayList<>();

    private List<String> list1, list2, list3;

    /**
     * Id of the shown section, taken from the intent in onCreate and sent with every essay, follow
     * and image request; -1 until then.
     */
    private int sectionId = -1;

    private View header;

    private RelativeLayout allLayout, form_data;

    private BBSSection bBSSection;

    private PopupWindow headSelectPopup;

    private UploadBBSSectionImageManager uploadBBSSectionImageManager;

    private static final int REQUEST_CODE_CAPTURE_CAMERA = 98;

    private TextView guanzhu_tv, yiguanzhu_tv, none;
    private ImageView back_iv, edite_iv, more_iv, return_;
    private TextView section_title_tv, title_;

    private boolean section = true;

    private final boolean sectionAction = true;

    private final boolean sectionRefresh = true;

    private TextView section_title_0_tv, section_content_0_tv;

    private MyRecyclerView rv, recyclerView_ulist;

    private ForumEssaysSectionAdapter fsa;

    private String titleTv = "";

    /**
     * 1-based page sent with each fetch; onRefresh resets it to 1, onLoadMore increments it, and a
     * failed later page steps it back.
     */
    private int page = 1;

    private ProgressBar progressBar;

    /**
     * The exact list handed to essayAdapter in initInstance, so it is refilled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private final ArrayList<Essay> essays_all = new ArrayList<Essay>();

    /**
     * Latest page from the worker thread, written there and read on the UI thread when message 1
     * is handled.
     */
    private ArrayList<Essay> essays_page = new ArrayList<Essay>();

    /**
     * Essays of every page loaded since the last page-1 fetch; message 1 rebuilds essays_all from
     * it.
     */
    private final ArrayList<Essay> essays_page_ = new ArrayList<Essay>();

    private ArrayList<Essay> essays_page_essence = new ArrayList<Essay>();

    private final ArrayList<Essay> essays_page_essence_ = new ArrayList<Essay>();

    private final ArrayList<BBSSection> sections = new ArrayList<BBSSection>();// 全部板块集合

    private int screenWidth;

    /**
     * Window attributes whose alpha dims the screen while the image-source popup is open and is
     * restored when it is dismissed.
     */
    private WindowManager.LayoutParams windowlp;// 窗口属性

    private int windowHeight;// 屏幕高度

    /**
     * Last cropped section image, kept so onDestroy can recycle it.
     */
    private Bitmap bitmap;

    /**
     * Path of the cropped image file, reused by the upload callback to delete the file when the
     * upload fails.
     */
    private String imgPath;

    /**
     * Moderator last tapped in either header list.
     */
    User u = null;

    /**
     * Index into essays_all of the last tapped row, set in onItemClick and reset to 0 in
     * onDestroy; static, so it is shared by every instance of this screen.
     */
    public static int position;

    /**
     * A missing extra makes getId throw; the exception is only printed, so the init calls below
     * are then skipped. initInstance runs before initWidget because the adapter it builds is set
     * on the list there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forumessays);

        try {
            bBSSection = (BBSSection) getIntent().getSerializableExtra("BBSSection");
            sectionId = bBSSection.getId();
            titleTv = bBSSection.getName();
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so forum-send broadcasts are received only while
        // the screen is in the foreground.
        registerOcrReceiver();
        // Reloads the first page every time the screen comes back. On first start this runs
        // after initData from onCreate, so the page is requested twice.
        page = 1;
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any forum audio still playing when the screen leaves the foreground.
        if (ForumAudioPlayClickListener.currentPlayListener != null && ForumAudioPlayClickListener.isPlaying) {
            ForumAudioPlayClickListener.currentPlayListener.stop();
        }
        section = true;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(br);

    }

    @Override
    protected void onDestroy() {
        // Recycles the cropped bitmap only if it is not recycled already, then drops the
        // reference.
        super.onDestroy();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        position = 0;
        // Removes this activity as the upload manager's listener so later upload results no longer
        // call into it.
        if (uploadBBSSectionImageManager != null) {
            uploadBBSSectionImageManager.setListener(null);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Loads page 1 in both lists and sends 1 if either list has items, or -1 for the empty
        // state; unlike getData, an exception here is only printed and no message is sent.
        super.initData();
        page = 1;

        int intx = NetworkDetector.note_Intent(context);
        // note_Intent returns 0 when there is no network, so any other value counts as connected.
        if (intx != 0) {// 有网络

            new Thread(() -> {
                try {
                    essays_page = forumBusiness.getEssaysOfBBSection(userId, token, sectionId, page);// 分类板块帖子
                    essays_page_essence = forumBusiness.getEssenceEssayList2Http(userId, token, page, sectionId);// 精华帖

                    Log.i("获取分类板块帖子", "==userid==" + userId);
                    if (essays_page.size() > 0 || essays_page_essence.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(-1);// 暂无信息
                    }
                } catch (java.lang.NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

        } else {// 无网络
            Toast.makeText(ForumActivityEssaysActivity.this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            none.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Same requests as initData, but an empty result sends 2, which ends load-more, and an
     * exception sends 3, which steps a later page back. A failed page or refresh keeps the
     * essays already shown.
     */
    private void getData() {
        // The two network calls run off the UI thread; all view changes wait for the handler
        // message.
        int intx = NetworkDetector.note_Intent(context);
        if (intx != 0) {// 有网络

            new Thread(() -> {
                try {
                    essays_page = forumBusiness.getEssaysOfBBSection(userId, token, sectionId, page);// 分类板块帖子
                    essays_page_essence = forumBusiness.getEssenceEssayList2Http(userId, token, page, sectionId);// 精华帖

                    if (essays_page.size() > 0 || essays_page_essence.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);// 暂无信息
                    }
                } catch (java.lang.NumberFormatException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }).start();

        } else {// 无网络
            Toast.makeText(ForumActivityEssaysActivity.this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            none.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initInstance() {

        super.initInstance();

        // The three string arrays hold more-menu entries; getPopupWindowData picks list3 for
        // moderators and list1 for everyone else.
        list1 = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_1));
        list2 = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_2));
        list3 = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_3));

        forumBusiness = ForumBusinessImpl.getInstance(context);
        // The adapter gets essays_all itself, so later changes to that list show after a notify.
        essayAdapter = new ForumCircleEssayAdapter(null, context, forumBusiness, userId, token, essays_all);
        addActivity(ForumActivityEssaysActivity.this);

        // The window height must be read before initHeadSelectPopup, which sizes the popup from
        // it.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        allLayout = (RelativeLayout) findViewById(R.id.all_layout);

        initHeadSelectPopup();
        uploadBBSSectionImageManager = UploadBBSSectionImageManager.getInstance();
        // The manager comes from getInstance, and its listener is cleared again in onDestroy.
        uploadBBSSectionImageManager.setListener(this);
    }

    @Override
    protected void initWidget() {

        super.initWidget();
        return_ = (ImageView) findViewById(R.id.forum_top_return);
        title_ = (TextView) findViewById(R.id.forum_top_title);
        // A section without a name falls back to the default title.
        if (titleTv == null) {
            title_.setText("最新话题");
        } else {
            title_.setText(titleTv);
        }

        // Inflated with no parent because it is added to the list as a header view further down.
        header = LayoutInflater.from(context).inflate(R.layout.forum_section_activity_header, null);
        section_title_tv = header.findViewById(R.id.section_title_tv);
        guanzhu_tv = header.findViewById(R.id.guanzhu_tv);
        yiguanzhu_tv = header.findViewById(R.id.yiguanzhu_tv);
        back_iv = header.findViewById(R.id.back_iv);
        edite_iv = header.findViewById(R.id.edite_iv);
        more_iv = header.findViewById(R.id.more_iv);
        section_title_0_tv = header.findViewById(R.id.section_title_0_tv);
        section_content_0_tv = header.findViewById(R.id.section_content_0_tv);
        guanzhu_tv.setOnClickListener(this);
        yiguanzhu_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        edite_iv.setOnClickListener(this);
        more_iv.setOnClickListener(this);

        // The moderator lists are built only when the section has at least one moderator;
        // otherwise both stay without an adapter.
        if (bBSSection.getModerators() != null && bBSSection.getModerators().size() > 0) {
            recyclerView_ulist = (MyRecyclerView) header.findViewById(R.id.recyclerView_ulist);
            LinearLayoutManager manager0 = new LinearLayoutManager(context);
            manager0.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_ulist.setLayoutManager(manager0);
            List<User> uList = new ArrayList<>();
            for (int i = 0; i < bBSSection.getModerators().size(); i++) {
                User u = bBSSection.getModerators().get(i);
                uList.add(u);
                uList.add(u);
                uList.add(u);
                uList.add(u);
            }
            ForumEssaysSectionAdapter fsa0 = new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item, uList);
            fsa0.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {
                @Override
                public void onRecyclerClick(int position) {
                    u = uList.get(position);
                    if (u.getUserID() != userId) {
                        Contact c = new Contact();
                        c.setImUserId(u.getUserID() + "");
                        c.setImNickName(u.getName());
                        c.setImUserImage(u.getUserImg());
                        Intent intent = new Intent();
                        intent.putExtra("contact", c);
                        intent.putExtra("fromGroup", true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                    }
                }

                @Override
                public boolean onRecyclerLongClick(int position) {
                    return false;
                }
            });
            recyclerView_ulist.setAdapter(fsa0);

        }
        if (bBSSection.getModerators() != null && bBSSection.getModerators().size() > 0) {
            rv = (MyRecyclerView) header.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setLayoutManager(manager);
            // The strip is 40 dp wide per moderator, converted to pixels; for example, 3
            // moderators give 120 dp.
            int w = DensityUtil.dip2px(context, bBSSection.getModerators().size() * 40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            rv.setLayoutParams(params);
            fsa = new ForumEssaysSectionAdapter(R.layout.forum_essays_section_item, bBSSection.getModerators());
            fsa.setOnRecyclerViewClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewClickListener() {
                @Override
                public void onRecyclerClick(int position) {
                    u = bBSSection.getModerators().get(position);
                    if (u.getUserID() != userId) {
                        Contact c = new Contact();
                        c.setImUserId(u.getUserID() + "");
                        c.setImNickName(u.getName());
                        c.setImUserImage(u.getUserImg());
                        Intent intent = new Intent();
                        intent.putExtra("contact", c);
                        intent.putExtra("fromGroup", true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                    }
                }

                @Override
                public boolean onRecyclerLongClick(int position) {
                    return false;
                }
            });
            rv.setAdapter(fsa);
        }


        Log.i("LLLLLLLLL","initWidget 0");


        form_data = (RelativeLayout) findViewById(R.id.form_data);
        progressBar = (ProgressBar) findViewById(R.id.forumEssay_progressBar);
        none = (TextView) findViewById(R.id.forumessays_none);
        listView = (YListView) findViewById(R.id.forumEssays_list);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.addHeaderView(header);
        listView.setAdapter(essayAdapter);
    }

    /**
     * True when the current userId equals the id of any moderator of the given section.
     */
    private boolean isModerator(BBSSection bBSSection) {
        for (User u : bBSSection.getModerators()) {
            if (u.getUserID() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the image-source popup once: camera, gallery or cancel. Camera returns through
     * request 98; gallery returns through request 4, which leads on to the crop with request 3.
     */
    @SuppressWarnings("deprecation")
    private void initHeadSelectPopup() {
        View view = LayoutInflater.from(ForumActivityEssaysActivity.this).inflate(R.layout.me_personal_head_select, null);
        Button btn_photograph = (Button) view.findViewById(R.id.me_head_photograph);
        Button btn_album = (Button) view.findViewById(R.id.me_head_album);
        Button btn_cancel = (Button) view.findViewById(R.id.me_head_cancel);

        // Full width and two fifths of the window height; for example, a 1920-pixel window gives a
        // 768-pixel popup.
        headSelectPopup = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, windowHeight * 2 / 5);
        headSelectPopup.setFocusable(true);
        // A transparent background together with focus lets a touch outside close the popup.
        headSelectPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);

        windowlp = getWindow().getAttributes();

        // Undoes the dimming from showSelectHead on every dismissal, whichever button closed the
        // popup.
        headSelectPopup.setOnDismissListener(() -> {
            windowlp.alpha = 1.0f;
            getWindow().setAttributes(windowlp);

        });
        btn_photograph.setOnClickListener(v -> {
            // The camera path needs external storage; without it the popup stays open and only a
            // toast shows.
            if (FileSDcard.isexistSDcard()) {
                headSelectPopup.dismiss();
                CaptureActivity.startTakePhoto(ForumActivityEssaysActivity.this, -1, REQUEST_CODE_CAPTURE_CAMERA);
            } else {
                Toast.makeText(context, "SD卡不存在,操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
        btn_album.setOnClickListener(v -> {
            headSelectPopup.dismiss();
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intentFromGallery, 4);
        });
        btn_cancel.setOnClickListener(v -> {
            headSelectPopup.dismiss();
        });
    }

    /**
     * Dims the window to 0.7 alpha and shows the popup at the bottom of the root layout; the
     * dismiss listener restores full alpha.
     */
    private void showSelectHead() {
        windowlp.alpha = 0.7f;
        getWindow().setAttributes(windowlp);
        headSelectPopup.showAtLocation(allLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_top_create:
                // A stored isTourist value of 2 marks a tourist, who is sent to registration
                // instead of the publish screen.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                } else {
                    Intent i = new Intent(context, EssayPublishActivity.class);
                    i.putExtra("sectionId", sectionId);
                    i.putExtra("titleTv", titleTv);
                    // Request 1 makes onActivityResult reload the list after a successful publish.
                    startActivityForResult(i, 1);
                }
                break;

            case R.id.back_iv:
                finish();
                break;
            case R.id.guanzhu_tv:
                guanZhuAction();
                break;
            case R.id.edite_iv:
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                } else {
                    Intent i = new Intent(context, EssayPublishActivity.class);
                    i.putExtra("sectionId", sectionId);
                    i.putExtra("titleTv", titleTv);
                    startActivityForResult(i, 1);
                }
                break;
            // Only a moderator of the section may open the image picker.
            case R.id.iv://只有版主才能设置板块头像
                if (bBSSection != null) {
                    if (isModerator(bBSSection)) {
                        showSelectHead();
                    }
                }
                break;
            case R.id.forum_top_return:
                finish();
                break;
            case R.id.more_iv:
                showPopupWindow();
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the shared list field and wraps each text in a ChatMoreBean with image -1. A
     * section with no moderator list, or no section, gets list1.
     */
    public List<ChatMoreBean> getPopupWindowData() {

        list.clear();

        //设置弹出popupwindow显示的选项
        if (bBSSection != null && bBSSection.getModerators() != null) {
            if (isModerator(bBSSection)) {
                list.addAll(list3);
            } else {
                list.addAll(list1);
            }
        } else {
            list.addAll(list1);
        }
        List<ChatMoreBean> itemData = new ArrayList<ChatMoreBean>();
        for (int i = 0; i < list.size(); i++) {
            ChatMoreBean cmb = new ChatMoreBean();

            String text1 = list.get(i);
            cmb.setImageUrl(-1);
            cmb.setTextName(text1);
            itemData.add(cmb);
        }

        return itemData;
    }

    /**
     * Anchors the dropdown under more_iv using the screen width; for example, a 1080-pixel screen
     * passes 440 and 1070.
     */
    private void showPopupWindow() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        List<ChatMoreBean> itemData = getPopupWindowData();
        downPopupwindow.showPopupWindow(context, itemData, more_iv, width / 2 - 100, width - 10);

        downPopupwindow.setPopupWindowItemOnclick(position -> {
            // Reads the text from the list filled by getPopupWindowData just above, so the
            // position maps to the same entry.
            String text1 = list.get(position);
            // Only positions 1 to 3 are handled, and among them only the report entry, matched by
            // its text, does anything, and only when the network is up.
            if (position == 1 || position == 2 || position == 3) {
                if (!text1.equals("")) {
                    if (text1.equals("举报")) {
                        int intx = NetworkDetector.note_Intent(context);// 是否有网路，并返回是2g还是3g网络
                        if (intx == 0) {// 无网络
                            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                        } else {
                            reportPost2Http();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends the report off the UI thread with the current network type and maps the result to
     * handler codes: -1 to -2, 0 to 9, 1 to 10, and any other value to 11.
     */
    private void reportPost2Http() {
        Thread thread = new Thread(() -> {
            try {
                int intx = NetworkDetector.note_Intent(context);// 是否有网路，并返回是2g还是3g网络
                int success = forumBusiness.reportPostBy2gHttp(1234, userId, token, intx);
                if (success == -1) {
                    handler.sendEmptyMessage(-2);// 发送不成功
                } else {
                    if (success == 0) {
                        handler.sendEmptyMessage(9);
                    } else if (success == 1) {
                        handler.sendEmptyMessage(10);
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * For a signed-in user, stores the tapped row as an index into essays_all; a tap at list
     * position 2 stores 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.forumEssays_list:

                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                } else {
                    ForumActivityEssaysActivity.position = position - 2;
                }
                break;
        }

    }

    /**
     * Any result other than RESULT_OK is ignored, including a cancelled camera, gallery or crop.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // After a successful publish the first page is reloaded.
        if (requestCode == 1) {//发布帖子之后刷新界面
            initData();
        }
        if (requestCode == 0) {

            switch (resultCode) {

                case 1:// 评论数加1
                    Essay e1 = essays_all.get(position);
                    String num = data.getStringExtra("num");
                    if (num != null) {
                        try {
                            e1.setCommentNum(Integer.parseInt(num));
                        } catch (NumberFormatException e2) {

                        }
                    }
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;

                case 2:// 支持数加1
                    Essay e2 = essays_all.get(position);
                    e2.setGood(e2.getGood() + 1);// 支持数加1
                    e2.setOperation(0);// 支持帖子
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
                case 3:// 反对数加1
                    Essay e3 = essays_all.get(position);
                    e3.setBad(e3.getBad() + 1);// 反对数加1
                    e3.setOperation(1);// 反对帖子
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
                case 4:// 删除帖子
                    Essay e4 = essays_all.get(position);
                    essays_all.remove(e4);
                    essays_page_.remove(e4);
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
                case 5:// 收藏帖子
                    Essay e5 = essays_all.get(position);
                    e5.setCollectionflag(1);
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
                case 6:// 赏金
                    int yishang = data.getIntExtra("yishang", 0);
                    int jifenshu = data.getIntExtra("jifenshu", 0);
                    Essay e6 = essays_all.get(position);
                    e6.setDashangNum(e6.getDashangNum() + 1);
                    e6.setYiShang(yishang);// 已赏，赞赏按钮不可点击
                    e6.setAllDashangNum(jifenshu + e6.getAllDashangNum());// 总赏金数
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
                case -2:// 支持数减1
                    Essay e7 = essays_all.get(position);
                    e7.setGood(e7.getGood() - 1);
                    e7.setOperation(-1);
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
                case -3:// 反对数减1
                    Essay e8 = essays_all.get(position);
                    e8.setBad(e8.getBad() - 1);
                    e8.setOperation(-1);
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    break;
            }
        }

        // The image cases below all read the returned intent, so a null one ends here.
        if (data == null) {
            return;
        }
        Bitmap bitmap;
        switch (requestCode) {

            case 4:
                // A gallery pick goes on to the system crop, which returns through request 3.
                startPhotoZoom(data.getData());
                break;
            case 3:// 处理结果
                Bundle extras = data.getExtras();
                if (extras != null && extras.containsKey("data")) {
                    bitmap = (Bitmap) extras.get("data");
                    if (bitmap != null) {
                        // The crop is center-squared again, written under a name built from the
                        // section id (section 12 gives "12sectionimg.jpg"), then handed to the
                        // upload manager.
                        this.bitmap = ImageCrop(bitmap);
                        imgPath = FileSDcard.pathInner(ForumActivityEssaysActivity.this, StringConstant.BBSSECTIONIMG("sectionImg"), sectionId + "sectionimg.jpg");
                        ImageManage.writes(this.bitmap, 5, imgPath);// 写入路径到sd卡
                        uploadBBSSectionImageManager.startUpload(userId, token, imgPath, sectionId);
                    }
                }
                break;
            case REQUEST_CODE_CAPTURE_CAMERA:
                if (data.hasExtra("data")) {
                    // The camera screen returns the photo as the "data" parcelable, which goes
                    // through the same crop, write and upload steps as the crop result.
                    bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        this.bitmap = ImageCrop(bitmap);
                        imgPath = FileSDcard.pathInner(ForumActivityEssaysActivity.this, StringConstant.BBSSECTIONIMG("sectionImg"), sectionId + "sectionimg.jpg");
                        ImageManage.writes(this.bitmap, 5, imgPath);// 写入路径到sd卡
                        uploadBBSSectionImageManager.startUpload(userId, token, imgPath, sectionId);
                    }
                }
                break;
        }
    }

    /**
     * 图片裁剪
     *
     * @param bitmap
     * @return
     */
    public static Bitmap ImageCrop(Bitmap bitmap) {
        // Cuts the largest centered square from the bitmap; for example, 400 by 300 gives x 50, y
        // 0 and a 300 by 300 result. The source bitmap is left as it is.
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int retX;
        int retY;
        int nw;
        int nh;
        if (w > h) {
            retX = (w - h) / 2;
            retY = 0;
            nw = h;
            nh = h;
        } else {
            retX = 0;
            retY = (h - w) / 2;
            nw = w;
            nh = w;
        }
        return Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 270 by 270; return-data makes it send the
     * bitmap back in the "data" extra, which request 3 reads.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 270);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Without network only the refresh indicator is stopped; otherwise page 1 is fetched, and its
     * message 1 clears the collected pages.
     */
    @Override
    public void onRefresh() {
        int intx = NetworkDetector.note_Intent(context);// 是否有网路，并返回是2g还是3g网络
        if (intx == 0) {// 无网络
            listView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getData();// 重新加载
        }
    }

    /**
     * The page is raised before the fetch; message 3 lowers it again on failure, and message 2
     * turns load-more off when the page is empty.
     */
    @Override
    public void onLoadMore() {
        int intx = NetworkDetector.note_Intent(context);// 是否有网路，并返回是2g还是3g网络
        if (intx == 0) {// 无网络
            listView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            page++;
            getData();// 重新加载
        }
    }

    /**
     * 广播接收者
     */
    BroadcastReceiver br = new BroadcastReceiver() {

        // Status 0 reloads the first page through initData, status 4 shows a toast, and any other
        // status is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.solvezo.zhenlipai.forumsend".equals(action)) {
                int status = intent.getIntExtra("status", 0);
                if (status == 0) {
                    initData();
                } else {
                    if (status == 4) {
                        //没有发帖权限
                        Toast.makeText(context, "该版块没有发帖权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * 广播注册
     */
    private void registerOcrReceiver() {
        // Listens only for the forum-send action on the app's local broadcast manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.forumsend");
        LocalBroadcastManager.getInstance(this).registerReceiver(br, filter);
    }

    private final boolean isFinish = false;

    private final int itemPosition = 3;

    /**
     * Holds a WeakHandler built with this activity; the worker threads above post their result
     * codes to it.
     */
    Handler handler = new WeakHandler(this);

    /**
     * The progress bar is hidden for every message. Code 1 rebuilds essays_all, 2 ends load-more,
     * 3 reports a failed fetch, -1 shows the empty state, and 27 or -27 report the follow result.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -1:
                try {
                    none.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Toast.makeText(ForumActivityEssaysActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                listView.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                listView.stopLoadMore();
                // essays_all is cleared on every page and refilled from the collected pages; for
                // example, two pages of 10 leave 20 items. Only essays_page_ is copied into it.
                essays_all.clear();
                // Page 1 starts a fresh collection, so a refresh replaces earlier pages rather
                // than appending to them.
                if (page == 1) {
                    essays_page_.clear();
                    essays_page_essence_.clear();
                }
                essays_page_.addAll(essays_page);
                essays_page_essence_.addAll(essays_page_essence);

                essays_all.addAll(essays_page_);
                // A page-1 result with essence essays only leaves essays_all empty and shows a
                // toast instead.
                if (essays_all.size() <= 0) {
                    try {
                        Toast.makeText(ForumActivityEssaysActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listView.setPullLoadEnable(true, true);
                    essayAdapter.setList(essays_all);
                    essayAdapter.notifyDataSetChanged();
                    listView.setRefreshTime(CalendarUtils.getTime());
                }

                break;
            case 2:
                listView.stopRefresh();
                listView.stopLoadMore();
                // An empty page disables pulling up for more until a later message 1 turns it back
                // on.
                listView.setPullLoadEnable(false, false);
                break;
            case 3:
                listView.stopRefresh();
                listView.stopLoadMore();
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                // Swaps the follow button for the followed label once the server reports success.
                guanzhu_tv.setVisibility(View.GONE);
                yiguanzhu_tv.setVisibility(View.VISIBLE);
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                break;
            case -27:
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Handles upload failures only: -1 for a failed upload and 0 for no network. Both delete the
     * written image file. Any other indicator is ignored.
     */
    @Override
    public void setUploadBBSSectionImageListener(int indicator, String url) {

        switch (indicator) {
            case -1:
                // The work is posted to the UI thread for the toast and is skipped once the
                // activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
                        new File(imgPath).delete();
                    });
                }
                break;
            case 0:
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                        new File(imgPath).delete();
                    });
                }
                break;
        }
    }

    /**
     * Sends the follow request off the UI thread; sectionAction is a final true, so the last
     * argument is always 0. A result of 0 sends 27 and any other result sends -27, while an
     * exception is only printed.
     */
    private void guanZhuAction() {
        if (NetworkDetector.note_Intent(context) != 0) {// 有网络
            new Thread(() -> {
                try {
                    int success = forumBusiness.focusUserOrBBSSection(userId, token, sectionId, 0, sectionAction ? 0 : 1);
                    if (success == 0) {
                        handler.sendEmptyMessage(27);
                    } else {
                        handler.sendEmptyMessage(-27);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        }
    }
}
