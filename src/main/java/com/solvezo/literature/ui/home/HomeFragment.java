/*
 * Hosts the literature home screen and drives its startup. When a non-guest login user is
 * available, it asks HomeViewModel for an access token. Once the token arrives, it installs the
 * token and a User-Agent as request headers, loads the recommendation list and may show the
 * subscribe prompt. A blocking progress dialog follows the ViewModel's processing flag and is also
 * hidden on any error. Every observer is tied to the view lifecycle, and mUserViewModel supplies
 * the login user.
 */
package com.solvezo.literature.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.ui.recommend.RecommendListFragment;
import com.solvezo.literature.ui.subscribe.SubscribeDialog;
import com.solvezo.zhenlipai.common.dialogs.ProcessingDialog;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonHeaderInterceptor;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class HomeFragment extends Hilt_HomeFragment {
    /**
     * Tag used to find and replace the progress dialog in the child fragment manager.
     */
    public static final String TAG_PROGRESS_DIALOG = "progress";

    private HomeViewModel mViewModel;

    public HomeFragment() {
    }

    private View mRoot;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.literature_home_fragment, container, false);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        binding.setLifecycleOwner(lifecycleOwner);
        mRoot = binding.getRoot();
        // The Application factory is used because HomeViewModel's constructor takes the
        // Application.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        mViewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
        binding.setVariable(BR.viewModel, mViewModel);
        // The presenter shares this ViewModel, so its subscribe click feeds the same
        // shouldShowSubscribe stream observed below.
        binding.setVariable(BR.presenter, new HomePresenter(mViewModel));

        // Errors from the token request end the progress display; the error itself is not shown
        // here.
        mViewModel.getErrorInfo().observe(lifecycleOwner, errorInfo -> showProcessing(false));

        mUserViewModel.getLoginUser().observe(lifecycleOwner, loginUser -> {
            Log.d("Lit", "Login user " + loginUser);
            // Null users and guests get no token request, so this path never loads the
            // recommendation list for them.
            if (loginUser != null && !loginUser.isGuess()) {
                mViewModel.refreshToken(loginUser);
            }
        });

        mViewModel.getToken().observe(lifecycleOwner, token -> {
            if (token != null) {
                // Headers are written before the list fragment is added, so its requests go out
                // after the token is in place.
                CommonHeaderInterceptor.updateFeatureHeader("auth-feat-literature", "token", token.getToken());
                LoginUser loginUser = mUserViewModel.getLoginUser().getValue();
                String userId = loginUser != null ? loginUser.getUserId() : "unknown";
                // Built as "YK/", the app version name, "Android(" with the SDK level and ")", the
                // release, " - ", the manufacturer and model, then the user id, or "unknown" when
                // no login user is set.
                String userAgent = "YK/" + VersionManage.getVersionName(requireActivity()) + " Android(" + Build.VERSION.SDK_INT+ ") " + Build.VERSION.RELEASE + " - " + Build.MANUFACTURER + " " + Build.MODEL + " " + userId;
                CommonHeaderInterceptor.updateFeatureHeader("auth-feat-literature", "User-Agent", userAgent);

                //当头部信息更新完成后，开启更新
                showProcessing(false);
                mViewModel.checkSubscribeShow();

                // Uses replace rather than add, so a later token emission swaps in a fresh list
                // instead of stacking a second one.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.literature_home_recommend_container, new RecommendListFragment());
                transaction.commit();

            }
        });

        mViewModel.shouldShowSubscribe().observe(lifecycleOwner, showSubscribe -> {
            // The tag lookup stops a second emission from opening another subscribe dialog while
            // one is still attached.
            if (showSubscribe != null && showSubscribe
                    && getChildFragmentManager().findFragmentByTag("subscribe") == null) {
                new SubscribeDialog().show(getChildFragmentManager(), "subscribe");
            }
        });

        mViewModel.getProcessing().observe(lifecycleOwner, this::showProcessing);
        return mRoot;
    }

    /**
     * First removes any fragment under the progress tag, so calling this with true twice leaves
     * one dialog, and null or false only hides it. dismissAllowingStateLoss lets an observer hide
     * the dialog even after state is saved.
     */
    private void showProcessing(Boolean show) {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment exist = fragmentManager.findFragmentByTag(TAG_PROGRESS_DIALOG);
        if (exist != null) {
            if (exist instanceof ProcessingDialog) {
                ((ProcessingDialog)exist).dismissAllowingStateLoss();
            } else {
                // A fragment under the same tag that is not a ProcessingDialog is removed with a
                // plain transaction.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(exist);
                transaction.commit();
            }
        }
        if (show != null && show) {
            ProcessingDialog processingDialog = new ProcessingDialog();
            // Not cancelable, so the user cannot close it; only a later showProcessing call
            // removes it.
            processingDialog.setCancelable(false);
            processingDialog.show(fragmentManager, TAG_PROGRESS_DIALOG);
        }
    }
}
