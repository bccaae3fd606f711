/*
 * Shows a paged list of cases for a keyword passed in the intent, with pull-to-refresh, load-more
 * and a floating menu to import or create a case. initData fetches the current page on a worker
 * thread and applies the rows on the UI thread. It replaces the list for page 1, appends for later
 * pages, and advances page only when rows came back. A tapped row arrives as handler message 10,
 * which opens the details for a result; the returned case then replaces the one at the saved
 * position.
 */
package com.solvezo.zhenlipai.activity.home.caselib;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.CasebeanAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.home.cases.CreateCasesActivity;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCaseSelectActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.CaseLibBusinessImpl;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseBeanListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    /**
     * Full list handed to the adapter; a successful page-1 load replaces this reference with that
     * page's list.
     */
    private List<Casebean> casebeenall = new ArrayList<Casebean>();
    /**
     * Latest page returned by the server, possibly null or empty; the status runnable in initData
     * reads it to decide whether to show the no-data text.
     */
    private List<Casebean> casebeenpage = new ArrayList<Casebean>();
    private CasebeanAdapter adapter;
    /**
     * Next page to request, starting at 1; it only grows after a non-empty page, so an empty or
     * failed page is asked for again on the next load.
     */
    private int page = 1;
    private TextView title_tv;
    private TextView nodata_tv;
    private ProgressBar progressbar;
    private MSwipeRefreshLayout srl;
    private SmartListView lv_rm;
    /**
     * Keyword from the intent, used both as the title and as a request parameter; it stays null
     * when the extra is absent.
     */
    private String keymsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caselib_casebean_list);
        // Order matters: initWidget reads keymsg for the title, and initData needs the views that
        // initWidget looks up.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        try {
            keymsg = getIntent().getStringExtra("keymsg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView) findViewById(R.id.title_tv);
        if (keymsg != null) {
            title_tv.setText(keymsg);
        }
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);

        srl = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        srl.setOnRefreshListener(this);
        // The adapter gets the handler, so row taps come back as messages handled in
        // processHandlerMessage.
        adapter = new CasebeanAdapter(R.layout.caselib_casebean_item, casebeenall, handler);
        lv_rm = (SmartListView) findViewById(R.id.lv_rm);
        lv_rm.setAdapter(adapter);
        // Turns on load-more, which calls onListViewLoad when the list is scrolled to its end.
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);

        menu_fab = (FloatingActionButton) findViewById(R.id.menu_fab);
        menu_fab.setOnClickListener(this);
        leading_in_fab = (FloatingActionButton) findViewById(R.id.leading_in_fab);
        leading_in_fab.setOnClickListener(this);
        create_new_fab = (FloatingActionButton) findViewById(R.id.create_new_fab);
        create_new_fab.setOnClickListener(this);

        cover_view = findViewById(R.id.cover_view);
        cover_view.setOnClickListener(this);

        View back = findViewById(R.id.casebean_back_iv);
        // The back view is optional in the layout, hence the null check.
        if (back != null) {
            back.setOnClickListener(v -> CaseBeanListActivity.this.finish());
        }
    }

    @Override
    protected void initData() {
        // A result of 0 takes the offline branch, which only stops the indicators and shows a
        // toast.
        if (NetworkDetector.note_Intent(context) != 0) {
            // The request page is captured so a stale reply can be recognised. For example, if
            // page 3 is loading and the user refreshes, page becomes 1; when the page-3 reply
            // arrives, 3 != 1 and it is dropped.
            final int reqPage = page;
            new Thread(() -> {
                try {
                    // Runs on the worker thread. The result is stored in casebeenpage on the UI
                    // thread and read later in the UI runnables.
                    final List<Casebean> pageData = CaseLibBusinessImpl.getInstance(context).getCaseBeanListFromHttp(userId, token, keymsg, reqPage);
                    // Nothing is posted once the activity is finishing or destroyed, so the
                    // runnables never touch dead views.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            if (reqPage != page) {
                                return;
                            }
                            // Stored even when empty, because the status runnable queued after
                            // this one reads it; both are posted to the main thread in this order.
                            casebeenpage = pageData;
                            if (casebeenpage != null && casebeenpage.size() > 0) {
                                if (page == 1) {
                                    // A page-1 result replaces every earlier row, which is what
                                    // makes a refresh clear old data.
                                    casebeenall = casebeenpage;
                                    adapter.replaceData(casebeenall);
                                } else {
                                    adapter.addAll(casebeenpage);
                                }

                                // Incremented only after a non-empty page. For example, a first
                                // load of 20 rows moves page from 1 to 2, so the next load-more
                                // asks for page 2.
                                page++;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after success or failure, so the spinner, refresh and
                    // load-more indicators always get stopped.
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                progressbar.setVisibility(View.GONE);
                                // page is still 1 here only when the first page brought no rows,
                                // because a successful page 1 has already moved it to 2; that is
                                // the only case that shows the no-data text.
                                if (page == 1) {
                                    if (casebeenpage == null || casebeenpage.size() == 0) {//弹出提示
                                        nodata_tv.setVisibility(View.VISIBLE);
                                    } else {
                                        nodata_tv.setVisibility(View.GONE);
                                    }
                                } else {
                                    nodata_tv.setVisibility(View.GONE);
                                }
                                if (srl.isRefreshing()) {
                                    srl.setRefreshing(false);
                                }
                                if (lv_rm.isLoading()) {
                                    lv_rm.setLoading(false);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Offline path: stop every indicator so the swipe or load-more gesture can be retried.
            progressbar.setVisibility(View.GONE);
            if (srl.isRefreshing()) {
                srl.setRefreshing(false);
            }
            if (lv_rm.isLoading()) {
                lv_rm.setLoading(false);
            }
            Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page before loading makes the reply take the replace branch instead of
        // appending.
        page = 1;
        initData();
    }

    @Override
    public void onListViewLoad() {//加载更多
        // page already points at the next unseen page, so it is requested unchanged.
        initData();
    }

    //跳转至病例详情
    private int position = 0;

    // FAB Start
    private FloatingActionButton menu_fab, leading_in_fab, create_new_fab;
    /**
     * Distance each menu item slides up, in pixels; 0 means not measured yet.
     */
    private float floatMoveDis;
    /**
     * isMenuMoving is true while an open or close animation runs and blocks all menu taps;
     * isMenuShow is the state the menu is moving towards.
     */
    private boolean isMenuMoving, isMenuShow;
    private View cover_view;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_fab:
                controlMenu();
                break;
            case R.id.leading_in_fab:
                // Taps during the animation are ignored so the menu state and the item positions
                // stay in step.
                if (isMenuMoving) return;
                // When the stored isTourist value is 2, touristRegister is called instead of
                // navigating, and the menu is left open.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                } else {
                    Intent intentin = new Intent(this, ExcellentCaseSelectActivity.class);
                    startActivity(intentin);
                    controlMenu();
                }
                break;
            case R.id.create_new_fab:
                if (isMenuMoving) return;
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                } else {
                    // A case is only created when the SD card is available; otherwise a toast says
                    // so. Either way the menu then closes.
                    if (FileSDcard.isexistSDcard()) {
                        Intent intent = new Intent(this, CreateCasesActivity.class);
                        intent.putExtra("currentItemIndex", 0);
                        intent.putExtra("faseCreate", true);
                        intent.putExtra("caseType", 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    }
                    controlMenu();
                }
                break;
            case R.id.cover_view:
                controlMenu();
                break;
        }
    }

    private void controlMenu() {
        // The toggle is refused mid-animation, and isMenuShow flips before the animation starts,
        // so open and close never overlap.
        if (isMenuMoving) return;
        if (isMenuShow) {
            isMenuShow = false;
            closeMenu();
        } else {
            isMenuShow = true;
            openMenu();
        }
    }

    private void measureMoveDis() {
        // Measured lazily and only once, because the button's width is not known before layout.
        // For example, a width of 168 px plus 16 dp converted to 48 px gives 216, so the import
        // item moves up 216 and the create item 432.
        if (floatMoveDis != 0) return;
        floatMoveDis = menu_fab.getWidth() + ConverterUtils.dip2px(this, 16);
    }

    private void openMenu() {
        measureMoveDis();
        ObjectAnimator transLeading = ObjectAnimator.ofFloat(leading_in_fab, "translationY", 0, -floatMoveDis);
        ObjectAnimator transCreate = ObjectAnimator.ofFloat(create_new_fab, "translationY", 0, -floatMoveDis * 2);
        ObjectAnimator flipOpen = ObjectAnimator.ofFloat(menu_fab, "rotation", 0f, -45f);
        AnimatorSet openSet = new AnimatorSet();
        openSet.setInterpolator(new OvershootInterpolator());
        openSet.playTogether(transLeading, transCreate, flipOpen);
        openSet.setDuration(150);
        openSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At the start the items become visible but not clickable; they become clickable
                // only at the end, so taps can't land while they are still sliding.
                isMenuMoving = true;
                leading_in_fab.setClickable(false);
                create_new_fab.setClickable(false);
                leading_in_fab.setVisibility(View.VISIBLE);
                create_new_fab.setVisibility(View.VISIBLE);
                cover_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isMenuMoving = false;
                leading_in_fab.setClickable(true);
                create_new_fab.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openSet.start();
    }

    private void closeMenu() {
        measureMoveDis();
        // Reverses openMenu without the overshoot; the items are hidden only at the end, so they
        // stay visible while sliding back.
        ObjectAnimator transLeading = ObjectAnimator.ofFloat(leading_in_fab, "translationY", -floatMoveDis, 0);
        ObjectAnimator transCreate = ObjectAnimator.ofFloat(create_new_fab, "translationY", -floatMoveDis * 2, 0);
        ObjectAnimator flipOpen = ObjectAnimator.ofFloat(menu_fab, "rotation", -45f, 0f);
        AnimatorSet openSet = new AnimatorSet();
        openSet.playTogether(transLeading, transCreate, flipOpen);
        openSet.setDuration(150);
        openSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                leading_in_fab.setClickable(false);
                create_new_fab.setClickable(false);
                // The cover is hidden at once so it stops catching taps while the menu closes.
                cover_view.setVisibility(View.GONE);
                isMenuMoving = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isMenuMoving = false;
                leading_in_fab.setVisibility(View.GONE);
                create_new_fab.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openSet.start();
    }
    // FAB End

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the details launch in processHandlerMessage; the edited case replaces
        // the row at the position saved there.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Casebean bean = data.getParcelableExtra("casebean");
            casebeenall.set(position, bean);
            adapter.replaceData(casebeenall);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passed to the adapter, which reports row taps through it.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        // For message 10, obj holds the tapped Casebean and arg1 its list index; the index is kept
        // for onActivityResult.
        if (msg.what == 10) {//跳转至详情
            Casebean bean = (Casebean) msg.obj;
            position = msg.arg1;
            Intent intent = new Intent(context, CaseDetailActivity.class);
            intent.putExtra("Casebean", bean);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission-explanation dialog is dismissed first, whatever the result.
        PermissionDesDialogHelper.newInstance().dismissDialog();

        // The first denied permission shows a single dialog and stops the loop; when every
        // permission was granted, nothing more happens.
        for (int i = 0; i < grantResults.length; i++) {
            // 判断用户是否允许了请求的权限
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(context, requestCode);
                dialog.show();
                break;
            }
        }
    }
}
