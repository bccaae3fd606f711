/*
 * Abstract PagerAdapter over a list that inflates one layout per item, lets subclasses fill it
 * through convert, and advances its ViewPager every 4 seconds. A java.util.Timer task computes the
 * next index, wrapping to 0 at the end, and passes it as the message code to mHandler, which sets
 * the pager's current item. Listeners added in the constructor stop the timer when the user drags,
 * when the pager leaves the window or when another adapter replaces this one. The same listeners
 * restart it when the pager goes idle, is reattached or gets this adapter back. A position
 * callback reports each selected page.
 */
package com.solvezo.zhenlipai.zhy.utils.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhy.zhyutil.view.viewpageadapter.ViewPageHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ViewPagerAutoAdapter<T> extends PagerAdapter {
    /**
     * 每隔*ms，自动滚动
     */
    private static final int TIME = 4000;
    /**
     * Used directly and not copied; getCount and instantiateItem both read it.
     */
    private List<T> mList;
    private Activity mActivity;
    private ViewPager mViewPager;
    protected final int mItemLayoutId;
    private Timer timer;
    private TimerTask task;
    /**
     * Set to true each time initRunnable creates a timer; the restart on idle requires it to be
     * true.
     */
    private boolean isOver = true;

    private OnCurrentPosition mOnCurrentPosition;

    public interface OnCurrentPosition {
        void onCurrentPosition(int position);
    }

    public void setOnCurrentPosition(OnCurrentPosition onCurrentPosition) {
        mOnCurrentPosition = onCurrentPosition;
    }

    /**
     * The timer starts right away, before this adapter may be set on the pager; until then the
     * task finds no adapter and returns without posting.
     */
    public ViewPagerAutoAdapter(Activity activity, ViewPager viewPager, List<T> list, int itemLayoutId) {
        mList = list;
        mActivity = activity;
        mViewPager = viewPager;
        mItemLayoutId = itemLayoutId;

        initListener();
        initRunnable();
    }

    private void initListener() {
        // 当手动滑动时的一些处理
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (null != mOnCurrentPosition) {
                    mOnCurrentPosition.onCurrentPosition(position % mList.size());
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // With an empty list, scroll state changes do not touch the timer.
                if (mList.size() == 0) {
                    return;
                }
                // 当手动拖动时，停止自动滚动
                if (arg0 == ViewPager.SCROLL_STATE_DRAGGING && null != timer) {
                    timer.cancel();
                    timer = null;
                    task.cancel();
                    task = null;
                } else if (arg0 == ViewPager.SCROLL_STATE_IDLE && mList.size() > 1 && null == timer && isOver) {
                    // 当手动拖动后，打开自动滚动
                    initRunnable();
                }
            }
        });
        // 离开窗口时停止自动滚动，重新附着时再开启
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only if this adapter is still the one set on the pager.
                if (mViewPager.getAdapter() == ViewPagerAutoAdapter.this) {
                    initRunnable();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopTimer();
            }
        });
        // 适配器被替换时停止自动滚动，重新设置回来时再开启
        mViewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // A different adapter stops the timer; getting this adapter back restarts it, but
                // only while the pager is attached.
                if (newAdapter != ViewPagerAutoAdapter.this) {
                    stopTimer();
                } else if (mViewPager.isAttachedToWindow()) {
                    initRunnable();
                }
            }
        });
    }

    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
        // Also drops page changes that were already posted, so none of them lands after the stop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 开启子线程，自动滚动
     */
    private void initRunnable() {
        // Does nothing while a timer exists, so repeated calls from the listeners do not start a
        // second timer.
        if (null == timer) {
            isOver = true;
            timer = new Timer();
            // 防止生成多个任务
            if (null == task) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (mActivity.isDestroyed() || mActivity.isFinishing()) {

                            timer.cancel();
                        }
                        PagerAdapter pagerAdapter = mViewPager.getAdapter();
                        if (null == pagerAdapter) return;
                        int num = pagerAdapter.getCount();
                        if (num <= 0) {
                            return;
                        }
                        // For example, with 3 pages and current item 2 the next index is 3, which
                        // is not less than 3, so it wraps to 0.
                        int currentItem = mViewPager.getCurrentItem() + 1;
                        if (currentItem >= num) {
                            currentItem = 0;
                        }
                        // 发handle刷新viewpager
                        mHandler.sendEmptyMessage(currentItem);
                    }
                };
                // The first run is after 4000 ms and then every 4000 ms, on the Timer's own
                // thread, which is why the page change goes through mHandler.
                timer.schedule(task, TIME, TIME);
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With one item the pager is never moved; the modulo keeps the index within the list.
            if (mList.size() > 1) {
                mViewPager.setCurrentItem(msg.what % mList.size());
            }
        }
    };

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 移除Item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 添加Item
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page with no reuse; attachToRoot is false because the
        // view is added to the container below.
        View view = LayoutInflater.from(mActivity).inflate(mItemLayoutId, container, false);
        ViewPageHolder holder = new ViewPageHolder(view);
        // Positions map directly to list indexes, since getCount is the list size.
        T t = mList.get(position);
        convert(holder, t, position);
        container.addView(holder.getRootView(), 0);
        return holder.getRootView();
    }

    /**
     * 所要重写的方法
     */
    public abstract void convert(ViewPageHolder holder, T t, int position);

}
