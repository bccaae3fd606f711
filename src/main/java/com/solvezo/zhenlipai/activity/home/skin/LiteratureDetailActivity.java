/*
 * Shows one skin-disease literature item: a header with its details, a button that downloads or
 * opens its PDF, collect and share actions, and a paged comment list sorted newest first. onCreate
 * reads the item from the intent and builds the views. getData then starts one thread for the
 * server detail and another for the first comment page, and each reports back as a message code:
 * handler_o takes detail, collection and download codes, and handler takes comment codes.
 * Downloads run through the shared SkinLiteratureDownManager, which calls back faild, progress and
 * success. The button's text (下载, 查看 or a percentage) is the state that decides what a tap does.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.AllCommentActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SkinLiteratureDownManager;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 皮肤问诊 相关文献详情
 *
 */

public class LiteratureDetailActivity extends BaseActivity implements View.OnClickListener, SkinLiteratureDownManager.DownListener, MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Folder name under ZhenLiPai where PDFs are saved. It builds the local path and is passed to
     * startDownload. Handler cases -4 and -6 rebuild paths with the same literal, so changing only
     * this constant would make those cases look in a different folder.
     */
    final String LASTFILENAME = "skinLiterature";
    /**
     * 相关文献对象
     */
    private DiseaseRelatedLiterature literature;
    /**
     * Holds the comments returned by the latest page request. handler case 1 merges them into
     * commentList_all.
     */
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Holds every comment loaded so far, which the adapter shows. It is cleared when page 1 loads
     * and grows with each further page.
     */
    private List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private CommonCommentsAdapter commentsAdapter;

    private ClipboardManager cm;
    /**
     * Article-type code sent with every comment request, delete request and comment dialog for
     * this screen.
     */
    private final int DATA_TYPE = 21;
    /**
     * One-based comment page number. onLoadMore increments it, a failed load decrements it again,
     * and refresh and post success reset it to 1.
     */
    private int page = 1;
    /**
     * Id of the comment being replied to. 0 means a top-level comment, and resetSendButton
     * restores that value.
     */
    private int fatherId = 0;
    private int position = 0;
    /**
     * Total comment count from the server. It is shown in the edit menu and lowered by one for
     * each successful delete, but never below 0.
     */
    private int pingLunNum;
    private int comentUserId = 0;
    /**
     * Result code of the last delete. The delete thread writes it before sending message 3, and
     * handler case 3 reads it. It starts at -1.
     */
    private int deleteStatus = -1;

    /**
     * 头部
     */
    private ImageView btn1_iv;
    private ImageView btn2_iv;
    private ImageView btn3_iv;
    private TextView title;

    private LayoutInflater mInflater;
    private View mHeaderView;
    /**
     * 文献名称
     */
    private TextView literature_title_tv;
    /**
     * 作者
     */
    private TextView literature_dsc_tv;
    /**
     * 出版社
     */
    private TextView literature_from_tv;
    /**
     * 中文摘要 英文摘要
     */
    private TextView chinese_summary_tv, english_summary_tv;



    /**
     * 图片
     */
    private ImageView literature_img_iv;
    private Button literatureButton;
    private ProgressBar progressBar;
    private TextView noDatatv;
    private TextView noData_show;

    private RelativeLayout hot_comments_rl;
    private LinearLayout header_layout, listview_layout;
    private YListView commonListview;
    private MyCommentEditMenu commentEditMenu;
    private TextView all_comments_num_tv;
    private SkinDiseaseBusiness business;
    private CommonBusinness commonBusinness;
    private ArticleComment articleComment;
    /**
     * Latest copy fetched from the server. When it is not null it replaces literature.
     */
    private DiseaseRelatedLiterature literatureWeb;
    private String articleId;
    private CommentDialogFragment dialogFragment;
    private String commentStr, editHintStr;
    /**
     * Shared download manager singleton. initInstance registers this activity as its listener.
     */
    private SkinLiteratureDownManager downManager;

    private InputMethodManager inputManager;


    /**
     * The call order matters. getIntentData sets literature and its local path, which initWidget
     * reads. initInstance creates business and the adapter before initWidget uses them. initData
     * starts the network loads last, after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_literature_detial);
        try {
            ShareSDK.initSDK(context);
            getIntentData();
            initInstance();
            initWidget();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * Reads the item and builds its local PDF path from the SD-card folder, the LASTFILENAME
     * folder and the id. For id "123" the path ends in skinLiterature/123.pdf. The id is also kept
     * as articleId for the comment requests.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        literature = intent.getExtras().getParcelable("DiseaseRelatedLiterature");
        if (literature != null) {
            String saveFolder = FileSDcard.getSDCardDir(context, "ZhenLiPai", LASTFILENAME).getAbsolutePath();
            String filePath = saveFolder + File.separator + literature.getId() + ".pdf";
            literature.setLocalPath(filePath);
            articleId = literature.getId();
        }
    }

    /**
     * The adapter gets the comment list and handler, so it shares both with this activity.
     * Registering as the download listener routes the manager's callbacks to faild, progress and
     * success here.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        downManager = SkinLiteratureDownManager.getInstance();
        downManager.setListener(this);
        business = SkinDiseaseBusinessImpl.getInstance(context);
        commonBusinness = CommonBusinnessImpl.getInstance();
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentList_all, commonBusinness, handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Builds the title bar, the header view that is added to the list, and the edit menu. The
     * header content and the list stay hidden until handler_o case 1 shows them. The collect
     * button btn2 also stays hidden until then, because its icon depends on the server's
     * collection flag.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void initWidget() {
        super.initWidget();
        if (mInflater == null) mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderView = mInflater.inflate(R.layout.skin_relative_literature_header, null);

        title = (TextView) findViewById(R.id.title);
        title.setText("");
        if (literature != null && literature.getName() != null) {
            title.setText(literature.getName());
        }
        title.setVisibility(View.VISIBLE);
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
        btn2_iv.setVisibility(View.GONE);
        btn2_iv.setOnClickListener(this);
        btn3_iv = (ImageView) findViewById(R.id.btn3_iv);
        btn3_iv.setVisibility(View.VISIBLE);
        btn3_iv.setOnClickListener(this);

        literature_title_tv = (TextView) mHeaderView.findViewById(R.id.literature_title_tv);
        literature_dsc_tv = (TextView) mHeaderView.findViewById(R.id.literature_dsc_tv);
        literature_from_tv = (TextView) mHeaderView.findViewById(R.id.literature_from_tv);

        chinese_summary_tv = (TextView) mHeaderView.findViewById(R.id.chinese_summary_tv);
        english_summary_tv = (TextView) mHeaderView.findViewById(R.id.english_summary_tv);

        literature_img_iv = (ImageView) mHeaderView.findViewById(R.id.literature_img_iv);
        if (literature != null) {

            // The Chinese name is used when it is not null, "" or the string "null". Otherwise the
            // English name is used, shown after the type in brackets.
            if (literature.getName() != null && !literature.getName().equals("") && !literature.getName().equals("null")) {
                literature_title_tv.setText("【" + literature.getType() + "】" + literature.getName());
            } else {
                if (literature.getEnglishName() != null)
                    literature_title_tv.setText("【" + literature.getType() + "】" + literature.getEnglishName());
            }
            if (literature.getAuthor() != null) {
                literature_dsc_tv.setText(literature.getAuthor());
            }
            if (literature.getMagazine() != null) {
                literature_from_tv.setText("出版社：" + literature.getMagazine());

            }
            if (literature.getImageUrl() != null) {
                GlideUtils.display(context, literature_img_iv, literature.getImageUrl(), R.drawable.def_grid_zz_list);
            }
        }
        literatureButton = (Button) mHeaderView.findViewById(R.id.literature_button);
        literatureButton.setOnClickListener(this);
        literatureButton.setVisibility(View.GONE);
        // If the PDF is already on disk, the item is saved to the local store when it is missing
        // there. The button is then shown as 查看 at once instead of waiting for the detail load.
        if (new File(literature.getLocalPath()).exists()) {
            try {
                if (business.queryDiseaseRelatedLiterature(literature.getId()) == null) {
                    business.insertDiseaseRelatedLiterature(literature);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            literatureButton.setVisibility(View.VISIBLE);
            literatureButton.setText("查看");
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        noDatatv = (TextView) findViewById(R.id.no_datatv);
        noDatatv.setVisibility(View.GONE);
        header_layout = (LinearLayout) mHeaderView.findViewById(R.id.content_layout);
        header_layout.setVisibility(View.GONE);
        listview_layout = (LinearLayout) findViewById(R.id.listview_layout);
        listview_layout.setVisibility(View.GONE);

        // The header is added before setAdapter, so it sits above the comment rows. onItemClick
        // and onItemLongClick skip positions 0 and 1 to match this.
        commonListview = (YListView) findViewById(R.id.common_Listview);
        commonListview.addHeaderView(mHeaderView);
        commonListview.setXListViewListener(this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);

        hot_comments_rl = (RelativeLayout) mHeaderView.findViewById(R.id.all_comments_rl);

        noData_show = (TextView) findViewById(R.id.common_tishiTx);
        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        all_comments_num_tv = commentEditMenu.getCommentNumView();
    }

    /**
     * Without a network, only a toast is shown and nothing loads. Otherwise the detail fetch and
     * the comment fetch run at the same time on separate threads, so the two handlers can get
     * their messages in either order.
     */
    private void getData() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The server copy does not include the local path, so the path is copied
                        // over before it replaces literature. The button text and the downloads
                        // depend on that path.
                        literatureWeb = business.getDiseaseRelatedLiteratureFromhttp(userId + "", literature.getId());
                        if (literatureWeb != null) {
                            literatureWeb.setLocalPath(literature.getLocalPath());
                            literature = literatureWeb;
                            handler_o.sendEmptyMessage(1);
                        } else {
                            handler_o.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler_o.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

            getCommentsData();

        } else {
            Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
            	toast.show();
            }else{
            	VdsAgent.showToast(toast);
            }
        }
    }


    /**
     * The download button's text is its state. 查看 opens the local file and 下载 starts a download.
     * While a download runs, the text shows the loading label or a percentage, and then a tap does
     * nothing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                // Chooses between uncollect and collect from the flag that the server detail
                // loaded. handler_o cases 9 and 10 update the flag and the icon.
                if (literature.getIsCollection() == 1) {
                    quitCollectLiterature();
                } else {
                    collectLiterature();
                }
                break;
            case R.id.btn3_iv:
                showShare(context);
                break;
            case R.id.literature_button:
                // A stored isTourist value of 2 sends the user to registration instead of reading
                // or downloading.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                    return;
                }
                String text = literatureButton.getText().toString().trim();

                if ("查看".equals(literatureButton.getText().toString().trim())) {
                    readLiterature();
                } else if ("下载".equals(literatureButton.getText().toString().trim())) {
                    downloadAction();
                }
                break;
            default:
                break;
        }

    }

    private boolean isCollectedLiterature() {
        return false;
    }

    /**
     * 取消收藏
     */
    private void quitCollectLiterature() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(literature.getId());
                        int result = business.deleteCollectedLiteratureByhttp(userId + "", list);

                        if (result == 0) {
                            handler_o.sendEmptyMessage(10);
                        } else {
                            handler_o.sendEmptyMessage(-10);
                        }
                    } catch (Exception e) {
                        handler_o.sendEmptyMessage(-10);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
            	toast.show();
            }else{
            	VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 收藏
     */
    private void collectLiterature() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int result = business.collectedRelatedLiterature(userId + "", literature.getId());
                        if (result == 0) {
                            handler_o.sendEmptyMessage(9);
                        } else {
                            handler_o.sendEmptyMessage(-9);
                        }
                    } catch (Exception e) {
                        handler_o.sendEmptyMessage(-9);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
            	toast.show();
            }else{
            	VdsAgent.showToast(toast);
            }
        }
    }


    /**
     * Opens the PDF through the intent from OpenFiles. A failure to start it is reported as having
     * no PDF reader. If the file is gone, the button reverts to 下载 so the next tap downloads it
     * again.
     */
    private void readLiterature() {
        if (literature != null) {

        }

        if (literature != null && new File(literature.getLocalPath()).exists()) {
            try {
                File file = new File(literature.getLocalPath());
                Intent intent = OpenFiles.getPdfFileIntent(file);
                context.startActivity(intent);

            } catch (Exception e) {
                Toast toast=Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                	toast.show();
                }else{
                	VdsAgent.showToast(toast);
                }
                e.printStackTrace();
            }
        } else {
            literatureButton.setText("下载");
            Toast toast=Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
            	toast.show();
            }else{
            	VdsAgent.showToast(toast);
            }
        }
    }

    private void downloadAction() {
        // The button is disabled first, so repeated taps cannot start a second download. Messages
        // 4, 6, 8 and -2 set it clickable again, and so does the no-network case in
        // judgmentNetWork.
        literatureButton.setClickable(false);
        literatureButton.setText("加载中...");
        judgmentNetWork(literatureButton, literature);
    }

    /**
     * note_Intent's result picks the path. On -1 (not Wi-Fi), a dialog asks before using mobile
     * data. On 0 the button is restored at once. On 1 the download starts directly. Any other
     * value leaves the button disabled.
     */
    private void judgmentNetWork(final TextView btn, final DiseaseRelatedLiterature beanDown) {

        int i = NetworkDetector.note_Intent(context);
        switch (i) {
            case -1: //WIFI不可用
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");

                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog1, int which) {
                        VdsAgent.onClick(this, dialog1, which);
                        downManager.startDownload(context, beanDown.getDownloadUrl(), beanDown.getId() + "", LASTFILENAME, literature);
                    }
                });
                // Cancelling or dismissing the dialog posts 8, which restores the button to a
                // clickable 下载. Otherwise it would stay stuck on the loading text.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog12, int which) {
                        VdsAgent.onClick(this, dialog12, which);
                        dialog12.dismiss();
                        handler_o.sendEmptyMessage(8);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog13) {
                        handler_o.sendEmptyMessage(8);
                    }
                });
                AlertDialog dialog1 = dialog.create();
                if(!(dialog1 instanceof AlertDialog))
                	dialog1.show();
                else
                	VdsAgent.showDialog(dialog1);
                break;
            case 0://网络不可用
                btn.setClickable(true);
                btn.setText("下载");
                Toast toast=Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){
                	toast.show();
                }else{
                	VdsAgent.showToast(toast);
                }
                break;
            case 1://网络可用
                downManager.startDownload(context, beanDown.getDownloadUrl(), beanDown.getId() + "", LASTFILENAME, literature);
                break;
            default:
                break;
        }
    }

    /**
     * The manager is shared, so callbacks can come for downloads started from other screens or
     * items. For the current item, message 4 restores the button and deletes the partial file. For
     * any other id, -4 only deletes that id's partial file.
     */
    @Override
    public void faild(String articleId) {
        if (articleId.equals(literature.getId() + "")) {
            handleMsg(4, 0);
        } else {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("progress", 0);
            msg.setData(bundle);
            msg.what = -4;
            msg.obj = articleId;
            handler_o.sendMessage(msg);
        }


    }

    /**
     * Turns bytes into a percentage. For example, 512 of 2048 gives 25. If max is 0 or less, 10240
     * is used as the divisor, so 20480 bytes gives 200, which is capped to 98. Progress for other
     * items is ignored.
     */
    @Override
    public void progress(int current, int max, String articleId) {
        String s = FileSDcard.getSDCardDir(context, "ZhenLiPai", "wanfang").getAbsolutePath() + File.separator + articleId + ".pdf";
        int mm = (int) (current * 100L / (max <= 0 ? 10240 : max));
        if (mm > 100)
            mm = 98;
        if (articleId.equals(literature.getId() + "")) {
            handleMsg(5, mm);
        }
    }

    @Override
    public void success(String articleId, Object bean) {
        // For the current article, code 6 switches the button to 查看. For any other article, code
        // -6 carries the download bean in msg.obj; that case reads that article's id to
        // rebuild the saved path and records that article.
        if (articleId.equals(literature.getId() + "")) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("progress", 0);
            msg.setData(bundle);
            msg.what = 6;
            msg.obj = articleId;
            handler_o.sendMessage(msg);
        } else {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("progress", 0);
            msg.setData(bundle);
            msg.what = -6;
            msg.obj = bean;
            handler_o.sendMessage(msg);
        }

    }

    /**
     * Wraps a code and a progress value in a Message for handler_o. The value goes into the Bundle
     * under "progress", which case 5 reads.
     */
    @SuppressWarnings("deprecation")
    private void handleMsg(int what, int progress) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        msg.what = what;
        handler_o.sendMessage(msg);
    }

    /**
     * Runs on the main thread for the detail, collection, download and comment-result codes that
     * the worker threads and the download callbacks post.
     */
    Handler handler_o = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 10:
                    btn2_iv.setImageResource(R.drawable.related_literature_collect);
                    literature.setIsCollection(0);
                    Toast toast=Toast.makeText(context, "取消收藏", Toast.LENGTH_LONG);
                    if(!(toast instanceof Toast)){
                    	toast.show();
                    }else{
                    	VdsAgent.showToast(toast);
                    }
                    break;
                case 9:
                    btn2_iv.setImageResource(R.drawable.related_literature_collect_s);
                    literature.setIsCollection(1);
                    Toast toast1=Toast.makeText(context, "已收藏", Toast.LENGTH_LONG);
                    if(!(toast1 instanceof Toast)){
                    	toast1.show();
                    }else{
                    	VdsAgent.showToast(toast1);
                    }
                    break;
                case -10:
                    Toast t1=Toast.makeText(context, "取消收藏失败", Toast.LENGTH_LONG);
                    if(!(t1 instanceof Toast)){
                    	t1.show();
                    }else{
                    	VdsAgent.showToast(t1);
                    }
                    break;
                case -9:
                    Toast t = Toast.makeText(context, "收藏失败", Toast.LENGTH_LONG);
                    if(!(t instanceof Toast)){
                    	t.show();
                    }else{
                    	VdsAgent.showToast(t);
                    }
                    break;

                case -2:
                    literatureButton.setClickable(true);
                    literatureButton.setText("下载");
                    Toast t6 = Toast.makeText(context, "暂无下载地址", Toast.LENGTH_SHORT);
                    if(!(t6 instanceof Toast)){
                    	t6.show();
                    }else{
                    	VdsAgent.showToast(t6);
                    }
                    break;

                // The detail could not be loaded, so the spinner is replaced by the no-data text
                // and the download button is hidden.
                case -1:
                    progressBar.setVisibility(View.GONE);
                    literatureButton.setVisibility(View.GONE);
                    noDatatv.setVisibility(View.VISIBLE);
                    break;
                // Detail loaded. It sets the collect icon from the server flag, fills the summary
                // as HTML, and labels the button by whether the local PDF exists. The header and
                // comment list are shown only here.
                case 1:
                    if (literature != null) {
                        btn2_iv.setVisibility(View.VISIBLE);
                        if (literature.getIsCollection() == 1) {
                            btn2_iv.setImageResource(R.drawable.related_literature_collect_s);
                        } else {
                            btn2_iv.setImageResource(R.drawable.related_literature_collect);
                        }
                        noDatatv.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        literatureButton.setVisibility(View.VISIBLE);
                        if (literature.getSummary() != null) {

                            chinese_summary_tv.setText(Html.fromHtml(literature.getSummary()));
                        }

                        if (!new File(literature.getLocalPath()).exists()) {
                            literatureButton.setText("下载");
                        } else {
                            literatureButton.setText("查看");
                        }
                        progressBar.setVisibility(View.GONE);
                        header_layout.setVisibility(View.VISIBLE);
                        listview_layout.setVisibility(View.VISIBLE);
                    } else {
                        noDatatv.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    break;

                // The failed file is deleted if it exists, so a broken PDF is never opened later
                // as 查看.
                case 4:
                    literatureButton.setClickable(true);
                    literatureButton.setText("下载");
                    Toast t2=Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT);
                    if(!(t2 instanceof Toast)){
                    	t2.show();
                    }else{
                    	VdsAgent.showToast(t2);
                    }
                    Log.i("downloadfail", "可能会下载破损的文件，直接删除");
                    if (new File(literature.getLocalPath()).exists())
                        FileSDcard.DeleteFolder(literature.getLocalPath());
                    break;
                // This download failure belongs to another item. Its path is rebuilt from the id
                // in msg.obj, and only that file is removed, leaving this screen's button alone.
                case -4:
                    String articleid = (String) msg.obj;
                    String path = FileSDcard.getSDCardDir(context, "ZhenLiPai", "skinLiterature").getAbsolutePath() + File.separator + articleid + ".pdf";
                    Log.i("downloadfail", "可能会下载破损的文件，直接删除");
                    if (new File(path).exists()) FileSDcard.DeleteFolder(path);
                    break;

                case 5:
                    int progress = msg.getData().getInt("progress");
                    literatureButton.setText(progress + "%");
                    break;
                case 8:
                    literatureButton.setClickable(true);
                    literatureButton.setText("下载");
                    Log.i("444444444444", "取消下载");
                    break;
                // Another item finished downloading. The toast shows that item's path and the item
                // is saved to the local store. This screen's button is unchanged.
                case -6:

                    DiseaseRelatedLiterature doneLiterature = (DiseaseRelatedLiterature) msg.obj;
                    String path1 = FileSDcard.getSDCardDir(context, "ZhenLiPai", "skinLiterature").getAbsolutePath() + File.separator + doneLiterature.getId() + ".pdf";
                    Log.i("6666666666666666", "-----------下载成功");

                    Toast t3=Toast.makeText(context, "下载成功，存储路径：" + path1, Toast.LENGTH_LONG);
                    if (!(t3 instanceof Toast)) {
						t3.show();
					} else {
						VdsAgent.showToast(t3);
					}
                    try {
                        business.insertDiseaseRelatedLiterature(doneLiterature);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // The current item finished. The button becomes a clickable 查看 and the item is
                // saved to the local store, so a later opening of the screen shows 查看 at once.
                case 6:
                    literatureButton.setClickable(true);
                    Log.i("6666666666666666", "-----------下载成功");
                    Toast t4=Toast.makeText(context, "下载成功，存储路径：" + literature.getLocalPath(), Toast.LENGTH_LONG);
                    if(!(t4 instanceof Toast)){
                    	t4.show();
                    }else{
                    	VdsAgent.showToast(t4);
                    }
                    literatureButton.setText("查看");
                    try {
                        business.insertDiseaseRelatedLiterature(LiteratureDetailActivity.this.literature);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 100:
                	Toast toast2=Toast.makeText(context, " 评论成功", Toast.LENGTH_SHORT);
                    if(!(toast2 instanceof Toast)){
                    toast2.show();
                    }else{
                    VdsAgent.showToast(toast2);
                    }
                    break;
                case -100:
                	Toast t5=Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT);
                    if(!(t5 instanceof Toast)){
                    t5.show();
                    }else{
                    VdsAgent.showToast(t5);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Only users whose isTourist value is 1 can open the full comment list. Everyone else goes to
     * the registration screen.
     */
    @Override
    public void onGetMoreBtnClicked() {
        if (spu.loadIntPrefer("isTourist") == 1) {
            Intent intent = new Intent(context, AllCommentActivity.class);
            intent.putExtra("articleId", articleId);
            intent.putExtra("articleType", DATA_TYPE);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, RegisterDialogActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Starts a top-level comment: fatherId 0 and an empty hint. The same isTourist value of 1 is
     * required, as for the full list.
     */
    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist") == 1) {
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {
            Intent intent = new Intent(context, RegisterDialogActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting page to 1 before getData makes the comment reply take the page-1 path: it
        // clears the list, stops the refresh animation and stamps the refresh time. The detail is
        // fetched again as well.
        new NetworkDetector();
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            page = 1;
            getData();
        } else {
            commonListview.stopRefresh();
            Toast toast=Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
            	toast.show();
            }else{
            	VdsAgent.showToast(toast);
            }
        }

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            // The page is raised before the request. If the request fails, handler case -1 lowers
            // it again, so the next pull asks for the same page.
            page++;
            getCommentsData();
        } else {
            commonListview.stopLoadMore();
            Toast toast=Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
            	toast.show();
            }else{
            	VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 根据文献ID和评论页数，获取评论列表
     */
    private void getCommentsData() {
        // articleComment is a shared field. The thread writes it before sending 1, and handler
        // case 1 reads it on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result is reported as -1. An exception is printed and also reported
                    // as -1.
                    articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, page);
                    if (articleComment != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 弹出评论DialogFragment
     */
    private void toastDialogFragment() {
        // The fragment gets the hint, ids, token, fatherId and type as arguments and posts the
        // comment itself. Its result comes back through the listener as message 2, with the status
        // in arg1.
        dialogFragment = new CommentDialogFragment();
        Bundle b = new Bundle();
        b.putString("editHintStr", editHintStr);
        b.putString("articleId", articleId);
        b.putInt("userId", userId);
        b.putString("token", token);
        b.putInt("fatherId", fatherId);
        b.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(b);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!(dialogFragment instanceof DialogFragment)) {
            dialogFragment.show(fragmentManager, "tag");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fragmentManager, "tag");
        }
        dialogFragment.setDialogLisener(new CommentDialogFragment.DialogListener() {
            @Override
            public void commentResult(int status) {
                Message message = new Message();
                message.arg1 = status;
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 删除文献评论接口，根据评论id
     *
     * @param bean      评论对象
     * @param userId    登录用户ID
     * @param token     登录用户token
     * @param articleId 文献id
     * @param DATA_TYPE 评论类型
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        // deleteStatus is written before message 3 is sent, so handler case 3 sees the new value.
        // If the call throws, no message is sent and the list is left as it was.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteStatus = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                    Message message = new Message();
                    message.obj = bean;
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Message codes for comments: 1/-1 page loaded or null/failed, 0 hides the progress bar, 2 post
     * result with the status in arg1, 3 delete result with the status in deleteStatus and the
     * comment in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A failed or empty load stops both list animations and undoes the page increment.
                // For example, a failed load of page 3 sets page back to 2.
                case -1:
                    commonListview.stopRefresh();
                    commonListview.stopLoadMore();
                    if (page > 1) {
                        page--;
                    }
                    noData_show.setVisibility(View.VISIBLE);
                    noData_show.setText("加载失败");
                    break;
                case 0:
                    progressBar.setVisibility(View.GONE);
                    break;
                // On page 1 the list is rebuilt from scratch. Later pages are appended and the
                // whole list is sorted again.
                case 1:
                    commentList_page = articleComment.getHotCommentList();
                    pingLunNum = articleComment.getPingLunNum();
                    all_comments_num_tv.setText("" + pingLunNum);
                    if (page == 1) {
                        commentList_all.clear();
                        commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                        commonListview.stopRefresh();
                    } else {
                        commonListview.stopLoadMore();
                    }
                    // A page shorter than 5 is taken as the last one and turns off pull-to-load.
                    // For example, 3 comments on page 2 means no page 3 is requested.
                    if (commentList_page.size() < 5) {
                        commonListview.setPullLoadEnable(false, true);
                    } else {
                        commonListview.setPullLoadEnable(true, true);
                    }
                    if (commentList_page != null && commentList_page.size() > 0) {
                        commentList_all.addAll(commentList_page);
                        sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.setBeans(commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    // The hot-comments header row is shown only when there is at least one
                    // comment. Otherwise the no-data text is shown.
                    if (commentList_all == null || commentList_all.size() == 0) {
                        noData_show.setVisibility(View.VISIBLE);
                        hot_comments_rl.setVisibility(View.GONE);
                    } else {
                        noData_show.setVisibility(View.INVISIBLE);
                        hot_comments_rl.setVisibility(View.VISIBLE);
                    }
                    break;
                // Post result codes: 0 is success, so fatherId is reset and page 1 is reloaded to
                // show the new comment; 1 and 2 are failure; 3 is duplicate; 4 means the parent
                // comment was deleted, so the list is reloaded.
                case 2:
                    int postStatus = msg.arg1;

                    switch (postStatus) {
                        case 0:
                        	Toast toast=Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT);
                            if(!(toast instanceof Toast)){
                            toast.show();
                            }else{
                            VdsAgent.showToast(toast);
                            }
                            resetSendButton();
                            page = 1;
                            getCommentsData();
                            break;
                        case 1:
                        case 2:
                        	Toast t=Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT);
                            if(!(t instanceof Toast)){
                            t.show();
                            }else{
                            VdsAgent.showToast(t);
                            }
                            break;
                        case 3:
                        	Toast t2=Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT);
                            if(!(t2 instanceof Toast)){
                            t2.show();
                            }else{
                            VdsAgent.showToast(t2);
                            }
                            resetSendButton();
                            break;
                        case 4:  //原评论已被删除
                            getCommentAfterDelOrPostError();
                            break;
                        default:
                            break;
                    }

                    break;

                // A successful delete removes the comment in msg.obj. When a local-only comment
                // was deleted, obj is null because that comment was already removed before the
                // message. Status 3 means the comment was already gone on the server, which
                // triggers a reload.
                case 3:
                    CommonComment beans = (CommonComment) msg.obj;
                    if (deleteStatus == 0 && beans != null) {
                        commentList_all.remove(beans);
                    }
                    switch (deleteStatus) {
                        case 0:
                            if (pingLunNum > 0) {
                                pingLunNum--;
                            }
                            all_comments_num_tv.setText("" + pingLunNum);
                            if (commentList_all.size() == 0) {
                                noData_show.setVisibility(View.VISIBLE);
                                resetSendButton();
                            }
                            sortDataByTime((ArrayList<CommonComment>) commentList_all);
                            commentsAdapter.setBeans(commentList_all);
                            commentsAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                        case 2:
                        	Toast toast=Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT);
                            if(!(toast instanceof Toast)){
                            toast.show();
                            }else{
                            VdsAgent.showToast(toast);
                            }
                            break;
                        case 3:  //原评论已被删除
                            getCommentAfterDelOrPostError();
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 删除或回复时原评论被删除时的应对措施
     */
    private void getCommentAfterDelOrPostError() {
    	Toast toast=Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)){
        toast.show();
        }else{
        VdsAgent.showToast(toast);
        }
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * 恢复fatherId的数值
     */
    private void resetSendButton() {
        fatherId = 0;
    }

    /**
     * 使评论列表按时间倒序显示（新的在前）
     */
    private void sortDataByTime(ArrayList<CommonComment> beansAll) {

        // Orders comments newest first; equal times compare as 0.
        Collections.sort(beansAll, new Comparator<CommonComment>() {
            @Override
            public int compare(CommonComment arg0, CommonComment arg1) {

                String p1 = arg0.getTime();
                String p2 = arg1.getTime();
                Log.i("sortDataByTime", "time" + p1);
                Log.i("sortDataByTime", "time" + p2);
                // Only a string that fits this pattern gets a real time. The minute and second
                // fields accept one or two digits.
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:m:s");
                long t1 = 0;
                long t2 = 0;
                // A time that fails to parse stays 0.
                try {
                    Date date1 = format.parse(p1);
                    t1 = date1.getTime();
                } catch (Exception e) {

                }
                try {
                    Date date2 = format.parse(p2);
                    t2 = date2.getTime();
                } catch (Exception e) {

                }
                // A later time has the larger value, so a newer arg0 gives a negative result and
                // sorts first. Two unparsable times both stay 0 and keep their relative order,
                // because the sort is stable.
                return Long.compare(t2, t1);

            }
        });
    }

    // 单击评论进行回复
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The first comment sits at list position 2, so the list index is position - 2. For
        // example, a tap at position 3 picks commentList_all index 1.
        if (commentList_all.size() > 0 && position >= 2) {
            fatherId = commentList_all.get(position - 2).getCommentid();
            CommonComment bean = commentList_all.get(position - 2);
            // Tapping your own comment starts a top-level comment instead of a reply, so fatherId
            // is cleared again.
            if (userId == bean.getUserId()) {  //自己的评论
                this.position = 0;
                editHintStr = "";
                fatherId = 0;

            } else {
                editHintStr = "回复给" + commentList_all.get(position - 2).getNickName() + ":";
                this.position = position;
            }
            toastDialogFragment();
        }
    }

    // 长按操作
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Builds the long-press menu. Copy is always offered and delete is offered only on the
        // user's own comments. Which index 1 is delete, so it can only be chosen from the two-item
        // menu.
        if (commentList_all != null && commentList_all.size() > 0 && position >= 2) {
            final CommonComment bean = commentList_all.get(position - 2);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            String[] sitem;
            if (userId == bean.getUserId()) {
                sitem = new String[]{"复制", "删除"};
            } else {
                sitem = new String[]{"复制"};
            }
            dialog.setItems(sitem, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    switch (which) {
                        case 0:
                            // Copies the comment text to the system clipboard.
                            cm.setText(bean.getCommentContent());
                            break;
                        case 1:
                            // A comment id of 0 has no server copy, so it is removed only from the
                            // local list without a request. The message 3 sent here carries no
                            // comment, and deleteStatus is set to 0 for it.
                            if (bean.getCommentid() == 0) {
                                commentList_all.remove(bean);
                                deleteStatus = 0;
                                handler.sendEmptyMessage(3);
                            } else {
                                int netWork = NetworkDetector.note_Intent(context);
                                if (netWork != 0) {
                                    deleteComment2Http(bean, userId, token, articleId, DATA_TYPE);
                                } else {
                                	Toast toast=Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                                    if(!(toast instanceof Toast)){
                                    toast.show();
                                    }else{
                                    VdsAgent.showToast(toast);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            AlertDialog dialog1 = dialog.create();
            if(!(dialog1 instanceof AlertDialog))
            	dialog1.show();
            else
            	VdsAgent.showDialog(dialog1);
        }

        // Returning true consumes the long press, so onItemClick does not fire for the same touch.
        return true;
    }


    /**
     * The share title uses the Chinese name, then the English name, then 文献, treating null, "" and
     * "null" as missing. The link carries the literature id and the user id, and the message text
     * is the name followed directly by the link.
     */
    public void showShare(Context context) {
        if (literature != null && literature.getId() != null) {
            String shareTitle;
            String name = literature.getName();
            if (name == null || name.equals("null") || name.equals("")) {
                name = literature.getEnglishName();
            }
            if (name == null || name.equals("null") || name.equals("")) {
                name = "文献";
            }
            shareTitle = name + "分享" + "\n";
            String url = "http://share.example/wenxianshare.aspx?Lid="
                    + literature.getId() + "&zlpid=" + userId;
            String th = name + url;

            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setTitle(shareTitle);
            shareDialog.setMessage(th);
            shareDialog.setUrl(url);
            shareDialog.setImageUrl("http://img.example/uploadfiles/shareimg/icon_share.jpg");
            shareDialog.show();
        }
    }

}
