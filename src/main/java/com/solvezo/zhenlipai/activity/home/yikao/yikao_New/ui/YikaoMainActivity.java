/*
 * Main screen of one question bank: a banner carousel, an expandable list of question groups, and
 * entry points to error review, favourites, mock exams, classification and choosing another bank.
 * onCreate reads the bank's id and name and stores them as preferences, so YikaoHomeActivity can
 * reopen this bank later. It then builds the views and starts one background thread. That thread
 * loads the banner data and then the group list, posting messages 0 and 1 to the Handler, which
 * applies them on the main thread. The progress bar is hidden when the thread ends, and the banner
 * turns automatically only between onResume and onPause.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.utils.NetworkImageHolderView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.yikao.home.QuestionClassifiActivity;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter.YikaoMainApapter;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMain;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMainTypes;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.utils.YikaoConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandableListViewSv;

import java.util.ArrayList;

public class YikaoMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private ConvenientBanner convenientBanner;
    private TextView tv,t;
    private ExpandableListViewSv expandableListView;
    private YikaoMainApapter yikaoMainApapter;
    private ProgressBar pb;
    private String cid,cname;
    private YikaoMain yikaoMain;
    private ArrayList<YikaoMainTypes> yikaoMainTypess = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yikao_new_main);
        // cid and cname must be set before initWidget, which uses them for the title and the
        // adapter.
        cid = getIntent().getStringExtra("id");
        cname = getIntent().getStringExtra("name");
        // Saving here is what makes YikaoHomeActivity skip its list and forward straight back to
        // this bank on a later launch.
        spu.save("cid",cid);
        spu.save("cname",cname);
        initWidget();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the carousel timer while the screen is hidden; onResume restarts it at 3000 ms per
        // page.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置可以自动轮翻
        convenientBanner.startTurning(3000);
    }

    @Override
    protected void initWidget() {
        back = findViewById(R.id.btn1_iv);
        back.setImageResource(R.drawable.icon_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tv = findViewById(R.id.title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(cname != null?cname:" ");
        t =findViewById(R.id.btn2_tv);
        t.setText("+选择题库");
        t.setVisibility(View.VISIBLE);
        convenientBanner = findViewById(R.id.image_cb);
        expandableListView = findViewById(R.id.expandableListView);
        // Passing null removes the default expand arrow from each group.
        expandableListView.setGroupIndicator(null);
        // Built over the empty field list; message 1 later hands it the fetched groups and
        // refreshes it.
        yikaoMainApapter = new YikaoMainApapter(context,yikaoMainTypess,cid,"1");
        expandableListView.setAdapter(yikaoMainApapter);
        pb = findViewById(R.id.pb);

    }

    @Override
    protected void initData() {
       new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   // Both fetches run one after another on this thread; the banner message is sent
                   // before the group list is requested, so the banner can appear first.
                   yikaoMain = YikaoConnection.YikaoMainData(cid,userId+"");
                   if (yikaoMain != null){
                       handler.sendEmptyMessage(0);
                   }else {
                       handler.sendEmptyMessage(-1);
                   }
                   // Message 1 is sent only for a non-empty group list; otherwise the list stays
                   // as it was.
                   yikaoMainTypess = YikaoConnection.YikaoMainTypesData(cid,userId+"");
                   if (yikaoMainTypess != null && yikaoMainTypess.size()>0){
                       handler.sendEmptyMessage(1);
                   }
               } catch (Exception e) {
                  // Any exception ends the thread without a message; finally still hides the
                  // progress bar.
                  return;
               }finally {
                  runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          pb.setVisibility(View.GONE);
                      }
                  });

               }
           }
       }).start();
    }

    /**
     * Created during construction on the main thread, so its messages are handled there and may
     * touch views; it reads the yikaoMain and yikaoMainTypess values that the loader thread
     * assigned.
     */
    Handler handler = new Mhander();
    class Mhander extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // An empty banner list, or a first entry equal to the empty string, hides the
                    // carousel entirely.
                    if (yikaoMain.getBanners().size() <=0 || yikaoMain.getBanners().get(0).equals("")){
                        convenientBanner.setVisibility(View.GONE);
                    }else {
                        convenientBanner.setVisibility(View.VISIBLE);
                        // A single banner is shown without looping; two or more loop.
                        if(yikaoMain.getBanners().size()<=1){ //判断banner数量
                            convenientBanner.setCanLoop(false);
                        }else {
                            convenientBanner.setCanLoop(true);
                        }
                        //开始设置
                        convenientBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, yikaoMain.getBanners())
                                //设置点击监听事件
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(context,X5WebViewActivity.class);
                                        // Adds the user id as a query parameter, using & when the
                                        // link already has a query. For example, page?a=1 becomes
                                        // page?a=1&userid=7 and page becomes page?userid=7. Links
                                        // are matched to banners by position.
                                        if (yikaoMain.getLinks().get(position).contains("?")){
                                            intent.putExtra("url",yikaoMain.getLinks().get(position) + "&userid=" + userId);
                                        }else {
                                            intent.putExtra("url",yikaoMain.getLinks().get(position) + "?userid=" + userId);
                                        }
                                        context.startActivity(intent);
                                    }
                                });
                    }
                    break;
                case 1: //刷新列表
                    yikaoMainApapter.setYikaoMainTypess(yikaoMainTypess);
                    yikaoMainApapter.notifyDataSetChanged();
                    // Expands every group so all items show without tapping.
                    for (int i = 0; i < yikaoMainTypess.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.lay1: //智能纠错
                Intent i = new Intent(context,YikaoErrorCollectionActivity.class);
                // The same activity serves this tile and the favourites tile; only the type and
                // ctype extras tell them apart.
                i.putExtra("type","1");
                i.putExtra("id",cid);
                i.putExtra("ctype","2");
                startActivity(i);
                break;
            case R.id.lay2://收藏集
                Intent i2 = new Intent(context,YikaoErrorCollectionActivity.class);
                i2.putExtra("type","2");
                i2.putExtra("id",cid);
                i2.putExtra("ctype","3");
                startActivity(i2);
                break;
            case R.id.lay3: //真题模拟
                Intent i3 = new Intent(context,YikaoTestMainActivity.class);
                i3.putExtra("cid",cid);
                startActivity(i3);
                break;
            case R.id.lay4: //分类
                startActivity(new Intent(context, QuestionClassifiActivity.class));
                break;
            case R.id.btn2_tv:
                Intent iii = new Intent(context,YikaoHomeActivity.class);
                // With cid still saved, fm=true keeps YikaoHomeActivity from forwarding straight
                // back here, and finishing drops this bank's screen from the stack.
                iii.putExtra("fm",true);
                startActivity(iii);
                finish();
                break;

        }
    }
}
