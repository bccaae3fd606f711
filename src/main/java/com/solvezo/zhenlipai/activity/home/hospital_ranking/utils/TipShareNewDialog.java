/*
 * Shows a share sheet anchored at the bottom of the screen, with an optional description line.
 * When a row is tapped, it shares one piece of content to WeChat, WeChat Moments or Sina Weibo
 * through OnekeyShare, or forwards it to ContactsPickShareListActivity. Callers set the content,
 * then call show(), which reads desribe to decide whether the description is visible, and may then
 * call isShowYiku. At tap time onClick checks title, url, message and imageUrl. The platform
 * shares then use url2 as their link, while the contacts screen gets url. Each tap on a share row
 * ends by dismissing the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsPickShareListActivity;

/**
 * 新版分享的dialog内容
 */

public class TipShareNewDialog implements View.OnClickListener {


    /**
     * Clickable rows for the four targets, found in show(). A null ll_yk tells isShowYiku that
     * show() has not run yet.
     */
    private LinearLayout ll_wx;
    private LinearLayout ll_pyq;
    private LinearLayout ll_wb;
    private LinearLayout ll_yk;
    /**
     * Displays desribe. It is hidden when desribe is exactly the empty string.
     */
    private TextView tv_share_des;

    private Window window;
    /**
     * The latest dialog from show(). dismiss() uses it, so show() must have run at least once.
     */
    private AlertDialog dialog;

    public TipShareNewDialog(Context mContext) {
        this.context = mContext;
    }

    /**
     * Cast to Activity in the ll_yk branch of onClick. Any other Context type fails only in that
     * branch.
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
     * The link for the three platforms. onClick's empty check looks at url instead, so an empty
     * url2 is not caught before sharing.
     */
    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    /**
     * Must be set before show() to affect the sheet, because the description is read only while
     * show() builds the view.
     */
    public void setDesribe(String desribe) {
        this.desribe = desribe;
    }

    /**
     * Starts empty, so the description stays hidden unless a caller sets it.
     */
    private String desribe="";
    private String title = "";
    private String message = "";
    private String url = "";
    private String url2 = "";

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl = "";
    /**
     * Forwarded only to the contacts screen under the key extinfo, with no emptiness check.
     */
    private String extInfo = "";

    public void setExtInfo(String extinfo) {
        this.extInfo = extinfo;
    }

    /**
     * Creates and shows a new AlertDialog before customizing its window, so the layout set here is
     * the one displayed rather than the dialog's default content.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        window = dialog.getWindow();
        // Clears the decor view's padding so the MATCH_PARENT layout below reaches the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setContentView(R.layout.tip_share_new_dialog);
        tv_share_des = window.findViewById(R.id.tv_share_des);
        // Only the exact empty string hides the label. A null desribe takes the visible branch,
        // because "".equals(null) is false.
        if ("".equals(desribe)) {
            tv_share_des.setVisibility(View.GONE);
            tv_share_des.setText("");
        } else {
            tv_share_des.setVisibility(View.VISIBLE);
            tv_share_des.setText(desribe);
        }
        ll_wx = window.findViewById(R.id.ll_wx);
        ll_wx.setOnClickListener(this);
        ll_pyq = window.findViewById(R.id.ll_pyq);
        ll_pyq.setOnClickListener(this);
        ll_wb = window.findViewById(R.id.ll_wb);
        ll_wb.setOnClickListener(this);
        ll_yk = window.findViewById(R.id.ll_yk);
        ll_yk.setOnClickListener(this);

    }

    /**
     * Reveals the Yiku row when true and does nothing when false. It throws a RuntimeException if
     * called before show() has assigned ll_yk.
     */
    public void isShowYiku(boolean yikuisshow) {
        if (ll_yk == null)
            throw new RuntimeException("isShowYiku(boolean)方法必须使用在show方法之后");
        if (yikuisshow)
            ll_yk.setVisibility(View.VISIBLE);

    }

    private void dismiss() {
        dialog.dismiss();
    }

    /**
     * Counts null, "" and the text null as empty. For example, setUrl("null") blocks a share just
     * like an unset url.
     */
    private boolean ifEmpty(String params) {
        return params == null || params.equals("") || params.equals("null");
    }

    /**
     * Attached to each OnekeyShare only when non-null.
     */
    private PlatformActionListener callback;

    @Override
    public void onClick(View v) {
        // A failed check logs the four values and skips sharing, but the dialog is still closed at
        // the end.
        if (ifEmpty(title) || ifEmpty(url) || ifEmpty(message) || ifEmpty(imageUrl)) {
            Log.i("分享-------：", "title,url,message,imageurl值有为空的");
            Log.i("分享---title----：", String.valueOf(title));
            Log.i("分享---url----：", String.valueOf(url));
            Log.i("分享---message----：", String.valueOf(message));
            Log.i("分享---imageUrl----：", String.valueOf(imageUrl));
        } else {
            Log.i("接口分享url--", url);
            // Each platform case builds a new OnekeyShare with identical content and sets only a
            // different platform name.
            switch (v.getId()) {
                case R.id.ll_wx:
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
                    // A launch failure is logged and a short failure toast is shown, so the
                    // exception stays inside the click handler.
                    try {
                        oks.show(context);
                    } catch (Exception e) {
                        Log.e("TipShareNewDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_pyq:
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
                        Log.e("TipShareNewDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_wb:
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
                        Log.e("TipShareNewDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Passes the content as extras keyed title, content, imageurl, url and extinfo.
                // The host Activity gets the result in onActivityResult with request code 100.
                case R.id.ll_yk:
                    Intent intent = new Intent(context, ContactsPickShareListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("content", message);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("url", url);
                    intent.putExtra("extinfo", extInfo);
                    ((Activity) context).startActivityForResult(intent, 100);
                    break;
                // Any other id falls through to the same Sina Weibo share as ll_wb.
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
                        Log.e("TipShareNewDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
        // Every path through onClick ends here, closing the sheet after any tap on a share row.
        dismiss();
    }

    /**
     * onClick reads this field on each tap, so a listener set after show() still applies to the
     * next share.
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }
}
