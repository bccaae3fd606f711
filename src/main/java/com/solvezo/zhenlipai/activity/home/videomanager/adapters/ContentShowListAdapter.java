/*
 * Renders a list of CommonContentShow blocks as text, image or video rows chosen by each item's
 * contentType string. getItemViewType maps that string to one of three view-type constants.
 * getViewLayout and onViewHolderCreated switch on those constants, so the value they receive as
 * position is handled as a view type. setBindViewHolder dispatches on the same string to a bind
 * method per kind. Video rows get their player configured once per holder, with a centre-cropped
 * thumbnail view that later binds reuse to show the cover. Each bind then sets the video up lazily
 * and tags it with PLAYING_TAG and the row position.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;

public class ContentShowListAdapter extends BaseRecyclerViewAdapter<CommonContentShow> {
    private static final int VIEW_TYPE_TEXT_BLOCK = 0;
    private static final int VIEW_TYPE_IMAGE_BLOCK = 1;
    private static final int VIEW_TYPE_VIDEO_BLOCK = 2;
    /**
     * 列表中{@link GSYVideoPlayer}的播放标记
     */
    public static final String PLAYING_TAG = "CSLA";

    public ContentShowListAdapter(List<CommonContentShow> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Text is the fallback: a null or unrecognised type, or any exception while reading the
        // item, yields the text view type; for example "audio" gives text.
        int type = VIEW_TYPE_TEXT_BLOCK;
        try {
            CommonContentShow item = mItems.get(position);
            String contentType = item.getContentType();
            if (contentType != null) {
                switch (contentType) {
                    case "text":
                        type = VIEW_TYPE_TEXT_BLOCK;
                        break;
                    case "image":
                        type = VIEW_TYPE_IMAGE_BLOCK;
                        break;
                    case "video":
                        type = VIEW_TYPE_VIDEO_BLOCK;
                        break;
                }
            }
        } catch (Exception e) {
        }
        return type;
    }

    @Override
    protected int getViewLayout(int position) {
        int layout;
        // Any value other than the image and video constants gets the text layout.
        switch (position) {
            case VIEW_TYPE_IMAGE_BLOCK:
                layout = R.layout.video_manager_content_show_image;
                break;
            case VIEW_TYPE_VIDEO_BLOCK:
                layout = R.layout.video_manager_content_show_video;
                break;
            case VIEW_TYPE_TEXT_BLOCK:
            default:
                layout = R.layout.video_manager_content_show_text;
                break;
        }
        return layout;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int position) {
        // Player setup happens here once per created video holder instead of on every bind; text
        // and image holders need no setup.
        switch (position) {
            case VIEW_TYPE_VIDEO_BLOCK:
                View playerView = holder.getView(R.id.video_manager_content_show_item_video_player);
                if (playerView != null && playerView instanceof GSYVideoPlayer) {
                    GSYVideoPlayer player = (GSYVideoPlayer) playerView;
                    //设置全屏按键
                    ImageView fullscreenButton = player.getFullscreenButton();
                    if (null != fullscreenButton) {
                        fullscreenButton.setOnClickListener(v -> {
                            // Fullscreen uses the clicked view's context, and each holder's button
                            // is bound to its own player.
                            player.startWindowFullscreen(v.getContext(), true, true);
                        });
                    }
                    //隐藏后退按钮
                    ImageView backButton = player.getBackButton();
                    if (backButton != null) {
                        backButton.setVisibility(View.INVISIBLE);
                    }

                    //全屏时根据视频尺寸选择方向
                    player.setAutoFullWithSize(true);
                    //失去音频焦点时不释放
                    player.setReleaseWhenLossAudio(false);
                    //全屏动画
                    player.setShowFullAnimation(true);
                    //关闭滑动手势调节
                    player.setIsTouchWiget(false);
                    //设置缩放封面，防止出现黑框
                    RelativeLayout thumbImageViewLayout = player.getThumbImageViewLayout();
                    if (thumbImageViewLayout != null) {
                        thumbImageViewLayout.setVisibility(View.VISIBLE);
                        Context context = holder.itemView.getContext();
                        // This centre-cropped, match-parent view becomes the player's thumbnail,
                        // and bindVideoHolder later fetches it with getThumbImageView to load the
                        // cover.
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setAdjustViewBounds(true);
                        player.setThumbImageView(imageView);
                    }
                }
                break;
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, CommonContentShow commonContentShow) {
        String contentType = commonContentShow.getContentType();
        // Only a null contentType falls back to the text binding; the three known strings use
        // their own bind method.
        if (contentType != null) {
            switch (contentType) {
                case "text":
                    bindTextHolder(holder, commonContentShow);
                    break;
                case "image":
                    bindImageHolder(holder, commonContentShow);
                    break;
                case "video":
                    bindVideoHolder(holder, commonContentShow);
                    break;
            }
        } else {
            // fallback
            bindTextHolder(holder, commonContentShow);
        }
    }

    private void bindVideoHolder(BaseRecyclerViewHolder holder, CommonContentShow commonContentShow) {
        View playerView = holder.getView(R.id.video_manager_content_show_item_video_player);
        if (playerView != null && playerView instanceof GSYVideoPlayer) {
            GSYVideoPlayer player = (GSYVideoPlayer) playerView;
            String videoPath = commonContentShow.getVideoPath();
            // With an empty video path the player is left exactly as it was; no cover or setup is
            // applied.
            if (!TextUtils.isEmpty(videoPath)) {
                View thumbImage = player.getThumbImageView();
                if (thumbImage != null && thumbImage instanceof ImageView) {
                    ImageView imageView = (ImageView) thumbImage;
                    player.setThumbImageView(imageView);
                    String videoCover = commonContentShow.getVideoCover();
                    // An empty cover path shows the default list drawable instead of loading
                    // anything.
                    if (!TextUtils.isEmpty(videoCover))
                        GlideUtils.showImage(imageView, videoCover, R.drawable.default_zz_list);
                    else imageView.setImageResource(R.drawable.default_zz_list);
                }
                // The video is set up lazily, with caching on, no cache directory, no header map
                // and an empty title, so nothing plays until the user starts it.
                player.setUpLazy(videoPath, true, null, null, "");
                player.setPlayTag(PLAYING_TAG);
                // The position is read at bind time so the tag and position pair identifies this
                // row's player.
                player.setPlayPosition(holder.getAdapterPosition());
            }
        }
    }

    private void bindImageHolder(BaseRecyclerViewHolder holder, CommonContentShow commonContentShow) {
        View imageView = holder.getView(R.id.video_manager_content_show_item_image);
        if (imageView != null && imageView instanceof ImageView) {
            ImageView imageViewView = (ImageView) imageView;
            String path = commonContentShow.getImagePath();
            // An empty image path shows the default list drawable rather than loading.
            if (!TextUtils.isEmpty(path))
                GlideUtils.showImage(imageViewView, path, R.drawable.default_zz_list);
            else imageViewView.setImageResource(R.drawable.default_zz_list);
        }
    }

    private void bindTextHolder(BaseRecyclerViewHolder holder, CommonContentShow commonContentShow) {
        View textView = holder.getView(R.id.video_manager_content_show_item_text);
        if (textView != null && textView instanceof TextView) {
            TextView textViewItem = (TextView) textView;
            String content = commonContentShow.getTextContent();
            Spanned spanned = null;
            // Non-empty content is rendered as HTML; an empty or null string is set on the view as
            // it is.
            if (!TextUtils.isEmpty(content)) {
                spanned = Html.fromHtml(content);
            }
            if (spanned != null)
                textViewItem.setText(spanned);
            else textViewItem.setText(content);
        }
    }
}
