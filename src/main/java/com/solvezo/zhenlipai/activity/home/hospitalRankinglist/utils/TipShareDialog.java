/*
 * Builds a bottom-anchored share sheet in a dialog and sends a tap on one of its icons either to
 * ContactsPickShareListActivity or to a OnekeyShare share on a fixed platform. Callers fill title,
 * message, url, imageUrl and the optional extInfo through the setters, then call show(), which
 * inflates the layout and wires each share icon to this object's onClick. isShowYiku may only
 * follow show(), because the icon fields are assigned there. onClick shares nothing unless all
 * four main fields pass ifEmpty, and every path through it closes the dialog.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsPickShareListActivity;

public class TipShareDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog dialog;
    private RelativeLayout cancelButton;
    private ImageView wechatIv, wechatmomentsIv, sinaweiboIv, yikuIv;
    /**
     * All share fields start as empty strings, so ifEmpty rejects a share until title, message,
     * url and imageUrl have each been set; extInfo is never checked.
     */
    private String title = "", message = "", url = "", imageUrl = "", extInfo = "";
    private Window window;
    /**
     * Optional; while null, OnekeyShare runs without a listener.
     */
    private PlatformActionListener callback;

    public TipShareDialog(Context context) {

        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    //回调
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    //易库分享时附带的额外信息
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void show() {
        // A new dialog is made on each call and replaces the earlier reference, so dismiss()
        // closes only the latest one.
        dialog = new AlertDialog.Builder(context).create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        // The views below come from the window, so findViewById only finds them once
        // setContentView has run.
        window = dialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.mystyle);
        window.setContentView(R.layout.ranklist_tip_share_dialog);
        yikuIv = (ImageView) window.findViewById(R.id.yiku_iv);
        yikuIv.setOnClickListener(this);
        wechatIv = (ImageView) window.findViewById(R.id.wechat_iv);
        wechatIv.setOnClickListener(this);
        wechatmomentsIv = (ImageView) window.findViewById(R.id.wechatmoments_iv);
        wechatmomentsIv.setOnClickListener(this);
        sinaweiboIv = (ImageView) window.findViewById(R.id.sinaweibo_iv);
        sinaweiboIv.setOnClickListener(this);
        cancelButton = (RelativeLayout) window.findViewById(R.id.share_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    //选择是否显示易库分享
    public void isShowYiku(boolean isShow) {
        // yikuIv is assigned only in show(), so null here means show() has not run yet.
        if (yikuIv == null) {
            throw new RuntimeException("isShowYiku(boolean)方法必须使用在show方法之后");
        } else {
            // This only makes the icon visible; passing false leaves it as the layout defines it.
            if (isShow) {
                yikuIv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void dismiss() {
        dialog.dismiss();
    }

    /**
     * Null, the empty string and the literal text "null" all count as empty, so a title set to
     * "null" blocks the share.
     */
    private boolean ifEmpty(String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The check runs for every icon, the yiku one included, so a missing imageUrl also blocks
        // the ContactsPickShareListActivity path.
        if (!ifEmpty(title) && !ifEmpty(url) && !ifEmpty(message) && !ifEmpty(imageUrl)) {
            if (view.getId() == R.id.yiku_iv) {
                // context must be an Activity for the cast below; a plain Context throws
                // ClassCastException. The result comes back with request code 100.
                Intent yikushare = new Intent(context, ContactsPickShareListActivity.class);
                yikushare.putExtra("title", title);
                yikushare.putExtra("content", message);
                yikushare.putExtra("imageurl", imageUrl);
                yikushare.putExtra("url", url);
                yikushare.putExtra("extinfo", extInfo);
                ((Activity) context).startActivityForResult(yikushare, 100);
                // Dismissing here and returning means the dismiss at the end of the method is not
                // reached on this path.
                dismiss();
                return;
            } else {
                // 初始化分享信息
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(title);
                // url serves both as the title link and as the content link.
                oks.setTitleUrl(url);
                oks.setText(message);
                oks.setImageUrl(imageUrl);
                oks.setUrl(url);

                oks.setSilent(true);//是否显示伴随文本证 设置为ture不显示
                // The platform follows the tapped icon; an id outside these three sets no
                // platform.
                switch (view.getId()) {
                    case R.id.wechat_iv:
                        oks.setPlatform(Wechat.NAME);
                        break;
                    case R.id.wechatmoments_iv:
                        oks.setPlatform(WechatMoments.NAME);
                        break;
                    case R.id.sinaweibo_iv:
                        oks.setPlatform(SinaWeibo.NAME);
                        break;
                }

                if (callback != null) {
                    oks.setCallback(callback);
                }
                // 启动分享GUI
                oks.show(context);
            }

        } else {
            // If any field fails ifEmpty, nothing is shared and the four values are logged, with
            // String.valueOf turning a null into the text "null".
            Log.i("分享-------：", "title,url,message,imageurl值有为空的");
            Log.i("分享---title----：", String.valueOf(title));
            Log.i("分享---url----：", String.valueOf(url));
            Log.i("分享---message----：", String.valueOf(message));
            Log.i("分享---imageUrl----：", String.valueOf(imageUrl));
        }
        // Reached by both the platform path and the empty-field path.
        dismiss();
    }

}
