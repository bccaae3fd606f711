/*
 * Shows one kind of content, chosen by a type string from the fragment arguments: a showcase
 * detail list, a manual or tutorial list, or a bad-word page in a WebView. onCreate subscribes to
 * the view model's loading, bad-word, detail and error data and reads the arguments. onViewCreated
 * wires up the WebView, refresh layout and list, then starts the first load. refreshContentList
 * picks the view-model loader by type, and results come back through showBadWords and showDetail,
 * which refill the list shared with the adapter. The global GSYVideoManager player is paused,
 * resumed and released with the fragment lifecycle, and also when the playing row scrolls out of
 * view.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.activity.home.videomanager.adapters.ContentShowListAdapter;
import com.solvezo.zhenlipai.activity.home.videomanager.browser.BrowserWebViewClient;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.ContentShowView;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ContentShowFragment extends Hilt_ContentShowFragment implements ContentShowView {

    /**
     * Argument keys that createFragment writes and onCreate reads back.
     */
    public static final String ARG_CONTENT_TYPE = "arg_content_type";
    public static final String ARG_CONTENT_ID = "arg_content_id";

    private WebView             mWebView;
    private SwipeRefreshLayout  mRefreshLayout;
    private ContentShowViewModel mViewModel;

    private ContentShowListAdapter mAdapter;

    /**
     * Chooses the loader in refreshContentList; it stays null if the fragment has no arguments,
     * and then no branch matches and nothing loads.
     */
    private String mContentType;
    /**
     * Kept as a string; only the showCase type parses it, as a long.
     */
    private String mContentId;

    /**
     * The same list instance is handed to the adapter, so results are cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<CommonContentShow> mContents;

    public static ContentShowFragment createFragment(String contentType, String contentId) {
        ContentShowFragment fragment = new ContentShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CONTENT_TYPE, contentType);
        bundle.putString(ARG_CONTENT_ID, contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(ContentShowViewModel.class);

        // These observers use the fragment itself as lifecycle owner, so they are registered
        // before any view exists and may fire while mRefreshLayout is still null, hence the null
        // check.
        mViewModel.getLoading().observe(this, isLoading -> {
            if (mRefreshLayout != null) {
                // A null loading value counts as not refreshing.
                mRefreshLayout.setRefreshing(isLoading != null && isLoading);
            }
        });

        mViewModel.getBadWordResp().observe(this, this::showBadWords);

        mViewModel.getDetailContent().observe(this, this::showDetail);
        // Errors without a state message are ignored; showUiError does not use the message text
        // and shows the fixed empty-data string.
        mViewModel.getErrorInfo().observe(this, info -> {
            if (info != null) {
                String message = info.stateMessage;
                if (message != null) {
                    showUiError(-1, message);
                }
            }
        });

        mContents = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString falls back to the default both when the key is missing and when it holds
            // null, so createFragment(null, null) yields type showCase with id "0".
            mContentType = bundle.getString(ARG_CONTENT_TYPE, "showCase");
            mContentId = bundle.getString(ARG_CONTENT_ID, "0");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_manager_content_show_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView = view.findViewById(R.id.video_manager_content_show_web_page);
        setupWebView(mWebView);

        mRefreshLayout = view.findViewById(R.id.video_manager_content_show_refresh);
        if (mRefreshLayout != null) {
            // The refresh gesture reruns the same load as the initial call at the end of this
            // method.
            mRefreshLayout.setOnRefreshListener(this::refreshContentList);
        }

        // For the bad-word type the refresh layout is hidden, since that content is shown in the
        // WebView.
        if ("badwords".equals(mContentType)) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.GONE);
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.video_manager_content_show_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new ContentShowListAdapter(mContents);
            recyclerView.setAdapter(mAdapter);

            // Stops playback once the playing row leaves the screen. Positions are the first and
            // last rows that are at least partly visible, so with rows 3 to 7 showing, a player at
            // 9 is released while one at 5 keeps playing.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                 final int newState) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        final int firstCompleted = linearManager.findFirstVisibleItemPosition();
                        final int lastCompleted = linearManager.findLastVisibleItemPosition();

                        int playPosition = GSYVideoManager.instance().getPlayPosition();
                        if (playPosition >= 0) {
                            // Only acts on the player started under the CSLA tag, so players from
                            // other lists are left alone.
                            if (GSYVideoManager.instance().getPlayTag().equals("CSLA")) {
                                if ((playPosition < firstCompleted) || (playPosition > lastCompleted)) {
                                    //如果是全屏就不需要处理
                                    if (GSYVideoManager.isFullState(getActivity())) {
                                        return;
                                    }

                                    GSYVideoManager.releaseAllVideos();
                                    // Rebinds every row after the release.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            });
        }

        // The first load runs each time the view is created, including when the view is recreated.
        refreshContentList();
    }

    /**
     * Does nothing when the layout has no WebView with that id.
     */
    private void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings ws = webView.getSettings();

        // Enable file access
        ws.setAllowFileAccess(true);
        // Enable DOM Storage
        ws.setDomStorageEnabled(true);

        // Enable zoom out for webview display
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Load mixed HTTP and HTTPS content in compatibility mode (passive content only)
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new BrowserWebViewClient());
    }

    /**
     * Hides the WebView and empty view first so stale content is not shown while loading;
     * showBadWords, showDetail and showUiError make them visible again. Each loader call is
     * wrapped, so any exception silently leaves the screen in that hidden state.
     */
    private void refreshContentList() {
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
        if ("showCase".equals(mContentType)) {
            try {
                // A non-numeric id such as "abc" throws NumberFormatException, which is caught
                // below, so no request is sent; the default "0" loads course id 0.
                long courseId = Long.parseLong(mContentId);
                mViewModel.loadShowcaseDetail(courseId);
            } catch (Exception e) {

            }
        } else if ("manual".equals(mContentType)) {
            try {
                // The manual type passes 2 and the tutorial type passes 1 to the same loader.
                mViewModel.loadManual(2);
            } catch (Exception e) {

            }
        } else if ("tutorial".equals(mContentType)) {
            try {
                mViewModel.loadManual(1);
            } catch (Exception e) {

            }
        } else if ("badwords".equals(mContentType)) {
            try {
                mViewModel.loadBadWord();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears the list without notifying the adapter, then loads the content URL in the WebView. A
     * null response, or a null or empty URL, falls through to the empty-data text instead.
     */
    @Override
    public void showBadWords(BadWordResp badWords) {
        mContents.clear();

        if (badWords != null) {
            String contentUrl = badWords.getContentUrl();
            if (contentUrl != null && contentUrl.length() > 0) {
                try {
                    Uri uriContentUrl = Uri.parse(contentUrl);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(uriContentUrl.toString());
                } catch (Exception e) {

                }
                // Returning here keeps the empty view hidden once a page load was attempted, even
                // if loadUrl threw.
                return;
            }
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(R.string.video_manager_err_empty_data);
        }
    }

    /**
     * Rebuilds the list from the response: video entries without a video path are dropped, and
     * every other entry is kept. For example, a text item, a video with an empty path and a video
     * with a path give two rows.
     */
    @Override
    public void showDetail(List<CommonContentShow> details) {
        mContents.clear();

        if (details == null || details.isEmpty()) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(R.string.video_manager_err_empty_data);
            }
        } else {

            for (CommonContentShow item : details) {
                if (item.getContentType().equals("video")) {
                    item.getVideoCover();
                    if (TextUtils.isEmpty(item.getVideoPath())) {
                        continue;
                    }
                    mContents.add(item);
                } else {
                    mContents.add(item);
                }
            }
        }

        // Runs on both branches, so an empty result also clears any rows shown before.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Unlike the loading observer, this assumes the view has been created.
        mRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public void showUiError(int error, String errorMsg) {
        // The error code and message are not used; this only stops the spinner and shows the fixed
        // empty-data text.
        mRefreshLayout.setRefreshing(false);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(R.string.video_manager_err_empty_data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the shared player so playback follows the fragment's
        // visibility.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by the shared manager, not only this fragment's.
        GSYVideoManager.releaseAllVideos();
    }
}
