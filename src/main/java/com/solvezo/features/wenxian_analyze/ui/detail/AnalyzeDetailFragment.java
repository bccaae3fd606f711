/*
 * Shows one analysed document: its title and time come from the fragment arguments, while its
 * description, review status and tabbed per-item content come from AnalyzeDetailViewModel's detail
 * LiveData. Quality-check data (rule, top record, record list, record total) comes from
 * ArticleCheckRecordViewModel. Observers are registered once in onCreate against the fragment's
 * lifecycle, and onResume re-fetches everything through refreshDetail, so returning from the
 * records or web check page reloads state. Button clicks open dialogs whose answers come back
 * through onCommonDialogButton, which routes by dialog tag. Starting a check first calls
 * checkPrevPass, and only a true articlePrevCheckPass value opens the web check page.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.features.wenxian_analyze.R;
import com.solvezo.features.wenxian_analyze.data.AnalyzeDetail;
import com.solvezo.features.wenxian_analyze.data.ArticleInfo;
import com.solvezo.features.wenxian_analyze.data.DocumentAnalyzeItem;
import com.solvezo.features.wenxian_analyze.net.ArticleCheckRecord;
import com.solvezo.features.wenxian_analyze.net.DocumentRule;
import com.solvezo.features.wenxian_analyze.ui.check.AnalyzeRecordsActivity;
import com.solvezo.zhenlipai.adapter.TabTitleStateAdapter;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;
import com.solvezo.zhenlipai.common.dialog.CommonDialogFragment;
import com.solvezo.zhenlipai.common.dialog.SingleNoticeDialog;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt injects through the generated base class, so the fragment must be hosted by a Hilt-enabled
 * activity.
 */
@AndroidEntryPoint
public class AnalyzeDetailFragment extends Hilt_AnalyzeDetailFragment implements CommonDialogCallback {
  /**
   * Argument keys; the whole arguments Bundle is also forwarded to AnalyzeRecordsActivity, so that
   * screen receives the same keys.
   */
  public static final String ARG_DOCUMENT_ID = "documentId";
  public static final String ARG_DOCUMENT_TITLE = "documentTitle";
  public static final String ARG_DOCUMENT_TIME = "documentTime";
  public static final String ARG_PROJECT_ID = "projectId";
  /**
   * Holds a JSON string whose "check_url" key supplies the check page base URL; the same key is
   * also looked up nested inside a "json" argument.
   */
  public static final String ARG_PROJECT_CONFIG_RULE = "config_rule";
  private ViewPager mPager;
  private TabLayout mTabLayout;
  private PagerAdapter mPagerAdapter;
  private ContentLoadingProgressBar mLoadingProgressBar;
  private TextView mTextTitle;
  private TextView mTextTime;
  private TextView mTextDesc;
  private View mSaveBtn;
  private View mEditBtn;
  private View mConfirmBtn;
  private View mAnalyzeCheckButton;
  private View mAnalyzeRecordsButton;
  private View mFloatArea;
  private View mConfirmReady;
  private View mNormalLayout;
  private View mStatusLayout;
  private TextView mStatusLable;
  private TextView mStatusLink;
  private View mStatusOldLayout;
  private View mStatusReviewingLayout;
  private View mStatusApprovedLayout;
  /**
   * Created lazily on the first edit click and reused afterwards.
   */
  private CommonDialogFragment mEditDialog;
  private CommonDialogFragment mConfirmDialog;
  private AnalyzeDetailViewModel mViewModel;
  private ArticleCheckRecordViewModel mCheckRecordViewModel;

  /**
   * Arguments should carry the ARG_* keys above; a null Bundle leaves title and time unset.
   */
  public static AnalyzeDetailFragment newInstance(Bundle args) {
    AnalyzeDetailFragment fragment = new AnalyzeDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both view models are scoped to this fragment, so they survive configuration changes together
    // with it.
    ViewModelProvider viewModelProvider = new ViewModelProvider(this);
    mViewModel = viewModelProvider.get(AnalyzeDetailViewModel.class);
    mCheckRecordViewModel = viewModelProvider.get(ArticleCheckRecordViewModel.class);
    // Observers use the fragment, not its view, as lifecycle owner, so they are registered once
    // per fragment instance rather than once per view.
    initObserver();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.analyze_detail_fragment, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-fetches on every resume, which keeps status and records current after returning from
    // other screens.
    refreshDetail();
  }

  /**
   * Loads the detail, the top check record, the check rule and the record list; confirm and edit
   * decisions later read whatever values these have produced.
   */
  private void refreshDetail() {
    mViewModel.fetchDetail();
    mCheckRecordViewModel.fetchTopRecord();
    mCheckRecordViewModel.fetchCheckRule(false);
    mCheckRecordViewModel.fetchRecords();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mStatusLayout = view.findViewById(R.id.analyze_detail_confirm_state_block);
    mStatusLable = view.findViewById(R.id.analyze_detail_confirm_state_label);
    mStatusLink = view.findViewById(R.id.analyze_detail_confirm_status_link);
    // The tag is the trimmed audit text set by the detail observer for failed reviews; a click
    // shows it in a dialog, and without a String tag nothing happens.
    mStatusLink.setOnClickListener(v -> {
      Object tag = v.getTag();
      if (tag != null && (tag instanceof String)) {
        CommonDialogFragment.createDialog((String) tag, null, "确定", true)
                .show(getChildFragmentManager(), "statusDialog");
      }
    });
    mStatusOldLayout = view.findViewById(R.id.analyze_detail_status_old_layout);
    mStatusReviewingLayout = view.findViewById(R.id.analyze_detail_reviewing_layout);
    mStatusApprovedLayout = view.findViewById(R.id.analyze_detail_approve_layout);
    View rollbackBtn = view.findViewById(R.id.analyze_detail_edit_rollback);
    // The rollback button is optional in the layout; after a successful rollbackReview the
    // check-record error observer sees source "rollback" and calls refreshDetail.
    if (rollbackBtn != null) {
      rollbackBtn.setOnClickListener((v) -> {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("确认").setMessage("是否确认撤回审核")
                .setPositiveButton("确认", (dialog, which) -> mCheckRecordViewModel.rollbackReview())
                .setNegativeButton("取消", null);
        builder.show();
      });
    }
    mLoadingProgressBar = view.findViewById(R.id.analyze_detail_loading);
    mTextTitle = view.findViewById(R.id.analyze_detail_title);
    mTextDesc = view.findViewById(R.id.analyze_detail_desc);
    mTextTime = view.findViewById(R.id.analyze_detail_time);
    // 编辑
    mEditBtn = view.findViewById(R.id.analyze_detail_edit_btn);
    // Edit, save and confirm buttons may be absent from the layout, so listeners are only attached
    // when found.
    if (mEditBtn != null) {
      mEditBtn.setOnClickListener(v -> {
        showEditModeDialog();
      });
    }
    // 保存
    mSaveBtn = view.findViewById(R.id.analyze_detail_save_btn);
    if (mSaveBtn != null) {
      mSaveBtn.setOnClickListener(v -> {
        mViewModel.saveDocuments();
      });
    }
    // 准备确认
    mConfirmReady = view.findViewById(R.id.analyze_detail_confirm_ready);
    mNormalLayout = view.findViewById(R.id.analyze_detail_normal_layout);
    // 确认所有
    mConfirmBtn = view.findViewById(R.id.analyze_detail_confirm_btn);
    if (mConfirmBtn != null) {
      mConfirmBtn.setOnClickListener(v -> {
        // An updateContent of "0" means no optimisation was made, so a notice asks for one first;
        // a null detail still goes on to the confirm dialog.
        AnalyzeDetail detail = mViewModel.getDetail().getValue();
        //无优化
        if (detail != null && detail.getUpdateContent().equals("0")) {
          SingleNoticeDialog dialog = new SingleNoticeDialog();
          dialog.show(getChildFragmentManager(), "请您对述评进行优化，优化后可以确认述评内容");
        } else {
          showConfirmDialog();
        }
      });
    }
    // 浮层
    mFloatArea = view.findViewById(R.id.wenxian_analyze_float_area);
    // 文章自动检测按钮
    mAnalyzeCheckButton = view.findViewById(R.id.wenxian_analyze_check_btn);
    // Uses the status codes from the comment below: review in progress (2) or approved (3) blocks
    // checking with a dialog, any other status starts requireArticleCheck; nothing happens while
    // detail or articleInfo is null.
    mAnalyzeCheckButton.setOnClickListener(v -> {
      // 获取详细信息中的文智相关信息
      AnalyzeDetail detail = mViewModel.getDetail().getValue();
      if (detail != null) {
        ArticleInfo articleInfo = detail.getArticleInfo();
        if (articleInfo != null) {
          // 文章文智的状态（2：审核中；3：审核通过；9：审核失败）
          int status = articleInfo.getStatus();
          if (status == 3) {
            CommonDialogFragment.createDialog("通过后不可操作文章质量检测", null, "确定", true)
                    .show(getChildFragmentManager(), "checkDialog");
          } else if (status == 2) {
            CommonDialogFragment.createDialog("审核中不可操作文章质量检测", null, "确定", true)
                .show(getChildFragmentManager(), "checkDialog");
          } else {
            //检测-跳转到H5页面
            requireArticleCheck(articleInfo);
          }
        }
      }
    });
    // 文章自动检测查看记录按钮
    mAnalyzeRecordsButton = view.findViewById(R.id.wenxian_analyze_records_btn);
    mAnalyzeRecordsButton.setOnClickListener(v -> {
      // 启动文献分析检测记录页面
      Intent intent = new Intent(requireActivity(), AnalyzeRecordsActivity.class);
      // Forwards this fragment's arguments so the records page receives the same document and
      // project identifiers.
      intent.putExtras(getArguments());
      startActivity(intent);
    });
    mTabLayout = view.findViewById(R.id.analyze_detail_tabs);
    mPager = view.findViewById(R.id.analyze_detail_pagers);
    // Tabs take their titles from whichever adapter the detail observer later sets on the pager.
    mTabLayout.setupWithViewPager(mPager);
    // Set text form arguments.
    Bundle arguments = getArguments();
    // Title and time are shown at once from arguments, while the description waits for the detail
    // fetch.
    if (arguments != null) {
      if (arguments.containsKey(ARG_DOCUMENT_TITLE)) {
        String title = arguments.getString(ARG_DOCUMENT_TITLE);
        mTextTitle.setText(title);
      }
      if (arguments.containsKey(ARG_DOCUMENT_TIME)) {
        String time = arguments.getString(ARG_DOCUMENT_TIME);
        mTextTime.setText(time);
      }
    }
  }

  private void initObserver() {
    mViewModel.getErrorInfo().observe(this, errorInfo -> {
      if (errorInfo != null && errorInfo.stateMessage != null) {
        Toast.makeText(requireContext(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
      }
    });
    mViewModel.getLoading().observe(this, loading -> {
      if (mLoadingProgressBar != null) {
        // A null loading value is treated as false and hides the bar.
        if (loading != null && loading) {
          mLoadingProgressBar.show();
        } else {
          mLoadingProgressBar.hide();
        }
      }
    });
    mViewModel.getDetail().observe(this, detail -> {
      if (detail != null) {
        mTextDesc.setText(detail.getDescription());
        // The failure block is hidden on every update and only shown again for status 9, so it
        // disappears once the status changes.
        mStatusLayout.setVisibility(View.GONE);
        ArticleInfo articleInfo = detail.getArticleInfo();
        if (articleInfo != null) {
          String audit = articleInfo.getAudit();
          int status = articleInfo.getStatus();
          if (status == 9) {
            mStatusLayout.setVisibility(View.VISIBLE);
            mStatusLable.setText("审核未通过");
            // 获取审核结果
            String content = audit != null && !audit.isEmpty() ? audit.trim() : null;
            if (content != null && !content.isEmpty()) {
              mStatusLink.setTag(content);
              mStatusLink.setVisibility(View.VISIBLE);
            } else {
              mStatusLink.setTag(null);
              mStatusLink.setVisibility(View.GONE);
            }
          }
          // Exactly one of the three status layouts stays visible; any status other than 2 or 3,
          // including 9, gets the old layout and also resets the normal layout, save button and
          // confirm-ready view.
          if (articleInfo.getStatus() == 2) {
            mStatusOldLayout.setVisibility(View.INVISIBLE);
            mStatusApprovedLayout.setVisibility(View.INVISIBLE);
            mStatusReviewingLayout.setVisibility(View.VISIBLE);
          } else if (articleInfo.getStatus() == 3) {
            mStatusOldLayout.setVisibility(View.INVISIBLE);
            mStatusApprovedLayout.setVisibility(View.VISIBLE);
            mStatusReviewingLayout.setVisibility(View.INVISIBLE);
          } else {
            mStatusOldLayout.setVisibility(View.VISIBLE);
            if (mNormalLayout != null) {
              mNormalLayout.setVisibility(View.VISIBLE);
            }
            if (mSaveBtn != null) {
              mSaveBtn.setVisibility(View.GONE);
            }
            if (mConfirmReady != null) {
              mConfirmReady.setVisibility(View.INVISIBLE);
            }
            mStatusApprovedLayout.setVisibility(View.INVISIBLE);
            mStatusReviewingLayout.setVisibility(View.INVISIBLE);
          }
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        List<DocumentAnalyzeItem> analyzeItems = detail.getDetail();
        if (analyzeItems != null) {
          // More than four items switch to scrollable tabs, e.g. 5 items scroll while 4 share the
          // fixed width.
          if (analyzeItems.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
          } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
          }
          int pos = 0;
          int size = analyzeItems.size();
          while (pos < size) {
            DocumentAnalyzeItem item = analyzeItems.get(pos);
            titles.add(item.getDocumentLogTitle());
            // The list index is passed with each item so every content page knows its position.
            fragments.add(DetailContentFragment.createFragment(item, pos));
            ++pos;
          }
        }
        // A new adapter is built on every detail emission; when detail.getDetail() is null it is
        // given empty lists and the pager shows no pages.
        mPagerAdapter = new TabTitleStateAdapter(getChildFragmentManager(), fragments, titles);
        mPager.setAdapter(mPagerAdapter);
      }
    });
    mViewModel.getEditMode().observe(this, editMode -> {
      // Edit mode shows only the save button; leaving it restores the normal layout and float
      // area, but only once a detail has loaded.
      if (editMode != null && editMode) {
        mNormalLayout.setVisibility(View.INVISIBLE);
        mConfirmReady.setVisibility(View.INVISIBLE);
        mSaveBtn.setVisibility(View.VISIBLE);
        mFloatArea.setVisibility(View.INVISIBLE);
      } else {
        AnalyzeDetail detail = mViewModel.getDetail().getValue();
        if (detail != null) {
          mFloatArea.setVisibility(View.VISIBLE);
          mNormalLayout.setVisibility(View.VISIBLE);
          mConfirmReady.setVisibility(View.INVISIBLE);
          mSaveBtn.setVisibility(View.INVISIBLE);
        }
      }
    });
    mViewModel.getConfirmSuccess().observe(this, success -> {
      if (success != null && success) {
        // 弹出提示框
        try {
          Toast.makeText(requireActivity(), "确认成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          // 无需处理异常
        }
      }
    });
    // 质检记录
    mCheckRecordViewModel.getErrorInfo().observe(this, errorInfo -> {
      if (errorInfo != null) {
        // Only a successful rollback triggers a reload; other successes are ignored, and failures
        // are toasted only for the records, rollback and checkPrevPass sources.
        if ("success".equals(errorInfo.errorType)) {
          if (errorInfo.source.equals("rollback")) {
            refreshDetail();
          }
        } else {
          if (errorInfo.stateMessage != null &&
              ("records".equals(errorInfo.source) || "rollback".equals(errorInfo.source)
                  || "checkPrevPass".equals(errorInfo.source))) {
            Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
    // 检测是否可以去质检
    mCheckRecordViewModel.getArticlePrevCheckPass().observe(this, pass -> {
      // A true value means the pre-check passed, so the web check page opens for the currently
      // loaded article; false or null does nothing here.
      if (pass != null && pass) {
        //可以检测 直接检测
        AnalyzeDetail detail = mViewModel.getDetail().getValue();
        if (detail != null) {
          ArticleInfo articleInfo = detail.getArticleInfo();
          if (articleInfo != null) invokeArticleCheckPage(articleInfo);
        }
      }
    });
  }

  /**
   * Passes the rule and the first top record, or null when none exists, so the dialog can show the
   * current score against the requirement.
   */
  private void showConfirmDialog() {
    DocumentRule rule = mCheckRecordViewModel.getCheckRule().getValue();
    List<ArticleCheckRecord> topRecords = mCheckRecordViewModel.getTopRecord().getValue();
    ArticleCheckRecord topRecord = topRecords != null && !topRecords.isEmpty() ? topRecords.get(0) : null;
    ConfirmCheckDialog.newInstance(rule, topRecord).show(getChildFragmentManager(), "confirmDialog");
  }

  /**
   * When at least one check record exists, editing asks for confirmation first, and the positive
   * answer returns through onCommonDialogButton with tag "edit_dialog"; with no records or an
   * unloaded total, edit mode starts directly.
   */
  private void showEditModeDialog() {
    Long count = mCheckRecordViewModel.getRecordTotal().getValue();
    if (count != null && count > 0) {
      if (mEditDialog == null) {
        String cancel = getString(R.string.common_dialog_fragment_cancel);
        String confirm = getString(R.string.common_dialog_fragment_confirm);
        mEditDialog = CommonDialogFragment.createDialog(
                getString(R.string.analyze_edit_mode_message), cancel,
                confirm);
      }
      mEditDialog.show(getChildFragmentManager(), "edit_dialog");
    } else {
      mViewModel.enterEditMode();
    }
  }

  // 请求文章检测
  private void requireArticleCheck(ArticleInfo info) {
    // Only triggers checkPrevPass; the result arrives later through the articlePrevCheckPass
    // observer, which opens the check page.
    if (info != null) {
      DocumentRule rule = mCheckRecordViewModel.getCheckRule().getValue();
      List<ArticleCheckRecord> records = mCheckRecordViewModel.getRecords().getValue();
      // 检测是否可以去检测
      mCheckRecordViewModel.checkPrevPass();
    }
  }

  // 跳转到检测页面
  private void invokeArticleCheckPage(ArticleInfo info) {
    // 拼接URL
    String baseUrl = getConfigRuleKey("check_url");
    // A missing or empty check_url falls back to the default page resolved through
    // NetworkConfig.url.
    if (baseUrl == null || baseUrl.isEmpty()) {
      baseUrl = NetworkConfig.url("http://203.0.113.10:8080/#/pages/qualityInspection/index");
    }
    // The builder has no scheme or path, so its string is only the query part; the check below
    // inserts "?" between base URL and query when that part does not start with it.
    Uri.Builder builder = new Uri.Builder();
    builder.appendQueryParameter("app_type", VideoServiceUserInfoInterceptor.sAppType);
    builder.appendQueryParameter("source", "2");
    builder.appendQueryParameter("user_id", String.valueOf(VideoServiceUserInfoInterceptor.sUserId));
    builder.appendQueryParameter(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID, String.valueOf(info.getDoctorEnlistTypeId()));
    builder.appendQueryParameter("doctor_document_id", String.valueOf(info.getDoctorDocumentId()));
    builder.appendQueryParameter("app_ver_code", VideoServiceUserInfoInterceptor.sAppVerCode);
    builder.appendQueryParameter("usertoken", VideoServiceUserInfoInterceptor.sUserToken);
    builder.appendQueryParameter("version", "13.6");
    String query = builder.build().toString();
    String urlWithParam = baseUrl + query;
    if (!query.startsWith("?")) {
      urlWithParam = baseUrl + "?" + query;
    }
    // The Intent only collects extras; its Bundle is what the router passes to the web component.
    Intent intent = new Intent();
    intent.putExtra("url", urlWithParam);
    // 设置配置信息：不带缓存
    intent.putExtra("extra_with_cache", false);
    // Joins device maker, model, user id, user name and app version code with "-", ending in a
    // trailing "-".
    StringBuilder sb = new StringBuilder();
    sb.append("yzjweb-android-").append(Build.MANUFACTURER)
            .append("-").append(Build.MODEL).append("-")
            .append(VideoServiceUserInfoInterceptor.sUserId).append("-")
            .append(VideoServiceUserInfoInterceptor.sUserName).append("-")
            .append(VideoServiceUserInfoInterceptor.sAppVerCode).append("-");
    intent.putExtra("uaInfo", sb.toString());
    intent.putExtra("uid", VideoServiceUserInfoInterceptor.sUserId);
    FeatureRouter.getInstance().startFeatureComponent(requireContext(), "/web/x5/simple", intent.getExtras());
  }

  /**
   * Returns the value of key inside the config rule JSON, or null when arguments, JSON or parsing
   * fail. Example: config_rule = {"check_url":"u"} gives "u". Under a "json" argument, the rule is
   * read from {"config_rule":{"config_rule":"<json string>"}}. optString yields "" for a missing
   * key, which callers treat as absent, and a missing inner field makes host "", which fails to
   * parse and returns null.
   */
  private String getConfigRuleKey(String key) {
    Bundle arguments = getArguments();
    String host = null;
    if (arguments != null) {
      if (arguments.containsKey(ARG_PROJECT_CONFIG_RULE)) {
        host = arguments.getString(ARG_PROJECT_CONFIG_RULE);
      } else if (arguments.containsKey("json")) {
        String json = arguments.getString("json");
        if (json != null && !json.isEmpty()) {
          try {
            JSONObject mainObject = new JSONObject(json);
            JSONObject ruleObject = mainObject.optJSONObject(ARG_PROJECT_CONFIG_RULE);
            if (ruleObject != null) {
              host = ruleObject.optString(ARG_PROJECT_CONFIG_RULE);
            }
          } catch (JSONException e) {
            //No action.
          }
        }
      }
    }
    String result = null;
    if (host != null) {
      try {
        JSONObject hostObject = new JSONObject(host);
        result = hostObject.optString(key);
      } catch (JSONException e) {
        // No action.
      }
    }
    return result;
  }

  @Override
  public boolean onCommonDialogButton(String tag, int which, @Nullable Object customData) {
    // Routes results by dialog tag and always reports the button as handled.
    if (tag.equals("confirm")) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        // Confirm all.
        mViewModel.confirmDocument();
      }
    } else if (tag.equals("edit_dialog")){
      if (which == DialogInterface.BUTTON_POSITIVE) {
        mViewModel.enterEditMode();
      }
    } else if (tag.equals("confirmDialog")) {
      // ConfirmCheckDialog returns "confirm" to submit or "check" to run a new quality check.
      if (customData != null) {
        if ("confirm".equals(customData)) {
          // 判断是否满足条件
          DocumentRule rule = mCheckRecordViewModel.getCheckRule().getValue();
          List<ArticleCheckRecord> records = mCheckRecordViewModel.getTopRecord().getValue();
          ArticleCheckRecord record = records != null && !records.isEmpty() ? records.get(0) : null;
          // Passing is the default; a score is enforced only when passScoreRequired is "1" and
          // passScore parses. Example: pass score "60" with record score "58.5" fails and "60"
          // passes. With no record, or a record with no score, pass is false. An unparsable pass
          // score throws before pass is cleared, so confirmation goes ahead, while an unparsable
          // record score throws after it is cleared, so confirmation is refused.
          boolean pass = true;
          // 需要评分
          String passScore = null;
          if (rule != null) {
            passScore = rule.getPassScore();
            String requireScore = rule.getPassScoreRequired();
            if (requireScore != null && !requireScore.isEmpty() && requireScore.equals("1")) {
              if (passScore != null) {
                passScore = passScore.trim();
                try {
                  double sc = Double.parseDouble(passScore);
                  // 实际的得分，缺失或无法解析时视为未达标
                  pass = false;
                  if (record != null) {
                    String actualStr = record.getScore();
                    if (actualStr != null) {
                      double actual = Double.parseDouble(actualStr.trim());
                      pass = actual >= sc;
                    }
                  }
                } catch (NumberFormatException e) {
                  // 配置信息存在问题
                }
              }
            }
          }
          if (pass) {
            mViewModel.confirmDocument();
          } else {
            // The message tells apart never having checked (no top record) from a score below the
            // requirement.
            String message = record == null ? "您还未进行质量检测，请重新检测分值后提交" : "未达到要求分值，请修改-重新检测分值后提交";
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
          }
        } else if ("check".equals(customData)) {
          // 去检测
          // 获取详细信息中的文智相关信息
          AnalyzeDetail detail = mViewModel.getDetail().getValue();
          if (detail != null) {
            ArticleInfo articleInfo = detail.getArticleInfo();
            if (articleInfo != null) {
              //检测
              requireArticleCheck(articleInfo);
            }
          }
        }
      }
    }
    // Returning true for every tag, including unrecognised ones, marks the button event as
    // consumed.
    return true;
  }
}
