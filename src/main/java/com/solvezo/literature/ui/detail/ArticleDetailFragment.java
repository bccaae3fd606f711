/*
 * Shows one article's detail screen. The fragment reads the article key, language and entry-point
 * code from its arguments, gets an ArticleDetailViewModel scoped to itself, and binds it with an
 * ArticleDetailPresenter into the data-binding layout. LiveData streams from the view model drive
 * the screen: error messages become snackbars, related articles fill a list, and download or
 * full-text requests become a dialog, a message or a browser launch, depending on the loaded
 * detail. Loading starts only in onViewCreated, after every observer is registered in
 * onCreateView. A finished download request writes its status back into the cached detail.
 */
package com.solvezo.literature.ui.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.literature.BR;
import com.solvezo.literature.LiteratureBaseFragment;
import com.solvezo.literature.LiteratureDetailActivity;
import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.client.resp.ArticleDetailResp;
import com.solvezo.literature.client.resp.ContentDetail;
import com.solvezo.literature.client.resp.DownloadResp;
import com.solvezo.literature.databinding.LiteratureArticleDetailFragmentBinding;
import com.solvezo.literature.ui.CollectionPresenter;
import com.solvezo.literature.ui.LanguageChangePresenter;
import com.solvezo.literature.ui.dialog.DownloadRequestDialog;
import com.solvezo.literature.ui.result.DefaultResultItemPresenter;
import com.solvezo.x5.X5BrowserActivity;
import com.solvezo.zhenlipai.common.dialogs.ProcessingDialog;

/**
 * Implements the download dialog's result callback, so a request result can update the detail's
 * download flag.
 */
public class ArticleDetailFragment extends LiteratureBaseFragment implements
        DownloadRequestDialog.DownloadResultCallback {
    /**
     * Argument keys written by createFragment and read back in onCreate and onViewCreated.
     */
    public static final String ARG_DETAIL_PMID = "arg_detail_pmid";
    public static final String ARG_DETAIL_LANG = "arg_detail_lang";
    public static final String ARG_DETAIL_FEATURE_FROM = "arg_detail_feature_from";
    private ArticleDetailViewModel mViewModel;
    private LiteratureArticleDetailFragmentBinding mBinding;
    private ArticleListAdapter mRelativeListAdapter;
    private View mRoot;
    private CollectionPresenter mCollectionPresenter;
    /**
     * Entry-point code from the arguments, 0 when absent. It is copied into the view model and
     * passed on when a related article is opened.
     */
    private int mFeatureFrom = 0;

    public ArticleDetailFragment() {
    }

    /**
     * Defaults the entry-point code to 0, which the presenter's jumpToHome treats as a return to
     * the literature home activity.
     */
    public static Fragment createFragment(String pmId, int contLang) {
        return createFragment(pmId, contLang, 0);
    }

    /**
     * All inputs go into the arguments Bundle, which the framework restores when it re-creates the
     * fragment.
     */
    public static Fragment createFragment(@NonNull String pmId, int contLang, int pageFrom) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_DETAIL_PMID, pmId);
        arguments.putInt(ARG_DETAIL_LANG, contLang);
        arguments.putInt(ARG_DETAIL_FEATURE_FROM, pageFrom);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read in onCreate so the value is ready before onCreateView copies it into the view
            // model.
            mFeatureFrom = arguments.getInt(ARG_DETAIL_FEATURE_FROM, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewModelProvider.AndroidViewModelFactory modelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        // The provider's owner is this fragment, so a re-created view gets back the same view
        // model and its data.
        mViewModel = new ViewModelProvider(this, modelFactory).get(ArticleDetailViewModel.class);
        // Set before the presenters are built, because jumpToHome and jumpToRelative read it from
        // the view model.
        mViewModel.featureFrom.set(mFeatureFrom);
        mCollectionPresenter = new CollectionPresenter(mViewModel);
        ArticleDetailPresenter presenter = new ArticleDetailPresenter(requireActivity(), mViewModel);
        mBinding = LiteratureArticleDetailFragmentBinding.inflate(inflater, container, false);
        // Ties the layout's LiveData bindings to the view's lifecycle, so they stop updating once
        // the view is destroyed.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        mBinding.setVariable(BR.viewModel, mViewModel);
        mBinding.setVariable(BR.presenter, presenter);
        mRoot = mBinding.getRoot();
        mBinding.literatureArticleDetailRelativeList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRelativeListAdapter = new ArticleListAdapter();
        // Stable ids help RecyclerView keep rows matched across the full rebind that follows each
        // list submit.
        mRelativeListAdapter.setHasStableIds(true);
        mRelativeListAdapter.setPresenter(new DefaultResultItemPresenter(requireActivity().getApplication(), mCollectionPresenter, new LanguageChangePresenter(mViewModel)));
        // Tapping a related article opens another detail screen with the same entry-point code.
        mRelativeListAdapter.setOnItemClickListener(item -> LiteratureDetailActivity.startDetailActivity(requireActivity(), item, false, mFeatureFrom));
        mBinding.literatureArticleDetailRelativeList.setAdapter(mRelativeListAdapter);
        // Errors with a null or empty message are dropped without any feedback.
        mViewModel.getErrorInfo().observe(getViewLifecycleOwner(), (eInfo) -> {
            if (eInfo != null && !TextUtils.isEmpty(eInfo.stateMessage)) {
                Snackbar.make(mRoot, eInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });
        // A null or empty list is ignored, so the rows already shown stay on screen. After the
        // diff is committed, notifyDataSetChanged forces every row to rebind, even rows the diff
        // treats as unchanged.
        mViewModel.getRelativeItems().observe(getViewLifecycleOwner(), (list) -> {
            if (list != null && !list.isEmpty()) {
                mRelativeListAdapter.submitList(list, () -> mRelativeListAdapter.notifyDataSetChanged());
            }
        });
        // Acts only on a true request. Flags 0 and 1 open the request dialog, flags 2, 3 and 4
        // each show a fixed message, and any other flag or a missing detail does nothing.
        mViewModel.getDownloadRequest().observe(getViewLifecycleOwner(), (request) -> {
            if (request != null && request) {
                ArticleDetailResp detail = mViewModel.getDetail().getValue();
                if (detail != null) {
                    int downloadFlag = detail.getDownloadFlag();
                    switch (downloadFlag) {
                        case 0:
                        case 1:
                            ContentDetail contentDetail = detail.getContentDetail();
                            if (contentDetail != null) {
                                String pmId = contentDetail.getArticleId();
                                String title = contentDetail.getTitle();
                                // The article id is passed here, not the pmid used elsewhere. If
                                // it or the title is null, no dialog is shown, nor while one
                                // restored with the view is still there.
                                if (pmId != null && title != null
                                        && getChildFragmentManager().findFragmentByTag("dl-req-dlg") == null) {
                                    DownloadRequestDialog.showRequestDialog(getChildFragmentManager(), pmId, title, String.valueOf(contentDetail.getLanguage()), contentDetail.getUrl(), "dl-req-dlg");
                                }
                            }
                            break;
                        case 2:
                            // Flag 2 is what onDownloadRequestResult sets for a Success status.
                            Snackbar.make(mRoot, "全文已发送至您邮箱", Snackbar.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Snackbar.make(mRoot, "暂无全文", Snackbar.LENGTH_SHORT).show();
                            break;
                        case 3:
                            // Flag 3 is what onDownloadRequestResult sets for a Waiting status.
                            Snackbar.make(mRoot, "医库服务人员正在为您查询全文", Snackbar.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
        mViewModel.getContentRequest().observe(getViewLifecycleOwner(), (req) -> {
            // Opens the article's external link in the in-app browser, or shows a message when
            // there is no usable link.
            if (req != null && req) {
                // 进入全文
                String externLink = null;
                ArticleDetailResp resp = mViewModel.getDetail().getValue();
                if (resp != null) {
                    ContentDetail contentDetail = resp.getContentDetail();
                    if (contentDetail != null) {
                        externLink = contentDetail.getExternLink();
                        if (externLink != null) {
                            // Trimmed so that a link of only spaces counts as empty in the check
                            // below.
                            externLink = externLink.trim();
                        }
                    }
                }
                if (externLink == null || externLink.isEmpty()) {
                    Snackbar.make(mRoot, "暂无原文", Snackbar.LENGTH_SHORT).show();
                } else {
                    // A failure to parse or launch is caught, and then nothing is shown to the
                    // user.
                    try {
                        Intent intent = new Intent(requireActivity(), X5BrowserActivity.class);
                        // Activities above an existing browser instance in this task are cleared
                        // instead of another browser being stacked on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setData(Uri.parse(externLink));
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // The loading indicator follows the processing flag; null counts as not processing.
        mViewModel.getProcessing().observe(getViewLifecycleOwner(), this::showContentLoading);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retrieve
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without the pmid key nothing is loaded and the screen stays empty. A missing
            // language defaults to 0.
            if (arguments.containsKey(ARG_DETAIL_PMID)) {
                String pmId = arguments.getString(ARG_DETAIL_PMID);
                int contLang = arguments.getInt(ARG_DETAIL_LANG, 0);
                mViewModel.loadDetail(pmId, contLang);
            }
        }
    }


    private void showContentLoading(Boolean processing) {
        if (processing != null && processing) {
            mBinding.literatureArticleDetailLoading.show();
        } else {
            mBinding.literatureArticleDetailLoading.hide();
        }
    }

    /**
     * Removes any fragment under the progress tag before showing a new one, so at most one
     * progress dialog exists. A false or null flag only hides it. Exceptions from dismissing or
     * showing are caught, and dismissAllowingStateLoss avoids the error a dismiss would raise
     * after state is saved.
     */
    private void showProcessing(Boolean processing) {
        @NonNull FragmentManager fmgr = getChildFragmentManager();
        // Hide
        Fragment processDlg = fmgr.findFragmentByTag("prg-dlg");
        if (processDlg != null) {
            try {
                if (processDlg instanceof ProcessingDialog) {
                    ((ProcessingDialog) processDlg).dismissAllowingStateLoss();
                } else {
                    FragmentTransaction tx = fmgr.beginTransaction();
                    tx.remove(processDlg);
                    tx.commit();
                }
            } catch (Exception ignored) {
            }
        }
        if (processing != null && processing) {
            // show
            ProcessingDialog dialog = ProcessingDialog.createDialog("处理中");
            try {
                dialog.show(fmgr, "prg-dlg");
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Writes the status into the download flag of the detail object the view model holds, then
     * calls refreshDetail. Waiting gives 3 and Success gives 2; a later download tap turns these
     * into the matching messages. Any other status, a null response or a missing detail leaves the
     * detail as it was.
     */
    @Override
    public void onDownloadRequestResult(DownloadResp resp) {
        // 更新状态
        if (resp != null) {
            String status = resp.getDownloadStatus();
            ArticleDetailResp detail = mViewModel.getDetail().getValue();
            if (detail != null) {
                if (status.equals("Waiting")) { // 等待传递
                    detail.setDownloadFlag(3);
                    mViewModel.refreshDetail();
                } else if (status.equals("Success")) {
                    detail.setDownloadFlag(2);
                    mViewModel.refreshDetail();
                }
            }
        }
    }
}
