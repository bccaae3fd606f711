/*
 * Shows a bottom popup with share targets, a report entry and a collect toggle for one piece of
 * content. The caller fills the fields through the setters and then calls setPopupWindow, which
 * applies the visibility options, dims the host activity and shows the view at the bottom of the
 * screen. onClick sends each tap one of three ways: report opens ReportBaseActivity, collect posts
 * a CollectEvent on EventBus, and every other button shares. Sharing goes either to the in-app
 * contact picker or, silently, through OnekeyShare. After each tap the popup is dismissed, and
 * dismissal restores the activity's brightness before calling the optional outer dismiss listener.
 * The context must be an Activity, because it is cast to one in several places.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsPickShareListActivity;
import com.solvezo.zhenlipai.activity.home.report.ReportBaseActivity;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.events.CollectEvent;
import com.mob.MobSDK;

import org.greenrobot.eventbus.EventBus;

public class TipSharePopwindown extends PopupWindow implements View.OnClickListener {
    private String desribe = "";//说明内容


    private String title = "";// 分享标题
    private String message = "";// 分享内容
    private String url = "";// 分享链接
    private String url2 = "";// 分享链接
    private String imageUrl = "";// 分享图片链接
    private String extInfo = "";// 分享内容扩展类型
    private String type = "";// 分享内容类型
    private String id = "";// 分享id
    private String conInfo = "";// 分享标题 （举报时）
    private String defendantId = "";// 被举报人id（举报时）
    private String defendantName = "";// 被举报人姓名（举报时）
    /**
     * Any value other than 0, 1 or 2 matches no case in setPopupWindow, so the collect row keeps
     * its inflated visibility. onClick treats every value except 1 as a request to cancel the
     * collection.
     */
    private int collectType = 0; // 0：什么都不显示 1:显示收藏  2：显示取消收藏
    private Magazine magazine;
    /**
     * Read only inside setPopupWindow, so it must be set before that call. When false it hides
     * both the ll_yk and ll_group entries.
     */
    private boolean mShowYK = true;
    private boolean mShowWeibo = true;

    private PlatformActionListener callback;

    private Window window;

    private View mPopView;
    private LinearLayout ll_wx, ll_pyq, ll_wb, ll_yk, ll_jb, ll_collect, ll_bu, ll_group;
    /**
     * Kept for starting activities and showing toasts, and cast to Activity when dimming and when
     * opening the contact picker.
     */
    private final Context context;


    private ImageView img_collect;
    private TextView tv_collect;



    private TextView tv_share_des;

    /**
     * Only inflates and wires the view here; nothing is displayed until setPopupWindow is called.
     */
    public TipSharePopwindown(Context contxt) {
        context = contxt;
        init(contxt);
    }

    private PopupWindow.OnDismissListener mOutDismissListener;

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.tip_share_new_dialog,
                null);
        tv_share_des=(TextView)mPopView.findViewById(R.id.tv_share_des);
        ll_wx = (LinearLayout) mPopView.findViewById(R.id.ll_wx);
        ll_wx.setOnClickListener(this);
        ll_pyq = (LinearLayout) mPopView.findViewById(R.id.ll_pyq);
        ll_pyq.setOnClickListener(this);
        ll_wb = (LinearLayout) mPopView.findViewById(R.id.ll_wb);
        ll_wb.setOnClickListener(this);
        ll_yk = (LinearLayout) mPopView.findViewById(R.id.ll_yk);
        ll_yk.setOnClickListener(this);
        ll_group = (LinearLayout) mPopView.findViewById(R.id.ll_group);
        ll_group.setOnClickListener(this);
        ll_jb = (LinearLayout) mPopView.findViewById(R.id.ll_jb);
        ll_jb.setOnClickListener(this);
        ll_collect = (LinearLayout) mPopView.findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        // ll_bu gets no click listener; its visibility is switched by collectType in
        // setPopupWindow.
        ll_bu = (LinearLayout) mPopView.findViewById(R.id.ll_bu);
        img_collect = (ImageView) mPopView.findViewById(R.id.img_collect);
        tv_collect = (TextView) mPopView.findViewById(R.id.tv_collect);





    }

    /**
     * Call this after all setters that shape the layout. Hiding is one-way: once an entry is set
     * to GONE, a later call with the flag back on does not show it again.
     */
    public void setPopupWindow() {



        if (!mShowYK) {
            if (ll_yk != null)
                ll_yk.setVisibility(View.GONE);
            if (ll_group != null)
                ll_group.setVisibility(View.GONE);
        }


        if (!mShowWeibo) {
            if (ll_wb != null)
                ll_wb.setVisibility(View.GONE);
        }



        this.setContentView(mPopView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent but non-null background is set so that, together with
        // setOutsideTouchable, taps outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);

        // 弹出时调暗所在界面
        final Activity act = (Activity) context;
        // Dims the host window to 70% alpha while the popup is up; this throws ClassCastException
        // if the context is not an Activity.
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        params.alpha = 0.7f;
        act.getWindow().setAttributes(params);
        // 当弹出窗体消失时，恢复透明度
        this.setOnDismissListener(() -> {
            // Restores full alpha by pushing the updated attributes to the decor view, and only
            // then calls the outer listener, so that listener always sees the window already
            // undimmed.
            act.runOnUiThread(() -> {
                Window window = act.getWindow();
                WindowManager.LayoutParams params1 = window.getAttributes();
                params1.alpha = 1f;
                window.getWindowManager().updateViewLayout(window.getDecorView(), params1);
                if (mOutDismissListener != null) {
                    mOutDismissListener.onDismiss();
                }
            });
        });



        // Only the exact empty string hides the text; a null describe fails equals, so the view
        // stays visible with empty text.
        if("".equals(desribe)){
            tv_share_des.setVisibility(View.GONE);
            tv_share_des.setText("");
        }else{
            tv_share_des.setVisibility(View.VISIBLE);
            tv_share_des.setText(desribe);
        }

        // 0 hides the collect entry and keeps ll_bu's space as INVISIBLE; 1 and 2 show the entry
        // with the "collect" or "cancel collect" icon and label and remove ll_bu with GONE.
        switch (collectType) {
            case 0:
                ll_collect.setVisibility(View.GONE);
                ll_bu.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ll_collect.setVisibility(View.VISIBLE);
                ll_bu.setVisibility(View.GONE);
                img_collect.setBackgroundResource(R.drawable.icon_share_collect);
                tv_collect.setText("收藏");
                break;
            case 2:
                ll_collect.setVisibility(View.VISIBLE);
                ll_bu.setVisibility(View.GONE);
                img_collect.setBackgroundResource(R.drawable.icon_share_cancel_collect);
                tv_collect.setText("取消收藏");
                break;
        }
        showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Counts null, "" and the literal text "null" as empty, so a value built by concatenating a
     * null string is also rejected.
     */
    private boolean ifEmpty(String str) {
        return str == null || str.equals("") || str.equals("null");
    }

    @Override
    public void onClick(View v) {
        // Reporting needs type, id and conInfo; the defendant id and name may stay empty. If any
        // of the three is missing, nothing is launched, but the popup is still dismissed at the
        // end.
        if(v.getId() == R.id.ll_jb){
            if(ifEmpty(type)||ifEmpty(id)||ifEmpty(conInfo)){

            }else {
                Intent intent = new Intent(context,ReportBaseActivity.class);
                intent.putExtra("featureType", type);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("title", conInfo);
                bundle.putString("userid", defendantId);
                bundle.putString("username", defendantName);
                intent.putExtra("infos", bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }else if(v.getId() == R.id.ll_collect){
            // The popup does not change collectType itself: it only posts true when collectType is
            // 1 and false otherwise, and the receivers decide what happens.
            CollectEvent event = new CollectEvent();
            if(collectType == 1){//  1:显示收藏  2：显示取消收藏
                event.setCollect(true);
            }else{
                event.setCollect(false);
            }
            EventBus.getDefault().post(event);
        }else{

            // Every share path needs title, url, message and imageUrl. If one is missing, the user
            // gets a "loading, please wait" toast and the popup closes. Any failure while showing
            // the toast is swallowed.
            if(ifEmpty(title)||ifEmpty(url)||ifEmpty(message)||ifEmpty(imageUrl)){
                try {
                    Toast.makeText(context, "请稍后，数据加载中", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }else{
                Log.i("接口分享url--",url);
                // ll_yk and ll_group open the same picker and differ only in contactType, 1 or 2.
                // Request code 100 returns its result to the host activity. The early return skips
                // the dismiss call at the end, since dismiss has already been called.
                if(v.getId() == R.id.ll_yk){
                    Intent intent = new Intent(context, ContactsPickShareListActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("content",message);
                    intent.putExtra("imageurl",imageUrl);
                    intent.putExtra("url",url);
                    intent.putExtra("extinfo",extInfo);
                    intent.putExtra("contactType",1);
                    ((Activity)context).startActivityForResult(intent,100);
                    this.dismiss();
                    return;
                }

                if(v.getId() == R.id.ll_group){
                    Intent intent = new Intent(context, ContactsPickShareListActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("content",message);
                    intent.putExtra("imageurl",imageUrl);
                    intent.putExtra("url",url);
                    intent.putExtra("extinfo",extInfo);
                    intent.putExtra("contactType",2);
                    ((Activity)context).startActivityForResult(intent,100);
                    this.dismiss();
                    return;
                }

                // The OnekeyShare path uses url2 as both the title link and the share link, while
                // the picker paths above pass url.
                OnekeyShare oks = new OnekeyShare();
// 关闭sso授权
                oks.disableSSOWhenAuthorize();
// 标题
                oks.setTitle(title);
// 标题链接
                oks.setTitleUrl(url2);
// 分享文本
                oks.setText(message);
                oks.setImageUrl(imageUrl);
// 分享链接
                oks.setUrl(url2);
                // Silent mode shares directly to the chosen platform without showing the share
                // editing page.
                oks.setSilent(true);
                // 按点击的按钮选择分享平台
                if (v.getId() == R.id.ll_wx) {
                    oks.setPlatform(Wechat.NAME);
                } else if (v.getId() == R.id.ll_pyq) {
                    oks.setPlatform(WechatMoments.NAME);
                } else if (v.getId() == R.id.ll_wb) {
                    oks.setPlatform(SinaWeibo.NAME);
                } else {
                    oks.setPlatform(SinaWeibo.NAME);
                }
                // The result listener is optional; without it the share result is not reported
                // back to the caller.
                if (callback != null) {
                    oks.setCallback(callback);
                }
                try {
                    {
                        // Shows with the MobSDK application context, not the activity. Exceptions
                        // are only printed, and the popup is still dismissed below.
                        oks.show(MobSDK.getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Dismissing fires the listener set in setPopupWindow, which undims the activity.
        this.dismiss();
    }

    /**
     * Acts on the view directly, so it can be called before or after showing. INVISIBLE keeps the
     * report entry's space, so the other entries keep their positions.
     */
    public void setJubao(boolean canJubao) {
        if(canJubao){
            ll_jb.setVisibility(View.VISIBLE);
        }else{
            ll_jb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The share fields set by these setters are read only when a button is tapped, so they can
     * still be updated after the popup is shown; describe, collectType and the show flags take
     * effect only through setPopupWindow.
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }
    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setConInfo(String conInfo) {
        this.conInfo = conInfo;
    }

    public void setDefendantId(String defendantId) {
        this.defendantId = defendantId;
    }

    public void setDefendantName(String defendantName) {
        this.defendantName = defendantName;
    }

    public void setDesribe(String desribe) {
        this.desribe = desribe;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMagazine(Magazine magazine) {
        this.magazine = magazine;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOutDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOutDismissListener = onDismissListener;
    }

    public void setShowWeibo(boolean showWB) {
        mShowWeibo = showWB;
    }

    public void setShowYK(boolean showYK) {
        mShowYK = showYK;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
