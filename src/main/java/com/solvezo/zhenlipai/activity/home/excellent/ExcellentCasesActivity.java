/*
 * Shows a paged list of excellent cases for one catalog and lets the user switch catalog through a
 * dropdown popup, open or delete a case, or reach the import and create screens through an
 * animated floating-button menu. onCreate reads the catalog, builds the widgets, then the adapter,
 * then loads page 1. Network calls run on plain threads and report back only through handler
 * message codes, which processHandlerMessage turns into changes to page, all_cases and the list on
 * the UI thread. The isMenuShow and isMenuMoving flags keep menu taps and the back key from acting
 * during the 150 ms menu animations.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.CreateCasesActivity;
import com.solvezo.zhenlipai.activity.home.excellent.adapter.SelectDepartAdapter;
import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCaseAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.solvezo.zhenlipai.utils.common.WindowsSizeUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExcellentCasesActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {
    /**
     * Static index into all_cases. This class only reads it: onActivityResult replaces the entry
     * there, and message 2 updates the entry there.
     */
    public static int position;
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    private PopupWindow departPopup;
    private ProgressBar loading_pb;
    private RelativeLayout excellent_top_layout;
    private ImageView back_iv;
    private WindowManager.LayoutParams windowlp;
    private YListView listView;
    private TextView none;
    private ExcellentCatalog mCatalog;
    private TextView title;
    /**
     * One-based number of the page last requested. onLoadMore raises it before fetching, and
     * message -1 lowers it again when that later page fails, so the next load-more asks for the
     * same page.
     */
    private int page = 1;
    /**
     * The list the adapter displays. The adapter receives this same instance in initInstance, and
     * setCases is called again after each change.
     */
    private final ArrayList<Excellent> all_cases = new ArrayList<Excellent>();
    /**
     * Holds only the latest fetched page. The worker thread replaces it, and updateList appends it
     * to all_cases.
     */
    private ArrayList<Excellent> page_cases = new ArrayList<Excellent>();
    private ExcellentCasesBusiness excellentBusiness;
    private ExcellentCaseAdapter adapter;
    private ImageView show_departs_iv;
    private ListView depart_lv;
    private SelectDepartAdapter selectDepartAdapter;
    /**
     * Starts empty, so the first tap on show_departs_iv loads the departs instead of opening the
     * popup.
     */
    private List<Depart> departList = new ArrayList<Depart>();
    private FloatingActionButton menu_fab, leading_in_fab, create_new_fab;
    /**
     * Target state of the floating menu. controlMenu flips it before the animation starts.
     */
    private boolean isMenuShow;
    /**
     * True from the start to the end of an open or close animation. While it is set, menu taps and
     * the back key are ignored.
     */
    private boolean isMenuMoving;
    /**
     * Vertical step between the stacked buttons. It stays 0 until measureMoveDis measures a
     * non-zero width.
     */
    private float floatMoveDis;
    private View cover_view;
    private DefineProgressDialog waitSaveDialog;
    /**
     * True while the depart popup is showing. The popup's dismiss listener clears it.
     */
    private boolean showDepartMenu;

    /**
     * Background threads send their result codes here, and the same codes are the cases handled in
     * processHandlerMessage.
     */
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. getIntentData must run before initWidget, which sets the title from
        // mCatalog. initWidget must run before initInstance, which attaches the adapter to
        // listView. initData comes last because its offline branch uses waitSaveDialog, listView
        // and none.
        setContentView(R.layout.excellentcases);
        getIntentData();
        initWidget();
        initInstance();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mCatalog = (ExcellentCatalog) getIntent().getSerializableExtra("catalog");
        // When launched without a catalog extra, the activity falls back to the catalog last
        // chosen in the depart popup, which saves these two preferences. An empty saved name
        // becomes "全部".
        if (null == mCatalog) {
            mCatalog = new ExcellentCatalog();
            String catalogName = spu.loadStrPrefer("mCatalogName");
            if ("".equals(catalogName))
                catalogName = "全部";
            int id = spu.loadIntPrefer("mCatalogId");
            mCatalog.setId(id);
            mCatalog.setName(catalogName);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // The code treats a note_Intent result of 0 as no network. In that case nothing is fetched
        // and the empty-state text is shown instead of the list.
        if (NetworkDetector.note_Intent(context) != 0) {
            page = 1;
            getData(false);
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            waitSaveDialog.dismiss();
            listView.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
        // The adapter is given the same all_cases instance the activity mutates, along with the
        // credentials it needs for its own calls.
        adapter = new ExcellentCaseAdapter(context, spu, excellentBusiness, userId, token, all_cases);
        // Delete requests from list rows go through the confirmation dialog and are never sent
        // directly.
        adapter.setmDeleteCaseListener(this::showDeleteDialog);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        excellent_top_layout = (RelativeLayout) findViewById(R.id.excellent_top_layout);
        title = (TextView) findViewById(R.id.title);
        title.setText(mCatalog.getName());
        title.setVisibility(View.VISIBLE);
        back_iv = (ImageView) findViewById(R.id.ex_case_back_iv);
        back_iv.setOnClickListener(view -> ExcellentCasesActivity.this.finish());
        show_departs_iv = (ImageView) findViewById(R.id.show_departs_iv);
        show_departs_iv.setOnClickListener(this);

        none = (TextView) findViewById(R.id.excellent_none);
        listView = (YListView) findViewById(R.id.excellent_list);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener((parent, itemView, index, id) -> {
            // Taps are ignored while nothing is loaded, and on the header row.
            if (all_cases == null || all_cases.size() == 0)
                return;

            // 第一项为列表头
            if (index - 1 < 0)
                return;
            // Because of the header row, list positions are shifted by one: tapping index 3 opens
            // all_cases.get(2).
            Excellent excellent = all_cases.get(index - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("excellent", excellent);
            bundle.putSerializable("catalog", mCatalog);
            // Request code 0 matches the branch in onActivityResult that writes the edited case
            // back into the list.
            FeatureRouter.getInstance().startComponentForResult(ExcellentCasesActivity.this, "/excellent/case/detail", 0, bundle);
        });

        menu_fab = (FloatingActionButton) findViewById(R.id.menu_fab);
        menu_fab.setOnClickListener(this);

        leading_in_fab = (FloatingActionButton) findViewById(R.id.leading_in_fab);
        leading_in_fab.setOnClickListener(this);

        create_new_fab = (FloatingActionButton) findViewById(R.id.create_new_fab);
        create_new_fab.setOnClickListener(this);

        cover_view = findViewById(R.id.cover_view);
        cover_view.setOnClickListener(this);

        // The window attributes are kept so the depart popup can dim the window and restore alpha
        // 1.0 when it closes.
        windowlp = getWindow().getAttributes();

        // This dialog is shown while departs load. Every handler message also dismisses it.
        waitSaveDialog = new DefineProgressDialog(this);
        waitSaveDialog.setCanceledOnTouchOutside(false);
        waitSaveDialog.setMessage("加载中...");

        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover_view:
                // Tapping the dimming cover closes the menu the same way the menu button does.
                controlMenu();
                break;
            case R.id.menu_fab:
                controlMenu();
                break;
            case R.id.leading_in_fab:
                // Taps during an animation are dropped. Tourists (isTourist 2) are sent to
                // touristRegister, and the menu stays open.
                if (isMenuMoving) return;
                int isT = spu.loadIntPrefer("isTourist");
                if (isT == 2) {
                    touristRegister(context, 0);
                    return;
                }
                Intent intentLead = new Intent(this, ExcellentCaseSelectActivity.class);
                startActivity(intentLead);
                // The menu closes after the import screen is launched.
                controlMenu();
                break;
            case R.id.create_new_fab:
                if (isMenuMoving) return;
                int isTourist = spu.loadIntPrefer("isTourist");
                if (isTourist == 2) {
                    touristRegister(context, 0);
                    return;
                }
                // Creating a case requires an available SD card. Either way, the menu is closed
                // afterwards.
                boolean exist = FileSDcard.isexistSDcard();
                if (exist) {
                    Intent intent = new Intent(this, CreateCasesActivity.class);
                    intent.putExtra("currentItemIndex", 0);
                    intent.putExtra("faseCreate", true);
                    intent.putExtra("caseType", 1);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                }
                controlMenu();
                break;
            case R.id.show_departs_iv:
                // The button toggles the popup. Dismissing it clears showDepartMenu through the
                // dismiss listener.
                if (showDepartMenu)
                    departPopup.dismiss();
                else
                    showDepartsMenu();
                break;
        }
    }

    /**
     * 下拉刷新按键事件监听
     */
    @Override
    public void onRefresh() {
        // Offline, stopRefresh ends the pull-down indicator and page is left unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getData(false);
        }
    }

    /**
     * 加载更多按键事件监听
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
        } else {
            // page is raised before the fetch. If the fetch fails, message -1 lowers it back.
            page = page + 1;
            getData(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the detail screen. The returned case replaces the entry at position, so
        // edits made there show in the list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Excellent excellent = (Excellent) data.getSerializableExtra("excellent");
            all_cases.set(ExcellentCasesActivity.position, excellent);
            adapter.setCases(all_cases);
            adapter.notifyDataSetChanged();
        }
        // Request code 1 with result 1 only shows a toast.
        if (requestCode == 1 && resultCode == 1) {

            Toast.makeText(this, "完成", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Whatever the code, the loading dialog and progress bar are dismissed first.
        waitSaveDialog.dismiss();
        loading_pb.setVisibility(View.GONE);

        switch (msg.what) {
            // Code 0 means the fetch returned an empty list, or it failed with nothing loaded. The
            // list is reset to page 1 and replaced by the empty-state text.
            case 0:
                page = 1;
                all_cases.clear();
                page_cases.clear();
                adapter.setCases(all_cases);
                adapter.notifyDataSetChanged();

                title.setText(mCatalog.getName());
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            // Code -1 means the fetch failed while cases were already shown, so they are kept. For
            // example, if page 3 fails, page drops to 2 and the next load-more requests 3 again.
            case -1:
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    page = page - 1;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }

                break;
            // Code -2 means the service returned null. Load-more is then switched off until
            // updateList enables it again.
            case -2:
                listView.stopLoadMore();
                listView.setPullLoadEnable(false, true);
                break;
            case 1:
                updateList(false);
                break;
            case 2:
                // Code 2 raises the comment count of the case at position and redraws the list.
                Excellent excellent = all_cases.get(ExcellentCasesActivity.position);
                excellent.setCommentNum(excellent.getCommentNum() + 1);
                all_cases.set(ExcellentCasesActivity.position, excellent);
                adapter.setCases(all_cases);
                adapter.notifyDataSetChanged();
                break;
            // Code 3 means departs have arrived, so showDepartsMenu now takes its popup branch.
            case 3:
                showDepartsMenu();
                break;
            case 4:
                updateList(true);
                break;
            case 5:
                // Code 5 removes the deleted case passed in obj.
                all_cases.remove(msg.obj);
                adapter.setCases(all_cases);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * On page 1 the new page replaces the list and the refresh time is stamped. On later pages the
     * new page is appended. isChangeDepart selects notifyDataSetInvalidated instead of
     * notifyDataSetChanged.
     */
    private void updateList(boolean isChangeDepart) {
        listView.setVisibility(View.VISIBLE);
        none.setVisibility(View.GONE);
        title.setText(mCatalog.getName());
        if (page == 1) {
            all_cases.clear();
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // Load-more stays enabled only when the page held at least 10 cases. For example, a page
        // of 7 is treated as the last page.
        listView.setPullLoadEnable(page_cases.size() >= 10, true);
        all_cases.addAll(page_cases);
        adapter.setCases(all_cases);
        if (isChangeDepart) {
            adapter.notifyDataSetInvalidated();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the current time formatted with the pattern in R.string.dataformat, for the refresh
     * header.
     */
    private String timeFormat() {
        String formatString = context.getResources().getString(R.string.dataformat);
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Fetches the current page for mCatalog on a new thread. A non-empty result sends 1, or 4
     * after a catalog change. An empty result sends 0, null sends -2, and an exception goes
     * through noneData.
     */
    private void getData(final boolean isChangeDepart) {

        loading_pb.setVisibility(View.VISIBLE);
        none.setVisibility(View.GONE);

        if (isChangeDepart) {
            // On a catalog switch, old cases are dropped before the fetch. The adapter shares this
            // list but is only notified later, in updateList.
            all_cases.clear();
        }

        if (page_cases != null) {
            page_cases.clear();
        } else {
            page_cases = new ArrayList<Excellent>();
        }

        new Thread(() -> {
            try {
                // Tourist accounts fetch with a fixed id and token instead of the user's own
                // credentials.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    page_cases = excellentBusiness.getCases(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER", mCatalog.getId(), page);
                } else {
                    page_cases = excellentBusiness.getCases(userId, token, mCatalog.getId(), page);
                }

                if (page_cases != null) {
                    if (page_cases.size() > 0)
                        if (isChangeDepart) {
                            handler.sendEmptyMessage(4);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    else
                        handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(-2);
                }
            } catch (Exception e) {
                noneData();
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Chooses the failure code: -1 keeps the loaded cases, and 0 shows the empty state when there
     * were none.
     */
    private void noneData() {
        if (all_cases != null && all_cases.size() > 0) {
            handler.sendEmptyMessage(-1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Slides leading_in_fab up one step and create_new_fab up two, and turns menu_fab by -45
     * degrees, over 150 ms with overshoot. The buttons become visible at the start but cannot be
     * clicked until the animation ends.
     */
    private void openMenu() {
        measureMoveDis();
        ObjectAnimator moveAnimator1 = ObjectAnimator.ofFloat(leading_in_fab, "translationY", 0, -floatMoveDis);
        ObjectAnimator moveAnimator2 = ObjectAnimator.ofFloat(create_new_fab, "translationY", 0, -floatMoveDis * 2);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(menu_fab, "rotation", 0, -45);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(moveAnimator1, moveAnimator2, rotateAnimator);
        set.setDuration(150);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isMenuMoving = true;
                leading_in_fab.setClickable(false);
                create_new_fab.setClickable(false);
                leading_in_fab.setVisibility(View.VISIBLE);
                create_new_fab.setVisibility(View.VISIBLE);
                cover_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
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
        });
        set.start();
    }

    /**
     * Reverses openMenu. The cover is hidden immediately, while the two buttons stay visible until
     * they have slid back and are then hidden.
     */
    private void closeMenu() {
        measureMoveDis();
        ObjectAnimator moveAnimator1 = ObjectAnimator.ofFloat(leading_in_fab, "translationY", -floatMoveDis, 0);
        ObjectAnimator moveAnimator2 = ObjectAnimator.ofFloat(create_new_fab, "translationY", -floatMoveDis * 2, 0);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(menu_fab, "rotation", -45, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveAnimator1, moveAnimator2, rotateAnimator);
        set.setDuration(150);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                leading_in_fab.setClickable(false);
                create_new_fab.setClickable(false);
                cover_view.setVisibility(View.GONE);
                isMenuMoving = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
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
        });
        set.start();
    }

    /**
     * The step is measured lazily because a view's width is 0 before layout. For example, if the
     * width is 168 px and 16 dp converts to 48 px, the step is 216, and create_new_fab moves 432.
     */
    private void measureMoveDis() {
        if (floatMoveDis != 0)
            return;

        floatMoveDis = menu_fab.getWidth() + ConverterUtils.dip2px(this, 16);
    }

    /**
     * Toggles the menu unless an animation is running. The flag is flipped before animating, so a
     * second tap during the animation is ignored.
     */
    private void controlMenu() {
        if (isMenuMoving) return;
        if (isMenuShow) {
            isMenuShow = false;
            closeMenu();
        } else {
            isMenuShow = true;
            openMenu();
        }
    }

    /**
     * With no departs loaded yet, this only starts loadDeparts, and message 3 calls it again once
     * they arrive. The popup is built once and reused afterwards.
     */
    private void showDepartsMenu() {
        if (departList != null && departList.size() == 0) {
            loadDeparts();
        } else {
            if (departPopup == null) {
                depart_lv = new ListView(context);
                depart_lv.setBackgroundColor(0xffffffff);
                depart_lv.setDividerHeight(0);
                depart_lv.setCacheColorHint(0);
                depart_lv.setSelector(R.drawable.search_edit_bg);

                // The popup is full width and three quarters of the window height. The transparent
                // background plus outside-touchable setting lets a tap outside close it.
                departPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowsSizeUtils.getWindowHeight(this) * 3 / 4);
                departPopup.setFocusable(true);
                departPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                departPopup.setOutsideTouchable(true);

                selectDepartAdapter = new SelectDepartAdapter(this, departList, depart -> {
                    // Choosing a different catalog saves it to preferences, which getIntentData
                    // reads on a later launch, and reloads from page 1. Choosing the current
                    // catalog only closes the popup.
                    if (depart.getId() != mCatalog.getId()) {
                        spu.save("mCatalogName", depart.getName());
                        spu.save("mCatalogId", depart.getId());
                        mCatalog.setName(depart.getName());
                        mCatalog.setId(depart.getId());
                        page = 1;
                        getData(true);
                    }
                    departPopup.dismiss();
                });

                depart_lv.setAdapter(selectDepartAdapter);
                departPopup.setContentView(depart_lv);
                // On close, the window's full opacity returns, the flag is cleared, and the arrow
                // rotates back.
                departPopup.setOnDismissListener(() -> {
                    windowlp.alpha = 1.0f;
                    getWindow().setAttributes(windowlp);
                    showDepartMenu = false;
                    animationMenu(-90, 0);
                });
            }

            // Opening the popup dims the window to 0.8, drops the popup below the top bar, and
            // turns the arrow by -90 degrees.
            windowlp.alpha = 0.8f;
            getWindow().setAttributes(windowlp);
            departPopup.showAsDropDown(excellent_top_layout);
            animationMenu(0, -90);
            showDepartMenu = true;
        }
    }

    /**
     * Message 3 is sent only for a non-empty result. On an empty result or an exception, no popup
     * appears, and the next tap tries again.
     */
    private void loadDeparts() {
        waitSaveDialog.show();
        new Thread(() -> {
            try {
                List<Depart> departs = excellentBusiness.getDepartsFromHttp(userId, token);
                departList = departs;
                if (departList != null && departList.size() > 0) {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                waitSaveDialog.dismiss();
            }
        }).start();
    }

    /**
     * Rotates the depart arrow between the given angles over 300 ms.
     */
    private void animationMenu(float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(show_departs_iv, "rotation", start, end);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * @function 确认后删除病例
     */
    private void showDeleteDialog(final Excellent excellent) {
        // Only the positive button deletes. Cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否删除该病例");
        builder.setPositiveButton("确定", (di, i) -> deleteCaseByCaseId(excellent));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Deletes the case on the server. The local list changes only after a true result. A false
     * result or an exception leaves the list as it was, with no message to the user.
     */
    private void deleteCaseByCaseId(final Excellent excellent) {
        new Thread(() -> {
            try {
                boolean b = excellentBusiness.deleteMineExcellentCaseById(userId, token, excellent.getId() + "");
                if (b) {
                    // Carried by message 5, because the handler removes this object from
                    // all_cases by equality.
                    handler.sendMessage(handler.obtainMessage(5, excellent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        int length = grantResults.length;
        for (int i = 0; i < length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the menu is animating. If the menu is open, back closes it
        // instead of leaving. Otherwise the activity finishes, and the key is still passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMenuMoving) return false;
            if (isMenuShow) {
                isMenuShow = false;
                closeMenu();
                return false;
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
