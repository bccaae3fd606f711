/*
 * Renders a mixed list of text, image and video blocks, choosing one of three layouts for each
 * item from its content type string. getItemViewType and setBindViewHolder map "text", "image" and
 * "video" the same way, and both treat null or unknown types as text, so the inflated layout
 * matches the binder that runs. Video holders are set up once in onViewHolderCreated, which
 * creates the cover ImageView that bindVideoHolder later fills. Each video bind tags the player
 * with PLAYING_TAG and its adapter position. Covers and images fall back to the default list
 * drawable when their path is empty.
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

public class ShowcaseContentListAdapter extends BaseRecyclerViewAdapter<CommonContentShow> {

    /**
     * Set as the play tag of every video player bound here; together with the adapter position it
     * identifies which list row a player belongs to.
     */
    public static final String PLAYING_TAG = "SCLA";

    private static final int VIEW_TYPE_TEXT_BLOCK = 0;
    private static final int VIEW_TYPE_IMAGE_BLOCK = 1;
    private static final int VIEW_TYPE_VIDEO_BLOCK = 2;

    public ShowcaseContentListAdapter(List<CommonContentShow> showcaseItemList) {
        super(showcaseItemList);
    }


    /**
     * Any exception while reading the item, such as a position outside mItems or a null entry,
     * leaves the text type, so a bad row still gets a layout.
     */
    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_TEXT_BLOCK;
        try {
            String contentType = mItems.get(position).getContentType();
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
        }catch (Exception ignored){

        }
        return type;
    }

    /**
     * Unknown view types fall to the text layout, mirroring the default in getItemViewType.
     */
    @Override
    protected int getViewLayout(int viewType) {
        int layout ;
        switch (viewType) {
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
    /**
     * Runs once per created holder, not per bind, so the listener and cover ImageView set here are
     * reused for every item the holder later shows; only the video type needs this setup.
     */
    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        if (viewType == VIEW_TYPE_VIDEO_BLOCK) {
            View videoLayout = holder.getView(R.id.video_manager_content_show_item_video_player);
            if (videoLayout != null && videoLayout instanceof GSYVideoPlayer) {
                GSYVideoPlayer player = (GSYVideoPlayer) videoLayout;
                ImageView fullscreenButton = player.getFullscreenButton();
                if (fullscreenButton != null) {
                    // The fullscreen button is rewired to open the player in a window-level
                    // fullscreen from the button's own context, with both bar flags passed as
                    // true.
                    fullscreenButton.setOnClickListener(v -> {
                        player.startWindowFullscreen(v.getContext(),true,true);
                    });
                }
                ImageView backButton = player.getBackButton();
                if(backButton != null){
                    // INVISIBLE rather than GONE keeps the back button's space in the player
                    // layout.
                    backButton.setVisibility(View.INVISIBLE);
                }
                // Player settings: fullscreen orientation follows the video size, playback is not
                // released when audio focus is lost, and touch gestures on the inline player are
                // turned off.
                player.setAutoFullWithSize(true);
                player.setReleaseWhenLossAudio(false);
                player.setShowFullAnimation(true);
                player.setIsTouchWiget(false);

                // The cover view is created here and handed to the player, so bindVideoHolder can
                // fetch it with getThumbImageView and only swap its image on each bind.
                RelativeLayout thumbLayout = player.getThumbImageViewLayout();
                if(thumbLayout != null) {
                    thumbLayout.setVisibility(View.VISIBLE);
                    Context context = holder.itemView.getContext();
                    ImageView thumbImg = new ImageView(context);
                    thumbImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    thumbImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thumbImg.setAdjustViewBounds(true);
                    player.setThumbImageView(thumbImg);
                }
            }
        }
    }

    /**
     * A null type binds as text, which matches the fallback layout in getItemViewType. Other
     * unrecognised types also bind as text.
     */
    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, CommonContentShow bean) {
        String contentType = bean.getContentType();
        if (contentType != null) {
            switch (contentType) {
                case "text":
                default:
                    bindTextHolder(holder,bean);
                    break;
                case "image":
                    bindImageHolder(holder,bean);
                    break;
                case "video":
                    bindVideoHolder(holder,bean);
                    break;
            }
        }else{
            bindTextHolder(holder,bean);
        }
    }

    /**
     * Uses the same view id as onViewHolderCreated; if that view is missing or is not a
     * GSYVideoPlayer, the holder is left untouched.
     */
    private void bindVideoHolder(BaseRecyclerViewHolder holder, CommonContentShow bean) {
        View videoLayout = holder.getView(R.id.video_manager_content_show_item_video_player);
        if (videoLayout != null && videoLayout instanceof GSYVideoPlayer) {
            GSYVideoPlayer player = (GSYVideoPlayer) videoLayout;
            String videoUrl = bean.getVideoPath();
            // An empty video path resets the player to the default cover and no URL, so nothing
            // from an earlier bind of this holder remains.
            if (!TextUtils.isEmpty(videoUrl)) {
                View thumbImageView = player.getThumbImageView();
                if (thumbImageView != null && thumbImageView instanceof ImageView) {
                    ImageView thumbImg = (ImageView) thumbImageView;
                    player.setThumbImageView(thumbImg);
                    String coverImgUrl = bean.getVideoCover();
                    // A missing cover with a valid video falls back to the default drawable rather
                    // than keeping the previous row's image.
                    if (!TextUtils.isEmpty(coverImgUrl)) {
                        GlideUtils.showImage(thumbImg, coverImgUrl, R.drawable.default_zz_list);
                    } else {
                        thumbImg.setImageResource(R.drawable.default_zz_list);
                    }
                }
            } else {
                View thumbImageView = player.getThumbImageView();
                if (thumbImageView instanceof ImageView) {
                    ((ImageView) thumbImageView).setImageResource(R.drawable.default_zz_list);
                }
                videoUrl = "";
            }
            // setUpLazy receives the URL with caching on, no cache path, no headers and an empty
            // title; the play position is the adapter position at the moment of binding.
            player.setUpLazy(videoUrl, true, null, null, "");
            player.setPlayTag(PLAYING_TAG);
            player.setPlayPosition(holder.getAdapterPosition());
        }
    }

    /**
     * An empty image path shows the default drawable, so a recycled holder does not keep an old
     * picture.
     */
    private void bindImageHolder(BaseRecyclerViewHolder holder, CommonContentShow bean) {
        View imageLayout = holder.getView(R.id.video_manager_content_show_item_image);
        if (imageLayout != null && imageLayout instanceof ImageView) {
            ImageView imageView = (ImageView) imageLayout;
            String imageUrl = bean.getImagePath();
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideUtils.showImage(imageView, imageUrl, R.drawable.default_zz_list);
            }else{
                imageView.setImageResource(R.drawable.default_zz_list);
            }
        }
    }

    /**
     * Non-empty content is parsed as HTML so its tags become styling; null or empty content is set
     * as is, which clears the view.
     */
    private void bindTextHolder(BaseRecyclerViewHolder holder, CommonContentShow bean) {
        View textLayout = holder.getView(R.id.video_manager_content_show_item_text);
        if (textLayout != null && textLayout instanceof TextView) {
            TextView textView = (TextView) textLayout;
            String textContent = bean.getTextContent();
            Spanned sp = null;
            if (!TextUtils.isEmpty(textContent)) {
                sp = Html.fromHtml(textContent);
            }
            if (sp != null) {
                textView.setText(sp);
            } else {
                textView.setText(textContent);
            }
        }
    }
}
