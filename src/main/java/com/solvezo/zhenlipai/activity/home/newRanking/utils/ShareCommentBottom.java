/*
 * A bottom bar view that inflates a comment button, a nominate button and a four-cell share grid.
 * Callers fill the share fields through the setters before the user taps the grid. A tap shares
 * only when title, url, message and imageUrl are all non-empty. The "医库" cell opens
 * ContactsPickShareListActivity for a result, and the other cells send the content through
 * OnekeyShare to one platform. Comment and nominate taps go to the registered listeners, and
 * setNominate or shareOnly picks which of the two buttons are visible.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsPickShareListActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.CommonShareLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareCommentBottom extends LinearLayout {


    protected InputMethodManager inputManager;// 软键盘管理类
    protected Activity activity;

    /**
     * The share fields start as "", which ifEmpty treats as empty, so the grid stays inert until
     * the setters give title, message, imageUrl and url real values; extinfo is never checked.
     */
    private String title = "";//标题
    private String message = "";
    private String imageUrl = "";
    private String url = "";//链接
    private String extinfo = "";
    private PlatformActionListener callback;//分享回调
    protected CommonShareLayout.ShareNewClickListener listener;
    protected CommonShareLayout.NominateClickListener nominateClickListener;

    /**
     * image and name are parallel arrays: index i gives one cell's icon and label. The build loop
     * reads name by image's length, so both arrays need the same length.
     */
    private int[] image = {R.drawable.rankinglist_share_yiku,
            R.drawable.rankinglist_share_wechat, R.drawable.rankinglist_share_wechatmoments,
            R.drawable.rankinglist_share_sinaweibo,
    };
    /**
     * These labels are shown in the grid and are also compared in the click handler to choose the
     * share target, so changing a label means changing the matching branch too.
     */
    private String[] name = {"医库", "微信好友", "微信朋友圈", "新浪微博"
    };
    private GridView gridView;
    private SimpleAdapter saImageItems; // 图像项列表适配器
    private Context context;
    private TextView commentTv;
    private TextView nominateTv;

    public ShareCommentBottom(Context context) {
        super(context);
        init(context, null);
    }

    public ShareCommentBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ShareCommentBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The context must be an Activity: the cast below throws ClassCastException otherwise, and the
     * "医库" branch also starts the contacts screen through it.
     */
    private void init(final Context context, AttributeSet attrs) {
        this.context = context;

        activity = (Activity)context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.newrank_share_comment_bottom, this);
        gridView = (GridView) findViewById(R.id.share_gridview);
        /*
        评论模块
         */
        commentTv = (TextView) findViewById(R.id.comment_tv);
        // The listener is read when the click happens, not when it is registered, so it can be set
        // after construction; with none set the tap does nothing.
        commentTv.setOnClickListener(v -> {
            if (listener != null){
                listener.onCommentClicked();
            }
        });

        nominateTv = (TextView) findViewById(R.id.nominate_tv);
        nominateTv.setOnClickListener(v -> {
            if (nominateClickListener != null){
                nominateClickListener.onNominateClicked();
            }
        });

        //	制作表格项
        // 生成动态数组，数据源
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // Each map gives SimpleAdapter one cell. Its "ItemImage" and "ItemText" keys line up with
        // the from/to arrays below, so imageView1 gets the drawable id and textView1 gets the
        // label.
        for (int i = 0; i < image.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", image[i]);// 添加图像资源的ID
            map.put("ItemText", name[i]);// 按序号做ItemText
            data.add(map);
        }
        //	制作表格项
        // 生成适配器的项与动态数组对应元素
        saImageItems = new SimpleAdapter(context, data,
                R.layout.share_new_item,new String[] { "ItemImage", "ItemText" },
                new int[] { R.id.imageView1, R.id.textView1});
        gridView.setAdapter(saImageItems);
        // 添加点击
        gridView.setOnItemClickListener((adapterView, view, position, id) -> {
            // A missing value stops the share with no message to the user. The literal text "null"
            // counts as missing too, so a value such as String.valueOf(null) also blocks it.
            if(ifEmpty(title)||ifEmpty(url)||ifEmpty(message)||ifEmpty(imageUrl)){
                return;
            }

            HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(position);
            String name = (String) map.get("ItemText");
            // The label read back from the tapped cell chooses the route. For "医库", the share
            // fields go out as intent extras, and request code 100 comes back to the host
            // Activity's onActivityResult.
            if (name.equals("医库")) {
                // 医库
                Intent intent = new Intent(context, ContactsPickShareListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", message);
                intent.putExtra("imageurl", imageUrl);
                intent.putExtra("url", url);
                intent.putExtra("extinfo", extinfo);
                ((Activity)context).startActivityForResult(intent, 100);

            } else {
                // 第三方平台
                OnekeyShare oneKeyShare = new OnekeyShare();
                // A label that matches none of the three platform names falls back to SinaWeibo.
                if (name.equals("新浪微博")) {
                    oneKeyShare.setPlatform(SinaWeibo.NAME);
                } else if (name.equals("微信好友")) {
                    oneKeyShare.setPlatform(Wechat.NAME);
                } else if (name.equals("微信朋友圈")) {
                    oneKeyShare.setPlatform(WechatMoments.NAME);
                } else {
                    oneKeyShare.setPlatform(SinaWeibo.NAME);
                }
                oneKeyShare.setTitle(title);
                // The same url is used both as the title link and as the shared page link.
                oneKeyShare.setTitleUrl(url);
                oneKeyShare.setText(message);
                oneKeyShare.setImageUrl(imageUrl);
                oneKeyShare.setUrl(url);
                oneKeyShare.setSilent(true);

                //分享成功后回调
                if (callback != null) {
                    oneKeyShare.setCallback(callback);
                }
                // If show throws, the error is logged and a toast shown. The callback's onError
                // then gets a null Platform, so a callback passed to setCallback must handle that
                // null.
                try {
                    oneKeyShare.show(context);
                } catch (Exception e) {
                    Log.e("ShareCommentBottom", "share failed", e);
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onError(null, Platform.ACTION_SHARE, e);
                    }
                }
            }
        });
    }

    /**
     * Exactly one of the two buttons ends up visible. Before init has found them, the call does
     * nothing.
     */
    public void setNominate(boolean isNominate){
        if (commentTv == null || nominateTv == null) {
            return;
        }
        if (isNominate){
            nominateTv.setVisibility(VISIBLE);
            commentTv.setVisibility(GONE);
        }else {
            nominateTv.setVisibility(GONE);
            commentTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides both buttons and leaves only the share grid.
     */
    public void shareOnly(){
        if (commentTv == null || nominateTv == null) {
            return;
        }
        nominateTv.setVisibility(GONE);
        commentTv.setVisibility(GONE);
    }


    /*
    空判断
     */
    private boolean ifEmpty(String str) {
        // Returns true for null, for "" and for the four-character text "null".
        if(str == null||str.equals("")||str.equals("null")){
            return true;
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setExtinfo(String extinfo){
        this.extinfo = extinfo;
    }

    public void setImagUrl(String imgurl) {
        this.imageUrl = imgurl;
    }

    public void setUrl(String url) {
        Log.i("接口分享url--", url);
        this.url = url;
    }

    /**
     * The callback reaches only the OnekeyShare path and that path's error handling; the "医库"
     * route never calls it.
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public TextView getCommentTv() {
        return commentTv;
    }

    /**
     * Takes the CommonShareLayout listener type, not the nested interface of the same name
     * declared below.
     */
    public void setShareBtnClickListener(CommonShareLayout.ShareNewClickListener listener ){
        this.listener = listener;
    }

    public void setNominateBtnClickListener(CommonShareLayout.NominateClickListener listener ){
        this.nominateClickListener = listener;
    }

    /** A comment button listener written as commitComment. */
    public interface ShareBtnClickListener extends CommonShareLayout.ShareNewClickListener {
        /**
         * Implementers supply only commitComment; the default onCommentClicked forwards to it, so
         * this type works wherever a CommonShareLayout.ShareNewClickListener is expected.
         */
        void commitComment();

        @Override
        default void onCommentClicked() {
            commitComment();
        }
    }

    /**
     * This nested type is not the one the setters accept, so an instance of it fits them only if
     * it also implements the CommonShareLayout interface.
     */
    public interface ShareNewClickListener{
        void onCommentClicked();
    }

    public interface NominateClickListener{
        void onNominateClicked();
    }
}
