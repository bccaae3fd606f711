/*
 * Keeps a ViewPager's indicator dots, and optionally an intro TextView, in step with the selected
 * page, and can advance pages on a timer. It runs in one of two modes: a Banner list set through
 * setBanners, which takes priority, or a list of guide views set through setGuidePic. One of these
 * must be set before startAd, because startAd checks them only when called. A single-thread
 * scheduler ticks in the background, and each tick posts an index step to the Handler made in the
 * constructor. The pager is therefore moved only on that Handler's thread. The currentItem field
 * is shared between these posted steps and onPageSelected.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.entites.Banner;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerListener implements ViewPager.OnPageChangeListener {
	private ViewPager vp;
	private List<View> dots;
	private List<View> guidePics;
	private TextView intro;
	private List<Banner> banners;
	private MyBannerListener listener;
	private ScheduledExecutorService mScheduledExecutorService;
	/**
	 * Index of the selected page. It is written both by onPageSelected and by the timer steps, so
	 * a swipe by the user resets where auto-advance continues from.
	 */
	private int currentItem = 0;
	/**
	 * Index of the dot that currently shows the focused drawable.
	 */
	private int oldPosition = 0;
	/**
	 * Stops repeated startAd calls from creating extra schedulers, and is cleared again by stopAd.
	 */
	private boolean isStart = false;
	/**
	 * Set true once the pager settles after a fling or a programmatic move, and false when a drag
	 * starts.
	 */
	boolean isScrolled = false;

	private final Handler handler;

	public BannerListener(List<View> dots, ViewPager vp, TextView intro,
                          MyBannerListener listener) {
		this.dots = dots;
		this.intro = intro;
		this.vp = vp;
		this.listener = listener;
		// The no-argument Handler binds to the calling thread's Looper, so the listener must be
		// built on a thread that has one, such as the main thread.
		handler = new Handler();
	}

	/**
	 * When the pager goes idle after a drag that never settled, a last or first page jumps to the
	 * opposite end. With 4 pages, a drag at index 3 that ends without settling calls
	 * setCurrentItem(0).
	 */
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			isScrolled = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			isScrolled = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// wrap around when the user drags past either end
			if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1
					&& !isScrolled) {
				vp.setCurrentItem(0);
			} else if (vp.getCurrentItem() == 0 && !isScrolled) {
				vp.setCurrentItem(vp.getAdapter().getCount() - 1);
			}
			break;
		default:
			break;
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * The dots list is indexed by page position, so it needs at least as many entries as there are
	 * pages. The listener is called unconditionally in both modes, so it must be non-null.
	 */
	public void onPageSelected(int position) {

        currentItem = position;
        if(banners==null){
            if(guidePics==null)
                return;
            if (dots!=null && dots.size() > 0) {
                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal_binner_new);
                dots.get(currentItem).setBackgroundResource(R.drawable.dot_focused_binner_new);
            }
            // Updated after the dots are swapped, so the next selection clears exactly this dot.
            oldPosition = currentItem;
            listener.position(currentItem);
        }else {
            // The banners are indexed by page position, so each page maps one-to-one to a Banner.
            Banner banner = banners.get(currentItem);
            if (intro!=null)
                intro.setText(banner.getIntro());
            if (dots!=null && dots.size() > 0) {
                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal_binner_new);
                dots.get(currentItem).setBackgroundResource(R.drawable.dot_focused_binner_new);
            }
            oldPosition = currentItem;
            listener.position(currentItem);
        }
	}

	/**
	 * Banner mode ticks first after 5 s and then every 5 s. Guide mode ticks first after 3 s and
	 * then every 4 s.
	 */
	public void startAd(boolean create) {
		if (banners != null && banners.size() > 0 && vp != null) {
			if (!isStart) {
				Log.i("BannerListener", "startAd 1");
				mScheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				mScheduledExecutorService.scheduleAtFixedRate(
						new ScrollTask(), 5, 5, TimeUnit.SECONDS);
				isStart = true;
			}
		} else if(guidePics !=null){
            if (!isStart) {
                Log.i("BannerListener", "startAd 0");
                mScheduledExecutorService = Executors
                        .newSingleThreadScheduledExecutor();
                mScheduledExecutorService.scheduleAtFixedRate(
                        new ScrollTask2(), 3, 4, TimeUnit.SECONDS);
                isStart = true;
            }
        }
	}

	/**
	 * Takes effect only when shutdownNow is true and a scheduler exists. shutdown() cancels the
	 * later periodic ticks, and clearing isStart lets a later startAd create a fresh scheduler.
	 */
	public void stopAd(boolean shutdownNow) {
		if (shutdownNow && mScheduledExecutorService != null) {
			Log.i("BannerListener", "stopAd");
			mScheduledExecutorService.shutdown();
			isStart = false;
		}
	}

	/**
	 * Runs on the scheduler thread and only posts work to the Handler, so the pager itself is
	 * never touched off that Handler's thread.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (vp) {
				// The index is advanced on the handler's thread. It wraps by modulo, so with 3
				// banners, 2 becomes 0.
				handler.post(() -> {
                    try{
                        currentItem = (currentItem + 1) % banners.size();
                        vp.setCurrentItem(currentItem);
                    }catch (Exception e){

                    }
				});
			}
		}

	}

    /**
     * Same as ScrollTask but wraps by the guide view count: with 4 guide views, index 3 becomes 0.
     */
    private class ScrollTask2 implements Runnable {
        public void run() {
            synchronized (vp) {
                handler.post(() ->{
                        try{
                            currentItem = (currentItem + 1) % guidePics.size();
                            vp.setCurrentItem(currentItem);
                        }catch (Exception e){

                        }
                    }
                );
            }
        }

    }

	/**
	 * A non-null, non-empty list switches both onPageSelected and startAd into banner mode.
	 */
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

    public void setGuidePic(List<View> guidePics) {
        this.guidePics = guidePics;
    }

	/**
	 * Notified with the index of the newly selected page.
	 */
	public interface MyBannerListener {
		void position(int currentItem);
	}
}
