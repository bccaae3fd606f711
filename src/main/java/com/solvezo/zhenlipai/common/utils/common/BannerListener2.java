/*
 * Drives a ViewPager banner carousel. onPageSelected shows the selected banner's intro text, moves
 * the focused dot and reports the position to MyBannerListener2. startAd schedules a background
 * task every 5 seconds that advances currentItem modulo the banner count and posts to a Handler,
 * which sets the pager page on the thread that created this listener. onPageScrollStateChanged
 * wraps between the first and last pages when a drag ends without the pager moving. setBanners has
 * to be called before startAd, because startAd does nothing while banners is null.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Banner;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * banner listener
 *
 */
public class BannerListener2 implements ViewPager.OnPageChangeListener {
    private List<View> dots;
    /**
     * The index the timer task advances from. onPageSelected resets it to the page the pager
     * actually shows, so manual swipes and timed moves share one position.
     */
    private int currentItem = 0; //当前图片的索引号
    /**
     * The dot index currently drawn as focused; it goes back to the normal drawable on the next
     * selection.
     */
    private int oldPosition = 0;
    private TextView intro;
    private ViewPager vp;
    private List<Banner> banners;
    private ScheduledExecutorService mScheduledExecutorService;
	/**
	 * Set by startAd and cleared by stopAd, so repeated startAd calls do not create a second
	 * executor.
	 */
	private boolean isStart=false;

    private MyBannerListener2 listener;
    public BannerListener2(List<View> dots, ViewPager vp, TextView intro,MyBannerListener2 listener) {
        this.dots = dots;
        this.intro = intro;
        this.vp = vp;
        this.listener=listener;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0:
            	// State 0 is idle. If isScrolled is still false here, the last drag never reached
            	// the settling state and the pager did not move: on the last page it wraps to 0,
            	// and on page 0 it wraps to the last page.
            	if (vp.getCurrentItem() == (vp.getAdapter().getCount() - 1) && !isScrolled) {
					vp.setCurrentItem(0);
				} else if (vp.getCurrentItem() == 0 && !isScrolled) {
					vp.setCurrentItem(vp.getAdapter().getCount() - 1);
				}
				break;
			case 1:// 手势滑动
				isScrolled = false;
				break;
			case 2:// 自动滑动
				isScrolled = true;
				break;
			default:
				break;
		}
    }

    // 当当前页面被滑动时调用
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    
    /**
     * Set true by the settling state (2) and false by a drag (1), then read by the idle case in
     * onPageScrollStateChanged.
     */
    boolean isScrolled = false;

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int i) {
        currentItem = i;
        if (null != banners) {
            // Assumes banners and dots each have an entry for every pager position i; a shorter
            // list throws IndexOutOfBoundsException.
            Banner banner = banners.get(i);
            intro.setText(banner.getIntro());
         // 设置底部小点选中状态
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal_binner);
            dots.get(i).setBackgroundResource(R.drawable.dot_focused_binner);
            oldPosition = i;
            listener.position(oldPosition);
        }
    }
    
    /**
	 * 开始滚动轮播（每5秒切换一次）
	 */
	public void startAd(boolean flag) {
		if (null != banners && banners.size() >= 0 && null != vp && !isStart) {
			Log.i("BannerListener2", "startAd");
			mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			// The first advance comes after 5 seconds, then one every 5 seconds on the executor's
			// single background thread.
			mScheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
			isStart=true;
		}
	}

	/**
	 * 停止滚动轮播
	 * 
	 * @param flag
	 *            true:停止滚动，false不做处理
	 */
	public void stopAd(boolean flag) {
		if (flag && mScheduledExecutorService != null) {
			Log.i("BannerListener2", "stopAd");
			// shutdown stops further runs without interrupting one in progress; a later startAd
			// creates a fresh executor.
			mScheduledExecutorService.shutdown();
			isStart=false;
		}
	}

	


    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Locks on the pager so that task runs update currentItem one at a time.
            synchronized (vp) {
                if (banners.isEmpty()) {
                    return;
                }
                // Wraps at the end of the list: with 4 banners, index 3 becomes (3+1)%4 = 0, the
                // first banner.
                currentItem = (currentItem + 1) % banners.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs this listener;
     * setCurrentItem runs there, not on the scheduler thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vp.setCurrentItem(currentItem);
        }
    };
    
    
    public interface MyBannerListener2{
    	void position(int oldPosition);
    }
}
