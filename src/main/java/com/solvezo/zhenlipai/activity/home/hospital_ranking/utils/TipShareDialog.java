/*
 * Shows a share sheet anchored at the bottom of the screen. When an icon is tapped, it sends one
 * piece of content to WeChat, WeChat Moments or Sina Weibo through OnekeyShare, or forwards it to
 * ContactsPickShareListActivity. Content is stored through the setters and read at tap time, so
 * the usual order is setters, then show(), then optionally isShowYiku. A single url field serves
 * as the title link and page link for every platform, and as the link passed to the contacts
 * screen. A tap on any share icon first checks that title, url, message and imageUrl are filled
 * in, then always closes the dialog.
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
 * This object is the single click listener for the four share icons. Cancel has its own handler.
 */
public class TipShareDialog implements View.OnClickListener {
    /**
     * Assigned only in show(). A null yikuIv is how isShowYiku detects a call made before show().
     */
    private ImageView yikuIv;
    private ImageView wechatIv;
    private ImageView wechatmomentsIv;
    private ImageView sinaweiboIv;
    private RelativeLayout cancelButton;

    private Window window;
    /**
     * Holds the dialog from the latest show() call. dismiss() relies on it being non-null.
     */
    private AlertDialog dialog;
    /**
     * These start as empty strings, which ifEmpty rejects. A share therefore needs title, message,
     * url and imageUrl all set first.
     */
    private String title = "";
    private String message = "";
    private String url = "";

    public TipShareDialog(Context mContext) {
        this.context = mContext;
    }

    /**
     * Cast to Activity in the contacts branch of onClick. A plain Context works for show() and the
     * platform shares, but not for that branch.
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl = "";
    /**
     * Extra data forwarded only to the contacts screen. It is not part of the empty-field check.
     */
    private String extInfo = "";

    public void setExtInfo(String extinfo) {
        this.extInfo = extinfo;
    }

    /**
     * Each call creates and shows a new AlertDialog, then restyles its window and swaps in
     * ranklist_tip_share_dialog. The content view is set after show() so the dialog's default
     * layout does not replace it.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Every id looked up below must exist in this layout, because each result is used without
        // a null check.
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
        // Closes the dialog without sharing and without entering onClick.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    /**
     * This only ever makes the Yiku icon visible; false has no effect. Calling it before show()
     * throws a RuntimeException telling the caller to call show() first.
     */
    public void isShowYiku(boolean yikuisshow) {
        if (yikuIv == null) throw new RuntimeException("isShowYiku(boolean)方法必须使用在show方法之后");
        if (yikuisshow) yikuIv.setVisibility(View.VISIBLE);

    }

    private void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns true for null, for the empty string, and for the four-character text null. For
     * example, setTitle("null") stops a share the same way an unset title does.
     */
    private boolean ifEmpty(String params) {
        return params == null || params.equals("") || params.equals("null");
    }

    /**
     * Optional ShareSDK result listener. It is passed to OnekeyShare only when non-null.
     */
    private PlatformActionListener callback;
    @Override
    public void onClick(View v) {
        // If any of the four fields is empty, the values are logged and no share happens.
        // dismiss() below still runs.
        if (ifEmpty(title) || ifEmpty(url) || ifEmpty(message) || ifEmpty(imageUrl)) {
            Log.i("分享-------：", "title,url,message,imageurl值有为空的");
            Log.i("分享---title----：", String.valueOf(title));
            Log.i("分享---url----：", String.valueOf(url));
            Log.i("分享---message----：", String.valueOf(message));
            Log.i("分享---imageUrl----：", String.valueOf(imageUrl));
        } else {
            Log.i("接口分享url--", url);
            // Branches on the tapped view's id. The three platform cases differ only in the
            // platform name given to OnekeyShare.
            switch (v.getId()) {
                case R.id.wechat_iv:
                    OnekeyShare oks = new OnekeyShare();
                    oks.setTitle(title);
                    oks.setTitleUrl(url);
                    oks.setText(message);
                    oks.setImageUrl(imageUrl);
                    oks.setUrl(url);
                    oks.setSilent(true);

                    oks.setPlatform(Wechat.NAME);
                    if (callback != null) {
                        oks.setCallback(callback);
                    }
                    // Exceptions from launching the share are logged and shown as a short failure
                    // toast instead of leaving the click handler.
                    try {
                        oks.show(context);
                    } catch (Exception e) {
                        Log.e("TipShareDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.wechatmoments_iv:
                    OnekeyShare wc = new OnekeyShare();
                    wc.setTitle(title);
                    wc.setTitleUrl(url);
                    wc.setText(message);
                    wc.setImageUrl(imageUrl);
                    wc.setUrl(url);
                    wc.setSilent(true);
                    wc.setPlatform(WechatMoments.NAME);
                    if (callback != null) {
                        wc.setCallback(callback);
                    }
                    try {
                        wc.show(context);
                    } catch (Exception e) {
                        Log.e("TipShareDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.sinaweibo_iv:
                    OnekeyShare wb = new OnekeyShare();
                    wb.setTitle(title);
                    wb.setTitleUrl(url);
                    wb.setText(message);
                    wb.setImageUrl(imageUrl);
                    wb.setUrl(url);
                    wb.setSilent(true);
                    wb.setPlatform(SinaWeibo.NAME);
                    if (callback != null) {
                        wb.setCallback(callback);
                    }
                    try {
                        wb.show(context);
                    } catch (Exception e) {
                        Log.e("TipShareDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sends the content to the contacts screen as extras keyed title, content,
                // imageurl, url and extinfo. The result arrives in the host Activity's
                // onActivityResult with request code 100.
                case R.id.yiku_iv:
                    Intent intent = new Intent(context, ContactsPickShareListActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("content", message);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("url", url);
                    intent.putExtra("extinfo", extInfo);
                    ((Activity) context).startActivityForResult(intent, 100);
                    break;
                // Any unmatched id falls back to a Sina Weibo share identical to the sinaweibo_iv
                // case.
                default:
                    OnekeyShare sina = new OnekeyShare();
                    sina.setTitle(title);
                    sina.setTitleUrl(url);
                    sina.setText(message);
                    sina.setImageUrl(imageUrl);
                    sina.setUrl(url);
                    sina.setSilent(true);
                    sina.setPlatform(SinaWeibo.NAME);
                    if (callback != null) {
                        sina.setCallback(callback);
                    }
                    try {
                        sina.show(context);
                    } catch (Exception e) {
                        Log.e("TipShareDialog", "share failed", e);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
        // Reached on every tap, valid or not, so the sheet always closes after a share icon is
        // pressed.
        dismiss();
    }

    /**
     * Takes effect for shares started after this call, because onClick reads the field on each
     * tap.
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }
}
