/*
 * Shows one category of search results in a list and opens the matching detail screen when a row
 * is tapped; the category (guide, literature, drug, medical test or video) comes from the index
 * argument. Keywords arrive through processContentSearch and go to SearchNormalViewModel, or are
 * held until onStart if the view model does not exist yet. The view model's LiveData drives the
 * progress bar, the hint view, the list, the load-more switch and whether taps are accepted. Each
 * new item list is copied into allList, which the adapter also reads. Refresh and load-more
 * gestures call back into the view model, and a video tapped on a non-wifi network goes through a
 * confirm dialog whose OK callback starts playback.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideV2DetailsActivity;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchBaseAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchDrugAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchGuideAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchVideoAdapter;
import com.solvezo.zhenlipai.business.SearchBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.dialogs.CommonConfirmDialog;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.search.ContentSearchContainer;
import com.solvezo.zhenlipai.common.search.ContentSearchProcessor;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt injects this fragment through the Hilt_SearchNormalFragment base. Its interfaces make it
 * the keyword receiver, the list's click and refresh listener, and the confirm dialog's listener.
 */
@AndroidEntryPoint
public class SearchNormalFragment extends Hilt_SearchNormalFragment
        implements ContentSearchProcessor,
        AdapterView.OnItemClickListener, YListView.IXListViewListener, CommonConfirmDialog.ConfirmDialogListener {
    /**
     * Bundle key for the category index; createFragment writes it and onCreate reads it back.
     */
    public static final String ARG_SEARCH_INDEX = "arg_search_index";
    /**
     * Keys under which a tapped video's id, url, name and picture url travel through the confirm
     * dialog's bundle to handleUnWifiVideoConfirm.
     */
    private static final String ARG_VIDEO_ID = "arg_video_id";
    private static final String ARG_VIDEO_URL = "arg_video_url";
    private static final String ARG_VIDEO_NAME = "arg_video_name";
    private static final String ARG_VIDEO_IMG = "arg_video_img";
    /**
     * Tag for the non-wifi confirm dialog; onConfirmDialogOk acts only on callbacks that carry
     * this tag.
     */
    private static final String DIALOG_TAG_UN_WIFI_VIDEO = "dialog_tag_un_wifi_video";
    @Nullable
    private SearchBusiness searchBusiness;
    @Nullable
    private ContentSearchContainer mSearchContainer;
    @Nullable
    private ViewDataBinding mBinding;
    @Nullable
    private YListView yListView;
    @Nullable
    private SearchBaseAdapter baseAdapter;
    /**
     * Backing list shared with the adapter, which initInstance builds around it. onItemClick casts
     * its entries by position, so the element type must match the current category.
     */
    private final List allList = new ArrayList<>();
    /**
     * Defaults to the guide category when there are no arguments; it selects both the adapter and
     * the tap behaviour.
     */
    private int index = INDEX_GUIDE;
    // 指南2.0
    public static final int INDEX_GUIDE = 1;
    // 医学文献
    public static final int INDEX_LITERATURE = 2;
    // 药物
    public static final int INDEX_DRUG = 3;
    // 医学检查
    public static final int INDEX_MEDICAL_TEST = 5;
    // 视频
    public static final int INDEX_VIDEO = 6;
    // 设置进来的搜索词
    private String mPreSearchKeyword;
    private TextView tishi;
    private ProgressBar progressBar;
    private LinearLayout ll_history;
    @Nullable
    private SearchNormalViewModel mSearchNormalViewModel;
    /**
     * Rows ignore taps while this is false. It starts false and becomes true as soon as the
     * searching observer receives the view model's initial false, then it tracks the inverse of
     * searching.
     */
    private boolean mItemClickable;

    /**
     * Stores the category in the arguments so it survives recreation.
     */
    public static SearchNormalFragment createFragment(int index) {
        SearchNormalFragment fragment = new SearchNormalFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(ARG_SEARCH_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment takes priority as the search container. The host activity is used
        // only when the parent does not implement it, and attaching anywhere else fails
        // immediately.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ContentSearchContainer) {
            mSearchContainer = (ContentSearchContainer) parentFragment;
        } else {
            if (context instanceof ContentSearchContainer) {
                mSearchContainer = (ContentSearchContainer) context;
            } else {
                throw new IllegalArgumentException("must implement");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the container reference so a detached fragment does not keep its former host.
        mSearchContainer = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // createFragment always sets the key; if arguments exist without it, getInt gives 0,
            // which later falls to the guide adapter.
            index = arguments.getInt(ARG_SEARCH_INDEX);
        }
        // The view model is scoped to this fragment, so results survive rotation and each fragment
        // instance gets its own view model.
        mSearchNormalViewModel = new ViewModelProvider(this).get(SearchNormalViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays a keyword that arrived through processContentSearch before the view model
        // existed, then clears it so that it runs only once.
        if (mPreSearchKeyword != null && !mPreSearchKeyword.isEmpty()) {
            mSearchNormalViewModel.search(userId, token, mPreSearchKeyword);
            mPreSearchKeyword = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, com.solvezo.zhenlipai.R.layout.search_guide_fragment, container, false);
        mBinding.setLifecycleOwner(SearchNormalFragment.this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the adapter before it is handed to the list below.
        initInstance();

        final View hisLayout = view.findViewById(com.solvezo.zhenlipai.R.id.history_layout);
        if (hisLayout != null) {
            // Hides the history section whenever the layout contains one.
            hisLayout.setVisibility(View.GONE);
        }
        yListView = view.findViewById(com.solvezo.zhenlipai.R.id.search_ylistview);
        // Load-more stays off until the canLoadMore observer enables it.
        yListView.setPullLoadEnable(false, true);
        yListView.setOnItemClickListener(this);
        yListView.setXListViewListener(this);
        yListView.setAdapter(baseAdapter);
        tishi = view.findViewById(com.solvezo.zhenlipai.R.id.search_nodata);
        progressBar = view.findViewById(com.solvezo.zhenlipai.R.id.search_progressbar);
        // The view model must know the category before any search, because it reads mIndex for
        // each request and each history record.
        mSearchNormalViewModel.setSearchIndex(index);
        // A new view model starts from the idle hint; a surviving one keeps its results.
        observeViewModel();
    }


    // 外部触发搜索
    @Override
    public void processContentSearch(String content) {
        // Any pending keyword is discarded first, so the newest keyword wins. A keyword is kept
        // only while the view model is still null, which is before onCreate.
        mPreSearchKeyword = null;
        if (mSearchNormalViewModel != null) {
            mSearchNormalViewModel.search(userId, token, content);
        } else {
            mPreSearchKeyword = content;
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        final FragmentActivity activity = requireActivity();

        // Any index other than video or drug gets the guide adapter, including literature and
        // medical test. Every adapter reads the shared allList.
        switch (index) {
            case INDEX_VIDEO:
                baseAdapter = new SearchVideoAdapter(activity, allList);
                break;
            case INDEX_DRUG:
                baseAdapter = new SearchDrugAdapter(activity, allList);
                break;
            case INDEX_GUIDE:
            default:
                baseAdapter = new SearchGuideAdapter(activity, allList);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initSearchTv() {
        allList.clear();
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Re-runs page 1 for the current keyword without the full-screen loading state; a blank
        // keyword clears the results instead.
        mSearchNormalViewModel.refresh(userId, token);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded; the view model ignores this while a request
        // is running.
        mSearchNormalViewModel.loadMore(userId, token);
    }

    // 点击条目 跳转详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are dropped while a search is running, because allList may be replaced by the
        // incoming results.
        if (!mItemClickable) {
            return;
        }
        // Positions are shifted down by one before indexing allList, so the first data row is
        // expected at position 1; a row that maps to -1 is ignored below.
        position = position - 1;
        if (parent.getId() == com.solvezo.zhenlipai.R.id.search_ylistview) {
            if (position >= 0) {
                switch (index) {
                    case INDEX_GUIDE:
                        Intent intent = new Intent(context, GuideV2DetailsActivity.class);
                        // Each case casts the entry to its category's type; if the type does not
                        // match, the cast throws ClassCastException.
                        intent.putExtra("guidev2", (GuideV2) allList.get(position));
                        intent.putExtra("index", index);
                        startActivity(intent);

                        break;
                    case INDEX_LITERATURE:
                        MedlineImd2 imd2 = (MedlineImd2) allList.get(position);
                        intent = new Intent();
                        intent.putExtra("id", imd2.getId());
                        FeatureRouter.getInstance().startFeatureComponent(context, "/literature/old/detail", intent.getExtras());
                        break;
                    case INDEX_DRUG:
                        CommonNameDrug cnd = (CommonNameDrug) allList.get(position);
                        // A drug with datatype 1 or 2 opens the drug list with
                        // instructionOrInterAction set to 1; any other datatype opens the
                        // instruction screen directly.
                        if (cnd.getDatatype() == 1 || cnd.getDatatype() == 2) {
                            intent = new Intent();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("commonNameDrug", cnd);
                            bundle.putInt("instructionOrInterAction", 1);

                            intent.putExtras(bundle);
                            FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/drug/list", intent.getExtras());
                            break;
                        }

                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("commonNameDrug", cnd);
                        intent.putExtras(bundle);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", intent.getExtras());
                        break;
                    case INDEX_VIDEO:
                        final Medicalvideo medicalvideo = (Medicalvideo) allList.get(position);
                        // 无网络
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, com.solvezo.zhenlipai.R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // wifi网络 直接播放
                        if (NetworkDetector.note_Intent(context) == 1) {
                            // The view count is raised on a background thread before the player
                            // route starts.
                            countReadNum(medicalvideo.getVideoId());

                            intent = new Intent();
                            intent.putExtra("url", medicalvideo.getVideoUrl());
                            intent.putExtra("name", medicalvideo.getVideoName());
                            intent.putExtra("img", medicalvideo.getVideoPicUrl());
                            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
                        } else {
                            // 非wifi网络 提示是否继续播放
                            Bundle confirmBundle = new Bundle();
                            // The video fields travel in the dialog's bundle because the OK
                            // callback receives only the tag and this bundle, not the tapped row.
                            confirmBundle.putString(ARG_VIDEO_ID, medicalvideo.getVideoId());
                            confirmBundle.putString(ARG_VIDEO_URL, medicalvideo.getVideoUrl());
                            confirmBundle.putString(ARG_VIDEO_NAME, medicalvideo.getVideoName());
                            confirmBundle.putString(ARG_VIDEO_IMG, medicalvideo.getVideoPicUrl());
                            // The dialog is shown under DIALOG_TAG_UN_WIFI_VIDEO, which is the tag
                            // onConfirmDialogOk matches.
                            CommonConfirmDialog.createDialog("当前不是wifi环境，是否继续播放？", null,
                                            "是", "否", true, confirmBundle)
                                    .show(
                                            getChildFragmentManager(),
                                            DIALOG_TAG_UN_WIFI_VIDEO);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onConfirmDialogOk(@NonNull String tag, @Nullable Bundle argumentsBundle) {
        // Only the non-wifi video dialog is handled; other tags and a missing bundle are ignored.
        if (DIALOG_TAG_UN_WIFI_VIDEO.equals(tag) && argumentsBundle != null) {
            handleUnWifiVideoConfirm(argumentsBundle);
        }
    }

    @Override
    public void onConfirmDialogCancel(@NonNull String tag, @Nullable Bundle argumentsBundle) {
        // no-op
    }

    private void handleUnWifiVideoConfirm(@NonNull Bundle bundle) {
        final String videoId = bundle.getString(ARG_VIDEO_ID);
        final String videoUrl = bundle.getString(ARG_VIDEO_URL);
        final String videoName = bundle.getString(ARG_VIDEO_NAME);
        final String videoImg = bundle.getString(ARG_VIDEO_IMG);
        // Without an id or a url nothing is counted or played; the name and picture may be null
        // and are passed through as they are.
        if (videoId == null || videoUrl == null) {
            return;
        }
        // getActivity returns null when the callback arrives after the fragment is detached, and
        // playback is then skipped.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        countReadNum(videoId);

        Intent intent = new Intent();
        intent.putExtra("url", videoUrl);
        intent.putExtra("name", videoName);
        intent.putExtra("img", videoImg);
        FeatureRouter.getInstance().startFeatureComponent(activity, "/web/x5/main", intent.getExtras());
    }

    // 访问后台使阅读量+1
    private void countReadNum(final String videoid) {
        // The count call runs on a new thread so the network call stays off the main thread;
        // failures are only printed and never reach the UI. "" + userId turns the number into
        // text, so 42 becomes "42".
        new Thread(() -> {
                    try {
                        MedicalvideoBusinessImpl.getInstance()
                                .countVideosReadnumByVideoId("" + userId, token, videoid);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
        ).start();
    }

    private void observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop with the view and receive the
        // latest values again when the view is recreated.
        mSearchNormalViewModel.getUiState().observe(getViewLifecycleOwner(), uiState -> {
            if (uiState == null) {
                return;
            }
            // LOADING shows only the progress bar. IDLE and EMPTY both show the hint view, each
            // with a different background. CONTENT shows only the list.
            if (uiState == SearchNormalViewModel.UI_STATE_LOADING) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (tishi != null) {
                    tishi.setVisibility(View.GONE);
                }
                if (yListView != null) {
                    yListView.setVisibility(View.GONE);
                }
            } else if (uiState == SearchNormalViewModel.UI_STATE_IDLE) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (yListView != null) {
                    yListView.setVisibility(View.GONE);
                }
                if (tishi != null) {
                    tishi.setBackgroundResource(com.solvezo.zhenlipai.R.drawable.search_tishi);
                    tishi.setVisibility(View.VISIBLE);
                }
            } else if (uiState == SearchNormalViewModel.UI_STATE_EMPTY) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (yListView != null) {
                    yListView.setVisibility(View.GONE);
                }
                if (tishi != null) {
                    tishi.setBackgroundResource(com.solvezo.zhenlipai.R.drawable.search_tishi_nodata);
                    tishi.setVisibility(View.VISIBLE);
                }
            } else if (uiState == SearchNormalViewModel.UI_STATE_CONTENT) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (tishi != null) {
                    tishi.setVisibility(View.GONE);
                }
                if (yListView != null) {
                    yListView.setVisibility(View.VISIBLE);
                }
            }
            // Every state change ends any running refresh or load-more animation, including
            // no-network and failure outcomes that post no items.
            if (yListView != null) {
                yListView.stopRefresh();
                yListView.stopLoadMore();
            }
        });
        mSearchNormalViewModel.getItems().observe(getViewLifecycleOwner(), items -> {
            // The view model posts a new copy each time, so refilling allList here does not share
            // view-model state; setList then points the adapter at allList.
            allList.clear();
            if (items != null && !items.isEmpty()) {
                allList.addAll(items);
            }
            baseAdapter.setList(allList);
            baseAdapter.notifyDataSetChanged();
            if (yListView != null) {
                yListView.setRefreshTime(CalendarUtils.getTime());
                yListView.stopRefresh();
                yListView.stopLoadMore();
            }
        });
        mSearchNormalViewModel.getCanLoadMore().observe(getViewLifecycleOwner(), canLoadMore -> {
            if (yListView != null) {
                // A null value counts as false, so load-more stays off until a full-size page
                // arrives.
                yListView.setPullLoadEnable(Boolean.TRUE.equals(canLoadMore), true);
            }
        });
        mSearchNormalViewModel.getSearching().observe(getViewLifecycleOwner(), searching -> {
            // A null value is treated as not searching.
            mItemClickable = !Boolean.TRUE.equals(searching);
        });
        mSearchNormalViewModel.getToastMessage().observe(getViewLifecycleOwner(), message -> {
            // Empty messages, and messages that arrive while the fragment is not added, are
            // skipped.
            if (message != null && !message.isEmpty() && isAdded()) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
