/*
 * Collects an email address for an article download request and reports the server's reply to its
 * host. showRequestDialog stores the article id, title, language and optional URL as arguments,
 * and onCreate reads them back. onCreateView passes them through a string-argument factory into a
 * DownloadRequestViewModel bound to the layout. The view model's error stream feeds either the
 * inline email error or a toast; its success stream shows the reply, notifies the host and closes
 * the dialog.
 */
package com.solvezo.literature.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.client.resp.DownloadResp;
import com.solvezo.zhenlipai.common.viewmodel.StringArgumentsViewModelFactory;

/**
 * 下载申请输入对话框
 */
public class DownloadRequestDialog extends DialogFragment {

    public static void showRequestDialog(FragmentManager fragmentManager,
                                         String reqArticleId,
                                         String reqTitle,
                                         String mReqLang,
                                         String articleUrl,
                                         String tag) {
        final DownloadRequestDialog dialog = new DownloadRequestDialog();
        final Bundle args = new Bundle();
        args.putString(ARG_REQ_ARTICLE_ID, reqArticleId);
        args.putString(ARG_REQ_TITLE, reqTitle);
        // A null language becomes "0" because the view model parses this argument with
        // Integer.parseInt, which throws on null.
        args.putString(ARG_REQ_LANG, mReqLang == null ? "0" : mReqLang);
        // The URL is stored only when given. Without it, mArticleUrl stays null and reaches the
        // factory as null.
        if (articleUrl != null) {
            args.putString(ARG_ARTICLE_URL, articleUrl);
        }
        dialog.setArguments(args);
        dialog.show(fragmentManager, tag);
    }

    public static final String ARG_REQ_ARTICLE_ID = "arg_req_article_id";
    public static final String ARG_REQ_TITLE = "arg_req_title";
    public static final String ARG_REQ_LANG = "arg_req_lang";
    public static final String ARG_ARTICLE_URL = "arg_article_url";

    private DownloadResultCallback mCallback;

    private String mReqArticleId;
    private String mReqTitle;
    private String mReqLang;
    private String mArticleUrl;
    private DownloadRequestViewModel mViewModel;
    private View mRoot;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The parent fragment takes precedence over the activity when both implement the callback.
        // If neither does, attaching throws, so the dialog cannot run under a host without it.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DownloadResultCallback) {
            mCallback = (DownloadResultCallback) parentFragment;

        } else if (context instanceof DownloadResultCallback) {
            mCallback = (DownloadResultCallback) context;

        } else {
            throw new IllegalStateException("Must implement");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference on detach stops a late success from calling into a host that is
        // gone; the success observer checks for null.
        mCallback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than later.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.YiKuLiterature_DownloadRequest_Dialog);

        final Bundle arguments = getArguments();
        if (arguments != null) {

            // Each field is read only when its key is present, so a missing key leaves the field
            // null.
            if (arguments.containsKey(ARG_REQ_ARTICLE_ID)) {
                mReqArticleId = arguments.getString(ARG_REQ_ARTICLE_ID);
            }

            if (arguments.containsKey(ARG_REQ_TITLE)) {
                mReqTitle = arguments.getString(ARG_REQ_TITLE);
            }

            if (arguments.containsKey(ARG_REQ_LANG)) {
                mReqLang = arguments.getString(ARG_REQ_LANG);
            }
            if (arguments.containsKey(ARG_ARTICLE_URL)) {
                mArticleUrl = arguments.getString(ARG_ARTICLE_URL);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final ViewDataBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.literature_download_request_dialog, container, false);
        viewBinding.setLifecycleOwner(getViewLifecycleOwner());

        // Order matters: the view model reads id, title and language by position and treats a
        // fourth entry as the URL.
        final StringArgumentsViewModelFactory argumentsViewModelFactory =
                new StringArgumentsViewModelFactory(requireActivity().getApplication(), mReqArticleId, mReqTitle, mReqLang, mArticleUrl);
        // Scoped to this fragment, so the view model and the email typed into it survive
        // configuration changes.
        mViewModel = new ViewModelProvider(this, argumentsViewModelFactory).get(DownloadRequestViewModel.class);
        viewBinding.setVariable(BR.viewModel, mViewModel);

        this.mRoot = viewBinding.getRoot();

        View closeBtn = mRoot.findViewById(R.id.literature_download_request_dialog_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> dismiss());
        }

        mViewModel.getErrorInfo().observe(this,
                errorInfo -> {
                    if (errorInfo != null) {
                        // Errors whose source is "email" go to the inline field error. Every other
                        // source, such as the request errors, is shown as a toast.
                        if ("email".equals(errorInfo.source)) {
                            if (errorInfo.stateMessage != null) {
                                mViewModel.emailError.set(errorInfo.stateMessage);
                            }
                        } else {

                            if (errorInfo.stateMessage != null) {
                                Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        mViewModel.getSuccess().observe(this,
                downloadResp -> {
                    if (downloadResp != null) {
                        Toast.makeText(requireActivity(), downloadResp.getMsg(), Toast.LENGTH_SHORT).show();

                        if (mCallback != null) {
                            // Exceptions thrown by the host callback are swallowed, so the dialog
                            // still dismisses.
                            try {
                                mCallback.onDownloadRequestResult(downloadResp);
                            } catch (Exception ignored) {
                            }
                        }
                        dismiss();
                    }
                });

        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public interface DownloadResultCallback {
        void onDownloadRequestResult(DownloadResp downloadResp);
    }

}
