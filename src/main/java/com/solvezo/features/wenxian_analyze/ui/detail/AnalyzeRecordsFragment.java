/*
 * Shows the check records of one project document as a list, fed by a view model's LiveData, and
 * opens a record's web page when a row is tapped. onCreate reads the ids from the arguments,
 * subscribes to records, loading state and errors, and then starts the first fetch. onViewCreated
 * builds the adapter over the shared item list and wires scroll-to-end and pull-to-refresh back to
 * the view model. The observers are bound to the fragment lifecycle, so they only receive values
 * once it is started, after onViewCreated has found the views they touch.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.features.wenxian_analyze.R;
import com.solvezo.features.wenxian_analyze.net.ArticleCheckRecord;
import com.solvezo.features.wenxian_analyze.net.RecordConfig;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.zhy.zhyutil.view.recycleview.LoadScrollMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 检测记录列表。
 */
@AndroidEntryPoint
public class AnalyzeRecordsFragment extends Hilt_AnalyzeRecordsFragment {

    /**
     * Argument keys read in onCreate; both values are later sent as query parameters of the record
     * page URL.
     */
    public static final String ARG_PROJECT_ID = "projectId";
    public static final String ARG_DOCUMENT_ID = "documentId";
    private static final int PAGE_SIZE = 10;

    private BaseRecyclerViewAdapter<ArticleCheckRecord> mDocumentsAdapter;
    private ArticleCheckRecordViewModel mViewModel;
    /**
     * The adapter holds this same list, so the records observer changes its contents in place
     * instead of replacing it.
     */
    private final List<ArticleCheckRecord> mDocumentItems = new ArrayList<>();
    private View mEmptyLayout;
    private TextView mEmptyTitle;
    private SwipeRefreshLayout mRefreshLayout;
    private String mProjectId;
    private String mDocumentId;

    /**
     * With null params no arguments are set, so both ids stay null and getConfigRuleKey returns
     * null.
     */
    public static AnalyzeRecordsFragment newInstance(Bundle params) {
        AnalyzeRecordsFragment fragment = new AnalyzeRecordsFragment();
        if (params != null) {
            fragment.setArguments(params);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mProjectId = args.getString(ARG_PROJECT_ID);
            mDocumentId = args.getString(ARG_DOCUMENT_ID);
        }
        mViewModel = new ViewModelProvider(this).get(ArticleCheckRecordViewModel.class);
        // Clears and refills the list on every value; a null or empty value leaves the list empty,
        // and only the loading observer decides whether the empty layout shows.
        mViewModel.getRecords().observe(this, records -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            mDocumentItems.clear();
            if (records != null && !records.isEmpty()) {
                mEmptyLayout.setVisibility(View.GONE);
                mDocumentItems.addAll(records);
            }
            mDocumentsAdapter.notifyDataSetChanged();
        });
        // While loading, the empty layout is hidden; once loading ends it shows only if the
        // current records value is null or empty.
        mViewModel.getRecordsLoading().observe(this, loading -> {
            if (loading != null) {
                if (loading) {
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    List<?> data = mViewModel.getRecords().getValue();
                    if (data != null && !data.isEmpty()) {
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mEmptyTitle.setText("暂无数据");
                    }
                }
            }
        });
        // Any error stops the refresh spinner, but a toast appears only for source "records", type
        // "ui" and a non-null message.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            if (errorInfo != null && "records".equals(errorInfo.source)
                    && "ui".equals(errorInfo.errorType) && errorInfo.stateMessage != null) {
                Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // onCreate runs once per fragment instance, so the first page is not fetched again when
        // only the view is rebuilt.
        mViewModel.fetchRecords();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.analyze_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        RecyclerView documentsView = view.findViewById(R.id.analyze_list);
        if (documentsView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            documentsView.setLayoutManager(layoutManager);
            mDocumentsAdapter = new BaseRecyclerViewAdapter<ArticleCheckRecord>(mDocumentItems) {
                @Override
                protected int getViewLayout(int position) {
                    return R.layout.analyze_check_record_item;
                }

                @Override
                protected void setBindViewHolder(BaseRecyclerViewHolder holder, ArticleCheckRecord item) {
                    // The unit is appended when the config provides one, e.g. score 85 with unit
                    // "%" gives "原创分值：85%".
                    String score = "原创分值：" + item.getScore();
                    RecordConfig config = item.getRecordConfig();
                    if (config != null) {
                        String scoreUnit = config.getScoreUnit();
                        if (scoreUnit != null) {
                            score = score + scoreUnit;
                        }
                    }
                    holder.setText(R.id.article_check_record_score, score);
                    holder.setText(R.id.article_check_record_time, "检测时间：" + item.getCreateTime());

                }

                @Override
                public long getItemId(int position) {
                    // Ids come from the record's hashCode, with 0 for a missing item, as stable
                    // ids require.
                    ArticleCheckRecord entry = getItem(position);
                    return entry != null ? entry.hashCode() : 0;
                }
            };
            mDocumentsAdapter.setHasStableIds(true);
            documentsView.setAdapter(mDocumentsAdapter);
            // Paging state lives in the view model; the fragment only asks for more each time the
            // listener reports the end of the list.
            documentsView.addOnScrollListener(new LoadScrollMoreListener() {
                @Override
                protected void onLoading(int countItem, int lastItem) {
                    mViewModel.fetchMoreRecords();
                }
            });
            mDocumentsAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Guards against a stale position after the list was cleared by a refresh.
                if (position >= 0 && position < mDocumentItems.size()) {
                    ArticleCheckRecord record = mDocumentItems.get(position);
                    // Uses the config rule's "record_url" when present; a missing key yields an
                    // empty string, which falls back like null.
                    String baseUrl = getConfigRuleKey("record_url");
                    if (baseUrl == null || baseUrl.isEmpty()) {
                        baseUrl = NetworkConfig.url("http://192.168.3.113:8080/#/pages/qualityInspection/content");
                    }
                    // The builder has no scheme, authority or path, so its string is just the
                    // query, normally starting with "?".
                    Uri.Builder builder = new Uri.Builder();
                    builder.appendQueryParameter("app_type", VideoServiceUserInfoInterceptor.sAppType);
                    builder.appendQueryParameter("source", "2");
                    builder.appendQueryParameter("user_id", String.valueOf(VideoServiceUserInfoInterceptor.sUserId));
                    builder.appendQueryParameter(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID, mProjectId);
                    builder.appendQueryParameter("doctor_document_id", mDocumentId);
                    builder.appendQueryParameter("doctor_document_quality_id", String.valueOf(record.getRecordId()));
                    builder.appendQueryParameter("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);
                    builder.appendQueryParameter("usertoken", VideoServiceUserInfoInterceptor.sUserToken);
                    builder.appendQueryParameter("version", "13.6");
                    String queryParams = builder.build().toString();
                    // E.g. a base ending in "#/pages/x" becomes "#/pages/x?app_type=…", so the
                    // query sits inside the hash part for the page's router.
                    String url = baseUrl + queryParams;
                    if (!queryParams.startsWith("?")) {
                        url = baseUrl + "?" + queryParams;
                    }
                    // Only the extras bundle reaches FeatureRouter, with the route naming the web
                    // component; the intent itself is never started.
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("extra_with_cache", false);
                    // The user agent info joins maker, model, user id, user name and version code,
                    // each followed by "-".
                    intent.putExtra("uaInfo", "yzjweb-android-"
                            + Build.MANUFACTURER + "-"
                            + Build.MODEL + "-"
                            + VideoServiceUserInfoInterceptor.sUserId + "-"
                            + VideoServiceUserInfoInterceptor.sUserName + "-"
                            + VideoServiceUserInfoInterceptor.sAppVerCode + "-");
                    intent.putExtra("uid", VideoServiceUserInfoInterceptor.sUserId);
                    FeatureRouter.getInstance().startFeatureComponent(requireContext(),
                            "/web/x5/simple", intent.getExtras());
                }
            });
        }
        mEmptyLayout = view.findViewById(R.id.analyze_list_empty_layout);
        mEmptyTitle = view.findViewById(R.id.analyze_list_empty_title);
        // Pull-to-refresh refetches from the start; the spinner is stopped by the records or error
        // observer.
        mRefreshLayout = view.findViewById(R.id.analyze_refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> mViewModel.fetchRecords());
        }
    }

    private void setEmptyLayout(boolean isEmpty) {
    }

    /**
     * Finds the config rule JSON either directly in the "config_rule" argument or nested in the
     * "json" argument, then reads one key from it.
     */
    private String getConfigRuleKey(String key) {
        Bundle arguments = getArguments();
        String json = null;
        if (arguments != null) {
            // A "config_rule" argument takes priority; the "json" argument is only consulted when
            // that key is absent.
            if (arguments.containsKey("config_rule")) {
                json = arguments.getString("config_rule");
            } else if (arguments.containsKey("json")) {
                String jsonStr = arguments.getString("json");
                if (jsonStr != null && !jsonStr.isEmpty()) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Inside "json" the rule is a "config_rule" object whose own "config_rule"
                        // field holds the rule as a string, parsed again below.
                        JSONObject configRule = jsonObj.optJSONObject("config_rule");
                        if (configRule != null) {
                            json = configRule.optString("config_rule");
                        }
                    } catch (JSONException e) {
                        // ignore
                    }
                }
            }
        }
        String basePrefix = null;
        // Any parse failure is ignored and null is returned; a missing key gives an empty string
        // instead.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                basePrefix = jsonObject.optString(key);
            } catch (JSONException e) {
                // ignore
            }
        }
        return basePrefix;
    }

}
