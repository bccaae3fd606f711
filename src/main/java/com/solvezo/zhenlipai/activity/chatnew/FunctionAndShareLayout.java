/*
 * Bottom-anchored dialog that offers delete and report actions plus a grid of share targets. The
 * constructor's isFriend flag decides whether the delete row is shown. onCreate inflates the
 * layout, docks the window at the bottom at full screen width, and then wires the views. Delete
 * and report are forwarded to the listener set through setMoreOnClickListener, and cancel
 * dismisses the dialog. Each grid item holds an icon and a label from two parallel arrays. Tapping
 * an item picks a ShareSDK platform by its label and shares title, url, message and imageUrl,
 * which callers must set through the setters beforehand; if any of them is empty, the tap does
 * nothing.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FunctionAndShareLayout extends Dialog {
    private Context context;
    private LinearLayout tv_delete;
    private LinearLayout tv_inform;
    private LinearLayout tv_cannel;
    /**
     * When false, the delete row is hidden (GONE) in initWidget.
     */
    private boolean isFriend;

    /**
     * May stay null; both click handlers check it before calling.
     */
    private MoreOnClickListener mlistener;

    public interface MoreOnClickListener {
        public void onDelete();

        public void onReport();
    }//删除，举报

    public FunctionAndShareLayout(Context context, boolean isFriend) {
        super(context, R.style.quick_option_dialog);
        this.context = context;
        this.isFriend = isFriend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.layout_function_and_share, null);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);

        // 设置窗口在底部
        this.getWindow().setGravity(Gravity.BOTTOM);

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();// 获取屏幕的宽高
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Copying the display width into the window attributes makes the bottom sheet span the
        // whole screen width.
        lp.width = display.getWidth();// 宽度设置为屏幕
        this.getWindow().setAttributes(lp);

        initWidget();
    }

    private void initWidget() {
        tv_delete = (LinearLayout) findViewById(R.id.tv_delete);
        if (!isFriend){
            tv_delete.setVisibility(View.GONE);
        }
        tv_delete.setOnClickListener(view -> {
           if (mlistener != null){
               mlistener.onDelete();
           }
        });

        tv_inform = (LinearLayout) findViewById(R.id.tv_inform);
        tv_inform.setOnClickListener(view -> {if(mlistener != null) mlistener.onReport();});

        tv_cannel = findViewById(R.id.tv_cannel);
        tv_cannel.setOnClickListener(view -> dismiss());

        gridView = findViewById(R.id.share_gridview);
        List<HashMap<String, Object>> hashMaps = new ArrayList<>();
        // image and name are parallel arrays: index i pairs an icon with its label. The loop is
        // bounded by image.length, so name must be at least as long.
        for (int i = 0; i < image.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemImage", image[i]);
            map.put("ItemText", name[i]);
            hashMaps.add(map);
        }

        // The keys and view ids are matched by position: "ItemImage" fills imageView1 and
        // "ItemText" fills textView1.
        saImageItems = new SimpleAdapter(context,
                hashMaps,
                R.layout.share_new_item,
                new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.imageView1, R.id.textView1});
        gridView.setAdapter(saImageItems);
        gridView.setOnItemClickListener((parent, v, i, id) -> {
            // All four share fields default to "", so a tap is ignored until every one has been
            // set; the literal text "null" also counts as empty.
            if (ifEmpty(title) || ifEmpty(url) || ifEmpty(message) || ifEmpty(imageUrl)){
                return;
            }
            HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(i);
            OnekeyShare oks = new OnekeyShare();
            // The platform is chosen by the label text, which must match the name array exactly;
            // "新浪微博" and any unmatched label both fall through to Sina Weibo.
            switch ((String)item.get("ItemText")) {
                case "微信好友":
                    oks.setPlatform(Wechat.NAME);
                    break;
                case "微信朋友圈":
                    oks.setPlatform(WechatMoments.NAME);
                    break;
                case "QQ好友":
                    oks.setPlatform(QQ.NAME);
                    break;
                case "新浪微博":
                default:
                    oks.setPlatform(SinaWeibo.NAME);
                    break;
            }

            oks.setTitle(title);
            // The same url serves both as the title link and as the shared link.
            oks.setTitleUrl(url);
            oks.setText(message);
            oks.setImageUrl(imageUrl);
            oks.setUrl(url);
            oks.setSilent(true);

            // Without a callback the share still runs, but the caller gets no result events.
            if (callback != null)
                oks.setCallback(callback);
            // Any exception from show is swallowed, so a failed share gives the user no feedback.
            try {
                oks.show(context);
            } catch (Exception e) {

            }
        });
    }

    private boolean ifEmpty(String s) {
        // Returns true for null, "", or the four-character text "null", e.g. what String.valueOf
        // gives for a null object.
        if (s == null || s.equals("") || s.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public void setMoreOnClickListener(MoreOnClickListener listener) {
        mlistener = listener;
    }

    /* --------------for share----------------------- */
    private GridView gridView;// 网格显示缩略图
    private PlatformActionListener callback;
    private String title = "";
    private String message = "";
    private SimpleAdapter saImageItems;
    private String imageUrl = "";
    private String url = "";

    // 图标
    private int[] image = {
            R.drawable.icon_sina_weibo, R.drawable.icon_wchat_friend, R.drawable.icon_wchat_quan,
            R.drawable.icon_qq_friend
    };

    // 图标下的文字
    private String[] name = {"新浪微博", "微信好友", "微信朋友圈", "QQ好友"};

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Stores the share image address checked by ifEmpty and passed to setImageUrl.
     */
    public void setImagUrl(String url) {
        this.imageUrl = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A String argument resolves to this overload rather than Dialog's setTitle(CharSequence), so
     * it sets only the share title, not a window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
