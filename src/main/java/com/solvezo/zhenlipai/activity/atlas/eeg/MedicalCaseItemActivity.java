/*
 * Shows one medical case: its title, an HTML description and a single image loaded through
 * ImageLoader, with loading and no-data states. Tapping the image opens a view-only picture
 * screen. Tapping the main area toggles the title bar. The help icon opens a popup menu whose
 * rows, Comment and Share, are routed by their visible text in onItemClick. A finished share
 * starts a worker thread that may request points (for WeChat Moments), always reports the share
 * through addExp, and then shows a toast with any points earned.
 */
package com.solvezo.zhenlipai.activity.atlas.eeg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentListActivity;
import com.solvezo.zhenlipai.activity.atlas.comment.ListPouWindowAdapter;
import com.solvezo.zhenlipai.activity.atlas.listener.OnLoadImageListener;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.dao.daoImpl.AtlasDaoImpl;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the click listener for the screen's views and as the item listener for the popup
 * menu's list.
 */
public class MedicalCaseItemActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView back_iv;
    private TextView title;
    private TextView msg;
    private ImageView iv_case;
    /**
     * Holds the single case image URL added in getIntentData; it is passed to the picture viewer
     * as a one-item list.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private String caseTitle;
    private String msgDetail;
    private String imgUrl;
    private ProgressBar loading_pb;
    private TextView nodata_tv;
    private RelativeLayout nodata_layout;
    private LinearLayout ll_main;
    private RelativeLayout main_title;
    /**
     * true means the title bar is shown; each tap on ll_main flips it along with the bar's
     * visibility.
     */
    private boolean titleFlag = true;
    private ImageView atlas_help_iv;
    private PopupWindow pouWindow;
    private String dataid;
    private String datatype;
    private String count = "";
    /**
     * Written by the share worker thread and read later in the runnable posted to the UI thread.
     */
    private int integral;
    private String MediEcgID;
    private String shareimg = "";
    private String sharetitle = "";
    private String sharedesc = "";
    private String shareurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_case_item);

        getIntentData();

        initInstance();

        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        caseTitle = getIntent().getStringExtra("title");
        msgDetail = getIntent().getStringExtra("msg");
        imgUrl = getIntent().getStringExtra("imgUrl");
        shareurl = getIntent().getStringExtra("Url");
        count = getIntent().getStringExtra("count");
        // imgUrl is added even when the extra is missing, so urls always has exactly one element.
        urls.add(imgUrl);
        dataid = getIntent().getStringExtra("dataid");
        datatype = getIntent().getStringExtra("datatype");
        MediEcgID = getIntent().getStringExtra("MediEcgID");
        shareimg = getIntent().getStringExtra("shareimg");
        sharetitle = getIntent().getStringExtra("sharetitle");
        sharedesc = getIntent().getStringExtra("sharedesc");
    }

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        title = (TextView) findViewById(R.id.title);
        msg = (TextView) findViewById(R.id.msg);
        iv_case = (ImageView) findViewById(R.id.case_iv);
        title.setText(caseTitle);
        // The text is decoded twice. The first pass turns escaped markup into plain text and the
        // second renders it. For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>" and then a
        // bold x.
        msg.setText(
                Html.fromHtml(
                        Html.fromHtml(msgDetail).toString()
                )
        );

        back_iv.setOnClickListener(this);
        iv_case.setOnClickListener(this);
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setOnClickListener(this);
        main_title = (RelativeLayout) findViewById(R.id.main_title);
        atlas_help_iv = (ImageView) findViewById(R.id.atlas_help_iv);
        atlas_help_iv.setOnClickListener(this);


        loading_pb.setVisibility(View.VISIBLE);
        // The cache path is derived from imgUrl, so the same image URL reuses the same cached
        // file. The spinner stays visible until one of the callbacks below runs.
        ImageLoader.getInstance(this,1, ImageLoader.Type.LIFO).loadImage(ImageLoader.atlasImgCachePath(this,imgUrl), imgUrl, iv_case,1f, new OnLoadImageListener() {

            @Override
            public void onSuccess() {
                iv_case.setVisibility(View.VISIBLE);
                nodata_layout.setVisibility(View.GONE);
                loading_pb.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                // INVISIBLE keeps the image's layout space, so the no-data layout appears without
                // the page shifting.
                iv_case.setVisibility(View.INVISIBLE);
                nodata_layout.setVisibility(View.VISIBLE);
                loading_pb.setVisibility(View.GONE);
                nodata_tv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.case_iv) {
            matrixPicture();
        } else if (id == R.id.ll_main) {
            if (titleFlag) {
                main_title.setVisibility(View.GONE);
                titleFlag = false;
            } else {
                if (!titleFlag) {
                    main_title.setVisibility(View.VISIBLE);
                    titleFlag = true;
                }
            }
        } else if (id == R.id.atlas_help_iv) {
            popupWindow(atlas_help_iv);
        }
    }

    private void matrixPicture() {
        Intent intent = new Intent(this, ForumPicDetailActivity.class);
        intent.putExtra("seeOnly", true);
        intent.putStringArrayListExtra("fourmPicPath", urls);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance(this).clearCache();
        System.gc();
    }


    private void popupWindow(View parent) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.create_cases_menu1, null);
        ListView lv = (ListView) menuView.findViewById(R.id.cc_menu_listView);
        lv.setBackgroundResource(R.drawable.mnue_more);
        ArrayList<String> array = new ArrayList<>();
        array.add("评论");
        array.add("分享");
        ArrayList<Integer> arrayImage = new ArrayList<Integer>();
        arrayImage.add(R.drawable.comment_icon);
        arrayImage.add(R.drawable.share_icon);
        lv.setAdapter(new ListPouWindowAdapter(context, array, arrayImage));
        lv.setOnItemClickListener(this);
        // A window is built only when none exists. The dismiss listener below clears the field, so
        // the next tap after a dismissal builds a new window.
        if (null == pouWindow) {
            pouWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        }
        // 0xffffff has an alpha byte of 0, so the window background is fully transparent.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setAnimationStyle(R.style.popupwindow_animation_top);
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        // Scales with the icon. For example, a 48 px wide icon gives a 144 px wide menu.
        pouWindow.setWidth(parent.getWidth() * 3);
        // Shifts the menu 120 px to the left of the icon's left edge, directly below it.
        pouWindow.showAsDropDown(parent, -120, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks only come from the shown popup, so pouWindow is non-null here; dismissing it
        // also triggers the listener that sets the field to null.
        pouWindow.dismiss();
        TextView tv = (TextView) view.findViewById(R.id.listView_center_text);
        String text = tv.getText().toString();
        // Routing compares the row's text, so these strings must match the labels added in
        // popupWindow.
        if ("评论".equals(text)) {
            startActivity(new Intent(MedicalCaseItemActivity.this, CommentListActivity.class).putExtra("dataid", dataid).putExtra("datatype", datatype)
                    .putExtra("jubaoType", 29));
        } else if ("分享".equals(text)) {
            // Without a share URL, one is built from the case id. For example, MediEcgID "15"
            // gives shareCaseUrl + "?mediecgid=15".
            if (!TextUtils.isEmpty(shareurl)) {
                showShare(shareurl, sharetitle, sharedesc);
            } else {
                showShare(AtlasDaoImpl.shareCaseUrl + "?mediecgid=" + MediEcgID, sharetitle, sharedesc);
            }
        }
    }

    private void showShare(String url, String sharetitle, String sharedesc) {
        // The case image URL imgUrl is used as the share picture; the URL is passed twice to
        // createShareArguments.
        ShareUtil.shareTo(
                this,
                ShareUtil.createShareArguments(sharedesc, sharetitle, url, url, imgUrl,
                        "", "", "", "", "", false),
                new ShareUtil.ShareCallback() {
                    @Override
                    public void onComplete(String platform, HashMap<String, Object> hashMap) {
                        // The points request and the share report are network calls, so they run
                        // off the main thread.
                        new Thread(() -> {
                            try {
                                //分享到微信朋友圈
                                integral = 0;
                                if ("WechatMoments".equals(platform)) {
                                    // Only this platform earns points. For any other platform,
                                    // integral stays at 0.
                                    integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 6);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs in finally, so the share is reported even when the points
                                // request throws; addExp starts its own thread.
                                addExp();

                                // The toast is posted only while the activity is still alive.
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(() -> {
                                        // The toast appears only when points were actually
                                        // granted.
                                        if (integral > 0) {
                                            Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Sends the share report on a separate thread without waiting for or checking the result.
     */
    private void addExp() {
        new Thread(
                () -> CommonConnectionImpl.shareUback(userId, token, context)
        ).start();
    }
}
