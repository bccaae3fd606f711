/*
 * Shows one training-rule article with its comments: the title and HTML body come from the
 * launching Intent, and the body is parsed on a worker thread that downloads its images, then set
 * on the text view through the weakly held MyHandler. Comment pages, posts and deletes also run on
 * worker threads and report back as message codes to the main-thread handler, which makes this
 * class's changes to commentHotList_all, the list shared with the adapter. page tracks the last
 * requested page: refresh resets it to 1 and load-more raises it. fatherId holds the comment being
 * replied to until a post ends or fails. onCreate must read the Intent before building instances
 * and widgets, since the widgets use both.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 规范化培训规则
 *
 */
public class CTRuleDetialActivity extends BaseActivity implements View.OnClickListener,
        MyCommentEditMenu.CommentEditMenuListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ImageView back_iv;
    private TextView content;
    private TextView title;
    private ImageView share_iv;
    private int position;

    private View header;
    private YListView commentListView;
    private MyCommentEditMenu editMenu;
    private LinearLayout commentLayout;
    private TextView commentNum;
    private CommonCommentsAdapter commentsAdapter;
    /**
     * Comments of the most recently fetched page, replaced by each result.
     */
    private List<CommonComment> commentHotList_page = new ArrayList<CommonComment>();
    /**
     * Accumulates every loaded page and is the same list object the adapter was built with; in
     * this class it is changed only on the main thread, each time followed by a redraw of the
     * adapter.
     */
    private List<CommonComment> commentHotList_all = new ArrayList<CommonComment>();
    /**
     * Sent unchanged as the type in every comment fetch and delete, and to the comment dialog as
     * articleType.
     */
    private final int DATA_TYPE = 44;
    private String titleStr;
    private String articleId;
    /**
     * Page of the last comment request; 1 marks a refresh, whose result replaces the list instead
     * of extending it.
     */
    private int page = 1;
    /**
     * Id of the comment a new post replies to; 0 means a top-level comment, and resetSendButton
     * restores that.
     */
    private int fatherId = 0;
    private InputMethodManager inputManager;
    /**
     * Hint passed to the comment dialog: empty for a top-level comment, or a reply prefix with the
     * target's nickname.
     */
    private String editHintStr;
    private ClipboardManager cm;
    private ArticleComment articleComment;
    /**
     * The fetched total, lowered by one on every delete.
     */
    private int commentCount;
    private CommonBusinness commonBusinness;
    /**
     * Width, in pixels, that the downloaded images in the body are stretched to.
     */
    private int windowWidth;
    private String contentStr;
    /**
     * Inserted into the share title; it starts empty but is replaced by whatever the Intent
     * carries, which is null when the extra is absent.
     */
    private String depName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_ruledetial_activity);
        // The steps run in this order because initWidget sets the title and starts parsing
        // contentStr, both read here, and relies on the adapter and windowWidth made in
        // initInstance; initData then loads the first comment page.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        titleStr = getIntent().getStringExtra("title");
        contentStr = getIntent().getStringExtra("content");
        articleId = getIntent().getStringExtra("articleId");
        depName = getIntent().getStringExtra("depname");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter is given commentHotList_all itself, the list the handler fills, together
        // with the handler and the type code.
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, DATA_TYPE, commentHotList_all, commonBusinness, handler);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板对象
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 获取输入法管理
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three times 20 pixels is taken off the screen width, so a screen 1080 pixels wide gives
        // a windowWidth of 1020.
        windowWidth = dm.widthPixels - 20 * 3; // 减去空间左右边界距离
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(titleStr);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);

        commentListView = (YListView) findViewById(R.id.common_Listview);
        commentListView.setXListViewListener(this);
        commentListView.setOnItemClickListener(this);
        commentListView.setOnItemLongClickListener(this);
        // Load-more starts enabled; the first page result decides whether it stays on.
        commentListView.setPullLoadEnable(true, false);
        commentListView.setAdapter(commentsAdapter);
        editMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        editMenu.getMoreCommentView().setVisibility(View.GONE);
        editMenu.setCommentEditMenuListener(this);

        // The article body and the comment count live in a header row inflated here and added
        // above the comments; the list code maps a row to a comment by subtracting 2 from its
        // position.
        header = LayoutInflater.from(context).inflate(R.layout.ct_ruledetial_header, null, false);
        commentLayout = (LinearLayout) header.findViewById(R.id.all_comments_rl);
        commentNum = (TextView) header.findViewById(R.id.common_num);
        content = (TextView) header.findViewById(R.id.text_tv);
        commentListView.addHeaderView(header);
        // Parsing starts only after content has been found in the header, since the finished text
        // is set on that view.
        setContent();
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 from note_Intent is treated as having no connection, here and in every
        // later network check.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            Toast toast = Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT);
            // The instanceof test is true for the Toast that makeText returns, so the toast is
            // handed to VdsAgent.showToast; the same pattern recurs for each toast, dialog and
            // fragment below.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            getCommentsData();
        }
    }

    /**
     * 使用Html.fromHtml()时图片的解析
     */
    private void setContent() {
        content.setClickable(true);
        // LinkMovementMethod is what lets the MyClickableSpan instances over images receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The HTML is parsed on a new thread because the image getter opens network streams, which
        // Android does not allow on the main thread; the finished text goes back through
        // myHandler.
        Runnable runnable = new Runnable() {
            // One message is taken per setContent call, and the runnable sends it once.
            Message msg = Message.obtain();

            @Override
            public void run() {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        try {
                            // Each img source is opened as a URL and decoded from the whole
                            // stream; a malformed address or a read error is printed and leaves
                            // the drawable null.
                            URL url = new URL(source);
                            try (InputStream in = url.openStream()) {
                                drawable = Drawable.createFromStream(in, null); // 获取网路图片
                            }
                            if (drawable == null) {
                                return null;
                            }

                            // The image is stretched to windowWidth and to twice its own height,
                            // without keeping its aspect: a 400 by 300 image on a screen 1080
                            // pixels wide is drawn 1020 by 600.
                            drawable.setBounds(0, 0, windowWidth, drawable.getIntrinsicHeight() * 2);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                };
                Html.TagHandler tagHandler = new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        // For an img tag, the image span is the one ending at the last character
                        // written so far; its source is recorded in imglist, and a MyClickableSpan
                        // over the same character makes a tap open the gallery.
                        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                            int len = output.length();
                            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                            imglist.add(images[0].getSource());
                            String imgURL = images[0].getSource();
                            output.setSpan(new MyClickableSpan(imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                };
                // Html.fromHtml calls the image getter while it builds the text, so every image
                // download has finished before the message is sent.
                CharSequence text = Html.fromHtml(contentStr, imageGetter, tagHandler);
                // 257 is the only code MyHandler acts on.
                msg.what = 257;
                msg.obj = text;
                myHandler.sendMessage(msg);
            }
        };
        Thread t = new Thread(runnable);
        t.start();
    }

    /**
     * Holds the activity weakly so that a parse still running does not keep a closed activity
     * alive; if the activity is gone, the text is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<CTRuleDetialActivity> mActivity;

        public MyHandler(CTRuleDetialActivity activity) {
            mActivity = new WeakReference<CTRuleDetialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CTRuleDetialActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }
            switch (msg.what) {
                case 257:
                    // Runs on the main thread, the one allowed to change the TextView.
                    theActivity.content.setText((CharSequence) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created when the activity object is built, before onCreate, so it exists by the time the
     * parsing thread sends its result, and it is bound to the main thread's looper.
     */
    private final MyHandler myHandler = new MyHandler(this);

    // 自定义点击事件
    class MyClickableSpan extends ClickableSpan {
        String imgUrl;

        public MyClickableSpan(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // The loop keeps the last matching index, and 0 when none matches: with imglist
            // holding a, b, a, a tap on a opens index 2.
            int position = 0;
            for (int i = 0; i < imglist.size(); i++) {
                if (imgUrl.equals(imglist.get(i))) {
                    position = i;
                }
            }
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", imglist);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Filled by the tag handler in document order and read by every span, so each tap sends the
     * full list.
     */
    private ArrayList<String> imglist = new ArrayList<String>();

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (commentHotList_all.size() > 0) {
            // A comment's row is its list position minus 2, so a tap on position 3 selects
            // commentHotList_all.get(1), and taps on the first two rows do nothing. Tapping one's
            // own comment starts a top-level comment with fatherId and the hint cleared, while
            // another user's comment becomes the reply target.
            if (position >= 2) {
                fatherId = commentHotList_all.get(position - 2).getCommentid();
                CommonComment bean = commentHotList_all.get(position - 2);
                if (userId == bean.getUserId()) {
                    this.position = 0;
                    editHintStr = "";
                    fatherId = 0;
                } else {
                    editHintStr = "回复给" + commentHotList_all.get(position - 2).getNickName() + ":";
                    this.position = position;
                }
                // The dialog takes fatherId and editHintStr when it is built, so they must be set
                // before this call.
                toastDialogFragment();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are headers and the footer lies past the comments; comment index is
        // again position - 2.
        if (commentHotList_all != null && position >= 2 && position - 2 < commentHotList_all.size()) {
            final CommonComment bean = commentHotList_all.get(position - 2);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            String[] sitem;
            // Only the author of a comment is offered delete, so which equal to 1 can only come
            // from one's own comment.
            if (userId == bean.getUserId()) {
                sitem = new String[] { "复制", "删除" };
            } else {
                sitem = new String[] { "复制" };
            }
            dialog.setItems(sitem, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    // which is the index into sitem: 0 copies the text to the clipboard and 1
                    // deletes.
                    switch (which) {
                        case 0:
                            cm.setText(bean.getCommentContent()); // 设置内容到剪贴板
                            break;
                        case 1:
                            // A comment with id 0 is only removed from the local list; message 3
                            // then carries no bean and status 0, so the handler redraws the list.
                            if (bean.getCommentid() == 0) {
                                commentHotList_all.remove(bean);
                                handler.obtainMessage(3, 0, 0).sendToTarget();
                                break;
                            }
                            int netWork = NetworkDetector.note_Intent(context);
                            if (netWork != 0) {
                                // 使用网络使数据删除
                                deleteComment2Http(bean, userId, token, articleId, DATA_TYPE);
                            } else {
                                Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast(toast);
                                }
                            }
                            break;
                    }
                }
            });
            AlertDialog alertDialog = dialog.create();
            if (!(alertDialog instanceof AlertDialog)) {
                alertDialog.show();
            } else {
                VdsAgent.showDialog(alertDialog);
            }
        }
        // Returning true consumes the long press, so the same row does not also fire onItemClick.
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_iv:
                showShare();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出分享界面
     */
    private void showShare() {
        // The share title joins a fixed prefix with depName, and the shared link carries articleId
        // as its id parameter.
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle("住院医师规范化培训" + depName + "培训细则");
        shareDialog.setMessage("规培轮转科室培训细则，帮助更好掌握培训内容与要求，快来看看吧！");
        shareDialog.setUrl("http://share.example/microwebview/gaugecultureshare?id=" + articleId);
        shareDialog.setImageUrl("http://share.example/images/sharelogo/guipei.png");
        shareDialog.show();
    }

    @Override
    public void onGetMoreBtnClicked() {

    }

    @Override
    public void onEditViewClicked() {
        // A stored isTourist value of 1 opens the comment dialog for a top-level comment; any
        // other value starts RegisterDialogActivity instead.
        if (spu.loadIntPrefer("isTourist") == 1) {
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {
            Intent intent = new Intent(context, RegisterDialogActivity.class);
            startActivity(intent);
        }
    }

    private CommentDialogFragment dialogFragment;

    /**
     * 弹出输入评论和评论列表的Fragment
     */
    private void toastDialogFragment() {
        // A new fragment is built each time it opens, with the reply target, hint, article,
        // credentials and type passed as arguments.
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", articleId);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!(dialogFragment instanceof DialogFragment)) {
            dialogFragment.show(fragmentManager, "tag");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fragmentManager, "tag");
        }

        // The listener is attached after the fragment is shown; each status code it reports is
        // forwarded as message 2 so that the handler deals with it.
        dialogFragment.setDialogLisener(new CommentDialogFragment.DialogListener() {
            @Override
            public void commentResult(int status) { // 评论状态
                Message message = new Message();
                message.arg1 = status;
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取评论列表
     * <p/>
     * 评论列表的刷新和加载事件
     */
    @Override
    public void onRefresh() {
        @SuppressWarnings("unused")
        NetworkDetector networkDetector = new NetworkDetector();
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            // Going back to page 1 makes the result clear and replace the list, and stops the
            // refresh indicator instead of load-more.
            page = 1;
            getCommentsData();
        } else {
            commentListView.stopRefresh();
            Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            // page is raised before the request; if the request throws, the handler's -2 case
            // lowers it again.
            page++;
            getCommentsData();
        } else {
            commentListView.stopLoadMore();
            Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    private void getCommentsData() {
        // The page is copied at call time so that the reply names the page asked for even if page
        // changes while the request runs; the handler tells refresh from load-more by that value.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result and its page travel in message 1; the handler keeps the result in
                    // articleComment.
                    ArticleComment result = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, requestPage);
                    if (result != null) {
                        // Message 1 means data arrived and -1 means the call returned null; an
                        // exception sends -2 with the page, so the loading indicator stops.
                        handler.obtainMessage(1, requestPage, 0, result).sendToTarget();
                    } else {
                        // The -1 message carries no page; the handler answers it by hiding the
                        // comment section.
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(-2, requestPage, 0).sendToTarget();
                }
            }
        }).start();
    }

    /*
     * 删除评论
     */
    private void deleteComment2Http(final CommonComment bean, final int userId, final String token, final String articleId, final int DATA_TYPE) {
        // The parameters shadow the fields of the same names, so the request uses the values
        // passed in from the long-click dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request's result travels in arg1 of message 3; an exception sends 1, a
                    // failure.
                    Message message = new Message();
                    message.arg1 = commonBusinness.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId, DATA_TYPE);
                    // The bean rides along so that the handler removes the very object that was
                    // deleted.
                    message.obj = bean;
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(3, 1, 0, bean).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Created with the main thread's looper, like myHandler, so every worker-thread result is
     * applied to the views and to commentHotList_all on one thread, in the order the messages
     * arrive.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 评论数据的获取和显示
                case 1:
                    articleComment = (ArticleComment) msg.obj;
                    // The count comes from every result and is the fetched number, not the number
                    // of rows listed.
                    commentCount = articleComment.getPingLunNum();
                    commentHotList_page = articleComment.getHotCommentList();
                    commentNum.setText("(" + commentCount + ")");
                    // arg1 is the requested page: 1 means a refresh, so the old rows are cleared
                    // before the new page is added, while any other page is appended after the
                    // rows already shown.
                    if (msg.arg1 == 1) {
                        commentHotList_all.clear();
                        commentListView.setRefreshTime(FileSDcard.timeFormat(context)); // 设置获取数据成功后刷新时间记录
                        commentListView.stopRefresh();
                    } else {
                        commentListView.stopLoadMore();
                    }
                    // A page with fewer than five comments, or none, is taken as the last one and
                    // turns load-more off; a page of five or more keeps it on.
                    if (commentHotList_page == null || commentHotList_page.size() < 5) {
                        commentListView.setPullLoadEnable(false, true); // 设置网络加载是否可用，可用的话则有footerView，否者没有footView
                    } else {
                        commentListView.setPullLoadEnable(true, true); // 设置网络加载是否可用，可用的话则有footerView，否者没有footView
                    }

                    // The adapter is handed the whole accumulated list each time, so pages of 5
                    // and 3 comments leave 8 rows.
                    if (commentHotList_page != null && commentHotList_page.size() > 0) {
                        commentHotList_all.addAll(commentHotList_page);
                        commentsAdapter.setBeans(commentHotList_all);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    if (commentHotList_all == null || commentHotList_all.size() == 0) {
                        commentLayout.setVisibility(View.GONE);
                    } else {
                        commentLayout.setVisibility(View.VISIBLE);
                    }

                    break;

                case -1:
                    commentLayout.setVisibility(View.GONE);
                    break;

                case -2:
                    // A failed refresh only stops the refresh. For example, if load-more raised
                    // page to 3 and that request threw, page returns to 2 and the next load-more
                    // asks for 3 again; a failure whose page no longer matches leaves page as it
                    // is.
                    if (msg.arg1 == 1) {
                        commentListView.stopRefresh();
                    } else {
                        commentListView.stopLoadMore();
                        // The failed page is not counted, so the next load-more asks for it again.
                        if (page == msg.arg1) {
                            page--;
                        }
                    }
                    break;

                case 0:
                    commentLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    // 根据评论执行的不同操作来获得不同的操作结果码。
                    int postStatus = msg.arg1;
                    switch (postStatus) {
                        // 评论提交成功
                        case 0:
                            Toast toast1 = Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT);
                            if (!(toast1 instanceof Toast)) {
                                toast1.show();
                            } else {
                                VdsAgent.showToast(toast1);
                            }
                            resetSendButton();
                            page = 1;
                            // After a successful post the list is reloaded from page 1, so the new
                            // comment appears through a fresh fetch rather than a local insert.
                            getCommentsData();
                            break;
                        // 评论提交失败
                        case 1:
                            Toast toast2 = Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT);
                            if (!(toast2 instanceof Toast)) {
                                toast2.show();
                            } else {
                                VdsAgent.showToast(toast2);
                            }
                            break;
                        case 2:
                            Toast toast3 = Toast.makeText(context, "评论提交失败！" + postStatus, Toast.LENGTH_SHORT);
                            if (!(toast3 instanceof Toast)) {
                                toast3.show();
                            } else {
                                VdsAgent.showToast(toast3);
                            }
                            break;
                        // 评论提交重复
                        case 3:
                            Toast toast4 = Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT);
                            if (!(toast4 instanceof Toast)) {
                                toast4.show();
                            } else {
                                VdsAgent.showToast(toast4);
                            }
                            resetSendButton();
                            break;
                        // 原评论已被删除，重新获取评论列表
                        case 4:
                            getCommentAfterDelOrPostError();
                            break;
                        // 评论提交失败
                        case -1:
                            Toast toast5 = Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT);
                            if (!(toast5 instanceof Toast)) {
                                toast5.show();
                            } else {
                                VdsAgent.showToast(toast5);
                            }
                    }
                    break;

                case 3:
                    CommonComment bean = (CommonComment) msg.obj;
                    if (msg.arg1 == 0 && bean != null) {
                        // Only a confirmed delete that carries a bean removes it here; the local
                        // removal for id 0 sends no bean because that comment has already been
                        // taken out of the list.
                        commentHotList_all.remove(bean);
                    }
                    switch (msg.arg1) {
                        // 删除成功，对评论数据修改
                        case 0:
                            // The count drops by one per delete from the last fetched total, e.g. a
                            // fetched total of 10 shows 8 after two deletes.
                            int num = --commentCount;
                            // This branch also runs for the local removal of an id-0 comment, so
                            // that removal also lowers the shown count by one.
                            commentNum.setText("(" + num + ")");
                            // An emptied list hides the comment section and clears any reply
                            // target.
                            if (commentHotList_all.size() == 0) {
                                commentLayout.setVisibility(View.GONE);
                                resetSendButton();
                            }

                            commentsAdapter.setBeans(commentHotList_all);
                            commentsAdapter.notifyDataSetChanged();
                            break;

                        // 原评论已被删除，重新获取评论列表
                        case 3:
                            getCommentAfterDelOrPostError();
                            break;
                        // 删除评论失败
                        case 1:
                        // Delete codes 1 and 2, including the 1 sent when the request throws, only
                        // show a toast and leave the list unchanged.
                        case 2:
                            Toast toast = Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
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
     * 删除或评论不成功，在获取相关的评论列表显示情况,不管是删除或做评论操作都要处理
     */
    private void getCommentAfterDelOrPostError() {
        // Used by both post status 4 and delete status 3: after the toast, the reply target is
        // cleared and the list is reloaded from page 1.
        Toast toast_error = Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT);
        if (!(toast_error instanceof Toast)) {
            toast_error.show();
        } else {
            VdsAgent.showToast(toast_error);
        }
        // 评论状态重置
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * 重置按钮状体
     */
    private void resetSendButton() {
        // Only the reply target is reset, so the next post from the dialog is a top-level comment.
        fatherId = 0;// 评论状态重置
    }

}
