/*
 * Drives a home-feed list of HomeBeanV4.Bean items. Each item's key string goes to
 * getItemViewType, which picks a row type; getItemViewLayout turns that type into an h_N layout,
 * and bindView sends the key to one bind method that fills the layout and installs a click
 * handler. Click handlers open screens directly or through FeatureRouter routes. Some do so only
 * after an outer HomeItemClickListener declines, after a password dialog, or after checking an
 * attestation level read from SharedPreferenceUtil. Worker threads and the PDF download manager
 * report back through a WeakHandler into processHandlerMessage, which updates shared fields for
 * the running download, the clicked live item, the suggested-user page and the auto-scrolling
 * strip.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.HomeItemClickListener;
import com.solvezo.zhenlipai.activity.home.article_area.ui.AreaArticleMainActivity;
import com.solvezo.zhenlipai.activity.home.article_area.ui.BoLanYiShuEntryActivity;
import com.solvezo.zhenlipai.activity.home.casebook.CaseNewAkd2Activity;
import com.solvezo.zhenlipai.activity.home.casebook.CaseNewAkdActivity;
import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.company_area.AreaMainActivity;
import com.solvezo.zhenlipai.activity.home.dutyandemergency.CommonKnowledgeDetailActivity;
import com.solvezo.zhenlipai.activity.home.dutyandemergency.DiseaseInfoDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist1Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist3Activity;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.activity.home.meeting.MeetingDetailsMainActivity;
import com.solvezo.zhenlipai.activity.init.VniuAuthorizationServiceActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.HomeKey;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.Meeting;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.VnLimitInfo;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.CaseYlPsdDialog;
import com.solvezo.zhenlipai.common.utils.common.CaseZdtqPsdDialog;
import com.solvezo.zhenlipai.common.utils.common.CasezjPsdDialog;
import com.solvezo.zhenlipai.common.utils.common.CfcasePswDialog;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.ClinicalDownloadManager;
import com.solvezo.zhenlipai.common.utils.common.DYcasePswDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.GrtCasePswDialog;
import com.solvezo.zhenlipai.common.utils.common.HomePasswordDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity;
import com.solvezo.zhenlipai.unimanager.UniManagerNew;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ClinicDownloadListener, ClinicalDownloadManager can call progress, success and faild, which
 * only repackage their arguments into handler messages. As a MessageProcessor, the WeakHandler
 * created below can hand those messages to processHandlerMessage, gated by
 * canProcessHandlerMessage.
 */
public class HomeRM_Adapter extends MyBaseAdapter<HomeBeanV4.Bean> implements ClinicalDownloadManager.ClinicDownloadListener, WeakHandler.MessageProcessor {

    /**
     * Field initialisers run after super(...) returns but before the constructor body assigns
     * context = activity. So getInstance receives whatever the base class holds in context at that
     * moment, not the activity passed to the constructor.
     */
    final ClinicBusiness business = ClinicBusinessImpl.getInstance(context);
    /**
     * Page counter for suggested users. getMore increments it before each request, so the first
     * request asks for page 1; nothing in this class resets it.
     */
    int cpage = 0;
    /**
     * Credentials from the constructor, used in request parameters, web headers and the query
     * built by processYZJUrl. On a successful download userid is parsed with Integer.parseInt
     * inside a try, so a non-numeric value only skips the count update.
     */
    String userid;
    String token;
    String userAgent;
    String mUserName;
    /**
     * Scratch string for the -2 body type in bindTuPu; it is reset to empty before each use, so
     * nothing carries over between rows.
     */
    String cct = "";
    /**
     * Holds the horizontal strip from the most recent bindTJYH call. Both the scroll task and the
     * touch loader act on this field, so binding another such row moves the scrolling to the newer
     * strip.
     */
    private HorizontalScrollView hsv;
    /**
     * At most one timer is live at a time: bindTJYH cancels the previous one before scheduling a
     * new one, and the task itself cancels it once the activity is finishing.
     */
    private Timer timer;
    /**
     * Label and descriptor of the last download the user started. processHandlerMessage writes
     * progress, completion and failure into these fields, so every download message updates this
     * one button, whichever row it came from.
     */
    private TextView down;
    private ClinicDownload beanDown;

    /**
     * Optional hook consulted first by most case and article click handlers. When
     * processHomeItemClick returns true, the adapter does nothing further for that click.
     */
    private HomeItemClickListener mHomeItemClickListener;
    private int distance = 0;
    /**
     * Guards the suggested-user pager. It is set false before a page request and set back to true
     * in the main-thread callback only when the returned page held at least one user, so an empty
     * page ends paging for this adapter.
     */
    private boolean canLoad = true;
    /**
     * Holder position of the last clicked yxtt row. It is read at click time rather than bind
     * time, so it reflects where the row is when tapped.
     */
    private int currentPosition = 0;
    private OnRefreshListener onRefreshListener;

    /**
     * A single reused instance. Each wnzb click overwrites its fields, then message 3 reads them
     * once the status request returns, so a second click before the reply changes what the first
     * reply opens.
     */
    private final VnLimitInfo VnBean = new VnLimitInfo();
    private static final int ITEM_VIEW_TYPE_UNKNOWN = 0;
    /**
     * Row types returned by getItemViewType. getItemViewLayout maps type N to layout h_N, and
     * every value returned must stay below getViewTypeCount.
     */
    private static final int ITEM_VIEW_TYPE_H_1 = 1;
    private static final int ITEM_VIEW_TYPE_H_2 = 2;
    private static final int ITEM_VIEW_TYPE_H_3 = 3;
    private static final int ITEM_VIEW_TYPE_H_4 = 4;
    private static final int ITEM_VIEW_TYPE_H_5 = 5;
    private static final int ITEM_VIEW_TYPE_H_6 = 6;
    private static final int ITEM_VIEW_TYPE_H_7 = 7;
    private static final int ITEM_VIEW_TYPE_H_8 = 8;
    private static final int ITEM_VIEW_TYPE_H_9 = 9;
    private static final int ITEM_VIEW_TYPE_H_10 = 10;
    private static final int ITEM_VIEW_TYPE_H_11 = 11;
    private static final int ITEM_VIEW_TYPE_H_12 = 12;
    private static final int ITEM_VIEW_TYPE_H_13 = 13;
    private static final int ITEM_VIEW_TYPE_H_14 = 14;
    private static final int ITEM_VIEW_TYPE_H_15 = 15;
    private static final int ITEM_VIEW_TYPE_H_16 = 16;

    /**
     * Reused buffer for one page of suggested users. getMoreUsers clears and refills it on a
     * worker thread, then the getMore callback reads it on the main thread.
     */
    private final List<HomeBeanV4.TTT> llistTTT = new ArrayList<>();
    /**
     * Receives every cross-thread message. processHandlerMessage dispatches on what: 1, 2 and -1
     * for the download, 3 for live status, and 69 to 74 for case screens.
     */
    Handler handler = new WeakHandler(this);
    /**
     * Keeps the list passed to the constructor; it is the same object that is handed to super.
     */
    private final List<HomeBeanV4.Bean> mData;

    public HomeRM_Adapter(Activity activity, int layoutId, List<HomeBeanV4.Bean> listVal, String userid,
                          String token, String userAgent, String userName
    ) {
        // super runs first, then context is replaced by the activity. Later startActivity calls,
        // toasts and dialogs in the click handlers use that activity.
        super(layoutId, listVal);
        context = activity;
        this.mData = listVal;
        this.userid = userid;
        this.token = token;
        this.userAgent = userAgent;
        this.mUserName = userName;
    }

    // viewtype 由key决定,未知的key使用第6种布局
    @Override
    public int getItemViewType(int position) {
        // Every key must be non-null, since each test calls equals on it. Several keys share a
        // type. For example, HomeKey.yxzn yields 5, which getItemViewLayout turns into
        // R.layout.h_5. Keys with no branch here, such as dycase and browser, fall to the last
        // else and get 6.
        HomeBeanV4.Bean bean = getItem(position);
        String key = bean.getKey();

        int res = ITEM_VIEW_TYPE_UNKNOWN;

        if (key.equals(HomeKey.yxtt.toString())
                || key.equals(HomeKey.yxsp.toString())
                || key.equals(HomeKey.hzzm.toString())
                || key.equals(HomeKey.ssbk.toString())
                || key.equals(HomeKey.bltl.toString())
                || key.equals(HomeKey.mryc.toString())
                || key.equals(HomeKey.ebf.toString())
                || key.equals(HomeKey.yxlt.toString())) {
            res = ITEM_VIEW_TYPE_H_1;
        } else if (key.equals(HomeKey.zy.toString())) {
            res = ITEM_VIEW_TYPE_H_2;
        } else if (key.equals(HomeKey.lyb.toString())) {
            res = ITEM_VIEW_TYPE_H_3;
        } else if (key.equals(HomeKey.yxzn.toString())) {
            res = ITEM_VIEW_TYPE_H_5;
        } else if (key.equals(HomeKey.wnzb.toString())
                || key.equals(HomeKey.banner.toString())
                || key.equals(HomeKey.zbxq.toString())
                || key.equals(HomeKey.companyzq.toString())) {
            res = ITEM_VIEW_TYPE_H_6;
        } else if (key.equals(HomeKey.tjyh.toString())) {
            res = ITEM_VIEW_TYPE_H_7;
        } else if (key.equals(HomeKey.jy.toString())) {
            res = ITEM_VIEW_TYPE_H_11;
        } else if (key.equals(HomeKey.wjdc.toString())) {
            res = ITEM_VIEW_TYPE_H_9;
        } else if (key.equals(HomeKey.hy.toString())) {
            res = ITEM_VIEW_TYPE_H_10;
        } else if (key.equals(HomeKey.sbzb.toString()) || key.equals(HomeKey.phb.toString())) {
            res = ITEM_VIEW_TYPE_H_8;
        } else if (key.equals(HomeKey.zbsc.toString())) {
            res = ITEM_VIEW_TYPE_H_12;
        } else if (key.equals(HomeKey.yybk.toString())) {
            res = ITEM_VIEW_TYPE_H_15;
        } else if (key.equals(HomeKey.zb.toString())) {
            res = ITEM_VIEW_TYPE_H_13;
        } else if (key.equals(HomeKey.yxtp.toString())) {
            res = ITEM_VIEW_TYPE_H_14;
        } else if (key.equals(HomeKey.casezj.toString())
                || key.equals(HomeKey.cfcase.toString())
                || key.equals(HomeKey.txzb.toString())
                || key.equals(HomeKey.xinyipx.toString())
                || key.equals(HomeKey.gt.toString())) {
            res = ITEM_VIEW_TYPE_H_6;
        } else if (key.equals(HomeKey.lclj.toString())) {
            res = ITEM_VIEW_TYPE_H_16;
        } else if (key.equals(HomeKey.grtcase.toString())
                || key.equals(HomeKey.formcase.toString())
                || key.equals(HomeKey.zdcase.toString())
                || key.equals(HomeKey.ylcase.toString())
                || key.equals(HomeKey.yzjurl.toString())
                || key.equals(HomeKey.ysipAds.toString())
                || key.equals(HomeKey.ysipResourceEntry.toString())
                || key.equals(HomeKey.wzjdEntry.toString())
                || key.equals(HomeKey.blysEntry.toString())
                || key.equals(HomeKey.BLYSID_2.toString())
                || key.equals(HomeKey.kepu_article.toString())
                || key.equals(HomeKey.uniform_auth.toString())
        ) {
            res = ITEM_VIEW_TYPE_H_6;
        } else {
            res = ITEM_VIEW_TYPE_H_6;
        }
        return res;
    }

    /**
     * context falls back to the parent's context when it is null. The row type decides the layout
     * id, and ViewHolder.bind receives the recycled convertView along with that id. So
     * getItemViewType and bindView must agree on which view ids a row contains.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }

        int viewType = getItemViewType(position);
        int layoutId = getItemViewLayout(viewType);
        ViewHolder holder = ViewHolder.bind(context, convertView, parent, layoutId, position);

        this.bindView(holder, getItem(position));

        return holder.getItemView();
    }

    /**
     * Branches mirror getItemViewType. Every binder here that fills imgg and t belongs to a key
     * mapped to type 6 there, and the other binders read ids from their matching h_N layout. A new
     * key therefore needs an entry in both methods. Keys matched by no branch reach bindUnknown,
     * which also writes imgg and t of the type 6 layout.
     */
    @Override
    public void bindView(ViewHolder holder, HomeBeanV4.Bean obj) {
        // 页面item是根据key进行展示的
        final String beanTypeKey = obj.getKey();

        // 1 行的布局
        if (beanTypeKey.equals(HomeKey.yxtt.toString())
                || beanTypeKey.equals(HomeKey.yxsp.toString())
                || beanTypeKey.equals(HomeKey.hzzm.toString())
                || beanTypeKey.equals(HomeKey.ssbk.toString())
                || beanTypeKey.equals(HomeKey.bltl.toString())
                || beanTypeKey.equals(HomeKey.mryc.toString())
                || beanTypeKey.equals(HomeKey.ebf.toString())
                || beanTypeKey.equals(HomeKey.yxlt.toString())) {
            bindBase(holder, obj, beanTypeKey);
        }
        //2 行的布局
        else if (beanTypeKey.equals(HomeKey.zy.toString())) {
            bindZY(holder, obj);
        }
        //3 行的布局
        else if (beanTypeKey.equals(HomeKey.lyb.toString())) {
            bindLYB(holder, obj);
        }
        //5 行的布局
        else if (beanTypeKey.equals(HomeKey.yxzn.toString())) {
            bindYXZN(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.wnzb.toString())) {
            bindWNZB(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.banner.toString())) {
            bindBanner(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.zbxq.toString())) {
            bindZBXQ(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.companyzq.toString())) {
            bindCompanyZQ(holder, obj);
        }
        //7 行的布局
        else if (beanTypeKey.equals(HomeKey.tjyh.toString())) {
            bindTJYH(holder, obj);
        }
        //11 行的布局
        else if (beanTypeKey.equals(HomeKey.jy.toString())) {
            bindJY(holder, obj);
        }
        //9 行的布局
        else if (beanTypeKey.equals(HomeKey.wjdc.toString())) {
            bindWJDC(holder, obj);
        }
        //10 行的布局
        else if (beanTypeKey.equals(HomeKey.hy.toString())) {
            bindHYZS(holder, obj);
        }
        //8 行的布局
        else if (beanTypeKey.equals(HomeKey.sbzb.toString())) {
            bindSBZB(holder, obj);
        }
        //8 行的布局
        else if (beanTypeKey.equals(HomeKey.phb.toString())) {
            bindPHB(holder, obj);
        }
        //12 行的布局
        else if (beanTypeKey.equals(HomeKey.zbsc.toString())) {
            bindZBSC(holder, obj, beanTypeKey);
        }
        //15 行的布局
        else if (beanTypeKey.equals(HomeKey.yybk.toString())) {
            bindYYBK(holder, obj);
        }
        //16 行的布局
        else if (beanTypeKey.equals(HomeKey.lclj.toString())) {
            bindLCLJ(holder, obj);
        }
        //13 行的布局
        else if (beanTypeKey.equals(HomeKey.zb.toString())) {
            bindZB(holder);
        }
        //14 行的布局
        else if (beanTypeKey.equals(HomeKey.yxtp.toString())) {
            bindTuPu(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.casezj.toString())) {
            bindCaseZJ(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.cfcase.toString())) {
            bindCFCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.dycase.toString())) {
            bindDYCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.grtcase.toString())) {
            bindGrtCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.txzb.toString())) {
            bindTXZB(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.xinyipx.toString())) {
            bindXY(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.gt.toString())) {
            bindGT(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.formcase.toString())) {
            bindFormCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.zdcase.toString())) {
            bindZDCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.ylcase.toString())) {
            bindYLCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.yzjurl.toString())) {
            bindYZJURLCase(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.ysipAds.toString())) {
            bindIpAds(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.ysipResourceEntry.toString()) ||
                beanTypeKey.equals(HomeKey.kepu_article.toString())
        ) {
            zyjArticle(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.wzjdEntry.toString()) ||
                beanTypeKey.equals(HomeKey.blysEntry.toString()) ||
                beanTypeKey.equals(HomeKey.BLYSID_2.toString())) {
            wzjdArticle(holder, obj);
        } else if (beanTypeKey.equals(HomeKey.uniform_auth.toString()) ||
                beanTypeKey.equals(HomeKey.browser.toString())
        ) {
            bindBannerWithListener(holder, obj);
        } else {
            bindUnknown(holder, obj);
        }
    }

    /* 1 view */
    private void bindBase(final ViewHolder holder, final HomeBeanV4.Bean obj, final String beanTypeKey) {
        holder.setImageUrl(R.id.img, obj.getPicUrl());
        // The title may carry HTML and is rendered through Html.fromHtml. The publish time goes to
        // ConverterUtils.calcDateTimeForToday together with the pattern it is stored in.
        holder.setText(R.id.tv001, Html.fromHtml(obj.getTitle()));
        holder.setText(R.id.tv1, obj.getNum());
        holder.setText(R.id.tv2, obj.getPLcount() + "");
        holder.setText(R.id.home_banner_publish_time, ConverterUtils.calcDateTimeForToday(obj.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));

        // All four counter views are hidden first and then re-shown per key, because the row may
        // be a recycled view last bound for another key. For example, yxsp ends with iv1 and tv1
        // visible plus b, while ebf leaves all four hidden and b gone.
        holder.getView(R.id.iv1).setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv2).setVisibility(View.INVISIBLE);
        holder.getView(R.id.tv1).setVisibility(View.INVISIBLE);
        holder.getView(R.id.tv2).setVisibility(View.INVISIBLE);
        if (beanTypeKey.equals(HomeKey.yxtt.toString())) {
            holder.getView(R.id.iv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv2).setVisibility(View.VISIBLE);
        } else if (beanTypeKey.equals(HomeKey.yxsp.toString()) ||
                beanTypeKey.equals(HomeKey.hzzm.toString())) {
            holder.getView(R.id.iv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
        } else if (beanTypeKey.equals(HomeKey.bltl.toString())) {
            holder.getView(R.id.iv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv2).setVisibility(View.VISIBLE);
        } else if (beanTypeKey.equals(HomeKey.ssbk.toString())) {
            holder.getView(R.id.iv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv2).setVisibility(View.VISIBLE);
        } else if (beanTypeKey.equals(HomeKey.mryc.toString())) {
            holder.getView(R.id.iv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv2).setVisibility(View.VISIBLE);
        } else if (beanTypeKey.equals(HomeKey.yxlt.toString())) { // 论坛的也需要显示
            holder.getView(R.id.iv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv2).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv1).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv2).setVisibility(View.VISIBLE);
        }

        if (beanTypeKey.equals(HomeKey.yxsp.toString())) {
            holder.getView(R.id.b).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.b).setVisibility(View.GONE);
        }
        holder.getItem().setOnClickListener(view -> {
            if (beanTypeKey.equals(HomeKey.yxtt.toString())) {
                // The position is read from the holder when the tap happens. The jump goes to the
                // outer OnRefreshListener only when one has been set; otherwise the tap does
                // nothing.
                currentPosition = holder.getItemPosition();
                if (onRefreshListener != null) {
                    onRefreshListener.jump(currentPosition, obj);
                }
            } else if (beanTypeKey.equals(HomeKey.yxsp.toString())) {

                MedicalvideoitemAdapter.countReadNum(obj.getID(), userid, token);
                Intent intent = new Intent();
                intent.putExtra("url", obj.getUrl());
                intent.putExtra("name", obj.getTitle());
                intent.putExtra("img", obj.getPicUrl());
                intent.putExtra("content", "医库医学视频，海量收录各类医学健康视频，快下载医库APP体验一下吧！");
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());

            } else if (beanTypeKey.equals(HomeKey.hzzm.toString())) {
                Intent intent = new Intent();
                intent.putExtra("url", obj.getUrl());
                intent.putExtra("name", obj.getTitle());
                intent.putExtra("img", obj.getPicUrl());
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
            } else if (beanTypeKey.equals(HomeKey.bltl.toString())) {
                Casebean casebean = new Casebean();
                // Integer.parseInt throws on a non-numeric ID, ending the click with an exception,
                // so bltl items need numeric IDs. The read count uses getNum when it is neither
                // null nor the literal text null, and the fixed value 425 otherwise.
                casebean.setId(Integer.parseInt(obj.getID()));
                casebean.setKeyWords(obj.getTitle());
                casebean.setRemark(obj.getDescription());
                casebean.setPlNum(obj.getPLcount());
                if (obj.getNum() != null && !obj.getNum().equals("null")) {
                    casebean.setReadNum(Integer.parseInt(obj.getNum()));
                } else {
                    casebean.setReadNum(425);
                }
                Intent intent = new Intent(context, CaseDetailActivity.class);
                intent.putExtra("Casebean", casebean);
                context.startActivity(intent);
            } else if (beanTypeKey.equals(HomeKey.mryc.toString())) {

            } else if (beanTypeKey.equals(HomeKey.ebf.toString())) {
                HashMap<String, String> headers = new HashMap<>();
                // The header value joins userid, token and the Wi-Fi flag with dashes. For
                // example, userid 12 and token ab with the flag true give 12-ab-true.
                headers.put("bang", userid + "-" + token + "-" + NetworkDetector.isWIFI(context));

                Intent intent = new Intent();
                intent.putExtra("url", obj.getUrl());
                intent.putExtra("headers", headers);
                intent.putExtra("img", "https://cdn.example/uploadfiles/shareimg/icon_share.jpg");

                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
            } else if (beanTypeKey.equals(HomeKey.yxlt.toString())) {
                // Only the first essay in getTiezidataList is opened. The list must hold at least
                // one entry, or get(0) throws.
                Essay es = obj.getTiezidataList().get(0);
                Intent intent = new Intent(context, ForumCircleDetailActivity.class);
                intent.putExtra("essay", es);
                context.startActivity(intent);
            } else {
                // Among the keys routed to bindBase, only ssbk reaches this branch. It opens an
                // operation detail page built from the item's id, num, title and picture.
                OperationBean operationBean = new OperationBean();
                operationBean.setTypeID(obj.getID());
                operationBean.setReadNum(obj.getNum());
                operationBean.setTypeName(obj.getTitle());
                operationBean.setSurgeryImg(obj.getPicUrl());
                Intent intent = new Intent();
                intent.putExtra("OperationBean", operationBean);
                FeatureRouter.getInstance().startFeatureComponent(context, "/operation/enc/detail/test", intent.getExtras());
            }
        });
    }

    private void bindUnknown(ViewHolder holder, HomeBeanV4.Bean obj) {
        String t = obj.getTitle();
        // Title and picture are set only when non-null, so a null value leaves what the recycled
        // row already showed. Clicks go to processUpdateItemClick on the outer listener.
        if (t != null) {
            holder.setText(R.id.t, t);
        }
        final String picUrl = obj.getPicUrl();
        if (picUrl != null) {
            holder.setImageUrl(R.id.imgg, picUrl, R.drawable.default_zz_title);
        }
        holder.getItem().setOnClickListener(v -> mHomeItemClickListener.processUpdateItemClick());
    }

    /* 2 view */
    private void bindZY(ViewHolder holder, HomeBeanV4.Bean obj) {

        // The title holds up to three #-separated fields. Each index is read in its own try, so a
        // missing field skips only its own view. For example, "A#B" fills t1 and t2; reading index
        // 2 throws, and t3 keeps its previous text.
        try {
            String text = obj.getTitle().split("#")[0];
            holder.setText(R.id.t1, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String text = obj.getTitle().split("#")[1];
            holder.setText(R.id.t2, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String text = obj.getTitle().split("#")[2];
            holder.setText(R.id.t3, text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //发布时间
        String text = obj.getPublishTime();
        // Unlike most rows, the publish time is shown as stored here, not passed through
        // ConverterUtils.
        holder.setText(R.id.t4, text);

        holder.getItem().setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", obj.getUrl());
            intent.putExtra("userAgent", userAgent);
            intent.putExtra("img", "https://cdn.example/uploadfiles/shareimg/icon_share.jpg");
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        });
    }

    /* 3 view */
    private void bindLYB(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgggg, picUrl, R.drawable.h_d_u);

        {
            try {
                // Fields are split on # and nested length checks let a shorter title fill only the
                // leading views. tt4 and tt5 get an empty string when missing, but only once three
                // parts exist. Java's split drops trailing empty strings, so "a#b##" yields two
                // parts and sets only tt1 and tt2.
                String[] str = obj.getTitle().split("#");
                if (str.length > 0) {
                    holder.setText(R.id.tt1, str[0]);
                    if (str.length > 1) {
                        holder.setText(R.id.tt2, str[1]);
                        if (str.length > 2) {
                            holder.setText(R.id.tt3, str[2]);
                            holder.setText(R.id.tt4, str.length > 3 ? str[3] : "");
                            holder.setText(R.id.tt5, str.length > 4 ? str[4] : "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.getItem().setOnClickListener(view -> {

            GDL douctor = new GDL();
            // Integer.valueOf throws NumberFormatException inside the click when the ID is not
            // numeric.
            douctor.setId(Integer.valueOf(obj.getID()));
            Intent intent = new Intent();
            intent.putExtra("doctor", douctor);
            FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/doctor/info/main", intent.getExtras());
        });

    }

    /* 5 view */
    private void bindYXZN(ViewHolder holder, HomeBeanV4.Bean obj) {
        holder.setText(R.id.tzn1, obj.getTitle());
        holder.setText(R.id.tzn2, obj.getPublishTime());

        holder.getItem().setOnClickListener(view -> {
            // 医学指南
            GuideV2 guideV2 = new GuideV2();
            guideV2.setGuideId(Integer.valueOf(obj.getID()));
            guideV2.setCreateTime(obj.getPublishTime());
            guideV2.setGuideName(obj.getTitle());
            guideV2.setGuideUrl(obj.getUrl());
            guideV2.setYmtKey(obj.getYmtkey());
            // Numeric fields are parsed one at a time, each in its own try. An unparseable
            // classify, num or size leaves that field at the GuideV2 default while the rest are
            // still set. num is stored as the guide's fromType.
            try {
                guideV2.setGuideClassify(Integer.valueOf(obj.getGuideClassify()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                guideV2.setFromType(Integer.valueOf(obj.getNum()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            guideV2.setGuideAuthor(obj.getGuideAuthor());
            try {
                guideV2.setGuideSize(Float.parseFloat(obj.getGuideSize()));
            } catch (NumberFormatException e) {
            }
            guideV2.setGuideDerivation(obj.getGuideDerivation());
            guideV2.setGuidePress(obj.getGuidePress());

            Intent intent = new Intent(context, GuideV2DetailsActivity.class);
            intent.putExtra("guidev2", guideV2);
            context.startActivity(intent);
        });
    }

    /* 6 view */
    private void bindWNZB(ViewHolder holder, HomeBeanV4.Bean obj) {
        // 温暖直播
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        // The click opens nothing directly. It copies the item's URLs and share data into VnBean
        // and starts a status request; the message 3 branch of processHandlerMessage then decides
        // which screen to show.
        holder.getItem().setOnClickListener(view -> {
            VnBean.setLiveurl(obj.getUrl());
            VnBean.setYkurl(obj.getUrl1());
            VnBean.setWxurl(obj.getUrl2());
            VnBean.setName(obj.getTitle());
            VnBean.setSharetitle(obj.getSharetitle());
            VnBean.setSharedesc(obj.getDesc());
            VnBean.setShareimg(obj.getSharepic());
            getWnStatus(obj.getID());
        });
    }

    private void bindBanner(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", obj.getUrl());
            intent.putExtra("img", obj.getPicUrl());
            intent.putExtra("name", obj.getTitle());
            intent.putExtra("content", obj.getDesc());
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        });
    }

    private void bindZBXQ(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(view -> {
            Intent intent = new Intent();
            // The item's url field is passed as the live id extra, not as a page address.
            intent.putExtra("liveid", obj.getUrl());
            FeatureRouter.getInstance().startFeatureComponent(context, "/live3/detail", intent.getExtras());
        });
    }

    private void bindCompanyZQ(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(view -> {
            // The jump URL is passed unchanged as args, together with the title as name.
            Intent intent = new Intent(context, AreaMainActivity.class);
            intent.putExtra("args", obj.getJumpUrl());
            intent.putExtra("name", obj.getTitle());
            context.startActivity(intent);
        });
    }

    /* 7 view */
    private void bindTJYH(ViewHolder holder, HomeBeanV4.Bean obj) {
        // hsv is overwritten on every bind of this row. The scroll task and the touch listener
        // below both work on it.
        this.hsv = (HorizontalScrollView) holder.getView(R.id.hsv);
        {
            List<HomeBeanV4.TTT> ttts = obj.getLlistTTT();
            LinearLayout ll = (LinearLayout) holder.getView(R.id.linearLayout);
            // Old children are removed first because the row can be recycled. Without this, cards
            // from the previous bind would stay in the strip next to the new ones.
            ll.removeAllViews();

            for (HomeBeanV4.TTT ttt : ttts) {
                // Inflating with a null parent drops the root layout params of h_7_item. The card
                // then takes the LinearLayout's default params when it is added.
                final View v = LayoutInflater.from(context).inflate(R.layout.h_7_item, null);
                CircleHeadView maybeknowHead = v.findViewById(R.id.maybeknow_head);
                TextView maybeknowName = v.findViewById(R.id.maybeknow_name);
                TextView tv_0001 = v.findViewById(R.id.tv_0001);
                TextView maybeknowDuty = v.findViewById(R.id.tv_0003);

                ImageView maybeknowCancle = v.findViewById(R.id.maybeknow_cancle_iv);
                GlideUtils.display(context, maybeknowHead, ttt.getUserImage(), R.drawable.h_d_u);

                maybeknowName.setText(ttt.getNickName());
                tv_0001.setText(ttt.getHospitalName());
                maybeknowDuty.setText(ttt.getPartmentName());
                ll.addView(v);
                // The close icon only removes this card from the strip. The bean's list is
                // unchanged, so the card returns on the next bind of the row.
                maybeknowCancle.setOnClickListener(v15 -> ll.removeView(v));

                v.setOnClickListener(v14 -> {
                    Intent intent = new Intent();
                    Contact contact = new Contact();
                    contact.setImUserId(ttt.getUserID());
                    contact.setImUserImage(ttt.getUserImage());
                    contact.setImNickName(ttt.getNickName());
                    intent.putExtra("contact", contact);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                });
            }

            // The previous timer is cancelled before a new one is created, so only one scroll task
            // runs. The task starts after 100 ms and repeats every 100 ms, moving 5 px each time,
            // about 50 px per second.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimeTaskScroll(context, hsv), 100, 100);

            hsv.setOnTouchListener((v, event) -> {

                // Loading starts on a drag that reaches the right end. For example, with content
                // width 1200, view width 400 and scrollX 799, the test 1200 <= 799 + 400 + 2
                // holds. canLoad is cleared first, so later move events do not start a second
                // request before the reply arrives.
                if (event.getAction() == MotionEvent.ACTION_MOVE && canLoad) {
                    if (((HorizontalScrollView) v).getChildAt(0).getMeasuredWidth() <= v.getScrollX() + v.getWidth() + 2) {
                        canLoad = false;
                        // Runs on the main thread after the page arrives. It appends one card per
                        // user in llistTTT, each wired like the cards above, with ttt captured per
                        // iteration for its click.
                        getMore(() -> {
                            for (int i = 0; i < llistTTT.size(); i++) {
                                HomeBeanV4.TTT ttt = llistTTT.get(i);
                                final View v1 = LayoutInflater.from(context).inflate(R.layout.h_7_item, null);
                                CircleHeadView maybeknowHead = v1.findViewById(R.id.maybeknow_head);
                                TextView maybeknowName = v1.findViewById(R.id.maybeknow_name);
                                TextView tv_0001 = v1.findViewById(R.id.tv_0001);
                                TextView maybeknowDuty = v1.findViewById(R.id.tv_0003);
                                ImageView maybeknowCancle = v1.findViewById(R.id.maybeknow_cancle_iv);

                                GlideUtils.display(context, maybeknowHead, llistTTT.get(i).getUserImage(), R.drawable.h_d_u);
                                maybeknowName.setText(llistTTT.get(i).getNickName());
                                tv_0001.setText(llistTTT.get(i).getHospitalName());
                                maybeknowDuty.setText(llistTTT.get(i).getPartmentName());
                                ll.addView(v1);
                                maybeknowCancle.setOnClickListener(v12 -> ll.removeView(v1));

                                v1.setOnClickListener(v13 -> {
                                    Intent intent = new Intent();
                                    Contact contact = new Contact();
                                    contact.setImUserId(ttt.getUserID());
                                    contact.setImUserImage(ttt.getUserImage());
                                    contact.setImNickName(ttt.getNickName());
                                    intent.putExtra("contact", contact);
                                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                                });
                            }
                        });
                    }
                }
                // Returning false leaves the touch to the HorizontalScrollView, so scrolling keeps
                // working while the end check runs.
                return false;
            });
        }
    }

    /* 11 view */
    private void bindJY(ViewHolder holder, HomeBeanV4.Bean obj) {

        // 标题 + 描述
        {
            // Titles with # are split into name and subtitle. Without a #, the whole title is the
            // name and a fixed subtitle is shown.
            if (obj.getTitle().contains("#")) {
                String[] dd = obj.getTitle().split("#");
                holder.setText(R.id.tznn1, Html.fromHtml(dd[0]));
                if (dd.length > 1) {
                    holder.setText(R.id.tznn2, Html.fromHtml(dd[1]));
                }
            } else {
                holder.setText(R.id.tznn1, Html.fromHtml(obj.getTitle()));
                holder.setText(R.id.tznn2, "专业临床医学检验库");
            }
        }
        holder.getItem().setOnClickListener(view -> {
            //检验详情
            MediCheckClassify mediCheckClassify = new MediCheckClassify();
            // The ID must be numeric for parseInt. The type name passed on is the part before the
            // first #, matching what the row shows.
            mediCheckClassify.setInspectionId(Integer.parseInt(obj.getID()));
            if (obj.getTitle().contains("#")) {
                String[] dd = obj.getTitle().split("#");
                String material = dd[0];
                mediCheckClassify.setTypeName(material);
            } else {
                mediCheckClassify.setTypeName(obj.getTitle());
            }
            mediCheckClassify.setDataType(obj.getDatatype());
            Intent intent = new Intent();
            intent.putExtra("medicheckClassify", mediCheckClassify);
            FeatureRouter.getInstance().startFeatureComponent(context, "/medical/test/detail", intent.getExtras());
        });
    }

    /* 9 view */
    private void bindWJDC(final ViewHolder holder, HomeBeanV4.Bean obj) {
        // 问卷调查
        if (obj.getIsJoin() != 1) {
            // Reached only when getIsJoin is not 1. For a joined survey, the row's views and click
            // listener are left as a recycled row had them.
            holder.setImageUrl(R.id.img_dy, obj.getPicUrl());
            holder.setText(R.id.tv_dy_name, Html.fromHtml(obj.getTitle()));
            holder.setText(R.id.tv_join_count, obj.getNum() + "人参与");

            holder.getItem().setOnClickListener(v -> {
                InteractiveSurvey interactiveSurvey = new InteractiveSurvey();
                interactiveSurvey.setSurveyId(Integer.parseInt(obj.getID()));
                interactiveSurvey.setHeadline(obj.getTitle());
                interactiveSurvey.setIcon(obj.getPicUrl());
                // Both ID and num go through Integer.parseInt when the row is tapped, so a
                // non-numeric value throws at that point.
                interactiveSurvey.setNum(Integer.parseInt(obj.getNum()));
                interactiveSurvey.setUserStatus(obj.getIsJoin());
                interactiveSurvey.setStatus(obj.getStatus());
                interactiveSurvey.setDetails(obj.getNewSurveyUrl());
                interactiveSurvey.setProgressUrl(obj.getNewProgressUrl());

                Intent intent = new Intent();
                intent.putExtra("survey", interactiveSurvey);
                FeatureRouter.getInstance().startFeatureComponent(context, "/survey/detail", intent.getExtras());
            });
        }

    }

    /* 10 view */
    private void bindHYZS(ViewHolder holder, HomeBeanV4.Bean obj) {

        {
            // The title is split into meeting name and time text. Without a #, the time view is
            // cleared so a recycled row shows no stale time.
            if (obj.getTitle().contains("#")) {
                String[] ddd = obj.getTitle().split("#");
                holder.setText(R.id.tv_meetname, Html.fromHtml(ddd[0]));
                if (ddd.length > 1) {
                    holder.setText(R.id.tv_times, Html.fromHtml(ddd[1]));
                }
            } else {
                holder.setText(R.id.tv_meetname, Html.fromHtml(obj.getTitle()));
                holder.setText(R.id.tv_times, "");
            }

            Log.i("wwb -- num ", obj.getNum());
            Log.i("wwb -- plcount ", obj.getPLcount() + "");
            holder.setText(R.id.tv_m1, obj.getNum());
            holder.setText(R.id.tv_m2, obj.getPLcount() + "");

            holder.setText(R.id.home_banner_publish_time, ConverterUtils.calcDateTimeForToday(obj.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        // The meeting passed on carries only the id, the name part of the title and the start
        // time.
        holder.getItem().setOnClickListener(view -> {
            Meeting meeting = new Meeting();
            meeting.setMedicalID(obj.getID());
            if (obj.getTitle().contains("#")) {
                String[] ddd = obj.getTitle().split("#");
                meeting.setMeetingName(ddd[0]);
            } else {
                meeting.setMeetingName(obj.getTitle());
            }
            meeting.setMeetingStart(obj.getStartTime());
            Intent intent = new Intent(context, MeetingDetailsMainActivity.class);
            intent.putExtra("meeting", meeting);

            context.startActivity(intent);
        });
    }

    /* 8 view */
    private void bindSBZB(ViewHolder holder, HomeBeanV4.Bean obj) {
        holder.setImageUrl(R.id.img_phb, obj.getPicUrl());
        holder.setText(R.id.tv004, Html.fromHtml(obj.getTitle()));
        // tv005 is cleared because this layout is shared with bindPHB, which fills it.
        holder.setText(R.id.tv005, "");

        holder.getItem().setOnClickListener(view -> {
            Toast.makeText(context, "请查看代码", Toast.LENGTH_SHORT).show();
        });
    }

    /* 8 view */
    private void bindPHB(ViewHolder holder, HomeBeanV4.Bean obj) {
        holder.setImageUrl(R.id.img_phb, obj.getPicUrl());

        {
            if (obj.getTitle().contains("#")) {
                String[] ddd = obj.getTitle().split("#");
                holder.setText(R.id.tv004, Html.fromHtml(ddd[0]));
                if (ddd.length > 1) {
                    holder.setText(R.id.tv005, Html.fromHtml(ddd[1]));
                }
            } else {
                holder.setText(R.id.tv004, Html.fromHtml(obj.getTitle()));
                holder.setText(R.id.tv005, "");
            }
        }

        holder.getItem().setOnClickListener(view -> {
            // The ID selects the ranking screen: "1" and "2" open fixed lists. Any other value
            // opens the first list and adds the type name as its title when present. getID must be
            // non-null, since equals is called on it.
            if (obj.getID().equals("1")) {
                Intent intent = new Intent(context, RankHospitallist2Activity.class);
                intent.putExtra("isNominatedSuccess", true);
                context.startActivity(intent);
            } else if (obj.getID().equals("2")) {
                Intent intent = new Intent(context, RankHospitallist3Activity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, RankHospitallist1Activity.class);
                intent.putExtra("isNominatedSuccess", true);
                if (!CheckUtils.isEmptyOrNull(obj.getTypeName())) {
                    intent.putExtra("ranklist_title", obj.getTypeName());
                }
                context.startActivity(intent);
            }
        });
    }

    /* 12 view */
    private void bindZBSC(ViewHolder holder, HomeBeanV4.Bean obj, final String beanTypeKey) {
        // setText
        {
            if (obj.getTitle().contains("#")) {
                String[] ddd = obj.getTitle().split("#");

                holder.setText(R.id.tv_y111, Html.fromHtml(ddd[0]));
                if (ddd.length > 1) {
                    holder.setText(R.id.tv_y222, Html.fromHtml(ddd[1]));
                }
            } else {
                holder.setText(R.id.tv_y111, obj.getTitle());
                holder.setText(R.id.tv_y222, "");
            }
            holder.setText(R.id.tv_ds1, obj.getNum());
            holder.setText(R.id.tv_ds2, obj.getPLcount() + "");
            holder.setText(R.id.home_banner_publish_time, ConverterUtils.calcDateTimeForToday(obj.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        holder.getItem().setOnClickListener(view -> {
            // The key test holds on every call, since bindView calls this method only for zbsc.
            // datatype 0 opens disease details keyed by SymptomTypeID; any other value opens
            // common knowledge keyed by AppendixID. Both parse the ID as an int and pass the title
            // part before #.
            if (beanTypeKey.equals(HomeKey.zbsc.toString())) {
                if (obj.getDatatype() == 0) {
                    Intent intent = new Intent(context, DiseaseInfoDetailActivity.class);
                    intent.putExtra("SymptomTypeID", Integer.parseInt(obj.getID()));
                    if (obj.getTitle().contains("#")) {
                        String[] ddd = obj.getTitle().split("#");
                        String title = ddd[0];
                        intent.putExtra("title", title);
                    } else {
                        intent.putExtra("title", obj.getTitle());
                    }
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CommonKnowledgeDetailActivity.class);
                    intent.putExtra("AppendixID", Integer.parseInt(obj.getID()));
                    if (obj.getTitle().contains("#")) {
                        String[] ddd = obj.getTitle().split("#");
                        String title = ddd[0];
                        intent.putExtra("title", title);
                    } else {
                        intent.putExtra("title", obj.getTitle());
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    /* 15 view */
    private void bindYYBK(ViewHolder holder, HomeBeanV4.Bean obj) {
        {
            if (obj.getTitle().contains("#")) {
                String[] ddd = obj.getTitle().split("#");

                holder.setText(R.id.tv_y11, Html.fromHtml(ddd[0]));
                if (ddd.length > 1) {
                    holder.setText(R.id.tv_y22, Html.fromHtml(ddd[1]));
                }
            } else {
                holder.setText(R.id.tv_y11, obj.getTitle());
                holder.setText(R.id.tv_y22, "");
            }
            holder.setText(R.id.tv_ds11, obj.getNum());
            holder.setText(R.id.tv_ds22, obj.getPLcount() + "");
            holder.setText(R.id.home_banner_publish_time, ConverterUtils.calcDateTimeForToday(obj.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        holder.getItem().setOnClickListener(view -> {
            // Both objects receive datatype plus one, so a row with datatype 0 opens with type 1.
            // The title gives the product name and, when a second part exists, the company;
            // without a #, the company is empty.
            InstructionDrug instructionDrug = new InstructionDrug();
            instructionDrug.setCommonId(obj.getNameID());
            instructionDrug.setDataType(obj.getDatatype() + 1);
            instructionDrug.setDrugID(Integer.parseInt(obj.getID()));

            if (obj.getTitle().contains("#")) {
                String[] strs = obj.getTitle().split("#");

                instructionDrug.setProduceName(strs[0]);
                if (strs.length > 1) {
                    instructionDrug.setProduceCompany(strs[1]);
                }
            } else {
                instructionDrug.setProduceCompany("");
                instructionDrug.setProduceName(obj.getTitle());
            }

            CommonNameDrug drug = new CommonNameDrug();
            drug.setCommonNameId(obj.getNameID());
            drug.setInstructionID(Integer.parseInt(obj.getID()));
            drug.setDatatype(obj.getDatatype() + 1);
            drug.setCommonFlag(1);
            if (obj.getTitle().contains("#")) {
                String[] strs = obj.getTitle().split("#");
                drug.setCommonName(strs[0]);
            } else {
                drug.setCommonName(obj.getTitle());
            }

            Log.i("wwb -- hou type", "" + obj.getDatatype());
            Intent intent = new Intent();
            // Both objects go into one Bundle as Serializable extras under fixed keys before the
            // route starts.
            Bundle bundle = new Bundle();
            bundle.putSerializable("commonNameDrug", drug);
            bundle.putSerializable("InstructionDrug", instructionDrug);
            intent.putExtras(bundle);
            FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());
        });
    }

    /* 13 view */
    private void bindZB(ViewHolder holder) {
    }

    /* 14 view */
    private void bindTuPu(ViewHolder holder, HomeBeanV4.Bean obj) {
        // 文本 + 图片
        if (obj.getBodytype() == -1) {

            // Body type -1 shows the first two #-parts. Type -2 shows the first part as the title
            // and joins all later parts with dots. Any other value leaves both texts as the
            // recycled row had them, and a title without # also leaves them untouched.
            if (obj.getTitle().contains("#")) {
                String[] tzzc = obj.getTitle().split("#");
                holder.setText(R.id.tv_jb_title, Html.fromHtml(tzzc[0]));
                if (tzzc.length > 1) {
                    holder.setText(R.id.tv_jb_content, Html.fromHtml(tzzc[1]));
                }
            }

        } else if (obj.getBodytype() == -2) {
            if (obj.getTitle().contains("#")) {
                String[] tzzc = obj.getTitle().split("#");
                holder.setText(R.id.tv_jb_title, Html.fromHtml(tzzc[0]));
                if (tzzc.length > 1) {
                    // Each remaining part is followed by a dot, and the last dot is cut off. For
                    // example, "T#a#b" builds "a.b." and shows "a.b".
                    cct = "";
                    for (int i = 1; i < tzzc.length; i++) {
                        cct += tzzc[i] + ".";
                    }
                    holder.setText(R.id.tv_jb_content, Html.fromHtml(cct.substring(0, cct.length() - 1)));
                }
            }
        }

        holder.setImageUrl(R.id.img_xdt, obj.getPicUrl());
        holder.setText(R.id.tv11, obj.getNum());
        holder.setText(R.id.tv22, obj.getPLcount() + "");
        holder.setText(R.id.home_banner_publish_time, ConverterUtils.calcDateTimeForToday(obj.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));

        holder.getItem().setOnClickListener(view -> {

            // Body type -1 opens the acupoint page with the numeric ID and the first title part.
            // Any other type opens the image page with the parts after the first joined by dots
            // ("T#a#b" gives "a.b"), or the whole title when there is no second part.
            if (obj.getBodytype() == -1) {
                Intent intent = new Intent();
                intent.putExtra("acupointId", Integer.parseInt(obj.getID()));
                intent.putExtra("acupointName", obj.getTitle().split("#")[0]);
                intent.putExtra("dataid", obj.getID());
                intent.putExtra("shareurl", obj.getUrl());
                intent.putExtra("datatype", "11");
                FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/meridian/point/info", intent.getExtras());
            } else {
                Intent intent = new Intent();
                String[] parts = obj.getTitle().split("#");
                intent.putExtra("title", parts.length > 1 ? TextUtils.join(".", Arrays.copyOfRange(parts, 1, parts.length)) : obj.getTitle());
                intent.putExtra("msg", obj.getEcgMsg());
                intent.putExtra("imgUrl", obj.getPicUrl());
                intent.putExtra("Url", obj.getUrl());
                intent.putExtra("count", "case 0");
                intent.putExtra("MediEcgID", obj.getID());
                intent.putExtra("dataid", obj.getID());
                intent.putExtra("datatype", "12");
                intent.putExtra("shareimg", obj.getShareimg());
                intent.putExtra("sharetitle", obj.getSharetitle());
                intent.putExtra("sharedesc", obj.getSharedesc());

                FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/eeg/case/image", intent.getExtras());
            }

        });
    }

    /* common view */
    private void bindCaseZJ(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // Case rows follow this pattern. The outer listener may take the click; otherwise an
            // item with isEncry "1" opens a password dialog given the item's password, its jump
            // URL and the handler, and an open item goes straight to its screen. This open path
            // uses the same route as handler message 69.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                if (obj.getIsEncry().equals("1")) {
                    new CasezjPsdDialog(context, obj.getPassword(), obj.getJumpUrl(), handler).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("args", obj.getJumpUrl());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/case/ac/main", intent.getExtras());
                }
            }
        });
    }

    /* common view */
    private void bindCFCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // Same pattern as bindCaseZJ; the open path starts the same activity as handler
            // message 70.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                if (obj.getIsEncry().equals("1")) {
                    new CfcasePswDialog(context, obj.getPassword(), obj.getJumpUrl(), handler).show();
                } else {
                    Intent intent = new Intent(context, CaseNewAkdActivity.class);
                    intent.putExtra("args", obj.getJumpUrl());
                    context.startActivity(intent);
                }
            }
        });
    }

    /* common view */
    private void bindDYCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // Same pattern as bindCaseZJ; the open path starts the same activity as handler
            // message 71.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                if (obj.getIsEncry().equals("1")) {
                    new DYcasePswDialog(context, obj.getPassword(), obj.getJumpUrl(), handler).show();
                } else {
                    Intent intent = new Intent(context, CaseNewAkd2Activity.class);
                    intent.putExtra("args", obj.getJumpUrl());
                    context.startActivity(intent);
                }
            }
        });
    }

    private void bindGrtCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        // Unlike the other case rows, the outer listener is not consulted here. The open path uses
        // the same route as handler message 72.
        holder.getItem().setOnClickListener(v -> {
            if (obj.getIsEncry().equals("1")) {
                new GrtCasePswDialog(context, obj.getPassword(), obj.getJumpUrl(), handler).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("args", obj.getJumpUrl());
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/grt_ac/main", intent.getExtras());
            }
        });
    }

    /* common view */
    private void bindFormCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // The password dialog here takes a callback instead of the handler. Both paths end in
            // startFormCase with the clicked view's context.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                if (obj.getIsEncry().equals("1")) {
                    new HomePasswordDialog(v.getContext(), obj, new HomePasswordDialog.HomePasswordCallback() {
                        @Override
                        public void onPasswordConfirm() {
                            startFormCase(v.getContext(), obj);
                        }

                        @Override
                        public void onPasswordCancel() {
                        }
                    }).show();
                } else {
                    startFormCase(v.getContext(), obj);
                }
            }
        });
    }

    private void bindYZJURLCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // Exceptions from processYZJUrl are caught and dropped on both paths, so a failure
            // ends the click without any notice.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                Context ctx = v.getContext();
                if (obj.getIsEncry().equals("1")) {
                    new HomePasswordDialog(ctx, obj, new HomePasswordDialog.HomePasswordCallback() {
                        @Override
                        public void onPasswordConfirm() {
                            try {
                                processYZJUrl(ctx, obj);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onPasswordCancel() {
                        }
                    }).show();
                } else {
                    try {
                        processYZJUrl(ctx, obj);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void bindTXZB(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(view -> {
        });
    }

    private void bindXY(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            FeatureRouter.getInstance().startFeatureComponent(context, "/training/platform/main");
        });
    }

    private void bindGT(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", obj.getUrl());
            intent.putExtra("content", "人体标本，疾病介绍应有尽有，邀请医友可领更多，无上限！");
            intent.putExtra("img", obj.getPicUrl());
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        });
    }

    /* 16 view */
    private void bindLCLJ(final ViewHolder holder, final HomeBeanV4.Bean obj) {
        holder.setText(R.id.download_list_item_name, obj.getTitle());
        holder.setText(R.id.download_list_item_downloads, obj.getLoadNum() + "人下载");

        {
            // These locals shadow the fields of the same names, and each row's click captures its
            // own pair. Only the download path copies them into the fields, so that handler
            // messages reach this button.
            final TextView down = (TextView) holder.getView(R.id.download_list_item_down);

            final ClinicDownload beanDown = new ClinicDownload();

            beanDown.setId(Integer.parseInt(obj.getID()));
            beanDown.setName(obj.getTitle());
            beanDown.setUrl(obj.getUrl());
            // The ID and guide size are parsed as ints before the try, so a non-numeric value
            // throws out of bindView instead of being logged.
            beanDown.setSize(Integer.parseInt(obj.getGuideSize()));
            beanDown.setCatalogId(0);

            try {
                // The label is chosen from the file on disk: no usable path, or no file, shows the
                // download label. If the file exists but no record with the same name is stored, a
                // record pointing at it is inserted, so the view path below can find it.
                ClinicArticle dlPDF = business.queryArticle(obj.getTitle());

                String path = clinicPdfPath(obj.getTitle());
                File dlFile = path == null ? null : new File(path);

                // 本地没有文件 - 下载,本地有文件 - 查看
                if (dlFile == null || !dlFile.exists()) {
                    down.setText("下载");
                } else {
                    if (dlPDF == null || !obj.getTitle().equals(dlPDF.getName())) {
                        dlPDF = new ClinicArticle();
                        dlPDF.setName(obj.getTitle());
                        dlPDF.setPath(path);
                        business.insertArticle(dlPDF);
                    }
                    down.setText("查看");
                }

                // The row itself gets an empty listener; only the button reacts to taps.
                holder.getItem().setOnClickListener(view -> {
                });

                down.setOnClickListener(view -> {
                    // The button's action follows its current label text, which the handler
                    // messages also change (waiting, percentage, view, download).
                    if ("下载".equals(down.getText().toString().trim())) {
                        // A null path means the title would not resolve inside the cache folder,
                        // so no download is started.
                        if (path == null) {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        down.setText("等待下载");
                        // The button and descriptor are stored in the fields so progress, success
                        // and failure messages update this row. Index 0 is passed to the manager.
                        HomeRM_Adapter.this.down = down;
                        HomeRM_Adapter.this.beanDown = beanDown;
                        judgmentNetWork(down, 0, beanDown);
                    } else if ("查看".equals(down.getText().toString().trim())) {
                        // 文件丢失时回到下载状态
                        try {
                            // The record is read again and the file checked at click time. If
                            // either is gone, the label returns to download and a notice is shown.
                            ClinicArticle article2 = business.queryArticle(obj.getTitle());
                            if (article2 != null && new File(article2.getPath()).exists()) {
                                read(article2.getPath());
                            } else {
                                down.setText("下载");
                                Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void zyjArticle(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // The stored attestation level decides the outcome. Level 2 opens the article
                // area, 1 shows an under-review notice, and any other value offers a dialog
                // leading to AttestationActivity.
                SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(
                        context);
                int intValue = sharedPreferenceUtil.loadIntPrefer("Isattestation");
                if (intValue == 2) {
                    Intent intent = new Intent(context, AreaArticleMainActivity.class);
                    intent.putExtra("args", obj.getJumpUrl());
                    intent.putExtra("name", obj.getTitle());
                    context.startActivity(intent);
                } else if (intValue == 1) {
                    Toast.makeText(context, "实名认证审核中",
                            Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder msgDialog = new AlertDialog.Builder(
                            context);
                    msgDialog.setMessage("请先进行实名认证");
                    msgDialog.setNegativeButton("取消", null);
                    msgDialog.setPositiveButton("去认证",
                            (dialog, which) -> {
                                Intent intent = new Intent(context, AttestationActivity.class);
                                context.startActivity(intent);
                            });
                    msgDialog.show();
                }
            }
        });
    }

    private void bindBannerWithListener(final ViewHolder holder, final HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // If the outer listener does not take the click, only a short not-supported notice is
            // shown.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                Toast.makeText(context, "暂不支持", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 博览医述
     */
    private void wzjdArticle(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 未指定ykcert时默认需要实名认证
                boolean isYiKe = true;

                SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(
                        context);
                // isYiKe starts true. Only a ykcert entry parsed from the jump URL with a value
                // other than "1" turns it off; an empty jump URL or a missing entry keeps
                // attestation required.
                String extstr = obj.getJumpUrl();
                if (!TextUtils.isEmpty(extstr)) {
                    Map<String, String> map = ConverterUtils.parseStringWithSep(extstr, "#");
                    if (map.containsKey("ykcert")) {
                        String value = map.get("ykcert");
                        if (value != null) {
                            isYiKe = value.equals("1");
                        }
                    }
                }

                int loadIntPrefer = sharedPreferenceUtil.loadIntPrefer("Isattestation");

                // The entry screen opens when attestation is not required or the stored level is
                // 2. Otherwise level 1 shows the review notice, and other levels offer the
                // attestation dialog.
                if (!isYiKe || loadIntPrefer == 2) {
                    // 已经实名认证,或者无需实名认证
                    Intent intent = new Intent(context, BoLanYiShuEntryActivity.class);
                    try {
                        // The whole bean is serialised to JSON with Jackson as args. If writing
                        // fails, that extra is left out and the remaining extras are still sent.
                        ObjectMapper objectMapper = new ObjectMapper();
                        ObjectWriter objectWriter = objectMapper.writerFor(HomeBeanV4.Bean.class);
                        String extra = objectWriter.writeValueAsString(obj);
                        intent.putExtra("args", extra);
                    } catch (Exception e) {
                    }

                    intent.putExtra("activityId", obj.getID());
                    intent.putExtra("jumpUrl", obj.getJumpUrl());
                    intent.putExtra("title", obj.getTitle());
                    intent.putExtra("firstIcon", obj.getPicUrl());
                    context.startActivity(intent);
                } else {
                    // 开始跳转认证界面
                    if (loadIntPrefer == 1) {
                        Toast.makeText(context, "实名认证审核中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder msgDialog = new AlertDialog.Builder(
                                context);
                        msgDialog.setMessage("请先进行实名认证");
                        msgDialog.setNegativeButton("取消", null);
                        msgDialog.setPositiveButton("去认证",
                                (dialog, which) -> {
                                    Intent intent = new Intent(context, AttestationActivity.class);
                                    context.startActivity(intent);
                                });
                        msgDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 打开YZJ链接:
     * 未登录或游客 -> 跳转登录
     * 需要实名认证 -> 跳转实名认证
     * 否则打开H5页面
     */
    @Deprecated
    private void processYZJUrl(Context context, HomeBeanV4.Bean obj) {
        // Decides in this order: login, then attestation, then opening. ykcert other than "1"
        // clears needAuth and sets canOpen. A tourist, a logged-out user, a stored userId <= 0 or
        // an empty token forces login. Level 2 allows opening, while levels 1 and 4 only clear
        // needAuth. So with no ykcert entry and level 1, none of the three branches runs and the
        // click does nothing.
        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
        boolean needLogin = false; // 是否要跳转登录
        boolean needAuth = true; // 是否要跳转实名认证
        boolean canOpen = false; // 是否可以打开链接

        String extstr = obj.getJumpUrl();
        if (!TextUtils.isEmpty(extstr)) {
            Map<String, String> map = ConverterUtils.parseStringWithSep(extstr, "#");
            if (map.containsKey("ykcert")) {
                String value = map.get("ykcert");
                if (value != null) {
                    needAuth = value.equals("1");
                    if (!needAuth) {
                        canOpen = true;
                    }
                }
            }
        }

        // 1 是否是游客,是则跳转登录
        if (sharedPreferenceUtil.loadIntPrefer("isTourist") == 2
                || !sharedPreferenceUtil.loadBooleanPrefer("isLogin", false)) {
            needLogin = true;
        } else {
            // The preference int is widened to long. This local exists only inside this block, so
            // the query built later uses the userid field, not this value.
            long userid = sharedPreferenceUtil.loadIntPrefer("userId");
            String token = sharedPreferenceUtil.loadStrPrefer("token");
            if (userid <= 0 || token == null || token.length() <= 0) {
                needLogin = true;
            }

            // 2 实名认证状态
            int state = sharedPreferenceUtil.loadIntPrefer("Isattestation");
            if (state == 2) {
                canOpen = true;
                needAuth = false;
            } else if (state == 1 || state == 4) {
                needAuth = false;
            }
        }

        if (needLogin) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReLogin", true);
            FeatureRouter.getInstance().startFeatureComponent(context, "/login", bundle);
        } else if (needAuth) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("reset", false);
            intent.putExtra("certSource", "3");
            FeatureRouter.getInstance().startFeatureComponent(context,
                    "/base/attestation/main", intent.getExtras());
        } else if (canOpen) {
            String url = obj.getUrl();
            if (url != null && !url.isEmpty()) {
                String platform = "android";
                String appver = "8.72";
                String version = "13.6";

                long t = System.currentTimeMillis();
                String t_str = String.valueOf(t);

                // Query parameters carry the constructor's userid and token fields, the app type,
                // fixed platform and version texts, and the current time in milliseconds as t.
                Map<String, String> params = new HashMap<>();
                // put用户相关信息
                params.put("userid", userid);
                params.put("user_id", userid);
                params.put("usertoken", token);
                params.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                params.put("source", "yk");
                params.put("platform", platform);
                params.put("appver", appver);
                params.put("app_ver_code", appver);
                params.put("version", version);
                params.put("t", t_str);

                String target_url = ConverterUtils.urlAppendQueryMap(url, params, true);

                Intent intent = new Intent();
                intent.putExtra("url", target_url);
                intent.putExtra("extra_with_cache", false);

                // The user-agent extra has a fixed dash-joined shape ending in a dash:
                // yzjweb-android-manufacturer-model-userid-noname-ver:appver-.
                StringBuilder sbuilder = new StringBuilder();
                sbuilder.append("yzjweb-");
                sbuilder.append("android");
                sbuilder.append("-");
                sbuilder.append(Build.MANUFACTURER);
                sbuilder.append("-");
                sbuilder.append(Build.MODEL);
                sbuilder.append("-");
                sbuilder.append(userid);
                sbuilder.append("-");
                sbuilder.append("noname");
                sbuilder.append("-");
                sbuilder.append("ver:");
                sbuilder.append(appver);
                sbuilder.append("-");
                String uaStr = sbuilder.toString();
                intent.putExtra("uaInfo", uaStr);

                // appInfo sends the installed version name as app_ver_code, unlike the fixed
                // appver text in the query. A JSONException during put is swallowed, leaving the
                // object as filled so far.
                String versionName = VersionManage.getAppVersionName(context);

                org.json.JSONObject appInfo = new org.json.JSONObject();
                try {
                    appInfo.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    appInfo.put("platform", "android");
                    appInfo.put("app_ver_code", versionName);
                    appInfo.put("version", "13.6");
                    appInfo.put("source", "yk");
                    appInfo.put("user_id", userid);
                    appInfo.put("userid", userid);
                    appInfo.put("usertoken", token);
                    appInfo.put("username", mUserName);
                } catch (Exception e) {
                }
                intent.putExtra("appInfo", appInfo.toString());
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/simple", intent.getExtras());
            }
        }

    }

    private void bindIpAds(ViewHolder holder, HomeBeanV4.Bean bean) {
        final String picUrl = bean.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, bean.getTitle());

        // The click ignores the bean and always opens the ads list screen.
        holder.getItem().setOnClickListener(v -> {
            Intent intent = new Intent(context, DoctorIpAdsListActivity.class);
            context.startActivity(intent);
        });
    }

    private void bindYLCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // Same pattern as bindCaseZJ; the open path uses the same route as handler message 73.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                if (obj.getIsEncry().equals("1")) {
                    new CaseYlPsdDialog(context, obj.getPassword(), obj.getJumpUrl(), handler).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("args", obj.getJumpUrl());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/case/irouac_ac/main", intent.getExtras());
                }
            }
        });
    }

    private void bindZDCase(ViewHolder holder, HomeBeanV4.Bean obj) {
        final String picUrl = obj.getPicUrl();
        holder.setImageUrl(R.id.imgg, picUrl);
        holder.setText(R.id.t, obj.getTitle());

        holder.getItem().setOnClickListener(v -> {
            // Same pattern as bindCaseZJ; the open path uses the same route as handler message 74.
            if ((mHomeItemClickListener == null) || (!mHomeItemClickListener.processHomeItemClick(obj))) {
                // 如果判断为true,则说明已经交给上层处理 了
                if (obj.getIsEncry().equals("1")) {
                    new CaseZdtqPsdDialog(context, obj.getPassword(), obj.getJumpUrl(), handler).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("args", obj.getJumpUrl());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/case/sub_common_ac/main", intent.getExtras());
                }
            }
        });
    }

    /**
     * ListView needs every value from getItemViewType to lie between 0 and count minus 1. The
     * values returned here are at most 16, which stays below 18.
     */
    @Override
    public int getViewTypeCount() {
        // 行view的类别
        return 18;
    }

    /**
     * Maps a row type to its layout. Any value without a case, including 0, falls back to
     * R.layout.h_1.
     */
    private int getItemViewLayout(int viewItemType) {
        int ret = R.layout.h_1;
        switch (viewItemType) {
            case ITEM_VIEW_TYPE_H_1:
                ret = R.layout.h_1;
                break;
            case ITEM_VIEW_TYPE_H_2:
                ret = R.layout.h_2;
                break;
            case ITEM_VIEW_TYPE_H_3:
                ret = R.layout.h_3;
                break;
            case ITEM_VIEW_TYPE_H_4:
                ret = R.layout.h_4;
                break;
            case ITEM_VIEW_TYPE_H_5:
                ret = R.layout.h_5;
                break;
            case ITEM_VIEW_TYPE_H_6:
                ret = R.layout.h_6;
                break;
            case ITEM_VIEW_TYPE_H_7:
                ret = R.layout.h_7;
                break;
            case ITEM_VIEW_TYPE_H_8:
                ret = R.layout.h_8;
                break;
            case ITEM_VIEW_TYPE_H_9:
                ret = R.layout.h_9;
                break;
            case ITEM_VIEW_TYPE_H_10:
                ret = R.layout.h_10;
                break;
            case ITEM_VIEW_TYPE_H_11:
                ret = R.layout.h_11;
                break;
            case ITEM_VIEW_TYPE_H_12:
                ret = R.layout.h_12;
                break;
            case ITEM_VIEW_TYPE_H_13:
                ret = R.layout.h_13;
                break;
            case ITEM_VIEW_TYPE_H_14:
                ret = R.layout.h_14;
                break;
            case ITEM_VIEW_TYPE_H_15:
                ret = R.layout.h_15;
                break;
            case ITEM_VIEW_TYPE_H_16:
                ret = R.layout.h_16;
                break;
            default:
                break;
        }

        return ret;
    }


    /**
     * Timer-thread task that nudges the strip. Its Handler is created with the constructing
     * thread's Looper, which is the main thread in bindTJYH. So the posted scroll runs on the UI
     * thread while run itself stays on the timer thread.
     */
    public class TimeTaskScroll extends TimerTask {

        private final Handler handler = new Handler();
        private final HorizontalScrollView listView;

        public TimeTaskScroll(Context context, HorizontalScrollView listView) {
            super();
            this.listView = listView;
        }

        @Override
        public void run() {
            // Once the hosting activity is finishing, the shared timer is cancelled, which also
            // stops this task.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                timer.cancel();
                return;
            }

            Runnable updater = () -> {
                // 每隔0.1s向右滚动5像素
                try {
                    // Scrolls the adapter's hsv field; any exception from the scroll is ignored.
                    hsv.smoothScrollBy(5, 0);
                } catch (Exception e) {
                }
            };
            handler.post(updater);
        }
    }

    /**
     * The status request runs on a new thread. Only a non-null result is posted as message 3, so a
     * failed lookup leaves the click without effect.
     */
    private void getWnStatus(final String acid) {
        new Thread(() -> {
            VnLimitInfo vn = Conn.getWnlimit(userid, token, acid);
            if (vn != null) {

                Message m = new Message();
                m.what = 3;
                m.obj = vn;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * The request runs on a new thread, then the handler post moves the canLoad update and the
     * callback's view changes onto the main thread. canLoad becomes true again only when the page
     * held at least one user.
     */
    private void getMore(Runnable onMoreUsers) {
        new Thread(() -> {
            distance = 0;
            // cpage is incremented on the worker thread before the request, so successive loads
            // ask for pages 1, 2, 3 and so on.
            cpage++;
            Log.i("cpage = ", cpage + "");
            getMoreUsers(userid, token, cpage, 1);
            handler.post(() -> {
                canLoad = llistTTT.size() > 0;
                onMoreUsers.run();
            });
        }).start();
    }


    // 获取更多用户
    public List<HomeBeanV4.TTT> getMoreUsers(final String userid, final String usertoken,
                                             final int cpage, final int datatype) {
        // Blocks until HttpDataUtil returns the response text; getMore calls it on a worker
        // thread.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("cpage", String.valueOf(cpage)); // 页码
        params.put("datatype", String.valueOf(datatype));
        String result = HttpDataUtil.getJSONData(UrlConstant.getSuggestedUsers, params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");

            // Status 0 clears llistTTT and refills it from userdata, leaving it empty when
            // userdata is null. Any other status leaves the previous contents. A JSONException is
            // logged and the list is returned as it stands.
            if (status == 0) {
                llistTTT.clear();
                if (!jsonObject.isNull("userdata")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("userdata");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeBeanV4.TTT ttt = new HomeBeanV4.TTT((JSONObject) jsonArray.get(i));
                        llistTTT.add(ttt);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the shared list itself, not a copy.
        return llistTTT;
    }

    private void judgmentNetWork(final TextView btn, final int index, final ClinicDownload beanDown) {
        // The detector's result picks the path. 1 starts at once; -1 asks first, since the
        // connection is not Wi-Fi; 0 restores the label and reports failure. Any other value
        // leaves the label on waiting.
        int netWorkState = NetworkDetector.note_Intent(context);
        // 回调
        final ClinicalDownloadManager manager = ClinicalDownloadManager.getInstance();
        // The singleton manager is pointed at this adapter on every call, so callbacks go to the
        // adapter that started the latest download.
        manager.setListener(this);

        switch (netWorkState) {
            case 1:
                //开始下载
                manager.start(context, index, beanDown);
                break;
            case -1:
                android.app.AlertDialog.Builder dialog;
                dialog = new android.app.AlertDialog.Builder(context);
                dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                dialog.setPositiveButton("确定",
                        (dialog1, which) -> manager.start(context, index, beanDown));
                dialog.setNegativeButton("取消",
                        (dialog12, which) -> {
                            dialog12.dismiss();
                            btn.setText("下载");
                        });
                dialog.create().show();
                break;
            case 0:
                btn.setText("下载");
                Toast toast = Toast.makeText(context,
                        "操作失败，请检查网络设置。", Toast.LENGTH_SHORT);
                toast.show();
                break;
        }
    }

    private void read(String pathName) {
        try {
            File file = new File(pathName);
            // Any failure, such as no app able to open the PDF, becomes a notice instead of a
            // crash.
            Intent intent = OpenFiles.getPdfFileIntent(file);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(context,
                    "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT);
            toast.show();
            e.printStackTrace();
        }
    }

    @Override
    public void progress(int progress, int max, int index, int catalogId) {

        // The product is computed in long so that large byte counts do not overflow int. For
        // example, 30,000,000 of 60,000,000 gives 3,000,000,000 before division and 50 after. A
        // result above 100 is shown as 98.
        int ps = (int) (progress * 100L / max);
        if (ps > 100) {
            ps = 98;
        }
        // These callbacks only build messages; the handler applies them to the label on the main
        // thread.
        handleMsg(1, index, ps);

    }

    @Override
    public void success(int index, int catalogId) {
        handleMsg(2, index, 0);
    }

    @Override
    public void faild(int index, int catalogId) {
        handleMsg(-1, index, 0);
    }

    /**
     * Packs index and progress into the message data and uses the type as what: 1 for progress, 2
     * for success, -1 for failure.
     */
    private void handleMsg(int msgType, int index, int progress) {
        Message message = new Message();
        Bundle b = new Bundle();
        b.putInt("index", index);
        b.putInt("progress", progress);
        message.setData(b);
        message.what = msgType;
        handler.sendMessage(message);
    }


    public void setHomeItemClickListener(HomeItemClickListener homeItemClickListener) {
        mHomeItemClickListener = homeItemClickListener;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // Shows the percentage on the stored download button.
            case 1: { // 修改文字
                int progress = msg.getData().getInt("progress");
                down.setText(progress + "%");
            }
            break;
            case 2: {//成功
                // On success, a record is inserted only when none exists for the title and the
                // path is valid. The download count is then sent on a worker thread, with parse or
                // network errors only logged.
                down.setText("查看");

                String title = beanDown.getName();
                String path = clinicPdfPath(beanDown.getName());
                final ClinicArticle ca = new ClinicArticle();
                ca.setName(title);
                ca.setPath(path);
                ca.setSectionId(beanDown.getCatalogId());//分类id
                ca.setSectionName(beanDown.getSectionName());//分类名字

                try {
                    ClinicArticle chk = business.queryArticle(title);
                    if (chk == null && path != null) {
                        business.insertArticle(ca);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new Thread(() -> {
                    try {
                        business.accumulation2Http(Integer.parseInt(userid), token, beanDown.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            break;
            case -1://失败
                // On failure the label resets and any partly written file at the computed path is
                // deleted. A retry then starts from scratch, and the view check cannot find a
                // broken file.
                down.setText("下载");
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();

                String path = clinicPdfPath(beanDown.getName());
                if (path != null) {
                    File deafultfile = new File(path);
                    if (deafultfile.exists()) {
                        FileSDcard.DeleteFolder(path);
                    }
                }
                break;
            // Messages 69 to 74 are not sent from this class; the password dialogs receive the
            // handler. Each message carries the jump URL under args and opens the same screen as
            // the open path of one case row.
            case 69: {
                Bundle data = msg.getData();
                String jumpUrl = data.getString("args");
                Intent intent = new Intent();
                intent.putExtra("args", jumpUrl);
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/ac/main", intent.getExtras());
            }
            break;
            case 70: {
                Bundle data = msg.getData();
                String jumpUrl = data.getString("args");
                Intent intent = new Intent(context, CaseNewAkdActivity.class);
                intent.putExtra("args", jumpUrl);
                context.startActivity(intent);
            }
            break;
            case 71: {
                Bundle data = msg.getData();
                String jumpUrl = data.getString("args");
                Intent intent = new Intent(context, CaseNewAkd2Activity.class);
                intent.putExtra("args", jumpUrl);
                context.startActivity(intent);
            }
            break;
            case 72: {
                Bundle data = msg.getData();
                String jumpUrl = data.getString("args");
                Intent intent = new Intent();
                intent.putExtra("args", jumpUrl);
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/grt_ac/main", intent.getExtras());
            }
            break;
            case 73: {
                Bundle data = msg.getData();
                String jumpUrl = data.getString("args");
                Intent intent = new Intent();
                intent.putExtra("args", jumpUrl);
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/irouac_ac/main", intent.getExtras());
            }
            break;
            case 74: {
                Bundle data = msg.getData();
                String jumpUrl = data.getString("args");
                Intent intent = new Intent();
                intent.putExtra("args", jumpUrl);
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/sub_common_ac/main", intent.getExtras());
            }
            break;
            // A data value of 1 opens the stored live page with its share fields. Any other value
            // opens the qualification screen with the whole VnBean.
            case 3: {
                // 温暖直播
                VnLimitInfo vn = (VnLimitInfo) msg.obj;
                if (vn.getData() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("url", VnBean.getLiveurl());
                    intent.putExtra("url1", VnBean.getYkurl());
                    intent.putExtra("url2", VnBean.getWxurl());
                    intent.putExtra("img", "");
                    intent.putExtra("name", VnBean.getName());
                    intent.putExtra("sharetitle", VnBean.getSharetitle());
                    intent.putExtra("sharepic", VnBean.getShareimg());
                    intent.putExtra("content", VnBean.getSharedesc());
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
                } else {
                    // 温暖直播资质认证
                    Intent intent = new Intent(context, VniuAuthorizationServiceActivity.class);
                    intent.putExtra("vnLimitInfo", VnBean);
                    context.startActivity(intent);
                }
            }
            break;
            default:
                // nothing
        }
    }


    /**
     * Receives the position and bean of a clicked yxtt row.
     */
    public interface OnRefreshListener {
        void jump(int position, HomeBeanV4.Bean myfollowBean);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Reports whether messages can be handled: true only while context is set.
        return this.context != null;
    }

    private String clinicPdfPath(String name) {
        // Builds a path under the folder from FileSDcard.getDiskCacheDir as name plus .pdf, and
        // returns it only if its canonical form stays under the folder's canonical path. A name
        // such as ../x resolves outside the folder and yields null, as does an IOException.
        // Callers treat null as not downloadable.
        File dir = FileSDcard.getDiskCacheDir(context, "clinicPDF", "");
        String path = dir.getAbsolutePath() + File.separator + name + ".pdf";
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void startFormCase(Context ctx, HomeBeanV4.Bean dat) {
        String jumpUrl = dat.getJumpUrl();
        String source, data;
        // The jump URL must hold at least three #-parts, all non-blank after trimming, e.g. s#d#e.
        // The second and third parts go to UniManagerNew.startMP, while the first is only checked;
        // otherwise nothing happens.
        if (jumpUrl != null && (jumpUrl.length() > 0)) {
            String[] jumpUrlInfo = jumpUrl.split("#");
            if (jumpUrlInfo.length > 2) {
                source = jumpUrlInfo[0].trim();
                data = jumpUrlInfo[1].trim();
                String evn_type = jumpUrlInfo[2].trim();
                if (source.length() > 0 && data.length() > 0 && evn_type.length() > 0) {
                    UniManagerNew.startMP(ctx, data, evn_type, true,
                            NetworkConfig.url("https://mp.example"));
                }
            }
        }
    }
}
