/*
 * Shows a share sheet anchored at the bottom of the screen. When an icon is tapped, it sends one
 * piece of content to WeChat, WeChat Moments or Sina Weibo through OnekeyShare, or hands the
 * content to ContactsPickShareListActivity. Callers fill the content through the setters, call
 * show(), and may then call isShowYiku. The tap handler reads the stored fields at tap time, so
 * setters called after show() still apply to the next tap. Before sharing, onClick requires title,
 * url, message and imageUrl to be non-empty. The three social platforms receive url2 as their
 * link, while the contacts screen receives url. Every tap on a share icon ends by dismissing the
 * dialog.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsPickShareListActivity;

/**
 * This object is the click listener for all four share icons. The cancel area uses its own lambda
 * instead.
 */
public class TipShare2Dialog implements View.OnClickListener {
    /**
     * These view references are filled only by show(). yikuIv stays null until then, and
     * isShowYiku uses that as its guard.
     */
    private ImageView yikuIv;
    private ImageView wechatIv;
    private ImageView wechatmomentsIv;
    private ImageView sinaweiboIv;
    private RelativeLayout cancelButton;

    private Window window;
    /**
     * A new dialog replaces this one on every show() call. dismiss() acts on the latest dialog and
     * needs show() to have run at least once.
     */
    private AlertDialog dialog;

    public TipShare2Dialog(Context mContext) {
        this.context = mContext;
    }

    /**
     * Must be an Activity for the contacts branch of onClick, which casts it. show() and the
     * platform shares only need a Context that can host a dialog.
     */
    private Context context;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This link goes to the three social platforms as both the title URL and the page URL. It is
     * not part of the empty-field test in onClick.
     */
    public void setUrl2(String url2) {
        this.url2 = url2;
    }
    /**
     * The defaults are empty strings, which ifEmpty rejects. onClick shares nothing until title,
     * message, url and imageUrl have all been set.
     */
    private String title = "";
    private String message = "";
    private String url = "";
    private String url2 = "";

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl = "";
    /**
     * Passed only to the contacts screen, under the key extinfo. It is never checked for
     * emptiness.
     */
    private String extInfo = "";

    public void setExtInfo(String extinfo) {
        this.extInfo = extinfo;
    }

    /**
     * Builds and shows a new AlertDialog on each call, then configures its window. The custom
     * layout is set after show(), so it replaces the default content the dialog installs when
     * first shown.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        window = dialog.getWindow();
        // Full width, content height, anchored at the bottom and using the AnimBottom animation
        // style, so the dialog behaves as a bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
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
        // Cancel only closes the dialog. It never enters onClick or its empty-field check.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    /**
     * This can only reveal the Yiku icon; passing false leaves the visibility the layout gave it.
     * If show() has not run yet, it throws a RuntimeException whose message says to call it after
     * show().
     */
    public void isShowYiku(boolean yikuisshow) {
        if (yikuIv == null) throw new RuntimeException("isShowYiku(boolean)方法必须使用在show方法之后");
        if (yikuisshow) yikuIv.setVisibility(View.VISIBLE);

    }

    private void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns true for null, the empty string, or the literal text null. For example,
     * setUrl("null") blocks sharing just as setUrl(null) does.
     */
    private boolean ifEmpty(String params) {
        return params == null || params.equals("") || params.equals("null");
    }

    /**
     * Optional ShareSDK result listener. It is attached to each OnekeyShare only when non-null.
     */
    private PlatformActionListener callback;
    @Override
    public void onClick(View v) {
        // All four fields must pass ifEmpty. If any fails, each value is logged and nothing is
        // shared, but the dialog is still dismissed below. The check covers url, while the
        // platform branches send url2.
        if (ifEmpty(title) || ifEmpty(url) || ifEmpty(message) || ifEmpty(imageUrl)) {
            Log.i("分享-------：", "title,url,message,imageurl值有为空的");
            Log.i("分享---title----：", String.valueOf(title));
            Log.i("分享---url----：", String.valueOf(url));
            Log.i("分享---message----：", String.valueOf(message));
            Log.i("分享---imageUrl----：", String.valueOf(imageUrl));
        } else {
            Log.i("接口分享url--", url);
            // Switches on the id of the tapped view. Each platform branch builds a fresh
            // OnekeyShare with the same content and differs only in the platform name.
            switch (v.getId()) {
                case R.id.wechat_iv:
                    OnekeyShare oks = new OnekeyShare();
                    oks.setTitle(title);
                    oks.setTitleUrl(url2);
                    oks.setText(message);
                    oks.setImageUrl(imageUrl);
                    oks.setUrl(url2);
                    oks.setSilent(true);

                    oks.setPlatform(Wechat.NAME);
                    if (callback != null) {
                        oks.setCallback(callback);
                    }
                    // If show throws, the error is logged and a short failure toast appears
                    // instead of the exception leaving the click handler.
                    try {
                        oks.show(context);
                    } catch (Exception e) {
                        Log.e("TipShare2Dialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.wechatmoments_iv:
                    OnekeyShare wc = new OnekeyShare();
                    wc.setTitle(title);
                    wc.setTitleUrl(url2);
                    wc.setText(message);
                    wc.setImageUrl(imageUrl);
                    wc.setUrl(url2);
                    wc.setSilent(true);
                    wc.setPlatform(WechatMoments.NAME);
                    if (callback != null) {
                        wc.setCallback(callback);
                    }
                    try {
                        wc.show(context);
                    } catch (Exception e) {
                        Log.e("TipShare2Dialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.sinaweibo_iv:
                    OnekeyShare wb = new OnekeyShare();
                    wb.setTitle(title);
                    wb.setTitleUrl(url2);
                    wb.setText(message);
                    wb.setImageUrl(imageUrl);
                    wb.setUrl(url2);
                    wb.setSilent(true);
                    wb.setPlatform(SinaWeibo.NAME);
                    if (callback != null) {
                        wb.setCallback(callback);
                    }
                    try {
                        wb.show(context);
                    } catch (Exception e) {
                        Log.e("TipShare2Dialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sends the content to the contacts screen as intent extras, using url rather than
                // url2. The result returns to the host Activity's onActivityResult with request
                // code 100.
                case R.id.yiku_iv:
                    Intent intent = new Intent(context, ContactsPickShareListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("content", message);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("url", url);
                    intent.putExtra("extinfo", extInfo);
                    ((Activity) context).startActivityForResult(intent, 100);
                    break;
                // Any unmatched id also shares to Sina Weibo, the same as the sinaweibo_iv branch.
                default:
                    OnekeyShare sina = new OnekeyShare();
                    sina.setTitle(title);
                    sina.setTitleUrl(url2);
                    sina.setText(message);
                    sina.setImageUrl(imageUrl);
                    sina.setUrl(url2);
                    sina.setSilent(true);
                    sina.setPlatform(SinaWeibo.NAME);
                    if (callback != null) {
                        sina.setCallback(callback);
                    }
                    try {
                        sina.show(context);
                    } catch (Exception e) {
                        Log.e("TipShare2Dialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
        // Runs after every path through onClick, including the empty-field path, so each tap on a
        // share icon closes the sheet.
        dismiss();
    }

    /**
     * onClick reads this field on every tap, so a listener set after show() still applies to later
     * shares.
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }
}
