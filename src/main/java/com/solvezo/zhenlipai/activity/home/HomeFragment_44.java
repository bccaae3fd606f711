/*
 * Runs the app's home screen: a pull-to-refresh, paged list of home entries with a four-column
 * grid of top entries above it, plus a once-a-day promotional popup. initData copies the user
 * identity into static fields and asks MainHomeViewModel for the current page; LiveData observers
 * then rebuild or extend the lists, stop the spinners, show the popup and report errors. A
 * list-item click goes through the feature-update check, and its observer hands the item to
 * startBanner and processBanner, which pick a handler by the item's key. Top-grid clicks skip that
 * check and go through processTopItemClick. The page and loadedPage counters, the popup map data
 * and the clicked position cpostion are shared between callbacks, so their order matters.
 */
package com.solvezo.zhenlipai.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.authmanager.UniformAuth;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.ui.AreaArticleMainActivity;
import com.solvezo.zhenlipai.activity.home.article_area.ui.EmptyAuthMainActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayDetialActivity;
import com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel;
import com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateResponse;
import com.solvezo.zhenlipai.activity.home.viewmodel.MainHomeViewModel;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.adapter.HomeRM_Adapter;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;
import com.solvezo.zhenlipai.common.dialog.CommonDialogFragment;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.HomeKey;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CasezjPsdDialog;
import com.solvezo.zhenlipai.common.utils.common.HomePasswordDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.BundleIconLoader;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.MarketSupport;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.solvezo.zhenlipai.viewmodel.YiKuStringArgsViewModelFactory;
import com.umeng.analytics.MobclickAgent;

import io.cordova.hellocordova.BoYanH5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment_44 extends Hilt_HomeFragment_44 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener, CommonDialogCallback {

    /**
     * Tag for the dialog shown for a disabled entry. onCommonDialogButton does nothing special for
     * this tag.
     */
    public static final String DIABLE_DIALOG = "disable-dialog";      //提示不可用
    /**
     * Tag for the "version too old" dialog. onCommonDialogButton only acts on this tag, and its
     * positive button opens the app market.
     */
    public static final String YZJWEB_DIALOG = "yzjweb-dialog";      //提示升级版本

    private SwipeRefreshLayout refreshLayout;
    private SmartListView lv_rm;
    private View search;
    private AlertDialog dialog;
    private Window window;
    
    /**
     * Header row holding the top-entry grid. It is added to lv_rm so that it scrolls with the
     * list.
     */
    private View v6Header;
    private BaseRecyclerViewAdapter<HomeBeanV4.Bean> mTopItemAdapter;
    /**
     * Backing list of the grid adapter. It is cleared and refilled in place by the home observer,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<HomeBeanV4.Bean> mTopItems = new ArrayList<>();

    private HomeRM_Adapter adapter;
    /**
     * Map from the latest popup response. Both the popup image click and processHandlerMessage
     * read its type, key, data, url and id entries.
     */
    private Map<String, String> data;
    /**
     * Position of the list item whose magazine detail was opened with request code 2.
     * onActivityResult uses it to find the bean whose counters it bumps.
     */
    private int cpostion;
    /**
     * Handler passed to the popup's password dialog. processHandlerMessage handles message 69 once
     * that dialog is done.
     */
    private final Handler myHandler = new WeakHandler(this);
    /**
     * Backing list of the main list adapter. A page-1 result replaces its contents and any later
     * page is appended.
     */
    private final List<HomeBeanV4.Bean> beanList = new ArrayList<>();
    private FeatureUpdateCheckerViewModel mFeatureUpdateCheckerViewModel;
    private UserDetailViewModel mUserDetailViewModel;
    private MainHomeViewModel mViewModel;
    /**
     * Latest home response. onClick reads its exam block when the exam banner is tapped.
     */
    private HomeBeanV4 homeBeanV4;
    /**
     * Page that the next initData call fetches. onRefresh and a RESULT_OK for request 1 reset it
     * to 1, and onListViewLoad sets it to loadedPage + 1.
     */
    private int page = 1;
    /**
     * Last page whose list result arrived.
     */
    private int loadedPage = 1;

    /**
     * The user-detail view model is scoped to this fragment. Its value is read with getValue in
     * jumpToBoYan, jumpToWebPage and jumpToExamWidget, so it is null until that model has
     * published a user.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserDetailViewModel = new ViewModelProvider(this).get(UserDetailViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.homefragment_44, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId and token are inherited fields. They are passed as strings to build the home view
        // model, so they must be set before the view is created.
        YiKuStringArgsViewModelFactory factory = new YiKuStringArgsViewModelFactory(requireActivity().getApplication(), new String[] {String.valueOf(userId), token});
        mViewModel = new ViewModelProvider(this, factory).get(MainHomeViewModel.class);
        mFeatureUpdateCheckerViewModel = new ViewModelProvider(this).get(FeatureUpdateCheckerViewModel.class);
        // Both view models must exist before initWidget registers observers on them and before
        // initData and checkHuoDongDialog call their fetch methods.
        initInstance();
        initWidget();
        initData();
        checkHuoDongDialog();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        search = getView().findViewById(R.id.search);
        search.setOnClickListener(view -> FeatureRouter.getInstance()
                .startFeatureComponent(requireActivity(), "/home/search/tab", Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // These three views are handled in onClick. The search view gets its own lambda above
        // instead.
        getView().findViewById(R.id.lay_1).setOnClickListener(this);
        getView().findViewById(R.id.iv).setOnClickListener(this);
        getView().findViewById(R.id.img_blb).setOnClickListener(this);

        //设置下拉刷新
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.home_refreshLayout);
        // A pull-to-refresh gesture calls onRefresh, which resets to page 1. The spinner is
        // stopped only by the loading-state observer.
        refreshLayout.setOnRefreshListener(this);

        lv_rm = (SmartListView) getView().findViewById(R.id.home_lv_rm);
        // The adapter gets the user identity, the user agent and the user name along with
        // beanList, which it shows.
        adapter = new HomeRM_Adapter(getActivity(), R.layout.home_list_item, beanList, "" + userId,
                token, UserAgent(), userName);
        // Called with a list position and bean. It saves the position, copies the bean into a
        // Magazine and starts the detail screen with request code 2, so onActivityResult can
        // update that same row later.
        adapter.setOnRefreshListener((cpostion, bean) -> {
            HomeFragment_44.this.cpostion = cpostion;
            Magazine magazine = new Magazine();
            magazine.setArcleId(bean.getID());
            magazine.setTitle(bean.getTitle());
            magazine.setArticleUrl(bean.getUrl());
            magazine.setArticlePicPath(bean.getPicUrl());
            magazine.setMagazineInfo(bean.getDescription());
            Bundle bundle = new Bundle();
            bundle.putSerializable("magazine", magazine);
            FeatureRouter.getInstance().startComponentForResult(HomeFragment_44.this, "/magazine/information", 2, bundle);
        });
        
        // 初始化V6 Header和Top Grid
        v6Header = LayoutInflater.from(requireContext()).inflate(R.layout.home_v6_top_grid_header, lv_rm, false);
        RecyclerView topGridRecyclerView = (RecyclerView) v6Header.findViewById(R.id.home_v6_top_grid);
        // If the header layout has no grid view, no grid adapter is built, but the header is still
        // added to the list.
        if (topGridRecyclerView != null) {
            // 设置4列的GridLayoutManager
            topGridRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            
            // 初始化Top Item适配器
            mTopItemAdapter = new BaseRecyclerViewAdapter<HomeBeanV4.Bean>(mTopItems) {
                @Override
                protected void setBindViewHolder(BaseRecyclerViewHolder holder, HomeBeanV4.Bean item) {
                    // 设置标题
                    holder.setText(R.id.home_v6_top_item_tv, item.getTitle());
                    
                    // 设置图标
                    ImageView iconView = (ImageView) holder.getView(R.id.home_v6_top_item_iv);
                    if (iconView != null) {
                        Uri icon = null;
                        // 首先尝试使用picUrl
                        String picUrl = item.getPicUrl();
                        if (picUrl != null && !picUrl.isEmpty()) {
                            Uri uri = null;
                            try {
                                uri = Uri.parse(picUrl);
                            } catch (Exception e) {
                                // URL解析失败，忽略picUrl
                            }
                            if (uri != null) {
                                try {
                                    // 只接受http(s)的scheme
                                    String scheme = uri.getScheme();
                                    // The scheme is lowercased first, so "HTTPS" passes too. Any
                                    // URI without a scheme, such as a bare path, is rejected here.
                                    if (scheme != null && scheme.toLowerCase().startsWith("http")) {
                                        icon = uri;
                                    }
                                } catch (Exception e) {
                                    // If reading the scheme throws, the parsed URI is still used
                                    // as the icon.
                                    icon = uri;
                                }
                            }
                        }
                        
                        // 如果有有效的URL，使用Glide加载；否则尝试使用bundle图标资源
                        Context context = iconView.getContext();
                        if (icon != null) {
                            GlideUtils.display(context, iconView, icon.toString());
                        } else {
                            // 尝试找到对应的bundle图标资源
                            String bundleIconKey = item.getBundleIconKey();
                            if (bundleIconKey != null && !bundleIconKey.isEmpty()) {
                                // Returns null when no bundled drawable matches the key, and that
                                // case falls through to the default image.
                                Drawable bundleIcon = BundleIconLoader.loadBundleIconWithKey(context, bundleIconKey);
                                if (bundleIcon != null) {
                                    iconView.setImageDrawable(bundleIcon);
                                } else {
                                    // Bundle图标加载失败，使用默认图标
                                    GlideUtils.display(context, iconView, R.drawable.default_image);
                                }
                            } else {
                                // 没有bundle图标key，使用默认图标
                                GlideUtils.display(context, iconView, R.drawable.default_image);
                            }
                        }
                    }
                }

                @Override
                protected int getViewLayout(int viewType) {
                    return R.layout.home_v6_top_item;
                }
            };
            
            // The range check guards against a click reported after mTopItems has shrunk, such as
            // after a refresh that cleared it.
            mTopItemAdapter.setOnRecyclerViewItemClickListener(position -> {
                if (position >= 0 && position < mTopItems.size()) {
                    HomeBeanV4.Bean item = mTopItems.get(position);
                    processTopItemClick(item);
                }
            });
            
            topGridRecyclerView.setAdapter(mTopItemAdapter);
        }
        
        // 将header添加到lv_rm
        lv_rm.addHeaderView(v6Header);
        lv_rm.setAdapter(adapter);
        // Turns on load-more, so reaching the list end calls onListViewLoad.
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Returns true only when it handles the click. A disabled item (disabled > 0) shows its
        // message. Five keys start a feature-availability check under a feature name, with the
        // item passed as the argument, and the update observer later gets that item back as the
        // response argument.
        adapter.setHomeItemClickListener(new HomeItemClickListener() {
            @Override
            public boolean processHomeItemClick(HomeBeanV4.Bean item) {
                String key = item.getKey();
                int disabled = item.getDisabled();
                String disableMessage = item.getDisableMessage();
                boolean processed = false;
                if (disabled > 0) {
                    CommonDialogFragment.createDialog(disableMessage, null, "知道了").show(getChildFragmentManager(), DIABLE_DIALOG);
                    processed = true;
                } else if (HomeKey.yzjurl.toString().equals(key)) {
                    // yzjurl is checked as "yzjweb". ysipResourceEntry and kepu_article share
                    // "yzjarticle". uniform_auth and browser are checked under their own names.
                    mFeatureUpdateCheckerViewModel.checkFeatureCanUse("yzjweb", item);
                    processed = true;
                } else if (HomeKey.ysipResourceEntry.toString().equals(key)) {
                    mFeatureUpdateCheckerViewModel.checkFeatureCanUse("yzjarticle", item);
                    processed = true;
                } else if (HomeKey.kepu_article.toString().equals(key)) {
                    mFeatureUpdateCheckerViewModel.checkFeatureCanUse("yzjarticle", item);
                    processed = true;
                } else if (HomeKey.uniform_auth.toString().equals(key)) {
                    mFeatureUpdateCheckerViewModel.checkFeatureCanUse("uniform_auth", item);
                    processed = true;
                } else if (HomeKey.browser.toString().equals(key)) {
                    mFeatureUpdateCheckerViewModel.checkFeatureCanUse("browser", item);
                    processed = true;
                }
                return processed;
            }

            @Override
            public boolean processUpdateItemClick() {
                // Shows the same update dialog as a failed feature check, and reports the click as
                // not handled.
                CommonDialogFragment.createDialog("当前软件版本过低，请更新APP", "取消", "确定").show(getChildFragmentManager(), YZJWEB_DIALOG);
                return false;
            }
        });
        // Ignores any response that has no feature. A result of null counts as usable, so the item
        // goes on to startBanner; only an explicit isCanUse of false shows the update dialog.
        mFeatureUpdateCheckerViewModel.getUpdateResponse().observe(viewLifecycleOwner, response -> {
            if (response != null && response.getFeature() != null) {
                FeatureUpdateResponse.Result result = response.getResult();
                if (result != null && !result.isCanUse()) {
                    CommonDialogFragment.createDialog("当前软件版本过低，请更新APP", "取消", "确定").show(getChildFragmentManager(), YZJWEB_DIALOG);
                } else {
                    Object arg = response.getArg();
                    if (arg != null) {
                        startBanner(arg);
                    }
                }
            }
        });
        // "finished" stops both the refresh spinner and the load-more footer, because the same
        // fetch serves both gestures. Any other status leaves them running.
        mViewModel.getHomeLoadingState().observe(viewLifecycleOwner, loadStatus -> {
            if (loadStatus != null && "finished".equals(loadStatus)) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (lv_rm.isLoading()) {
                    lv_rm.setLoading(false);
                }
            }
        });
        // Handles every page result. page 1 or lower rebuilds the top grid and replaces beanList;
        // higher pages only append. For example, a refresh sets page to 1 and the list is
        // replaced; a load after page 3 arrived fetches page 4, and its items are added after page
        // 3's.
        mViewModel.getHomeBeanV4().observe(viewLifecycleOwner, homeBeanV4 -> {
            HomeFragment_44.this.homeBeanV4 = homeBeanV4;
            // requireActivity throws if the fragment is no longer attached, which stops the
            // handler before any list is touched. The returned activity is not used.
            requireActivity();
            // Records which page actually arrived, so the next load-more starts from it.
            loadedPage = page;
            //显示列表
            List<HomeBeanV4.Bean> list = HomeFragment_44.this.homeBeanV4.getList();
            if (page <= 1) {
                // 解析top_items
                List<HomeBeanV4.Bean> topItems = HomeFragment_44.this.homeBeanV4.getTopItems();
                // When the server sends no top items, four entries are built from the embedded
                // JSON instead. If parsing throws, topItems keeps its null or empty value, and the
                // grid is then cleared below.
                if (topItems == null || topItems.isEmpty()) {
                    try {
                        String jsonData = "[\n" +
                                "  {\n" +
                                "    \"ID\": 10000,\n" +
                                "    \"IsEncry\": 2,\n" +
                                "    \"JumpUrl\": \"ykcert=0\",\n" +
                                "    \"Key\": \"doctorip\",\n" +
                                "    \"Num\": 0,\n" +
                                "    \"PLcount\": 0,\n" +
                                "    \"Password\": \"\",\n" +
                                "    \"PicUrl\": \"\",\n" +
                                "    \"PublishTime\": \"\",\n" +
                                "    \"Title\": \"医生IP\",\n" +
                                "    \"Url\": \"\",\n" +
                                "    \"desc\": \"\",\n" +
                                "    \"sharepic\": \"https://portal.example\",\n" +
                                "    \"sharetitle\": \"\",\n" +
                                "    \"shareurl\": \"\",\n" +
                                "    \"bundleIconKey\": \"home_v6_ic_docip\"\n" +
                                "  },\n" +
                                "  {\n" +
                                "    \"ID\": 9999,\n" +
                                "    \"IsEncry\": 2,\n" +
                                "    \"JumpUrl\": \"ykcert=0\",\n" +
                                "    \"Key\": \"boyan\",\n" +
                                "    \"Num\": 0,\n" +
                                "    \"PLcount\": 0,\n" +
                                "    \"Password\": \"\",\n" +
                                "    \"PicUrl\": \"\",\n" +
                                "    \"PublishTime\": \"\",\n" +
                                "    \"Title\": \"科研随访\",\n" +
                                "    \"Url\": \"https://web-a.portal.example/#/\",\n" +
                                "    \"desc\": \"\",\n" +
                                "    \"sharepic\": \"https://portal.example\",\n" +
                                "    \"sharetitle\": \"\",\n" +
                                "    \"shareurl\": \"\",\n" +
                                "    \"bundleIconKey\": \"home_v6_ic_boyan\"\n" +
                                "  },\n" +
                                "  {\n" +
                                "    \"ID\": 9997,\n" +
                                "    \"IsEncry\": 2,\n" +
                                "    \"JumpUrl\": \"ykcert=0\",\n" +
                                "    \"Key\": \"tkw\",\n" +
                                "    \"Num\": 0,\n" +
                                "    \"PLcount\": 0,\n" +
                                "    \"Password\": \"\",\n" +
                                "    \"PicUrl\": \"\",\n" +
                                "    \"PublishTime\": \"\",\n" +
                                "    \"Title\": \"题库\",\n" +
                                "    \"Url\": \"https://web-b.portal.example/#/\",\n" +
                                "    \"desc\": \"\",\n" +
                                "    \"sharepic\": \"https://portal.example\",\n" +
                                "    \"sharetitle\": \"\",\n" +
                                "    \"shareurl\": \"\",\n" +
                                "    \"bundleIconKey\": \"home_v6_ic_tiku\"\n" +
                                "  },\n" +
                                "  {\n" +
                                "    \"ID\": 9997,\n" +
                                "    \"IsEncry\": 2,\n" +
                                "    \"JumpUrl\": \"ykcert=0#phone=1#notitlebar=1\",\n" +
                                "    \"Key\": \"uniform_auth\",\n" +
                                "    \"Num\": 0,\n" +
                                "    \"PLcount\": 0,\n" +
                                "    \"Password\": \"\",\n" +
                                "    \"PicUrl\": \"\",\n" +
                                "    \"PublishTime\": \"\",\n" +
                                "    \"Title\": \"AI评测\",\n" +
                                "    \"Url\": \"https://ai.partner.example/aipk/#/\",\n" +
                                "    \"desc\": \"\",\n" +
                                "    \"sharepic\": \"https://portal.example\",\n" +
                                "    \"sharetitle\": \"\",\n" +
                                "    \"shareurl\": \"\",\n" +
                                "    \"bundleIconKey\": \"home_v6_ic_airanking\"\n" +
                                "  }]\n";
                        List<HomeBeanV4.Bean> parsedTopItems = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(jsonData);
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            HomeBeanV4.Bean bean = new HomeBeanV4.Bean(jsonObj);
                            parsedTopItems.add(bean);
                        }
                        topItems = parsedTopItems;
                    }catch (Exception e) {

                    }
                }
                // The grid is replaced only when the new items differ under List.equals, which
                // avoids needless redraws when a refresh returns the same items.
                if (topItems != null && !topItems.isEmpty()) {
                    if (mTopItems.isEmpty()) {
                        mTopItems.addAll(topItems);
                        mTopItemAdapter.notifyDataSetChanged();
                    } else if (!mTopItems.equals(topItems)) {
                        mTopItems.clear();
                        mTopItems.addAll(topItems);
                        mTopItemAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!mTopItems.isEmpty()) {
                        mTopItems.clear();
                        mTopItemAdapter.notifyDataSetChanged();
                    }
                }
                // Cleared before the optional pre-release entry is added, so that entry always
                // comes first, followed by the server list.
                beanList.clear();
                // In pre-release builds, one entry parsed from the embedded JSON is placed at the
                // top of the list. A parse failure just leaves it out.
                if (BuildConfig.PRE_RELEASE_ENABLED) {
                    String jsonData = "[\n" +
                            "  {\n" +
                            "    \"ID\": 9999,\n" +
                            "    \"IsEncry\": 2,\n" +
                            "    \"JumpUrl\": \"ykcert=0\",\n" +
                            "    \"Key\": \"yzjurl\",\n" +
                            "    \"Num\": 0,\n" +
                            "    \"PLcount\": 0,\n" +
                            "    \"Password\": \"\",\n" +
                            "    \"PicUrl\": \"https://img.portal.example/banners/banner-a.jpg\",\n" +
                            "    \"PublishTime\": \"\",\n" +
                            "    \"Title\": \"项目活动专区-预发布\",\n" +
                            "    \"Url\": \"https://web-c.portal.example/#/\",\n" +
                            "    \"desc\": \"\",\n" +
                            "    \"sharepic\": \"https://portal.example\",\n" +
                            "    \"sharetitle\": \"\",\n" +
                            "    \"shareurl\": \"\"\n" +
                            "  }]\n";
                    try {
                        JSONArray jsonArray = new JSONArray(jsonData);
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            HomeBeanV4.Bean bean = new HomeBeanV4.Bean(jsonObj);
                            beanList.add(bean);
                        }
                    } catch (JSONException je) {
                    }
                }
                if (list != null) {
                    beanList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (list != null) {
                    beanList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Today's date is saved under "homedialog" before the popup is shown, so
        // checkHuoDongDialog skips the fetch for the rest of the day. A null payload shows nothing
        // and saves nothing.
        mViewModel.getHuoDongDialogData().observe(viewLifecycleOwner, dialogData -> {
            data = dialogData;
            if (data != null) {
                spu.save("homedialog", CalendarUtils.getDate());
                showHuoDongDialogWithData();
            }
        });

        // An error from source "home-token" shows its message, routes to login and finishes the
        // hosting activity. Any other error only shows a toast, and only when its message is not
        // empty.
        mViewModel.getErrorInfo().observe(viewLifecycleOwner, errorInfo -> {
            if (errorInfo != null) {
                FragmentActivity activity = requireActivity();
                if ("home-token".equals(errorInfo.source)) {
                    Toast.makeText(activity, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                    FeatureRouter.getInstance().startFeatureComponent(activity, "/login");
                    activity.finish();
                } else if (!TextUtils.isEmpty(errorInfo.stateMessage)){
                    Toast.makeText(activity, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    // 处理Top Item点击事件
    private void processTopItemClick(HomeBeanV4.Bean item) {
        if (item == null) {
            return;
        }
        int disabled = item.getDisabled();
        String disableMessage = item.getDisableMessage();
        if (disabled > 0) {
            String message = TextUtils.isEmpty(disableMessage) ? "功能已禁用" : disableMessage;
            CommonDialogFragment.createDialog(message, null, "知道了")
                    .show(getChildFragmentManager(), DIABLE_DIALOG);
        } else {
            String key = item.getKey();
            if ("doctorip".equals(key)) {
                // 医生IP
                FeatureRouter.getInstance().startFeatureComponent(requireActivity(),
                        "/doctorIp/transparent/entry", Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if ("uniform_auth".equals(key) || "yzjurl".equals(key)) {
                // Both keys, like browser below, go through jumpToWebPage, which applies the phone
                // rule from JumpUrl.
                jumpToWebPage(item);
            } else if ("browser".equals(key)) {
                jumpToWebPage(item);
            } else if ("tkw".equals(key)) {
                jumpToExamWidget();
            } else if ("boyan".equals(key)) {
                // 博研随访H5页面
                jumpToBoYan();
            }

        }
    }

    /**
     * Does nothing until the user-detail model holds a user.
     */
    private void jumpToBoYan() {
        User userDetail = mUserDetailViewModel.getUserDetail().getValue();
        if (userDetail != null) {
            BoYanH5Activity.startFromYiku(requireActivity(), userDetail);
        }
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initData() {
        // Before every fetch, the version code, user id, user name and token are copied into
        // static fields of VideoServiceUserInfoInterceptor and FeatureRouter. The fetch then uses
        // the current page.
        VideoServiceUserInfoInterceptor.sAppVerCode = "8.72";
        FeatureRouter.sAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        VideoServiceUserInfoInterceptor.sUserId = userId;
        VideoServiceUserInfoInterceptor.sUserName = userName;
        VideoServiceUserInfoInterceptor.sUserToken = token;
        mViewModel.fetchHomeBean(page);
    }

    @Override
    public void onRefresh() {
        // Resets the page so that the home observer replaces the list instead of appending to it.
        page = 1;
        initData();
    }

    /**
     * Called by the list when load-more triggers. For example, once pages 1 and 2 have arrived,
     * loadedPage is 2, so this fetches page 3.
     */
    @Override
    public void onListViewLoad() {
        page = loadedPage + 1;
        // page is set before the fetch to the one after the last page that arrived, so a page
        // that failed is asked for again on the next load.
        initData();
    }

    @Override
    public void onClick(View v) {
        // lay_1 and iv open the exam web page only when a home response with an exam block has
        // arrived. Any exception while building the route is swallowed.
        int vid = v.getId();
        if (vid == R.id.search) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/home/search/tab", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (vid == R.id.lay_1 || vid == R.id.iv) {
            try {
                if (homeBeanV4 != null) {
                    HomeBeanV4.ExamH examH = homeBeanV4.getExam();
                    if (examH != null) {
                        Intent it = new Intent();
                        // userId is appended straight onto the exam URL text with no separator, so
                        // the server URL has to end where the id belongs.
                        it.putExtra("url", examH.getUrl() + userId);
                        it.putExtra("content", examH.getContent2());
                        it.putExtra("img", examH.getBannerpic());
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/main", it.getExtras());
                    }
                }
            } catch (Exception e) {
            }
        } else if (vid == R.id.img_blb) {
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/book/main");
        }
    }

    /**
     * Request 1 with RESULT_OK reloads from page 1. Request 2 comes back from the magazine detail;
     * a result code of 2 also adds one to the comment count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            page = 1;
            initData();
        } else if (requestCode == 2) {
            //获取返回
            try {
                HomeBeanV4.Bean bean = beanList.get(cpostion);
                if (resultCode == 2) {
                    bean.setPLcount((bean.getPLcount() + 1));
                }
                // Num is stored as text, so it is parsed, incremented and written back. For
                // example, "7" becomes "8". A non-numeric Num or a stale cpostion throws, and the
                // catch below leaves the row as it was.
                bean.setNum((Integer.parseInt(bean.getNum()) + 1) + "");
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles message 69, once the popup's password dialog is done. It closes the popup and routes
     * on data's type the same way the image click does, but without the "banner" key branch. Every
     * exception is swallowed.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        try {
            if (msg.what == 69) {
                dialog.dismiss();
                if ("0".equals(data.get("type"))) {
                    OpenActivity.open(context, data.get("key"), UserAgent(), null, "", "");
                } else if ("1".equals(data.get("type"))) {
                    // The essay lookup runs off the main thread, and the result switches back to
                    // the UI thread to start the detail screen. A finishing activity skips it.
                    new Thread(() -> {
                        try {
                            // The "data" entry must be a plain integer id. Anything else throws
                            // inside the thread and is only printed.
                            Essay essay = ForumBusinessImpl.getInstance(context).getEssayById(userId, token, Integer.valueOf(data.get("data")));
                            if (essay != null && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(() -> {
                                    Intent it = new Intent(context, ForumEssayDetialActivity.class);
                                    it.putExtra("essay", essay);
                                    startActivity(it);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                } else if ("2".equals(data.get("type"))) {
                    if ("".equals(data.get("key"))) {
                        Intent it = new Intent();
                        it.putExtra("url", data.get("data"));
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/main", it.getExtras());
                    } else if ("casezj".equals(data.get("key"))) {
                        Intent it = new Intent();
                        it.putExtra("args", data.get("url"));
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/ac/main", it.getExtras());
                    }
                    // The banner record call runs on its own thread, whichever key branch was
                    // taken above.
                    new Thread(() -> CommonBusinnessImpl.banrecord("" + userId, token, data.get("id"))).start();
                }
            }
        } catch (Exception e) {
        }
    }

    // 跳转到h5页面
    private void jumpToWebPage(HomeBeanV4.Bean item) {
        String phone = "0";
        Map<String, String> config = ConverterUtils.parseStringWithSep(item.getJumpUrl(), "#");
        if (config != null) {
            if (config.containsKey("phone")) {
                phone = config.get("phone");
            }
            if (config.containsKey("notitlebar")) {
                String noTitleBar = config.get("notitlebar");
            }
        }
        // Any phone value other than "1", or a missing phone key, means no phone check, and the
        // phone is not added to the query.
        boolean phoneFiltered = "1".equals(phone);
        boolean conditionValid = true;
        String userPhone = null;
        if (phoneFiltered) {
            if (spu.loadIntPrefer("isTourist") == 2) {
                touristLogin(context);
                conditionValid = false;
            } else {
                User userDetail = mUserDetailViewModel.getUserDetail().getValue();
                if (userDetail != null) {
                    userPhone = userDetail.getUserPhone();
                    if (TextUtils.isEmpty(userPhone)) {
                        conditionValid = false;
                    }
                } else {
                    conditionValid = false;
                }
            }
        }
        if (conditionValid) {
            String url = item.getUrl();
            if (url != null) {
                String ver = VersionManage.getAppVersionName(requireContext());
                Uri urlObj = null;
                try {
                    urlObj = Uri.parse(url);
                    Map<String, String> queryMap = new HashMap<>();
                    queryMap.put("userid", String.valueOf(userId));
                    queryMap.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    queryMap.put("user_id", String.valueOf(userId));
                    queryMap.put("usertoken", token);
                    queryMap.put("source", "yk");
                    queryMap.put("platform", "android");
                    queryMap.put("appver", ver);
                    queryMap.put("app_ver_code", ver);
                    queryMap.put("version", "13.6");
                    // t carries the current time in milliseconds, so each open produces a distinct
                    // URL.
                    queryMap.put("t", String.valueOf(System.currentTimeMillis()));
                    if (!TextUtils.isEmpty(userPhone)) {
                        queryMap.put("phone", userPhone);
                        queryMap.put("userphone", userPhone);
                    }
                    String append = ConverterUtils.urlAppendQueryMap(url, queryMap, false);
                    // If appending the query throws, urlObj still holds the parse of the raw URL,
                    // and the page opens without the query.
                    urlObj = Uri.parse(append);
                } catch (Exception e) {

                }
                if (urlObj != null) {
                    Intent it = new Intent();
                    it.putExtra("url", urlObj.toString());
                    it.putExtra("title", item.getTitle());
                    it.putExtra("uid", userId);
                    it.putExtra("ver", ver);
                    FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/simple", it.getExtras());
                }
            }
        }
    }

    // 跳转到题库
    private void jumpToExamWidget() {
        if (spu.loadIntPrefer("isTourist") == 2) {
            touristLogin(context);
        } else {
            User mUser = mUserDetailViewModel.getUserDetail().getValue();
            if (mUser != null) {
                String phone = mUser.getUserPhone();
                if (!TextUtils.isEmpty(phone)) {
                    Map<String, Object> value = new HashMap<>();
                    value.put("type", "widget");
                    value.put("source", "findtab");
                    value.put("version", "yk-8.72");
                    value.put("uid", String.valueOf(userId));

                    MobclickAgent.onEventObject(requireActivity(), "exam_click", value);

                    Map<String, Object> value2 = new HashMap<>();
                    value2.put("source", "findtab");
                    value2.put("version", "yk-8.72");
                    value2.put("uid", String.valueOf(userId));

                    MobclickAgent.onEventObject(requireActivity(), "exam_click_new", value2);


                    // Only the user id goes to the widget route. The phone is checked but not
                    // passed on.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", String.valueOf(userId));
                    FeatureRouter.getInstance().processRoute("/exam/widget", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", mUser);
                    bundle.putBoolean("isModify", false);
                    bundle.putBoolean("toAttes", false);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/me/phone/modify", bundle);
                }
            } else {
                touristLogin(context);
            }
        }
    }

    /**
     * 显示活动弹窗
     */
    private void showHuoDongDialogWithData() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.home_dialog, null);
        window = dialog.getWindow();
        // 设置窗口大小、位置和内容
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Alph);
        window.setBackgroundDrawableResource(R.drawable.transparent);
        window.setContentView(view);
        LinearLayout lay = (LinearLayout) view.findViewById(R.id.lay);
        lay.setOnClickListener(view1 -> dialog.dismiss());
        ImageView img = (ImageView) view.findViewById(R.id.img);
        GlideUtils.display(context, img, data.get("img"));
        // An IsEncry of "1" opens the password dialog with the stored password, the data value and
        // myHandler, and leaves the popup open until message 69 arrives. Otherwise the popup
        // closes and data's type picks the target.
        img.setOnClickListener(v -> {
            if ("1".equals(data.get("IsEncry"))) {
                new CasezjPsdDialog(context, data.get("Password"), data.get("data"), myHandler).show();
            } else {
                dialog.dismiss();
                if ("0".equals(data.get("type"))) {
                    OpenActivity.open(context, data.get("key"), UserAgent(), null, "", "");
                } else if ("1".equals(data.get("type"))) {
                    new Thread(() -> {
                        try {
                            // The id text is trimmed and must not be empty before parsing. For
                            // example, " 42 " gives 42, and a missing or blank entry starts no
                            // lookup.
                            if (data.containsKey("data")) {
                                String idWrap = data.get("data");
                                if (idWrap != null) {
                                    String idTxt = idWrap.trim();
                                    if (!idTxt.isEmpty()) {
                                        int id = Integer.parseInt(idTxt);
                                        Essay essay = ForumBusinessImpl.getInstance(context).getEssayById(userId, token, id);
                                        if (essay != null && !getActivity().isFinishing()) {
                                            getActivity().runOnUiThread(() -> {
                                                Intent it = new Intent(context, ForumEssayDetialActivity.class);
                                                it.putExtra("essay", essay);
                                                startActivity(it);
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                } else if ("2".equals(data.get("type"))) {
                    if ("".equals(data.get("key"))) {
                        Intent it = new Intent();
                        it.putExtra("url", data.get("data"));
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/main", it.getExtras());
                    } else if ("casezj".equals(data.get("key"))) {
                        Intent it = new Intent();
                        it.putExtra("args", data.get("url"));
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/case/ac/main", it.getExtras());
                    } else if ("banner".equals(data.get("key"))) {
                        Intent it = new Intent();
                        it.putExtra("url", data.get("data"));
                        it.putExtra("img", data.get("img"));
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/web/x5/main", it.getExtras());
                    }
                    new Thread(() -> CommonBusinnessImpl.banrecord("" + userId, token, data.get("id"))).start();
                }
            }
        });
    }

    /**
     * 检查弹框
     */
    private void checkHuoDongDialog() {
        // 若已显示,不显示
        if (spu.loadStrPrefer("homedialog").equals(CalendarUtils.getDate())) {
            return;
        }
        // 检测网络，没有网络直接返回
        if (NetworkDetector.note_Intent(context) == 0) {
            return;
        }

        mViewModel.fetchHuoDongData();
    }

    // ===================以下为CommonDialog相关功能===================
    @Override
    public boolean onCommonDialogButton(String actionTag, int which, Object arg) {
        if (YZJWEB_DIALOG.equals(actionTag)) {
            if (which != DialogInterface.BUTTON_NEGATIVE) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MarketSupport.jumpToMarket(requireActivity(), null);
                }
            }
        }
        return true;
    }

    /**
     * Expects the item passed through the feature check and ignores any other type. An IsEncry of
     * "1" shows the password dialog first and runs processBanner only on confirm. Exceptions from
     * processBanner are swallowed on both paths.
     */
    private void startBanner(Object obj) {
        if (obj instanceof HomeBeanV4.Bean) {
            HomeBeanV4.Bean bean = (HomeBeanV4.Bean) obj;
            Context ctx = getActivity();
            if (bean.getIsEncry().equals("1")) {
                HomePasswordDialog dialog = new HomePasswordDialog(ctx, bean, new HomePasswordDialog.HomePasswordCallback() {
                    @Override
                    public void onPasswordConfirm() {
                        try {
                            processBanner(ctx, bean);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPasswordCancel() {

                    }
                });
                dialog.show();
            } else {
                try {
                    processBanner(ctx, bean);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Picks a handler by key. kepu_article and ysipResourceEntry share the article handler, and an
     * unknown key does nothing.
     */
    private void processBanner(Context ctx, HomeBeanV4.Bean bean) {
        String key = bean.getKey();
        if (HomeKey.yzjurl.toString().equals(key)) {
            processYZJUrl(ctx, bean);
        } else if (HomeKey.kepu_article.toString().equals(key)) {
            processYZJArticle(ctx, bean);
        } else if (HomeKey.ysipResourceEntry.toString().equals(key)) {
            processYZJArticle(ctx, bean);
        } else if (HomeKey.uniform_auth.toString().equals(key)) {
            processUniformAuth(ctx, bean);
        } else if (HomeKey.browser.toString().equals(key)) {
            processCommonBrowser(ctx, bean);
        }
    }

    //展开网页
    private void processYZJUrl(Context ctx, HomeBeanV4.Bean bean) {
        SharedPreferenceUtil prefsUtil = SharedPreferenceUtil.getInstance(ctx);
        boolean needAttestation = true;
        boolean needLogin = false;
        boolean useNormalUrl = false;
        boolean notNormalUrl = true;
        String cfg = bean.getJumpUrl();
        if (!TextUtils.isEmpty(cfg)) {
            Map<String, String> kv = ConverterUtils.parseStringWithSep(cfg, "#");
            // A JumpUrl with no ykcert key keeps the defaults: attestation required and no direct
            // URL, unless the stored state changes them below.
            if (kv.containsKey("ykcert")) {
                String valWrap = kv.get("ykcert");
                if (valWrap != null) {
                    needAttestation = valWrap.equals("1");
                    if (! needAttestation) {
                        useNormalUrl = true;
                    }
                }
            }
            String normalFlag = kv.get("normalurl");
            // Only normalurl=1 clears notNormalUrl, which is passed as the last argument of
            // urlAppendQueryMap.
            notNormalUrl = normalFlag == null || !"1".equals(normalFlag);
        }

        if (prefsUtil.loadIntPrefer("isTourist") == 2) { //游客模式
            needLogin = true;
        } else {
            if (! prefsUtil.loadBooleanPrefer("isLogin", false)) {
                needLogin = true;
            } else {
                long uid = prefsUtil.loadIntPrefer("userId");
                String token = prefsUtil.loadStrPrefer("token");
                if (uid > 0 && token != null && token.length() > 0) {
                    needLogin = false;
                } else {
                    needLogin = true;
                }
                // The attestation state is read even when the login check fails, but needLogin is
                // tested first below, so login still wins.
                int state = prefsUtil.loadIntPrefer("Isattestation");
                if (state == 2) {
                    useNormalUrl = true;
                    needAttestation = false;
                } else if (state == 1 || state == 4) { //审核中或账户不可用
                    needAttestation = false;
                }
            }
        }
        if (needLogin) { //重新登录
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReLogin", true);
            FeatureRouter.getInstance().startFeatureComponent(ctx, "/login", bundle);
        } else if (needAttestation) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("reset", false);
            intent.putExtra("certSource", "3");
            FeatureRouter.getInstance().startFeatureComponent(ctx, "/base/attestation/main", intent.getExtras());
        } else if (useNormalUrl) {
            String url = bean.getUrl();
            if (url != null && !url.isEmpty()) {

                long ts = System.currentTimeMillis();
                String userIdWrap = Integer.toString(userId);

                String verText = VersionManage.getAppVersionName(ctx);
                Map<String, String> kv = new HashMap<>();
                kv.put("userid", userIdWrap);
                kv.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                kv.put("user_id", userIdWrap);
                kv.put("usertoken", token);
                kv.put("source", "yk");
                kv.put("platform", "android");
                kv.put("appver", verText);
                kv.put("app_ver_code", verText);
                kv.put("version", "13.6");
                kv.put("t", String.valueOf(ts));
                // The query uses the fragment's userId and token fields, not the preference values
                // checked above.
                url = ConverterUtils.urlAppendQueryMap(url, kv, notNormalUrl);
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("extra_with_cache", false);
                // The user agent is built as "yzjweb-android-", then manufacturer, model, userId
                // and userName joined by '-', then "8.72-". For example, userId 5 and name "a"
                // give "...-5-a-8.72-".
                String uaInfo = "yzjweb-android-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + userId + "-" + userName + "-8.72-";
                intent.putExtra("uaInfo", uaInfo);
                intent.putExtra("uid", userId);
                intent.putExtra("ver", "8.72");
                String appV = VersionManage.getAppVersionName(ctx);
                // The same identity is also sent as JSON in the appInfo extra. Here userId goes in
                // as a number, while the query sends it as text. A put that throws leaves the
                // fields written so far.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    jsonObj.put("platform", "android");
                    jsonObj.put("app_ver_code", appV);
                    jsonObj.put("version", "13.6");
                    jsonObj.put("source", "yk");
                    jsonObj.put("user_id", userId);
                    jsonObj.put("userid", userId);
                    jsonObj.put("usertoken", token);
                    jsonObj.put("username", userName);
                } catch (Exception e) {
                }
                intent.putExtra("appInfo", jsonObj.toString());
                FeatureRouter.getInstance().startFeatureComponent(ctx, "/web/x5/simple", intent.getExtras());
            }
        }
    }

    // 统一鉴权入口
    private void processUniformAuth(Context ctx, HomeBeanV4.Bean bean) {
        SharedPreferenceUtil prefsUtil = SharedPreferenceUtil.getInstance(ctx);
        boolean needAttestation = false;
        boolean btnEnable = true;
        String cfg = bean.getJumpUrl();
        if (!TextUtils.isEmpty(cfg)) {
            Map<String, String> kv = ConverterUtils.parseStringWithSep(cfg, "#");
            if (kv.containsKey("ykcert")) {
                String valWrap = kv.get("ykcert");
                if (valWrap != null) {
                    needAttestation = valWrap.equals("1");
                }
            }
        }
        int state = -1;
        if (needAttestation) { //要求认证
            //未登录
            if (!prefsUtil.loadBooleanPrefer("isLogin", false)) {
                btnEnable = false;
            } else {
                state = prefsUtil.loadIntPrefer("Isattestation");
                //已认证
                if (state == 2) {
                    btnEnable = true;
                } else { //未认证或审核中
                    btnEnable = false;
                }
            }
        } else {
            btnEnable = true;
        }
        if (btnEnable) { //判断是否可以跳转
            String url = bean.getUrl();
            if (url != null && ! url.isEmpty()) {

                String urlWrap = null;
                // The banner id is added with '?' or '&' depending on whether the URL already has
                // a '?'. For example, "a/b" with ID 7 becomes "a/b?yk_banner_id=7", and "a?x=1"
                // becomes "a?x=1&yk_banner_id=7".
                if (url.contains("?")) {
                    urlWrap = url + "&yk_banner_id=" + bean.getID();
                } else {
                    urlWrap = url + "?yk_banner_id=" + bean.getID();
                }
                UniformAuth.startUniformAuthPage(requireActivity(), VideoServiceUserInfoInterceptor.sAppType, "yk", "13.6", String.valueOf(userId), token, userName, urlWrap);
            }
        } else {
            if (state == 1) {
                Toast.makeText(ctx, "实名认证审核中", Toast.LENGTH_SHORT).show();
            } else if (state == 4) {
                Toast.makeText(ctx, "账户暂不可用", Toast.LENGTH_SHORT).show();
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
                builder.setMessage("请先进行实名认证");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("去认证", (dialogInterface, i) -> ctx.startActivity(new Intent(ctx, AttestationActivity.class)));
                builder.show();
            }
        }
    }

    // 统一鉴权在Web模块中的浏览器页面
    private void processCommonBrowser(Context ctx, HomeBeanV4.Bean bean) {
        SharedPreferenceUtil prefsUtil = SharedPreferenceUtil.getInstance(ctx);
        boolean needAttestation = false;
        boolean btnEnable = true;
        String cfg = bean.getJumpUrl();
        if (!TextUtils.isEmpty(cfg)) {
            Map<String, String> kv = ConverterUtils.parseStringWithSep(cfg, "#");
            if (kv.containsKey("ykcert")) {
                String valWrap = kv.get("ykcert");
                if (valWrap != null) {
                    needAttestation = valWrap.equals("1");
                }
            }
        }
        int state = -1;
        if (needAttestation) { //要求认证
            //未登录
            if (!prefsUtil.loadBooleanPrefer("isLogin", false)) {
                btnEnable = false;
            } else {
                state = prefsUtil.loadIntPrefer("Isattestation");
                //已认证
                if (state == 2) {
                    btnEnable = true;
                } else { //未认证或审核中
                    btnEnable = false;
                }
            }
        } else {
            btnEnable = true;
        }
        if (btnEnable) { //判断是否可以跳转
            String url = bean.getUrl();
            if (url != null && ! url.isEmpty()) {
                UniformAuth.startUniformAuthPage(requireActivity(), VideoServiceUserInfoInterceptor.sAppType, "yk", "13.6", String.valueOf(userId), token, userName, url);
            }
        } else {
            if (state == 1) {
                Toast.makeText(ctx, "实名认证审核中", Toast.LENGTH_SHORT).show();
            } else if (state == 4) {
                Toast.makeText(ctx, "账户暂不可用", Toast.LENGTH_SHORT).show();
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
                builder.setMessage("请先进行实名认证");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("去认证", (dialogInterface, i) -> ctx.startActivity(new Intent(ctx, AttestationActivity.class)));
                builder.show();
            }
        }
    }

    /**
     * Only Isattestation 2 opens an article screen, and the login flags are not checked here.
     * State 1 gets a toast. Every other state, including 4, gets the attestation prompt.
     */
    private void processYZJArticle(Context ctx, HomeBeanV4.Bean bean) {
        SharedPreferenceUtil prefsUtil = SharedPreferenceUtil.getInstance(ctx);
        int state = prefsUtil.loadIntPrefer("Isattestation");
        if (state == 2) {
            String cfg = bean.getJumpUrl();
            // A JumpUrl containing "single=true" opens the single-entry screen, started from this
            // fragment with the raw config. Any other config, including null, opens the area list
            // through ctx with the config and title.
            if (cfg != null && cfg.contains("single=true")) {
                Intent it = new Intent(ctx, EmptyAuthMainActivity.class);
                it.putExtra("efes", bean.getJumpUrl());
                it.putExtra("efff", true);
                it.putExtra("efwj", true);
                startActivity(it);
            } else {
                Intent it = new Intent(ctx, AreaArticleMainActivity.class);
                it.putExtra("args", cfg);
                it.putExtra("name", bean.getTitle());
                ctx.startActivity(it);
            }
        } else if (state == 1) {
            Toast.makeText(ctx, "实名认证审核中", Toast.LENGTH_SHORT).show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
            builder.setMessage("请先进行实名认证");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("去认证", (dialogInterface, i) -> ctx.startActivity(new Intent(ctx, AttestationActivity.class)));
            builder.show();
        }
    }

}
