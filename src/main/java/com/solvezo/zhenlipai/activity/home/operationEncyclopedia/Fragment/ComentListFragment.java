/*
 * Shows the comment list for one article and lets the user post, reply to, copy and delete
 * comments. Network work runs on background threads and reports back through handler messages:
 * codes 0 and 1 come from getData, 2 from the post dialog's listener and 3 from deletion, and
 * processHandlerMessage switches on these codes to update the views. Fetched pages accumulate in
 * commentList_all, the same list object the adapter is built with, and are re-sorted by time or by
 * praise count after every change. articleId and articleType must be set before the view is
 * created, because initInstance and getData read them.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.Fragment;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CommonCommentsAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ComentListFragment extends BaseFragment implements View.OnClickListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MyCommentEditMenu.CommentEditMenuListener{

    /**
     * Only the most recently fetched page; it is replaced on each successful load.
     */
    private List<CommonComment> commentList_page = new ArrayList<>();
    /**
     * Every loaded comment across pages. The adapter receives this same object in initInstance,
     * and it is passed again through setBeans after each change.
     */
    protected List<CommonComment> commentList_all = new ArrayList<>();

    protected RelativeLayout allLayout;
    private ProgressBar progressBar;
    private TextView noData_show;
    private CommentDialogFragment dialogFragment;

    private YListView ylistView;
    private CommonCommentsAdapter commentsAdapter;

    protected MyCommentEditMenu commentEditMenu;
    private FrameLayout moreCommentLayout;
    protected InputMethodManager inputManager;

    private CommonBusinness commonBusinness;
    private ArticleComment articleComment;

    protected String editHintStr, commentStr, articleId;
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh, after a successful
     * post and after a post or delete error, and onLoadMore increments it.
     */
    private int page = 1;
    /**
     * fatherId is the id of the comment a new comment replies to, with 0 meaning a top-level
     * comment; toastDialogFragment passes it to the post dialog.
     */
    protected int articleType,fatherId = 0,position = 0;
    private int comentUserId = 0;
    /**
     * Result code of the last deletion, written by the deletion thread or by the long-click
     * handler and read when message 3 arrives; it stays -1 until a delete happens.
     */
    private int deleteStatus = -1;
    private ClipboardManager cm;
    /**
     * Chooses the order applied after each load and delete: true sorts newest first, and false
     * sorts by praise count.
     */
    protected boolean isTimeSort = true;
    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.operation_comment_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These steps run in this order because initInstance builds the adapter that initWidget
        // attaches to the list, and initData starts the first load into views that initWidget has
        // just looked up.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        commonBusinness = CommonBusinnessImpl.getInstance();
        // The adapter is given commentList_all itself, so it shows whatever that list holds.
        // articleType is read here, so setArticleType must run before the view is created.
        commentsAdapter = new CommonCommentsAdapter(context, userId, token, articleType,commentList_all, commonBusinness, handler);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        allLayout = getView().findViewById(R.id.allLayout);
        ylistView = getView().findViewById(R.id.common_Listview);
        // Load-more starts disabled; updateList enables it once a page comes back full.
        ylistView.setPullLoadEnable(false, true);
        ylistView.setXListViewListener(this);
        ylistView.setOnItemClickListener(this);
        ylistView.setOnItemLongClickListener(this);
        ylistView.setAdapter(commentsAdapter);
        progressBar = getView().findViewById(R.id.common_progressbar);
        noData_show = getView().findViewById(R.id.common_tishiTx);

        commentEditMenu = getView().findViewById(R.id.common_editmenu);
        // The edit menu's extra comment view is hidden on this screen.
        moreCommentLayout = commentEditMenu.getMoreCommentView();
        moreCommentLayout.setVisibility(View.GONE);
        commentEditMenu.setCommentEditMenuListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn1_iv) {

        }

    }

    @Override
    public void onGetMoreBtnClicked() {

    }

    @Override
    public void onEditViewClicked() {

        // Clearing fatherId and the hint makes the dialog post a new top-level comment instead of
        // a reply left over from an earlier item click.
        fatherId = 0;
        editHintStr = "";
        toastDialogFragment();

    }


    private void toastDialogFragment() {
        // A new dialog is built for each post, with the target article, the user's credentials and
        // the reply target passed as arguments.
        dialogFragment = new CommentDialogFragment();
        Bundle b = new Bundle();
        b.putString("editHintStr", editHintStr);
        b.putString("articleId", articleId);
        b.putInt("userId", userId);
        b.putString("token", token);
        b.putInt("fatherId", fatherId);
        b.putInt("articleType", articleType);
        dialogFragment.setArguments(b);
        dialogFragment.show(getFragmentManager(), "tag");
        // The dialog's result code is forwarded as message 2 with the code in arg1.
        // processHandlerMessage maps -1 to a network failure, 0 to success, 3 to a duplicate and 4
        // to a deleted parent comment.
        dialogFragment.setDialogLisener(data -> {
            Message message = new Message();
            message.arg1 = data;
            message.what = 2;
            handler.sendMessage(message);
        });
    }


    @Override
    protected void initData() {
        super.initData();

        getData();

    }


    private void getData() {

        // A return of 0 from note_Intent is treated as offline: only a toast is shown and no
        // request is made.
        if ((NetworkDetector.note_Intent(context)) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        }else {
            new Thread(() -> {
                try {
                    articleComment = commonBusinness.getArticleCommentDataFromHttp(userId,
                            token,articleId,articleType,page);
                    // A null result, a zero comment count or an exception all lead to message 0,
                    // which shows the no-data view.
                    if (articleComment != null && articleComment.getPingLunNum() > 0) {
                        handler.sendEmptyMessage(1);
                    }else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }).start();
        }

    }




    /**
     * 删除一条评论
     * @param comment
     */
    private void deleteComment2Http(CommonComment comment,int userId, String token,String articleId,int articleType) {
        new Thread(() -> {
            try {
                // deleteStatus is written on this background thread and read later in message 3.
                // The comment travels in obj so the handler can remove it on success. If the call
                // throws, no message is sent and the list is left as it is.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId,token, comment.getCommentid(), articleId,articleType);
                Message message = new Message();
                message.obj = comment;
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }






    /**
     * 处理加载、提交和删除评论后发来的消息
     *
     * @param msg
     */
    @Override
    public void processHandlerMessage(Message msg) {

        // Codes 0 and 1 come from loading, 2 from posting and 3 from deleting.
        switch (msg.what) {
            case 0:
                progressBar.setVisibility(View.GONE);
                ylistView.setVisibility(View.GONE);
                noData_show.setVisibility(View.VISIBLE);
                break;

            case 1:
                progressBar.setVisibility(View.GONE);
                noData_show.setVisibility(View.GONE);
                ylistView.setVisibility(View.VISIBLE);
                updateList();
                break;
            case 2:
                int state = msg.arg1;
                switch (state) {
                    case -1:
                        Toast.makeText(context, "评论提交失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        fatherId = 0;
                        // After a successful post the list reloads from page 1, so the new comment
                        // appears in its sorted place.
                        page = 1;
                        getData();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "评论提交失败！"+state, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        getCommentAfterDelOrPostError();
                        break;
                    case 3:
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        fatherId = 0;
                        break;
                }
                break;
            case 3:
                CommonComment comment1 = (CommonComment) msg.obj;
                // The comment is removed only on status 0. When the long-click path deletes an
                // unsaved comment, it removes the comment itself and sends no obj, so comment1 is
                // null here.
                if (deleteStatus == 0) {
                    if (comment1 != null) {
                        commentList_all.remove(comment1);
                    }
                }
                switch (deleteStatus) {
                    case -1:
                        break;
                    case 0:
                        // 如果删除一条评论，则更新评论列表
                        int length = commentList_all.size();
                        // An empty list after removal shows the no-data view and drops any pending
                        // reply target.
                        if (length == 0) {
                            noData_show.setVisibility(View.VISIBLE);
                            fatherId = 0;
                        }
                        if (isTimeSort) {
                            sortDataByTime((ArrayList<CommonComment>) commentList_all);
                        } else {
                            sortDataByPraise((ArrayList<CommonComment>) commentList_all);
                        }
                        commentsAdapter.setBeans(commentList_all);
                        if (length == 0){
                            commentsAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
        }

    }




    /**
     * 评论到服务器出现错误
     *
     */
    private void getCommentAfterDelOrPostError() {
        // Used when the server reports that the parent or target comment no longer exists (post
        // result 4, delete status 3); the list then reloads from page 1.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        fatherId = 0;
        page = 1;
        getData();
    }


    private void updateList() {

        // articleComment is the field written by the load thread in getData.
        commentList_page = articleComment.getCommentList();
        // Page 1 replaces everything, so the accumulated list is cleared and the pull-to-refresh
        // header is stopped; later pages only stop the load-more footer.
        if (page == 1) {
            commentList_all.clear();
            ylistView.setRefreshTime(FileSDcard.timeFormat(context));
            ylistView.stopRefresh();
        } else {
            ylistView.stopLoadMore();
        }
        int pingLunNum = commentList_page.size();
        // A page of fewer than 5 comments is taken as the last one. For example, 3 returned
        // comments disable load-more, while 5 or more keep it on.
        if (pingLunNum < 5) {
            ylistView.setPullLoadEnable(false, true);
        } else {
            ylistView.setPullLoadEnable(true, true);
        }

        if (commentList_page != null && commentList_page.size() > 0) {

            // The whole accumulated list is re-sorted, not just the new page, so comments from
            // later pages take their place among earlier ones.
            commentList_all.addAll(commentList_page);
            if (isTimeSort) {
                sortDataByTime((ArrayList<CommonComment>) commentList_all);
            } else {
                sortDataByPraise((ArrayList<CommonComment>) commentList_all);
            }
            commentsAdapter.setBeans(commentList_all);

        }

        if (commentList_all == null || commentList_all.size() == 0) {
            noData_show.setVisibility(View.VISIBLE);
        } else {
            noData_show.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onRefresh() {
        if ((NetworkDetector.note_Intent(context)) == 0) {
            ylistView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            // A refresh restarts from page 1, which makes updateList clear the old comments.
            page = 1;
            getData();
        }
    }


    @Override
    public void onLoadMore() {
        if ((NetworkDetector.note_Intent(context)) == 0) {
            ylistView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else {
            // page moves forward before the request, so updateList sees a page above 1 and appends
            // instead of clearing.
            page++;
            getData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions are offset by one because position 0 is not a comment row: clicking
        // position 3 selects commentList_all index 2.
        if (commentList_all.size() > 0 && position >= 1) {
            fatherId = commentList_all.get(position - 1).getCommentid();
            CommonComment comment = commentList_all.get(position - 1);
            // Clicking one's own comment posts a top-level comment. Clicking someone else's
            // comment sets fatherId to that comment's id and puts the nickname in the hint.
            if (userId == comment.getUserId()) {
                this.position = 0;
                editHintStr = "";
                fatherId = 0;
            } else {
                editHintStr = "回复给" + commentList_all.get(position - 1).getNickName() + ":";
                this.position = position;
            }
            toastDialogFragment();

        }

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped for the same offset reason as in onItemClick.
        if (commentList_all != null && commentList_all.size() > 0 && position != 0) {
            final CommonComment comment = commentList_all.get(position - 1);

            // dialog参数设置
            AlertDialog.Builder builder = new AlertDialog.Builder(context); // 先得到构造器
            String[] items;
            // Delete is offered only for the user's own comments, so which can be 1 only in that
            // case.
            if (userId == comment.getUserId()) {
                items = new String[]{"复制", "删除"};
            } else {
                items = new String[]{"复制"};
            }
            builder.setItems(items, (dialog, which) -> {
                switch (which) {
                    case 0:
                        cm.setText(comment.getCommentContent());
                        break;
                    case 1:
                        int commentID = comment.getCommentid();
                        // A comment with id 0 is removed locally without a server call.
                        // deleteStatus is set to 0 so that message 3 takes the success path and
                        // re-sorts the list.
                        if (commentID == 0) {
                            commentList_all.remove(comment);
                            deleteStatus = 0;
                            handler.sendEmptyMessage(3);
                        } else {
                            // 如果有网络连接才去删除评论，否则提示
                            if (NetworkDetector.note_Intent(context) != 0) {
                                deleteComment2Http(comment, userId, token,articleId,articleType);
                            } else {
                                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                }
            });
            builder.create().show();
        }
        // Returning true consumes the long press.
        return true;
    }

    /**
     * 按时间排序
     *
     * @param data 要排序的集合
     */
    private void sortDataByTime(ArrayList<CommonComment> data) {

        // Sorts newest first. For example, if bean1 parses to 100 ms and bean2 to 200 ms, the
        // comparator returns 1, so bean2 comes first. A new SimpleDateFormat is built for every
        // comparison.
        Collections.sort(data, (bean1, bean2) -> {

            String time = bean1.getTime();
            String newsTime = bean2.getTime();
            Log.i("sortDataByTime", "time" + time);
            Log.i("sortDataByTime", "time" + newsTime);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long date1Long = 0;
            long date2Long = 0;
            // A time that fails to parse counts as 0 and sorts last.
            try {
                Date date1 = sdf.parse(time);
                date1Long = date1.getTime();
            } catch (Exception e) {
            }
            try {
                Date date2 = sdf.parse(newsTime);
                date2Long = date2.getTime();
            } catch (Exception e) {
            }

            // 降序
            if (date1Long == date2Long) {
                return 0;
            }
            return date1Long < date2Long ? 1 : -1;

        });
    }

    private void sortDataByPraise(ArrayList<CommonComment> data) {

        // Sorts by goodNum, highest first: counts 3 and 7 give 1, which puts the 7 first.
        // Collections.sort is stable, so equal counts keep their earlier order.
        Collections.sort(data, (bean1, bean2) -> {

            if (bean1.getGoodNum() == bean2.getGoodNum()) {
                return 0;
            }
            return bean1.getGoodNum() < bean2.getGoodNum() ? 1 : -1;

        });
    }

    /**
     * Within this class, articleId and articleType are assigned only through these setters. They
     * are read when the view is created and in every load, post and delete.
     */
    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }
}
