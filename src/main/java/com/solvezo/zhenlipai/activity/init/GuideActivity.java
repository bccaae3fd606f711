/*
 * Shows a guide screen built from a single inflated page in a ViewPager and leaves it through
 * gointo, reached by the page's button or by a left swipe of more than 100 pixels on the last
 * page. gointo records that the guide was seen, then routes by saved state: a logged-in user with
 * an IM session goes to MainActivity in a fresh task unless the stored V2Code is below 60, which
 * sends them to login; everyone else goes straight to login.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.ViewPagerAdapter;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.service.IMV2Service;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener,
    View.OnTouchListener
{
  private ViewPager viewPager;// 用来放置界面切换
  private ViewGroup group;// 装引导页面的小圆点
  private ImageView imageView;// 小圆点图片
  private ImageView[] imageViews;// 多个小圆点
  private ViewGroup main;// 装入的是整个view_Pager
  private ArrayList<View> pageViews;// 把需要滑动的页卡添加到这个list中
  private LayoutInflater inflater;

  private View v1;
  private View v2;
  private View v3;
  private View v4;
  private View v5;
  private View v6;

  private RelativeLayout useBtn;
  /**
   * X position of the last ACTION_DOWN, compared against ACTION_UP to measure the swipe.
   */
  private int lastX = 0;// 供滑动事件使用
  /**
   * Kept up to date by GuidePageChangeListener and compared with the last page index.
   */
  private int currentIndex;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    inflater = getLayoutInflater();// 获取一个为另一个布局服务的工具的引用

    initPageViews();
  }

  private void initViews()
  {
    // 初始化引导图片
    v6 = inflater.inflate(R.layout.guide06, null);

    // 初始化Button
    useBtn = (RelativeLayout) v6.findViewById(R.id.btn_guide_go);
    useBtn.setOnClickListener(this);
  }

  /**
   * 初始化
   */
  private void initPageViews()
  {
    initViews();// 各个图片的初始化
    // 究竟添加多少个界面
    pageViews = new ArrayList<View>();
    // The only page, so index 0 is also the last page and a valid swipe from the start leaves.
    pageViews.add(v6);

    // 创建imageViews数组,大小是要显示的图片的数量
    imageViews = new ImageView[pageViews.size()];

    // 从指定的XML文件加载视图
    main = (ViewGroup) inflater.inflate(R.layout.guide, null);
    viewPager = (ViewPager) main.findViewById(R.id.guidePages);

    // 显示正在运行的程序界面视图
    setContentView(main);

    // 设置Adapter
    viewPager.setAdapter(new ViewPagerAdapter(context, pageViews));
    // 设置监听
    viewPager.setOnTouchListener(this);
    viewPager.setOnPageChangeListener(new GuidePageChangeListener());
  }

  /**
   * 主要是为了监听页面的切换
   */
  private class GuidePageChangeListener implements ViewPager.OnPageChangeListener
  {
    // 实现了ViewPager.OnPageChangeListener里面的方法
    public void onPageScrollStateChanged(int arg0)
    {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    public void onPageSelected(int arg0)
    {
      currentIndex = arg0;
    }
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.btn_guide_go:
      gointo();
      break;
    default:
      break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {

    int action = event.getAction();

    switch (action)
    {
    case MotionEvent.ACTION_DOWN:// 按下事件
      lastX = (int) event.getX();// 当第一个手指放下时记录它的位置
      break;

    case MotionEvent.ACTION_UP:
      float curX = event.getX();
      // Down at x=400 and up at x=250 gives 150, over 100, so on the last page the guide is left;
      // a rightward swipe gives a negative value and is ignored.
      if (lastX - curX > 100)// 当滑动大于100像素时
      {
        if (currentIndex == pageViews.size() - 1)
        {
          gointo();
        }
      }
      break;
    }

    // Returning false lets the ViewPager still handle the touch itself.
    return false;
  }

  private void gointo()
  {
    // Saved first, so the marker exists whichever route follows.
    spu.save("isFirst", "isFirst");
    if (spu.loadBooleanPrefer("isLogin") && IMHelper.getInstance().isLoggedIn())
    {
      try {
        // Below 60 the user is sent to login: tourists (isTourist 1) are logged out of IM and
        // isLogin is cleared; an exception here skips this check and continues to the main screen.
        if (spu.loadIntPrefer("V2Code") < 60)
        {
          if(spu.loadIntPrefer("isTourist") == 1){
            IMHelper.getInstance().logout(true,null);
          }
          spu.save("isLogin", false);
          FeatureRouter.getInstance().startFeatureComponent(
                  context, "/login");
          finish();
          return;
        }
      }catch (Exception e){
        e.printStackTrace();
      }
      // The service is started only when a connection is detected.
      if (NetworkDetector.note_Intent(context) != 0)
      {
        context.startService(new Intent(context, IMV2Service.class));
      }
      EMClient.getInstance().chatManager().loadAllConversations();
      EMClient.getInstance().groupManager().loadAllGroups();
      Intent intent = new Intent(context, MainActivity.class);
      // CLEAR_TASK with NEW_TASK makes MainActivity the root of a new task, so back does not
      // return to this guide.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();
    }
    else
    {
      FeatureRouter.getInstance().startFeatureComponent(context,
          "/login");
      finish();
    }
  }
}
