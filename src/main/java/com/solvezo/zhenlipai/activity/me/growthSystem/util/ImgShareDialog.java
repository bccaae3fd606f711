/*
 * Shows a full-width share sheet at the bottom of the screen and, when one of its target icons is
 * tapped, sends the attached image through an ACTION_SEND chooser. show() creates and shows the
 * AlertDialog, styles its window, sets the layout and then calls initView() to look up and wire
 * the icons, so the view fields stay null until show() has run. onClick builds the intent,
 * attaches the image from the file if one was set and otherwise from mBitmapUri, opens the chooser
 * and closes the sheet. Call setFile or setBitmapUri before the user taps.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;

import java.io.File;

/**
 * 分享图片弹窗
 */
public class ImgShareDialog implements View.OnClickListener {

    private final Context context;
    private Uri mBitmapUri;
    private AlertDialog dialog;
    private ImageView yikuIv;
    private ImageView wechatIv;
    private ImageView wechatmomentsIv;
    private ImageView sinaweiboIv;
    private RelativeLayout cancelButton;
    private Window window;
    @Deprecated
    private File file;

    public ImgShareDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // The content is set on the window only after show(), because AlertDialog installs its own
        // layout when first shown and would replace content set earlier.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.AnimBottom); // 添加动画
        window.setContentView(R.layout.ranklist_tip_share_dialog);//设置弹窗内容

        initView();
    }

    /**
     * 是否显示医库Logo
     * @param isShow
     */
    public void isShowYiku(boolean isShow) {
        // yikuIv is assigned only in initView, which runs from show(), so a null here means show()
        // has not been called yet.
        if (yikuIv == null) {
            throw new RuntimeException("isShowYiku(boolean)方法必须使用在show方法之后");
        }

        // Passing false changes nothing, so an icon that is already visible is never hidden again
        // by this method.
        if (isShow) {//默认隐藏可以不实例化，如果有实例化就显示
            yikuIv.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        yikuIv = (ImageView) window.findViewById(R.id.yiku_iv);
        yikuIv.setOnClickListener(this);
        wechatIv = (ImageView) window.findViewById(R.id.wechat_iv);
        wechatIv.setOnClickListener(this);
        wechatmomentsIv = (ImageView) window.findViewById(R.id.wechatmoments_iv);
        wechatmomentsIv.setOnClickListener(this);
        sinaweiboIv = (ImageView) window.findViewById(R.id.sinaweibo_iv);
        sinaweiboIv.setOnClickListener(this);
        cancelButton = (RelativeLayout) window.findViewById(R.id.share_cancel);
        // Cancel only closes the sheet and sends no intent.
        cancelButton.setOnClickListener(view -> dismiss());
    }

    private void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case only picks the target app. The first icon and unknown ids leave the intent
        // without a component or package, so the chooser offers every app that accepts an image
        // send.
        switch (v.getId()) {
            case R.id.yiku_iv:
                break;
            case R.id.wechat_iv:
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                break;
            case R.id.wechatmoments_iv:
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                break;
            case R.id.sinaweibo_iv:
                intent.setPackage("com.sina.weibo");
                break;
            default:
                break;
        }

        // These flags let the receiving app read a content URI passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction("android.intent.action.SEND");
        // The file takes precedence over mBitmapUri. If neither is set, no stream is attached but
        // the chooser still opens.
        if (file != null) {
            intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
        } else if (mBitmapUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, mBitmapUri);
        }
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent,"分享图片"));

        // The sheet closes after every share tap, whatever the chooser result.
        dismiss();
    }

    public void setBitmapUri(Uri bitmapUri) {
        mBitmapUri = bitmapUri;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
