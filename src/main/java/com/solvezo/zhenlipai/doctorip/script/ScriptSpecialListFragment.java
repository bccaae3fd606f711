/*
 * Shows a featured-scripts screen in which up to three rows of category tabs decide which nested
 * script list fills the list container, with an optional strip of recommended scripts above it.
 * Categories come from an activity-scoped view model and recommended scripts from a
 * fragment-scoped one; each is loaded only when its LiveData holds nothing yet. Tapping start on a
 * recommended script stores it in mScriptRecord, asks for short-video permissions if needed, and
 * then requests the upload quantity. The quantity observer then opens audio or video recording, or
 * shows an insufficient-quantity dialog. Scrolling to the very bottom asks the current nested list
 * to load more.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.marshalchen.ultimaterecyclerview.grid.GridPaddingDecorator;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.ScriptCategory;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 * sub-list-fragment 的列表类型是special
 */
public class ScriptSpecialListFragment extends Hilt_ScriptSpecialListFragment {

    /**
     * Argument key written by createInstance and read in onCreate into mShowRecommend, which
     * onViewCreated checks to either build the recommend strip or hide it.
     */
    public static final String ARG_SHOW_RECOMMEND = "arg_show_recommend";
    private boolean mShowRecommend = false;

    /**
     * Three tab rows form a cascade: a level-1 tab fills level 2, a level-2 tab with children
     * fills level 3, a level-2 tab without children shows its list, and a level-3 tab always shows
     * its list.
     */
    private TabLayout mCategoryTabBar;
    private TabLayout mSubCategoryTabBar;
    private TabLayout mTriCategoryTabBar;

    /**
     * Copy of the latest non-empty category list; refreshCategories replaces its contents.
     */
    private List<ScriptCategory> mScriptCategories;
    private ScriptCategoryViewModel mCategoryViewModel;

    private ViewGroup mRecommendRoot;
    private RecyclerView mRecommendListView;
    private ScriptListViewModel mRecommendViewModel;
    /**
     * Backing list given to the adapter at construction; the observer clears and refills it in
     * place, so the adapter sees changes through notifyDataSetChanged.
     */
    private ArrayList<ScriptRecord> mRecommendScripts;
    private ScriptRecordAdapter mRecommendAdapter;
    /**
     * Both layout managers are created once per view, so the observer can compare them by identity
     * to decide whether a swap is needed.
     */
    private GridLayoutManager mRecommendGridLM;
    private LinearLayoutManager mRecommendSingleLM;
    private RecyclerView.ItemDecoration mGridDecoration;

    /**
     * Script picked by the last start click, read by the permission callback and the quantity
     * observer; each click first resets it to null.
     */
    private ScriptRecord mScriptRecord;

    /**
     * Registered once in onCreate and unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    private VideoQuantityTagViewModel videoQuantityTagViewModel;

    /**
     * Besides the recommend flag, this always stores listType "recommend", which this class itself
     * never reads.
     */
    public static ScriptSpecialListFragment createInstance(boolean showRecommend) {
        ScriptSpecialListFragment fragment = new ScriptSpecialListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_RECOMMEND, showRecommend);
        args.putString("listType", "recommend");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Scoped to this fragment, so its quantity result belongs to this screen only.
        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);

        if (args != null) {
            // Without arguments the recommend strip stays hidden.
            mShowRecommend = args.getBoolean(ARG_SHOW_RECOMMEND, false);
        }

        // Observed with the fragment as owner, not the view lifecycle, so a result still starts
        // recording while the view is torn down. It reads mScriptRecord, which the start-click
        // listener sets before any quantity request; a value delivered while it is null is ignored.
        videoQuantityTagViewModel.getSurplusData().observe(this, data -> {
            if (mScriptRecord == null) {
                return;
            }
            final FragmentActivity activity = requireActivity();
            // A null result, or one that forbids upload, falls through to the dialog.
            if (data != null && data.isCanUpload()) {
                // Audio-only uploads open the audio recorder with the interceptor's company or
                // enlist id, sign type and enlist type, plus the script's type, id and content.
                if (data.onlyUploadAudio()) {
                    AudioRecordActivity.start(
                            activity,
                            String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                            String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                            String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                            mScriptRecord.getScriptType(),
                            mScriptRecord.getScriptId(),
                            mScriptRecord.getContent()
                    );

                } else {
                    // Otherwise the short-video recorder starts with the task tag, the sub-video
                    // cap from BuildConfig and the whole script record.
                    YiKuShortVideoSDK.startRecord(
                            activity, "to_create_task",
                            BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS,
                            mScriptRecord
                    );
                }

            } else {
                // The message is the error LiveData's value at the moment the surplus result
                // arrives.
                final String errMessage = videoQuantityTagViewModel.getErrorMsg().getValue();
                new InsufficientQuantityDialog(context, errMessage).show();
            }
        });

        // A null result or any code other than RESULT_OK ends the flow; mScriptRecord stays set
        // until the next start click overwrites it.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    if (activityResult == null || activityResult.getResultCode() != Activity.RESULT_OK) {
                        return;
                    }

                    if (mScriptRecord != null) {
                        videoQuantityTagViewModel.getQuantity(
                                userId,
                                VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()
                        );
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_script_special_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = requireActivity();

        // Activity scope shares the category list across this activity's fragments, so a recreated
        // view can reuse categories that are already loaded.
        mCategoryViewModel = new ViewModelProvider(activity).get(ScriptCategoryViewModel.class);

        mRecommendSingleLM = new LinearLayoutManager(activity);
        // With horizontal orientation, span count 2 means two rows: items fill columns of two and
        // scroll sideways.
        mRecommendGridLM = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        mGridDecoration = new GridPaddingDecorator(20, 20, 2);

        mCategoryTabBar = view.findViewById(R.id.docip_script_special_category_tab_bar);

        if (mCategoryTabBar != null) {
            mCategoryTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tag is the ScriptCategory attached in refreshCategories.
                    final Object tag = tab.getTag();
                    if (tag instanceof ScriptCategory) {
                        final ScriptCategory category = (ScriptCategory) tag;
                        if (mSubCategoryTabBar != null) {
                            mSubCategoryTabBar.setVisibility(View.VISIBLE);
                            mSubCategoryTabBar.removeAllTabs();

                            // With children, each child becomes a tab; without any, the category
                            // itself becomes the only tab, so level 2 is never empty. TabLayout
                            // auto-selects the first tab added to an empty row, which fires the
                            // level-2 listener right away.
                            List<ScriptCategory> subCategories = category.getChildCategories();
                            if (subCategories != null && !subCategories.isEmpty()) {
                                for (ScriptCategory subCategory : subCategories) {
                                    TabLayout.Tab subTab = mSubCategoryTabBar.newTab()
                                            .setCustomView(R.layout.docip_special_category_tab_view)
                                            .setText(subCategory.getCategoryTitle())
                                            .setTag(subCategory);
                                    mSubCategoryTabBar.addTab(subTab);
                                }
                            } else {
                                TabLayout.Tab newTab = mSubCategoryTabBar.newTab()
                                        .setCustomView(R.layout.docip_special_category_tab_view)
                                        .setText(category.getCategoryTitle())
                                        .setTag(category);
                                mSubCategoryTabBar.addTab(newTab);
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });
        }

        // Level 2 starts INVISIBLE, keeping its space, until a level-1 tab is picked; level 3
        // starts GONE.
        mSubCategoryTabBar = view.findViewById(R.id.docip_script_special_sub_category_tab_bar);
        mSubCategoryTabBar.setVisibility(View.INVISIBLE);
        if (mSubCategoryTabBar != null) {
            mSubCategoryTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    final Object tag = tab.getTag();
                    if (tag instanceof ScriptCategory) {
                        final ScriptCategory category = (ScriptCategory) tag;
                        // A child list sends the choice on to level 3; an empty or null one means
                        // this category is a leaf and its list is shown.
                        List<ScriptCategory> subCategories = category.getChildCategories();
                        if (subCategories != null && !subCategories.isEmpty()) {
                            if (mTriCategoryTabBar != null) {
                                mTriCategoryTabBar.setVisibility(View.VISIBLE);
                                mTriCategoryTabBar.removeAllTabs();
                                for (ScriptCategory subCategory : subCategories) {
                                    TabLayout.Tab subTab = mTriCategoryTabBar.newTab()
                                            .setCustomView(R.layout.docip_special_category_tab_view)
                                            .setText(subCategory.getCategoryTitle())
                                            .setTag(subCategory);
                                    mTriCategoryTabBar.addTab(subTab);
                                }
                            }
                        } else {
                            mTriCategoryTabBar.setVisibility(View.GONE);
                            // The list type is "special" with this category's id. Replacing under
                            // the fixed tag "sub-list-fragment" drops the previous list and lets
                            // the scroll listener find the current one.
                            final NestedScriptListFragment listFragment
                                    = NestedScriptListFragment.createScriptListFragment(
                                            "special",
                                            category.getCategoryId());

                            final FragmentManager fragmentManager = getChildFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.docip_script_special_all_list_container, listFragment, "sub-list-fragment");
                            // commit only schedules the transaction; the list appears when the
                            // fragment manager runs it.
                            transaction.commit();
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        mTriCategoryTabBar = view.findViewById(R.id.docip_script_special_third_category_tab_bar);
        mTriCategoryTabBar.setVisibility(View.GONE);
        if (mTriCategoryTabBar != null) {
            mTriCategoryTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    final Object tag = tab.getTag();
                    if (tag instanceof ScriptCategory) {
                        final ScriptCategory category = (ScriptCategory) tag;
                        // Level 3 has no deeper row, so every pick here shows that category's list
                        // directly.
                        final NestedScriptListFragment listFragment
                                = NestedScriptListFragment.createScriptListFragment(
                                        "special",
                                        category.getCategoryId());

                        final FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.docip_script_special_all_list_container, listFragment, "sub-list-fragment");
                        transaction.commit();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        mScriptCategories = new ArrayList<>();
        LiveData<List<ScriptCategory>> data = mCategoryViewModel.getCategories();
        // Bound to the view lifecycle, so it stops with the view. Null or empty lists are ignored,
        // leaving the existing tabs in place.
        data.observe(getViewLifecycleOwner(), scriptCategories -> {
            if (scriptCategories != null && !scriptCategories.isEmpty()) {
                refreshCategories(scriptCategories);
            }
        });
        // Loads only when the shared LiveData has nothing cached, using the saved
        // "doctorIdCompanyId" integer as a string.
        List<ScriptCategory> categories = data.getValue();
        if (categories == null || categories.isEmpty()) {
            final int doctorIdCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
            mCategoryViewModel.loadCategories(String.valueOf(doctorIdCompanyId));
        }

        mRecommendRoot = view.findViewById(R.id.docip_script_special_recommend_layout);
        if (mRecommendRoot != null) {
            if (mShowRecommend) {
                mRecommendListView = view.findViewById(R.id.docip_script_special_recommend_list);
                if (mRecommendListView != null) {
                    // The grid is set before the data is known; the observer may swap it once the
                    // count is known.
                    mRecommendListView.setLayoutManager(mRecommendGridLM); // 默认用网格
                    mRecommendListView.addItemDecoration(mGridDecoration);
                    mRecommendScripts = new ArrayList<>();
                    mRecommendAdapter = new ScriptRecordAdapter(mRecommendScripts);
                    final FragmentActivity context = requireActivity();
                    mRecommendAdapter.setOnRecyclerViewItemClickListener(
                            position -> {
                                // The position is checked against the current list, so a stale
                                // index after a refill is ignored.
                                if (position < 0 || position >= mRecommendScripts.size()) {
                                    return;
                                }
                                ScriptRecord scriptRecord = mRecommendScripts.get(position);
                                if (scriptRecord != null) {
                                    ScriptDetailActivity.startScriptDetailActivity(context, scriptRecord);
                                }
                            }
                    );
                    mRecommendAdapter.setOnStartClickListener(
                            position -> {
                                // Cleared first, so an out-of-range position leaves no record for
                                // the callbacks to act on.
                                mScriptRecord = null;
                                if (position >= 0 && position < mRecommendScripts.size()) {
                                    mScriptRecord = mRecommendScripts.get(position);

                                    final PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();

                                    // When permissions are still missing, the quantity request
                                    // waits for the launcher callback; otherwise it is sent now.
                                    // Both paths pass the same userId and company or enlist id.
                                    if (PermissionManager.needRequirePermissions(context, permissions)) {
                                        PermissionManager.requirePermissions(mPermissionLauncher, context, permissions);
                                    } else {
                                        videoQuantityTagViewModel.getQuantity(
                                                userId,
                                                VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()
                                        );
                                    }
                                }
                            }
                    );
                    mRecommendListView.setAdapter(mRecommendAdapter);

                    // Fragment scope keeps the recommended list separate from other screens.
                    mRecommendViewModel = new ViewModelProvider(this).get(ScriptListViewModel.class);
                    LiveData<List<ScriptRecord>> recommendData = mRecommendViewModel.getScriptList();
                    recommendData.observe(getViewLifecycleOwner(), scriptRecords -> {
                        if (scriptRecords != null && !scriptRecords.isEmpty()) {
                            mRecommendScripts.clear();
                            for (ScriptRecord record : scriptRecords) {
                                // Every record gets setShowMore(false) before it is shown.
                                record.setShowMore(false);
                                mRecommendScripts.add(record);
                            }
                            if (mRecommendRoot.getVisibility() != View.VISIBLE) {
                                mRecommendRoot.setVisibility(View.VISIBLE);
                            }
                            RecyclerView.LayoutManager layoutManager = mRecommendListView.getLayoutManager();
                            // More than one script uses the grid and exactly one uses a full-width
                            // linear list without grid padding. The identity check stops the
                            // decoration from being added twice. For example, 3 records keep the
                            // grid, then 1 record swaps to linear and removes the padding, then 2
                            // records restore the grid with one decoration.
                            if (mRecommendScripts.size() > 1) {
                                if (layoutManager != mRecommendGridLM) {
                                    mRecommendListView.setLayoutManager(mRecommendGridLM);
                                    mRecommendListView.addItemDecoration(mGridDecoration);
                                }
                            } else {
                                if (layoutManager != mRecommendSingleLM) {
                                    mRecommendListView.setLayoutManager(mRecommendSingleLM);
                                    mRecommendListView.removeItemDecoration(mGridDecoration);
                                }
                            }
                            mRecommendAdapter.notifyDataSetChanged();

                        } else {
                            // A null or empty result hides the whole strip.
                            mRecommendRoot.setVisibility(View.GONE);
                        }
                    });
                    // Loads only when the view model has no cached records.
                    List<ScriptRecord> scriptRecords = mRecommendViewModel.getScriptList().getValue();
                    if (scriptRecords == null || scriptRecords.isEmpty()) {
                        final int doctorIdCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
                        mRecommendViewModel.refreshScriptList(String.valueOf(doctorIdCompanyId));
                    }
                }
            } else {
                // When recommendations are off, the strip is hidden and its list is never set up.
                mRecommendRoot.setVisibility(View.GONE);
            }
        }

        NestedScrollView scrollView = view.findViewById(R.id.docip_script_special_scroll_view);
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener)(v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        if (v.getChildCount() > 0) {
                            // The bottom is reached when scrollY equals the content height minus
                            // the viewport height: with a 2400 px child in a 1600 px view, that is
                            // scrollY 800. The test needs an exact match.
                            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                final FragmentManager fragmentManager = getChildFragmentManager();
                                final Fragment fragment = fragmentManager.findFragmentByTag("sub-list-fragment");
                                // Only the list under the shared tag is asked to load more; before
                                // any leaf category is picked, nothing happens.
                                if (fragment != null && fragment instanceof NestedScriptListFragment) {
                                    ((NestedScriptListFragment) fragment).loadMore();
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Rebuilds level 1 from the new categories and clears and hides level 2. Adding the first
     * level-1 tab auto-selects it, which starts the cascade that fills the lower rows.
     */
    private void refreshCategories(List<ScriptCategory> data) {
        if (data == null) {
            return;
        }
        mScriptCategories.clear();
        mScriptCategories.addAll(data);

        // Tabs are rebuilt only when both rows exist; level 3 is not reset here.
        if (mCategoryTabBar != null && mSubCategoryTabBar != null) {
            mCategoryTabBar.removeAllTabs();
            mSubCategoryTabBar.removeAllTabs();
            mSubCategoryTabBar.setVisibility(View.INVISIBLE);
            for (ScriptCategory category : data) {
                TabLayout.Tab tab = mCategoryTabBar.newTab().setText(category.getCategoryTitle())
                        .setTag(category);
                mCategoryTabBar.addTab(tab);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering is swallowed so that super.onDestroy always runs.
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignored) {}
        }
        super.onDestroy();
    }
}
