/*
 * A bottom comment bar inflated from a layout, holding a prompt that opens comment editing, a
 * more-comments button, a comment count and an icon. Taps on the prompt and on the button go to a
 * single listener that the host sets, and the host fills in the count and the icon through the
 * getters.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.R;

/**
 * 自定义底部菜单
 */
public class MyCommentEditMenu extends LinearLayout {

    private Context context;

    private RelativeLayout allLayout;
    private TextView editText;
    private TextView commentNum;
    private FrameLayout moreComment;
    private ImageView comment_iv;

    protected InputMethodManager inputManager;
    protected Activity activity;

    protected CommentEditMenuListener listener;

    /**
     * Both constructor paths end in init, so the layout is inflated and the click handlers are
     * wired exactly once per instance.
     */
    public MyCommentEditMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MyCommentEditMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCommentEditMenu(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // The cast means this view can only be built with an Activity context, because any other
        // context throws ClassCastException.
        activity = (Activity) context;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflating with this as the root attaches the layout's views as children, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.menu_my_comment, this);

        allLayout = (RelativeLayout) findViewById(R.id.forumBottom);
        editText = (TextView) findViewById(R.id.forumPlEdit);
        moreComment = (FrameLayout) findViewById(R.id.forumTjBtn);
        commentNum = (TextView) findViewById(R.id.comment_number);
        comment_iv = (ImageView) findViewById(R.id.comment_iv);

        // The listener is read at click time, so it can be set or replaced after construction;
        // while it is null, clicks do nothing.
        editText.setOnClickListener(view -> {
            if (listener != null)
                listener.onEditViewClicked();
        });

        moreComment.setOnClickListener(v -> {
            if (listener != null)
                listener.onGetMoreBtnClicked();
        });
    }

    /**
     * Handed out so callers can set the count text and style directly.
     */
    public TextView getCommentNumView() {
        return commentNum;
    }

    public ImageView getComment_iv() {
        return comment_iv;
    }

    public FrameLayout getMoreCommentView(){
        return moreComment;
    }

    public void setCommentEditMenuListener(CommentEditMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the stored reference: the icon already placed in the layout stays put, and
     * getComment_iv returns the new view afterwards.
     */
    public void setComment_iv(ImageView comment_iv) {
        this.comment_iv = comment_iv;
    }

    /**
     * 设置监听
     *
     */
    public interface CommentEditMenuListener {
        /**
         * 评论按钮回调
         */
        void onEditViewClicked();

        /**
         * 点击更多评论按钮回调
         */
        void onGetMoreBtnClicked();
    }

}
