/*
 * Feeds a ViewPager with one ImageView per Banner and keeps a row of indicator dots in step. init
 * builds all image views up front, loading each picture with Glide, shows one dot per banner and
 * highlights the starting dot. A page click branches on the banner's jump type: it opens a web
 * route, opens a link through OpenActivity, or fetches a forum section or essay on a background
 * thread. The fetched object is stored in a field, and a WeakHandler message then starts the
 * matching activity on the handler's thread.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumEssaysActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CircleBannerAdapter extends PagerAdapter implements WeakHandler.MessageProcessor {

    private Context context;// 上下文对象

    /**
     * Filled once in init; its size is the page count, and instantiateItem returns these same
     * views as page keys.
     */
    private List<ImageView> imageViews = new ArrayList<>();// 滑动的图片集合

    /**
     * Indicator views owned by the caller; init hides them all, then re-shows one per banner.
     */
    private List<View> dots;// 图片标题正文的那些点

    private List<Banner> banners = new ArrayList<>();
    /**
     * Written by a worker thread before it sends a handler message, then read in
     * processHandlerMessage; a later fetch overwrites the earlier result.
     */
    private BBSSection bbsSection;
    private Essay essay;

    private int userid;
    private String token;
    private String userAgent;
    /**
     * Index of the dot to highlight first; the first constructor leaves it at 0.
     */
    private int position;

    /**
     * Routes messages back to this adapter's processHandlerMessage, but only while
     * canProcessHandlerMessage reports a non-null context.
     */
    private final Handler handler = new WeakHandler(this);

    public CircleBannerAdapter(int userid, String token, Context context, List<View> dots, List<Banner> banners,
            String userAgent) {
        this.context = context;
        this.dots = dots;
        this.banners = banners;
        this.userid = userid;
        this.token = token;
        this.userAgent = userAgent;
        init();
    }

    /**
     * This form leaves userid at 0 and token and userAgent null, and those values are what the
     * section and essay fetches and OpenActivity receive.
     */
    public CircleBannerAdapter(Context context, List<View> dots, List<Banner> banners, int position) {
        this.context = context;
        this.dots = dots;
        this.banners = banners;
        this.position = position;
        init();
    }

    private void init() {
        // A null banner list leaves imageViews empty, so the pager reports zero pages.
        if (banners == null) {
            return;
        }
        // 初始化图片资源
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setVisibility(View.GONE);
        }
        // The image view is added before its dot is looked up, so if there are more banners than
        // dots the extra banner still gets a page, and the exception from the dot lookup is
        // swallowed.
        for (int i = 0; i < banners.size(); i++) {
            try {
                ImageView imageView = new ImageView(context);
                imageViews.add(imageView);
                GlideUtils.display(context, imageView, banners.get(i).getPic());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                dots.get(i).setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }
        // 设置选中的tip的背景
        if ((dots != null) && (dots.size() > position)) {
            dots.get(position).setBackgroundResource(R.drawable.dot_focused_binner_new);
        } else {
            dots.get(0).setBackgroundResource(R.drawable.dot_focused_binner_new);
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With no pages, getCount is 0 and the pager does not ask for items.
        if (imageViews.size() == 0) {
            return null;
        }
        ImageView view = imageViews.get(position);// 这是要滑动的图片
        ((ViewPager) container).addView(view);// 将图片添加到ViewPager当中
        // The lambda uses the page parameter, not the field of the same name, so each page
        // dispatches on its own banner.
        view.setOnClickListener((View v) -> {
            // The jump type must parse as an integer; a value other than 0 to 3 makes the click do
            // nothing.
            int jumpType = Integer.parseInt(banners.get(position).getJumpType());
            switch (jumpType) {
                case 0:
                    // A URL that is null, empty or the literal text "null" is ignored.
                    if (banners.get(position).getUrl() != null && !"".equals(banners.get(position).getUrl())
                            && !"null".equals(banners.get(position).getUrl())) {
                        Intent intent = new Intent();
                        intent.putExtra("url", banners.get(position).getUrl());
                        intent.putExtra("name", banners.get(position).getIntro());
                        intent.putExtra("img", banners.get(position).getPic());
                        FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
                    }
                    break;
                case 1:
                    OpenActivity.open(context, banners.get(position).getJumpUrl(), userAgent, null, "", "");
                    break;
                case 2:
                    jumpBBSSection(banners.get(position).getJumpUrl());
                    break;
                case 3:
                    // For type 3 the jump URL holds a numeric essay id.
                    jumpEssay(Integer.parseInt(banners.get(position).getJumpUrl()));
                    break;
            }
        });

        return view;
    }

    private void jumpBBSSection(String sectionid) {
        // The lookup runs off the main thread and a new thread starts on every click; if the
        // result is null or the call throws, nothing opens.
        new Thread(() -> {
            try {
                bbsSection = ForumBusinessImpl.getInstance(context).getBBSSectionById(userid, token, sectionid);
                if (bbsSection != null) {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void jumpEssay(final int essayid) {
        new Thread(() -> {
            try {
                essay = ForumBusinessImpl.getInstance(context).getEssayById(userid, token, essayid);
                if (essay != null) {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Runs on the handler's thread after a fetch has stored its result in bbsSection or essay.
        switch (msg.what) {
            case 1:
                Intent intent = new Intent(context, ForumEssaysActivity.class);
                intent.putExtra("BBSSection", bbsSection);
                context.startActivity(intent);
                break;
            case 2:
                Intent forumintent = new Intent(context, ForumEssayDetialActivity.class);
                forumintent.putExtra("essay", essay);
                context.startActivity(forumintent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Gates message handling on a non-null context.
        return context != null;
    }

    /**
     * Removes the page view that instantiateItem added, so the same ImageView can be added again
     * when the page comes back.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
